/*
 * Draws a circular avatar and, while the VIP flag is on, paints a badge drawable over its
 * bottom-right corner. setVip stores the flag and loads the badge right away. onDraw also loads it
 * before use, so the badge exists whichever of the two runs first. The badge drawable is created
 * once and reused for every later draw.
 */
package com.torbedor.iReader.account.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.CircleImageView;

public class VipAvatarCircleImageView extends CircleImageView {
    private boolean vip;
    private Drawable vipIcon;
    /**
     * Serves both as the badge's width and height and as its inset from the right and bottom
     * edges. It is converted from 10dp once, when the view is constructed.
     */
    private int iconOffset = Util.dipToPixel(IreaderApplication.getInstance(), 10);

    public VipAvatarCircleImageView(Context context) {
        super(context);
    }

    public VipAvatarCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipAvatarCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (vip) {
            loadVipIcon();
            // Moves the origin to (width - offset, height - offset), so a badge bounded to
            // 0..offset ends exactly at the bottom-right corner; e.g. a 100px view with a 30px
            // offset paints it over 70..100 on both axes.
            canvas.translate(getMeasuredWidth() - iconOffset, getMeasuredHeight() - iconOffset);
            vipIcon.draw(canvas);
        }
    }

    public void setVip(boolean vip) {
        this.vip = vip;
        if (vip) {
            loadVipIcon();
        }
    }

    private void loadVipIcon() {
        if (vipIcon == null) {
            // Bounds are set only on first load, because the drawable is cached and drawn at the
            // translated origin afterwards.
            vipIcon = getResources().getDrawable(R.drawable.vip_head_icon);
            vipIcon.setBounds(0, 0, iconOffset, iconOffset);
        }
    }
}
