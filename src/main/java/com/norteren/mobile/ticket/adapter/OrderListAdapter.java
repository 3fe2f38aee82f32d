/*
 * Feeds a list view with order records. getView reuses row views through a ViewHolder kept in each
 * view's tag, fills in the train code, stations, date, seat and passenger, and then styles the row
 * by the record's status. Statuses 0, -1 and 2 each have their own look, and any other value falls
 * to a final style. A row click opens the order detail through OpenOrderDetailListener. The action
 * button either switches to the first main tab or posts the row position to the handler given to
 * the constructor. The list is untyped, and getView casts each item to OrderRecord.
 */
package com.norteren.mobile.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.OrderRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class OrderListAdapter extends BaseAdapter {

	Handler handler;

	Context context;
	private ArrayList tickets;
	private LayoutInflater inflater;

	/**
	 * Turns a yyyy-MM-dd string into month and day with the 月 and 日 suffixes, each kept to two
	 * digits, so month one, day five becomes "01月05日". A string that won't parse is logged and
	 * becomes empty.
	 */
	private static String formatDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String result = "";
		try {
			Date parsed = format.parse(date);
			SimpleDateFormat outDate = new SimpleDateFormat("MM月dd日");
			result = outDate.format(parsed);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The list is kept by reference, so later changes to it show once notifyDataSetChanged is
	 * called.
	 */
	public OrderListAdapter(Context ctx, ArrayList tickets, Handler handler) {
		this.context = ctx;
		this.tickets = tickets;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	/**
	 * Replaces the list and tells the attached view to redraw.
	 */
	public final void setTickets(ArrayList tickets) {
		this.tickets = tickets;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// tickets must be non-null here and in getItem.
		return tickets.size();
	}

	@Override
	public final Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so it follows the row's place and not the record.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewgroup) {
		// 判断是否已经创建过
		ViewHolder holder = null;
		// A new row inflates the layout and looks up every child once. A recycled row reads its
		// holder back from the tag, so the layout must contain all of these ids.
		if (convertView == null) {
			// 加载订单主布局
			convertView = inflater.inflate(R.layout.listview_order, null);

			// 需要加载的view存入新建的viewHolder
			holder = new ViewHolder();
			holder.titleView = ((TextView) convertView.findViewById(R.id.listview_order_title));
			holder.subtitleView = ((TextView) convertView.findViewById(R.id.listview_order_subtitle));
			holder.infoView = ((TextView) convertView.findViewById(R.id.listview_order_info));
			holder.dateView = ((TextView) convertView.findViewById(R.id.listview_order_date));
			holder.seatView = ((TextView) convertView.findViewById(R.id.listview_order_seat));
			// The view under the listview_order_price id shows the passenger name.
			holder.passengerView = ((TextView) convertView.findViewById(R.id.listview_order_price));
			holder.statusIcon = ((ImageView) convertView.findViewById(R.id.listview_order_status_icon));
			holder.statusView = ((TextView) convertView.findViewById(R.id.listview_order_status));
			holder.hintView = ((TextView) convertView.findViewById(R.id.listview_order_hint));
			holder.actionButton = ((Button) convertView.findViewById(R.id.listview_order_button));
			holder.rowLayout = ((LinearLayout) convertView.findViewById(R.id.listview_order_layout));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 从传递进来的ArrayList拿对象出来
		OrderRecord ticket = (OrderRecord) tickets.get(position);

		holder.titleView.setText(ticket.trainCode);
		holder.subtitleView.setText(ticket.origin);
		holder.infoView.setText(ticket.destination);

		holder.dateView.setText(formatDate(ticket.ticketDate));
		holder.seatView.setText(ticket.seatType);
		holder.passengerView.setText(ticket.passengerName);

		// Each branch sets the visibility, colors and texts it relies on, because a recycled row
		// may still carry another status's settings. The -1 and 2 branches leave the hint's color
		// and text unset because they hide it.
		if (ticket.status == 0) {
			holder.rowLayout.setBackgroundResource(R.drawable.qiang_heidu_button_0);
			holder.statusIcon.setImageResource(R.drawable.orderlist_status_believe);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setTextColor(Color.WHITE);
			holder.hintView.setTextColor(Color.WHITE);
			holder.hintView.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
			holder.statusView.setText(R.string.OpenOrderDetail_order_status_believe);
			holder.hintView.setText(R.string.OpenOrderDetail_orderlist_status_believe_hint);
		} else if (ticket.status == -1) {
			holder.rowLayout.setBackgroundResource(R.drawable.qiang_heidu_button_disabled);
			holder.statusIcon.setImageResource(R.drawable.orderlist_status_failure);
			holder.statusView.setTextColor(Color.rgb(152, 118, 101));
			holder.statusView.setVisibility(View.VISIBLE);
			holder.hintView.setVisibility(View.INVISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.statusView.setText(R.string.OpenOrderDetail_order_status_failure);
			holder.actionButton.setText(R.string.OpenOrderDetail_orderlist_status_failure_hint);
			holder.actionButton.setBackgroundResource(R.drawable.qiang_redu_button);
			holder.actionButton.setOnClickListener(new ToMainTabListener(this));
		} else if (ticket.status == 2) {
			holder.rowLayout.setBackgroundResource(R.drawable.qiang_orangedu_button);
			holder.statusIcon.setImageResource(R.drawable.orderlist_status_wait);
			holder.statusView.setTextColor(Color.rgb(254, 170, 14));
			holder.statusView.setVisibility(View.VISIBLE);
			holder.hintView.setVisibility(View.INVISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.statusView.setText(R.string.OpenOrderDetail_order_status_wait);
			holder.actionButton.setText(R.string.OpenOrderDetail_orderlist_status_wait_hint);
			holder.actionButton.setBackgroundResource(R.drawable.qiang_yellow_button_0);
			holder.actionButton.setOnClickListener(new SendMessageClickListener(this, position));
		} else {
			holder.rowLayout.setBackgroundResource(R.drawable.qiang_bludu_button);
			holder.statusIcon.setImageResource(R.drawable.orderlist_status_skip);
			holder.statusView.setTextColor(Color.rgb(0, 160, 242));
			holder.statusView.setVisibility(View.VISIBLE);
			holder.hintView.setTextColor(Color.BLACK);
			holder.hintView.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
			holder.statusView.setText(R.string.OpenOrderDetail_order_status_skip);
			holder.hintView.setText(R.string.OpenOrderDetail_orderlist_status_skip_hint);
		}

		// A new listener is made on every bind so that the click carries this row's current record
		// and position, not the ones a recycled view showed before.
		convertView.setOnClickListener(new OpenOrderDetailListener(this, ticket, position));
		return convertView;
	}

}
