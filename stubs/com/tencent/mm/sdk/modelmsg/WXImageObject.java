/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): an image (a local path or a URL) in a message. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
    public String imageUrl;

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wximageobject_imagePath", imagePath);
        bundle.putString("_wximageobject_imageUrl", imageUrl);
    }

    @Override
    public void unserialize(Bundle bundle) {
        imagePath = bundle.getString("_wximageobject_imagePath");
        imageUrl = bundle.getString("_wximageobject_imageUrl");
    }
}
