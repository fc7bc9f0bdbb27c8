/*
 * Reader for book type 1 that supplies recommendation words drawn from its own chapters. A
 * feature-extraction service is loaded from a plugin jar and held statically. Selected chapters
 * are read from the core as text and turned into feature strings by that service. openBook follows
 * the base sequence but requests recommendations before inserting covers and opens at
 * mBook.mReadPosition.
 */
package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.Plug.IPlug;
import com.torbedor.iReader.Plug.Service.IPlugDFService;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.PluginHost;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import logging.ErrorLogger;

import java.util.ArrayList;

public class DocFeatureBookReader extends BookReaderBase {
    private static final String featureClassName = "com.torbedor.iReader.Plug.Service.DocFeature";
    /**
     * Shared by all instances; it stays null while loading fails, so each later call retries the
     * load.
     */
    private static IPlugDFService featureService = null;

    protected DocFeatureBookReader(String mFileName) {
        super(mFileName);
    }

    @Override
    public int getBookType() {
        return 1;
    }

    @Override
    public boolean openBook() {
        if (mCore == null)
            return false;

        // The property stays local here, so this override does not set mBookProperty.
        Book_Property bookProperty = mCore.getBookProperty();
        if (bookProperty != null) {
            mBook.mAuthor = bookProperty.getBookAuthor();
            mBook.mName = bookProperty.getBookName();
            mBook.mBookID = bookProperty.getBookId();
            mBook.mType = bookProperty.getBookType();

            DBAdapter.getInstance().updateBook(mBook);
        }

        applyConfig();

        loadRecommend();

        String lang = LanguageUtil.getDefaultLanguage();
        if ("ko-kr".equals(lang)) {
            // horizontal
            mCore.insertCover(1, PATH.getCoverDir() + "cover_en.xhtml");
            // vertical
            mCore.insertCover(2, PATH.getCoverDir() + "cover_vertical_en.xhtml");
        } else {          
            // horizontal
            mCore.insertCover(1, PATH.getCoverDir() + "cover.xhtml");
            // vertical
            mCore.insertCover(2, PATH.getCoverDir() + "cover_vertical.xhtml");
        }

        prepareReadPosition();
        return mCore.openPosition(mBook.mReadPosition, mOpenPositionMode);
    }

    @Override
    protected final ArrayList<String> getRecommendWords() {
        // Loads the class from classes.jar in the DFService plugin directory, gives it the plugin
        // host as its platform and keeps it; both exceptions and missing native libraries are
        // logged rather than thrown.
        if (featureService == null) {
            try {
                PluginHost plugin = new PluginHost();
                Object instance = Util.loadPlug(IreaderApplication.getInstance(), plugin.getPlugDir("DFService") + "classes.jar", featureClassName).newInstance();
                ((IPlug) instance).setPlatform(plugin);
                featureService = (IPlugDFService) instance;
            } catch (Exception e) {
                ErrorLogger.log(e);
            } catch (UnsatisfiedLinkError ex) {
                ErrorLogger.log(ex);
            }
        }

        // Null when the service is unavailable, which loadRecommend passes on as the words.
        return featureService == null ? null : collectFeatureWords();
    }

    private final ArrayList<String> collectFeatureWords() {
        ArrayList<String> recommendWords = new ArrayList<String>();
        int numCatalog = mCore.getCatalogCount();

        // With more than 5 chapters it uses chapters 1, 2, 3 and the last two, so 10 chapters
        // gives indices 1, 2, 3, 8 and 9; with 1 to 5 chapters every chapter is used, and with
        // none the list stays empty.
        if (numCatalog > 5) {
            String text = getFeatureAt(1);
            recommendWords.add(text);
            text = getFeatureAt(2);
            recommendWords.add(text);
            text = getFeatureAt(3);
            recommendWords.add(text);

            int last = mCore.getCatalogCount() - 1;
            text = getFeatureAt(last - 1);
            recommendWords.add(text);
            text = getFeatureAt(last);
            recommendWords.add(text);
        } else if (numCatalog > 0) {
            int end = mCore.getCatalogCount() - 1;
            for (int i = 0; i <= end; i++) {
                String str = getFeatureAt(i);
                recommendWords.add(str);
            }
        }

        return recommendWords;
    }

    /**
     * Reads a text sample of the service's length from the chapter, passing the inverse of the
     * service's direction flag, and returns its feature string; an entry is null when the service
     * is missing or no text was read.
     */
    private final String getFeatureAt(int chapIdx) {
        if (featureService == null)
            return null;

        String text = mCore.readStringFromTxt(chapIdx, featureService.getDocStrLen(), !featureService.getDocDirction());
        if (text == null)
            return null;

        return featureService.getFeatureStr(text);
    }
}
