package com.torbedor.iReader.app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the areas behind a translucent status bar and navigation bar: a view of the bar's
 * height is laid over the top (bottom) of the window and shown while that tint is enabled.
 */
public class SystemBarTintManager {

    private final View statusBarView;
    private final View navigationBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = addBar(decor, systemDimen(activity.getResources(), "status_bar_height"), Gravity.TOP);
        navigationBarView = addBar(decor, systemDimen(activity.getResources(), "navigation_bar_height"), Gravity.BOTTOM);
    }

    private static View addBar(ViewGroup decor, int height, int gravity) {
        View bar = new View(decor.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        bar.setLayoutParams(params);
        bar.setVisibility(View.GONE);
        decor.addView(bar);
        return bar;
    }

    private static int systemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int colorRes) {
        statusBarView.setBackgroundResource(colorRes);
    }
}
