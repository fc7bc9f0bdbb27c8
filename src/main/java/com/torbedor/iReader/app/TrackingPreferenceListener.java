/*
 * Watches shared preference changes. When "trackingPreference" changes, it passes the new boolean
 * (false if absent) to the c_2 instance obtained for the application context.
 */
package com.torbedor.iReader.app;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.c_2;

class TrackingPreferenceListener implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    final IreaderApplication application;

    TrackingPreferenceListener(IreaderApplication application) {
        this.application = application;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored.
        if (key.equals("trackingPreference")) {
            c_2 analytics = c_2.a(application.getApplicationContext());
            analytics.b(sharedPreferences.getBoolean(key, false));
        }
    }
}
