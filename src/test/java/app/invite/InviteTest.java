package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.torbedor.iReader.Platform.Share.MessageReqLink;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareActivity;
import com.torbedor.iReader.Platform.Share.ShareEnum;
import com.torbedor.iReader.Platform.Share.SharingInvite;
import com.torbedor.iReader.app.ui.ActivityAbout;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Inviting friends to a book just read, and a friend's invite link opening its page. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void afterReadingFriendsAreInvitedToTheBook() {
        ActivityAbout screen = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        BookItem book = new BookItem();
        book.mBookID = 10001;
        book.mName = "The River Road";
        assertTrue(InviteManager.scheduleBookShareDialog(book, 1000L));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ButtonDialog ask = (ButtonDialog) ShadowDialog.getLatestDialog();
        ask.getButtonGroup().getLayout().getChildAt(1).performClick();

        ShadowActivity.IntentForResult invite = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(0x1006, invite.requestCode);
        assertEquals(AppInviteInvitation.ACTION, invite.intent.getAction());
        assertEquals(SharingInvite.getDeepLink("{\"Action\":\"bdetail\",\"bid\":10001}"),
                String.valueOf(invite.intent.getParcelableExtra("deepLink")));
    }

    @Test
    public void aFriendsInviteLinkOpensItsPageAndOthersAreIgnored() {
        ActivityAbout screen = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        InviteManager.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("otherapp://oversea?param={\"Action\":\"web\",\"url\":\"http://books.example/gift\"}&endkey=0")));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        InviteManager.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse(SharingInvite.getDeepLink("{\"Action\":\"web\",\"url\":\"http://pages.elsewhere.com/gift\"}"))));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        String link = SharingInvite.getDeepLink("{\"Action\":\"web\",\"url\":\"http://books.example/gift\"}");
        InviteManager.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ActivityOnline.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("http://books.example/gift", page.intent.getStringExtra("url"));
    }

    @Test
    public void aPageSharedByInviteOpensForTheFriend() {
        ActivityAbout screen = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        String url = "http://books.example/search?q=\"river road\"&page=2";
        Share.getInstance().onShare(screen, ShareEnum.INVITE, new MessageReqLink("The River Road", "Found it", "", "", "link", url, ""), null);
        shadowOf(Looper.getMainLooper()).idle();

        InviteManager.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse(ShareActivity.mInviteMsgBean.getDeepLink())));
        assertEquals(url, shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }
}
