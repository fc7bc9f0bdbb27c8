package com.torbedor.iReader.uploadicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.nativeBookStore.activity.ActivityUserEdit;
import com.torbedor.iReader.tools.FILE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityUploadIconEditTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        FreshAccount.restart();
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("name", "u_face");
        user.put("nick", "Face");
        server.store.add("users", user);
        Account.getInstance().login("u_face", "phone", "Face", "t-face");
        // a device with free memory (Robolectric reports none, and the edit screen decodes no photo then)
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 512L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        FreshAccount.restart();
        // the folder the cropped photo is saved into, should a case have removed it
        new File(ActivityUploadIconEdit.mIconPath).getParentFile().mkdirs();
    }

    @Test
    public void aPhotoTakenFromTheMeTabIsCroppedAndUploadedAsTheAvatar() throws Exception {
        ActivityUploadIconEdit edit = cropScreenOfAPhotoTakenFromTheMeTab();
        ((ViewGroup) edit.findViewById(R.id.upload_icon_aliquot_enter)).getChildAt(0).performClick();

        Map<String, Object> avatar = Await.until(() -> server.store.find("avatars", "user", "u_face"));
        Await.until(() -> avatar.get("url").equals(Account.getInstance().getUserAvatar()));
        assertEquals(157, ActivityUploadIconEdit.resultCode);
    }

    /** The folder the cropped photo is saved into is removed while the crop screen is open: the upload says it failed. */
    @Test
    public void anAvatarThatCannotBeSavedEndsInTheUploadFailedMessage() throws Exception {
        ActivityUploadIconEdit edit = cropScreenOfAPhotoTakenFromTheMeTab();
        FILE.deleteDirectory(new File(ActivityUploadIconEdit.mIconPath).getParentFile());
        ((ViewGroup) edit.findViewById(R.id.upload_icon_aliquot_enter)).getChildAt(0).performClick();

        Await.until(() -> edit.getString(R.string.upload_icon_msg_error).equals(ShownToast.latest()));
        assertNull(server.store.find("avatars", "user", "u_face"));
    }

    /** Back on the crop screen: the photo view, drawn until the screen has closed, holds no recycled photo (a device's canvas throws on one). */
    @Test
    public void theCropScreenLeftWithBackKeepsNoRecycledPhotoOnShow() throws Exception {
        ActivityUploadIconEdit edit = cropScreenOfAPhotoTakenFromTheMeTab();
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(edit.isFinishing());
        Drawable shown = ((ImageView) edit.findViewById(R.id.iv_photo)).getDrawable();
        assertTrue(shown == null || !((BitmapDrawable) shown).getBitmap().isRecycled());
    }

    /** The crop screen of a photo taken with the camera for the avatar, from the profile the me tab opens. */
    private ActivityUploadIconEdit cropScreenOfAPhotoTakenFromTheMeTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_content)).setSelectedItemId(R.id.home_mine);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_center_my_avatar).performClick();
        ActivityUserEdit profile = Robolectric.buildActivity(ActivityUserEdit.class, shadowOf(home).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.iv_avatar).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        Views.first(menu.getWindow().getDecorView(), View.class,
                v -> v.getTag() instanceof Aliquot && ((Aliquot) v.getTag()).mAliquotId == 1).performClick();

        // the camera app writes its photo where the app asked, then returns
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        FileOutputStream out = new FileOutputStream(new File(UploadIconHelper.cameraOutputPath));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ActivityUploadIconEdit.class, crop).setup().visible().get();
    }

    @Test
    public void thePhotoPickedFromTheAlbumOnTheMeTabBecomesTheShownAvatar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.add(Color.rgb(40, 120, 200), 2, "Camera");
        Gallery.add(Color.rgb(200, 60, 30), 1, "Camera");
        Gallery.add(Color.rgb(90, 90, 90), 0, "Screenshots");
        SPHelper.getInstance().setBoolean("hasShowSetSex", true);
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        home.findViewById(R.id.home_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_center_my_avatar).performClick();
        homeController.pause().stop();
        ActivityController<ActivityUserEdit> profileController = Robolectric.buildActivity(ActivityUserEdit.class, shadowOf(home).getNextStartedActivity()).setup();
        ActivityUserEdit profile = profileController.get();
        profile.findViewById(R.id.iv_avatar).performClick();
        Views.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.class,
                v -> v.getTag() instanceof Aliquot && ((Aliquot) v.getTag()).mAliquotId == 2).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        profileController.pause().stop();

        // the album list with each album's count, then the album's photos (newest first: blue, red), the second one picked
        ActivityUploadIcon album = Robolectric.buildActivity(ActivityUploadIcon.class, pick).setup().visible().get();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, album.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 photos", count(album, "Camera"));
        assertEquals("1 photos", count(album, "Screenshots"));
        Views.first(album.getWindow().getDecorView(), RelativeLayout.class, v -> v.getTag() instanceof Album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) album.findViewById(R.id.upload_icon_gridview);
        assertEquals(2, grid.getChildCount());
        Views.first(grid.getChildAt(1), RelativeLayout.class, v -> v.getTag() instanceof Album).performClick();
        ActivityUploadIconEdit edit = Robolectric.buildActivity(ActivityUploadIconEdit.class, shadowOf(album).getNextStartedActivity()).setup().visible().get();
        ((ViewGroup) edit.findViewById(R.id.upload_icon_aliquot_enter)).getChildAt(0).performClick();
        Await.until(() -> album.isFinishing());

        shadowOf(profile).receiveResult(pick, shadowOf(album).getResultCode(), null);
        profileController.restart().resume();
        Await.until(() -> shows(profile.findViewById(R.id.iv_avatar), Color.rgb(200, 60, 30)));
        profile.finish();
        homeController.restart().resume();
        Await.until(() -> shows(home.findViewById(R.id.user_center_my_avatar), Color.rgb(200, 60, 30)));
    }

    /** The photo count an album's row shows on the album page. */
    private static String count(Activity page, String name) {
        View row = Views.first(page.getWindow().getDecorView(), RelativeLayout.class, v -> v.getTag() instanceof Album && name.equals(((Album) v.getTag()).title));
        return ((TextView) row.findViewById(R.id.upload_icon_item_text2)).getText().toString();
    }

    /** True when the middle of what an image view shows has that colour (as near as JPEG keeps it). */
    private static boolean shows(View view, int colour) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        int c = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Math.abs(Color.red(c) - Color.red(colour)) + Math.abs(Color.green(c) - Color.green(colour))
                + Math.abs(Color.blue(c) - Color.blue(colour)) < 30;
    }

    /** The device's photo gallery (MediaStore's images): photos saved as JPEG files, an album a folder. */
    public static class Gallery extends ContentProvider {
        private static final SQLiteDatabase db = SQLiteDatabase.create(null);

        static {
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT, _data TEXT,"
                    + " _size INTEGER, title TEXT, mime_type TEXT, datetaken INTEGER, date_added INTEGER)");
        }

        public static void add(int colour, long added, String album) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/photo" + added + ".jpg");
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            ContentValues row = new ContentValues();
            row.put("bucket_id", album.hashCode());
            row.put("bucket_display_name", album);
            row.put("_data", file.getPath());
            row.put("_size", file.length());
            row.put("title", "photo" + added);
            row.put("mime_type", "image/jpeg");
            row.put("datetaken", added);
            row.put("date_added", added);
            db.insert("images", null, row);
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
