package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;

/**
 * A tab page of the nested store: its scrolling goes first to the CustomNestedScrollView around it.
 */
public class CustomNestedWebView extends ProgressWebView implements NestedScrollingChild {
    public CustomNestedWebView(Context context) {
        super(context);
    }
}
