/*
 * Shows a single drawable clipped to a rounded rectangle, sized to a 3:4 portrait box derived from
 * the space the parent offers. onMeasure picks the box, onSizeChanged rebuilds the clip path for
 * the final size, and onDraw stretches the image over the whole view.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.tools.Util;

public class StorePopADImageView extends View {

	private Drawable image;
    private Path clipPath = new Path();
    private RectF imageBounds = new RectF();

    public StorePopADImageView(Context context) {
        super(context);
        initView();
    }

    public StorePopADImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
	}
	
	public void setBitmap(Bitmap bitmap){
        image = new BitmapDrawable(bitmap);
		invalidate();
	}
	
	public void setDrawable(Drawable drawable){
		image = drawable;
		invalidate();
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both branches give a 3:4 box: with 10 dp as 20 px and a 400 by 800 offer, width 380 is
        // below 800 so the view is 285 by 380; with 800 by 400, width 780 is not, so it is 200 by
        // 266 (half the height, times 4/3).
        int width = MeasureSpec.getSize(widthMeasureSpec) - Util.dipToPixel(getContext(), 10);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (width < height) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width * 3 / 4, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((height / 2) * 4 / 3, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is reset first so each size change replaces the old rounded rectangle instead
        // of adding another; the corners have a 4 dp radius.
        clipPath.reset();
        imageBounds.set(0, 0, w, h);
        int roundCornerRadius = Util.dipToPixel(getContext(), 4);
        clipPath.addRoundRect(imageBounds, roundCornerRadius, roundCornerRadius, Path.Direction.CW);
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn without an image; the rounded clip is applied only from API 18 on, so
		// older devices show square corners, and the image is stretched to fill the view whatever
		// its own aspect ratio.
		if(image == null)
			return;
        int count = canvas.save();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            canvas.clipPath(clipPath);
        }
        image.setBounds((int) imageBounds.left, (int) imageBounds.top, (int) imageBounds.right, (int) imageBounds.bottom);
        image.draw(canvas);
		canvas.restoreToCount(count);
	}

}
