/*
 * Routes the chapter request's events: id 0 posts an error display, while id 5 with a non-null
 * result parses it and then posts a reset of the loading views.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.OnHttpsEventListener;

class ChapterHttpListener implements OnHttpsEventListener {
    final BookDetailChapterWindow window;

    ChapterHttpListener(BookDetailChapterWindow w) {
        window = w;
    }

    @Override
    public void onHttpEvent(int id, Object msg) {
        switch (id) {
            case 0:
                IreaderApplication.getInstance().getHandler().post(new ShowLoadErrorRunnable(this));
                break;
            case 5:
                // A null result on id 5 changes nothing.
                if (msg != null) {
                    final String result = (String) msg;
                    window.parseChapters(result);

                    // 隐藏加载进度
                    IreaderApplication.getInstance().getHandler().post(new ResetLoadingRunnable(this));
                }
                break;
            default:
                break;
        }
    }
}
