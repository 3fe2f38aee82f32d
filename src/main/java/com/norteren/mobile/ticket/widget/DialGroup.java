/*
 * List of selectable options built from KeyValue pairs. Each option row shows the key as its title
 * and the value in a marquee subtitle, plus a check box tagged with its KeyValue. setOptions
 * rebuilds the rows and checks the first one, and getSelectedOption returns the tag of the first
 * checked box. optionContainer is found in onFinishInflate, so the other methods need the layout
 * inflated first.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.KeyValue;

import java.util.Iterator;
import java.util.List;

public class DialGroup extends LinearLayout {
	LinearLayout optionContainer;

	Context context;

	public DialGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void clearOptions() {
		optionContainer.removeAllViews();
	}

	/**
	 * The list must hold KeyValue items, since each element is cast to one.
	 */
	public final void setOptions(List options) {
		optionContainer.removeAllViews();
		Iterator iterator = options.iterator();
		while (iterator.hasNext()) {
			KeyValue option = (KeyValue) iterator.next();

			View optionView = LayoutInflater.from(context).inflate(R.layout.item_dial_option, null);
			TextView titleText = (TextView) optionView.findViewById(R.id.title);
			TextView subtitleMarquee = (TextView) optionView.findViewById(R.id.subtitleMarquee);
			CheckBox checkBox = (CheckBox) optionView.findViewById(R.id.checkBox);

			String content = option.getKey();
			// Keys longer than 5 characters get size 16 instead of 18; for example, a 6-character
			// key is drawn at 16.
			if (content.length() > 5) {
				titleText.setTextSize(16.0F);
			} else {
				titleText.setTextSize(18.0F);
			}
			titleText.setText(content);
			subtitleMarquee.setText(option.getValue());

			// 设置此view为option的对应数据源
			checkBox.setTag(option);
			checkBox.setOnClickListener(new DialGroupClickListener(this, checkBox));
			optionContainer.addView(optionView);
		}

		// 默认选中第一项
		CheckBox firstItem = (CheckBox) optionContainer.getChildAt(0).findViewById(R.id.checkBox);
		firstItem.setChecked(true);
	}

	public final KeyValue getSelectedOption() {
		int itemCount = optionContainer.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			CheckBox checkBox = (CheckBox) optionContainer.getChildAt(i).findViewById(R.id.checkBox);
			if (checkBox.isChecked()) {
				return (KeyValue) checkBox.getTag();
			}
		}
		// Reached only when no box is checked, for example after clearOptions.
		return null;
	}

	public final void resetMarquee() {
		int optionCount = optionContainer.getChildCount();
		for (int i = 0; i < optionCount; i++) {
			// The item layout's subtitleMarquee must be an AlwaysMarqueeTextView, or this cast
			// fails.
			AlwaysMarqueeTextView marqueeView = (AlwaysMarqueeTextView) optionContainer.getChildAt(i).findViewById(R.id.subtitleMarquee);
			marqueeView.forceFocus();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		optionContainer = (LinearLayout) findViewById(R.id.optionContainer);
	}
}
