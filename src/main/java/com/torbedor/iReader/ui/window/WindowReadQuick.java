/*
 * Builds a search bar with quick search, previous and next buttons, all tagged and wired to one
 * searchRectListener, which must be set before build. It also narrows touch hit-testing to the
 * horizontal span of the quick search button.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jhq.fenai.R;

public class WindowReadQuick extends WindowBase {

	public WindowReadQuick(Context context) {
		super(context);
	}

	public WindowReadQuick(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowReadQuick(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ImageView searchQuickView,searchPrevView, searchNextView;
	public View.OnClickListener searchRectListener;

	@Override
	public void build(int width) {
		setButtomBackground(R.drawable.transparent);
		super.build(width);
		enableAnimation();
		ViewGroup view = (ViewGroup) mInflater.inflate(
				R.layout.pop_read_search_quick, null);

		searchQuickView = (ImageView) view.findViewById(R.id.search_quick);
		searchPrevView = (ImageView) view.findViewById(R.id.search_prev);
		searchNextView = (ImageView) view.findViewById(R.id.search_next);
		// The shared listener tells the three buttons apart by these tags.
		searchQuickView.setTag("search");
		searchPrevView.setTag("pre");
		searchNextView.setTag("next");
		searchQuickView.setOnClickListener(searchRectListener);
		searchPrevView.setOnClickListener(searchRectListener);
		searchNextView.setOnClickListener(searchRectListener);

		addButtom(view);
	}

	public void setSearchRectListener(View.OnClickListener searchRectListener) {
		this.searchRectListener = searchRectListener;
	}
	
	@Override
	protected boolean contains(float x, float y) {
		// Only narrows the base result. A point counts when the base accepts it and x lies
		// strictly inside the quick search button, so with left 100 and right 200, x 150 passes
		// and x 200 fails. It needs build to have run first.
		boolean isContain = super.contains(x, y);
		if (isContain) {
			// 只按横向范围判定
			if (x > searchQuickView.getLeft() && x < searchQuickView.getRight()) {
				isContain = true;
			} else {
				isContain = false;
			}
		}
		return isContain;
	}
}
