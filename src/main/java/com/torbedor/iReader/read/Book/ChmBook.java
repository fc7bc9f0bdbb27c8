/*
 * Serves a CHM book to a WebView through a local web server. parseBook opens the archive with
 * ChmParser and fills ChmChapterList from the extracted HHC contents file, or from the parser
 * itself when that fails. openFile then posts a PageResult with the saved URL and scroll offsets.
 * writeResource answers each page request from the archive and prefixes HTML with a script tag
 * whose script it also serves. Reading positions and bookmarks are stored as paths relative to the
 * server host, which getFeature/buildUrl and getFeatureStr convert in both directions.
 */
package com.torbedor.iReader.read.Book;

import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Core.Class.PageResult;
import com.torbedor.iReader.tools.LOG;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import chm.ChmEntry;
import logging.ErrorLogger;
import webserver.HttpResponses;

public class ChmBook extends ThreadedBookReader {
    /**
     * Set only when the HHC file was extracted; it stays false when the archive has none, which
     * sends parseBook to the parser's own chapter collection.
     */
    boolean isFileReady;
    public chm.ChmChapterList chapterList;
    public chm.ChmParser chmParser;
    String readPositionUrl;
    chm.ChmEntry lastHtmlEntry;

    protected ChmBook(String fileName) {
        super(fileName);
        chapterList = new chm.ChmChapterList();
        chmParser = new chm.ChmParser();
        mBook.mType = 3;
        // The same HostConfig supplies the host that buildUrl prepends and getFeatureStr strips.
        webserver.HostConfig.getInstance().setCallback(this, 0);
    }

    @Override
    public int getBookType() {
        return 3;
    }

    @Override
    public void parseBook() throws IOException {
        // The path is computed up front but only written when the archive reports an HHC entry.
        String hhcPath = PATH.getHhcPath(mBook.mFile);
        chmParser.open(mBook.mFile, PATH.getCacheDir());
        // The index is tried first and loadFallback(false) only if it fails. Failure of both
        // raises an IOException, which openFile reports with message 402.
        if (!chmParser.loadIndex()) {
            if (!chmParser.loadFallback(false)) {
                throw new IOException("Read Fail");
            }
        }
        // A charset already stored for the book wins over the detected one, but the HHC parse
        // below always uses the parser's charset.
        if (mBook.mCharset == null) {
            mBook.mCharset = chmParser.getCharset();
        }
        if (chmParser.hasHhc()) {
            isFileReady = chmParser.extractHhc(hhcPath);
        }
        // hasHhc is tested again so that a failed extraction, not just a missing HHC, also falls
        // back to collecting chapters from the parser into the same list object.
        if (chmParser.hasHhc() && isFileReady) {
            chapterList.parse(hhcPath, chmParser.getCharset());
        } else {
            chmParser.collectChapters(chapterList.getChapters());
        }
    }

    @Override
    public void stopOpenThread() {
        // The chapter list and parser are closed before the superclass stops the thread.
        if (chapterList != null) {
            chapterList.close();
        }
        if (chmParser != null) {
            LOG.E("LOG", "CHM CLOSE");
            chmParser.close();
        }
        super.stopOpenThread();
    }

    @Override
    public int openFile() {
        // Message 400 goes out before parsing. On any exception the error is logged, 402 is sent
        // and -1 returned; otherwise 401 carries the PageResult and 1 is returned.
        sendMessageWhat(400);

        try {
            parseBook();
        } catch (Exception e) {
            ErrorLogger.log(e);
            sendMessageWhat(402);
            return -1;
        }

        //打开至上次阅读的位置
        readPositionUrl = getFeature(mBook.mReadPosition);
        PageResult pageResult = new PageResult();
        pageResult.url = readPositionUrl;
        pageResult.offsetX = mBook.mReadOffsetX;
        pageResult.offsetY = mBook.mReadOffsetY;
        // This is what makes isBookOpened return true, and it is reached only after a successful
        // parse.
        readState = 3;

        Message msg = new Message();
        msg.what = 401;
        msg.obj = pageResult;
        sendMessage(msg);
        return 1;
    }

