/*
 * Sends app invitations through the Google Play services App Invite intent and routes incoming
 * invitation deep links to in-app screens. Outgoing invites all go through sendAppInvite, reached
 * from shareInvite, shareBook, showImportInviteDialog and the dialog listeners. Each deep link
 * carries a JSON payload whose Action field picks a book, a web page or the local import screen.
 * Incoming links come from the invitation callback and from the launch intent. Three static fields
 * coordinate the two: fetchInvitationData resets them, and handleDeepLink marks the app ready and
 * opens any link parked before that.
 */
package app.invite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.SharingInvite;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.local.filelocal.ActivityLocalBook;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;
import com.torbedor.iReader.tools.Util;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import logging.ErrorLogger;
import app.image.StringUtils;
import download.ChapterCacheManager;

public class InviteManager {
    /**
     * Starts the invite intent for result with request code 0x1006, which onActivityResult
     * matches. Title and content are always set; url, imageUrl and btnTxt are each added only when
     * non-null and non-empty. Any exception while building or starting shows a not-supported toast
     * instead of propagating.
     */
    public static void sendAppInvite(Activity activity, String title, String content, String url, String imageUrl, String btnTxt) {

        try {
            AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation.IntentBuilder(title);
            builder.a(content);
            if (!TextUtils.isEmpty(url))
                builder.a(Uri.parse(url));
            if (!TextUtils.isEmpty(imageUrl))
                builder.b(Uri.parse(imageUrl));
            if (!TextUtils.isEmpty(btnTxt))
                builder.b(btnTxt);

            builder.setOtherPlatformsTargetApplication(1, APP.getString(R.string.firebase_is_client_id));

            activity.startActivityForResult(builder.build(), 0x1006);

        } catch (Exception e) {
            APP.showToast(R.string.invite_not_support);
        }
    }

    /**
     * Mutates params, filling in a default image when none is set, then passes its fields in
     * sendAppInvite's argument order.
     */
    public static void shareInvite(Activity activity, InviteParams params) {
        if (TextUtils.isEmpty(params.getImageUrl()))
            params.setImageUrl("http://i.imgur.com/JicIZAF.jpg");
        sendAppInvite(activity,
                params.getTitle(), params.getMessage(), params.getDeepLink(), params.getImageUrl(), params.getCallToAction());
    }

    /**
     * Acts only on the request code used by sendAppInvite, and only when the user completed the
     * invite.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x1006) {
            if (resultCode == Activity.RESULT_OK) {
                AppInviteInvitation.getInvitationIds(resultCode, data);
            }
        }
    }

    /**
     * Resets both flags before the asynchronous lookup. A result arriving before handleDeepLink is
     * then parked rather than opened, and a flag left from an earlier run cannot suppress the
     * launch intent's link.
     */
    public static void fetchInvitationData(
            com.google.android.gms.common.api.GoogleApiClient googleApiClient, final Activity activity) {
        appReady.set(false);
        deepLinkHandled.set(false);
        AppInvite.AppInviteApi
                .getInvitation(googleApiClient, null, false)
                .setResultCallback(new InviteResultCallback());
    }

