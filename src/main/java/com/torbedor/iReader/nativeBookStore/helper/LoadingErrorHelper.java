/*
 * The loading, error and empty states of a page, shown in the view a ViewStub inflates the first
 * time one of them is needed. The error state offers a retry: a tap shows the loading state and
 * runs the page's retry listener. After a load, the item count decides between the empty state
 * (no items) and the page itself.
 */
package com.torbedor.iReader.nativeBookStore.helper;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;

public class LoadingErrorHelper {
	private final ViewStub stub;
	private final View.OnClickListener retryListener;
	private View root;
	private int emptyImage = R.drawable.loading_error_image;
	private int emptyText = R.string.loading_empty;

	private LoadingErrorHelper(ViewStub stub, View.OnClickListener retryListener) {
		this.stub = stub;
		this.retryListener = retryListener;
	}

	public static LoadingErrorHelper create(ViewStub stub, View.OnClickListener retryListener) {
		return new LoadingErrorHelper(stub, retryListener);
	}

	public static LoadingErrorHelper bind(ViewStub stub, View.OnClickListener retryListener) {
		return create(stub, retryListener);
	}

	public void setEmptyView(int imageRes, int textRes) {
		emptyImage = imageRes;
		emptyText = textRes;
	}

	private View root() {
		if (root == null) {
			stub.setLayoutResource(R.layout.loading_error_view);
			root = stub.inflate();
			root.findViewById(R.id.loading_error_retry).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoading();
					if (retryListener != null) {
						retryListener.onClick(v);
					}
				}
			});
		}
		return root;
	}

	private void showState(boolean loading, int imageRes, int textRes, boolean retry) {
		View view = root();
		view.setVisibility(View.VISIBLE);
		view.findViewById(R.id.loading_error_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
		ImageView image = (ImageView) view.findViewById(R.id.loading_error_image);
		TextView text = (TextView) view.findViewById(R.id.loading_error_text);
		image.setVisibility(loading ? View.GONE : View.VISIBLE);
		text.setVisibility(loading ? View.GONE : View.VISIBLE);
		if (!loading) {
			image.setImageResource(imageRes);
			text.setText(textRes);
		}
		view.findViewById(R.id.loading_error_retry).setVisibility(retry ? View.VISIBLE : View.GONE);
	}

	public void showLoading() {
		showState(true, 0, 0, false);
	}

	public void showError() {
		showState(false, R.drawable.loading_error_image, R.string.loading_error, true);
	}

	public void showErrorView() {
		showError();
	}

	public void show() {
		showError();
	}

	public void hideError() {
		if (root != null) {
			root.setVisibility(View.GONE);
		}
	}

	public void hideErrorView() {
		hideError();
	}

	public void hide() {
		hideError();
	}

	/** After a load: the empty state when there are no items, else nothing over the page. */
	public void onDataLoaded(int count) {
		if (count == 0) {
			showState(false, emptyImage, emptyText, false);
		} else {
			hideError();
		}
	}

	public void onLoadComplete(int count) {
		onDataLoaded(count);
	}

	public void showResult(int count) {
		onDataLoaded(count);
	}

	public void refreshState(int count) {
		onDataLoaded(count);
	}

	public void setCount(int count) {
		onDataLoaded(count);
	}

	public void setErrorType(int count) {
		onDataLoaded(count);
	}
}
