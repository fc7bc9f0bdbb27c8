/*
 * Decides whether the reader may show a chapter and recovers when it may not. When the ebkDRM
 * preference is off, checkToken only queues the chapter file for download. When it is on,
 * checkToken verifies a cached result; a failed cache check leads to requestToken, and
 * TokenRequestCallback verifies the fresh reply with isHaveResult false. If a fresh reply fails,
 * ErrorDialogTask shows an alert whose buttons retry, open the order screen or close the reader.
 * Every helper compares against the shared activity field, which release() sets to null.
 */
package com.torbedor.iReader.core.drm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

import drmauth.DrmAuthResult;
import app.image.TimeFormatter;

public class EbkDrmChecker {
    private static final String DRM_TAG = "EbkDRM";
    /**
     * Last chapter that passed verification; checkToken skips it on repeat calls. -1 means none
     * yet.
     */
    private int chapterId = -1;
    Activity_BookBrowser_TXT activity;

    private EbkDrmChecker(Activity_BookBrowser_TXT activityBook) {
        this.activity = activityBook;
    }

    public static EbkDrmChecker create(Activity_BookBrowser_TXT activityBook) {
        return new EbkDrmChecker(activityBook);
    }

    // 校验drm是否合法
    public void checkToken(int bookId, int chapterId) {
        LOG.I(DRM_TAG, "checkEbkDrmToken bookId,chapterId");
        // A non-positive bookId or a negative chapterId is ignored silently.
        if (bookId <= 0 || chapterId < 0) {
            return;
        }

        if (!SPHelper.getInstance().getBoolean("ebkDRM", false)) {
            if (!FILE.isExist(DrmFileUtil.chapterEbkPath(bookId, chapterId))) {
                DrmDownloadQueue.enqueueChapter(bookId, chapterId);
            }
        } else {
            if (chapterId != this.chapterId) {// 当前页已经检查过，不再检查
                DrmAuthResult drmAuthResult = DRMHelper.loadChapterDrmResult(bookId, chapterId);
                // Bit 0 of status marks a usable result. Cached results are verified with
                // isHaveResult true, so any mismatch re-requests a token instead of showing an
                // error.
                if ((drmAuthResult.status & 1) == 1) {
                    verifyToken(bookId, chapterId, drmAuthResult, true);
                } else {
                    requestToken(bookId, chapterId);
                }
            }
        }
    }

    // 获取drm数据流程
    final void requestToken(int bookId, int chapterId) {
        LOG.I(DRM_TAG, "requestEbkDrmToken");
        APP.showProgressDialog(APP.getString(R.string.dealing_tip));
        DRMHelper.requestChapterDrm(bookId, chapterId, new TokenRequestCallback(this, bookId, chapterId));
    }

    // 请求token回来，或者 从缓存里获取token，都需要校验
    boolean verifyToken(int bookId, int chapterId, DrmAuthResult auth, boolean isHaveResult) {
        // Returns true only when access is granted and remembers the chapter. On failure it either
        // requests again (cached result) or posts a dialog: type 1 offers a retry, type 2 offers
        // the order screen.
        LOG.I(DRM_TAG, "verifyEbkDrmToken");

        boolean verify = false;
        if ((auth.status & 1) == 1) {
            if (!Account.getInstance().getUserName().equals(auth.userName)) {
                // 缓存数据，需要更新Token。否则提示用户
                if (isHaveResult) {
                    requestToken(bookId, chapterId);
                } else {
                    showErrorAsync(1, APP.getString(R.string.ebk_drm_user_not_match), bookId, chapterId);
                }
            } else if (chapterId >= auth.freeChapterCount || auth.bookId != bookId) {
                // A whole-book result for this book that needs no purchase skips the chapter-match
                // and purchase checks but still faces the expiry check.
                boolean isTrial = auth.isWholeBook() && !auth.needPurchase && auth.bookId == bookId;
                // 非试读
                if (!isTrial) {
                    // 缓存数据，需要更新Token
                    if (auth.bookId != bookId || auth.chapterId != chapterId) {
                        if (isHaveResult) {
                            requestToken(bookId, chapterId);
                        } else {
                            showErrorAsync(1, APP.getString(R.string.ebk_drm_chapter_not_match), bookId, chapterId);
                        }
                        return verify;
                    }

                    // 缓存数据，未购买需要更新Token
                    if (auth.needPurchase) {
                        if (isHaveResult) {
                            requestToken(bookId, chapterId);
                        } else {
                            showErrorAsync(2, APP.getString(R.string.ebk_drm_not_purchase), bookId, chapterId);
                        }
                        return verify;
                    }
                }

                long nowTime = core.getTimeStamp();
                long overTime = TimeFormatter.parseTime(auth.expireTime);
                // A parsed expiry of 0 is reported as an invalid expiry time, not as an expired
                // one.
                if (overTime == 0) {
                    if (isHaveResult) {
                        requestToken(bookId, chapterId);
                    } else {
                        showErrorAsync(1, APP.getString(R.string.ebk_drm_expire_time_invalid), bookId, chapterId);
                    }
                } else if (overTime < nowTime) {
                    if (isHaveResult) {
                        requestToken(bookId, chapterId);
                    } else {
                        showErrorAsync(2, APP.getString(R.string.ebk_drm_has_expired), bookId, chapterId);
                    }
                } else {
                    this.chapterId = chapterId;
                    verify = true;
                }
            } else {
                this.chapterId = chapterId;
                verify = true;
            }
        } else {
            if (isHaveResult) {
                requestToken(bookId, chapterId);
            } else {
                // A status without bit 0 shows status and errorCode through the
                // ebk_drm_get_error_code format.
                showErrorAsync(1, String.format(APP.getString(R.string.ebk_drm_get_error_code), auth.status, auth.errorCode), bookId, chapterId);
            }
        }
        return verify;
    }

    void showErrorAsync(int type, String content, int bookId, int chapterId) {
        // The dialog is deferred to the application handler; the activity check happens later in
        // ErrorDialogTask.run, not here.
        IreaderApplication.getInstance().getHandler().post(new ErrorDialogTask(this, content, type, bookId, chapterId));
    }

    void showAlertDialog(Context context, String title, String content, Listener_CompoundChange listener) {
        if (context == null)
            return;

        ButtonDialog dialog = new ButtonDialog(context);

        ViewGroup centerView;
        try {
            // If inflation throws or returns null, no dialog is shown and the listener is never
            // called.
            centerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.alert_txt_base, null);
            if (centerView == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        dialog.setCenterContentDefault(centerView);
        dialog.setBarTitle(title);

        TextView tvContent = (TextView) centerView.findViewById(R.id.delete_source_show);
        tvContent.setText(content);

        Boolean[] ints = new Boolean[] { false, true };
        dialog.setButtons(R.array.alert_btn_d, ints, APP.getResources().getColor(R.color.color_font_default_title_dialog), APP.getResources().getColor(R.color.color_font_default_hint_dialog), APP.getResources().getColor(R.color.color_font_default_hint_dialog));
        dialog.setCompoundChangeListener(new DialogDismissListener(this, dialog, listener));
        // Touch outside and cancel are disabled, so only a button closes the dialog; Back goes to
        // BackKeyListener, which closes the reader.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.show();
    }

    /**
     * After this, pending dialog tasks and listeners see a null activity and skip their work.
     */
    public void release() {
        // 防止弹出窗口持有activity对象导致内存泄露，造成界面闪退
        activity = null;
    }
}
