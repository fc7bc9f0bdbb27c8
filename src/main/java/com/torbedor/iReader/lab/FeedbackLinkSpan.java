/*
 * Clickable span for the feedback link in the lab about text. It takes its colors from
 * ActivityIReaderLab and, when tapped, opens a feedback page chosen by the device language.
 */
package com.torbedor.iReader.lab;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.feedback.ActivityFeedBack;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;

import link.LinkTextHelper;

/*package*/
class FeedbackLinkSpan extends LinkTextHelper.ClickableSpanBase {
    final ActivityIReaderLab activity;

    FeedbackLinkSpan(ActivityIReaderLab lab, int textColor, int textBgColorPress, int textBgColor) {
        super(textColor, textBgColorPress, textBgColor);
        activity = lab;
    }

    @Override
    protected void onLinkClick() {
        String lang = LanguageUtil.detectLanguage();

        // Chinese locales, whose language tag starts with "zh-", get the web feedback page; every
        // other language opens the in-app feedback activity with a slide-left transition.
        if (lang.startsWith("zh-")) {
            String urlStr = "http://app.example/u/p/feedback.php";
            Online.openOnlineWithOptions(urlStr, -1, "", false);
        } else {

            Intent intent = new Intent(activity, ActivityFeedBack.class);
            activity.startActivity(intent);
            Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
