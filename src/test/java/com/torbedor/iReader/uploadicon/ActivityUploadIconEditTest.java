package com.torbedor.iReader.uploadicon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.account.FreshAccount;
import com.torbedor.iReader.app.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void cropsAndUploadsThePickedPhotoAsTheAvatar() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        UploadIconHelper.notifyPathSelected(null, URL.USER_UPLOAD_PHOTO);

        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ActivityUploadIconEdit.class)
                .putExtra("isUpload", true).putExtra("Album", Uri.fromFile(photo));
        ActivityUploadIconEdit edit = Robolectric.buildActivity(ActivityUploadIconEdit.class, pick).setup().visible().get();
        ((ViewGroup) edit.findViewById(R.id.upload_icon_aliquot_enter)).getChildAt(0).performClick();

        Map<String, Object> avatar = Await.until(() -> server.store.find("avatars", "user", "u_face"));
        Await.until(() -> avatar.get("url").equals(Account.getInstance().getUserAvatar()));
        assertEquals(157, ActivityUploadIconEdit.resultCode);
    }
}
