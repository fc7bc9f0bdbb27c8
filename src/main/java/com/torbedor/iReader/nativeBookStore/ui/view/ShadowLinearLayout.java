/*
 * Draws a shadow drawable behind its children, then an optional solid blue tint over it, then the
 * children on top. setBackgroundAlpha changes the tint's alpha only while changeAble is true.
 * setChangeAble(false) makes the tint fully opaque, and setChangeAble(true) clears it until the
 * next setBackgroundAlpha call.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jhq.fenai.R;

public class ShadowLinearLayout extends LinearLayout {

    private int shadowColor;
    private Drawable shadowDrawable;
    private boolean changeAble = true;

    public ShadowLinearLayout(Context context) {
        super(context);
        loadShadowDrawable();
    }

    public ShadowLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadShadowDrawable();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (shadowDrawable != null) {
            // After every layout the shadow's bounds are set to the view's size, so it always
            // fills the view.
            shadowDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    public void setBackgroundAlpha(float alpha) {
        if (changeAble) {
            // Alpha fills the top byte and the RGB stays fixed. For example, 0.5 gives (int) 127.5
            // = 0x7F, so the tint is 0x7F65A7FF. Callers are expected to pass 0..1.
            shadowColor = (int) (255 * alpha) << 24 | 0x65a7ff;
            invalidate();
        }
    }

    private void loadShadowDrawable() {
        shadowDrawable = getResources().getDrawable(R.drawable.bg_store_tab_shadow);
    }

    public void setChangeAble(boolean changeAble) {
        this.changeAble = changeAble;
        if (changeAble) {
            // A tint of zero makes dispatchDraw skip drawColor completely.
            shadowColor = 0;
        } else {
            shadowColor = 0xFF65a7ff;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Shadow and tint are drawn before super.dispatchDraw, so the children paint over them.
        if (shadowDrawable != null) {
            shadowDrawable.draw(canvas);
        }
        if (shadowColor != 0) {
            canvas.drawColor(shadowColor);
        }
        super.dispatchDraw(canvas);
    }

}
