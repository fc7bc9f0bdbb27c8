/*
 * Draws one subject row with a fixed height of 130dp. An image sits on the right, centred
 * vertically. A bold title of up to two lines and a grey summary are drawn on the left, and a
 * hairline divider runs along the bottom. onDraw works out the text width, resets the vertical
 * cursor drawY, and then draws the image, the name and the content in that order. The name step
 * moves drawY down, which is where the content starts, and the number of lines the name takes
 * decides how many lines the content may use.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.ui.common.StaticLayoutFactory;
import com.torbedor.iReader.tools.Util;

public class SubjectItemView extends View {
	/**
	 * The paints are static, so every row shares one text size and colour set.
	 */
	private static TextPaint titlePaint = new TextPaint();
	private static TextPaint contentPaint = new TextPaint();
	private static Paint dividerPaint = new Paint();
	
	private String name;
	private String content;
	
	private StaticLayout nameLayout;
	private StaticLayout contentLayout;
	
	private int textWidth;
	private int topPadding = 0;
	/**
	 * The vertical cursor for text; onDraw resets it to topPadding on every draw.
	 */
	private int drawY = topPadding;
	
	private BitmapDrawable bitmapDrawable = null;
	private Rect imageBounds = new Rect();
	
	static {
		titlePaint.setTextSize(Util.dipToPixel(IreaderApplication.getInstance(), 17));
		titlePaint.setAntiAlias(true);
		titlePaint.setFakeBoldText(true);
		titlePaint.setColor(Color.parseColor("#222222"));
		
		contentPaint.setTextSize(Util.dipToPixel(IreaderApplication.getInstance(), 14));
		contentPaint.setAntiAlias(true);
		contentPaint.setColor(Color.parseColor("#999999"));
		
		dividerPaint.setColor(Color.parseColor("#eeeeee"));
		dividerPaint.setStrokeWidth(Util.dipToPixel(IreaderApplication.getInstance(), 0.5f));
	}
	
	public SubjectItemView(Context context) {
		super(context);
		initView();
	}
	
	public SubjectItemView(Context context, AttributeSet atrs) {
		super(context, atrs);
		initView();
	}
	
	private void initView() {
		setPadding(Util.dipToPixel(getContext(), 16), Util.dipToPixel(getContext(), 20), Util.dipToPixel(getContext(), 10), Util.dipToPixel(getContext(), 20));
		// Read after setPadding, so it holds the 20dp top padding in pixels.
		topPadding = getPaddingTop();
		imageBounds = new Rect(0, 0, (int)getContext().getResources().getDimension(R.dimen.store_subject_image_width), (int)getContext().getResources().getDimension(R.dimen.store_subject_list_image_height));
	}
	
	public void setBitmap(Bitmap bitmap) {
		bitmapDrawable = new BitmapDrawable(bitmap);
		invalidate();
	}
	
	/**
	 * Neither setter invalidates, so new text appears only on the next draw.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Util.dipToPixel(getContext(), 130), MeasureSpec.EXACTLY));
	}
	
	private void drawImage(Canvas canvas) {
		if (bitmapDrawable != null) {
			// Right-aligns the image inside the right padding and centres it vertically; the width
			// and height of imageBounds stay fixed from initView.
			imageBounds.offsetTo(getWidth() - imageBounds.width() - getPaddingRight(), (getHeight() - imageBounds.height()) / 2);
			bitmapDrawable.setBounds(imageBounds);
			bitmapDrawable.draw(canvas);
		}
	}
	
	private void drawName(Canvas canvas) {
		if (!TextUtils.isEmpty(name)) {
			// The layout is rebuilt on every draw and capped at two lines.
			nameLayout = StaticLayoutFactory.createLayout(name, textWidth, 2, titlePaint);
			canvas.save();
			canvas.translate(getPaddingLeft(), drawY);
			nameLayout.draw(canvas);
			drawY += nameLayout.getHeight();
			// Advances drawY past the name plus a 12dp gap so the content starts below it.
			drawY += Util.dipToPixel(getContext(), 12);
			canvas.restore();
		}
	}
	
	private void drawContent(Canvas canvas) {
		if (!TextUtils.isEmpty(content)) {
			// The content gets two lines, or one if the name wrapped to two, which keeps the text
			// inside the fixed row height.
			int contentLineCount = 2;
			if (nameLayout != null) {
				if (nameLayout.getLineCount() >= 2) {
					contentLineCount = 1;
				}
			}
			contentLayout = StaticLayoutFactory.createLayout(content, textWidth, contentLineCount, contentPaint);
			canvas.save();
			canvas.translate(getPaddingLeft(), drawY);
			contentLayout.draw(canvas);
			canvas.restore();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: width 1080, image 300, left padding 48 and 40dp = 120 (at 3x density) give a
		// text width of 612.
		textWidth = getWidth() - imageBounds.width() - getPaddingLeft() - Util.dipToPixel(getContext(), 40);
		drawY = topPadding;
		nameLayout = null;
		
		drawImage(canvas);
		drawName(canvas);
		drawContent(canvas);
		
		//分割线
		float y = getHeight() - dividerPaint.getStrokeWidth()/2f;
		canvas.drawLine(0f, y, getWidth(), y, dividerPaint);
	}
}
