/*
 * Shows the eye-care rest reminder screen. It inflates the layout, gives the confirm image a click
 * listener, and swaps images and background to night variants when the general config's night mode
 * is on. Volume up and down presses and releases are consumed here. Each resume reports the screen
 * name through BEvent.gaSendScreen.
 */
package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * 该类是护眼提醒的提醒休息对话框Activity
 */
public class Activity_RestMinder extends Activity {
    public static final int REMIND_TIMEOUT_MS = 5000;
    public static final int REMIND_DELAY_CODE = 100;
    boolean hasShown = false;// 当前是否已经显示
    private ImageView yesButton;
    // 再次提示CheckBox
    CheckBox noCheckBox;
    Thread countdownThread;
    Handler tipHandler;

    /**
     * Builds the countdown thread and the tip handler at construction, each handed this activity,
     * so they exist before onCreate runs.
     */
    public Activity_RestMinder() {
        countdownThread = new CountdownThread(this);
        tipHandler = new TipHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_restminder);
        // Both views must be looked up after setContentView, because before that findViewById has
        // no hierarchy to search.
        noCheckBox = (CheckBox) findViewById(R.id.restminder_no_id);
        yesButton = (ImageView) findViewById(R.id.yes_btn_id);
        yesButton.setOnClickListener(new RestMinderClickListener(this));
        // Only night mode changes anything here; otherwise the images and colours declared in
        // read_restminder stay as they are.
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            yesButton.setImageResource(R.drawable.remind_night_switch_0);
            noCheckBox.setBackgroundResource(R.drawable.switch_remain_night_selector);
            ((ImageView) findViewById(R.id.rest_cup)).setImageResource(R.drawable.restreminder_cup_night);
            View view = findViewById(R.id.bg_remain);
            // The colour is read from the application's resources rather than from this
            // activity's.
            view.setBackgroundColor(IreaderApplication.getInstance().getResources().getColor(R.color.color_read_tip_night));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        switch (keyCode) {
            // Returning true marks volume key presses as handled, so they never reach the default
            // Activity key handling; every other key falls through to super.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                res = true;
                break;
            default:
                res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean res = false;
        switch (keyCode) {
            // Release events for the same two keys are consumed too, so a consumed press is never
            // followed by a release that reaches super.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                res = true;
                break;
            default:
                res = super.onKeyUp(keyCode, event);
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasShown) {
        }
        // Runs on every resume, not only the first, so each return to this screen is reported
        // again.
        BEvent.gaSendScreen("Activity_RestMinder");
    }
}
