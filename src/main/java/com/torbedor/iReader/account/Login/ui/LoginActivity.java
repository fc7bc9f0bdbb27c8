/*
 * Runs the sign-in screen, which has two panels. The main panel shows the third-party buttons, a
 * phone button and the legal links. The phone panel is inflated from a stub on first use and holds
 * the region, number and code fields. Every click goes to one onClick, which dispatches by view
 * identity and, for sign-in buttons, by the string tag each button carries. The phone panel's
 * fields exist only after showOtherLogin inflates the stub, so code that reads them must run after
 * that or check for null. A repeating timer, the inProgress flag and updateButtonStates decide
 * when the get-code and login buttons are enabled, and onDestroy cancels the timer and clears
 * RegionRegistry.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.ActivityLegalProvision;
import com.torbedor.iReader.app.ui.ActivityPolicy;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;
import com.torbedor.iReader.tools.Util;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the click listener for every button, so adding a button means adding a
 * branch to onClick.
 */
public class LoginActivity extends LoginBaseActivity implements View.OnClickListener{
    

    /**
     * Bundle keys under which onSaveInstanceState stores the trimmed phone-panel texts and from
     * which onRestoreInstanceState reads them back.
     */
    private static final String PHONE_NUM_KEY = "phoneNum";
    private static final String  PCODE_KEY     = "pcode";
    private static final String REGION_NAME_KEY = "regionName";
    private static final String REGION_CODE_KEY = "regionCode";
    
    /**
     * Used both as the analytics screen name in onResume and as the event category for login
     * clicks.
     */
    public static final String CLASS_NAME = "LoginActivity";
    /**
     * Intent extra which, when true, opens the phone panel straight away with its other_content
     * hidden, and makes back close the activity.
     */
    public static final String EXTRA_BIND_PHONE = "bindPhone";

    private View   mailLoginLayout;
    /**
     * Can be inflated only once; otherLoginLayout stays null until that happens, and onKeyDown
     * checks that null.
     */
    private ViewStub otherLoginStub;
    private View otherLoginLayout;
    private ImageView closeButton;
    private TextView facebookButton;
    private TextView lineButton;
    private TextView legalTextView;
    private TextView policyTextView;

    /**
     * Their images and tags depend on the device language, so onClick dispatches on the tag rather
     * than on which icon was pressed.
     */
    private ImageView firstLoginIcon;
    private ImageView secondLoginIcon;
    private RelativeLayout  regionLayout;
    private TextView  regionNameText;
    private TextView  regionCodeText;
    private TextView  problemText;
    TextView announceText;
    
    /**
     * Read once from the launching intent in initViews; backToMainLogin checks it to choose
     * between finishing and switching panels.
     */
    private boolean bindPhoneMode;

    private EditText phoneEdit;
    private EditText codeEdit;

    Button getCodeButton;
    private Button loginButton;
    /**
     * Absolute end of the code countdown in uptime milliseconds. For example, startCountdown(60)
     * at uptime 5000 stores 65000.
     */
    long      countdownEnd;
    Timer     countdownTimer;
    /**
     * True while setLoadingState(true) is in effect; updateButtonStates will not re-enable the
     * get-code button during that time.
     */
    private boolean inProgress = false;
    private ScaledValue phoneCodeTimer;
    /**
     * A single watcher instance is attached to both the phone and code fields.
     */
    private TextWatcher textWatcher=new LoginTextWatcher(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SystemBarUtil.setMainStatusBarTransparent(this);
        setContentView(R.layout.login_new_layout);
        initViews();
        // Sent once per creation, while the paired page start and end events in onResume and
        // onPause fire each time the screen is shown or hidden.
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_landing_page"));
    }

    @Override
    protected void onResume(){
        super.onResume();
        BEvent.umOnPageStart("me_landing_page");
        BEvent.umOnPageResume(this);
        BEvent.gaSendScreen(CLASS_NAME);
    }

    @Override
    protected void onPause(){
        super.onPause();
        BEvent.umOnPageEnd("me_landing_page");
        BEvent.umOnPagePause(this);
    }

