package com.torbedor.iReader.Slide;

/** A downloadable entry of the side menu's configuration: what to fetch and how to show it. */
public class SlideInfo {
    public String pluginKey;
    public String displayName;
    public String introduction;
    public String version;
    public String url;
    public String crc;
    public String iconUrl;
}
