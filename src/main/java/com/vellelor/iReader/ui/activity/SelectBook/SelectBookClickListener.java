/*
 * Routes each click on the select-book screen to one action. The clicked view is compared by
 * identity with the activity's widget fields in a fixed order, and only the first matching branch
 * runs. Social login buttons dispatch on their tag string. The phone panel checks its input before
 * asking the activity for a code or a login. The other views open region choice, a help dialog, a
 * voice-code confirmation or the login dialog. The listener keeps no state of its own beyond the
 * activity reference.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.account.Login.ui.ChooseRegionActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;
import com.torbedor.iReader.tools.Util;

class SelectBookClickListener implements View.OnClickListener {
    final SelectBookActivity activity;

    SelectBookClickListener(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All five login buttons share this branch, and the tag alone picks the provider. A button
        // whose tag matches none of the five strings does nothing.
        if (v == activity.loginFirstButton
                || v == activity.loginSecondButton
                || v == activity.loginThirdButton
                || v == activity.wxButton
                || v == activity.lineButton) {
            if ("Facebook".equals(v.getTag())) {
                activity.loginWithFacebook();
            } else if ("Google".equals(v.getTag())) {
                activity.loginWithGooglePlus();
            } else if ("Line".equals(v.getTag())) {
                activity.loginWithLine();
            } else if ("Mail".equals(v.getTag())) {
                activity.openMailLogin();
            } else if ("Weixin".equals(v.getTag())) {
                activity.loginWithWeixin();
            }

        } else if (v == activity.moreButton) {
            // The extra login panel is inflated from its stub only while loginPanel is null, and
            // initAccountLogin runs only at that point. Later taps reuse the existing panel.
            if (activity.loginPanel == null) {
                activity.loginPanel = activity.otherLoginStub.inflate();
                activity.initAccountLogin();
            }
            activity.loginPanel.setVisibility(View.VISIBLE);
            // While the panel is visible, the mail layout and both bottom views are hidden and the
            // pager's scrollEnabled flag is cleared.
            activity.mailLoginLayout.setVisibility(View.GONE);
            activity.bottomLine.setVisibility(View.GONE);
            activity.bottomRate.setVisibility(View.GONE);
            activity.viewPager.scrollEnabled = false;


        } else if (v == activity.getCodeButton) {
            String phone = activity.phoneEdit.getText().toString();
            String regionCode = activity.regionCodeText.getText().toString();
            // An empty phone silently disables the button. The pattern accepts only one or more
            // digits, so "13800" passes, while "138-00" or "+86138" shows the invalid-phone toast.
            // The region code is passed through unchecked.
            if (TextUtils.isEmpty(phone)) {
                activity.getCodeButton.setEnabled(false);
            } else if (!phone.matches("^\\d+$")) {
                APP.showToast(R.string.invalid_phone_tip);
            } else {
                // 0: code sent by message
                activity.requestPhoneVerifyCode(regionCode, phone, 0);
            }

        } else if (v == activity.regionLayout) {
            Intent intent = new Intent(activity, ChooseRegionActivity.class);
            // The current region code is passed trimmed. The chosen region is expected back in the
            // activity's result handling under request code 1001.
            intent.putExtra("region_code", activity.regionCodeText.getText().toString().trim());
            activity.startActivityForResult(intent, 1001);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);

        } else if (v == activity.loginButton) {
            String phone = activity.phoneEdit.getText().toString();
            String code = activity.codeEdit.getText().toString();
            String regionCode = activity.regionCodeText.getText().toString();
            // An empty phone or an empty code disables the login button without a message. The
            // phone format is checked only after both fields are filled.
            if (TextUtils.isEmpty(phone)) {
                activity.loginButton.setEnabled(false);
            } else if (TextUtils.isEmpty(code)) {
                activity.loginButton.setEnabled(false);
            } else if (!phone.matches("^\\d+$")) {
                APP.showToast(R.string.invalid_phone_tip);
            } else {
                activity.loginWithPhone(AccountType.Phone, phone, code, regionCode);
                // The analytics event records the tap right after loginWithPhone returns, not the
                // outcome of the login.
                BEvent.gaEvent("SelectBookActivity", "first-login", "click1-Phone", null);
            }

        } else if (v == activity.loginProblemText) {
            SimpleMsgDialogUtil.showMsgOkDialog(activity,
                    APP.getString(R.string.login_problem),
                    APP.getString(R.string.login_problem_tip));

        } else if (v == activity.voiceLoginText) {
            String phone = activity.phoneEdit.getText().toString();
            String regionCode = activity.regionCodeText.getText().toString();
            // The phone checks match the get-code branch, except that an empty phone opens a hint
            // dialog instead of disabling a control.
            if (TextUtils.isEmpty(phone)) {
                SimpleMsgDialogUtil.showMsgOkDialog(activity,
                        APP.getString(R.string.login_phone_voice),
                        APP.getString(R.string.z_account_login_phone_number_hint));
            } else if (!phone.matches("^\\d+$")) {
                APP.showToast(R.string.invalid_phone_tip);
            } else {
                // Region code and phone are joined with no separator, so "86" and "13800" show as
                // "8613800". The voice request is made only if the user confirms in this dialog.
                SimpleMsgDialogUtil.showMsgSelectDialog(activity,
                        APP.getString(R.string.login_phone_voice),
                        String.format(APP.getString(R.string.login_voice_send_tip), regionCode + phone),
                        new SelectBookLoginVoiceListener(this, regionCode, phone));
            }

        } else if (v == activity.haveAccountText) {
            activity.showLoginDialog();
        }
    }
}
