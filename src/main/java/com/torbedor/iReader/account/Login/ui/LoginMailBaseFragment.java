/*
 * Base for the mail login screens hosted in LoginMailActivity: subclasses supply a layout id and a
 * title, and onCreateView inflates the layout and calls initViews, which subclasses extend after
 * calling super. It wires the shared title-bar back icon, the tip text and the bottom legal links.
 * It also provides navigation over the activity's support back stack, a shaking tip display and
 * access to the activity's AccountEmailApi. The activity field is set in onCreate and cleared in
 * onDetach, and each helper here that uses it checks for null, returning false or null once the
 * fragment is detached.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountEmailApi;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail2.CommonFragmentBase;

public abstract class LoginMailBaseFragment extends CommonFragmentBase {

    /**
     * Values for launchType; getLaunchTypeName and isLaunchTypeValid recognise only these three.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGET = 2;
    public static final int TYPE_BIND = 3;

    protected ZYTitleBar    titleBar;
    protected TextView      tipText;
    protected TextView      bottomTextTwo;
    protected TextView      bottomTextThird;
    protected View          bottomLayout;
    /**
     * Stays 0 unless a subclass sets it, and getLaunchTypeName reports 0 as "unknow".
     */
    protected int           launchType;
    protected View rootView2;

    /**
     * Cast from getActivity in onCreate, so the host must be a LoginMailActivity; any other host
     * throws ClassCastException.
     */
    protected LoginMailActivity activity;

    /**
     * Lets showTip set the tip colour on its first call only.
     */
    private boolean tipColorPending = true;

    @Override public abstract String getPageTitle2();

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (LoginMailActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflated without attaching to the container, and initViews runs before the view is
        // returned so subclasses can look up their views there.
        rootView2 = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView2);
        return rootView2;
    }

    protected void initViews(View rootView) {
        titleBar = (ZYTitleBar) rootView.findViewById(R.id.account_main_header);
        titleBar.getLeftIconView().setOnClickListener(new LoginMailBackListener(this));
        tipText = (TextView) rootView.findViewById(R.id.input_tip_text);
        bottomLayout = rootView.findViewById(R.id.login_mail_bottom);
        bottomTextTwo = (TextView) rootView.findViewById(R.id.bottom_text_two);
        bottomTextThird = (TextView) rootView.findViewById(R.id.bottom_text_third);
        // Both link views must exist in the layout; if either is missing, the legal links are not
        // set up at all.
        if (bottomTextTwo != null&&bottomTextThird!=null) {
            // Underlines the second label and places a comma, padded with spaces, between the two
            // links.
            bottomTextTwo.setText(Html.fromHtml("<u>" + getResources().getString(R.string.login_bottom_text_two) +
                    "</u>&nbsp" + "," + "&nbsp"));
            bottomTextThird.setText(Html.fromHtml("<u>" + getResources().getString(R.string.login_bottom_text_third) +
                    "<u>")) ;
            bottomTextTwo.setOnClickListener(new LegalProvisionClickListener(this));
            bottomTextThird.setOnClickListener(new PolicyClickListener(this));
        }
    }

    protected void showTip(String content) {
        if (tipText != null) {
            if (tipColorPending) {
                tipText.setTextColor(getResources().getColor(R.color.color_font_default_title));
                tipColorPending = false;
            }
            tipText.setText(content);
            // Clearing first restarts the shake even while an earlier shake is still running.
            tipText.clearAnimation();
            Animation shake = AnimationUtils.loadAnimation(APP.getAppContext(), R.anim.mail_tip_shake);
            tipText.startAnimation(shake);
        }
    }

    protected void showTipRes(int resStr) {
        showTip(APP.getString(resStr));
    }

    protected void clearTip() {
        if (tipText != null) {
            tipText.setText("");
        }
    }

    /**
     * Returns true whenever an activity is attached, whether it popped a fragment or finished;
     * returns false only after detach.
     */
    protected boolean backOrFinish() {
        if (activity != null) {
            // An empty back stack means this is the first screen, so leaving it closes the
            // activity.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                activity.finish();
            } else {
                activity.getSupportFragmentManager().popBackStack();
            }
            return true;
        }
        return false;
    }

    protected boolean popBackStackTo(String tag) {
        if (activity != null) {
            // Flag 0 keeps the entry named tag and pops only the entries above it.
            activity.getSupportFragmentManager().popBackStack(tag, 0);
            return true;
        }
        return false;
    }

    protected boolean openFragment(LoginMailBaseFragment fragment, Bundle bundle) {
        if (activity != null) {
            activity.showFragment(fragment, bundle);
            return true;
        }
        return false;
    }

    protected boolean popAllFragments() {
        if (activity != null) {
            // popBackStackImmediate completes each pop before returning, so the count drops on
            // every pass and the loop ends.
            while (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                activity.getSupportFragmentManager().popBackStackImmediate();
            }
            return true;
        }
        return false;
    }

    /**
     * Tests the app-wide current activity, not this fragment's activity field, so it can still
     * return true after this fragment is detached.
     */
    protected boolean isActivityAlive() {
        return APP.getCurrActivity() != null &&
                APP.getCurrActivity() instanceof LoginMailActivity &&
                !APP.getCurrActivity().isFinishing();
    }

    protected void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Records "email" as the login type, sends the exit action with loginStatus true as a local
     * broadcast within this process, and then finishes the activity.
     */
    protected void exitLogin() {
        LoginRecordHelper.saveAccount("email");
        Intent intent = new Intent("com.torbedor.iReader.account.LoginActivity.exit");
        intent.putExtra("loginStatus", true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        finishActivity();
    }

    protected AccountEmailApi getController() {
        // Returns null once the fragment is detached.
        return activity != null ? activity.getLoginHelper() : null;
    }

    protected boolean isLaunchTypeValid() {
        return launchType == TYPE_REGISTER ||
                launchType == TYPE_FORGET ||
                launchType == TYPE_BIND;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LOG.I("onDetach", "class=" + getClass().getName());
        activity = null;
    }

    public boolean isBackConsumed() {
        return false;
    }

    /**
     * A null varargs array is ignored; each view is passed to UiUtil to hide the soft keyboard.
     */
    protected void hideKeyboard(View... views) {
        if(views!=null){
            for (View view : views) {
                UiUtil.hideVirtualKeyboard(APP.getAppContext(), view);
            }
        }
    }

    /**
     * Label sent with analytics events. For example, TYPE_FORGET (2) gives "forget", and any other
     * value, including the default 0, gives "unknow".
     */
    protected String getLaunchTypeName() {
        if (launchType == TYPE_REGISTER) {
            return "register";
        } else if (launchType == TYPE_BIND) {
            return "bind";
        } else if (launchType == TYPE_FORGET) {
            return "forget";
        } else {
            return "unknow";
        }
    }
}
