/*
 * Custom toggle view: a pill-shaped track with a white knob, 56x30 dp by default. A finger lift
 * flips the state through setChecked, which calls invalidate so that onDraw repaints the track
 * colour and knob side, and then notifies the listener with the new state.
 */
package com.prilalix.ls_shanghuban.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件：圆角底条（开为绿色，关为灰色）上一个白色滑块。轻点切换状态并通知 OnChangedListener；
 * 触摸由控件自己处理，不再触发 OnClickListener。setChecked 只改显示，不通知。
 */
public class Switch extends View {

	/**
	 * Current state, read by onDraw to pick the colour and knob position.
	 */
	private boolean checked;
	private OnChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The screen density converts the dp constants (default size, knob inset) into pixels.
		density = context.getResources().getDisplayMetrics().density;
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps 56x30 dp unless the parent's measure spec forces an exact or smaller
		// size.
		setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r is half the height, so the track ends are fully round and the knob centre sits r from
		// the left (off) or right (on) edge. At 30 dp and density 2, h=60, r=30 and the knob
		// radius is 30-4=26 px.
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(checked ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xBD, 0xBD, 0xBD));
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(checked ? w - r : r, r, r - 2 * density, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled switch leaves the event unconsumed and does not toggle.
		if (!isEnabled()) {
			return false;
		}
		// Only ACTION_UP toggles. Returning true for every action claims the gesture, so the UP
		// event reaches this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setChecked(!checked);
			if (listener != null) {
				// The listener receives the state after the flip.
				listener.OnChanged(this, checked);
			}
		}
		return true;
	}

	/**
	 * Only stores the state and schedules a redraw; the listener is not called from here.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public interface OnChangedListener {
		void OnChanged(Switch wiperSwitch, boolean checkState);
	}
}
