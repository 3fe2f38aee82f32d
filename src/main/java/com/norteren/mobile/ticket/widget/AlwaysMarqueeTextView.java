/*
 * TextView whose isFocused returns the focused flag, which starts true and is set true by
 * forceFocus, so the view reports focus, which TextView needs to keep a marquee scrolling.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
	boolean focused = true;
	
	/**
	 * 构造方法
	 */
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 构造方法
     */
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public final void forceFocus() {
    	focused = true;
    }
    
    @Override
    public boolean isFocused() {
    	return focused;
    }
}
