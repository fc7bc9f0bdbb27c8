/*
 * Builds a MessageReqBook from a BookItem and starts sharing it. When isNewShare is set, the
 * channel is chosen in the bookshelf's inline panel; otherwise Share.onShare is called with NONE
 * and this object as listener. For book requests, event 7 is overridden to show a picker that can
 * include a friend invite and can send a reading analytics event. Every other event goes to
 * ShareStatus, and the onOther hook runs after each event so subclasses can add behavior.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.WeixinIntentHandler;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookshelfViewHelper;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;

import logging.ErrorLogger;

import app.bookmodel.BookRecord;

import app.image.BitmapUtil;
import app.image.StringUtils;

import org.json.JSONObject;

/**
 * 书籍分享状态
 */
public class ShareStatusBook extends ShareStatus
{
    /**
     * Copied into each built request and read back by the event-7 picker to decide whether the
     * invite option appears.
     */
    public boolean mIsContainInvite = false; // 是否显示好友邀请
    
    /**
     * When true, each channel pick from the event-7 picker also sends a book_reading_operation
     * analytics event.
     */
    public boolean mIsReadUmeng = false; // 是否上报书籍相关信息
    /**
     * 书架弹出分享框
     * @param BookItem 书
     * @param activity 用来取默认封面
     * @param isAddAttract 分享入口位置
     */
    public void onNewShareBook(BookItem BookItem, final Activity activity, String isAddAttract, final View shareButton)
    {
        // Entry point for the shelf pop-up: the channel is chosen in a panel anchored on
        // shareButton.
        onShareBook(BookItem, activity, isAddAttract, true, shareButton);
    }
    
    /**
     * 单纯点击分享
     * @param BookItem 书
     * @param activity 用来取默认封面
     * @param isAddAttract 分享入口位置
     */
    public void onShareBook(BookItem BookItem, final Activity activity, String isAddAttract)
    {
        // Plain share with no anchor view. The channel is left to Share.onShare with NONE.
        onShareBook(BookItem, activity, isAddAttract, false, null);
    }
    
