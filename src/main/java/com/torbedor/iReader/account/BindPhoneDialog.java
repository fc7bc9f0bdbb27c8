/*
 * Shows a dialog for entering a phone number, region and verification code, and either binds the
 * phone to the current account or logs in with it. create sets the mode, and show stores the
 * callbacks and builds the views. The package-private view fields, regionList, regionPopup, timer
 * and countdownEndTime are shared with the helper listener classes that reach back into this
 * object. Code sending goes through PhoneLoginHelper, and binding and login go through fresh
 * AccountManager instances. dismiss closes the popup and the dialog, cancels the timer and
 * detaches callbacks from pending requests.
 */
package com.torbedor.iReader.account;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Login.ui.RegionInfo;
import com.torbedor.iReader.account.Login.ui.RegionRegistry;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;
import com.torbedor.iReader.ui.extension.pop.BasePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

public class BindPhoneDialog {
    /**
     * MODE_NORMAL binds a phone number. MODE_THIRD_PARTY turns the dialog into a phone login that
     * cannot be cancelled, with back key, outside touch and problem clicks routed to the listener.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_THIRD_PARTY = 2;
    /**
     * Inflated layout; BindDialogClickListener reads its width to place popups.
     */
    View contentView;
    int mode = MODE_NORMAL;
    /**
     * Popup sizes in dp, converted to pixels by the click listener.
     */
    public static final int POPUP_WIDTH_DP = 140;
    public static final int POPUP_HEIGHT_DP = 220;

    private CustomDialog dialog;

    TextView regionCode;
    TextView regionCountry;
    TextView getPcodeButton;
    TextView okButton;
    TextView bindProblemTitle;
    TextView loginProblemTitle;
    EditText phoneInput;
    EditText pcodeInput;
    LinearLayout barLayout;
    private AccountLoginCallback callback;
    private AccountChangeListener loginCallback;
    BindDialogListener listener;
    private TextView title;
    private PhoneBindRequest phoneBindRequest;
    private AccountManager phoneRequest;
    /**
     * Rows of the last region popup. RegionItemClickListener indexes it by clicked position, so it
     * must be the list given to the adapter.
     */
    List<RegionInfo> regionList;
    /**
     * One popup field serves both the region list and the verification-type list, so opening
     * either one while a popup shows only closes it.
     */
    BasePopupWindow regionPopup;
    /**
     * Countdown timer and its end time in SystemClock.uptimeMillis, set by PcodeSendListener and
     * read by CountdownUpdater.
     */
    Timer timer;
    long countdownEndTime;

    private BindPhoneDialog() {
    }

    /**
     * The constructor is private, so instances come from here with the mode already set; show must
     * be called afterwards to build the dialog.
     */
    public static BindPhoneDialog create(int mode) {
        BindPhoneDialog phoneDialog = new BindPhoneDialog();
        phoneDialog.setMode(mode);
        return phoneDialog;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * create dialog
     *
     * @param callback callback by bind result
     */
    public void show(Context context, AccountLoginCallback callback) {
        // Only the result callback is set; loginCallback and listener keep their current values,
        // which are null on a new instance.
        this.callback = callback;
        initView(context);
    }

    /**
     * create dialog
     *
     * @param callback      callback by bind result
     * @param loginCallback account change listener
     * @param listener      event listener
     */
    public void show(Context context, AccountLoginCallback callback, AccountChangeListener loginCallback,
                     BindDialogListener listener) {
        this.callback = callback;
        this.loginCallback = loginCallback;
        this.listener = listener;
        initView(context);
    }

    public CustomDialog getDialog() {
        return dialog;
    }

    /**
     * Bind requests judge success only by the reply's code field.
     */
    private static class PhoneBindRequest extends AccountManager {

        @Override
        protected boolean checkResult(String data) {
            try {
                JSONObject ret = new JSONObject(data);

                // optInt gives 0 when code is absent, so such a reply also counts as success;
                // resultCode is kept on the request in every case.
                resultCode = ret.optInt("code");
                if (resultCode == 0) {
                    return true;
                }
            } catch (Exception ex) {
                LOG.E(ex);
            }
            return false;
        }
    }

    private void initView(Context context) {
        dialog = new CustomDialog(context, R.style.DialogYesDimEnabled);

        // Dialog width is the display width minus 50dp.
        dialog.setWidth(DeviceInfor.DisplayWidth() - Util.dipToPixel(APP.getAppContext(), 50));
        // Must run after the dialog exists and before it is shown. It makes the dialog
        // non-cancellable and routes the back key and outside touches to the listener.
        if (mode == MODE_THIRD_PARTY) {
            configureDialog();
        }
        LayoutInflater factory = LayoutInflater.from(context);
        contentView = factory.inflate(R.layout.phone_bind_dialog, null);
        dialog.setCenterContentDefault(contentView);

        barLayout = (LinearLayout) contentView.findViewById(R.id.bind_dialog_bar_layout);
        title = (TextView) contentView.findViewById(R.id.bind_dialog_title);
        bindProblemTitle = (TextView) contentView.findViewById(R.id.bind_problem_title);
        loginProblemTitle = (TextView) contentView.findViewById(R.id.login_problem_title);
        String curLanguage = LanguageUtil.detectLanguage();
        // For Russian, the login-problem label gets rules placing it below the OK button at the
        // right, plus 10dp padding on every side.
        if (curLanguage.startsWith("ru")) {
            RelativeLayout.LayoutParams lp = null;
            if (loginProblemTitle.getLayoutParams() == null) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                lp = (RelativeLayout.LayoutParams) loginProblemTitle.getLayoutParams();
            }
            lp.addRule(RelativeLayout.BELOW, R.id.bind_ok);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.bind_dialog_buttom_layout);
            loginProblemTitle.setPadding(Util.dipToPixel(APP.getAppContext(), 10),
                    Util.dipToPixel(APP.getAppContext(), 10), Util.dipToPixel(APP.getAppContext(), 10),
                    Util.dipToPixel(APP.getAppContext(), 10));
        }
        // The login-problem label is hidden in both modes; third-party mode also retitles the
        // dialog and relabels the bind-problem label.
        if (mode == MODE_NORMAL) {
            loginProblemTitle.setVisibility(View.GONE);
        } else if (mode == MODE_THIRD_PARTY) {
            loginProblemTitle.setVisibility(View.GONE);
            bindProblemTitle.setText(R.string.login_dialog_third_login);
            title.setText(R.string.person_login);
        }

