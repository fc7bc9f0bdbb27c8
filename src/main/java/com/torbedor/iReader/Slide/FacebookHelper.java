/*
 * Opens the app's Facebook page or group, choosing the target by the detected language and
 * preferring the installed Facebook app, with a custom browser tab as the fallback.
 */
package com.torbedor.iReader.Slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.torbedor.iReader.customTabs.CustomTabLauncher;
import com.torbedor.iReader.tools.LanguageUtil;

import logging.ErrorLogger;

public class FacebookHelper {
    public static final String facebookChineseUrl = "https://social.example/page-cn";
    public static final String facebookChinesePage = "fb://page/100000000000001";

    public static final String facebookEbookUrl = "https://social.example/page-ebook";
    public static final String facebookEbookPage = "fb://page/100000000000002";

    public static final String facebookGroupUrl = "https://social.example/groups/100000000000003";
    public static final String facebookGroupPage = "fb://group/100000000000003";

    public static final String facebookPackage = ("com.facebook.katana");

    // scheme
    public static final String httpScheme = ("http://");
    public static final String openRating = ("open://rating");
    public static final String openStore = ("open://store");
    public static final String openFacebook = ("open://facebook");
    public static final String openImport = ("open://import");
    public static final String openVip = ("open://vip");
    public static final String openNight = ("open://night");
    public static final String openMore = ("open://more");
    public static final String openSkin = ("open://skin");
    public static final String openSetting = ("open://setting");
    public static final String openBookshelf = ("open://bookshelf");
    public static final String openShare = ("open://share");
    public static final String openFeedback = ("open://feedback");
    public static final String openMessage = ("open://message");
    public static final String localLbs = ("local://lbs");
    public static final String localBarcode = ("local://barcode");
    public static final String localGamecenter = ("local://gamecenter");
    public static final String localPlugin = ("local://plugin");
    public static final String localCloudshelf = ("local://cloudshelf");
    public static final String localSoft = ("local://soft");
    public static final String localExperience = ("local://experience");
    public static final String localBooklist = ("local://booklist");
    public static final String localDownload = ("local://download");

    public static final void handleSlide(Slide slide) {
    }


    /**
     * Precondition: context must be an Activity, because the fallback path casts it for
     * CustomTabLauncher.
     */
    public static void launchFacebook(Context context) {
        String url;
        String pageUrl;
        String language = LanguageUtil.detectLanguage();
        // Language tags are matched by prefix in this order: any zh variant (for example zh-cn or
        // zh-tw) gets the Chinese page, ko- gets the group, and everything else, such as en-us,
        // gets the ebook page.
        if (language.startsWith("zh")) {
            pageUrl = facebookChinesePage;
            url = facebookChineseUrl;
        } else if (language.startsWith("ko-")) {
            pageUrl = facebookGroupPage;
            url = facebookGroupUrl;
        } else {
            pageUrl = facebookEbookPage;
            url = facebookEbookUrl;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // A non-null launch intent means the Facebook app is installed; the deep link is then
            // viewed and the method returns before the web fallback.
            if (packageManager.getLaunchIntentForPackage(facebookPackage) != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Reached when the app is not installed or the deep link failed; opens the matching https
        // URL in a custom tab.
        CustomTabLauncher.openUrl((Activity) context, url);

    }
}
