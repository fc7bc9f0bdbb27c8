/*
 * Image view for a local file row's icon: it shows the default cover drawable as a placeholder
 * while an image file loads asynchronously at cover size. Whenever srcBitmap is set and not
 * recycled, onDraw also paints the coverBounds region of it over the whole clip area.
 */
package com.torbedor.iReader.local.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.bookshelf.ui.BookCoverDrawable;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

public class LocalIconImageView extends ImageView {
	Bitmap srcBitmap;

	private Rect coverBounds;

	public LocalIconImageView(Context context) {
		super(context);
		initCoverBounds(context);
	}

	public LocalIconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCoverBounds(context);
	}

	public LocalIconImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCoverBounds(context);
	}

	/**
	 * coverBounds has the cover drawable's width and height, offset 2 dip from the left and
	 * RING_INSET from the top; onDraw uses it as the source rectangle.
	 */
	private void initCoverBounds(Context context) {
		VolleyLoader lo = VolleyLoader.getInstance();
		Bitmap bmp = lo.get(getContext(), R.drawable.cover);
		// 构造新的封面区域
		coverBounds = new Rect();
		coverBounds.left = Util.dipToPixel2(getContext(), 2);
		coverBounds.top = BookCoverDrawable.RING_INSET;
		coverBounds.right = coverBounds.left + bmp.getWidth();
		coverBounds.bottom = coverBounds.top + bmp.getHeight();
	}

	public void setSrcBitmap(int resourceId) {
		// Recycles any previous srcBitmap before the resource image is shown through
		// setImageBitmap.
		if (srcBitmap != null && !srcBitmap.isRecycled())
			srcBitmap.recycle();
		setImageBitmap(VolleyLoader.getInstance().get(getContext(), resourceId));
		invalidate();
	}
	public boolean pending;

	public void setSrcBitmapPath(String path) {
		pending=false;

		VolleyLoader lo = VolleyLoader.getInstance();
		Bitmap bmp = lo.get(getContext(), R.drawable.cover);
		setImageBitmap(bmp);
		// Asks for a bitmap bounded by the cover drawable's size; IconImageListener receives the
		// result for this view.
		lo.get("", path, new IconImageListener(this), bmp.getWidth(), bmp.getHeight());
		setImageBitmap(bmp);

	}
	public void reset(){
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (srcBitmap != null && !srcBitmap.isRecycled()) {
			canvas.drawBitmap(srcBitmap, coverBounds, canvas.getClipBounds(), null);
		}
	}
}
