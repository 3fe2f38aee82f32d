/*
 * Two-state slide switch drawn from three bitmaps: an off background, an on background and a
 * thumb. Touches update the thumb position and the thumbChecked state, and onDraw picks the
 * background and thumb position from those fields. The listener, when set, hears of each state
 * change made by a release. setChecked sets the state from code without calling the listener.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.mobile.ticket.R;

public class SlipButton extends View implements View.OnTouchListener {
	/** 背景图片是否允许滑动 */
	private boolean enabled;
	/** 背景图片当前的状态 */
	public boolean checked;
	/** 滑块图片当前状态 */
	public boolean thumbChecked;
	/** 是否正在滑动 */
	private boolean dragging;
	/** 按下时的x坐标和滑动时的x坐标 */
	public float downX, thumbX;
	/** 背景图片、按钮图片 */
	private Bitmap onBitmap, offBitmap, thumbBitmap;
	/** ON图片开始、OFF图片开始位置 */
	private Rect onRect, offRect;
	/** 当前是否设置了监听器 */
	private boolean hasListener;
	/** 当前状态改变时的监听器 */
	private BooleanChangeListener listener;

	/**
	 * 初始化
	 */
	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始化属性
		enabled = true;
		checked = false;
		dragging = false;
		downX = 0;
		thumbX = 0;
		hasListener = false;

		// 初始化图片资源
		onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.set_on_normal);
		offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.set_off_normal);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.setting_tongyong_btn_big_press);

		// 初始化Rect
		offRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		// offRect puts the thumb at the left edge of the off background and onRect at its right
		// edge; for example, a 120-wide background with a 40-wide thumb gives onRect a left of 80.
		onRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0, offBitmap.getWidth(), thumbBitmap.getHeight());

		this.setOnTouchListener(this);
	}

	/**
	 * 设置当前开关状态改变时的监听器
	 */
	public final void setListener(BooleanChangeListener listener) {
		hasListener = true;
		this.listener = listener;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
		thumbChecked = checked;
		
		if (checked) {
			// 80 is the thumb x used for the on state, both here and in onDraw.
			thumbX = 80.0F;
		} else {
			thumbX = 0.0F;
		}
		invalidate();
	}

	/**
	 * 显示过程中实时被调用
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		// 选中状态时将滑块置于右侧
		if (checked) {
			thumbX = 80.0F;
			// checked is cleared after one draw, so it forces thumbX only once; thumbChecked holds
			// the lasting state.
			checked = false;
		}
		// 滑块位置不到一半时画关闭背景，否则画打开背景
		if (thumbX < (onBitmap.getWidth() / 2)) {
			canvas.drawBitmap(offBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(onBitmap, matrix, paint);
		}

		float thumbLeft;
		if (dragging) {// 如果正在拖动
			// 滑块居中
			if (thumbX >= onBitmap.getWidth()) {
				thumbLeft = (onBitmap.getWidth() - (thumbBitmap.getWidth() / 2));
			} else {
				thumbLeft = thumbX - (thumbBitmap.getWidth() / 2);
			}
		} else {
			// When not dragging, the background is drawn again from thumbChecked, covering the one
			// chosen above.
			if (thumbChecked) {
				thumbLeft = onRect.left;
				canvas.drawBitmap(onBitmap, matrix, paint);
			} else {
				thumbLeft = offRect.left;
				canvas.drawBitmap(offBitmap, matrix, paint);
			}
		}

		// Keeps the thumb inside the background, between 0 and the background width minus the
		// thumb width.
		if (thumbLeft < 0) {
			thumbLeft = 0.0F;
		} else if (thumbLeft > (onBitmap.getWidth() - thumbBitmap.getWidth())) {
			thumbLeft = onBitmap.getWidth() - thumbBitmap.getWidth();
		}

		canvas.drawBitmap(thumbBitmap, thumbLeft, 0, paint);
	}

	/**
	 * 计算大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is always the off background's size, whatever the measure specs.
		setMeasuredDimension(offBitmap.getWidth(), offBitmap.getHeight());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (enabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				thumbX = event.getX();
				break;
			case MotionEvent.ACTION_DOWN:
				// A press outside the background's bounds returns false, so the view does not take
				// the rest of that gesture.
				if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
					return false;
				}
				dragging = true;
				downX = event.getX();
				thumbX = downX;
				break;
			case MotionEvent.ACTION_UP:
				dragging = false;
				boolean lastChecked = thumbChecked;
				// The release position alone sets the state: with a 100-wide background, letting
				// go at x = 60 turns it on.
				if (event.getX() >= (onBitmap.getWidth() / 2)) {
					thumbChecked = true;
				} else {
					thumbChecked = false;
				}
				// 如果设置了监听器，就调用其方法
				if (hasListener && lastChecked != thumbChecked) {
					listener.onToggle(thumbChecked);
				}
				break;
			default:
				break;
			}
			invalidate();
			return true;
		}
		return false;
	}
}
