/*
 * Drives a pay-or-download flow for a book, a chapter range or a cartoon. showDetail records the
 * request in fields, requestFee picks the fee query by downloadType, and FeeRequestCallback either
 * shows the purchase popup through showWindow or calls back into fullDownload, downloadChapter,
 * batchDownload or batchDownloadCartoon. Those handlers and the other callbacks read bookId,
 * chapterId, filePath and downloadMode from this instance, so these fields must still hold the
 * request's values when replies arrive. The popup is a view added to the activity's decor view;
 * dismissal animates it out, and RemoveWindowTask2 then detaches it and clears rootView, which is
 * what the dismiss paths check.
 */
package fee;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.UiKeys;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.nativeBookStore.fee.bean.DownloadBookBean;
import com.torbedor.iReader.nativeBookStore.fee.bean.FeeDownloadInfoBean;
import com.torbedor.iReader.nativeBookStore.fee.bean.FeeDownloadInfoChapterBean;
import com.torbedor.iReader.nativeBookStore.fee.bean.FeeInfoBean;
import com.torbedor.iReader.nativeBookStore.fee.bean.FeeResultBean;
import com.torbedor.iReader.nativeBookStore.model.CouponBean;
import com.torbedor.iReader.nativeBookStore.model.Result;
import com.torbedor.iReader.nativeBookStore.ui.view.FeeShowAnimView;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.HtmlUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import app.net.api.DownloadService;
import app.net.api.FeeTemplateService;
import app.bookstore.PageNavigator;
import app.bookshelf.builtin.BuiltInBookManager;
import comic.CartoonChapterLoader;
import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;
import download.ChapterCacheManager;
import download.ChapterDownloadManager;
import download.DownloadManager;
import download.DownloadRecordStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FeeWindow {
    private Activity activity;
    /** 系统顶层 */
    ViewGroup decorView;

    /**
     * Background layer behind the popup; it fades in with showAnim and out with hideAnim.
     */
    private View windowBg;
    private FeeShowAnimView feeContainer;
    private Animation showAnim;
    private Animation hideAnim;
    /**
     * Local book file path, taken from the url argument of showDetail; fullDownload and
     * handleBatchDownload test and delete files at this path.
     */
    private String filePath;
    /**
     * Set by showWindow and reset to null by RemoveWindowTask2. dismissPopup and dismissDelayed
     * act only while it is non-null and attached to a parent.
     */
    View rootView;
    private TextView payText;
    private TextView offerText;
    private TextView couponText;
    /**
     * Amount left to pay and the part covered by vouchers, both recomputed by updateCouponInfo.
     */
    private int needPayAmount;
    private int voucherUsed;
    /**
     * Selects both the fee request and the result handler: 3 requests the whole book, 1 a chapter,
     * 2 a batch of chapters and 4 a discrete chapter list.
     */
    int downloadType;
    /** 剩余兑换券数量 */
    private int availableCouponNum = 0 ;
    /**
     * Key of the chosen coupon, set or cleared by updateCouponInfo and sent with the batch and
     * discrete download requests.
     */
    private String couponId;
    String bookId;
    private FeeInfoBean feeInfo;
    /**
     * Multiplier applied to feeInfo.price in updateCouponInfo; it starts at 1.0, meaning no
     * reduction.
     */
    private float discountRatio = 1.0f;

    /**
     * Chapter id kept as a string from showDetail's path argument. It is parsed to an int wherever
     * a number is needed, and each caller handles parse failures in its own way.
     */
    private String chapterId;
    /**
     * 0 sends a chapter through the chapter cache manager and 2 through the cartoon loader; with
     * other values downloadChapter only dismisses.
     */
    private int downloadMode;
    /**
     * Static, so this field and the coupon list are shared by every FeeWindow instance.
     */
    public static CouponCallback couponListener;
    public static List<CouponBean> coupons ;

    /**
     * Formats with at most one decimal and no trailing zero, so 8.0 becomes 8 and 8.5 stays 8.5.
     */
    private DecimalFormat priceFormat;
    public boolean isShowing = false;

    /**
     * With a null activity, no decor view or animations are set up; showWindow then returns early,
     * so no popup can be shown.
     */
    public FeeWindow(Activity activity) {
        priceFormat = new DecimalFormat("###.#");
        if (activity != null) {
            this.activity = activity;
            this.decorView = (ViewGroup) this.activity.getWindow().getDecorView();
            showAnim = new AlphaAnimation(0.0f, 1.0f);
            showAnim.setDuration(250);
            hideAnim = new AlphaAnimation(1.0f, 0.0f);
            hideAnim.setDuration(150);
        }
    }

    /**
     * Back handling: in a cartoon reader the chapter loader is reset first. Returns true only if a
     * popup was attached and is now being dismissed.
     */
    public boolean handleBackPress() {
        if (APP.getCurrActivity() instanceof ActivityCartoon) {
            CartoonChapterLoader.getInstance().reset();
        }
        return dismissPopup();
    }

    public boolean dismissPopup() {
        // Dismissal is animated, and the view is detached later, when the container animation
        // ends, by the listener's RemoveWindowTask2. The cancel analytics event is sent on every
        // dismissal that gets this far, including ones reached through dismissDelayed.
        if (null != rootView && rootView.getParent() != null) {
            feeContainer.postAnimation(new FeeWindowAnimListener(this));
            windowBg.startAnimation(hideAnim);
            BEvent.umEvent("click_consumption_product",
                    UmengParams.buildParams("operation", "purchase_pop_cancel", "book_id", bookId));
            return true;
        } else {
            return false;
        }
    }

    public void dismissDelayed() {
        if (null != rootView && rootView.getParent() != null) {
            // Posting defers the dismissal to the view's message queue, after the caller's current
            // work. When the popup was never attached, as on the direct download paths, nothing
            // happens.
            rootView.post(new DismissWindowTask(this));
        }
    }

    /**
     * url becomes filePath and path becomes chapterId; no coupon is sent.
     */
    public void show(String bookId, int type, String url, String path, int mode, int cid) {
        showDetail(bookId, type, url, path, mode, cid, null);
    }

    public void showDetail(String bookId, final int type, String url, String path, int mode, final int cid, String couponId) {
        this.downloadType = type;
        this.bookId = bookId;
        filePath = url;
        chapterId = path;
        downloadMode = mode;
        // The request is not silent here, so a progress dialog stays up until a handler or the
        // callback hides it.
        requestFee(false, cid, couponId);
    }

    private void requestFee(final boolean silent, final int cid, String couponId) {
        if (!silent) {
            APP.showProgressDialog(APP.getString(R.string.dealing_tip));
        }

        Call<Result<FeeResultBean>> call = null;
        FeeTemplateService service = new FeeTemplateService();
        // Each downloadType maps to one service request. The reply goes to FeeRequestCallback,
        // which also receives silent and cid.
        if (downloadType == 3) {
            call = service.requestBookFee(bookId, couponId);

        } else if (downloadType == 1) {
            call = service.requestChapterFee(bookId, chapterId, couponId);

        } else if (downloadType == 2) {

            // A non-numeric chapterId is logged and treated as 0, and any id not above 0 sends
            // null as the start chapter: "12" sends "12", while "0" or "abc" sends null.
            int chapter_id = 0;
            try {
                chapter_id = Integer.parseInt(chapterId);

            } catch (NumberFormatException e) {
                LOG.I("showFeeDetailWindow", "batch startChapter id error");
            }

            if (chapter_id > 0) {
                call = service.requestBatchChapterFee(bookId, chapterId, cid, couponId);

            } else {
                call = service.requestBatchChapterFee(bookId, null, cid, couponId);
            }

        } else if (downloadType == 4) {
            call = service.requestDiscreteChapterFee(bookId, chapterId, couponId);
        }

        call.enqueue(new FeeRequestCallback(this, silent, cid));
    }

    /**
     * Recomputes the payable amount for the current fee info and an optional coupon, fills the
     * pay, offer and coupon texts, and stores needPayAmount, voucherUsed and couponId. feeInfo
     * must already be set.
     */
    private void updateCouponInfo(final CouponBean coupon) {
        int original = 0;
        if (coupon != null) {
            couponText.setText(String.format(APP.getString(R.string.fee_detail_coupon_use_status), formatDiscount(coupon.discount)));
            couponId = coupon.key;

        } else {
            couponText.setText(String.format(APP.getString(R.string.fee_detail_coupon_available_num), availableCouponNum));
            couponId = null;
        }

        // The offer is measured against the original price when the book is discounted and that
        // price is positive; otherwise it is measured against the current price.
        if (feeInfo.is_book_discounted && feeInfo.original_price > 0) {
            original = feeInfo.original_price;

        } else {
            original = feeInfo.price;
        }

        // The cast happens before the division, so the price is rounded down to a multiple of 6,
        // and anything under 6 becomes free. A price of 100 at ratio 1.0 gives 100 / 6 * 6 = 96,
        // while 5 gives 0.
        int price = (int) (feeInfo.price * discountRatio) / 6 * 6;
        if (price < 6) {
            price = 0;
        }

        // Vouchers cover as much as they can. With a price of 96 and a balance of 40, 56 is left
        // to pay and 40 is used; a balance of 96 or more pays it all and uses exactly 96.
        if (feeInfo.is_vouchers_allowed) {
            if (feeInfo.vouchers_balance <= 0) {
                needPayAmount = price;
                voucherUsed = 0;
                payText.setText(HtmlUtil.fromHtml(String.format(APP.getString(R.string.fee_detail_coupon_need_pay_i), needPayAmount)));

            } else if (feeInfo.vouchers_balance < price) {
                needPayAmount = price - feeInfo.vouchers_balance;
                voucherUsed = feeInfo.vouchers_balance;
                payText.setText(HtmlUtil.fromHtml(String.format(APP.getString(R.string.fee_detail_coupon_need_pay_iv), needPayAmount, voucherUsed)));

            } else {
                needPayAmount = 0;
                voucherUsed = price;
                payText.setText(HtmlUtil.fromHtml(String.format(APP.getString(R.string.fee_detail_coupon_need_pay_v), voucherUsed)));
            }

        } else {
            needPayAmount = price;
            voucherUsed = 0;
            payText.setText(HtmlUtil.fromHtml(String.format(APP.getString(R.string.fee_detail_coupon_need_pay_i), needPayAmount)));
        }

        // With an original price of 100 and a price of 96, the offer line shows 4; a zero or
        // negative offer hides the line.
        int offer = original - price;
        if (offer > 0) {
            offerText.setVisibility(View.VISIBLE);
            offerText.setText(String.format(APP.getString(R.string.fee_detail_coupon_offer), offer));

        } else {
            offerText.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the popup, attaches it to the decor view and starts the show animations, doing
     * nothing once the activity is gone or finishing. rootView is replaced on each call. The
     * page-start event here is paired with the page-end event in RemoveWindowTask2.
     */
    void showWindow(final int cid, final FeeResultBean result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        FeeInfoBean feeInfo = result.fee_info;

        List<CouponBean> vouchers = result.voucher_list;
        rootView = View.inflate(activity, R.layout.new_fee_window_detail_fenai, null);
        feeContainer = (FeeShowAnimView) rootView.findViewById(R.id.fee_container);
        rootView.findViewById(R.id.new_order_close).setOnClickListener(new CloseClickListener(this));
        windowBg = rootView.findViewById(R.id.window_bg);
        windowBg.setOnClickListener(null);

        decorView.addView(rootView);
        windowBg.startAnimation(showAnim);
        feeContainer.startShow();

        ((Button) rootView.findViewById(R.id.new_order_recharge)).setOnClickListener(new RechargeClickListener(this));
        BEvent.umOnPageStart("store_bookdetails_order_box");
    }

    /**
     * Recharge action: dismissWithStats opens the VIP home and closes the popup, then the
     * transition animation is set and the recharge event is logged.
     */
    final void goRecharge() {
        dismissWithStats();
        Util.overridePendingTransition(activity, R.anim.anim_slide_item_in, R.anim.anim_slide_item_out);
        BEvent.umEvent("click_consumption_product",
                UmengParams.buildParams("operation", "purchase_pop_recharge", "book_id", bookId));
    }

    public interface CouponCallback
    {
        void onCouponSelected(CouponBean couponBean);
    }

    void handleFullDownload(final FeeDownloadInfoBean downloadInfo) {
        fullDownload(downloadInfo);
    }

    /**
     * Handles a purchased whole book. It hides the progress dialog first, and most branches end by
     * dismissing the popup, either directly or through confirmDownloadPack.
     */
    private void fullDownload(final FeeDownloadInfoBean downloadInfo) {
        APP.hideProgressDialog();
        try {
            // Cartoon mode: a chapterId that fails to parse is logged and opens chapter 0. Inside
            // the cartoon reader, the loader is reset and message 910028 is sent instead of
            // opening the cartoon again.
            if (downloadMode == 2) {
                int chapterCid = 0;
                try {
                    chapterCid = Integer.parseInt(chapterId);

                } catch (Exception e) {
                    LOG.E("fullDownload", e.getMessage());
                }

                if (APP.getCurrActivity() instanceof ActivityCartoon) {
                    CartoonChapterLoader.getInstance().reset();
                    APP.sendEmptyMessage(910028);

                } else {
                    CartoonUtils.openCartoon(Integer.parseInt(bookId), chapterCid, 1);
                }

                dismissDelayed();
                return;
            }

            // A book file already on disk is not downloaded again here. Its details go into a JSON
            // object, and the user is asked to confirm through confirmDownloadPack.
            if (FILE.isExist(filePath)) {
                try {
                    JSONObject map = new JSONObject();
                    map.put("bookId", bookId);
                    map.put("filePathName", filePath);
                    map.put("feeURL", "");
                    map.put("downloadURL", downloadInfo.url);
                    map.put("Version", downloadInfo.drm_version);
                    map.put("getDrmAuth", downloadInfo.is_need_drm);
                    confirmDownloadPack(map);

                } catch (Exception e) {
                    LOG.E("fullDownload", e.getMessage());
                }
                return;
            }

            // An existing task for the same path only produces a toast and a log line; the task is
            // still added below.
            if (!TextUtils.isEmpty(filePath) && DownloadManager.getInstance().hasTask(filePath)) {
                APP.showToast(R.string.downloadeding);
                UiKeys.log("toast2Log", filePath + " " + APP.getString(R.string.downloadeding));
            }

            HashMap<String, Object> extParam = new HashMap<String, Object>();
            extParam.put("getDRMAuth", downloadInfo.is_need_drm);
            extParam.put("bookVersion", downloadInfo.drm_version);

            String downloadKey = DownloadManager.getInstance().addTask(Integer.parseInt(bookId), filePath, downloadInfo.file_size, "", downloadInfo.url, extParam);
            // The opening progress is shown only for a task that is neither running nor paused.
            if (!DownloadManager.getInstance().isRunning(downloadKey) && !DownloadManager.getInstance().isPaused(downloadKey)) {
                DownloadManager.showProgress(APP.getString(R.string.opening_tip), filePath);
            }

            // The current text reader activity is finished once the download is queued.
            if (APP.getCurrActivity() instanceof Activity_BookBrowser_TXT) {
                APP.getCurrActivity().finish();
            }

        } catch (Exception e) {
            LOG.E("fullDownload", e.getMessage());
        }

        dismissDelayed();
    }

    /**
     * The chapter id goes in the second argument only when it parses to a positive number,
     * otherwise null is sent; cid and the coupon chosen in updateCouponInfo follow it. The fee
     * result travels with the callback so that handleBatchDownload can read the price and chapter
     * range from it.
     */
    void batchDownload(final int cid, final FeeResultBean result) {
        DownloadService service = new DownloadService();
        int chapter_id = 0;
        try {
            chapter_id = Integer.parseInt(chapterId);

        } catch (NumberFormatException e) {
            LOG.E("batchDownload", e.getMessage());
        }

        String couponId = null;
        if (chapter_id > 0) {
            couponId = chapterId;

        }

        service.requestBatchDownload(bookId, couponId, cid, this.couponId).enqueue(new BatchDownloadCallback(this, result));
    }

    /**
     * Chapter-divided results become cartoon downloads, and other results become a single pack
     * download through ChapterDownloadManager. Non-OK results download nothing, and every path,
     * including exceptions, dismisses the popup at the end.
     */
    void handleBatchDownload(Response<Result<DownloadBookBean>> response, final FeeResultBean result) {
        APP.hideProgressDialog();
        try {
            if (response == null || response.body() == null) {
                dismissDelayed();
                return;
            }

            Result body = response.body();
            if (body.isOk()) {
                DownloadBookBean downloadBook = (DownloadBookBean) body.body;
                if(downloadBook.is_chapter_divided) {
                    List<FeeDownloadInfoChapterBean> chapters = downloadBook.chapters;
                    batchDownloadCartoon(chapters);

                } else {
                    String url = downloadBook.url;
                    if (!TextUtils.isEmpty(filePath)) {
                        // When a temp file exists for filePath and the network type is not -1, the
                        // cache file and the book file are deleted before the pack task is added.
                        if (FILE.isExist(PATH.getBookTempPath(filePath)) && Device.getNetType() != -1) {
                            FILE.delete(PATH.getBookCachePath(filePath));
                            FILE.delete(filePath);
                        }
                    }

                    url = BuiltInBookManager.getInstance().appendImageSourceParam(url, Integer.parseInt(bookId));
                    // In the text reader a toast is shown; on other screens a progress dialog is
                    // shown.
                    if (APP.getCurrActivity() instanceof Activity_BookBrowser_TXT) {
                        APP.showToast(APP.getString(R.string.pack_accept_success));
                    } else {
                        APP.showProgressDialog(APP.getString(R.string.dealing_tip));
                    }

                    int price = 0;
                    int startCid = 0;
                    int endCid = 0;

                    // The price and chapter range come from fee_info when it is present. Otherwise
                    // the range comes from download_info and the price stays 0.
                    FeeInfoBean fee = result.fee_info;
                    if (fee != null) {
                        price = fee.price;
                        startCid = fee.start_chapter_id;
                        endCid = fee.end_chapter_id;

                    } else {
                        startCid = result.download_info.start_chapter_id;
                        endCid = result.download_info.end_chapter_id;
                    }

                    ChapterDownloadManager.getInstance().addTask(Integer.parseInt(bookId), String.valueOf(price), startCid, endCid, "", url,
                        filePath);
                }
            }

        } catch (Exception e) {
            LOG.E("handleBatchDownload", e.getMessage());
        }

        dismissDelayed();
    }

    void onChapterReady(String url, boolean isShowMsg) {
        downloadChapter(url, isShowMsg);
    }

    /**
     * Downloads or opens the single chapter in chapterId. A non-numeric chapterId throws, is
     * logged, and leads straight to dismissal.
     */
    private void downloadChapter(final String url, boolean isShowMsg) {
        APP.hideProgressDialog();
        try {
            int cid = Integer.parseInt(chapterId);
            if (downloadMode == 0) {
                // The chapter path index is one below the chapter id, so chapterId "5" gives index
                // 4. An existing task for that path is removed along with its record, so the new
                // task replaces it.
                String path = PATH.getChapterPath(Integer.parseInt(bookId), cid - 1);
                if (ChapterCacheManager.getInstance().hasTask(path)) {
                    DownloadRecordStore.getInstance().remove(path);
                    ChapterCacheManager.getInstance().removeTask(path);
                }
                ChapterCacheManager.showProgress(APP.getString(R.string.opening_tip), path);
                ChapterCacheManager.getInstance().addTask(Integer.parseInt(bookId), cid - 1, filePath, null, url);

            } else if (downloadMode == 2) {
                // In the cartoon reader, the chapter is loaded there and opened only when a file
                // name came back and isShowMsg is false, the value FeeRequestCallback passes for a
                // chapter already recorded as downloaded.
                if (APP.getCurrActivity() instanceof ActivityCartoon) {
                    String chapterCartoonFile = CartoonChapterLoader.getInstance().loadChapter(url, bookId, cid, true);
                    if (!isShowMsg && !TextUtils.isEmpty(chapterCartoonFile)) {
                        CartoonChapterLoader.getInstance().openChapter(chapterCartoonFile);
                    }
                } else {
                    CartoonUtils.openCartoon(Integer.parseInt(bookId), cid, 1);
                }
            }

        } catch (Exception e) {
            LOG.E("handleChapterDownload", e.getMessage());
        }

        dismissDelayed();
    }

    /**
     * Asks for the discrete chapter list with the current chapterId and coupon;
     * ChapterListCallback queues the chapters and dismisses the popup.
     */
    private void requestBatchInfo() {
        DownloadService service = new DownloadService();
        service.requestDiscreteDownload(bookId, chapterId, couponId).enqueue(new ChapterListCallback(this));
    }

    /**
     * Queues one cartoon download per chapter, with URL parameters appended to each URL, then
     * opens the full download view. A null or empty list does nothing. Unlike the other handlers,
     * it does not dismiss the popup itself.
     */
    void batchDownloadCartoon(List<FeeDownloadInfoChapterBean> chapters) {
        if (chapters == null) {
            return;
        }

        try {
            int size = chapters.size();
            if(size > 0) {
                ArrayList<DownloadTask2> downloadList = new ArrayList<DownloadTask2>();
                for(int i = 0; i < size; i++) {
                    int cid = chapters.get(i).id;
                    String url = chapters.get(i).url;
                    url = URL.appendURLParam(url);
                    downloadList.add(CartoonDownloadManager.getInstance().createTask(bookId, cid, "", url));
                }

                CartoonDownloadManager.getInstance().addTasks(bookId, downloadList);
                CartoonUtils.openCartoonDownloadFull(bookId, "", 1, true);
            }

        } catch (Exception e) {
            LOG.E("batchDownloadCartoon", e.getMessage());
        }
    }

    /**
     * Closes the popup before asking the user. The text reader and other screens get different
     * prompt strings and listeners, and each listener receives extData.
     */
    private void confirmDownloadPack(JSONObject extData) {
        dismissDelayed();
        if (APP.getCurrActivity() instanceof Activity_BookBrowser_TXT) {
            APP.showTwoLineDialog(APP.getString(R.string.tanks_tip), APP.getString(R.string.down_chap2Pack),
                new OpenBookDialogListener(this), extData);
        } else {
            APP.showTwoLineDialog(APP.getString(R.string.tanks_tip), APP.getString(R.string.redown_exist_book),
                new OpenBookMessageListener(this), extData);
        }
    }

    /**
     * Chinese style shows tenths, so 0.8 gives 8 and 0.85 gives 8.5; the other style shows the
     * percentage off, so 0.8 gives 20.
     */
    private String formatDiscount(float discount) {
        String suffix = APP.getString(R.string.fee_discount);
        if (APP.getResources().getBoolean(R.bool.is_china_discount)) {
            return priceFormat.format(discount * 10)  + suffix;

        } else {
            return priceFormat.format((1 - discount) * 100) + suffix;
        }
    }

    /**
     * In the cartoon reader, message 11200000 is sent first; the VIP home is then opened and the
     * popup dismissed. Returns whether a popup was attached.
     */
    public boolean dismissWithStats() {
        if(APP.getCurrActivity() instanceof ActivityCartoon) {
            APP.sendEmptyMessage(11200000);
        }
        PageNavigator.openVipHome(activity);
        return dismissPopup();
    }
}
