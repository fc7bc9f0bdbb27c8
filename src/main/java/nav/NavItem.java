package nav;

/**
 * One tab of the web store: its title and page URL, with the flags the tab strip keeps.
 */
public class NavItem {
    private String name;
    private String url;
    private boolean selected;
    private boolean needRefresh = true;
    private boolean fromCache;

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        name = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The tab's page is (re)loaded when it is next shown.
     */
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
