package com.torbedor.iReader.gcm;

import org.json.JSONObject;

/**
 * A push from the messaging service: the message's data (id, message type, category, link, store
 * page and the book it is about), its notification part (title, body) and its action type
 * (1 open a link, 2 open a store page, 3 a book).
 */
public class PushMessage {
    private String msgId;
    private String messageType;
    private String category;
    private int actionType;
    private String url;
    private String type;
    private String nativeUrl;
    private String bookId;
    private String bookName;
    private String fileName;
    private String title;
    private String content;

    /** Null when the data is not JSON. */
    public static PushMessage parse(String data, String notification, String actionType) {
        try {
            JSONObject d = new JSONObject(data == null ? "{}" : data);
            PushMessage m = new PushMessage();
            m.msgId = d.optString("id", null);
            m.messageType = d.optString("msgType", null);
            m.category = d.optString("category", null);
            m.url = d.optString("url", "");
            m.type = d.optString("type", "");
            m.nativeUrl = d.optString("nativeUrl", "");
            m.bookId = d.optString("bookId", "");
            m.bookName = d.optString("bookName", "");
            m.fileName = d.optString("fileName", "");
            JSONObject n = notification == null ? new JSONObject() : new JSONObject(notification);
            m.title = n.optString("title", "");
            m.content = n.optString("body", "");
            m.actionType = actionType == null ? 0 : Integer.parseInt(actionType.trim());
            return m;
        } catch (Exception e) {
            return null;
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getCategory() {
        return category;
    }

    public int getActionType() {
        return actionType;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
