/*
 * Grid of saved passengers: onFinishInflate fills a GridView with a FrequentCustomerAdapter over
 * PassengerStore's passengers, and item clicks go to FrequentCustomerItemClickListener. The
 * CustomerCheckValidator passed to setListener is kept in a package-visible field.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.c.PassengerStore;

public class FrequentCustomerView extends LinearLayout {
	GridView gridView;
	FrequentCustomerAdapter adapter;

	CustomerCheckValidator listener;
	Context context;

	/**
	 * Passes the hash straight to adapter.deselectByHash.
	 */
	public final void deselectByHash(int hash) {
		// Needs onFinishInflate to have run, since adapter is null before it.
		adapter.deselectByHash(hash);
	}

	public final void setListener(CustomerCheckValidator listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gridView = (GridView) findViewById(R.id.gridView);
		adapter = new FrequentCustomerAdapter(this, PassengerStore.Instance.getPassengers());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FrequentCustomerItemClickListener(this));
	}

	public FrequentCustomerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
