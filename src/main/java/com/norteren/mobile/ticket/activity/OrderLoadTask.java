/*
 * Background task that fetches one order's details over HTTP for an OrderDetailActivity and hands
 * the parsed result back to it. onPreExecute cancels the task when no network is reported, so no
 * request is made. Otherwise doInBackground builds a GET URL from the device id and the activity's
 * orderId and stores the JSON reply. onPostExecute, on the UI thread, wraps the reply's "order"
 * object in an OrderDetail, keeps it on the activity and displays it.
 */
package com.norteren.mobile.ticket.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.OrderDetail;
import com.norteren.mobile.ticket.net.HttpClient;
import com.norteren.mobile.ticket.d.DeviceUtil;
import com.norteren.mobile.ticket.d.NetworkUtil;

import org.json.JSONObject;

final class OrderLoadTask extends AsyncTask<Object, Void, Void>
{
    final OrderDetailActivity activity;

    private JSONObject response = null;

    public OrderLoadTask(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Object... params)
    {
        String getOrderUrl = "http://www.railticket.example/qiangpiao/ajax/getOrder?mobId=" + DeviceUtil.getDeviceId(activity) + "&oId="
                + activity.orderId + "&apiType=json&mobiletag=1";
        response = HttpClient.Instance.get(getOrderUrl);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        // A null reply or a nonzero status leaves the screen unchanged and shows no message.
        if (response != null && response.optInt("status") == 0)
        {
            activity.orderDetail = new OrderDetail(response.optJSONObject("order"));
            OrderDetailActivity.showDetail(activity, activity.orderDetail);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (NetworkUtil.getNetworkType(activity) == 0)
        {
            cancel(true);
            Toast.makeText(activity, activity.getResources().getString(R.string.network_disconnected),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
