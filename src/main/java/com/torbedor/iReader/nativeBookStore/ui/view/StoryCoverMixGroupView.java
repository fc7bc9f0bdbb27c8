/*
 * Arranges three StoryCoverItemView tiles in a block whose height is fixed from the display width.
 * The value page.getLoadState() chooses between two arrangements: with value 1, a wide cover on
 * the left and two stacked covers on the right; with any other value, two stacked covers on the
 * left third and one wide cover on the right. onLayout picks the arrangement, and setData requests
 * a new layout only when the value changes.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.nativeBookStore.model.BookListPage;

public class StoryCoverMixGroupView extends BaseStoryCoverView {
	private int availableWidth;
	private int spaceDecor;
	private int layoutType = -1;						// 1: wide cover on the left, otherwise grid
	public StoryCoverMixGroupView(Context context) {
		super(context);
		initChildren();
	}
	
	public StoryCoverMixGroupView(Context context, AttributeSet attr) {
		super(context, attr);
		initChildren();
	}
	
	/**
	 * The layouts index children 0 to 2 directly, so exactly these three tiles must stay as the
	 * children. availableWidth comes from the display width, not from the measure spec.
	 */
	private void initChildren() {
		spaceDecor = getContext().getResources().getDimensionPixelOffset(R.dimen.sotry_cover_space_decor);
		availableWidth = DeviceInfor.DisplayWidth() - spaceDecor;
		addView(new StoryCoverItemView(getContext()));
		addView(new StoryCoverItemView(getContext()));
		addView(new StoryCoverItemView(getContext()));
	}
	
	@Override
	public void setData(BookListPage page) {
		super.setData(page);
		// Compares against the last value, which starts at -1, so the first setData always
		// requests a layout.
		if (layoutType != page.getLoadState()) {
			layoutType = page.getLoadState();
			requestLayout();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is 4/3 of the wide tile's width, computed with integer division. Example: display
		// 1080 and spaceDecor 20 give availableWidth 1060; 1060/3*2 = 706, minus 10 is 696, and
		// 696*4/3 = 928.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((availableWidth/3*2-spaceDecor/2)*4)/3, MeasureSpec.EXACTLY));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (layoutType == 1) {
			layoutWideLeft();
		} else {
			layoutEqualGrid();
		}
	}
	
	private void layoutWideLeft() {
		//left
		int width = getMeasuredWidth()*2/3 - spaceDecor/2;
		int height = getMeasuredHeight();
		//right down
		int rdheight = getMeasuredHeight()/2 - spaceDecor/2;
	    getChildAt(0).layout(0, 0, width, height);
	    getChildAt(1).layout(width + spaceDecor, 0, getMeasuredWidth(), getMeasuredHeight()/2 - spaceDecor/2);
	    getChildAt(2).layout(width + spaceDecor, rdheight + spaceDecor, getMeasuredWidth(), getMeasuredHeight());
	}
	
	private void layoutEqualGrid() {
		// Two small tiles share the left third of the width, one above the other; child 2 fills
		// everything to the right of the gap.
		int smallWidth = getMeasuredWidth()/3 - spaceDecor/2;
		int smallHeight = getMeasuredHeight()/2 - spaceDecor/2;
		getChildAt(0).layout(0, 0, smallWidth, smallHeight);
		getChildAt(1).layout(0, smallHeight + spaceDecor, smallWidth, getMeasuredHeight());
		getChildAt(2).layout(smallWidth + spaceDecor, 0, getMeasuredWidth(), getMeasuredHeight());
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
}
