/*
 * Reacts to verification-code sending for the phone dialog by showing toasts for progress and
 * results. On success it starts the countdown that keeps the get-code button disabled.
 */
package com.torbedor.iReader.account;

import android.os.SystemClock;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import java.util.Timer;

import app.share.SnsShare;

class PcodeSendListener implements AccountCallback3 {
    final BindPhoneDialog owner;

    PcodeSendListener(BindPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSendStart(int channel) {
        APP.showToast(R.string.login_tip_phone_pcode_sending);
    }

    @Override
    public void onSendResult(boolean result, int resultCode, int channel, int expire) {
        // 发送验证码成功
        if (result) {
            APP.showToast(R.string.login_verify_code_send_ok);
            // expire is in seconds: 60 sets the end 60000ms ahead, so the immediate first tick
            // shows 60s.
            owner.countdownEndTime = SystemClock.uptimeMillis() + expire * 1000;
            // Cancelling any earlier timer keeps only one countdown running after a resend.
            if (owner.timer != null) {
                owner.timer.cancel();
            }
            // Daemon timer whose first tick runs at once and then every 1000ms; CountdownUpdater
            // later re-enables the button and cancels the timer.
            owner.timer = new Timer(true);
            owner.timer.schedule(new CountdownTask(this), 0, 1 * 1000);

            owner.getPcodeButton.setEnabled(false);
        }
        // 发送验证码失败
        else {
            // With no mapped message, the numeric code is appended to the generic failure text;
            // for example, code 101 adds 101 to its end.
            String message = SnsShare.getLoginErrorMessage(null, resultCode);
            if (TextUtils.isEmpty(message)) {
                String statusCode = "" + resultCode;
                APP.showToast(APP.getString(R.string.login_tip_phone_sendpcode_msg_fail) + statusCode);
            } else {
                APP.showToast(message);
            }
        }
    }
}
