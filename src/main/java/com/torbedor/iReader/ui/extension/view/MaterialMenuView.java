package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The menu button at the left of the store title bar.
 */
public class MaterialMenuView extends ImageView {
    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
