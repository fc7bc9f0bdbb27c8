/*
 * Shows toasts through one shared, lazily built Toast. The Toast is centered and inflated from
 * R.layout.toast, whose first child TextView holds the text. Text is white in normal mode and
 * semi-transparent white in night mode. Resource ids are turned into strings and sent through the
 * String path. Every exception is swallowed, so a failed toast never reaches the caller.
 */
package com.torbedor.iReader.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;

import com.jhq.fenai.R;

public class ToastUtil {
    /**
     * Shared by the String and Spanned paths; whichever runs first builds it.
     */
    private static Toast mToast;

    /** 以默认居中的方式显示Toast */
    public static void showToast(String msg) {
        try {
            // Built only once. Later calls only change the text and color, then show it again.
            if (mToast == null) {
                mToast = Toast.makeText(APP.getAppContext(), "",
                        Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                LayoutInflater inflater = (LayoutInflater) APP
                        .getAppContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout toastLayout = (LinearLayout) inflater.inflate(
                        R.layout.toast, null);
                mToast.setView(toastLayout);
            }
            // The layout root must be a LinearLayout whose first child is a TextView; otherwise
            // the cast throws and nothing is shown.
            TextView txtView = (TextView) ((LinearLayout) mToast.getView())
                    .getChildAt(0);
            txtView.setText(msg);
            // 0x88ffffff is white with alpha 0x88, about 53 percent opacity, to dim the text at
            // night.
            if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
                txtView.setTextColor(0x88ffffff);
            } else {
                txtView.setTextColor(Color.WHITE);
            }
            mToast.show();
        } catch (Exception e) {

        }
    }
    
    /** 以默认居中的方式显示Toast */
    public static void showSpannedToast(Spanned msg) {
        try {
            // Builds the Toast the same way as showToast(String), so both paths share the same
            // view.
            if (mToast == null ) {
                LayoutInflater inflater = (LayoutInflater) APP
                        .getAppContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout toastLayout = (LinearLayout) inflater.inflate(
                        R.layout.toast, null);
                mToast = Toast.makeText(APP.getAppContext(), "",
                  Toast.LENGTH_SHORT);
               mToast.setGravity(Gravity.CENTER, 0, 0);
               
               mToast.setView(toastLayout);
            }
            TextView txtView = (TextView) ((LinearLayout) mToast.getView())
                    .getChildAt(0);
            // Keeps the spans of the Spanned text, which a plain String would lose.
            txtView.setText(msg);
            if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
                txtView.setTextColor(0x88ffffff);
            } else {
                txtView.setTextColor(Color.WHITE);
            }
            mToast.show();
        } catch (Exception e) {

        }
    }

    /**
     * Resolves the id through showToastResource, the same path message code 9 uses.
     */
    public static void showToast(int res) {
        showToastResource(res);
    }

    /**
     * Looks up the text with APP.getString, then uses the String overload.
     */
    public static void showToastResource(int res) {
        showToast(APP.getString(res));
    }
}
