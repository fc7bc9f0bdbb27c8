/*
 * Wraps the framework Resources. Every override except getString only calls the superclass.
 * getString returns an empty string when the lookup throws, so a bad id produces blank text rather
 * than an exception.
 */
package com.torbedor.iReader.app.ui;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class SafeResources extends Resources {

    public SafeResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        super.getValue(id, outValue, resolveRefs);
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        super.getValue(name, outValue, resolveRefs);
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        return super.getText(id);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        // Any Throwable, NotFoundException included, is swallowed, so callers never see failure
        // and can't tell a missing id from an empty string.
        String string = "";
        try {
            string = super.getString(id);
        } catch (Throwable th) {
        }
        return string;
    }

    @Override
    public String getResourceName(int resid) throws NotFoundException {
        return super.getResourceName(resid);
    }
}
