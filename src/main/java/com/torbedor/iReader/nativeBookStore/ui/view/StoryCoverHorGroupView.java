/*
 * Lays out two StoryCoverItemView children side by side with a decorative gap between them, with
 * the group's height derived from the display width. setData and dispatchDraw only delegate to the
 * base class.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.nativeBookStore.model.BookListPage;

public class StoryCoverHorGroupView extends BaseStoryCoverView {
	int itemWidth;
	private int decorSpace;

	public StoryCoverHorGroupView(Context context) {
		super(context);
		initViews();
	}

	public StoryCoverHorGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@Override
	public void setData(BookListPage bookListPage) {
		super.setData(bookListPage);
	}

	private void initViews() {
		decorSpace = (int) getContext().getResources().getDimension(R.dimen.sotry_cover_space_decor);
		itemWidth = DeviceInfor.DisplayWidth() - decorSpace;
		addView(new StoryCoverItemView(getContext()));
		addView(new StoryCoverItemView(getContext()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is half of a 3:4 height for the display width minus the gap; with a
		// 1080-pixel display and a 30-pixel gap, 1050 * 4 / 3 / 2 gives 700.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth * 4 / 3 / 2, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each child gets half the width less half the gap; with a measured width of 1080 and a
		// gap of 30, the first spans 0 to 525 and the second 555 to 1080.
		getChildAt(0).layout(0, 0, getMeasuredWidth() / 2 - decorSpace / 2, getMeasuredHeight());
		getChildAt(1).layout(getChildAt(0).getRight() + decorSpace, 0,
				getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
}
