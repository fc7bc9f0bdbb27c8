/*
 * On/off switch of the settings and "found" screens.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class ZYSwitch extends SwitchCompat {

    public ZYSwitch(Context context) {
        super(context);
    }

    public ZYSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
