/*
 * Holds one reply in a comment thread, parsed from JSON with optional nested "user" and
 * "replied_user" objects, and derives a key from its creation time the first time it is asked for.
 * fromJson leaves action, key, source and deleted at their defaults. Any exception while parsing
 * gives null without logging.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.text.TextUtils;

import com.torbedor.iReader.tools.Util;

import org.json.JSONObject;

/**
 * 回复
 */
public class ReplyComment {
    public String id;
    public String parentId;
    public String userName;
    public String nick;
    public String avatar;
    public String content;
    public int replyAll;
    public int vote;
    public String createTime;
    public int replyCount;
    public String repliedNick;
    public String repliedUserName;
    public int agree;

    public boolean deleted = false;
    public String action;

    public String key;

    public String source;

    /**
     * Computed once and cached: takes createTime up to its first space, then drops everything
     * through the first hyphen, so "A-B-C D" gives "B-C", and text without a hyphen is kept whole.
     * If that throws, for example for a null createTime, Util.getMD(createTime) is used instead;
     * an empty result is recomputed on the next call.
     */
    public String getKey() {
        if (TextUtils.isEmpty(key)) {
            try {
                String tmp = createTime.split(" ")[0];
                key = tmp.substring(tmp.indexOf("-") + 1);
            } catch (Exception e) {
                key = Util.getMD(createTime);
            }
        }
        return key;
    }

    public static ReplyComment fromJson(JSONObject json) {
        ReplyComment cmt = null;
        try {
            cmt = new ReplyComment();
            cmt.id = json.optString("id");
            cmt.parentId = json.optString("parent_id");

            JSONObject user = json.optJSONObject("user");
            if (user != null) {
                cmt.userName = user.optString("name");
                cmt.nick = user.optString("nick");
                cmt.avatar = user.optString("avatar");
            }
            cmt.content = json.optString("content");
            cmt.replyAll = json.optInt("reply_all");
            cmt.vote = json.optInt("vote");
            cmt.createTime = json.optString("create_time");
            cmt.replyCount = json.optInt("reply");

            JSONObject rep = json.optJSONObject("replied_user");
            if (rep != null) {
                cmt.repliedNick = rep.optString("nick");
                cmt.repliedUserName = rep.optString("name");
            }

            cmt.agree = json.optInt("agree");
        } catch (Exception e) {
            cmt = null;
        }
        return cmt;
    }

    public boolean isDeleteAction() {
        return "delete".equals(action);
    }
}
