/*
 * Plain data holder for an ad's title, url and enabled flag, with a getter and setter for each.
 * The no-argument constructor leaves title and url null and enabled false.
 */
package com.torbedor.iReader.ad;

public class AdInfo {
    private boolean enabled = false;
    private String title;
    private String url;
    public AdInfo(){}
    public AdInfo(String title, String url, boolean enabled) {
        this.title = title;
        this.url = url;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
