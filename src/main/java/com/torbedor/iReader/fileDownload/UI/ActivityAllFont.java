/*
 * Shows the fonts a user can download or has installed, in two tabbed pages: page 0 holds Korean
 * or Chinese fonts depending on the detected language, and page 1 holds English fonts.
 * initActivity sets the divider padding, reads the language, then builds the pager, whose host
 * callbacks come back here for adapters, layouts and page contents. getPageFonts merges the server
 * list from DownloadManager with the local font map from FontManager into one list of rows, with
 * the system-font row pinned first. onLoadMore asks SourceListLoader for more entries, and its
 * callback rebuilds the page and posts it to the UI thread via fillPage. refreshDownload finds the
 * visible row of a downloading font and updates its progress.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.SourceListLoader;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityAllFont extends ActivityPluginBase implements FontListAdapter.FontAdapterHost, FontPagerAdapter.FontPagerHost {
    /**
     * Label of the row pinned at the top of page 0; a font map key equal to it is skipped, so that
     * row is not listed twice.
     */
    public static final String SYSTEM_DEFAULT_FONT = "系统默认";
    public static final String SYSTEM_FONT_EN = "System Font";
    ViewStub wifiDownloadStub;
    FontPagerAdapter adapter;
    protected TabLayout tabLayout;
    protected int padding;
    private String fontLanguage;
    /**
     * Sizes both the pager adapter and the tab title list, so it must be set before initActivity
     * creates the adapter.
     */
    private int tabCount = 2;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void initActivity() {
        // Runs first because getDividerHeight returns padding; the dialog subclass overrides it to
        // get a zero divider.
        clearCurrentActivity();
        setContentView(R.layout.font_manager);
        initTitleBar();
        showTitle(getString(R.string.title_font));
        showWifiAutoDownloadHint();
        // Must run before setupTabs and before any getFontTypeForPage call, since both call
        // fontLanguage.startsWith and would fail while it is still null.
        initFontLanguage();

        ZYViewPager pager = (ZYViewPager) findViewById(R.id.fm_view_pager);
        adapter = new FontPagerAdapter(tabCount, this);
        pager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.public_tablayout);
        TabLayoutHelper.bindViewPager(tabLayout, pager);
        // Runs last because it styles the tab views of the TabLayout that was just bound to the
        // pager.
        setupTabs();
    }

    protected void clearCurrentActivity() {
        padding = Util.dipToPixel(getApplicationContext(), 10);
    }


    private void showWifiAutoDownloadHint() {
        // Checks types 1, 7, 8 and 9 in that order and stops at the first one with a flagged entry
        // whose status is 1; clearing forceDownload afterwards means the hint is shown once per
        // setting of the flag.
        if (ApkDownloadManager.forceDownload) {
            boolean hasAutoDown = hasAutoDownloadFonts(1);
            if (!hasAutoDown)
                hasAutoDown = hasAutoDownloadFonts(7);
            if (!hasAutoDown)
                hasAutoDown = hasAutoDownloadFonts(8);
            if (!hasAutoDown)
                hasAutoDown = hasAutoDownloadFonts(9);
            if (hasAutoDown) {
                ApkDownloadManager.forceDownload = false;
                wifiDownloadStub = (ViewStub) findViewById(R.id.font_wifi_auto_download_viewstub);
                // The close button only exists once the stub is inflated, so it is looked up after
                // this call.
                wifiDownloadStub.inflate();
                ((ImageView) findViewById(R.id.font_wifi_auto_download_colse_botton)).setOnClickListener(new WifiAutoDownloadCloseListener(this));
            }
        }
    }

    private void initFontLanguage() {
        fontLanguage = LanguageUtil.detectLanguage();
        tabCount = 2;
    }

    private void setupTabs() {
        List<String> titles = new ArrayList<>(tabCount);
        // Any tag starting with "ko", such as "ko" or "ko-KR", gets Korean and English tabs; every
        // other language gets Chinese and English.
        if (fontLanguage.startsWith("ko")) {
            titles.add(APP.getString(R.string.font_ko));
            titles.add(APP.getString(R.string.font_en));
        } else {
            titles.add(APP.getString(R.string.font_cn));
            titles.add(APP.getString(R.string.font_en));
        }
        TabLayoutHelper.setTabTitlesSized(tabLayout, titles, Util.dipToPixel(APP.getAppContext(), 14), Util.sp2px(APP.getAppContext(), 16.0F));
        TabLayoutHelper.selectTab(tabLayout, 0);
        // -1 means no custom tab background; tab views are reached as children of the TabLayout's
        // first child, one per title.
        if (getTabBackgroundRes() != -1) {
            for (int i = 0; i < titles.size(); i++) {
                ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).setBackgroundResource(getTabBackgroundRes());
            }
        }
    }

    //用来交给 子类重写
    protected int getTabBackgroundRes() {
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.gaSendScreen("ActivityAllFont");
    }

    @Override
    public void onLoadMore(int fontType) {
        // The page index is turned into a font type first; for example, in a Korean locale page 0
        // becomes 4, which FontManager.toFontType then maps again for the request.
        int fontTypeU = getFontTypeForPage(fontType);
        APP.showCancelableDialog(getString(R.string.dealing_tip), new FontCancelListener(this), null);
        // A new loader replaces downloadManager on each call, and its callback remembers
        // fontTypeU.
        downloadManager = new SourceListLoader(createDownloadCallback(fontTypeU));
        int type = FontManager.toFontType(fontTypeU);
        downloadManager.requestSourceList(type);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FontListAdapter getAdapterForPage(int pageNo) {
        // Builds a fresh adapter for each page the pager asks for.
        return new FontListAdapter(this, pageNo);
    }

    @Override
    public FontListAdapter getAdapterByType(int pageNo) {
        return adapter.getAdapterAt(pageNo);
    }

    /**
     * Any pageNo other than 0 maps to 1; page 0 maps to 4 in a Korean locale and to 0 otherwise.
     */
    @Override
    public int getFontTypeForPage(int pageNo) {
        int result;
        if (fontLanguage.startsWith("ko")) {
            result = (pageNo == 0) ? 4 : 1;
        } else {
            result = (pageNo == 0) ? 0 : 1;
        }
        return result;
    }

    /**
     * True when any flagged entry of the given type has fileInfo.status 1; a null list counts as
     * empty.
     */
    private boolean hasAutoDownloadFonts(int type) {
        boolean hasAutoDownload = false;
        ArrayList<DownloadInfo> list = DownloadManager.getInstance().getFlaggedInfos(type);
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).fileInfo.status == 1) {
                hasAutoDownload = true;
                break;
            }
        }
        return hasAutoDownload;
    }


    /**
     * Result 0 is shown as a network error and 5 rebuilds the page; every other result is ignored
     * and leaves the progress dialog open.
     */
    class FontDownloadCallback implements SourceListLoader.LoadCallback {
        private int type;

        private FontDownloadCallback(int type) {
            this.type = type;
        }

        @Override
        public void onLoaded(int result, ArrayList<DownloadInfo> downloadInfos) {
            switch (result) {
                case 0:
                    APP.showToast(R.string.tip_net_error);
                    APP.hideProgressDialog();
                    break;
                case 5:
                    APP.showToast(R.string.font_list_over);
                    fillPage(getPageFonts(type), type);
                    APP.hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hook so that ActivityAllFontDialog can supply a callback without the end-of-list toast.
     */
    protected SourceListLoader.LoadCallback createDownloadCallback(int type) {
        return new FontDownloadCallback(type);
    }

    /**
     * Builds the list as the system row first, then the sorted union of installed fonts matched to
     * server entries, server entries still to download, and local fonts with no server entry.
     */
    @Override
    public List<DownloadInfo> getPageFonts(int pageNo) {
        int type = FontManager.toFontType(pageNo);
        List<DownloadInfo> localInfos = new ArrayList<>();
        List<DownloadInfo> downloadList = DownloadManager.getInstance().getInfosByType(type);
        List<DownloadInfo> downloadListFinal = new ArrayList<>();
        Map<String, String> fontPaths = FontManager.getInstance().copyFontMap(pageNo);

        // 删除当前未选用的此类字体文件
        if (pageNo == 0 && fontPaths != null) {
            String chooseFontKey = ConfigMgr.getInstance().getReadConfig().mFontFamily;
            // Keys are gathered first and removed after the loop, because removing from the map
            // while iterating its key set would throw ConcurrentModificationException.
            List<String> removePath = new ArrayList<>();

            Set<String> keys = fontPaths.keySet();
            for (String key : keys) {
                if (key.startsWith("翻创") && !key.equals(chooseFontKey)) {
                    FILE.delete(fontPaths.get(key));
                    removePath.add(key);
                }
            }
            for (String path : removePath) {
                fontPaths.remove(path);
            }
        }

        // The index keeps the same map object, so its removeFont calls below shrink fontPaths too.
        FontFileIndex index = new FontFileIndex(fontPaths);
        int size = downloadList == null ? 0 : downloadList.size();
        if (size > 0) {
            for (DownloadInfo info : downloadList) {
                // Entries with this prefix are left out of the list completely.
                if (info.name.startsWith("翻创")) {
                    continue;
                }

                // A server entry counts as installed when its name is a map key or its fileName
                // matches a local file's base name; otherwise it stays a downloadable row.
                if (index == null
                        || index.isEmpty()
                        || !(index.hasFontPath(info.name)
                        || index.hasFileName(info.fileName))) {
                    downloadListFinal.add(info);
                    continue;
                }

                // An installed entry without a URL becomes a local row with status 4 and its size
                // read from disk; with a URL it stays in the download list.
                if (TextUtils.isEmpty(info.url)) {
                    String value = index.getFontPath(info.fileName);
                    String fileSize = FILE.getFileSize(value);
                    DownloadInfo linfo = new DownloadInfo(4096, value, "", info.iconUrl, "", fileSize, 0.0, info.name, false);
                    linfo.fileInfo.status = 4;
                    localInfos.add(linfo);
                } else {
                    downloadListFinal.add(info);
                }
                // For example, with map {"Kai": "/fonts/kai.ttf"} and fileName "kai", the key
                // "Kai" is recorded and removed, so the leftover loop below does not list it
                // again.
                info.fontPath = index.getKeyByName(info.fileName);
                index.removeFont(info.fileName);
            }
        }
        if (!downloadListFinal.isEmpty()) {
            localInfos.addAll(downloadListFinal);
        }

        // Whatever is still in the map is a font on the device with no server entry, and each one
        // gets a local row with status 4.
        if (fontPaths != null && !fontPaths.isEmpty()) {
            for (Map.Entry<String, String> entry : fontPaths.entrySet()) {
                String filePath = entry.getValue();
                String name = entry.getKey();
                if (SYSTEM_DEFAULT_FONT.equals(name))
                    continue;
                DownloadInfo info = new DownloadInfo(4096, filePath, "", "", "", "", 0.0, name, false);
                info.fileInfo.status = 4;
                localInfos.add(info);
            }
        }

        // The sort runs before the system row is inserted, so that row always stays at index 0.
        if (localInfos.size() > 1) {
            Collections.sort(localInfos, new FontNameComparator(this));
        }

        String showText = pageNo == 0 ? SYSTEM_DEFAULT_FONT : SYSTEM_FONT_EN;
        DownloadInfo info = new DownloadInfo(4096, "", "", "", "", "", 0.0, showText, false);
        info.fileInfo.status = 4;
        localInfos.add(0, info);
        return localInfos;
    }

    /**
     * Maps each local file's base name (without extension) to its key in the font map, so that
     * server fileNames can be matched to installed files.
     */
    private static class FontFileIndex {
        private Map<String, String> fontPaths;
        private HashMap<String, String> fileNameToKey;

        private FontFileIndex(Map<String, String> fontPath) {
            this.fontPaths = fontPath;
            fileNameToKey = new HashMap<>();
            if (fontPaths == null) {
                return;
            }
            Set<String> fonts = fontPaths.keySet();
            for (String font : fonts) {
                String path = fontPaths.get(font);
                String fileName = FILE.getName(path);
                if (TextUtils.isEmpty(fileName)) {
                    continue;
                }
                // Names without a dot are skipped; "a.b.ttf" is stored as "a.b", and a later key
                // with the same base name overwrites an earlier one.
                int index = fileName.lastIndexOf(".");
                if (index >= 0) {
                    String onlyName = fileName.substring(0, index);
                    fileNameToKey.put(onlyName, font);
                }
            }
        }

        public boolean isEmpty() {
            return this.fontPaths == null || this.fontPaths.isEmpty();
        }

        private String getFontPath(String name) {
            // Returns null when the name has no entry in the index.
            return fontPaths.get(fileNameToKey.get(name));
        }

        private String getKeyByName(String name) {
            return fileNameToKey.get(name);
        }

        public void removeFont(String name) {
            fontPaths.remove(fileNameToKey.get(name));
        }


        private boolean hasFontPath(String name) {
            return fontPaths.containsKey(name);
        }

        private boolean hasFileName(String name) {
            return fileNameToKey.containsKey(name);
        }
    }


    @Override
    public void fillPage(List<DownloadInfo> downloadStores, int pageNo) {
        // Posted with runOnUiThread so the list is updated on the main thread whatever thread
        // calls this.
        runOnUiThread(new FontListRefresher(this, pageNo, downloadStores));
    }

    @Override
    public void refreshDownload(DownloadInfo info) {
        // Only a null info or font types 1, 7, 8 and 9 are handled; a null info walks the rows but
        // matches none.
        if (info == null
                || info.type == 1
                || info.type == 7
                || info.type == 8
                || info.type == 9) {
            int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                ListView listView = adapter.getListViewAt(i);
                if (listView == null) {
                    continue;
                }
                // Only rows currently attached to the ListView are checked; the first holder whose
                // item has the same fileId is updated and the search ends.
                int childCount = listView.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    Object tag = listView.getChildAt(j).getTag();
                    if (tag != null && tag instanceof FontListAdapter.FontViewHolder) {
                        FontListAdapter.FontViewHolder listTemp = (FontListAdapter.FontViewHolder) tag;
                        if (info != null && listTemp.getItem2() != null && listTemp.getItem2().fileInfo.fileId.equals(info.fileInfo.fileId)) {
                            listTemp.updateProgress();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.download_list_status_item_layout;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.list_footer_load_more_layout;
    }

    @Override
    public int getDividerHeight() {
        // 10 dp here, and 0 in the dialog subclass, both set in clearCurrentActivity.
        return padding;
    }
}
