/*
 * Fetches all orders for this device in the background and rebuilds activity.orders from the reply
 * on the main thread. With no network, onPreExecute cancels the task and shows a message instead
 * of sending the request. The reply is applied only when its status is 0; otherwise the list and
 * views keep their previous state.
 */
package com.norteren.mobile.ticket.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.OrderRecord;
import com.norteren.mobile.ticket.net.OrderService;
import com.norteren.mobile.ticket.d.DeviceUtil;
import com.norteren.mobile.ticket.d.NetworkUtil;

/**
 * 根据设备Id获取相应订单的服务请求器 <br>
 * 该请求器以异步模式从服务器获取信息。成功获取到服务器返回信息后，从信息中读取订单详细信息
 * 
 */
final class OrderListTask extends AsyncTask<Void, Void, Void> {

	final MyBookActivity activity;

	private JSONObject response = null;

	OrderListTask(MyBookActivity activity) {
		this.activity = activity;
	}

	/**
	 * 请求器的后台处理实际过程，记录从服务器返回的信息
	 * 
	 * @param params
	 *            未使用
	 * @return null
	 */
	@Override
	protected final Void doInBackground(Void[] params) {
		response = OrderService.fetchOrderStatus(DeviceUtil
				.getDeviceId(this.activity));
		return null;
	}

	/**
	 * 请求器的后处理过程，将返回的订单信息构建为订单对象，并填入订单列表中
	 * 
	 * @param result
	 *            return的上传值，实际为空，忽略
	 */
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if ((this.response != null) && (this.response.optInt("status") == 0)) {
			JSONArray ordersJSON = this.response.optJSONArray("arrOrder");
			// An empty arrOrder array shows the empty view, hides the list, and clears both orders
			// and the adapter, so records from an earlier load are not left on screen.
			if (ordersJSON.length() == 0) {
				// 用户没有可用的订单时，在列表中显示空视图
				this.activity.emptyView.setVisibility(View.VISIBLE);
				this.activity.orderList.setVisibility(View.GONE);
				this.activity.orders.clear();
				this.activity.orderAdapter.setTickets(this.activity.orders);
			} else {
				// 有订单时，隐藏空视图显示列表视图
				this.activity.emptyView.setVisibility(View.GONE);
				this.activity.orderList.setVisibility(View.VISIBLE);
				// The list is cleared before it is refilled, so a reload replaces the records
				// rather than adding to them. For example, two loads that each return 3 orders
				// leave 3 records, not 6.
				this.activity.orders.clear();
				for (int i = 0; i < ordersJSON.length(); i++) {
					// 从返回值中，依次读取订单的基本信息，并用以构建订单对象
					// 订单对象主要用于适配记录
					this.activity.orders.add(new OrderRecord(ordersJSON
							.optJSONObject(i)));
				}
				// 最后，将新构建的订单列表信息填加到用户订单列表中
				this.activity.orderAdapter
						.setTickets(this.activity.orders);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		if (NetworkUtil.getNetworkType(activity) == 0) {
			cancel(true);
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.error_no_active_network),
					Toast.LENGTH_SHORT).show();
		} else {
			super.onPreExecute();
		}
	}
}
