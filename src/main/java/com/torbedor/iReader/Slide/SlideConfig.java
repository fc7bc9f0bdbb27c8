/*
 * Holds one parsed slide configuration: the ordered list of slide lines and the banner text and
 * link read from the XML root. parse2 fills it by running a namespace-aware SAX parse with
 * SlideConfigHandler, which writes straight into these package-private fields. Callers then read
 * the results through the getters.
 */
package com.torbedor.iReader.Slide;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import logging.ErrorLogger;

public class SlideConfig implements Serializable {

    private static final String TAG_LINE = "SlideLine";
    private static final String TAG_SLIDE = "Slide";
    private static final String TAG_PLUGIN = "Plugin";
    private static final String TAG_RESOURCES = "resources";

    private static final String ATTR_SLIDE_NAME = "SlideName";
    private static final String ATTR_ICON_NAME = "SlideIconName";
    private static final String ATTR_ICON_URL = "SlideIconUrl";
    private static final String ATTR_INTRODUCE = "SlideIntroduce";
    private static final String ATTR_SLIDE_URL = "SlideURL";
    private static final String ATTR_ID = "id";
    private static final String ATTR_BANNER = "banner";
    private static final String ATTR_BANNER_URL = "bannerUrl";

    private static final int FLAG_LINE = 0x01;
    private static final int FLAG_SLIDE = 0x02;
    private static final int FLAG_PLUGIN = 0x04;

    private static final long serialVersionUID = 7835803744671770999L;
    /**
     * Null until parse2 runs; each parse2 call creates it fresh, and the handler appends to it as
     * each SlideLine element closes.
     */
    ArrayList<SlideLine> slideLines;
    /**
     * Both stay empty unless the resources element carries attributes; then both take the
     * attribute values, which are null for a missing attribute.
     */
    String bannerUrl = "";
    String banner = "";

    protected SlideConfig() {
    }

    public ArrayList<SlideLine> getSlideLines() {
        return slideLines;
    }

    public String getBanner() {
        return banner;
    }
    
    public String getBannerUrl() {
    	return bannerUrl;
    }

    public boolean isEmpty() {
        return slideLines == null || slideLines.isEmpty();
    }

    /**
     * Returns true only when at least one SlideLine element was parsed; a null stream, a parse
     * error or a document with no lines gives false. A non-null stream is closed here in every
     * case, so callers must not reuse it.
     */
    public boolean parse2(InputStream in) {
        boolean ret = false;
        // Reset before parsing so a reused instance keeps no lines from an earlier parse, and so
        // the handler has a list to add to.
        slideLines = new ArrayList<SlideLine>();
        SAXParserFactory factory = null;
        try {
            if (in != null) {
                factory = SAXParserFactory.newInstance();
                // the handler matches elements by localName, which only a namespace-aware parser fills
                factory.setNamespaceAware(true);
                // keep external entities out of the parsed config
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception e) {
                    // the parser may not support these features
                }
                factory.newSAXParser().parse(in, new SlideConfigHandler(this));
                // Parse exceptions, including a NumberFormatException from a malformed plugin hide
                // value, go to the catch below and leave ret false, even if some lines were
                // already added.
                ret = !slideLines.isEmpty();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }

        return ret;
    }

}
