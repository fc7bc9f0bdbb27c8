package com.torbedor.iReader.Slide;

/** A plug-in listed in a plug-in slide of the side menu configuration. */
public class SlidePlugin extends SlideInfo {
    public String applyVersion;
    /** 1 hides the plug-in; 0, the default, shows it. */
    public int hide;
    public String id;
}
