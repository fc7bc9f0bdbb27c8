/*
 * ImageView of the reader's menus whose background follows the current skin: a background set by
 * resource id is swapped for the skin's drawable of that id when a non-default skin is active.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;

public class ImageView_TH extends ImageView {

    public ImageView_TH(Context context) {
        super(context);
    }

    public ImageView_TH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundResource(int resid) {
        Drawable skinned = null;
        if (resid != 0 && APP.mITheme != null
                && !APP.mITheme.isCurrDefaultSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)) {
            skinned = APP.mITheme.theme(resid);
        }
        if (skinned != null) {
            setBackgroundDrawable(skinned);
        } else {
            super.setBackgroundResource(resid);
        }
    }
}
