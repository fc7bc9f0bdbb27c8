/*
 * Horizontal slider over an int value range: a track, the filled part up to the value and a round
 * thumb. Dragging moves the value and tells the position listeners; a display value interceptor,
 * when set, turns the value into the text drawn above the thumb.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Slider extends View {

	public interface OnPositionChangeListener {
		void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue,
				int newValue);

		default void onStartTrackingTouch(Slider slider, int position) {
		}

		default void onStopTrackingTouch(Slider slider) {
		}
	}

	public interface onPositionChangeDetailListener {
		/** While the thumb is dragged. */
		void onAdjust(Slider view, boolean touched, int position, int maxProgress, int remind, int progress);

		/** When the value is set, by a release of the thumb or by code. */
		void onSeek(Slider view, boolean touched, int position, int maxProgress, int remind, int progress);
	}

	public interface OnDisplayValueInterceptor {
		String onValueInterceptor(String value);
	}

	private int minValue = 0;
	private int maxValue = 100;
	private int value;
	private OnPositionChangeListener positionListener;
	private onPositionChangeDetailListener detailListener;
	private OnDisplayValueInterceptor displayValueInterceptor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public Slider(Context context) {
		this(context, null);
	}

	public Slider(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		setClickable(true);
	}

	public void setValueRange(int min, int max) {
		setValueRange(min, max, false);
	}

	public void setValueRange(int min, int max, boolean animation) {
		minValue = min;
		maxValue = Math.max(min, max);
		if (value < minValue || value > maxValue) {
			setValue(value, animation);
		}
		invalidate();
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int newValue, boolean animation) {
		setValue(newValue, animation, false);
	}

	public void setValue(int newValue, boolean animation, boolean fromUser) {
		newValue = Math.max(minValue, Math.min(maxValue, newValue));
		int oldValue = value;
		value = newValue;
		invalidate();
		if (oldValue != newValue && positionListener != null) {
			positionListener.onPositionChanged(this, fromUser, position(oldValue), position(newValue), oldValue,
					newValue);
		}
		if (detailListener != null) {
			detailListener.onSeek(this, fromUser, thumbX(), maxValue, maxValue - value, value);
		}
	}

	/** The value's place on the track, from 0 to 1. */
	private float position(int v) {
		return maxValue == minValue ? 0f : (v - minValue) / (float) (maxValue - minValue);
	}

	private float radius() {
		return 8 * density;
	}

	private int thumbX() {
		float left = getPaddingLeft() + radius();
		float width = getWidth() - getPaddingRight() - radius() - left;
		return (int) (left + Math.max(0f, width) * position(value));
	}

	public void setOnPositionChangeListener(OnPositionChangeListener listener) {
		positionListener = listener;
	}

	public void setOnPositionChangeDetailListener(onPositionChangeDetailListener listener) {
		detailListener = listener;
	}

	public void setOnDisplayValueInterceptor(OnDisplayValueInterceptor interceptor) {
		displayValueInterceptor = interceptor;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (radius() * 2 + (displayValueInterceptor != null ? 16 * density : 0))
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float left = getPaddingLeft() + radius();
		float width = getWidth() - getPaddingRight() - radius() - left;
		int touched = width <= 0 ? value
				: minValue + Math.round(Math.max(0f, Math.min(1f, (event.getX() - left) / width)) * (maxValue - minValue));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			if (positionListener != null) {
				positionListener.onStartTrackingTouch(this, thumbX());
			}
			// fall through
		case MotionEvent.ACTION_MOVE:
			if (touched != value) {
				int oldValue = value;
				value = touched;
				invalidate();
				if (positionListener != null) {
					positionListener.onPositionChanged(this, true, position(oldValue), position(value), oldValue, value);
				}
			}
			if (detailListener != null) {
				detailListener.onAdjust(this, true, thumbX(), maxValue, maxValue - value, value);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setValue(touched, false, true);
			if (positionListener != null) {
				positionListener.onStopTrackingTouch(this);
			}
			return true;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = radius();
		float cy = getHeight() - getPaddingBottom() - r;
		float left = getPaddingLeft() + r;
		float right = getWidth() - getPaddingRight() - r;
		float x = thumbX();
		paint.setStrokeWidth(2 * density);
		paint.setColor(isEnabled() ? Color.LTGRAY : Color.DKGRAY);
		canvas.drawLine(left, cy, right, cy, paint);
		paint.setColor(isEnabled() ? 0xFF2E8BCC : Color.GRAY);
		canvas.drawLine(left, cy, x, cy, paint);
		canvas.drawCircle(x, cy, r, paint);
		if (displayValueInterceptor != null) {
			String text = displayValueInterceptor.onValueInterceptor(String.valueOf(value));
			paint.setTextSize(12 * density);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(text, x, cy - r - 4 * density, paint);
		}
	}
}
