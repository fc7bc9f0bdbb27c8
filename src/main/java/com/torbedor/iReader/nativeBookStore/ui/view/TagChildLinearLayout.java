/*
 * LinearLayout that draws a small text badge over the top-right corner of its last child.
 * setTagText measures the badge, and updateBackground places it from the last child's position.
 * onLayout calls updateBackground again, so the badge follows the child after each layout pass.
 * dispatchDraw paints the badge after the children, so it sits on top of them.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

public class TagChildLinearLayout extends LinearLayout {
	
	private TextPaint textPaint;
	
	private int verticalPadding;
	private int horizontalPadding;
	private int ascent;
	private int tagWidth;
	private int tagHeight;
	private String tagText;
	
	private int textX;				// 文本坐标
	private int textY;
	
	private Drawable background;
	
	public TagChildLinearLayout(Context context) {
		super(context);
		initPaint(context);
	}
	
	public TagChildLinearLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public TagChildLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint(context);
	}
	
	private void initPaint(Context context) {
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(Util.sp2px(context, 10f));
		textPaint.setColor(Color.WHITE);
		
		background = context.getResources().getDrawable(R.drawable.book_detail_tag_btn_bg);
		
		verticalPadding = Util.dipToPixel(context, 2);
		horizontalPadding = Util.dipToPixel(context, 5);
		
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// The badge height is the font's line height plus 2dp of padding above and below; ascent
		// is kept positive to compute the baseline.
		int fm = (int) (fontMetrics.descent - fontMetrics.ascent);
		ascent = (int) Math.abs(fontMetrics.ascent);
		
		tagHeight = verticalPadding * 2 + fm;
	}
	
	public void setTagText(String text) {
		// Empty text is ignored, so any earlier badge text stays.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		tagText = text;
		tagWidth = (int) textPaint.measureText(text) + horizontalPadding * 2;
		
		updateBackground();
	}
	
	/**
	 * 获取最后一个标签 并获取绘制坐标
	 */
	private void updateBackground() {
		if (getChildCount() < 1) {
			return;
		}
		View lastView = getChildAt(getChildCount() - 1);
		// Half the badge sits above the last child's top edge.
		int top = lastView.getTop() - tagHeight / 2;
		// The baseline is the badge top plus the top padding plus the ascent, so the glyphs start
		// just inside the padding.
		textY = verticalPadding + top + ascent;
		
		// The badge right edge overhangs the last child's right edge by 3dp.
		int left = lastView.getRight() - tagWidth + Util.dipToPixel(getContext(), 3);
		textX = horizontalPadding + left;
		
		background.setBounds(left, top, left + tagWidth, top + tagHeight);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		updateBackground();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		// textX stays 0 until updateBackground has run with at least one child, so no badge is
		// drawn before a position exists.
		if (!TextUtils.isEmpty(tagText) && textX > 0) {
			background.draw(canvas);
			canvas.drawText(tagText, textX, textY, textPaint);
		}
	}
}
