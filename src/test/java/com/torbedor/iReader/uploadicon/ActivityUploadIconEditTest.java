package com.torbedor.iReader.uploadicon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.nativeBookStore.activity.ActivityUserEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        FreshAccount.restart();
    }

    @Test
    public void aPhotoTakenFromTheMeTabIsCroppedAndUploadedAsTheAvatar() throws Exception {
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
        ActivityUploadIconEdit edit = Robolectric.buildActivity(ActivityUploadIconEdit.class, crop).setup().visible().get();
        ((ViewGroup) edit.findViewById(R.id.upload_icon_aliquot_enter)).getChildAt(0).performClick();

        Map<String, Object> avatar = Await.until(() -> server.store.find("avatars", "user", "u_face"));
        Await.until(() -> avatar.get("url").equals(Account.getInstance().getUserAvatar()));
        assertEquals(157, ActivityUploadIconEdit.resultCode);
    }
}
