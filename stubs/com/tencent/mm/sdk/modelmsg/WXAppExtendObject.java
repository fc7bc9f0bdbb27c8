/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): app data (a file and a note) in a message. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxappextendobject_extInfo", extInfo);
        bundle.putString("_wxappextendobject_filePath", filePath);
    }

    @Override
    public void unserialize(Bundle bundle) {
        extInfo = bundle.getString("_wxappextendobject_extInfo");
        filePath = bundle.getString("_wxappextendobject_filePath");
    }
}
