package com.torbedor.iReader.messageCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import app.notice.model.NoticeBean;
import backend.BackendServer;
import backend.MessageRoutes;

/** The message centre: notices read from the service, a page at a time, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        Account.getInstance().login("reader31", "0", "Reader", "token31");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void userNoticesAreShownAndOneIsDeletedByLongPress() throws Exception {
        MessageRoutes.addNotice(server.store, "reader31", "1", "remind", "comment_book_reply", "", "Nice review", "");
        MessageRoutes.addNotice(server.store, "someone", "1", "remind", "comment_book_reply", "", "Not yours", "");
        MessageRoutes.addNotice(server.store, "reader31", "1", "remind", "comment_book_favour", "", "", "");
        final MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();

        until(new Callable<Boolean>() {
            public Boolean call() {
                return screen.userAdapter.getItems().size() == 2;
            }
        });
        // newest first, and the last page leaves no load-more row
        assertEquals("comment_book_favour", screen.userAdapter.getItems().get(0).subType);
        NoticeBean reply = screen.userAdapter.getItems().get(1);
        assertEquals("Nice review", reply.content);

        View row = row(list(screen, screen.userAdapter), 1);
        row.performLongClick();
        confirm();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return screen.userAdapter.getItems().size() == 1;
            }
        });
        assertEquals("comment_book_favour", screen.userAdapter.getItems().get(0).subType);
        assertEquals(reply.noticeId, server.store.list("notices_deleted").get(0).get("noticeId"));
    }

    @Test
    public void systemPageLoadsWhenShownAndCanBeEmptied() throws Exception {
        final MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        screen.contentPager.setCurrentItem(1);
        final RecyclerView list = list(screen, screen.systemAdapter);
        until(new Callable<Boolean>() {
            public Boolean call() {
                layout(list);
                // the page's load-more row is the one item until the notices arrive
                return screen.systemAdapter.getItems().size() == 1 && screen.systemAdapter.getItems().get(0).title != null;
            }
        });
        assertEquals("Welcome", screen.systemAdapter.getItems().get(0).title);

        screen.findViewById(R.id.message_center_delete_btn).performClick();
        confirm();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return screen.systemErrorText != null && screen.systemErrorView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(screen.getString(R.string.message_center_empty_msg), screen.systemErrorText.getText().toString());
        assertEquals(1, server.store.list("notices_deleted").size());
    }

    @Test
    public void failedFirstLoadShowsRetryThatLoadsAgain() throws Exception {
        String deadService = server.baseUrl();
        server.stop();
        System.setProperty(BackendServer.HOST_SETTING, deadService);
        final MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return screen.userErrorView != null && screen.userErrorView.getVisibility() == View.VISIBLE;
            }
        });
        server = BackendServer.start();
        MessageRoutes.addNotice(server.store, "reader31", "1", "remind", "comment_book_reply", "", "Back again", "");
        screen.userErrorText.performClick();
        // the retry puts the load-more row back at once; the notice replaces it when it arrives
        until(new Callable<Boolean>() {
            public Boolean call() {
                return screen.userAdapter.getItems().size() == 1 && screen.userAdapter.getItems().get(0).content != null;
            }
        });
        assertEquals("Back again", screen.userAdapter.getItems().get(0).content);
        assertEquals(View.GONE, screen.userErrorView.getVisibility());
    }

    private static void confirm() throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ButtonDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((ButtonDialog) ShadowDialog.getLatestDialog()).getButtonGroup().getLayout().getChildAt(1).performClick();
    }

    /** The list of the pager's page that shows adapter. */
    private static RecyclerView list(final MessageCenterActivity screen, final RecyclerView.Adapter adapter) throws Exception {
        final RecyclerView[] found = new RecyclerView[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < screen.contentPager.getChildCount(); i++) {
                    RecyclerView list = (RecyclerView) screen.contentPager.getChildAt(i).findViewById(R.id.message_tab_content_layout);
                    if (list.getAdapter() == adapter) {
                        found[0] = list;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
