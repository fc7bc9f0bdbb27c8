/*
 * A LinearLayout whose background comes from a resource id in the themeBackGround styleable,
 * replaced by the skin's drawable when a non-default reader skin is active. The id is read once at
 * inflation and can be swapped later through setBackgroundID, which reapplies the theme
 * immediately.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;

public class ThemeLinearLayout extends LinearLayout {

    /**
     * Background resource id; 0 means none was given, and inflation then skips theming entirely.
     */
    private int mResid;

    public ThemeLinearLayout(Context context) { this(context, null);  }


    public ThemeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.themeBackGround, defStyle, 0);
            // Index 0 is the only attribute read from the themeBackGround styleable.
            mResid = a.getResourceId(0, 0);
            if(mResid != 0){
                theme();
            }
            a.recycle();
        }
    }

    public void theme(){
        try {
            // The plain resource is used when there is no theme object or the current reader skin
            // is the default one; a non-default skin that returns no drawable also falls back to
            // it. Any exception is logged with the id, and the previous background stays in place.
            if (APP.mITheme == null || APP.mITheme.isCurrDefaultSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)) {
                setBackgroundResource(mResid);
            } else {
                Drawable bg = APP.mITheme.theme(mResid);
                if (bg == null) {
                    setBackgroundResource(mResid);
                } else {
                    setBackgroundDrawable(bg);
                }
            }
        } catch (Exception e) {
            LOG.E("LOG","themelinearLayout theme error:" + mResid);
        }
    }

    public void setBackgroundID(int resid) {
        mResid = resid;
        theme();
    }
}