    private void initViews() {
        mailLoginLayout = findViewById(R.id.mail_login_layout);
        otherLoginStub = (ViewStub)findViewById(R.id.other_login_layout);
        facebookButton = (TextView)findViewById(R.id.login_new_first_btn);
        closeButton = (ImageView)findViewById(R.id.iv_close);
        lineButton = (TextView)findViewById(R.id.login_new_second_btn);

        legalTextView = (TextView) findViewById(R.id.bottom_text_two);
        policyTextView = (TextView) findViewById(R.id.bottom_text_third);
        // Wraps the resource text in u tags so Html.fromHtml renders it underlined, and appends
        // the separator that sits between the two links.
        legalTextView.setText(Html.fromHtml("<u>"+this.getResources().getString(R.string.login_bottom_text_two)+"</u>&nbsp,&nbsp"));
        policyTextView.setText(Html.fromHtml("<u>"+this.getResources().getString(R.string.login_bottom_text_third)+"<u>"));
        closeButton.setOnClickListener(this);
        legalTextView.setOnClickListener(this);
        policyTextView.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        View phoneButton = findViewById(R.id.login_new_phone_btn);
        // This button is matched by its tag in onClick, not by a field reference.
        phoneButton.setTag("Phone");
        phoneButton.setOnClickListener(this);

        facebookButton.setText(R.string.login_account_fb);
        facebookButton.setTag("Facebook");
        Drawable facebookPic =  getResources().getDrawable(R.drawable.new_login_fb);
        // Sizes the icon to its natural dimensions so that it draws at full size to the left of
        // the label.
        facebookPic.setBounds(0,0,facebookPic.getIntrinsicWidth(),facebookPic.getIntrinsicHeight());
        facebookButton.setCompoundDrawablesWithIntrinsicBounds(facebookPic,null,null,null);

        lineButton.setTag("Line");
        lineButton.setText(R.string.login_account_line);
        Drawable linePic =  getResources().getDrawable(R.drawable.new_login_line);
        linePic.setBounds(0,0,linePic.getIntrinsicWidth(),linePic.getIntrinsicHeight());
        lineButton.setCompoundDrawablesWithIntrinsicBounds(linePic,null,null,null);

        // The main panel attaches the popup with false and the phone panel attaches it with true,
        // so each panel switch re-attaches it.
        loginTracker.attachRecorderPopup(this,false);

        // In bind mode the phone panel appears at once instead of waiting for a tap on the phone
        // button.
        bindPhoneMode = getIntent().getBooleanExtra(EXTRA_BIND_PHONE,false);
        if(bindPhoneMode){
            showBindPhone();
        }
    }

    private void initPhoneLoginViews() {
        firstLoginIcon = (ImageView)findViewById(R.id.login_wx_btn);
        secondLoginIcon = (ImageView)findViewById(R.id.login_line_btn);

        regionLayout = (RelativeLayout)findViewById(R.id.account_login_region);
        regionNameText = (TextView)findViewById(R.id.account_login_region_text);
        regionCodeText = (TextView)findViewById(R.id.account_block_phonenum_region_code);

        problemText = (TextView)findViewById(R.id.account_main_login_problem);
        announceText = (TextView)findViewById(R.id.account_main_login_voice);

        phoneEdit = (EditText)findViewById(R.id.account_block_phonenum_login_name);
        codeEdit = (EditText)findViewById(R.id.account_block_verify_code);
        getCodeButton = (Button)findViewById(R.id.account_block_get_verify_code);
        loginButton = (Button)findViewById(R.id.account_main_login_btn);

        String currentLanguage = LanguageUtil.detectLanguage();
        // Chooses the two icons from the language prefix. A value starting with zh- gives Mail
        // then Weixin, one starting with ko- gives Line then Weixin, and an empty result or any
        // other language gives Weixin then Line.
        if(!TextUtils.isEmpty(currentLanguage) && currentLanguage.startsWith("zh-")){
            firstLoginIcon.setImageResource(R.drawable.login_mail);
            firstLoginIcon.setTag("Mail");
            secondLoginIcon.setImageResource(R.drawable.login_wx);
            secondLoginIcon.setTag("Weixin");
        }else if(!TextUtils.isEmpty(currentLanguage) && currentLanguage.startsWith("ko-")){
            firstLoginIcon.setImageResource(R.drawable.login_line);
            firstLoginIcon.setTag("Line");
            secondLoginIcon.setImageResource(R.drawable.login_wx);
            secondLoginIcon.setTag("Weixin");
        }else{
            firstLoginIcon.setImageResource(R.drawable.login_wx);
            firstLoginIcon.setTag("Weixin");
            secondLoginIcon.setImageResource(R.drawable.login_line);
            secondLoginIcon.setTag("Line");
        }
        //fill region
        fillRegionFromRegistry();

        getCodeButton.setOnClickListener(this);
        firstLoginIcon.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        secondLoginIcon.setOnClickListener(this);
        problemText.setOnClickListener(this);
        announceText.setOnClickListener(this);

        // Created together with the phone views and handed out through getTimer.
        phoneCodeTimer = new ScaledValue();
        codeEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        // Both buttons start disabled until text is entered in the fields.
        getCodeButton.setEnabled(false);
        loginButton.setEnabled(false);
    }

