/*
 * Click handler that logs a search event tagged with this dialog's position and opens the search
 * screen for the current activity; any exception is logged and swallowed so a failed open never
 * crashes the click.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginFactory;

import java.util.HashMap;

import logging.ErrorLogger;

class FileIndexSearchClickListener implements View.OnClickListener {
    final SearchResultDialog owner;

    FileIndexSearchClickListener(SearchResultDialog searchResultDialog) {
        this.owner = searchResultDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // Without a current activity, neither the event nor the navigation happens.
            if (APP.getCurrActivity() != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("pos", "dialog_file_index_search");
                BEvent.event("search", hashMap);
                PluginFactory.openSearch(APP.getCurrActivity());
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
