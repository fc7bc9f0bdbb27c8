/*
 * Shows a dimmed overlay on the activity's decor view that offers bulk chapter purchase options.
 * showWithTrack inflates the overlay, sends a signed GET for the options and shows a spinner.
 * BatchOptionsListener parses the reply, and ShowOptionsTask calls bindOptions on the UI thread to
 * fill the option slots. OptionClickListener handles a tapped slot: it closes the overlay and
 * opens a FeeWindow, which it stores in buyTask. dismiss starts the fade-out, then FadeOutListener
 * and RemoveWindowTask detach the overlay and clear windowView.
 */
package fee;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.nativeBookStore.model.ScaleSize;
import com.torbedor.iReader.nativeBookStore.ui.view.FeeShowAnimView;
import com.torbedor.iReader.tools.Util;

import http.HttpsClient;
import app.bookstore.PageTrackUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BatchFeeWindow {
    /**
     * Root of the inflated overlay, attached to decorView while shown. RemoveWindowTask sets it
     * back to null, and dismiss, postDismiss and the response listener check it before touching
     * the overlay.
     */
    View windowView;

    // view
    private View bgView;
    private FeeShowAnimView feeContainer;
    /**
     * The 250 ms fade-in and 150 ms fade-out of the background are built once in the constructor
     * and reused on every show and dismiss.
     */
    private Animation showAnim;
    private Animation hideAnim;

    Activity activity;
    String chapterId;
    String chapterUrl;
    String bookId;
    int chapterIndex;
    int bookType;
    /**
     * Purchase window opened by OptionClickListener; dismiss falls back to it once the overlay is
     * gone.
     */
    FeeWindow buyTask;
    /**
     * Keeps at most one fractional digit and drops trailing zeros, so 8.5 prints as "8.5" and 15.0
     * as "15".
     */
    private DecimalFormat discountFormat = new DecimalFormat("###.#");

    ViewGroup decorView;

    public BatchFeeWindow(Activity activity) {
        // With a null activity every field stays unset, and showWithTrack then shows nothing.
        if (activity != null) {
            this.activity = activity;
            decorView = (ViewGroup) this.activity.getWindow().getDecorView();
            showAnim = new AlphaAnimation(0f, 1.0f);
            showAnim.setDuration(250);
            hideAnim = new AlphaAnimation(1.0f, 0f);
            hideAnim.setDuration(150);

        }
    }

    /**
     * Returns true when a fade-out was started for the attached overlay. Removal is not immediate:
     * feeContainer runs its own animation, and FadeOutListener detaches the overlay when that
     * ends. With no overlay attached, the result comes from buyTask.dismissPopup when buyTask
     * exists and its isShowing flag is false; otherwise it is false.
     */
    public boolean dismiss() {
        boolean ret = false;
        if (windowView != null && windowView.getParent() != null && bgView != null) {
            ret = true;
            feeContainer.postAnimation(new FadeOutListener(this));
            bgView.startAnimation(hideAnim);
        } else if (buyTask != null && !buyTask.isShowing) {
            ret = buyTask.dismissPopup();
        }
        return ret;
    }

    /**
     * Queues the dismissal on the overlay's UI thread so that callers such as the HTTP listener
     * can use it; does nothing if the overlay is not attached.
     */
    public void postDismiss() {
        if (windowView != null && windowView.getParent() != null) {
            windowView.post(new DismissTask(this));
        }
    }

    public void showWindow(String bookId, int chapterIndex, String chapterId, String chapterUrl, int bookType) {
        showWithTrack(bookId, chapterIndex, chapterId, chapterUrl, bookType, null);
    }

    /**
     * Stores the chapter context that OptionClickListener later passes to FeeWindow. The url
     * argument is replaced by the options endpoint built from bookId.
     */
    public void showWithTrack(String bookId, int chapterIndex, String chapterID, String url, int bookType, String
            track) {
        this.chapterIndex = chapterIndex;
        this.bookId = bookId;
        this.chapterId = chapterID;
        this.chapterUrl = url;
        this.bookType = bookType;

        if (activity != null) {
            windowView = View.inflate(activity, R.layout.fee_window_chapter_more, null);
            feeContainer = (FeeShowAnimView) windowView.findViewById(R.id.fee_container);
            final View optionView = windowView.findViewById(R.id.batch_fee_container);
            final View loadingView = windowView.findViewById(R.id.loading_progress);
            bgView = windowView.findViewById(R.id.window_bg);
            bgView.setOnClickListener(new DismissClickListener(this));

            HttpsClient task = new HttpsClient(new BatchOptionsListener(this, optionView, loadingView));

            url = "https://api.bookstore.example/download/batch_options?book_id=" + this.bookId;
            String timestamp = String.valueOf(System.currentTimeMillis());

            // signed parameters of the options request
            Map<String, String> params = new HashMap<String, String>();
            params.put("book_id", this.bookId);

            if (!TextUtils.isEmpty(track)) {
                // track is URL-encoded in the query string but added raw to the signed parameters,
                // so the signature covers the unencoded value.
                url = PageTrackUtil.appendTrackParam(url, URLEncoder.encode(track));

                params.put("track", track);
            }

            params.put("timestamp", timestamp);

            // The sorted book_id, optional track and timestamp parameters are hashed. The hash
            // goes in X-ZY-Sign, alongside the same timestamp value in X-ZY-Timestamp.
            String paramStr = Util.getSortedParamStr(params);
            String sign = Security.hash(paramStr);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-ZY-Sign", sign);
            headers.put("X-ZY-Client", URL.getClientHeader());
            headers.put("X-ZY-Timestamp", timestamp);

            // windowView is assigned before the request is sent, so the listener's null check
            // passes even for a fast reply. The overlay starts with the options hidden and the
            // spinner shown until a posted task swaps them.
            task.sendGet(url, headers);
            decorView.addView(windowView);
            optionView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            bgView.startAnimation(showAnim);
            feeContainer.startShow();

        }
    }

    /**
     * Slot k (1 to 5) takes element k-1 only when the list has more than k entries, and slot 6
     * always takes the last entry. With three options, for example, slots 1 and 2 get elements 0
     * and 1, and slot 6 gets element 2. Each slot's container stores the chapter count as its
     * plain tag and the slot number under batch_fee_level; OptionClickListener reads both. An
     * empty list fills no slot but still records the page start.
     */
    final void bindOptions(ArrayList<ScaleSize> list, View windowView) {
        if (activity == null || windowView == null) return;
        final OptionClickListener clickListener = new OptionClickListener(this);
        String chapterText = null;
        // book type 2 is a cartoon
        if (bookType == 2) {
            chapterText = IreaderApplication.getInstance().getString(R.string.chapter_cartoon);
        } else {
            chapterText = IreaderApplication.getInstance().getString(R.string.chapter_txt);
        }
        // A label reads as the fee_next string, the chapter count, then the chapter or cartoon
        // word. The discount badge is made visible only when the discount is not exactly 1.
        if (list.size() > 1) {
            ScaleSize ss = list.get(0);
            TextView value = (TextView) windowView.findViewById(R.id.value_1);
            TextView discount = (TextView) windowView.findViewById(R.id.discount_1);
            View clickContainer = windowView.findViewById(R.id.click_container_1);

            value.setText(IreaderApplication.getInstance().getString(R.string.fee_next) + ss.value + chapterText);
            if (ss.discount != 1) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(formatDiscount(ss.discount));

            }

            clickContainer.setTag(ss.value);
            clickContainer.setTag(R.id.batch_fee_level, 1);
            clickContainer.setOnClickListener(clickListener);

            clickContainer.setVisibility(View.VISIBLE);
        }

        if (list.size() > 2) {
            ScaleSize ss = list.get(1);
            TextView value = (TextView) windowView.findViewById(R.id.value_2);
            TextView discount = (TextView) windowView.findViewById(R.id.discount_2);
            View clickContainer = windowView.findViewById(R.id.click_container_2);

            value.setText(IreaderApplication.getInstance().getString(R.string.fee_next) + ss.value + chapterText);
            if (ss.discount != 1) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(formatDiscount(ss.discount));

            }
            clickContainer.setTag(ss.value);
            clickContainer.setTag(R.id.batch_fee_level, 2);
            clickContainer.setOnClickListener(clickListener);
            clickContainer.setVisibility(View.VISIBLE);
        }

        if (list.size() > 3) {
            ScaleSize ss = list.get(2);
            TextView value = (TextView) windowView.findViewById(R.id.value_3);
            TextView discount = (TextView) windowView.findViewById(R.id.discount_3);
            View clickContainer = windowView.findViewById(R.id.click_container_3);

            value.setText(IreaderApplication.getInstance().getString(R.string.fee_next) + ss.value + chapterText);
            if (ss.discount != 1) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(formatDiscount(ss.discount));
            }

            clickContainer.setTag(ss.value);
            clickContainer.setTag(R.id.batch_fee_level, 3);
            clickContainer.setOnClickListener(clickListener);
            clickContainer.setVisibility(View.VISIBLE);

        }

        if (list.size() > 4) {
            ScaleSize ss = list.get(3);
            TextView value = (TextView) windowView.findViewById(R.id.value_4);
            TextView discount = (TextView) windowView.findViewById(R.id.discount_4);
            View clickContainer = windowView.findViewById(R.id.click_container_4);

            value.setText(IreaderApplication.getInstance().getString(R.string.fee_next) + ss.value + chapterText);
            if (ss.discount != 1) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(formatDiscount(ss.discount));
            }

            clickContainer.setTag(ss.value);
            clickContainer.setTag(R.id.batch_fee_level, 4);
            clickContainer.setOnClickListener(clickListener);
            clickContainer.setVisibility(View.VISIBLE);

        }

        if (list.size() > 5) {
            ScaleSize ss = list.get(4);
            TextView value = (TextView) windowView.findViewById(R.id.value_5);
            TextView discount = (TextView) windowView.findViewById(R.id.discount_5);
            View clickContainer = windowView.findViewById(R.id.click_container_5);


            value.setText(IreaderApplication.getInstance().getString(R.string.fee_next) + ss.value + chapterText);
            if (ss.discount != 1) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(formatDiscount(ss.discount));

            }

            clickContainer.setTag(ss.value);
            clickContainer.setTag(R.id.batch_fee_level, 5);
            clickContainer.setOnClickListener(clickListener);
            clickContainer.setVisibility(View.VISIBLE);
        }

        // the last option always fills the "all chapters" slot
        if (list.size() > 0) {
            // Unlike slots 1 to 5, slot 6 gets no label text here and its visibility is left
            // unchanged.
            ScaleSize ss = list.get(list.size() - 1);
            TextView discount = (TextView) windowView.findViewById(R.id.discount_6);
            View clickContainer = windowView.findViewById(R.id.click_container_6);

            if (ss.discount != 1) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(formatDiscount(ss.discount));
            }

            clickContainer.setTag(ss.value);
            clickContainer.setTag(R.id.batch_fee_level, 6);
            clickContainer.setOnClickListener(clickListener);

        }
        // Paired with umOnPageEnd in RemoveWindowTask.
        BEvent.umOnPageStart("store_bookdetails_chapters_box");
    }

    /**
     * Turns a price factor into badge text in one of two styles, chosen by the is_china_discount
     * resource. For a factor of 0.85 the first style gives 0.85*10 = "8.5" and the second gives
     * (1-0.85)*100 = "15", each followed by the fee_discount string.
     */
    private String formatDiscount(float discount) {
        String d = IreaderApplication.getInstance().getString(R.string.fee_discount);
        if (IreaderApplication.getInstance().getResources().getBoolean(R.bool.is_china_discount)) {
            return discountFormat.format(discount * 10) + d;
        } else {
            return discountFormat.format((1 - discount) * 100) + d;
        }
    }
}
