/*
 * A header row of kind 0 with a title, a subtitle, an expanded state, an action type, an icon and
 * an action label.
 */
package app.community.model;

public class HeaderItem extends BookclubItem {
    public String title;
    public String subtitle;
    public boolean expanded;
    public int actionType;
    public String icon;
    public String actionText;

    public HeaderItem() {
        super();
        itemType = 0;
    }
}
