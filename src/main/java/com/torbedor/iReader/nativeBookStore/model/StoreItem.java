/*
 * Wraps one row of a mixed list. type tells which payload field is set, and each factory sets the
 * type together with the one matching field, leaving the others null. ofType covers rows that
 * carry no payload, such as the header, footer or empty types.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class StoreItem {
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_STATE = 2;
    public static final int TYPE_FOOTER = 3;
    public static final int TYPE_EMPTY = 4;
    public static final int TYPE_HEADER = 5;
    public static final int TYPE_BOOK = 6;
    public static final int TYPE_DELETED_REPLY = 7;

    public static final int SPAN_SINGLE = 1;
    public static final int SPAN_FULL = 2;


    /**
     * A StoreItem built with new starts as TYPE_COMMENT with no comment set.
     */
    public int type = TYPE_COMMENT;

    public CommentBean comment;
    public ReplyComment reply;
    public PagingState state;
    public BookInfo2 book;

    /**
     * Defaults to SPAN_SINGLE; no factory changes it, so callers set SPAN_FULL themselves.
     */
    public int span = SPAN_SINGLE;

    public static StoreItem ofComment(CommentBean cmt) {
        StoreItem item = new StoreItem();
        item.type = TYPE_COMMENT;
        item.comment = cmt;
        return item;
    }

    public static StoreItem ofReply(ReplyComment reply) {
        StoreItem item = new StoreItem();
        item.type = TYPE_REPLY;
        item.reply = reply;
        return item;
    }

    public static StoreItem ofState(PagingState state) {
        StoreItem item = new StoreItem();
        item.type = TYPE_STATE;
        item.state = state;
        return item;
    }

    public static StoreItem ofBook(BookInfo2 bookInfo) {
        StoreItem item = new StoreItem();
        item.type = TYPE_BOOK;
        item.book = bookInfo;
        return item;
    }

    /**
     * Shares the reply field with ofReply, so only the type tells a deleted reply from a live one.
     */
    public static StoreItem ofDeletedReply(ReplyComment reply) {
        StoreItem item = new StoreItem();
        item.type = TYPE_DELETED_REPLY;
        item.reply = reply;
        return item;
    }

    public static StoreItem ofType(int type) {
        StoreItem item = new StoreItem();
        item.type = type;
        return item;
    }
}
