/*
 * AutoCompleteTextView with a capped drop-down: when filtering gives more than 3 matches, its
 * height is fixed at 412 pixels; otherwise it wraps its content.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

public class LimitedAutoCompleteTextView extends AutoCompleteTextView {
	@Override
	public void onFilterComplete(int count) {
		super.onFilterComplete(count);

		if (count > 3) {
			this.setDropDownHeight(412);
		} else {
			this.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	 /**
     * 构造方法
     */
    public LimitedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
