/*
 * Shows the legal provisions screen. It inflates the about layout, binds its two text views,
 * labels the title bar's back icon for accessibility and sets the title. Filling the text is left
 * to a runnable posted on mHandler 300 ms later. Each resume reports the screen name to analytics.
 */
package com.torbedor.iReader.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

public class ActivityLegalProvision extends ActivityBase {
    private ZYTitleBar titleBar;
    TextView legalText;
    TextView legalText2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_legalprovision);
        legalText = (TextView) findViewById(R.id.legalprovision);
        legalText2 = (TextView) findViewById(R.id.legalprovision2);

        titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");
        titleBar.setTitleRes(R.string.about_legal_provision);
        mHandler.postDelayed(new LegalProvisionTextRunnable(this), 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.gaSendScreen("ActivityLegalProvision");
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that the right-slide pair replaces the default exit
        // animation.
        Util.overridePendingTransition(this, R.anim.push_right_in,
                R.anim.push_right_out);
    }

}
