/*
 * A content row of kind 1 carrying text, a type code, a link and an image URL.
 */
package app.community.model;

public class ContentItem extends BookclubItem {
    public String text;
    public int type;
    public String link;
    public String imageUrl;


    public ContentItem(){
        super();
        this.itemType = 1;
    }
}
