package nav;

import org.json.JSONObject;

/**
 * Reads one store menu record {name, url}; null when the URL is missing.
 */
public class NavItemParser {
    public static NavItem parse(JSONObject json) {
        String url = json.optString("url");
        if (url.length() == 0) {
            return null;
        }
        NavItem item = new NavItem();
        item.setTitle(json.optString("name"));
        item.setUrl(url);
        return item;
    }
}
