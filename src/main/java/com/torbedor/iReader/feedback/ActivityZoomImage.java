/*
 * Shows one image full-screen, zooming it in from the on-screen rectangle passed by the caller.
 * readIntent reads the local path, the URL and the source rectangle from the intent. initViews
 * wires up the tap, frame and animation listeners. It shows a cached or local bitmap at once, or
 * calls loadImage to fetch one asynchronously. A tap or the back key hides the image and starts
 * the zoom-out, whose end callback finishes the activity with no transition.
 */
package com.torbedor.iReader.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.image.BitmapUtil;
import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.feedback.view.AnimateImageFrameLayout;
import com.torbedor.iReader.nativeBookStore.ui.view.ZoomImageView;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;

public class ActivityZoomImage extends Activity {

    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_IMAGE_URL = "image_url";
    /**
     * Position and size of the source view, used as the start rectangle of the zoom-in; each is 0
     * when the extra is missing.
     */
    public static final String EXTRA_VIEW_X = "view_image_x";
    public static final String EXTRA_VIEW_Y = "view_image_y";
    public static final String EXTRA_VIEW_WIDTH = "view_width";
    public static final String EXTRA_VIEW_HEIGHT = "view_height";

    private String imagePath;
    private String imageUrl;

    private AnimateImageFrameLayout frameLayout;
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;

    /**
     * Package-private so the listener classes in this package can show and hide them.
     */
    MaterialProgressBar progressBar;
    ZoomImageView zoomImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_image_layout);
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
        viewX = intent.getIntExtra(EXTRA_VIEW_X, 0);
        viewY = intent.getIntExtra(EXTRA_VIEW_Y, 0);
        viewWidth = intent.getIntExtra(EXTRA_VIEW_WIDTH, 0);
        viewHeight = intent.getIntExtra(EXTRA_VIEW_HEIGHT, 0);
    }

    private void initViews() {
        frameLayout = (AnimateImageFrameLayout) findViewById(R.id.zoom_image_root_layout);
        progressBar = (MaterialProgressBar) findViewById(R.id.loading_progress);
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_imageview);
        // A tap on the image and a tap on the surrounding frame both close the view.
        zoomImageView.setOnClickListener(new ActivityZoomImageTapListener(this));
        frameLayout.setOnClickListener(new ActivityZoomFrameClickListener(this));
        frameLayout.setOnImageAnimateListener(new ActivityZoomAnimateListener(this));

        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(imagePath)) {
            try {
                //从volley cache 中拿图片
                bitmap = VolleyLoader.getInstance().getCachedBitmap(imagePath);

                //volley 中不存在，从本地拿取
                if (BitmapUtil.isRecycled(bitmap) && FILE.isExist(imagePath)) {
                    bitmap = VolleyLoader.getInstance().get(this, imagePath);
                }

                if (!BitmapUtil.isRecycled(bitmap)) {
                    progressBar.setVisibility(View.GONE);
                    zoomImageView.setImageBitmap(bitmap);
                    // The zoom-in animation runs only on this immediate path; an image fetched by
                    // loadImage appears without it.
                    frameLayout.setImage(bitmap, viewX, viewY, viewWidth, viewHeight);
                    frameLayout.zoomIn();
                    return;
                }
            } catch (Exception ex) {
                LOG.E("ActivityZoomImage", ex.getMessage());
            }
        }

        // Reached when there is no path, no usable bitmap, or an exception while loading one.
        loadImage();
    }

    private void loadImage() {
        // Both the URL and the local path are passed; the listener shows the result or closes the
        // screen on error.
        VolleyLoader.getInstance().get(imageUrl, imagePath, new ActivityZoomImageLoadListener(this));
    }


    final void closeImage() {
        zoomImageView.setVisibility(View.GONE);
        frameLayout.zoomOut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and starts the zoom-out instead of finishing directly, so the activity
        // closes only when that animation ends.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeImage();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations suppresses the window transition, since the zoom-out has
        // already animated the close.
        Util.overridePendingTransition(this, 0, 0);
    }
}
