/*
 * Hosts store pages in one fragment container. onCreate pushes a page and a name onto the shared
 * BookStoreFragmentManager, builds the first page's bundle from intent extras and installs that
 * page through replaceFragment. finish and finishNoAnim pop the page and name again, which keeps
 * the manager's stacks in step with open store activities. The activity handles fee-screen and
 * open-downloaded-book messages itself and hands other messages and key events to the manager.
 */
package com.torbedor.iReader.nativeBookStore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.nativeBookStore.model.DownloadTaskInfo;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.tools.Util;

import download.DownloadRecordStore;

public class BookStoreMainActivity extends FragmentActivityBase {
    public static boolean sBookStoreVisible = false;
    public static int sLaunchCount = 0;

    private boolean isBookShelfStore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate. It is paired with removeLastPage in finish and
        // finishNoAnim.
        BookStoreFragmentManager.getInstance().addPage();

        // Set before super.onCreate so the base class already sees it in its own onCreate. The
        // status bar is then set up here.
        mIsInitBaseStatusBar = false;
        super.onCreate(savedInstanceState);
        // 初始化状态栏
        SystemBarUtil.initMainStatusBar(this);

        setContentView(R.layout.book_store_container);

        Intent intent = getIntent();
        isBookShelfStore = intent.getBooleanExtra("isBookShelfStore", false);
        boolean isSinglePage = intent.getBooleanExtra("isSinglePage", false);
        String storeTabPosition = intent.getStringExtra("tabPosition");
        // When the extra is missing, type is -1, createFragment returns null and no first page is
        // installed.
        int type = intent.getIntExtra("type", -1);
        String fragmentName = BookStoreFragmentManager.getFragmentName(type);
        // The name pushed here is popped in finish() and finishNoAnim().
        BookStoreFragmentManager.getInstance().addName(TextUtils.isEmpty(fragmentName) ? "BookStoreMainActivity" : fragmentName);
        Bundle bundle = intent.getBundleExtra("bundle");

        // Only when AppConfig.enableBookExtras is on and no "bundle" extra came is a bundle built
        // from the flat mBookId, mBookName and mAuthor extras, and then only if mBookId is
        // non-empty.
        if (AppConfig.enableBookExtras) {
            if (null == bundle) {
                String mBookId = intent.getStringExtra("mBookId");
                String mBookName = intent.getStringExtra("mBookName");
                String mAuthor = intent.getStringExtra("mAuthor");
                if (!TextUtils.isEmpty(mBookId)) {
                    bundle = new Bundle();
                    bundle.putString("mBookId", mBookId);
                    if (!TextUtils.isEmpty("mBookName")) {
                        bundle.putSerializable("mBookName", mBookName);
                    }
                    if (!TextUtils.isEmpty("mAuthor")) {
                        bundle.putSerializable("mAuthor", mAuthor);
                    }
                }
            }
        }
        // Guarantees a bundle so the flags below can always be written.
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (isBookShelfStore) {
            bundle.putBoolean("isBookShelfStore", true);
        }
        if (!TextUtils.isEmpty(storeTabPosition)) {
            bundle.putString("tabPosition", storeTabPosition);
        }
        // Always written, and false when the intent lacks it.
        bundle.putBoolean("isSinglePage", isSinglePage);

        BookStoreFragmentManager.getInstance().replaceFragment(this, type, bundle);

        // Runs after the first page is installed, so the back-stack count it checks includes that
        // page.
        refreshGuesture();

        postDeferredInit();
    }

    @Override
    protected void onHandleMessage(Message m) {
        switch (m.what) {
            // Message 600 hides the progress dialog and opens ActivityFee for request 4096 if the
            // activity is not stopped. Otherwise it tells DownloadRecordStore the fee step was
            // aborted.
            case 600:
                APP.hideProgressDialog();
                if (!isStoped()) {
                    Intent feeIntent = new Intent(this, ActivityFee.class);
                    startActivityForResult(feeIntent, 4096);
                    Util.overridePendingTransition(this, R.anim.slide_in_bottom_500, 0);
                } else
                    DownloadRecordStore.getInstance().onFeeAborted();
                break;
            case 1000001: {
                DownloadTaskInfo taskInfo = (DownloadTaskInfo) m.obj;
                // Extension by bookType: 0 gives ".ebk3" and anything else ".epub". openType is 3
                // for bookType 1, otherwise 1, and fromType 10 forces 3. So bookType 0 with
                // fromType 10 opens an .ebk3 file with openType 3.
                String path = PATH.getBookDir() + taskInfo.fileName
                        + (taskInfo.bookType == 0 ? ".ebk3" : ".epub");
                int openType = taskInfo.bookType == 1 ? 3 : 1;
                openType = taskInfo.fromType == 10 ? 3 : openType;
                BookDownloader.getInstance().openBook(this, taskInfo.fromType, taskInfo.bookId, path, openType, String.valueOf(taskInfo.chapterId), taskInfo.bookType);
                break;
            }
            default:
                // Every other message id goes to the manager.
                BookStoreFragmentManager.getInstance().dispatchMessage(m);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownloadRecordStore.getInstance().onStoreResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while message 3 is still queued cancels it and the progress dialog instead of
        // navigating, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mHandler.hasMessages(3)) {
            mHandler.removeMessages(3);
            cancelProgressDialog();
        } else {
            // fragment 切换
            if (!BookStoreFragmentManager.getInstance().dispatchKeyEvent(keyCode, event)) {
                // Default key handling only when the manager did not consume the key.
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    @Override
    public void finish() {
        // Each finish pops exactly one page and one name, matching the two pushes made in
        // onCreate.
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
        // 返回最后一个子页面
        BookStoreFragmentManager.getInstance().removeLastPage();
        BookStoreFragmentManager.getInstance().removeLastName();
    }

    @Override
    public void finishNoAnim() {
        // Calls super.finish() rather than finish(), so the pops below run once, not twice.
        super.finish();
        Util.overridePendingTransition(this, 0, 0);
        // 返回最后一个子页面
        BookStoreFragmentManager.getInstance().removeLastPage();
        BookStoreFragmentManager.getInstance().removeLastName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 延迟启动任务
    private void postDeferredInit() {
        mHandler.post(new DecorOffsetTask(this));
    }

    @Override
    public void refreshGuesture() {
        // Swipe gesture is on only while the manager's back-stack count is 1 or less.
        if (BookStoreFragmentManager.getInstance().getBackStackCount() <= 1) {
            setGuestureEnable(true);
        } else {
            setGuestureEnable(false);
        }
    }
}
