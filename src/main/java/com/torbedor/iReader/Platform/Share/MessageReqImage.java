/*
 * Adds an image URL to a share request and resolves it to a bitmap. getImage chooses the loader
 * from the URL's form. hasImage, isLocal and isNet classify the same URL without loading anything.
 */
package com.torbedor.iReader.Platform.Share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.FILE;

import app.image.BitmapUtil;
import app.image.StringUtils;

/**
 * 分享 包含图片地址标题内容
 */
public class MessageReqImage extends MessageReq {
    public String mImageURL;// uri地址网络上需要下载bitmap

    public MessageReqImage(String title, String content, String summary, String pos, String msgType, String imageURL) {
        super(title, content, summary, pos, msgType);
        mImageURL = imageURL;
    }

    
    /**
     * 网络图片优先取链接分享的本地图片路径，本地图片从缓存加载
     * 
     * @return
     */
    public Bitmap getImage() {
        Bitmap bitmap = null;
        try {
            if (StringUtils.isEmpty(mImageURL)) {
                return bitmap;
            } else if (mImageURL.startsWith("http://") || mImageURL.startsWith("https://")) {
                // For an http(s) URL, a link request whose mImageFilePath is set loads that path
                // through VolleyLoader instead of fetching mImageURL.
                if (this instanceof MessageReqLink&&!TextUtils.isEmpty(((MessageReqLink)this).mImageFilePath)) {
                    bitmap =  VolleyLoader.getInstance().get(((MessageReqLink)this).mImageFilePath, 0, 0);
                } else {
                    bitmap =  BitmapUtil.getBitmap(mImageURL);
                }
                return bitmap;
            } else {
                // Any URL that is not http(s) goes to VolleyLoader, whether or not the file
                // exists.
                bitmap = VolleyLoader.getInstance().get(mImageURL, 0, 0);
                return bitmap;
            }
        } catch (Exception e) {
        }
        // Reached only after an exception, which leaves null or whatever bitmap was already
        // loaded.
        return bitmap;
    }

    /**
     * An https URL counts as an image without any network check; a plain path counts only if the
     * file exists.
     */
    public boolean hasImage() {
        return (isLocal() || isNet());
    }

    public boolean isLocal() {
        if (StringUtils.isEmpty(mImageURL)) {
            return false;
        } else {
            return FILE.isExist(mImageURL);
        }
    }

    public boolean isNet() {
        if (StringUtils.isEmpty(mImageURL)) {
            return false;
        } else {
            return mImageURL.startsWith("http://") || mImageURL.startsWith("https://");
        }
    }
    
  

}
