/*
 * A topic row of kind 7 that holds only a page index.
 */
package app.community.model;

public class TopicItem extends BookclubItem {
    public int pageIndex;

    public TopicItem() {
        super();
        this.itemType = 7;
    }
}
