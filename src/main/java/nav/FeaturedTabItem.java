package nav;

import org.json.JSONObject;

/**
 * A tab of a web store channel; selected 1 marks the tab shown first.
 */
public class FeaturedTabItem extends NavItem {
    private int selectedFlag;

    public int getSelectedFlag() {
        return selectedFlag;
    }

    /**
     * Reads {name, url, selected}; null when the URL is missing.
     */
    public static FeaturedTabItem parse(JSONObject json) {
        String url = json.optString("url");
        if (url.length() == 0) {
            return null;
        }
        FeaturedTabItem item = new FeaturedTabItem();
        item.setTitle(json.optString("name"));
        item.setUrl(url);
        item.selectedFlag = json.optInt("selected");
        return item;
    }
}
