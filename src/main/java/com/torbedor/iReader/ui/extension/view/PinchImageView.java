/*
 * Picture of the reader's picture pop-up; the pop-up tells its state listener when it shows,
 * hides and offers sharing.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PinchImageView extends ImageView {

    public interface onImageViewStateChangeListener {
        void onImageViewShow();

        void onImageViewDismiss();

        void onShareShow();

        void onShareHide();
    }

    public PinchImageView(Context context) {
        super(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
