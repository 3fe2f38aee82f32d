/*
 * Floating view that the user drags to move it: touch events rewrite x and y of the LayoutParams
 * held by TicketApplication and pass them to the WindowManager. A press records the touch point
 * inside the view. Moves and the release then place the view so that this point stays under the
 * finger.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.application.TicketApplication;

public class DialFloatView extends LinearLayout {
	private float downX;
	private float downY;
	private float rawX;
	private float rawY;
	private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams layoutParams = ((TicketApplication) getContext().getApplicationContext()).getLayoutParams();
	private Button dragButton;

	DialActionListener listener;
	Context context;

	private void updatePosition() {
		// Example: pressed at (10, 20) inside the view with raw position (110, 245); rawY becomes
		// 220, so x = 100 and y = 200.
		layoutParams.x = (int) (rawX - downX);
		layoutParams.y = (int) (rawY - downY);
		windowManager.updateViewLayout(this, layoutParams);
	}

	public DialFloatView(Context context, AttributeSet attribute) {
		super(context, attribute);
		this.context = context;
	}

	public final void setListener(DialActionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dragButton = (Button) findViewById(R.id.dragButton);
		dragButton.setOnClickListener(new DialFloatClickListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY() - 25;
		Log.i("currP", "currX" + rawX + "====currY" + rawY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			Log.i("startP", "startX" + downX + "====startY" + downY);
			break;
		case MotionEvent.ACTION_MOVE:
			updatePosition();
			break;
		case MotionEvent.ACTION_UP:
			updatePosition();
			downX = downY = 0.0f;
			break;
		}
		// Returns true for every action, so this view keeps receiving the move and up events of
		// the gesture.
		return true;
	}
}
