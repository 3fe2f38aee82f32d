/*
 * Background task that asks the order service to cancel the order shown in an OrderDetailActivity,
 * identified by the device id and the order's orderSeq. doInBackground keeps the JSON reply in a
 * field that onPostExecute reads on the UI thread. On success it shows a toast and finishes the
 * activity with RESULT_OK. If the order was created on the same day as the saved last-order time,
 * that time is also cleared.
 */
package com.norteren.mobile.ticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.net.OrderService;
import com.norteren.mobile.ticket.d.DeviceUtil;
import com.norteren.mobile.ticket.d.NetworkUtil;

import org.json.JSONObject;

final class OrderCancelTask extends AsyncTask<Object, Void, Void>
{
    final OrderDetailActivity activity;

    private JSONObject response = null;

    OrderCancelTask(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Object... params)
    {
        response = OrderService.cancelOrder(DeviceUtil.getDeviceId(activity), activity.orderDetail.orderSeq);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        // A null reply and any nonzero status both count as failure. optInt returns 0 when
        // "status" is absent, so a reply without that key is taken as success.
        if (response == null || response.optInt("status") != 0)
        {
            Toast.makeText(activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
            if (DeviceUtil.isSameDay(activity.orderDetail.createTime, OrderDetailActivity.getLastOrderTime(activity)))
                OrderDetailActivity.clearLastOrderTime(activity);
            Intent data = new Intent();
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        if (NetworkUtil.getNetworkType(activity) == 0)
        {
            // Cancelling before execution means doInBackground never runs and onPostExecute is not
            // called, so only the disconnected toast appears.
            cancel(true);
            Toast.makeText(activity, activity.getResources().getString(R.string.network_disconnected),
                    Toast.LENGTH_SHORT).show();
        }
        else
            super.onPreExecute();
    }
}
