/*
 * Shows server-supplied tip dialogs from JSON cached in SPHelper under "dialogtipjson". saveTip
 * stores a tip; for popType 1, it moves the gift info into "dialogupdatejson". showTip and loadTip
 * read the cache back and build an update dialog for popType 1 or a daily dialog for any other
 * value. One static CustomDialog is shared with the package's click listeners, which dismiss it.
 * The class also records new-user gift state as a packed mask, decides whether the register gift
 * dialog appears, and starts the coupon and dot-state requests.
 */
package app.dialog.tip;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.home.view.RegisterGiftDialog;
import com.torbedor.iReader.nativeBookStore.model.Result;
import com.torbedor.iReader.nativeBookStore.model.ResultStatus;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;
import com.torbedor.iReader.ui.extension.view.DotLinearLayout;

import app.bookstore.DateRangeChecker;
import app.bookstore.ImageLoaderHelper;
import app.bookstore.IntervalTimer;
import app.net.api.CouponService;

import logging.ErrorLogger;

import retrofit2.Call;

import service.TipService;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DialogTipManager {
    /**
     * dismissTip pauses this timer when it is set.
     */
    private static IntervalTimer dialogTask;
    /**
     * While this is false, loadTip always reads from the cache.
     */
    public static boolean enabled = false;
    private static AtomicBoolean pending = new AtomicBoolean(false);
    /**
     * The single tip dialog; each show call dismisses and replaces it, and the listeners in this
     * package close it.
     */
    static CustomDialog dialog;

    public static void showTip() {
        if (dialog == null || !dialog.isShowing()) {
            loadTip();
        }
    }

    public static void loadTip() {
        // Because && binds tighter than ||, this reads as (dialog exists and is hidden) or not
        // enabled. With enabled true and no dialog yet, nothing loads; with enabled false, it
        // always loads.
        if (dialog != null && !dialog.isShowing() || !enabled) {
            loadTipFromCache();
        }
    }

    public static void refreshDots(DotLinearLayout dots) {
        // The request runs asynchronously. DotStateCallback posts the result to the current
        // handler.
        new TipService()
                .fetchTip()
                .enqueue(new DotStateCallback(dots));
    }

    private static void loadTipFromCache() {
        try {
            String json = SPHelper.getInstance().getString("dialogtipjson", "");
            // An empty cache shows nothing. Malformed JSON or a missing popType is caught and
            // logged.
            if (!TextUtils.isEmpty(json)) {
                JSONObject tip = new JSONObject(json);
                int popType = tip.getInt("popType");
                if (popType == 1) {
                    showUpdateTip(tip);
                } else {
                    showDailyTip(tip);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private static void showUpdateTip(JSONObject tip) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String startTime = tip.optString("startTime");
        String endTime = tip.optString("endTime");
        // Outside the start and end range, the cached tip is erased and no dialog is built.
        if (!DateRangeChecker.isNowBetween(startTime, endTime)) {
            SPHelper.getInstance().setString("dialogtipjson", "");
            return;
        }
        dialog = new ButtonDialog(APP.getCurrActivity());
        dialog.setContentView(R.layout.dialog_update_layout);
        // The width is the display width minus 90dp; for example, a 1080px display at density 3
        // gives 810px. A height of -2 is wrap content.
        int w = DeviceInfor.DisplayWidth() - Util.dipToPixel(APP.getAppContext(), 90.0F);
        dialog.setSize(w, -2);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.update_title);
        TextView tvSubTitle = (TextView) dialog.findViewById(R.id.update_sub_title);
        ImageView ivIcon = (ImageView) dialog.findViewById(R.id.update_image);
        TextView tvContent = (TextView) dialog.findViewById(R.id.update_content);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.confirm);
        View cancel = dialog.findViewById(R.id.close);

        String title = tip.optString("title", "");
        String subTitle = tip.optString("subTitle", "");
        String text = tip.optString("content");
        String nativeUrl = tip.optString("nativeUrl");
        // The same url is saved for the update flow and given to the confirm button's
        // OpenUrlClickListener.
        SPHelper.getInstance().setString("SoftUpdateDownloadURL", nativeUrl);
        ImageLoaderHelper.loadImage(ivIcon, tip.optString("picAdds"), R.drawable.dialog_tip_default_iv);
        String btContent = tip.optString("btContent");
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
        tvContent.setText(text);
        tvConfirm.setText(btContent);
        try {
            // An empty or invalid colour string throws IllegalArgumentException. It is logged, and
            // the button keeps its layout colour.
            tvConfirm.setBackgroundColor(Color.parseColor(tip.optString("btColor")));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        try {
            tvConfirm.setTextColor(Color.parseColor(tip.optString("btTxtColor")));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        cancel.setOnClickListener(new DismissClickListener());
        tvConfirm.setOnClickListener(new OpenUrlClickListener(nativeUrl));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Clearing the cache after showing makes the update tip appear only once. The daily tip
        // leaves clearing to its close listener.
        SPHelper.getInstance().setString("dialogtipjson", "");
    }

    private static void clearTipFlags() {
        // Writes false under "dialogtipjson" and empties "dialogupdatejson". saveTip then
        // overwrites "dialogtipjson" with an empty string.
        SPHelper.getInstance().setBoolean("dialogtipjson", false);
        SPHelper.getInstance().setString("dialogupdatejson", "");
    }

    private static void showDailyTip(JSONObject tip) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String startTime = tip.optString("startTime");
        String endTime = tip.optString("endTime");
        if (!DateRangeChecker.isNowBetween(startTime, endTime)) {
            SPHelper.getInstance().setString("dialogtipjson", "");
            return;
        }
        dialog = new ButtonDialog(APP.getCurrActivity());
        dialog.setContentView(R.layout.dialog_daily_layout);
        int w = DeviceInfor.DisplayWidth() - Util.dipToPixel(APP.getAppContext(), 90.0F);
        dialog.setSize(w, -2);
        TextView tvContent = (TextView) dialog.findViewById(R.id.content);
        ImageView ivImage = (ImageView) dialog.findViewById(R.id.image);
        TextView tvBtnContent = (TextView) dialog.findViewById(R.id.btn_content);
        View cancel = dialog.findViewById(R.id.close);
        String content = tip.optString("content");
        String btContent = tip.optString("btContent");
        ImageLoaderHelper.loadImage(ivImage, tip.optString("picAdds"), R.drawable.bg_default_white);
        String nativeUrl = tip.optString("nativeUrl");
        tvContent.setText(content);
        tvBtnContent.setText(btContent);
        try {
            tvBtnContent.setBackgroundColor(Color.parseColor(tip.optString("btColor")));
        } catch (Throwable ignored) {
        }
        try {
            tvBtnContent.setTextColor(Color.parseColor(tip.optString("btTxtColor")));
        } catch (Throwable ignored) {
        }
        cancel.setOnClickListener(new CouponClickListener(nativeUrl));
        // The button listener gets both the url and the whole tip object.
        tvBtnContent.setOnClickListener(new DialogLinkClickListener(nativeUrl, tip));
        dialog.show();
        // Neither back nor an outside touch closes the dialog, so only its own buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Stores the new-user gift state from a response. A non-zero code or a missing gift returns
     * early. A missing body throws, and the exception passes to the caller.
     */
    private static void handleNewUserGift(String jsonStr) throws Exception {
        JSONObject json = new JSONObject(jsonStr);
        int code = json.optInt("code");
        if (code != 0) {
            return;
        }
        JSONObject body = json.optJSONObject("body");
        int areaVaild = body.optInt("area_vaild") == 1 ? 1 : 0;
        JSONObject gift = body.optJSONObject("new_user_gift");
        if (gift == null) {
            return;
        }
        int registerInterval = gift.optInt("register_interval");
        int isNew = gift.optInt("is_new");
        // Packs the three gift flags into 2-bit fields at bits 0, 2 and 4. For example, fir 1, sec
        // 0 and thir 1 give 1 | 0 | 16 = 17.
        int giftMask = gift.optInt("fir_gift")
                | (gift.optInt("sec_gift") << 2)
                | (gift.optInt("thir_gift") << 4);
        String area = body.optString("area");
        SPHelper.getInstance().setString("IntervalUser", Account.getInstance().getUserName());
        SPHelper.getInstance().setInt("registerInterval", registerInterval);
        SPHelper.getInstance().setInt("UserIsNew", isNew);
        SPHelper.getInstance().setInt("UserGetGiftStatus", giftMask);
        String savedArea = SPHelper.getInstance().getString("UserGetGiftArea", "");
        // The area is saved only the first time; later responses keep the stored one.
        if (TextUtils.isEmpty(savedArea)) {
            SPHelper.getInstance().setString("UserGetGiftArea", area);
        }
        boolean intervalShowed = SPHelper.getInstance().getBoolean("IntervalShow_" + registerInterval, false);
        // The home view task is posted only when the area is valid, the interval is 1 to 3 and not
        // yet shown, and an activity is current.
        if (areaVaild != 0
                && !intervalShowed
                && registerInterval >= 1
                && registerInterval <= 3
                && APP.getCurrActivity() != null) {
            IreaderApplication.getInstance().getHandler().post(new ShowHomeViewTask());
        }
    }

    public static void dismissTip() {
        if (dialogTask != null) {
            dialogTask.pause();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void saveTip(String json) {
        try {
            // For popType 1 with giftInfo, an old target version wipes both entries. A newer one
            // saves the gift info (plus giftType and giftAmount) separately and stores the tip
            // without giftInfo. popType 1 without giftInfo stores nothing, and other popTypes are
            // stored as they are.
            JSONObject tip = new JSONObject(json);
            int popType = tip.getInt("popType");
            if (popType == 1) {
                String gift = tip.optString("giftInfo");
                if (!TextUtils.isEmpty(gift)) {
                    JSONObject giftObj = new JSONObject(gift);
                    int targetVersion = giftObj.getInt("target_version");
                    // The comparison is numeric: 340043 is discarded, and 340044 or higher is
                    // kept.
                    if (targetVersion < Integer.valueOf("340044").intValue()) {
                        clearTipFlags();
                        SPHelper.getInstance().setString("dialogtipjson", "");
                    } else {
                        giftObj.put("giftType", tip.opt("giftType"));
                        giftObj.put("giftAmount", tip.opt("giftAmount"));
                        SPHelper.getInstance().setString("dialogupdatejson", giftObj.toString());
                        tip.remove("giftInfo");
                        SPHelper.getInstance().setString("dialogtipjson", tip.toString());
                    }
                }
            } else {
                SPHelper.getInstance().setString("dialogtipjson", tip.toString());
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    public static boolean showRegisterGift() {
        // Returns true only when the register gift dialog is actually shown.
        int registerInterval = SPHelper.getInstance().getInt("registerInterval", 0);
        boolean alreadyShown = SPHelper.getInstance().getBoolean("IntervalShow_" + registerInterval, false);
        if (!alreadyShown
                && registerInterval >= 1
                && registerInterval <= 3
                && hasGiftAvailable()) {
            RegisterGiftDialog dialog = new RegisterGiftDialog(APP.getCurrActivity());
            dialog.show();
            return true;
        }
        return false;
    }

    public static boolean hasGiftAvailable() {
        int giftMask = SPHelper.getInstance().getInt("UserGetGiftStatus", 0);
        // Each 2-bit field is checked for exactly 1. For example, mask 17 gives 17 & 3 = 1, which
        // is true; mask 2 gives 2, 0 and 0, which is false.
        return (giftMask & 3) == 1
                || (giftMask & 12) >> 2 == 1
                || (giftMask & 48) >> 4 == 1;
    }

    static void requestGift(String orgCode, String giftNo, String giftAmount) {
        CouponService couponService = new CouponService();
        Call<Result<ResultStatus>> call =
                couponService.obtainGiftCoupon(orgCode, giftNo, giftAmount);
        // The progress dialog is shown before the call is enqueued, so CouponRequestCallback
        // receives the result while it is up.
        APP.showProgressDialog(APP.getString(R.string.dealing_tip));
        call.enqueue(new CouponRequestCallback());
    }
}
