/*
 * Opens the full comment list for the current channel. It builds a Bundle with the channel id as
 * topicId, a fixed channel value and the bottom item's tags joined by commas, starts fragment 2
 * through BookStoreFragmentManager, and logs an analytics event.
 */
package app.bookdetail;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.CommentBottomItem;

import java.util.List;

class CommentListClickListener implements View.OnClickListener {
    final HomeStoreAdapter adapter;
    final BaseStoreItem itemData;

    CommentListClickListener(HomeStoreAdapter adapter, BaseStoreItem item) {
        this.adapter = adapter;
        this.itemData = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("topicId", adapter.mChannelId);
        bundle.putString("channel", "channel");
        // The cast requires the bound item to be a CommentBottomItem.
        List<String> editorUser = ((CommentBottomItem) itemData).tags;
        StringBuffer buf = new StringBuffer();
        for (String item : editorUser) {
            buf.append(item + ",");
        }
        // Drops the trailing comma, so tags "a" and "b" become "a,b".
        String params = buf.substring(0, buf.length() - 1);
        bundle.putString("editorUser", params);
        BookStoreFragmentManager.getInstance().startFragment(2, bundle);
        BEvent.gaEvent("NativeStoreActivity", "homecomment", "homechannel_comment_allcomm_" + adapter.mChannelId, null);
    }

}
