/*
 * Store list item that carries a list of comment tags.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.List;

public class CommentBottomItem extends BaseStoreItem {
    public List<String> tags;
    /**
     * Copies id, name and tags but always sets the style to comment_bottom; the new item shares
     * the same tags list instead of getting its own.
     */
    public CommentBottomItem copy() {
        CommentBottomItem bean = new CommentBottomItem();
        bean.mID = mID;
        bean.mStyle = "comment_bottom";
        bean.mName = mName;
        bean.tags = tags;
        return bean;
    }
}
