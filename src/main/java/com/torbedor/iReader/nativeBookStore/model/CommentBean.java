/*
 * Comment record that can be filled either by Gson through the annotated fields or by the
 * hand-written parse, plus display helpers. The user getters return null or false when commentUser
 * is missing, isDeleted compares the status string, and getShowTime derives and caches a short
 * date label from mCreateTime. parse never sets mRepliedUser, mReplyBeanList, mShowTime or the two
 * boolean flags, so they keep their defaults.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.torbedor.iReader.tools.Util;

import java.io.Serializable;
import java.util.List;

import logging.ErrorLogger;

import org.json.JSONObject;

@Keep
public class CommentBean implements Serializable {

    public boolean mIsCanAgree = true;
    public static final String DELETED_TAG = "delete";

    @SerializedName("user")
    public CommentUserBean commentUser;

    public String[] mRepliedUser;

    @SerializedName("create_time")
    public String mCreateTime;
    
    @SerializedName("parent_id")
    public int mParentId;
    
    @SerializedName("agree")
    public int mAgree;
    
    @SerializedName("id")
    public String mId;
    
    @SerializedName("reply")
    public int mReply;
    
    @SerializedName("reply_all")
    public int mReplyAll;
    
    @SerializedName("status")
    public String mStatus;
    
    @SerializedName("content")
    public String mContent;
    
    @SerializedName("vote")
    public int mVote;

    public boolean mIsBookDetailDeleted = false;

    public List<ReplyComment> mReplyBeanList;

    public String mShowTime;
    
    public String getUserNick() {
        if (commentUser == null) {
            return null;
        }
        return commentUser.nick;
    }
    
    public String getUserAvatar() {
        if (commentUser == null) {
            return null;
        }
        return commentUser.avatar;
    }

    public String getUserName() {
        if (commentUser == null) {
            return null;
        }
        return commentUser.name;
    }

    public boolean isVip() {
        if (commentUser == null) {
            return false;
        }
        return commentUser.is_vip;
    }

    /**
     * A null mStatus gives false, because the constant is the receiver of equals.
     */
    public boolean isDeleted() {
        return DELETED_TAG.equals(mStatus);
    }

    /**
     * Takes the part before the first space, then drops everything up to and including the first
     * hyphen, so "yyyy-MM-dd HH:mm" yields "MM-dd". With no space the whole string is used; with
     * no hyphen, indexOf gives -1 and substring(0) keeps the string whole. Any exception, such as
     * a null mCreateTime, falls back to Util.getMD. The result is cached, but an empty result is
     * recomputed on the next call.
     */
    public String getShowTime() {
        if (TextUtils.isEmpty(mShowTime)) {
            try {
                String tmp = mCreateTime.split(" ")[0];
                mShowTime = tmp.substring(tmp.indexOf("-") + 1);
            } catch (Exception e) {
                mShowTime = Util.getMD(mCreateTime);
            }
        }
        return mShowTime;
    }

    /**
     * Copies the known keys with opt getters and builds commentUser only when a user object is
     * present. On any exception it logs the error and returns null, so callers must check the
     * result for null.
     */
    public static CommentBean parse(JSONObject jo) {
        try {
            CommentBean bean = new CommentBean();
            bean.mCreateTime = jo.optString("create_time");
            bean.mParentId = jo.optInt("parent_id");
            bean.mAgree = jo.optInt("agree");
            bean.mId = jo.optString("id");
            bean.mReply = jo.optInt("reply");
            bean.mReplyAll = jo.optInt("reply_all");
            bean.mContent = jo.optString("content");
            JSONObject userJo = jo.optJSONObject("user");
            if (userJo != null) {
                bean.commentUser = new CommentUserBean();
                bean.commentUser.name = userJo.optString("name");
                bean.commentUser.nick = userJo.optString("nick");
                bean.commentUser.avatar = userJo.optString("avatar");
                bean.commentUser.is_vip = userJo.optBoolean("is_vip");
            }
            bean.mVote = jo.optInt("vote");
            bean.mStatus = jo.optString("status");
            return bean;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
