/*
 * SAX callback that builds a SlideConfig's object tree as the XML streams by: resources supplies
 * the banner, each SlideLine opens a new line, each Slide a new slide, and each Plugin a plugin
 * for the current slide. Start tags create objects and end tags attach them to their parent, so a
 * child is attached only when its element closes. The current line, slide and plugin are kept as
 * cursors between callbacks.
 */
package com.torbedor.iReader.Slide;

import com.torbedor.iReader.app.URL;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.image.StringUtils;

class SlideConfigHandler extends DefaultHandler {
    final SlideConfig config;

    SlideConfigHandler(SlideConfig config) {
        super();
        this.config = config;
    }

    public void startDocument() throws SAXException {
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(namespaceURI, localName, qName, attributes);
        // Banner attributes are read only when the resources element has at least one attribute.
        if (localName.compareTo("resources") == 0) {
            if (attributes.getLength() > 0) {
                config.banner = attributes.getValue("banner");
                config.bannerUrl = attributes.getValue("bannerUrl");
            }
        } else if (localName.compareTo("SlideLine") == 0) {
            // Resets the state bits and the slide and plugin cursors so nothing from the previous
            // line carries over.
            parseState = 0;
            parseState = parseState | 1;
            currentLine = new SlideLine();
            currentSlide = null;
            currentPlugin = null;
        } else if (localName.compareTo("Slide") == 0) {
            parseState = parseState | 2;
            currentSlide = new Slide(attributes.getValue("SlideName"), attributes.getValue("SlideIconName"),
                    attributes.getValue("SlideIconUrl"), attributes.getValue("SlideURL"), attributes
                            .getValue("SlideIntroduce"), attributes.getValue("id"));
        } else if (localName.compareTo("Plugin") == 0) {
            // Expects to be nested in a Slide element, since it marks currentSlide as a plugin
            // slide. URL.appendUserParams adds user parameters to the plugin URL, and a
            // non-numeric hide value throws and aborts the whole parse.
            parseState = parseState | 4;
            String value = attributes.getValue("hide");
            currentPlugin = new SlidePlugin();
            currentPlugin.version = attributes.getValue("pluginVersion");
            currentPlugin.url = URL.appendUserParams(attributes.getValue("pluginURL"));
            currentPlugin.displayName = attributes.getValue("pluginShowName");
            currentPlugin.pluginKey = attributes.getValue("pluginName");
            currentPlugin.crc = attributes.getValue("pluginCRC");
            currentPlugin.iconUrl = attributes.getValue("iconURL");
            currentPlugin.applyVersion = attributes.getValue("applyVersion");
            // 插件是否隐藏，默认是0，就是显示
            currentPlugin.hide = StringUtils.isBlank(value) ? 0 : Integer.parseInt(value);
            currentPlugin.id = attributes.getValue("id");
            currentSlide.type = Slide.TYPE_PLUGIN;
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        super.endElement(namespaceURI, localName, qName);
        if (localName.compareTo("SlideLine") == 0) {
            // -2 is ~1 in two's complement, so this clears only the line bit; for example, state 7
            // becomes 6. The -3 and -5 masks below clear the slide and plugin bits the same way.
            parseState = parseState & -2;
            // Relies on config.slideLines already existing, which parse2 ensures before parsing.
            config.slideLines.add(currentLine);
        } else if (localName.compareTo("Slide") == 0) {
            parseState = parseState & -3;
            // A slide goes to the most recent line, and a slide seen before any SlideLine is
            // dropped.
            if (currentLine != null)
                currentLine.addSlide(currentSlide);
        } else if (localName.compareTo("Plugin") == 0) {
            parseState = parseState & -5;
            if (currentSlide != null)
                currentSlide.addPlugin(currentPlugin);
        }
    }

    private int parseState;
    private SlideLine currentLine;
    private Slide currentSlide;
    private SlidePlugin currentPlugin;
}
