/*
 * Default status listener that turns share event codes into user feedback. Codes 0, 1, 2, 5, 6 and
 * 10 show toasts, 7 opens the channel picker, and 8 opens the edit dialog; any other code is
 * ignored. mIsHide decides whether a Weibo share chosen from the picker keeps its edit step
 * hidden.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.os.Bundle;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import app.image.StringUtils;

/**
 * 分享状态回调
 */
public class ShareStatus implements IShareStatus
{
    /**
     * Defaults to true. Only a false value changes the request, in case 7.
     */
    protected boolean mIsHide = true;

    @Override
    public void onShareStatus(final MessageReq midreq, int event, String msg)
    {

        switch (event)
        {
        case 0: // 成功
            // Successful shares through the generic chooser or SMS show no success toast.
            if (midreq.mEnum != ShareEnum.OTHER && midreq.mEnum != ShareEnum.SMS)
            {
                APP.showToast(R.string.share_share_success);
            }

            break;
        case 1: // 重复分享
            APP.showToast(APP.getString(R.string.share_shareto_repeat));
            break;
        case 2:
            APP.showToast(msg);
            break;
        case 5: // 文件过大
            APP.showToast(APP.getString(R.string.weixin_share_file_max));
            break;
        case 6:
        // Like case 2, codes 6 and 10 show the caller's message text as-is.
        case 10:
            APP.showToast( msg);
            break;
        case 7: // 选择分享方式

            Activity activity = APP.getCurrActivity();
            UIShare    uiShareWeixinDialog = new UIShare(activity);
            uiShareWeixinDialog.setUIListenerShare(new UIListenerShare()
            {
                @Override
                public void onUIShare(ShareEnum shareWay)
                {
                    if (shareWay == ShareEnum.WEIBO && mIsHide == false)
                    {
                        // In this branch mIsHide is false, so the Weibo share keeps its edit step.
                        midreq.isHideEdit = mIsHide;
                    }

                    // The follow-up share gets a new ShareStatus whose mIsHide is back to the
                    // default true.
                    Share.getInstance().onShare(APP.getCurrActivity(), shareWay, midreq, new ShareStatus());
                }
            });
            uiShareWeixinDialog.show();

            break;
        case 8: // 编辑
                Bundle data = null;
                if (midreq instanceof MessageReqNote)
                {
                    // A missing book name or author becomes "". A present author is prefixed with
                    // the localized author label, and the two are joined by a newline into the
                    // subtitle.
                    String bookName = StringUtils.isEmpty(((MessageReqNote)midreq).mBookName) ? "" :((MessageReqNote)midreq).mBookName;
                    String author = StringUtils.isEmpty(((MessageReqNote)midreq).mAuthor) ? "" :(APP.getString(R.string.book_detail_author)+((MessageReqNote)midreq).mAuthor);
                    data = UIShareEdit.initBundle(midreq.mTitle, midreq.mContent, midreq.mSummary, ((MessageReqNote) midreq).mIconPath, bookName+"\n"+author, "", true);
                } else if (midreq instanceof MessageReqBook) {
                    // 书信息的副标题是无。（作者名）
                    data = UIShareEdit.initBundle(midreq.mTitle, "", "", "", "", midreq.mContent, false);
                } else {
                    data = UIShareEdit.initBundle(midreq.mTitle, "", "", "", "", midreq.mContent, false);
                }


                // If there is no current activity, the edit event is dropped silently.
                if (APP.getCurrActivity() != null)
                {
                    new UIShareEdit(APP.getCurrActivity(),R.array.alert_btn_share, new IShareEdit()
                    {
                        @Override
                        public void onEdit(String content, String picPath)
                        {
                            // The edited picture path replaces the image only for note shares.
                            if (midreq instanceof MessageReqNote && !StringUtils.isEmptyOrNull(picPath))
                            {
                                ((MessageReqNote)midreq).mImageURL = picPath;
                            }

                            // Empty edited text falls back first to the summary and then to the
                            // original content. For example, if the user clears the text and the
                            // summary is "abc", "abc" is shared.
                            if (StringUtils.isEmpty(content))
                            {
                                content = midreq.mSummary;
                            }
                            if (StringUtils.isEmpty(content))
                            {
                                content = midreq.mContent;
                            }

                            midreq.mContent = content;

                            // This same listener is passed on, so a subclass's overrides also
                            // receive the result of the edited share.
                            Share.getInstance().onEditedShare(APP.getCurrActivity(), midreq, ShareStatus.this);
                        }

                    }, data).show();
                }
            break;
        }
    }

    public void setBookShelfMoreBookHideEdit(boolean hide) {
        mIsHide = hide;
    }


}
