/*
 * Models one row of a feedback conversation list. Each static factory sets a row type (user or app
 * text, user or app photo, or a time header) and fills only the payload that type uses.
 * getHtmlSpanContent turns text content into a display-ready span, caching the result.
 */
package com.torbedor.iReader.feedback.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.torbedor.iReader.feedback.util.InnerWebURLSpan;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.tools.HtmlUtil;
import com.torbedor.iReader.tools.LOG;

public class FeedbackReplyTypeBean extends LoadMoreBean {
    /**
     * 用户文本
     */
    public static final int TYPE_USER_TEXT = 0;
    /**
     * app回复文本
     */
    public static final int TYPE_APP_TEXT = 1;
    /**
     * 用户图片
     */
    public static final int TYPE_USER_PHOTO = 2;
    /**
     * app回复图片
     */
    public static final int TYPE_APP_PHOTO = 3;
    /**
     * 顶部时间
     */
    public static final int TYPE_REPLY_TIME = 4;


    /**
     * 类型
     */
    public int type;
    /**
     * 文本内容，图片url
     */
    public String content, photoUrl;
    public String createTime;
    /**
     * Cached parse of content. It stays null until getHtmlSpanContent succeeds and is only
     * assigned there, so later changes to content are not reflected once it is set.
     */
    private Spanned mHtmlSpanContent;

    /**
     * Time header rows carry only createTime, so content and photoUrl stay null.
     */
    public static FeedbackReplyTypeBean createTimeItem(String time) {
        FeedbackReplyTypeBean bean = new FeedbackReplyTypeBean();
        bean.type = TYPE_REPLY_TIME;
        bean.createTime = time;
        return bean;
    }

    public static FeedbackReplyTypeBean createUserTextItem(String content, String time) {
        FeedbackReplyTypeBean bean = new FeedbackReplyTypeBean();
        bean.type = TYPE_USER_TEXT;
        bean.content = content;
        bean.createTime = time;
        return bean;
    }

    public static FeedbackReplyTypeBean createAppTextItem(String content, String time) {
        FeedbackReplyTypeBean bean = new FeedbackReplyTypeBean();
        bean.type = TYPE_APP_TEXT;
        bean.content = content;
        bean.createTime = time;
        return bean;
    }

    /**
     * Photo rows fill photoUrl and leave content null, so getHtmlSpanContent returns null for
     * them.
     */
    public static FeedbackReplyTypeBean createUserPhotoItem(String photoUrl, String time) {
        FeedbackReplyTypeBean bean = new FeedbackReplyTypeBean();
        bean.type = TYPE_USER_PHOTO;
        bean.photoUrl = photoUrl;
        bean.createTime = time;
        return bean;
    }

    public static FeedbackReplyTypeBean createAppPhotoItem(String photoUrl, String time) {
        FeedbackReplyTypeBean bean = new FeedbackReplyTypeBean();
        bean.type = TYPE_APP_PHOTO;
        bean.photoUrl = photoUrl;
        bean.createTime = time;
        return bean;
    }

    public CharSequence getHtmlSpanContent() {
        CharSequence charSequence = content;
        // A non-empty cached span is returned directly, so HTML is parsed only once per bean once
        // it yields text. An empty parse result is parsed again on the next call.
        if (!TextUtils.isEmpty(mHtmlSpanContent)) {
            charSequence = mHtmlSpanContent;
        } else if (!TextUtils.isEmpty(content)) {
            try {
                mHtmlSpanContent = HtmlUtil.fromHtml(content);
                URLSpan[] urlSpans = mHtmlSpanContent.getSpans(0, mHtmlSpanContent.length(), URLSpan.class);
                // Spans are only swapped when the parsed text is a SpannableStringBuilder, since a
                // plain Spanned cannot be edited; otherwise the original URLSpans stay.
                if (mHtmlSpanContent instanceof SpannableStringBuilder && urlSpans != null && urlSpans.length > 0) {
                    for (URLSpan span : urlSpans) {
                        int start = mHtmlSpanContent.getSpanStart(span);
                        int end = mHtmlSpanContent.getSpanEnd(span);

                        // The replacement covers the same start and end, so the linked text is
                        // unchanged, but a tap goes through InnerWebURLSpan's in-app routing
                        // instead of the default URLSpan handling.
                        InnerWebURLSpan innerWebURLSpan = new InnerWebURLSpan(span.getURL());

                        ((SpannableStringBuilder) mHtmlSpanContent).removeSpan(span);
                        ((SpannableStringBuilder) mHtmlSpanContent).setSpan(innerWebURLSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                charSequence = mHtmlSpanContent;
            } catch (Exception e) {
                // On a parse failure charSequence is still the raw content string, so this call
                // falls back to plain text.
                LOG.E("forHtml", e.getMessage());
            }
        }
        return charSequence;
    }
}
