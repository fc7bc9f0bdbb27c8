package com.torbedor.iReader.read.Config;

/**
 * One entry of the reader's theme, style or layout lists (ConfigMgr.getThemeList and the others):
 * id and name are the name of the preferences file that holds it ("theme_user" is the reader's own),
 * title and summary the text shown for it.
 */
public class ThemeItem {
    public String id;
    public String name;
    public String title;
    public String summary;
    public String iconUrl;
    public String imageUrl;
    public String thumbPath;

    ThemeItem(String name, String title, String summary) {
        this.id = name;
        this.name = name;
        this.title = title;
        this.summary = summary;
    }
}
