/*
 * Extends ScrollView so that scrolling pauses the linked ShaderRotateView's rotation when the
 * radar leaves the visible area and resumes it when the radar comes back. The link comes from
 * setShaderRotateView, and until it is set scrolling does nothing extra.
 */
package com.torbedor.iReader.networkDiagnose;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DiagnoseScrollView extends ScrollView
{
    private ShaderRotateView shaderRotateView;

    public DiagnoseScrollView(Context context)
    {
        this(context, null);
    }

    public DiagnoseScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DiagnoseScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setShaderRotateView(ShaderRotateView view)
    {
        this.shaderRotateView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (shaderRotateView != null)
        {
            // getHitRect fills rect with this view's bounds, then getLocalVisibleRect overwrites
            // it with the radar's visible part and returns false when none of it is visible. The
            // isPaused checks keep the same state from being set twice.
            Rect rect = new Rect();
            getHitRect(rect);
            if (shaderRotateView.getLocalVisibleRect(rect))
            {
                if (shaderRotateView.isPaused())
                    shaderRotateView.resume();
            } else
            {
                if (!shaderRotateView.isPaused())
                    shaderRotateView.pause();
            }
        }
    }
}