    private void fillRegionFromRegistry(){
        // Takes the first key in the map's iteration order as the default region. A null map
        // leaves the layout's texts as they are, and a non-null map must hold at least one entry
        // for next() to succeed.
        Map<String,RegionInfo> regions = RegionRegistry.getRegions();
        if(regions != null){
            String defaultCode = regions.keySet().iterator().next();
            String defaultRegion = regions.get(defaultCode).getName();
            regionNameText.setText(defaultRegion);
            regionCodeText.setText(defaultCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // 1001 is the request code onClick uses to start ChooseRegionActivity. Only an OK result
        // carrying a non-empty code replaces the shown region, so a cancelled pick keeps the
        // previous one.
        if(requestCode == 1001){
            if(resultCode == RESULT_OK){
                String code = data.getStringExtra("region_code");
                String region = data.getStringExtra("region");
                if(!TextUtils.isEmpty(code)){
                    regionCodeText.setText(code);
                    regionNameText.setText(region);
                }
            }
        }
    }

    private void showOtherLogin(){
        // A ViewStub inflates only once, so later calls reuse the stored layout and skip
        // initPhoneLoginViews.
        if(otherLoginLayout == null){
            otherLoginLayout = otherLoginStub.inflate();
            initPhoneLoginViews();
        }
        if(!bindPhoneMode){
        }
        // Swaps the panels by visibility and re-attaches the popup in its phone-panel form.
        otherLoginLayout.setVisibility(View.VISIBLE);
        mailLoginLayout.setVisibility(View.GONE);
        loginTracker.attachRecorderPopup(this,true);
    }

    private void showBindPhone(){
        showOtherLogin();
        
        // Hides other_content so that only the phone form stays visible, then dismisses the popup
        // that showOtherLogin just attached.
        otherLoginLayout.findViewById(R.id.other_content).setVisibility(View.GONE);
        loginTracker.dismissRecorderPopup();
    }

    @Override
    public void onClick(View v) {
        // The icon fields are null until the phone panel is inflated, so these identity
        // comparisons fail harmlessly and the tag checks never run for them.
        if (v == facebookButton || v == lineButton || v == firstLoginIcon|| v == secondLoginIcon) {
            if ("Facebook".equals(v.getTag())) {
                handleFacebookClick();
            } else if ("Line".equals(v.getTag())) {
                handleLineClick();
            } else if ("Weixin".equals(v.getTag())) {
                stopGoogleAutoManage();
                loginWithToken("weixin");
                loginPlatform = "weixin";
                startWeChatLogin();
            } else if ("Mail".equals(v.getTag())) {
                startActivity(new Intent(this, LoginMailActivity.class));
            }
        }else if("Phone".equals(v.getTag())){
            showOtherLogin();
        }else if(v==closeButton){
            this.finish();
        }else if(v == legalTextView){
            Intent intent = new Intent(LoginActivity.this,ActivityLegalProvision.class);
            startActivity(intent);
            Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
        }else if(v == policyTextView){
            Intent intent = new Intent(LoginActivity.this,ActivityPolicy.class);
            startActivity(intent);
            Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
        } else if(v == getCodeButton){
            // An empty number only disables the button. A number with any non-digit fails the
            // check, so 0912345678 passes but +886912 or 0912-345 shows a toast and sends no
            // request. The region code is sent separately, exactly as shown.
            String phone = phoneEdit.getText().toString();
            String regionCode = regionCodeText.getText().toString();
            if(TextUtils.isEmpty(phone)){
                getCodeButton.setEnabled(false);
            }else{
                if(!phone.matches("^\\d+$")){
                    APP.showToast(R.string.invalid_phone_tip);
                    return;
                }
                requestPhoneVerifyCode(regionCode, phone, 0);
            }
        } else if(v == regionLayout){
            Intent intent = new Intent(LoginActivity.this,ChooseRegionActivity.class);
            // The current region code goes to the picker, and the choice comes back through
            // onActivityResult under request code 1001.
            intent.putExtra("region_code",regionCodeText.getText().toString().trim());
            startActivityForResult(intent, 1001);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        } else if(v == loginButton){
            // A login needs both a number and a code; if either is empty the button is disabled
            // and nothing is sent.
            String phone = phoneEdit.getText().toString();
            String pcode = codeEdit.getText().toString();
            String regionCode = regionCodeText.getText().toString();
            if(TextUtils.isEmpty(phone)){
                loginButton.setEnabled(false);
            }else if(TextUtils.isEmpty(pcode)){
                loginButton.setEnabled(false);
            } else {
                if(!phone.matches("^\\d+$")){
                    APP.showToast(R.string.invalid_phone_tip);
                    return;
                }
                // Analytics events are sent only after the login call has been started, never for
                // rejected input.
                loginWithPhone(AccountType.Phone, phone, pcode,regionCode);
                BEvent.gaEvent(CLASS_NAME, "first-login", "click1-Phone", null);
                BEvent.umEvent("login_operation", UmengParams.buildParams("operation", "click_login", "account_type", "click_phone")); 
            }
        } else if(v == problemText){
            SimpleMsgDialogUtil.showMsgOkDialog(this, APP.getString(R.string.login_problem),APP.getString(R.string.login_problem_tip));
        }else if(v == announceText){
            String phone = phoneEdit.getText().toString();
            String regionCode = regionCodeText.getText().toString();

            // With no number the user gets a hint dialog; otherwise the confirm dialog shows the
            // region code joined to the number, for example +886 and 912345678 give +886912345678.
            if(TextUtils.isEmpty(phone)){
                SimpleMsgDialogUtil.showMsgOkDialog(this, APP.getString(R.string.login_phone_voice),APP.getString(R.string.z_account_login_phone_number_hint));
            }else {
                if(!phone.matches("^\\d+$")){
                    APP.showToast(R.string.invalid_phone_tip);
                    return;
                }
                SimpleMsgDialogUtil.showMsgSelectDialog(this, APP.getString(R.string.login_phone_voice),String.format(APP.getString(R.string.login_voice_send_tip),regionCode+ phone ),new VoiceCodeDialogListener(this,regionCode,phone));
            }
        }
    }

    private void handleFacebookClick() {
        stopGoogleAutoManage();
        loginWithToken("facebook");
        loginPlatform = "facebook";
        startFacebookLogin();
        BEvent.gaEvent(CLASS_NAME, "first-login", "click1-FB", null);
        BEvent.umEvent("login_operation", UmengParams.buildParams("operation", "click_login", "account_type", "click_Facebook"));
    }

    private void handleLineClick() {
        stopGoogleAutoManage();
        loginWithToken("line");
        loginPlatform = "line";
        startLineLogin();
        BEvent.gaEvent(CLASS_NAME, "first-login", "click1-Line", null);
        BEvent.umEvent("login_operation", UmengParams.buildParams("operation", "click_login", "account_type", "click_LINE"));
    }

    /**
     * Toggles the get-code button and the voice-code entry together, but leaves the login button
     * alone.
     */
    void setLoadingState(boolean loading){
        inProgress = loading;
        getCodeButton.setEnabled(!loading);
        announceText.setEnabled(!loading);
    }
    
    @Override
    public void initLayout() {
        // Creates the listener that the base activity receives account results through, bound to
        // this activity.
        accountListener = new LoginCallback(this);
    }

    void startCountdown(int time) {
        // The seconds are multiplied in int arithmetic before being added to the long, so the
        // product stays correct only for values up to 2147483 seconds.
        countdownEnd = SystemClock.uptimeMillis() + time * 1000;
        // Cancelling any earlier timer keeps a single countdown task ticking, even when a code is
        // requested again.
        if(countdownTimer != null){
            countdownTimer.cancel();
        }
        // A daemon timer firing at once and then every 1000 ms. The UI runnable is posted right
        // away so the screen changes without waiting for the first tick.
        countdownTimer = new Timer(true);
        TimerTask task = new CountdownTask(this);
        countdownTimer.schedule(task, 0, 1000);
        runOnUiThread(new UiUpdateRunnable(this));
    }

    /**
     * An empty trimmed number disables both buttons. Otherwise the get-code button is enabled
     * unless inProgress is set, and the login button follows the code field. For example, 0912
     * with an empty code gives get-code on and login off.
     */
    final void updateButtonStates(){
        String phone = phoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            getCodeButton.setEnabled(false);
            loginButton.setEnabled(false);
        }else {
            if(!inProgress){
                getCodeButton.setEnabled(true);
            }
            String code = codeEdit.getText().toString().trim();
            if(!TextUtils.isEmpty(code)){
                loginButton.setEnabled(true);
            }else{
                loginButton.setEnabled(false);
            }
        }
    }

    @Override
    public ScaledValue getTimer(){
        return phoneCodeTimer;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The null checks cover the case where the phone panel was never inflated, in which case
        // none of these keys are written.
        if(phoneEdit != null){
            bundle.putString(PHONE_NUM_KEY,phoneEdit.getText().toString().trim());
        }
        if(codeEdit != null){
            bundle.putString(PCODE_KEY, codeEdit.getText().toString().trim());
        }
        if(regionNameText != null){
            bundle.putString(REGION_NAME_KEY,regionNameText.getText().toString().trim());
        }
        if(regionCodeText != null){
            bundle.putString(REGION_CODE_KEY,regionCodeText.getText().toString().trim());
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restores only into views that already exist at this point. Missing keys fall back to an
        // empty string, to R.string.region_tw or to +886.
        if(phoneEdit!= null){
            String phoneNum = bundle.getString(PHONE_NUM_KEY);
            phoneNum = phoneNum == null ? "" : phoneNum;
            phoneEdit.setText(phoneNum);
        }
        if(codeEdit != null){
            String pcode = bundle.getString(PCODE_KEY);
            pcode = pcode == null ? "" : pcode;
            codeEdit.setText(pcode);
        }
        if(regionNameText != null){
            String regionName = bundle.getString(REGION_NAME_KEY);
            regionNameText.setText(regionName == null ? getString(R.string.region_tw) : regionName);
        }
        if(regionCodeText != null){
            String regionCode = bundle.getString(REGION_CODE_KEY);
            regionCodeText.setText(regionCode == null ? "+886" : regionCode);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that this exit animation replaces the default one.
        Util.overridePendingTransition(this, 0, R.anim.options_panel_exit);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancelling the timer stops ticks after destruction, and the popup is dismissed before
        // its tracker reference is dropped.
        if(countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }
        textWatcher = null;
        if(loginTracker != null){
            loginTracker.dismissRecorderPopup();
            loginTracker= null;
        }
        // Clears the shared region registry, so fillRegionFromRegistry reads whatever the registry
        // holds the next time it runs.
        RegionRegistry.clear();
    }

    private void backToMainLogin(){
        // In bind mode there is no main panel to go back to, so the activity closes instead.
        if(bindPhoneMode){
            finish();
        }else{
            otherLoginLayout.setVisibility(View.GONE);
            mailLoginLayout.setVisibility(View.VISIBLE);
            loginTracker.attachRecorderPopup(this,false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only while the phone panel has replaced the main panel. The null
            // check covers the case where the stub was never inflated, and every other key falls
            // through to the default handling.
            if(mailLoginLayout.getVisibility()==View.GONE && otherLoginLayout !=null){
                backToMainLogin();
                retValue = true;
            }
        }
        if(!retValue){
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }
    
}
