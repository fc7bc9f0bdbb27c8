/*
 * Turns a download-button click on a ranked item into a Message with what 1000001. Its obj is a
 * DownloadTaskInfo built from the item's index and price info, and the message is sent to the
 * adapter's handler.
 */
package app.bookdetail;

import android.os.Message;

import com.torbedor.iReader.nativeBookStore.model.DownloadTaskInfo;
import com.torbedor.iReader.nativeBookStore.model.RankedItem;
import com.torbedor.iReader.nativeBookStore.ui.view.BaseDownloadView;

class DownloadMessageListener implements BaseDownloadView.OnDownloadClickListener {
    final HomeStoreAdapter adapter;
    final RankedItem item;

    DownloadMessageListener(HomeStoreAdapter adapter, RankedItem rankedItem) {
        this.adapter = adapter;
        this.item = rankedItem;
    }

    @Override
    public void onDownloadClick() {
        Message msg = Message.obtain();
        msg.what = 1000001;
        // The true and 0 arguments are the same on every click; the last argument is the adapter's
        // first-load flag.
        DownloadTaskInfo taskInfo = new DownloadTaskInfo(String.valueOf(item.getIndex()), true,
                0, item.getPriceInfo().getBookType(), item.getPriceInfo().getFullName(), item.getPriceInfo().getChapterBegin(),
                adapter.mIsFirstLoad
        );
        msg.obj = taskInfo;
        adapter.mHandler.sendMessage(msg);
    }
}
