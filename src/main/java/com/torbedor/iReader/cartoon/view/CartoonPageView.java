package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cartoon.CartoonHeader;
import com.torbedor.iReader.cartoon.CartoonHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * One comic page on screen: its image, or a line telling that it loads, failed (tap to load it
 * again) or stands for the chapter before or after those held. It follows the reader's scroll
 * state (Observer, true when the reader is still).
 */
public class CartoonPageView extends FrameLayout implements Observer, View.OnClickListener {
	private final ImageView imageView;
	private final TextView stateView;
	private CartoonPageCallback reloadListener;
	private CartoonHeader.CartoonPageInfo pageInfo;
	private Bitmap bitmap;
	private int chapterId;
	private boolean error;
	private boolean gestureEnable = true;
	private boolean zoomed;

	public CartoonPageView(Context context) {
		this(context, null);
	}

	public CartoonPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		stateView = new TextView(context);
		stateView.setGravity(Gravity.CENTER);
		stateView.setTextColor(getResources().getColor(R.color.cartoon_page_state_text));
		addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setBackgroundColor(getResources().getColor(R.color.cartoon_page_bg));
		setOnClickListener(this);
		setClickable(false);
		showLoading();
	}

	public void setReloadListener(CartoonPageCallback listener) {
		reloadListener = listener;
	}

	/** Off for pages in the scroll list, where a double tap doesn't zoom. */
	public void setGestureEnable(boolean enable) {
		gestureEnable = enable;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setPageInfo(CartoonHeader.CartoonPageInfo info) {
		pageInfo = info;
		chapterId = info == null || info.chapter == null ? 0 : info.chapter.chapterId;
		bitmap = null;
		imageView.setImageDrawable(null);
		setZoom(false);
		showLoading();
	}

	/** A placeholder for the chapter with this id, before or after those held. */
	public void showAdjacentChapter(int chapterId) {
		pageInfo = null;
		bitmap = null;
		this.chapterId = chapterId;
		imageView.setImageDrawable(null);
		error = false;
		stateView.setVisibility(VISIBLE);
		stateView.setText(getResources().getString(R.string.cartoon_page_chapter, chapterId));
		setClickable(false);
	}

	public void showLoading() {
		error = false;
		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.cartoon_page_loading);
		setClickable(false);
	}

	public void showError() {
		error = true;
		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.cartoon_page_load_error);
		setClickable(true);
	}

	/** Shows the page image; no bitmap counts as a failed page. */
	public void setImageBitmap(Bitmap bmp) {
		if (bmp == null || bmp.isRecycled()) {
			showError();
			return;
		}
		bitmap = bmp;
		error = false;
		imageView.setImageBitmap(bmp);
		stateView.setVisibility(GONE);
		setClickable(false);
	}

	public Bitmap getPageBitmap() {
		Drawable drawable = imageView.getDrawable();
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/** Double tap: shows the page at twice its size, or back at its size. */
	public void toggleZoom() {
		if (gestureEnable && bitmap != null && CartoonHelper.isDoubleScaleEnabled()) {
			setZoom(!zoomed);
		}
	}

	private void setZoom(boolean zoom) {
		zoomed = zoom;
		imageView.setScaleX(zoom ? 2f : 1f);
		imageView.setScaleY(zoom ? 2f : 1f);
	}

	/** Tapping a failed page asks for it again, or for its chapter when it is the chapter's loading view. */
	@Override
	public void onClick(View v) {
		if (!error || reloadListener == null) {
			return;
		}
		showLoading();
		if (pageInfo != null) {
			reloadListener.onPageRequested(pageInfo);
		} else {
			reloadListener.onChapterSelected(chapterId);
		}
	}

	/** The reader came to rest: a page still waiting shows that it loads. */
	@Override
	public void update(Observable observable, Object still) {
		if (Boolean.TRUE.equals(still) && pageInfo != null && bitmap == null && !error) {
			showLoading();
		}
	}

	/** Asks the reader for pages and chapters. */
	public interface CartoonPageCallback {
		void onPageRequested(CartoonHeader.CartoonPageInfo pageInfo);

		void onChapterSelected(int chapterId);
	}
}
