/*
 * Background task that submits the order built by the reservation activity and reports the
 * outcome. The constructor creates a FloatingTip, which onPreExecute shows and onPostExecute
 * dismisses. doInBackground returns the OrderStatus from OrderService.submitOrder. onPostExecute
 * turns that status into a toast. On OK it also closes the screen, broadcasts update_order, and
 * records the order time and the saved username.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.c.OrderService;
import com.norteren.mobile.ticket.c.OrderStatus;
import com.norteren.mobile.ticket.widget.FloatingTip;

final class ReservationOrderTask extends AsyncTask<Object, Object, Object>
{
    final ReservationActionClickListener owner;

    FloatingTip progressDialog;

    ReservationOrderTask(ReservationActionClickListener owner)
    {
        this.owner = owner;
        progressDialog = new FloatingTip(owner.activity);
    }

    @Override
    protected final OrderStatus doInBackground(Object... params)
    {
        return OrderService.submitOrder(owner.activity.buildOrder());
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        OrderStatus status = (OrderStatus) result;
        super.onPostExecute(status);

        // The message is the order_status array entry at status.code(), so that array needs an
        // entry for every code.
        String message = owner.activity.getResources().getStringArray(R.array.order_status)[status.code()];
        if (status == OrderStatus.AlreadyOrdered)
        {
            String tickets = "";
            String[] names = (String[]) status.result;
            // For AlreadyOrdered, result holds names that are joined with commas and appended,
            // e.g. {"A","B"} adds A,B.
            for (int i = 0; i < names.length; i++)
            {
                tickets += names[i];
                if (i != names.length - 1)
                    tickets += ",";
            }
            message += tickets;
        }
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();

        progressDialog.dismiss();
        if (status == OrderStatus.OK)
        {
            owner.activity.finish();
            Intent intent = new Intent("update_order");
            owner.activity.sendBroadcast(intent);

            SharedPreferences sp = owner.activity.getSharedPreferences("sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("lastordertime", System.currentTimeMillis());
            // The username is copied from savedusername and is an empty string when none is
            // stored.
            editor.putString("lastorderusername", sp.getString("savedusername", ""));
            editor.commit();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.setMessage(owner.activity.getResources().getString(R.string.order_submitting));
        progressDialog.show();
    }
}
