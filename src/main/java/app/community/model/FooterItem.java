/*
 * A footer row of kind 8 that carries no data of its own.
 */
package app.community.model;

public class FooterItem extends BookclubItem {
    public FooterItem() {
        super();
        itemType = 8;
    }
}
