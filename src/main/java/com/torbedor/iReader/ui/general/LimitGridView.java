/*
 * Grid of an adapter's views that grows to fit them (it never scrolls). In flow mode (0) the cells
 * keep their own width and a row ends when the next cell does not fit or holds
 * maxChildCountPerRow cells; in fixed mode (1) each row holds fixedLineCount cells of equal width.
 * Rows past maxRowCount are not shown. A tap on a cell goes to the item click listener.
 */
package com.torbedor.iReader.ui.general;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public class LimitGridView extends AdapterView<BaseAdapter> {
	public static final int MODE_FLOW = 0;
	public static final int MODE_FIXED = 1;

	private BaseAdapter adapter;
	private int mode = MODE_FLOW;
	private int fixedLineCount = 1;
	private int maxChildCountPerRow = Integer.MAX_VALUE;
	private int maxRowCount = Integer.MAX_VALUE;
	private int minSpacingX;
	private int minSpacingY;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public LimitGridView(Context context) {
		super(context);
	}

	public LimitGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGridViewMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	public void setFixedLineCount(int count) {
		fixedLineCount = Math.max(1, count);
		requestLayout();
	}

	public void setMaxChildCountPerRow(int count) {
		maxChildCountPerRow = Math.max(1, count);
		requestLayout();
	}

	public void setMaxRowCount(int count) {
		maxRowCount = count;
		requestLayout();
	}

	public void setMinSpacingX(int spacing) {
		minSpacingX = spacing;
		requestLayout();
	}

	public void setMinSpacingY(int spacing) {
		minSpacingY = spacing;
		requestLayout();
	}

	public void setItemClickListener(OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(BaseAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillViews();
	}

	private void fillViews() {
		int count = adapter == null ? 0 : adapter.getCount();
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		for (int i = 0; i < count; i++) {
			final int position = i;
			View child = adapter.getView(i, i < old.length ? old[i] : null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, position, adapter.getItemId(position));
				}
			});
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, i, lp, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int inner = width - getPaddingLeft() - getPaddingRight();
		int cellWidth = (inner - (fixedLineCount - 1) * minSpacingX) / fixedLineCount;
		int x = 0, rowHeight = 0, height = 0, rows = 0, inRow = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (mode == MODE_FIXED) {
				child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			} else {
				child.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			int w = child.getMeasuredWidth();
			boolean full = mode == MODE_FIXED ? inRow >= fixedLineCount
					: inRow >= maxChildCountPerRow || (inRow > 0 && x + minSpacingX + w > inner);
			if (inRow == 0 || full) {
				if (rows >= maxRowCount) {
					break;
				}
				if (inRow > 0) {
					height += rowHeight + minSpacingY;
				}
				rows++;
				x = w;
				rowHeight = child.getMeasuredHeight();
				inRow = 1;
			} else {
				x += minSpacingX + w;
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
				inRow++;
			}
		}
		if (inRow > 0) {
			height += rowHeight;
		}
		setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int inner = r - l - getPaddingLeft() - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, rows = 0, inRow = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			boolean full = mode == MODE_FIXED ? inRow >= fixedLineCount
					: inRow >= maxChildCountPerRow || (inRow > 0 && x - getPaddingLeft() + w > inner);
			if (inRow == 0 || full) {
				if (rows >= maxRowCount) {
					child.layout(0, 0, 0, 0);
					continue;
				}
				if (inRow > 0) {
					y += rowHeight + minSpacingY;
				}
				rows++;
				x = getPaddingLeft();
				rowHeight = 0;
				inRow = 0;
			}
			child.layout(x, y, x + w, y + child.getMeasuredHeight());
			x += w + minSpacingX;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			inRow++;
		}
	}
}
