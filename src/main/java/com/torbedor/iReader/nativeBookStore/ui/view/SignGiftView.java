/*
 * A plain View with no drawing or state; it has only the Context constructor, so XML inflation
 * cannot create it.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.view.View;

/**
 * Describe: 签到礼品
 */
public class SignGiftView extends View {

    public SignGiftView(Context context) {
        super(context);
    }

}
