/*
 * Shows the policy screen. It reuses the legal-provision layout but binds only its first text
 * view, and it titles the bar with the login-bottom string. Filling the text is deferred to a
 * runnable posted on mHandler after 300 ms. Resumes are reported to analytics, and finishing
 * slides the screen out to the right.
 */
package com.torbedor.iReader.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

public class ActivityPolicy extends ActivityBase {
    private ZYTitleBar titleBar;
    TextView policyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_legalprovision);
        titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        policyText = (TextView) findViewById(R.id.legalprovision);
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");
        titleBar.setTitleRes(R.string.login_bottom_text_third);
        mHandler.postDelayed(new PolicyTextRunnable(this), 300);

    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.gaSendScreen("ActivityPolicy");
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in,
                R.anim.push_right_out);
    }

}
