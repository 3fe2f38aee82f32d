/*
 * Block of four text lines whose TextViews are looked up by id in onFinishInflate; each setter
 * writes one line, so the setters work only after inflation finishes.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;

public class TicketInfoView extends RelativeLayout {
	TextView firstLine;
	TextView secondLine;
	TextView thirdLine;
	TextView fourthLine;
	Context context;

	public TicketInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Throws if called before onFinishInflate, since firstLine is still null then.
	 */
	public final void setFirstLine(String text) {
		firstLine.setText(text);
	}

	public final void setSecondLine(String text) {
		secondLine.setText(text);
	}

	public final void setFourthLine(String text) {
		fourthLine.setText(text);
	}

	public final void setThirdLine(String text) {
		thirdLine.setText(text);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		firstLine = (TextView) findViewById(R.id.firstLine);
		secondLine = (TextView) findViewById(R.id.secondLine);
		thirdLine = (TextView) findViewById(R.id.thirdLine);
		fourthLine = (TextView) findViewById(R.id.fourthLine);
	}
}
