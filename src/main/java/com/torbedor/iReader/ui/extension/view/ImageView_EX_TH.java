/*
 * ImageView whose picture (the image resource given in the layout, or set later) follows the
 * current skin; applyTheme loads it again after a skin change.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;

public class ImageView_EX_TH extends ImageView {
    private int imageRes;

    public ImageView_EX_TH(Context context) {
        this(context, null);
    }

    public ImageView_EX_TH(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            imageRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        }
    }

    @Override
    public void setImageResource(int resId) {
        imageRes = resId;
        super.setImageResource(resId);
        applyTheme();
    }

    public void applyTheme() {
        if (imageRes == 0 || APP.mITheme == null) {
            return;
        }
        if (APP.mITheme.isCurrDefaultSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)) {
            super.setImageResource(imageRes);
            return;
        }
        Drawable skinned = APP.mITheme.theme(imageRes);
        if (skinned != null) {
            setImageDrawable(skinned);
        }
    }
}
