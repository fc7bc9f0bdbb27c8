/*
 * Hosts the email login and registration screens as fragments in one container. The launch type
 * from the Intent and whether the current account is valid decide the first fragment. Later
 * screens are pushed onto the back stack with slide animations through showFragment. Fragments
 * share one lazily created AccountEmailApi through getLoginHelper, and the back key is offered to
 * each mail fragment before the activity handles it.
 */
package com.torbedor.iReader.account.Login.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountEmailApi;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.tools.Util;

import java.util.List;

public class LoginMailActivity extends FragmentActivityBase {
    public static final String EXTRA_MAIL_ACCOUNT = "mailAccount";
    public static final String DEFAULT_MAIL_ACCOUNT = "";
    public static final String EXTRA_LAUNCH_TYPE = "launchType";
    public static final int LAUNCH_TYPE_NORMAL = 1;
    public static final int LAUNCH_TYPE_ALTERNATE = 2;


    private AccountEmailApi loginHelper;
    /**
     * Only 1 and 2 are expected; onRestoreInstanceState resets any other value to 1.
     */
    private int             launchType          =LAUNCH_TYPE_NORMAL;
    private KeyboardResizeHelper mailSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGuestureEnable(false);
        setContentView(R.layout.login_mail_main_layout);
        // A missing extra falls back to the normal launch type.
        launchType=getIntent().getIntExtra(EXTRA_LAUNCH_TYPE, LAUNCH_TYPE_NORMAL);
        showInitialFragment();
        mailSessionManager = KeyboardResizeHelper.attach(this);
    }

    public void     showInitialFragment(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        LoginMailBaseFragment fragment;
        if( launchType==LAUNCH_TYPE_NORMAL) {

            // On a normal launch, an invalid login gets the registration fragment with argument 1
            // and a valid one gets the mail fragment; any other launch type gets registration with
            // argument 3.
            if(!Account.getInstance().isLoginValid()) {
                fragment = LoginMailRegFragment.newInstance();
                Bundle args = new Bundle();
                args.putInt(EXTRA_LAUNCH_TYPE, 1);
                fragment.setArguments(args);
            }
            else {
                fragment = LoginMailFragment.newInstance();
            }
        }
        else {
            fragment = LoginMailRegFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt(EXTRA_LAUNCH_TYPE, 3);
            fragment.setArguments(args);
        }
        // replace adds no back stack entry, so this first screen is the one back navigation
        // returns to. commitAllowingStateLoss lets the commit run even after state has been saved.
        ft.replace(R.id.login_mail_root_layout,fragment, fragment.getPageTitle2());
        ft.commitAllowingStateLoss();
    }

    public void     showFragment(LoginMailBaseFragment fragment,Bundle args){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in,
                R.anim.push_right_out);
        // add rather than replace keeps earlier fragments underneath. The entry is named by the
        // page title, so back pops it with the reverse animations.
        ft.add(R.id.login_mail_root_layout, fragment, fragment.getPageTitle2());
        ft.addToBackStack(fragment.getPageTitle2());
        // Arguments are attached before the commit runs; a null args value leaves any existing
        // arguments untouched.
        if( args!=null) {
            fragment.setArguments(args);
        }
        ft.commitAllowingStateLoss();
    }
    public void     showFragment(LoginMailBaseFragment fragment){
        showFragment(fragment,null);
    }


    /**
     * Created on first use and shared by every caller until onDestroy clears it.
     */
    public AccountEmailApi getLoginHelper() {
        if( loginHelper==null)
            loginHelper=new AccountEmailApi();
        return loginHelper;
    }

    @Override
    public void     onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt(EXTRA_LAUNCH_TYPE,launchType);
        super.onSaveInstanceState(outState, outPersistentState);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, and the range check then turns that back into
        // the normal type.
        launchType=savedInstanceState.getInt(EXTRA_LAUNCH_TYPE);
        if( launchType!=LAUNCH_TYPE_NORMAL&&launchType!=LAUNCH_TYPE_ALTERNATE){
            launchType=LAUNCH_TYPE_NORMAL;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.gaSendScreen("LoginMailActivity");
    }

    @Override
    public void     finish() {
        super.finish();
        Util.overridePendingTransition(LoginMailActivity.this,R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
       loginHelper=null;
        if( mailSessionManager!=null)
        {
            mailSessionManager.detach();
            mailSessionManager=null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Back is consumed as soon as any mail fragment's isBackConsumed returns true, checked in
       // list order; otherwise the default handling runs.
       if( keyCode==KeyEvent.KEYCODE_BACK) {
            List<Fragment> list = getSupportFragmentManager().getFragments();
            if( list==null){
                return super.onKeyDown(keyCode, event);
            }
            for (Fragment fg:list)
            {
                if( fg instanceof LoginMailBaseFragment){
                    LoginMailBaseFragment frg=(LoginMailBaseFragment)fg;
                    if(frg.isBackConsumed()){
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isEnableGuesture() {
        return false;
    }
}