    private void onShareBook(BookItem BookItem, final Activity activity, String isAddAttract, boolean isNewShare, final View shareButton)
    {
        // A null book does nothing and shows no toast. A book of a type outside the next check
        // gets the local-book toast at the end.
        if (BookItem != null)
        {
            // 类型5为漫画
            if ((BookItem.mType == 5 && BookItem.mBookID != 0)
                    || BookItem.mType == 8 || BookItem.mType == 9
                    || BookItem.mType == 10)
            {
                // Books that pass the type check still need a positive online id. For example,
                // type 8 with id 0 gets the local-book toast.
                if (BookItem.mBookID <= 0)
                {
                    APP.showToast(R.string.share_local_book_tips);
                    return;
                }
                String name = PATH.getBookNameNoQuotation(BookItem.mName);

                String content = String.format(ShareUtil.getDefault(), name);
                String coverPath = BookItem.mCoverPath;

                String localPath;

                if (BookItem.mBookID != 0)
                {
                    // A comic that is fully downloaded and has download status 0 shares the
                    // picture for its read position, but only if that file exists. Otherwise the
                    // book file's derived path is used.
                    if (BookItem.mType == 5 && CartoonUtils.isDownloadedFlag(BookItem.mDownTotalSize)
                            && BookItem.mDownStatus == 0)
                    {
                        // 漫画分享图
                        String cartoonShare = CartoonUtils.getShareCartoonPicPath(BookItem.mReadPosition);
                        if (FILE.isExist(cartoonShare))
                        {
                            localPath = cartoonShare;
                        } else
                        {
                            localPath = PATH.v(BookItem.mFile);
                        }
                        
                    } else
                    {
                        localPath = PATH.v(BookItem.mFile);
                    }
                } else
                {
                    // 本地书时,以".bmp"结尾的cover改为默认分享cover,大于500KB的cover另存到缓存
                    if (!StringUtils.isEmpty(coverPath) && coverPath.endsWith(".bmp"))
                    {
                        coverPath = ShareUtil.getDefaultCoverPath();
                    }

                    if (FILE.isExist(coverPath) && FILE.getSize(coverPath) > 512000L)
                    {
                        localPath = PATH.getCacheDir() + MD5.getMD5(coverPath);
                        Bitmap defaultCover = VolleyLoader.getInstance().get(activity,R.drawable.cover);
                        Bitmap coverBitmap = VolleyLoader.getInstance().get(coverPath, defaultCover.getWidth(), defaultCover.getHeight());
                        BitmapUtil.saveBitmap(coverBitmap, localPath);
                    } else
                    {
                        localPath = coverPath;
                    }
                }

                try
                {
                    // The book name is the title, the formatted text is passed as two text fields,
                    // isAddAttract is the entry position, and the link is built from the book id.
                    MessageReqBook midreq = new MessageReqBook(name, content, content, isAddAttract, ShareUtil
                            .getTypeBook(), WeixinIntentHandler.buildFacebookUrl(BookItem.mBookID), localPath, BookItem.mFile);
                    
                    midreq.mIsContainInvite = mIsContainInvite;
                    
                    // 作者加进去
                    midreq.mAuthor = BookItem.mAuthor;
                    midreq.mBookName = BookItem.mName;
                    midreq.mBookId = BookItem.mBookID;
                    
                    
                    // A stored record's cover takes precedence. Without a record, the item's cover
                    // is used only when the request still has no image path.
                    BookRecord record = DBAdapter.getInstance().queryBookWithHolder(BookItem.mID);
                    if(record != null)
                    {
                        midreq.mImageFilePath = record.coverPath;
                    }else if(TextUtils.isEmpty(midreq.mImageFilePath)){
                        midreq.mImageFilePath = BookItem.mCoverPath;
                    }
                    
                    JSONObject jsonType = new JSONObject();
                    // The book id goes into the request as a JSON string, for example
                    // {"id":"123"}.
                    jsonType.put("id", String.valueOf(BookItem.mBookID));

                    midreq.add(jsonType.toString());

                    JSONObject j = new JSONObject();
                    j.put("pos", isAddAttract);
                    
                    // Extra entry analytics are sent only for the book-detail and bookshelf
                    // positions. An empty position sends neither.
                    if(!TextUtils.isEmpty(isAddAttract))
                    {
                        if(isAddAttract.equals(ShareUtil.getPosBookDetail()))
                        {
                            BEvent.gaEvent("entergroup", "bookdetailshare", null,null);
                        }else if(isAddAttract.equals(ShareUtil.getPosShelf()))
                        {
                            BEvent.gaEvent("entergroup", "bookshelfshare", null,null);
                        }
                    }
                    
                    // 漫画阅读分享
                    if (BookItem.mType == 5)
                    {
                        // For comics, the resource fields are refreshed from the catalog row and
                        // written into the caller's BookItem. A missing row or any error leaves
                        // them unchanged, and the cursor is closed either way.
                        Cursor cursor = null; 
                        try
                        {
                            cursor = DBAdapter.getInstance().queryCatalogItemById(BookItem.mID);
                            if (cursor.moveToFirst())
                            {
                                BookItem.mResourceType = cursor.getInt(cursor.getColumnIndex("resource_type"));
                                BookItem.mResourceName = cursor.getString(cursor.getColumnIndex("resource_name"));
                                BookItem.mResourceId = cursor.getInt(cursor.getColumnIndex("resource_id"));
                                BookItem.mResourceVersion = cursor.getInt(cursor.getColumnIndex("resource_version"));
                            }

                        } catch (Exception e)
                        {
                        }finally
                        {
                            Util.close(cursor);
                        }
                    } 
                    
                    // Resource type 1 reports the resource id as "id"; every other type reports
                    // the book id.
                    if (BookItem.mResourceType == 1)
                    {
                        j.put("id", String.valueOf(BookItem.mResourceId));// 阅读页：资源id
                    }else{
                        // 书的RsrId
                        j.put("id", String.valueOf(BookItem.mBookID));
                    }
                    BEvent.event("share",j.toString());

                    // A request with neither a local nor a network image is given the default
                    // cover URL.
                    boolean isUpdateImage = midreq.isLocal() || midreq.isNet();
                    
                    if (!isUpdateImage)
                    {
                        midreq.mImageURL = ShareUtil.getDefaultCoverPath();
                    }

                    // In this path, events after the pick go to a new ShareStatus, so onOther and
                    // mIsReadUmeng of this object do not apply.
                    if (isNewShare)
                    {
                        BookshelfViewHelper.from(shareButton).showShare(new UIListenerShare()
                        {
                            @Override
                            public void onUIShare(ShareEnum shareWay)
                            {
                                if (shareWay == ShareEnum.WEIBO)
                                {
                                    midreq.isHideEdit = false;
                                }
                                Share.getInstance().onShare(APP.getCurrActivity(), shareWay, midreq, new ShareStatus());
                            }
                        });
                        
                    } else
                    {
                        Share.getInstance().onShare(activity, ShareEnum.NONE, midreq, this);
                    }

                } catch (Exception e)
                {
                    ErrorLogger.log(e);
                }
                // Returning here skips the local-book toast meant for ineligible types.
                return;
            }
            APP.showToast(R.string.share_local_book_tips);
        }
    }

