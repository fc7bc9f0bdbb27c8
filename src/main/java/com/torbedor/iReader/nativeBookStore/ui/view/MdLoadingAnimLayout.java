/*
 * Switches a LinearLayout between a loading state and two error states by showing and hiding child
 * views. The child views are looked up once in onFinishInflate, so no show or hide method may be
 * called before inflation finishes. showLoading shows only the progress view. showError and
 * showChapterError hide the progress and show an error image. hideLoading hides the whole
 * container and drops a LoadingDrawable if the image holds one.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cloud3.ui.LoadingDrawable;

public class MdLoadingAnimLayout extends LinearLayout {

    private View layout;
    private TextView loadingText;
    private ImageView loadingImage;
    private View progressView;

    public MdLoadingAnimLayout(Context context) {
        super(context);

    }

    public MdLoadingAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MdLoadingAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The show and hide methods use these four fields without null checks, so a layout that
        // lacks any of these ids makes them throw NullPointerException.
        layout = findViewById(R.id.md_layout_loading_anim);
        loadingImage = (ImageView) findViewById(R.id.md_loading_anim_image);
        loadingText = (TextView) findViewById(R.id.md_loading_anim_txt);
        progressView = findViewById(R.id.md_loading_progress);
    }

    public void showLoading() {
        layout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(GONE);
        loadingImage.setVisibility(GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * 此方法用于解除引用
     */
    public void hideLoading() {
        // The image is cleared only when it holds a LoadingDrawable, so an error image set by
        // showError stays in place.
        Drawable temp = loadingImage.getDrawable();
        if (temp != null && temp instanceof LoadingDrawable) {
            loadingImage.setImageBitmap(null);
        }
        layout.setVisibility(GONE);
    }

    public void showError() {
        progressView.setVisibility(View.GONE);
        loadingImage.setVisibility(VISIBLE);
        // The image's layout params are set to wrap content so the error drawable is shown at its
        // own size.
        loadingImage.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        loadingImage.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        loadingImage.setImageResource(R.drawable.online_error);
        loadingText.setText(R.string.pull_to_refresh_pull_label);
        loadingText.setVisibility(View.VISIBLE);
        layout.setVisibility(VISIBLE);
    }

    /**
     * Unlike showError, this leaves loadingText's visibility and text as they were.
     */
    public void showChapterError() {
        progressView.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);
        loadingImage.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        loadingImage.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        loadingImage.setImageResource(R.drawable.cartoon_chapter_error);
        layout.setVisibility(VISIBLE);
    }
}
