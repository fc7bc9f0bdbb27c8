/*
 * ImageView that dims its cover while pressed. Touch down and up set the pressed state, and
 * setPressed adds or clears one fixed color filter, so any pressed change updates the look.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class BookCoverImageView extends ImageView
{
	private ColorMatrixColorFilter colorFilter; // 颜色过滤器

	public BookCoverImageView(Context context)
	{
		this(context, null);
	}

	public BookCoverImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public BookCoverImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initColorFilter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
		
		case MotionEvent.ACTION_DOWN:
            setPressed(true);
            break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			break;
		}
		
		
		// Calls super so normal click and touch handling still runs.
		return super.onTouchEvent(event);
	}

	@Override
	public void setPressed(boolean pressed)
	{
		super.setPressed(pressed);
		if (pressed)
		{
			setColorFilter(colorFilter);
		} else
		{
			clearColorFilter();
		}
	}

	private final void initColorFilter()
	{
		ColorMatrix cm = new ColorMatrix();
		// ColorMatrix rows are red, green, blue, alpha: each color is scaled by 0.8 with a 0.7
		// offset, and alpha is unchanged.
		cm.set(new float[] { 0.8f, 0, 0, 0, 0.7f, 0, 0.8f, 0, 0, 0.7f, 0, 0,
				0.8f, 0, 0.7f, 0, 0, 0, 1, 0 });
		colorFilter = new ColorMatrixColorFilter(cm);
	}
}
