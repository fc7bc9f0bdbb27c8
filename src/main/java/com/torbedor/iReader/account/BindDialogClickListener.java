/*
 * Routes every click in the phone dialog by comparing the clicked view with the owner's fields.
 * The region field opens a region popup, and the get-code button opens a popup choosing the
 * verification type (SMS or phone). The OK button validates input and starts a bind or a login,
 * and the two problem labels show a tip or notify the owner's listener. All state lives on the
 * BindPhoneDialog it holds.
 */
package com.torbedor.iReader.account;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Login.ui.RegionInfo;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

class BindDialogClickListener implements View.OnClickListener {
    final BindPhoneDialog owner;

    BindDialogClickListener(BindPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.regionCountry) {
            int position[] = new int[2];
            owner.regionCountry.getLocationInWindow(position);
            // The list is rebuilt and stored on the owner before the popup opens, because
            // RegionItemClickListener reads rows from owner.regionList by position.
            owner.regionList = owner.buildRegionList();
            int popupWidth = Util.dipToPixel(APP.getAppContext(), BindPhoneDialog.POPUP_WIDTH_DP);
            int popupHeight = Util.dipToPixel(APP.getAppContext(), BindPhoneDialog.POPUP_HEIGHT_DP);
            int popupPaddingRight = 20;
            // Puts the popup's right edge 20dp inside the content's right edge. At density 2 with
            // content 1000px wide, popupWidth 280 and padding 40 give xoff 680.
            int xoff = owner.contentView.getWidth() - popupWidth - Util.dipToPixel(APP.getAppContext(), popupPaddingRight);
            int yoff = Util.dipToPixel(APP.getAppContext(), 27);
            // showRegionPopup toggles, so a click while a popup is showing only closes it.
            owner.showRegionPopup(APP.getCurrActivity(), owner.barLayout, popupWidth, popupHeight, xoff, yoff,
                    owner.regionList, new RegionItemClickListener(this));
        } else if (v == owner.getPcodeButton) {
            String phone = owner.phoneInput.getText().toString();
            String regionCode = owner.regionCode.getText().toString();
            // Only emptiness is checked here; the digits-only check happens in requestPcode.
            if (TextUtils.isEmpty(phone)) {
                APP.showToast(R.string.z_account_login_phone_number_hint);
            } else {
                int popupWidth = Util.dipToPixel(APP.getAppContext(), BindPhoneDialog.POPUP_WIDTH_DP);
                int popupPaddingRight = 20;
                int xoff = owner.contentView.getWidth() - popupWidth - Util.dipToPixel(APP.getAppContext(), popupPaddingRight);
                int yoff = Util.dipToPixel(APP.getAppContext(), 92);
                // Verification types reuse RegionInfo rows. Only the localized name is shown, and
                // the row position picks the send channel.
                List<RegionInfo> verifyTypes = new ArrayList<RegionInfo>();
                verifyTypes.add(new RegionInfo("", APP.getString(R.string.verify_code_type_sms), "1"));
                verifyTypes.add(new RegionInfo("", APP.getString(R.string.verify_code_type_phone), "2"));
                // Phone and region code are captured now, so edits made while the popup is open do
                // not reach the request.
                owner.showRegionPopup(APP.getCurrActivity(), owner.barLayout, popupWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT, xoff, yoff, verifyTypes,
                        new VerifyTypeClickListener(this, phone, regionCode));
            }
        } else if (v == owner.okButton) {
            String phone = owner.phoneInput.getText().toString();
            String pcode = owner.pcodeInput.getText().toString();
            String regionCode = owner.regionCode.getText().toString();
            // Checks run in order: empty phone, empty code, then digits only. Only the first
            // failing check shows a toast.
            if (TextUtils.isEmpty(phone)) {
                APP.showToast(R.string.z_account_login_phone_number_hint);
            } else if (TextUtils.isEmpty(pcode)) {
                APP.showToast(R.string.z_account_login_verify_code_hint);
            } else if (!phone.matches("^\\d+$")) {
                APP.showToast(R.string.invalid_phone_tip);
            } else {
                // Any mode other than MODE_NORMAL logs in instead of binding. onSubmitted fires as
                // soon as the request starts, not when its result arrives.
                if (owner.mode == BindPhoneDialog.MODE_NORMAL) {
                    owner.requestPhoneBind(phone, regionCode, pcode);
                } else {
                    owner.requestPhoneLogin(phone, regionCode, pcode);
                    if (owner.listener != null) {
                        owner.listener.onSubmitted();
                    }
                }
            }
        } else if (v == owner.bindProblemTitle) {
            // In MODE_THIRD_PARTY the label is relabelled by initView and hands the click to the
            // listener; with no listener the click does nothing.
            if (owner.mode == BindPhoneDialog.MODE_NORMAL) {
                APP.showToast(R.string.login_problem_tip);
            } else if (owner.mode == BindPhoneDialog.MODE_THIRD_PARTY && owner.listener != null) {
                owner.listener.onProblemClick();
            }
        } else if (v == owner.loginProblemTitle) {
            // initView sets this label to GONE in both modes.
            APP.showToast(R.string.login_problem_tip);
        }
    }
}
