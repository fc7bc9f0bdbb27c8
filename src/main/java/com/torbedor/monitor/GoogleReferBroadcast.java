/*
 * Handles a broadcast carrying a "referrer" extra. It stores the string through ReferrerStore,
 * reports it as an analytics event, and then looks in it for a "pid=" parameter and for a marker
 * followed by digits, writing a flag and a book id into SPHelper preferences. Any exception is
 * caught and logged, so onReceive returns normally.
 */
package com.torbedor.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.ReferrerStore;

import logging.ErrorLogger;

public class GoogleReferBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                ReferrerStore.referrer = referrer;
                ReferrerStore.save();

                BEvent.gaEvent("deeplink", "google", referrer, null);


                // The three characters after "pid=" are taken only when the string reaches at
                // least seven characters past the index. For example, "pid=abc" at index 0 has
                // length 7, so 0+6<7 holds and substring(4,7) yields "abc".
                if (referrer.contains("pid=")) {
                    int startAutoRecommINT = referrer.indexOf("pid=");
                    if (startAutoRecommINT + 6 < referrer.length()) {
                        String autoRecommMask = referrer.substring(startAutoRecommINT + 4, startAutoRecommINT + 7);
                        if (autoRecommMask.equals("")) {
                            // If those three characters are not the last in the string, the next
                            // character must be '&' for the flag to be set; if they end the
                            // string, the flag is set without that check.
                            if (startAutoRecommINT + 6 != referrer.length() - 1) {
                                if (referrer.charAt(startAutoRecommINT + 7) == '&') {
                                    SPHelper.getInstance().setBoolean("", true);
                                }
                            } else {
                                SPHelper.getInstance().setBoolean("", true);
                            }

                            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            if ("".equals(id))
                            {
                                APP.showToast("");
                            }
                        }
                    }
                }

                String appFlyerPNINT = "";
                if (referrer.contains(appFlyerPNINT)) {
                    int indexOfBookID = referrer.indexOf(appFlyerPNINT);
                    // Reading starts one character past the end of the marker, which skips a
                    // separator. For example, a 4-character marker at index 10 starts reading at
                    // index 15.
                    int startReadBookIDINT = indexOfBookID + appFlyerPNINT.length() + 1;

                    // collect the run of digits following the marker
                    String bookID = "";
                    while (startReadBookIDINT < referrer.length()) {
                        char bookID_char = referrer.charAt(startReadBookIDINT);
                        if (Character.isDigit(bookID_char)) {
                            bookID += referrer.charAt(startReadBookIDINT);
                        } else {
                            break;
                        }
                        startReadBookIDINT++;
                    }
                    // The stored value holds the digits read up to the first non-digit, and is
                    // empty when the first character read is not a digit.
                    SPHelper.getInstance().setString("appflyer_jump_book_id", bookID);
                }
            }

        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }
}
