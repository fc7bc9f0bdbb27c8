/*
 * Remembers which sign-in method was last used and points at it on the login screen. The method
 * key is written both to a file in the backup directory and to the "login_save" preference. Reads
 * use the preference and fall back to the file only when the preference value is empty.
 * getLastLoginType maps stored keys to type names, which choose the record icon and act as the
 * view tag for finding the anchor button. attachRecorderPopup registers a one-shot layout listener
 * that builds and shows the popup and stores it in recorderPopup, so that dismissRecorderPopup can
 * close it later.
 */
package com.torbedor.iReader.account.Login.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.image.StringUtils;
import logging.ErrorLogger;
import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.io.FileInputStream;

public class LoginRecordHelper {
    public static final String FACEBOOK = "Facebook";
    public static final String LINE = "Line";
    public static final String GOOGLE = "Google";
    public static final String WEIXIN = "Weixin";
    public static final String PHONE = "Phone";
    public static final String MAIL = "Mail";
    /**
     * Held in memory by setSavedAccount until saveAccountToDisk persists it; because it is static,
     * every instance shares it.
     */
    public static String savedAccount = "";


    PopupWindow recorderPopup;


    public static void setSavedAccount(String account) {
        savedAccount = account;
    }

    public static void saveAccountToDisk() {
        // Nothing is written while savedAccount is empty, so any value saved earlier is kept.
        if (!TextUtils.isEmpty(savedAccount)) {
            File file = getSaveFile();
            StringUtils.writeString(file, savedAccount);
            SPHelper.getInstance().setString("login_save", savedAccount);
        }
    }

    /**
     * Unlike saveAccountToDisk, this writes without checking, so an empty value replaces whatever
     * was stored.
     */
    public static void saveAccount(String account) {
        File file = getSaveFile();
        StringUtils.writeString(file, account);
        SPHelper.getInstance().setString("login_save", account);
    }

    public static void setRecorderIcon(ImageView imageView) {
        String type = getLastLoginType();
        // Any type with no matching case, including stored keys that getLastLoginType passes
        // through, falls back to the edit icon.
        switch (type) {
            case FACEBOOK:
                imageView.setImageResource(R.drawable.login_recoder_facebook);
                break;
            case LINE:
                imageView.setImageResource(R.drawable.login_recoder_line);
                break;
            case GOOGLE:
                imageView.setImageResource(R.drawable.login_recoder_google);
                break;
            case MAIL:
                imageView.setImageResource(R.drawable.login_recoder_mail);
                break;
            case WEIXIN:
                imageView.setImageResource(R.drawable.login_recoder_wechat);
                break;
            case PHONE:
                imageView.setImageResource(R.drawable.login_recoder_phone);
                break;
            default:
                imageView.setImageResource(R.drawable.user_info_edit);
                break;
        }
    }

    private static String getLastLoginType() {
        String lastAccount = readSavedAccount();
        String type;
        // Known stored keys become type names, and any other value is returned unchanged, so it
        // can still match a constant directly; for example, a stored "Mail" passes through as
        // MAIL.
        switch (lastAccount) {
            case "facebook":
                type = LoginRecordHelper.FACEBOOK;
                break;
            case "line":
                type = LoginRecordHelper.LINE;
                break;
            case "google_plus":
                type = LoginRecordHelper.GOOGLE;
                break;
            case "email":
                type = LoginRecordHelper.MAIL;
                break;
            case "weixin":
                type = LoginRecordHelper.WEIXIN;
                break;
            case "Phone":
                type = LoginRecordHelper.PHONE;
                break;
            default:
                type = lastAccount;
                break;
        }
        return type;
    }

    public void attachRecorderPopup(Activity activity, boolean isMail) {

        // The preference is read here with an empty default, so no popup is shown when nothing was
        // saved.
        final String lastAccount = SPHelper.getInstance().getString("login_save", "");
        // Any popup from an earlier call is dismissed first, so at most one stays on screen.
        if (recorderPopup != null) {
            recorderPopup.dismiss();
        }
        if (!TextUtils.isEmpty(lastAccount)) {
            // A 10 dp margin, passed only to the mail-layout listener, which moves the popup left
            // of the anchor's right edge by this amount.
            final int offset = Util.dipToPixel(IreaderApplication.getInstance(), 10);
            try {
                // When isMail is false, the code searches mail_login_layout and aligns the popup
                // to the anchor's right edge; when true, it searches other_login_layout and
                // centres the popup below the anchor.
                if (!isMail) {
                    final View container = activity.findViewById(R.id.mail_login_layout);
                    // The anchor is found by a view tag equal to the type name, so buttons must
                    // carry those tags; if nothing matches, no popup appears.
                    final View anchor = container.findViewWithTag(getLastLoginType());
                    if (anchor != null) {
                        // The popup is built in the listener, not here, because it is placed from
                        // the anchor's on-screen rectangle, which is valid only after layout.
                        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new RecorderLayoutListener(this, anchor, activity, container, offset));
                    }
                } else {
                    final View container = activity.findViewById(R.id.other_login_layout);
                    final View anchor = container.findViewWithTag(getLastLoginType());
                    if (anchor != null) {
                        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new RecorderOtherLayoutListener(this, anchor, activity, container));
                    }
                }
            } catch (Exception e) {
                ErrorLogger.error(e);
            }

        }


    }

    private static String readSavedAccount() {

        String account = SPHelper.getInstance().getString("login_save", " ");


        // The file is read only when the preference value is empty; read errors are ignored and
        // leave that value in place.
        if (TextUtils.isEmpty(account)) {
            try {
                File file = getSaveFile();
                account = StringUtils.readString(new FileInputStream(file));
            } catch (Exception e) {
            }
        }
        return account;
    }

    private static File getSaveFile() {
        // The backup directory path is joined directly with "login", so it must already end with a
        // separator.
        return new File(PATH.getBackupDir() + "login");
    }

    public void dismissRecorderPopup() {
        // Dismisses only a popup that exists and is showing; the reference itself is kept.
        if (recorderPopup != null && recorderPopup.isShowing()) {
            recorderPopup.dismiss();
        }
    }


}
