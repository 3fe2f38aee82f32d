/*
 * Title bar with a left text view, a title and a right text view, all found after inflation. The
 * two side views forward clicks through TopbarBackClickListener and TopbarActionClickListener to
 * the TopbarListener, which is read only at click time, so it can be set or replaced at any point;
 * while none is set, clicks are dropped. The setters and hideRight or showRightText need
 * onFinishInflate to have run, since the views are null until then.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;

public class Topbar extends RelativeLayout
{
	Context context;
	TopbarListener listener;
	TextView leftView;
	TextView rightView;
	TextView titleView;

	public Topbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public final void hideRight()
	{
		rightView.setVisibility(View.GONE);
	}

	public final void setLeftBackground(int resId)
	{
		leftView.setBackgroundResource(resId);
	}

	public final void setTopbarListener(TopbarListener listener)
	{
		this.listener = listener;
	}

	public final void setTitle(String title)
	{
		titleView.setText(title);
	}

	public final void setRightBackground(int resId)
	{
		rightView.setBackgroundResource(resId);
	}

	public final void showRightText(String text)
	{
		rightView.setText(text);
		rightView.setVisibility(View.VISIBLE);
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		titleView = (TextView)findViewById(R.id.topbar_title);
		leftView = (TextView)findViewById(R.id.topbar_back);
		rightView = (TextView)findViewById(R.id.topbar_action);
		leftView.setOnClickListener(new TopbarBackClickListener(this));
		rightView.setOnClickListener(new TopbarActionClickListener(this));
	}
}
