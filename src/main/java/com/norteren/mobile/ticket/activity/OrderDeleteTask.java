/*
 * Deletes one order on the server in the background, then updates the order list on the main
 * thread. The position passed to execute is kept in a field because onPostExecute needs it twice:
 * to read that order's creation time and to remove it from activity.orders. With no network,
 * onPreExecute cancels the task and shows a message, so no request is sent.
 */
package com.norteren.mobile.ticket.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.OrderRecord;
import com.norteren.mobile.ticket.net.OrderService;
import com.norteren.mobile.ticket.d.DeviceUtil;
import com.norteren.mobile.ticket.d.NetworkUtil;

final class OrderDeleteTask extends AsyncTask<Integer, Void, Void> {

	private int position;

	final MyBookActivity activity;

	private JSONObject response = null;

	OrderDeleteTask(MyBookActivity activity) {
		this.activity = activity;
	}

	/**
	 * 向服务器发送删除订单的请求
	 * 
	 * @param positions
	 *            订单在列表中的下标，仅需要1个
	 * @return 注意，该请求无需返回值
	 */
	@Override
	protected final Void doInBackground(Integer[] positions) {
		this.position = positions[0].intValue();

		this.response = OrderService.cancelOrder(
				DeviceUtil.getDeviceId(this.activity), ((OrderRecord) this.activity.orders
						.get(this.position)).orderSeq);
		return null;
	}

	/**
	 * 在移除一个订单记录后，需要向用户提示移除成功或失败
	 * 
	 * @param result
	 *            从doInBackground return的值，实际并无传过来任何有用的值，忽略
	 */
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Only status 0 counts as success. A null response or any other status leaves the list
		// untouched and shows the failure message.
		if ((this.response != null) && (this.response.optInt("status") == 0)) {
			// 删除成功后，若删除的是当天的订单，则同时需要修改用户的今日订单数量

			if (DeviceUtil.isSameDay(((OrderRecord) this.activity.orders
					.get(this.position)).createTime,
					MyBookActivity.getLastOrderTime(this.activity))) {
				MyBookActivity.clearLastOrderTime(this.activity);
			}
			// 提示用户删除成功
			Toast.makeText(this.activity, R.string.order_remove_success, Toast.LENGTH_SHORT)
					.show();
			// 从订单列表中移除该条订单记录
			this.activity.orders.remove(this.position);
			this.activity.orderAdapter
					.setTickets(this.activity.orders);
			// 列表中记录删完后，显示空视图
			if (this.activity.orders.size() == 0) {
				this.activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(this.activity, R.string.order_remove_failed, Toast.LENGTH_SHORT)
					.show();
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
