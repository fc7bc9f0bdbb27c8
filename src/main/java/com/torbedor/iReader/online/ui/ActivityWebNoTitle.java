package com.torbedor.iReader.online.ui;

import android.os.Bundle;

/**
 * A web page shown without the title bar (game and full-screen pages).
 */
public class ActivityWebNoTitle extends ActivityWeb {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleIcon();
    }
}