    /**
     * JavaScript served as ACMEscroll.js: initialize starts a timer that scrolls the window down
     * one pixel every 60 ms, and sc clears that timer.
     */
    private static String scrollScript = "var currentpos, timer; \r\n"
            + " function initialize() {\r\n"
            + " timer = setInterval(\"scrollwindow()\", 60); }\r\n"
            + "  function sc() {\r\n"
            + " clearInterval(timer);\r\n"
            + " }\r\n"
            + "  function scrollwindow() {\r\n"
            + "  window.scrollBy(0, 1);\r\n"
            + "   }\r\n";

    /**
     * Prepended to every HTML entry so each page loads the scroll script above.
     */
    private static String scriptTag = "<script src='ACMEscroll.js'></script>";

    /**
     * Synchronized so concurrent requests don't interleave on the shared parser. The start and end
     * range arguments are ignored, consistent with isSeekable returning false, and the method
     * always returns true.
     */
    @Override
    public synchronized boolean writeResource(OutputStream output, String filePath, int start, int end)
            throws IOException {
        String path = Uri.decode(filePath);
        ChmEntry entry = chmParser.findEntry(path);
        // The script path is tested first, so it is served whether or not findEntry found
        // anything.
        if ("/ACMEscroll.js".equals(path)) {
            byte[] constBytes = scrollScript.getBytes(chmParser.getCharset());
            HttpResponses.writeHeader(output, constBytes.length, "application/x-javascript");
            output.write(constBytes);
            output.flush();
        } else if (entry == null) {
            HttpResponses.writeNotFound(output, path);
        } else {
            String mimeType = HttpResponses.getMimeType(path);
            if (mimeType.equals("text/html")) {
                byte[] constBytes = scriptTag.getBytes(chmParser.getCharset());
                // The announced length is the entry size plus the tag bytes; in an
                // ASCII-compatible charset the tag is 37 bytes, so a 2000-byte page is announced
                // as 2037. The tag must therefore be written before the entry.
                HttpResponses.writeHeader(output, entry.size + constBytes.length,
                        mimeType);
                HttpResponses.writeBytes(output, constBytes);
                chmParser.writeEntry(output, entry);
                lastHtmlEntry = entry;
            } else {
                HttpResponses.writeHeader(output, entry.size, mimeType);
                chmParser.writeEntry(output, entry);
            }
        }
        return true;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public void saveBook(Object uiContext, float dx, float dy) {
        try {
            WebView webView = (WebView) uiContext;
            if (webView != null) {
                String url = getFeatureStr(webView.getOriginalUrl());
                // Returning here also skips super.saveBook, so nothing is saved for absolute or
                // null URLs.
                if (isAbsoluteUrl(url))
                    return; // 网址不保存

                String title = webView.getTitle();
                if (title != null)
                    mBook.mLastPageTitle = title;
                if (mBook.mLastPageTitle == null)
                    mBook.mLastPageTitle = url;
                mBook.mReadPosition = url;
                mBook.mReadOffsetX = dx;
                mBook.mReadOffsetY = dy;
                mBook.mReadZoom = (int) (100 * webView.getScale());
                mBook.setLastDate();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        super.saveBook(uiContext, dx, dy);
    }

    @Override
    public Positon locatePosition(String note) {
        return null;
    }

    @Override
    public boolean checkObject(Object uiContext, String note) {
        boolean result = false;
        WebView webView = (WebView) uiContext;
        if (webView != null) {
            String url = getFeatureStr(webView.getOriginalUrl());
            if (isAbsoluteUrl(url)) {
                return result; // 网址不保存
            }
            BookMark bookMark = new BookMark();
            bookMark.bookId = mBook.mID;
            bookMark.position = url;
            bookMark.percent = 0;
            bookMark.remark = note;
            bookMark.time = System.currentTimeMillis();

            long id = DBAdapter.getInstance().insertBookMark(bookMark);
            if (id != -1) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean isObjectReady(Object uiContext) {
        boolean result = false;
        WebView webView = (WebView) uiContext;
        if (webView != null) {
            String url = getFeatureStr(webView.getOriginalUrl());
            if (isAbsoluteUrl(url)) {
                return result;
            }
            BookMark bookMark = new BookMark();
            bookMark.bookId = mBook.mID;
            bookMark.position = url;
            result = DBAdapter.getInstance().queryByUniQuecheckBookMarkExsit(bookMark.bookId, bookMark.position);
        }
        return result;
    }

    @Override
    public boolean isObjectLoaded(Object uiContext) {
        boolean result = false;
        WebView webView = (WebView) uiContext;
        if (webView != null) {
            String url = getFeatureStr(webView.getOriginalUrl());
            if (isAbsoluteUrl(url)) {
                return result;
            }
            BookMark bookMark = new BookMark();
            bookMark.bookId = mBook.mID;
            bookMark.position = url;
            result = DBAdapter.getInstance().deleteBookMark(bookMark.bookId, bookMark.position);
        }
        return result;
    }

    @Override
    public void addHighlight(BookHighLight hlBookNote) {
        // do nothing
    }

    @Override
    public void addHighlightNote(BookHighLight hlBookNote, String note) {
        // do nothing
    }

    @Override
    public void updateHighlight(BookHighLight hlBookNote, int action) {
        // do nothing
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public ChapterItem getChapterItem(Object uiContext) {
        ChapterItem item = null;
        ChapterItem tmpItem = null;
        boolean isFounded = false;
        WebView webView = (WebView) uiContext;
        if (webView != null) {
            String url = getFeatureStr(webView.getOriginalUrl());
            if (isAbsoluteUrl(url)) {
                return item;
            }
            ArrayList<ChapterItem> chapterList = getChapterList(true);
            int count = chapterList.size();
            for (int i = 0; i < count; i++) {
                if (url.equals(((catalog.ChapterData) chapterList.get(i)).getPath())) {
                    tmpItem = chapterList.get(i);
                    isFounded = true;
                } else if (isFounded) {
                    // 地址发生改变，结束查找，并返回该Chapter
                    item = tmpItem;
                    break;
                }
            }
            item = tmpItem;
        }
        return item;
    }

    @Override
    public ArrayList<ChapterItem> getChapterList(boolean expand) {
        return chapterList.getChapters();
    }

    @Override
    public boolean supportsNavigation() {
        return true;
    }

    @Override
    public boolean isBookOpened() {
        return readState == 3;
    }

    @Override
    public String getFeature(String feature) {
        if (feature == null || "".equals(feature)) {
            feature = chmParser.getHomePage();
        }
        return buildUrl(feature);
    }

    @Override
    public String getFeatureStr(String featureUrl) {
        if (featureUrl != null) {
            String defHost = webserver.HostConfig.getInstance().getHost();
            int index = featureUrl.indexOf(chmParser.getUrlPrefix());
            if (-1 != index) {
                featureUrl = featureUrl.substring(index + chmParser.getUrlPrefixLength());
            } else {
                // 绝对地址
                index = featureUrl.indexOf(defHost);
                if (-1 != index) {
                    featureUrl = featureUrl.substring(index + defHost.length()
                            + 1);
                }
            }
        }
        return featureUrl;
    }

    @Override
    public long getOffset(String feature, int size) {
        return 0;
    }

    @Override
    public void clearState() {
    }

    public String getHomeUrl() {
        return chmParser.getHomePage();
    }

    /**
     * With the server running, the host is joined with exactly one slash: "a.htm" and "/a.htm"
     * both become host + "/a.htm", and an empty path gives the bare host. With the server stopped,
     * the parser's file URL is used instead.
     */
    private String buildUrl(String feature) {
        webserver.HostConfig config = webserver.HostConfig.getInstance();
        if (feature == null || "".equals(feature)) {
            feature = "";
        }
        if (config.isRunning()) {
            if (feature.length() > 0 && feature.charAt(0) != '/')
                feature = config.getHost() + "/" + feature;
            else
                feature = config.getHost() + feature;
        } else {
            feature = chmParser.toFileUrl(feature);
        }
        return feature;
    }

    private boolean isAbsoluteUrl(String url) {
        // Null counts as absolute, so the save and bookmark methods bail out when the WebView has
        // no original URL.
        return url == null || url.contains("://");
    }

    @Override
    public boolean isZYEpub() {
        return false;
    }
}
