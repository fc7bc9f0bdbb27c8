/*
 * Shows the outcome of binding a mail account. onCreate reads the account from the fragment
 * arguments, initViews puts it into the status tip and wires the confirm button. Both the confirm
 * button and the back key close the host activity with RESULT_OK.
 */
package com.torbedor.iReader.account.Login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbedor.iReader.app.IreaderApplication;

import com.jhq.fenai.R;

public class BindMailStatusFragment extends LoginMailBaseFragment {

    public static final String TAG = "BindMailStatusFragment";
    /**
     * Stays empty when the fragment is created without arguments, for example through newInstance.
     */
    private String mailAccount = "";

    private TextView statusTip;
    private Button confirmButton;

    public static BindMailStatusFragment newInstance(){
        return new BindMailStatusFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Bundle.getString returns null when the mailAccount key is missing, so a bundle
            // without that key replaces the empty default.
            mailAccount = bundle.getString("mailAccount");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_mail_status_layout;
    }

    @Override
    public String getPageTitle2() {
        // The TAG constant is returned as the page title string.
        return TAG;
    }

    @Override protected void initViews(View view) {
        // The base setup runs before titleBar and the views below are used.
        super.initViews(view);

        titleBar.setTitleRes(R.string.account_mail_bind_title);
        statusTip =  (TextView) view.findViewById(R.id.bind_status_tip1);
        confirmButton = (Button) view.findViewById(R.id.bind_status_confirm);
        // The resource string is a format pattern whose placeholder receives mailAccount.
        statusTip.setText(String.format(IreaderApplication.getInstance().getString(R.string.bind_mail_status_tip1), mailAccount));
        confirmButton.setOnClickListener(new BindMailStatusClickListener(this));
    }

    @Override
    protected void finishActivity() {
        // activity is a base-class field; when it is null, nothing happens and the fragment stays
        // open.
        if(activity!=null){
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public boolean isBackConsumed() {
        // The back key is always consumed here, so it never returns to an earlier page and instead
        // finishes with RESULT_OK like the confirm button.
        finishActivity();
        return true;
    }

    @Override public String getPageId() {
        return null;
    }
}
