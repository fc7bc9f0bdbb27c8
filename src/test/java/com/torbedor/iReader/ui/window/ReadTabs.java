package com.torbedor.iReader.ui.window;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A tab of a reader's settings window (BaseReadTabWindow) tapped as a user does, and its pager's scroll to it. */
public final class ReadTabs {
    private ReadTabs() {
    }

    public static void tap(View window, int tab) {
        ((ViewGroup) ((ViewGroup) window.findViewById(R.id.read_setting_tab)).getChildAt(0)).getChildAt(tab).performClick();
        ViewPager pages = (ViewPager) window.findViewById(R.id.read_setting_viewpager);
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pages.computeScroll();
        }
    }
}
