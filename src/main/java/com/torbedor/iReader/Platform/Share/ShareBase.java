/*
 * Abstract base for one share channel. It holds the request, context and status listener, which
 * the constructor and setIShareStatus fill in, and subclasses supply the channel-specific onShare,
 * isSessionValid and author. A channel finishes through onSuccess or onFail, which report an event
 * code to the listener and then release the Share singleton; onSuccess also posts a signed share
 * report to the server first. recycle clears all three fields, so any callback that runs after
 * release sees null request, context and listener.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.Context;

import app.share.SnsShare;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.OnHttpsEventListener;

import http.HttpsClient;

import java.util.Map;

/**
 * 分享基类
 */
abstract class ShareBase
{
    /**
     * Request being shared. It is read by every callback and report, and set to null by recycle.
     */
    protected MessageReq mReq;

    /**
     * Context for app-key lookups. onEdit casts it to Activity, so it must be an Activity when
     * that method is called.
     */
    protected Context mCtx;

    /**
     * Optional listener. Every notification checks it for null, so leaving it unset only silences
     * status events.
     */
    protected IShareStatus mIShareStatus;

    protected ShareBase(Context ctx, MessageReq req)
    {
        this.mCtx = ctx;
        this.mReq = req;
    }

    public void setIShareStatus(IShareStatus status)
    {
        this.mIShareStatus = status;
    }

    public abstract void onShare();

    public abstract boolean isSessionValid();

    public abstract void author();

    /**
     * 用于第三方分享走完流程成功后
     */
    protected void onSuccess()
    {
        // The listener is told first, with event 0 and an empty message, because onCallBackServer
        // calls recycle and would otherwise clear mReq and the listener.
        if (mIShareStatus != null)
        {
            mIShareStatus.onShareStatus(mReq, 0, "");
        }

        onCallBackServer();
        Share.getInstance().recycle();
    }

    /**
     * Reports a failure code and message to the listener, then releases both the Share singleton
     * and this object's fields. After this call the instance can no longer notify anyone.
     */
    public void onFail(int code, String msg)
    {
        if (mIShareStatus != null)
        {
            mIShareStatus.onShareStatus(mReq, code, msg);
        }
        
        Share.getInstance().recycle();
        recycle();
    }
    
    /**
     * Event 8 is posted to the UI thread, presumably so the edit dialog it opens is built there. A
     * non-Activity context would throw ClassCastException here.
     */
    public void onEdit()
    {
        ((Activity) mCtx).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mIShareStatus != null)
                {
                    // 8: 进入编辑
                    mIShareStatus.onShareStatus(mReq, 8, "");
                }
            }
        });
    }

    /**
     * Sends the same report as onCallBackServer, but it covers only the QQ, Weibo and WeChat app
     * keys and does not recycle. Its response listener ignores every event id.
     */
    protected void onCallBackServerNew()
    {
        String userName = Account.getInstance().getUserName();
        String appId = "";
        if (mReq.mEnum == ShareEnum.QQ || mReq.mEnum == ShareEnum.QQ_ZONE)
        {
            appId = SnsShare.getPlatformAppKey(mCtx, "qq");

        } else if (mReq.mEnum == ShareEnum.WEIBO)
        {
            appId = SnsShare.getPlatformAppKey(mCtx, "weibo");

        } else if (mReq.mEnum == ShareEnum.WEIXIN || mReq.mEnum == ShareEnum.WEIXIN_FRIEND)
        {
            appId = SnsShare.getPlatformAppKey(mCtx, "weixin");
        }

        // The channel's app key goes into the request's parameter map. It stays empty for channels
        // not matched above.
        Map<String, String> map = mReq.getAttractMap(userName, appId);
        AccountApiBase.addSignParams(map);

        HttpsClient ct = new HttpsClient(new OnHttpsEventListener()
        {

            @Override
            public void onHttpEvent(int id, Object obj)
            {
                switch (id)
                {
                default:
                    break;
                }
            }
        });

        String url = URL.appendUserParams("https://uc.bookapp.example/user/scomm/share_report");
        ct.sendPost(url, map);
        
    }

    protected void onCallBackServer()
    {
        // WeChat Moments shares send no server report.
        if (mReq.mEnum != ShareEnum.WEIXIN_FRIEND)
        {
            String userName = Account.getInstance().getUserName();
            String appId = "";
            if (mReq.mEnum == ShareEnum.QQ || mReq.mEnum == ShareEnum.QQ_ZONE)
            {
                appId = SnsShare.getPlatformAppKey(mCtx, "qq");

            } else if (mReq.mEnum == ShareEnum.WEIBO)
            {
                appId = SnsShare.getPlatformAppKey(mCtx, "weibo");

            } else if (mReq.mEnum == ShareEnum.WEIXIN || mReq.mEnum == ShareEnum.WEIXIN_FRIEND)
            {
                appId = SnsShare.getPlatformAppKey(mCtx, "weixin");

            } else if (mReq.mEnum == ShareEnum.ALIPAY)
            {
                appId = SnsShare.getPlatformAppKey(mCtx, "ap_share");

            } else if (mReq.mEnum == ShareEnum.FB)
            {
                appId = SnsShare.getPlatformAppKey(mCtx, "facebook");

            } else if (mReq.mEnum == ShareEnum.GPLUS)
            {
                appId = SnsShare.getPlatformAppKey(mCtx, "google_plus");

            } else if (mReq.mEnum == ShareEnum.LINE)
            {
                appId = SnsShare.getPlatformAppKey(mCtx, "line");
            }

            // The map is a local built before recycle() runs, so the post below still has its data
            // after mReq is set to null.
            Map<String, String> map = mReq.getAttractMap(userName, appId);
            AccountApiBase.addSignParams(map);
            recycle();

            HttpsClient ct = new HttpsClient(new OnHttpsEventListener()
            {

                @Override
                public void onHttpEvent(int id, Object obj)
                {
                    switch (id)
                    {
                    // Event id 0 from the HTTP client triggers recycle again. Clearing fields that
                    // are already null has no further effect.
                    case 0:
                        recycle();
                        break;

                    default:
                        break;
                    }
                }
            });

            String url = URL.appendUserParams("https://uc.bookapp.example/user/scomm/share_report");
            ct.sendPost(url, map);
        }
    }
    
    /**
     * Drops the references to the request, context and listener so this object stops holding them
     * once the share ends.
     */
    final void recycle()
    {
        mReq = null;
        mCtx = null;
        mIShareStatus = null;
    }
}
