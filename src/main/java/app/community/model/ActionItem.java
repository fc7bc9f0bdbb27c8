/*
 * A list row model, marked as row kind 3, holding a count, a selection flag, a position and an
 * action id.
 */
package app.community.model;

public class ActionItem extends BookclubItem {

    public int count;
    public boolean selected;
    public int position;
    public int actionId;

    public ActionItem() {
        super();
        itemType = 3;
    }
}