        // 不显示底部
        dialog.setBottomVisibility(View.GONE);

        regionCode = (TextView) contentView.findViewById(R.id.bind_region_code);
        regionCountry = (TextView) contentView.findViewById(R.id.bind_region_country);
        getPcodeButton = (TextView) contentView.findViewById(R.id.bind_get_pcode);
        phoneInput = (EditText) contentView.findViewById(R.id.bind_phone);
        pcodeInput = (EditText) contentView.findViewById(R.id.bind_pcode);
        okButton = (TextView) contentView.findViewById(R.id.bind_ok);

        // Needs regionCode and regionCountry to be found first, because it writes the default
        // region into them.
        initDefaultRegion();

        // One listener instance serves all five views and dispatches on which view was clicked.
        BindDialogClickListener clickListener = new BindDialogClickListener(this);

        pcodeInput.addTextChangedListener(new PcodeTextWatcher(this));

        regionCountry.setOnClickListener(clickListener);
        getPcodeButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        bindProblemTitle.setOnClickListener(clickListener);
        loginProblemTitle.setOnClickListener(clickListener);

        // Shown only after every listener is attached.
        dialog.show();
    }

    private void configureDialog() {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyListener(this));
        dialog.setOutsideTouchListener(new DialogCloseListener(this));
    }

    /**
     * Toggles the popup. If a popup is showing, it is dismissed and nothing else happens, and the
     * new list is ignored. Otherwise a fresh ListView and popup are built around regionList.
     */
    final void showRegionPopup(Context context, View anchorView, int popupWidth, int popupHeight, int xoff, int yoff,
                               List<RegionInfo> regionList, AdapterView.OnItemClickListener clickListener) {
        if (regionPopup != null && regionPopup.isShowing()) {
            regionPopup.dismiss();
        } else {
            ListView listView = new ListView(context);
            listView.setBackgroundResource(R.drawable.region_window_bg);
            listView.setCacheColorHint(0);
            listView.setVerticalScrollBarEnabled(true);

            listView.setDivider(null);
            listView.setDividerHeight(0);

            listView.setAdapter(new RegionAdapter(context, regionList));
            listView.setOnItemClickListener(clickListener);

            // If the popup cannot be created, the method returns quietly and no popup appears.
            try {
                regionPopup = new BasePopupWindow(listView, popupWidth, popupHeight);
            } catch (Exception e) {
                return;
            }
            // setAttachedInDecor exists from API 22 on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                regionPopup.setAttachedInDecor(false);
            }
            // A transparent non-null background, together with outside touchable, lets a touch
            // outside dismiss the popup.
            regionPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            regionPopup.setFocusable(true);
            regionPopup.setOutsideTouchable(true);
            // The offsets are measured from the anchor's bottom-left corner.
            regionPopup.showAsDropDown(anchorView, xoff, yoff);
        }
    }

    /**
     * An empty phone is ignored without a message, and a number that is not all digits shows a
     * toast. checkVoice comes from VerifyTypeClickListener: 0 for the first row, 1 for any other.
     */
    void requestPcode(String phone, String regionCode, int checkVoice) {
        if (!TextUtils.isEmpty(phone)) {
            if (!phone.matches("^\\d+$")) {
                APP.showToast(R.string.invalid_phone_tip);
                return;
            } else {
                // Send progress and results arrive at PcodeSendListener, which starts the
                // countdown on success.
                PhoneLoginHelper helper = new PhoneLoginHelper();
                helper.setCountryCode(regionCode);
                helper.setListener(new PcodeSendListener(this));
                helper.sendPcode(phone, checkVoice, false);
            }
        }
    }

    void requestPhoneBind(String phone, String regionCode, String pcode) {
        // 绑定手机号
        if (phoneBindRequest != null) {
            // Detaches the callback from the previous request so a late reply from it cannot
            // report to the caller; each submit creates a new request.
            phoneBindRequest.setLoginCallback(null);
        }
        phoneBindRequest = new PhoneBindRequest();
        phoneBindRequest.setLoginCallback(callback);

        // country_code is sent only when a region code is shown; otherwise no extra parameters are
        // set.
        if (!TextUtils.isEmpty(regionCode)) {
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("country_code", regionCode);
            phoneBindRequest.setExtraParams(extraParams);
        }
        phoneBindRequest.login(AccountType.PhoneBind, phone, pcode);
    }

    final void requestPhoneLogin(String phone, String regionCode, String pcode) {
        // Same detaching as in requestPhoneBind, and the account change listener is cleared too.
        if (phoneRequest != null) {
            phoneRequest.setLoginCallback(null);
            phoneRequest.setChangeListener(null);
        }
        phoneRequest = new AccountManager();
        phoneRequest.setLoginCallback(callback);
        phoneRequest.setChangeListener(loginCallback);

        if (!TextUtils.isEmpty(regionCode)) {
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("country_code", regionCode);
            phoneRequest.setExtraParams(extraParams);
        }
        // Uses AccountType.Phone and the default AccountManager result handling, unlike the bind
        // path.
        phoneRequest.login(AccountType.Phone, phone, pcode);
    }

    /**
     * The order follows the key order of the map from RegionRegistry.getRegions(), and the map is
     * fetched again for each key.
     */
    final List<RegionInfo> buildRegionList() {
        // Returns a new list on each call, so clearing it in dismiss leaves the registry map
        // untouched.
        List<RegionInfo> list = new ArrayList<RegionInfo>();
        for (String key : RegionRegistry.getRegions().keySet()) {
            list.add(RegionRegistry.getRegions().get(key));
        }
        return list;
    }

    /**
     * The first key of the registry map becomes the shown code, and its entry gives the shown
     * country name. A null map leaves both fields as inflated, and an empty map makes next()
     * throw.
     */
    private void initDefaultRegion() {
        Map<String, RegionInfo> regions = RegionRegistry.getRegions();
        if (regions != null) {
            String key = regions.keySet().iterator().next();
            String regionCountry = regions.get(key).getLocalizedName();
            this.regionCountry.setText(regionCountry);
            regionCode.setText(key);
        }
    }

    /**
     * Shows each RegionInfo's localized name as a plain TextView row; the item id is the row
     * position.
     */
    private static class RegionAdapter extends BaseAdapter {
        private List<RegionInfo> items;
        private int verticalPadding;
        private int horizontalPadding;
        private Context context;

        public RegionAdapter(Context context, List<RegionInfo> items) {
            this.items = items;
            this.context = context;
            // 12dp top and bottom, 19dp left, and no right padding.
            verticalPadding = Util.dipToPixel(context, 12);
            horizontalPadding = Util.dipToPixel(context, 19);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new rows are styled; recycled rows already carry the style and only get new
            // text.
            if (convertView == null) {
                convertView = new TextView(context);
                ((TextView) convertView).setTextColor(context.getResources()
                        .getColor(R.color.login_bottom_text));
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_medium_));
                ((TextView) convertView).setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
                ((TextView) convertView).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            TextView textView = (TextView) convertView;
            textView.setText(items.get(position).getLocalizedName());
            return textView;
        }
    }

    /**
     * dismiss dialog and remove listener
     */
    public void dismiss() {
        // Closes any open popup and then the dialog. It cancels the countdown timer so
        // CountdownUpdater stops being posted, and detaches request callbacks so replies arriving
        // later do not reach this dialog's callbacks.
        if (regionPopup != null && regionPopup.isShowing()) {
            regionPopup.dismiss();
        }
        regionPopup = null;

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;

        if (regionList != null) {
            regionList.clear();
        }
        regionList = null;
        callback = null;
        listener = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (phoneRequest != null) {
            phoneRequest.setLoginCallback(null);
            phoneRequest.setChangeListener(null);
        }
        if (phoneBindRequest != null) {
            phoneBindRequest.setLoginCallback(null);
        }
    }

    /**
     * onProblemClick comes from the bind-problem label in third-party mode, onBackPressed from the
     * back key, onCancel from a touch outside the dialog, and onSubmitted right after a login
     * request is sent.
     */
    public interface BindDialogListener {
        void onProblemClick();

        void onBackPressed();

        void onCancel();

        void onSubmitted();
    }
}
