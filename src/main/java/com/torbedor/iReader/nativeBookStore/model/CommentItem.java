/*
 * One row of a comment list. The constructor used picks the row kind, its style string and which
 * one of comment, reply or moreReply is set; the other two stay null.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class CommentItem extends BaseStoreItem{

    public static final int TYPE_COMMENT=0; //供评论项判断列表项类型
    public static final int TYPE_REPLY=1;
    public static final int TYPE_MORE_REPLY=2;

    public CommentBean comment;
    public ReplyComment reply; //回复
    public PagingState moreReply; //回复分页控制项

    public int itemType = TYPE_COMMENT;

    /**
     * Leaves itemType as TYPE_COMMENT, sets no payload and sets no style.
     */
    public CommentItem() {

    }

    public CommentItem(CommentBean item) {
        itemType = TYPE_COMMENT;
        mStyle = "comment_item";
        comment = item;
    }

    public CommentItem(PagingState item) {
        itemType = TYPE_MORE_REPLY;
        mStyle = "comment_item_more_reply";
        moreReply = item;
    }

    public CommentItem(ReplyComment item) {
        itemType = TYPE_REPLY;
        mStyle = "comment_item_reply";
        reply = item;
    }

}
