/*
 * A RelativeLayout that themes its background the same way as the linear variant. Here theming
 * always runs at construction, even when no id is set. Clearing the drawable before reloading
 * makes switching back to the default skin replace any skin drawable applied earlier.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;

public class ThemeRelativeLayout extends RelativeLayout {

    private int mResid;

    public ThemeRelativeLayout(Context context) {
        this(context, null);
    }

    public ThemeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public ThemeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.themeBackGround, defStyle, 0);
        // With no themeBackGround attribute this yields 0, and theme() then takes the default
        // branch and removes the background.
        mResid = a.getResourceId(0, 0);
        theme();
        a.recycle();
    }

    /**
     * Replaces the stored id and reapplies the theme at once, so the new background appears
     * immediately.
     */
    public void setBackgroundResourceId(int resId) {
        this.mResid = resId;
        theme();
    }

    /** Reapplies the current skin (same as theme()). */
    public void applyTheme() {
        theme();
    }

    public void theme() {
        try {
            // An id of 0 is routed here so that no skin lookup is attempted for it.
            if (APP.mITheme.isCurrDefaultSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin) || mResid == 0) {
                // setBackgroundDrawable resets the view's remembered resource id. Because of that,
                // setBackgroundResource reloads even when mResid equals the previous id, instead
                // of returning early and leaving a skin drawable showing.
                setBackgroundDrawable(null);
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
            LOG.E("LOG","theme RelativeLayout error:" + mResid);
        }
    }

}
