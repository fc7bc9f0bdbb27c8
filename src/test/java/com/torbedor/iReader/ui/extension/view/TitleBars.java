package com.torbedor.iReader.ui.extension.view;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.IMenu;

/** A page's title bar under the status bar: its title and its back button have room below the bar's padding. */
public final class TitleBars {
    private TitleBars() {
    }

    public static void roomy(ZYTitleBar bar) {
        assertTrue("status bar padding " + bar.getPaddingTop(), IMenu.MENU_HEAD_HEI > 0 && bar.getPaddingTop() >= IMenu.MENU_HEAD_HEI);
        for (View v : new View[]{bar.getTitleView(), bar.getLeftIconView()}) {
            if (v.getVisibility() != View.GONE) {
                Views.roomy(v);
                int[] at = new int[2];
                v.getLocationInWindow(at);
                assertTrue("below the status bar: " + at[1], at[1] >= IMenu.MENU_HEAD_HEI);
            }
        }
    }
}