    /**
     * 用于子类扩展
     */
    public void onOther(final MessageReq midreq,int event, String msg){};
    
    @Override
    public void onShareStatus(final MessageReq midreq, int event, String msg)
    {

        switch (event)
        {
        case 7: // 选择分享方式
            // Non-book requests skip the break and fall into default, so ShareStatus handles their
            // event 7.
            if (midreq instanceof MessageReqBook)
            {
                Activity activity = APP.getCurrActivity();
                UIShare uiShareWeixinDialog = new UIShare(activity);
                uiShareWeixinDialog.setIsContainInvite(((MessageReqBook) midreq).mIsContainInvite);
                uiShareWeixinDialog.setUIListenerShare(new UIListenerShare()
                {
                    @Override
                    public void onUIShare(ShareEnum shareWay)
                    {
                        if (shareWay == ShareEnum.WEIBO)
                        {
                            midreq.isHideEdit = false;
                        }
                        // This object stays the listener, so later events for this share come back
                        // here and reach onOther.
                        Share.getInstance().onShare(APP.getCurrActivity(), shareWay, midreq, ShareStatusBook.this);
                        
                        if(mIsReadUmeng)
                        {
                            // Channels not listed report the literal string "null". For example, a
                            // QQ pick sends share_type "null".
                            String shareType ="null"; 
                            switch (shareWay)
                            {
                            case GPLUS:
                                shareType = "google";
                                break;
                            case LINE:
                                shareType = "line";
                                break;
                            case WEIXIN:
                                shareType = "wechat";
                                break;
                            case FB:
                                shareType = "facebook";
                                break;
                            case SMS:
                                shareType = "sms";
                                break;
                            case OTHER:
                                shareType = "more";
                                break; 
                            default:
                                break;
                            }
                            BEvent.umEvent("book_reading_operation", UmengParams.buildParams(
                                    "operation", "click_share", 
                                    "share_type",shareType, 
                                    "book_id",String.valueOf(((MessageReqBook) midreq).mBookId), 
                                    "book_name", ((MessageReqBook) midreq).mBookName
                                ));
                        }
                    }
                });
                uiShareWeixinDialog.show();
                break;
            }
        default:
            super.onShareStatus(midreq, event, msg);
            break;
        }
        
        // Runs after every event, including 7 and codes ShareStatus ignores.
        onOther(midreq, event, msg);
    }

}
