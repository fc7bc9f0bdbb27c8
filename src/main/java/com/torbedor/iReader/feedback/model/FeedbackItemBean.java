/*
 * Holds one feedback entry from a paged list: its id, status, text, creation date, the attached
 * picture URLs and the replies posted under it.
 */
package com.torbedor.iReader.feedback.model;

import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import java.io.Serializable;
import java.util.List;

public class FeedbackItemBean extends LoadMoreBean implements Serializable {

    private static final long serialVersionUID = -5515201702933062155L;
    public List<String> pic_list;
    public List<FeedbackReplyItemBean> reply_list;
    public int fb_id;
    public int status;
    public String content;
    public String create_date;
}
