/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): text in a message. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxtextobject_text", text);
    }

    @Override
    public void unserialize(Bundle bundle) {
        text = bundle.getString("_wxtextobject_text");
    }
}
