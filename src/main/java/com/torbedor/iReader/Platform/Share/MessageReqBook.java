/*
 * Shares a book as a link request that can also carry a local file path, book id, name, author and
 * an invite flag. getImage simply defers to the image lookup it inherits.
 */
package com.torbedor.iReader.Platform.Share;

import android.graphics.Bitmap;

import com.torbedor.iReader.tools.FILE;

import app.image.StringUtils;

/**
 * 分享书 包含其他消息链接 标题 内容 图片
 */
public class MessageReqBook extends MessageReqLink {

    public boolean mIsContainInvite = false; // 是否需要包含邀请文本
    public int mBookId;
    public String mFilePath;
    public String mBookName, mAuthor;

    public MessageReqBook(String title, String cotent, String summary, String pos, String msgType,
            String linkURL, String imageURL, String filePath) {
        super(title, cotent, summary, pos, msgType, linkURL, imageURL);
        mFilePath = filePath;
    }

    /**
     * Returns false when no path is set; otherwise the result depends on whether the file exists
     * on disk.
     */
    public boolean hasFile() {
        if (StringUtils.isEmpty(mFilePath)) {
            return false;
        }
        return FILE.isExist(mFilePath);
    }

    @Override
    public Bitmap getImage() {
        return super.getImage();
    }
}
