/*
 * Turns a download-button click on a HomeBookAdapter card into a Message with what 1000001. Its
 * obj is a DownloadTaskInfo built from the chapter's index and price info, and the message is sent
 * to the adapter's handler2.
 */
package app.bookdetail;

import android.os.Message;

import com.torbedor.iReader.nativeBookStore.model.ChapterInfo;
import com.torbedor.iReader.nativeBookStore.model.DownloadTaskInfo;
import com.torbedor.iReader.nativeBookStore.ui.view.BaseDownloadView;

class StoreDownloadListener implements BaseDownloadView.OnDownloadClickListener {
    final HomeBookAdapter adapter;
    final ChapterInfo chapterInfo;

    StoreDownloadListener(HomeBookAdapter adapter, ChapterInfo chapterInfo) {
        this.adapter = adapter;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onDownloadClick() {
        Message msg = Message.obtain();
        msg.what = 1000001;
        // Built the same way as in DownloadMessageListener except for the last argument, which
        // here is the adapter's showCover flag.
        DownloadTaskInfo taskInfo = new DownloadTaskInfo(
                String.valueOf(chapterInfo.getIndex()),
                true,
                0,
                chapterInfo.getPriceInfo().getBookType(),
                chapterInfo.getPriceInfo().getFullName(),
                chapterInfo.getPriceInfo().getChapterBegin(),
                adapter.showCover);
        msg.obj = taskInfo;
        adapter.handler2.sendMessage(msg);
    }
}
