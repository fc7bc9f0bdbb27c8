/*
 * Load callback that reacts only to a completed load. It registers the pluginweb_search_fenai
 * package from its APK path, then starts it with a new PluginIntent for that package. The keyword
 * is added as search_key when one is given; every other event does nothing.
 */
package com.torbedor.iReader.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.plugin.fragment.PluginIntent;
import com.torbedor.iReader.plugin.fragment.PluginManager2;

final class SearchPluginCallback implements PluginLoadCallback {
    final Context context;
    final String keyword;

    SearchPluginCallback(String keyword, Context context) {
        this.keyword = keyword;
        this.context = context;
    }

    @Override
    public void onVerifyFailed() {
    }

    @Override
    public void onLoaded(Class<?> clazz) {
        PluginManager2 mPluginManager = PluginManager2.getInstance(IreaderApplication.getInstance());
        mPluginManager.createPluginPackage("pluginweb_search_fenai", PluginUtil.getAPKPath("pluginweb_search_fenai"));
        PluginIntent intent = new PluginIntent("pluginweb_search_fenai");
        // A null or empty keyword adds no extra; for example "" opens the search plugin with no
        // query.
        if (!TextUtils.isEmpty(this.keyword)) {
            intent.putExtra("search_key", this.keyword);
        }
        PluginManager2.getInstance(IreaderApplication.getInstance()).startPlugin(this.context, intent);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onNotInstalled() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoadFailed() {
    }
}
