/*
 * Shows five notification switches tied to flags in ConfigMgr's general config: update, recommend,
 * activity, ticket and sign. onCreate binds and titles the switches, attaches the shared
 * NotificationSwitchListener, then copies the stored flags into the switches and sets on/off
 * content descriptions. The listener is attached before the stored states are copied in, so it is
 * already in place during those setChecked calls. The flags are read once per creation and not
 * again on resume.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

public class ActivitySettingNotification extends ActivityBase {
    Line_SwitchButton updateSwitch;
    Line_SwitchButton recommendSwitch;
    Line_SwitchButton activitySwitch;
    Line_SwitchButton ticketSwitch;
    Line_SwitchButton signSwitch;

    private ZYTitleBar titleBar;

    /**
     * One listener instance is attached to all five switches.
     */
    private ListenerViewToggle checkListener = new NotificationSwitchListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_system_notification);
        // Views are bound first, because attachListeners and clearCurrentActivity both dereference
        // the switch fields.
        initViews();
        attachListeners();
        clearCurrentActivity();
    }

    /**
     * Binds the title bar and the five switches by id and sets their titles; it sets no state.
     */
    private void initViews() {
        titleBar = (ZYTitleBar) findViewById(R.id.setting_notification_title);
        titleBar.setTitleRes(R.string.setting_notification_setting);
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");

        updateSwitch = (Line_SwitchButton) findViewById(R.id.setting_notification_update);
        recommendSwitch = (Line_SwitchButton) findViewById(R.id.setting_notification_recommend);
        activitySwitch = (Line_SwitchButton) findViewById(R.id.setting_notification_activity);
        ticketSwitch = (Line_SwitchButton) findViewById(R.id.setting_notification_ticket_reminder);
        signSwitch = (Line_SwitchButton) findViewById(R.id.setting_notification_sign_reminder);
        updateSwitch.setTitleId(R.string.setting_notification_update);
        recommendSwitch.setTitleId(R.string.setting_notification_recommend);
        activitySwitch.setTitleId(R.string.setting_notification_activity);
        ticketSwitch.setTitleId(R.string.setting_notification_ticket);
        signSwitch.setTitleId(R.string.setting_notification_sign);
    }

    /**
     * Reads each flag from the general config and checks its switch to match. It sets the on/off
     * content description for the update, recommend, activity and ticket switches only.
     */
    private void clearCurrentActivity() {
        boolean updateSwitchStatus = ConfigMgr.getInstance().getGeneralConfig().mEnableUpdateNotify;
        updateSwitch.setChecked(updateSwitchStatus);
        updateContentDesc(updateSwitch, updateSwitchStatus);
        boolean recommendSwitchStatus = ConfigMgr.getInstance().getGeneralConfig().mEnableRecommendNotify;
        recommendSwitch.setChecked(recommendSwitchStatus);
        updateContentDesc(recommendSwitch, recommendSwitchStatus);
        boolean activitySwitchStatus = ConfigMgr.getInstance().getGeneralConfig().mEnableActivityNotify;
        activitySwitch.setChecked(activitySwitchStatus);
        updateContentDesc(activitySwitch, activitySwitchStatus);
        boolean ticketSwitchStatus = ConfigMgr.getInstance().getGeneralConfig().mEnableTicketNotify;
        ticketSwitch.setChecked(ticketSwitchStatus);
        updateContentDesc(ticketSwitch, ticketSwitchStatus);
        boolean signSwitchStatus = ConfigMgr.getInstance().getGeneralConfig().mEnableSignNotify;
        signSwitch.setChecked(signSwitchStatus);
    }

    /**
     * Chooses the description key by identity comparison with the switch fields and adds /on or
     * /off from switchStatus. For example, ticketSwitch with true gets
     * "iVouchers_expiration_reminder/on"; a view that is none of the four, such as signSwitch,
     * gets no description.
     */
    void updateContentDesc(View view, boolean switchStatus) {
        if (view == updateSwitch) {
            if (switchStatus) {
                Util.setContentDesc(view, "update_reminder/on");
            } else {
                Util.setContentDesc(view, "update_reminder/off");
            }
        } else if (view == recommendSwitch) {
            if (switchStatus) {
                Util.setContentDesc(view, "recommended_content_reminder/on");
            } else {
                Util.setContentDesc(view, "recommended_content_reminder/off");
            }
        } else if (view == activitySwitch) {
            if (switchStatus) {
                Util.setContentDesc(view, "activity_reminder/on");
            } else {
                Util.setContentDesc(view, "activity_reminder/off");
            }
        } else if (view == ticketSwitch) {
            if (switchStatus) {
                Util.setContentDesc(view, "iVouchers_expiration_reminder/on");
            } else {
                Util.setContentDesc(view, "iVouchers_expiration_reminder/off");
            }
        }
    }

    /**
     * Attaches the same listener object to every switch.
     */
    private void attachListeners() {
        updateSwitch.setListenerCheck(checkListener);
        recommendSwitch.setListenerCheck(checkListener);
        activitySwitch.setListenerCheck(checkListener);
        ticketSwitch.setListenerCheck(checkListener);
        signSwitch.setListenerCheck(checkListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name on every resume, including returns from other screens.
        BEvent.gaSendScreen("ActivitySettingNotification");
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation is applied after finishing, on every close that goes through
        // finish.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
