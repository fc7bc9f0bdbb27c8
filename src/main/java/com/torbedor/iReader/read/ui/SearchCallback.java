/*
 * Forwards search-engine events to the TXT reader's search window. Each callback looks up window
 * 800000000 through getWindowReadSearch. It does nothing when that window is absent or is not a
 * WindowReadSearch, so events that arrive after the window closes are dropped.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowReadSearch;

class SearchCallback implements Searcher.SearchListener {

    final Activity_BookBrowser_TXT browser;

    SearchCallback(Activity_BookBrowser_TXT activity_BookBrowser_TXT) {

        this.browser = activity_BookBrowser_TXT;
    }

    private WindowReadSearch getWindowReadSearch() {

        // Gives null for a missing window as well as for a window of another type.
        AbsWindow window = browser.mControl.getWindow(800000000);

        if (window instanceof WindowReadSearch) {

            WindowReadSearch read = (WindowReadSearch) window;

            return read;
        }
        return null;
    }

    @Override

    public void onSuspend() {

        WindowReadSearch search = getWindowReadSearch();

        if (search != null) {

            search.suspendSearch();
        }
    }

    @Override

    public void onResult(boolean isTimeOut, boolean result) {

        WindowReadSearch search = getWindowReadSearch();

        if (search != null) {

            // A timeout passes result to setLoading; otherwise the paused search resumes.
            if (isTimeOut)

                search.setLoading(result);

            else

                search.resumeSearch();
        }
    }

    @Override

    public void onRefresh() {

        WindowReadSearch search = getWindowReadSearch();

        if (search != null) {

            search.refreshSelection();
        }
    }
}
