package com.torbedor.iReader.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Share.UIShare;
import com.torbedor.iReader.account.vip.VipAccountHomeActivity;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.online.ui.CustomWebView;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.fileDownload.SdCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import download.DownloadManager;
import download.DownloadRecordStore;

/**
 * Store pages drive the app through the script interface of their web view, as a page's
 * script calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class JavascriptActionTest {
    private BackendServer server;
    private ActivityOnline page;
    private JavascriptAction js;

    @Before
    public void openStorePage() throws Exception {
        server = BackendServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOnline.class)
                .putExtra("url", "http://abs.bookstore.example/site/app/app.php?ca=Store.Index")
                .putExtra("isload", true);
        page = Robolectric.buildActivity(ActivityOnline.class, intent).setup().get();
        js = (JavascriptAction) shadowOf(page.getWebView2()).getJavascriptInterface(CustomWebView.JS_NAME);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String lastLoaded() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.getWebView2()).getLastLoadedUrl();
    }

    @Test
    public void googlePlayRechargeIsUnpaid() {
        js.do_command("{\"Action\":\"recharge\",\"Data\":{\"ChargingType\":\"googleplaypay\",\"Charging\":{"
                + "\"OrderNoUrl\":\"https://api.bookstore.example/account/charge/info/android/pinklove?fee_id=coins_100\","
                + "\"CallBackUrl\":\"https://api.bookstore.example/account/charge/notify/android/pinklove\"}}}");

        assertEquals("javascript:smsSendConfirm(false)", lastLoaded());
        assertEquals(page.getString(R.string.recharge_no_gp_service_tip), ShownToast.latest());
    }

    @Test
    public void freeOrderIsRecordedAndConfirmed() {
        js.do_command("{\"Action\":\"order\",\"Data\":{\"DownloadInfo\":{\"DownloadUrl\":\"http://abs.bookstore.example/book/10001.epub\","
                + "\"Ebk3DownloadUrl\":\"\",\"FileName\":\"10001.epub\",\"FileId\":10001,\"FeeUnit\":5},"
                + "\"Charging\":{\"FeeType\":\"-1\"},\"ChargingType\":\"alipay\"}}");

        assertEquals("javascript:smsSendConfirm(true)", lastLoaded());
        assertEquals(0, DownloadRecordStore.getInstance().getDownloadUrl().indexOf("http://abs.bookstore.example/book/10001.epub"));
    }

    @Test
    public void downloadFetchesTheBookIntoTheBooksDirectory() throws Exception {
        SdCard.mount();
        js.do_command("{\"Action\":\"download\",\"Data\":{\"DownloadInfo\":{\"Type\":1,\"FileName\":\"10001.txt\",\"FileId\":10001,"
                + "\"DownloadUrl\":\"http://icloud.bookstore.example/cloud/storage2/bookFile?bookId=10001\",\"getDrmAuth\":false}}}");
        File book = new File(PATH.getBookDir() + "10001.txt");
        waitFor(() -> book.length() > 0 && !DownloadManager.getInstance().isDownloading(book.getPath()));

        assertTrue(new String(Files.readAllBytes(book.toPath()), "UTF-8").contains("River"));
    }

    @Test
    public void aBatchOfChaptersFillsEachChapterWithItsOwnText() throws Exception {
        new File(PATH.getChapPath(10002, 1)).delete();
        js.do_command("{\"Action\":\"batchDownload\",\"Data\":{\"StartIndex\":1,\"EndIndex\":2,\"Price\":\"0\",\"BookId\":10002,"
                + "\"PayURL\":\"\",\"DownloadURL\":\"http://abs.pageturnm.example/zyhw/u/p/api.php?Act=batchDownloadChapteres\","
                + "\"FileName\":\"10002.ebk3\"}}");
        File second = new File(PATH.getChapPath(10002, 1));
        waitFor(second::exists);

        assertTrue(new String(Files.readAllBytes(second.toPath()), "UTF-8").startsWith("#chapter 1 Chapter 2"));
    }

    @Test
    public void orderOutsideTheBooksDirectoryIsRefused() {
        String before = lastLoaded();
        js.do_command("{\"Action\":\"order\",\"Data\":{\"DownloadInfo\":{\"DownloadUrl\":\"http://abs.bookstore.example/x\","
                + "\"Ebk3DownloadUrl\":\"\",\"FileName\":\"../x.epub\",\"FileId\":1,\"FeeUnit\":5},\"Charging\":{\"FeeType\":\"-1\"}}}");

        assertEquals(before, lastLoaded());
    }

    @Test
    public void aPicturesShareToQqOffersTheWaysTheAppShares() {
        js.do_command("{\"Action\":\"share\",\"Data\":{\"title\":\"Spring sale\",\"shareType\":\"qq\","
                + "\"picUrl\":\"http://abs.bookstore.example/sale.jpg\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof UIShare && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void autoOrderListIsPagedAndCancelled() {
        DownloadRecordStore.setAutoOrder(10002, true);
        DownloadRecordStore.setAutoOrder(10003, true);
        DownloadRecordStore.setAutoOrder(10004, true);
        assertEquals("[10004]", js.getAutoOrderBooksList(1, 2));

        js.cancelAutoOrder(10003);
        assertEquals("[10002,10004]", js.getAutoOrderBooksList(0, 10));
    }

    @Test
    public void payOpensTheOrderPage() {
        js.do_command("{\"Action\":\"Pay\",\"Data\":{\"Url\":\"http://pay.bookstore.example/Recharge/rechargeInPage\"}}");

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityReFee.class.getName(), next.getComponent().getClassName());
        assertEquals("http://pay.bookstore.example/Recharge/rechargeInPage", next.getStringExtra("url"));
    }

    @Test
    public void nativeLinkOpensTheVipPage() {
        js.do_command("{\"Action\":\"nativebookstore\",\"Data\":{\"type\":10002,\"exp\":{\"url\":\"native://vip\"}}}");

        assertEquals(VipAccountHomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShelfJumpWithoutExpOpensTheShelf() {
        js.do_command("{\"Action\":\"nativebookstore\",\"Data\":{\"type\":10003}}");

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("openShelf", false));
    }

    @Test
    public void aSecondBackupWhileOneIsUploadingIsNotStarted() throws Exception {
        String backup = "{\"Action\":\"backup\",\"Url\":\"http://icloud.bookstore.example/cloud/config/backup\"}";
        js.do_command(backup);
        js.do_command(backup);
        waitFor(() -> page.getString(R.string.backup_success).equals(ShownToast.latest()) && !CloudBackupManager.getInstance().backingUp);

        assertEquals(1, server.store.list("config_backup").size());
    }

    @Test
    public void settingsAreBackedUpAndRestored() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("GeneralSetting", 0).edit().putBoolean("mNightMode", true).commit();

        js.do_command("{\"Action\":\"backup\",\"Url\":\"http://icloud.bookstore.example/cloud/config/backup\"}");
        waitFor(() -> !server.store.list("config_backup").isEmpty() && page.getString(R.string.backup_success).equals(ShownToast.latest()));
        assertEquals(page.getString(R.string.backup_success), ShownToast.latest());

        js.do_command("{\"Action\":\"restore\",\"Url\":\"http://icloud.bookstore.example/cloud/config/restore\"}");
        waitFor(() -> page.getString(R.string.restore_success).equals(ShownToast.latest()));
        assertEquals(page.getString(R.string.restore_success), ShownToast.latest());
    }
}