    public static void handleDeepLink(Intent intent) {
        try {
            appReady.set(true);
            if (pendingDeepLink != null) {
                openDeepLink(pendingDeepLink);
            } else {
                Uri data = intent.getData();
                if (data != null) {
                    String url = data.toString();
                    if (url != null && url.startsWith("ireader://oversea")) {
                        if (!deepLinkHandled.get())
                            openDeepLink(url);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    static void openDeepLink(String deepLink) throws Exception {
        pendingDeepLink = null;

        // the JSON payload sits between "param=" and "&endkey"
        int index = deepLink.indexOf("param=");
        int end = deepLink.indexOf("&endkey");
        if (end > 0 && index > 0 && end > index) {
            String bParam = deepLink.substring(index + "param=".length(), end);
            JSONObject json = new JSONObject(bParam);

            String action = json.optString("Action");
            if (ACTION_BOOK_DETAIL.equals(action)) {
                //打开书籍
                int bookID = json.optInt("bid");
                // optInt yields 0 for a missing or non-numeric bid, so such links do nothing.
                if (bookID > 0) {
                    BookItem bookItem = DBAdapter.getInstance().queryBookID(bookID);
                    // A book absent from the local database opens its online detail page instead.
                    if (bookItem == null) {
                        Online.openOnlineWithOptions("http://abs.bookstore.example/u/p/book.php?pk=CLIENT_BOOK_DETAIL&key=17B" + bookID, -1, "", true);
                        APP.showToast(R.string.invite_into_book_detail);
                    } else {
                        // Downloaded cartoons open in the cartoon reader; other books open only if
                        // their file still exists. The toast shows either way.
                        if (CartoonUtils.isBookDownloaded(bookItem)) {
                            CartoonUtils.openCartoon(bookItem.mBookID, -1, -1);
                        } else if (FILE.isExist(bookItem.mFile)) {
                            ChapterCacheManager.openBook(bookItem.mFile, -1, true);
                        }

                        APP.showToast(R.string.invite_into_book_read);
                    }
                }
            } else if (ACTION_WEB.equals(action)) {
                //打开网页
                String url = json.optString("url");
                // only the app's own pages, over http or https, open in the in-app web view
                if (!TextUtils.isEmpty(url) && url.matches("(?i)https?://.*") && URL.isTrustedHost(url)) {
                    Online.openOnlineWithOptions(url, -1, "", true);

                    APP.showToast(R.string.invite_into_web);
                }
            } else if (ACTION_OPEN_IMPORT.equals(action)) {
                //导入边读
                if (APP.getCurrActivity() != null) {
                    Intent intent = new Intent(APP.getCurrActivity(), ActivityLocalBook.class);
                    APP.getCurrActivity().startActivity(intent);
                    Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);

                    APP.showToast(R.string.invite_into_import);
                }
            }
        }
    }

    public static void showInviteAppDialog() {
        Activity activity = APP.getCurrActivity();
        String title = APP.getString(R.string.invite_app_dialog_title);
        String message = APP.getString(R.string.invite_app_dialog_msg);
        SimpleMsgDialogUtil.showMsgSelectDialog(activity, title, message, new InviteAppDialogListener());
    }

    public static void showImportInviteDialog() {
        Activity activity = APP.getCurrActivity();
        String title = APP.getString(R.string.invite_import_title);
        String message= APP.getString(R.string.invite_import_msg);
        String deepLink = SharingInvite.getDeepLink("{\"Action\":\"" + ACTION_OPEN_IMPORT + "\"}");
        String callToAction = APP.getString(R.string.invite_app_calltext);
        sendAppInvite(activity, title, message, deepLink, null, callToAction);
    }

    /**
     * Returns false only for a null book. The show event is logged at scheduling time, not when
     * the prompt appears on the application handler after delayMillis.
     */
    public static boolean scheduleBookShareDialog(BookItem bookItem, long delayMillis) {
        if (bookItem == null)
            return false;

        IreaderApplication.getInstance().getHandler().postDelayed(new BookShareRunnable(bookItem), delayMillis);
        BEvent.gaEvent("mail_share_dialog", "dialog_finish_show", null, null);
        return true;
    }

    /**
     * The book is only checked for null; the posted prompt does not receive it.
     */
    public static boolean scheduleLocalShareDialog(BookItem bookItem, long delayMillis) {
        if (bookItem == null)
            return false;

        IreaderApplication.getInstance().getHandler().postDelayed(new LocalShareRunnable(), delayMillis);
        BEvent.gaEvent("mail_share_dialog", "dialog_back_show", null, null);
        return true;
    }

    private static void recordStarShownTime() {
        SPHelper.getInstance().setLong("last_show_star_time", System.currentTimeMillis());
    }

    /**
     * True once at least a full day has passed since the stored time. With nothing stored, the
     * default -1 makes the elapsed span huge, so the result is true. Example: 90000000 ms elapsed
     * gives 90000 s, which is at least 86400.
     */
    private static boolean shouldShowStarPrompt() {
        long lastTime = SPHelper.getInstance().getLong("last_show_star_time", -1L);
        return ((System.currentTimeMillis() - lastTime) / 1000 >= 86400);
    }

    /**
     * Puts the book id into the payload, e.g. {"Action":"bdetail","bid":42}, which openDeepLink
     * later reads back to open that book. Any failure is logged.
     */
    static void shareBook(BookItem book) {
        try {
            InviteParams params = new InviteParams();
            String deepLink = SharingInvite.getDeepLink("{\"Action\":\"" + ACTION_BOOK_DETAIL + "\",\"bid\":" + book.mBookID + "}");
            params.setTitle(APP.getString(R.string.invite_book_title));
            params.setMessage(String.format(APP.getString(R.string.invite_book_message), StringUtils.formatBookName(book.mName)));
            params.setDeepLink(deepLink);
            params.setCallToAction(APP.getString(R.string.invite_book_calltext));

            shareInvite(APP.getCurrActivity(), params);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static final String ACTION_BOOK_DETAIL = "bdetail";
    public static final String ACTION_WEB = "web";
    public static final String ACTION_OPEN_IMPORT = "openImport";

    /**
     * Shared with InviteResultCallback. handleDeepLink sets appReady; the callback sets
     * deepLinkHandled after opening a link itself; pendingDeepLink holds a link that arrived
     * before the app was ready.
     */
    static AtomicBoolean appReady = new AtomicBoolean(false);
    static AtomicBoolean deepLinkHandled = new AtomicBoolean(false);
    static String pendingDeepLink = null;
}
