package com.torbedor.iReader.customTabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address outside the app, in the browser.
 */
public class CustomTabLauncher {

    public static void open(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String url) {
        open(activity, url);
    }

    public static void openUrl(Activity activity, String url) {
        open(activity, url);
    }
}
