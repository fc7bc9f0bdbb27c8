/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): a message shared with WeChat. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** The content of a message: text, image, web page or app data. */
    public interface IMediaObject {
        void serialize(Bundle bundle);

        void unserialize(Bundle bundle);
    }

    public final void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    void toBundle(Bundle bundle) {
        bundle.putString("_wxobject_title", title);
        bundle.putString("_wxobject_description", description);
        bundle.putByteArray("_wxobject_thumbdata", thumbData);
        if (mediaObject != null) {
            bundle.putString("_wxobject_identifier_", mediaObject.getClass().getName());
            mediaObject.serialize(bundle);
        }
    }

    static WXMediaMessage fromBundle(Bundle bundle) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = bundle.getString("_wxobject_title");
        message.description = bundle.getString("_wxobject_description");
        message.thumbData = bundle.getByteArray("_wxobject_thumbdata");
        String type = bundle.getString("_wxobject_identifier_");
        if (type != null) {
            try {
                message.mediaObject = (IMediaObject) Class.forName(type).newInstance();
                message.mediaObject.unserialize(bundle);
            } catch (Exception e) {
                message.mediaObject = null;
            }
        }
        return message;
    }
}
