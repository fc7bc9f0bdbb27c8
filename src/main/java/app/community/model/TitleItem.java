/*
 * A title row of kind 12 holding its text and a title type code.
 */
package app.community.model;

public class TitleItem extends BookclubItem {
    public String titleText;

    public TitleItem() {
        super();
        itemType = 12;
    }

    public int titleType;
}
