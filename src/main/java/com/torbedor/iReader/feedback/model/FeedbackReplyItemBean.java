/*
 * Describes one reply in a feedback thread: its type, text, picture URLs, creation time and reply
 * id.
 */
package com.torbedor.iReader.feedback.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackReplyItemBean implements Serializable {


    private static final long serialVersionUID = -2260802593877592228L;
    public int type;
    public List<String> pic_list;
    public String create_time;
    public String content;
    public int reply_id;
}
