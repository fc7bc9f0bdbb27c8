package feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.feedback.ActivityFeedBack;
import com.torbedor.iReader.feedback.ActivityZoomImage;
import com.torbedor.iReader.feedback.util.ImagePhotoUtil;
import com.torbedor.iReader.uploadicon.ActivityUploadIconEditTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** Feedback with pictures, kept by the service, and its thread of replies. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithAPictureIsSentAndItsThreadFollowed() throws Exception {
        final BackendServer server = BackendServer.start();
        try {
            Account.getInstance().login("reader23", "0", "Reader", "token23");
            Thread.sleep(600); // a tap in the test before isn't taken for a double tap
            ActivityFeedBack screen = Robolectric.buildActivity(ActivityFeedBack.class).setup().get();
            final FeedbackMainFragment main = fragment(screen, FeedbackMainFragment.class);

            main.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(40, 30))));
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return main.pictureAdapter.getImagePaths().size() == 1;
                }
            });
            main.contentEdit.setText("The shelf forgets my books");
            main.sendButton.performClick();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return main.contentEdit.getText().length() == 0 && history(main).getAdapter().getItemCount() == 2;
                }
            });
            Map<String, Object> sent = server.store.list("feedback").get(0);
            assertEquals("The shelf forgets my books", sent.get("content"));
            assertEquals(1, ((List<?>) sent.get("pic_list")).size());
            assertEquals(1, server.store.list("feedback_pictures").size());

            // the service answers in the thread, and the user opens it (as from a notice)
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("reply_id", 1);
            answer.put("type", 1);
            answer.put("content", "It is mended in the next version");
            answer.put("create_time", "2024-01-02 10:00");
            ((List<Object>) sent.get("reply_list")).add(answer);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(600); // later: screens pushed within half a second are taken for a double tap
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityFeedBack.class)
                    .putExtra("id", String.valueOf(sent.get("fb_id")));
            ActivityFeedBack threadScreen = Robolectric.buildActivity(ActivityFeedBack.class, open).setup().get();
            final FeedbackDetailFragment thread = fragment(threadScreen, FeedbackDetailFragment.class);
            final RecyclerView replies = (RecyclerView) thread.getView().findViewById(R.id.feedback_detail_record_list);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return replies.getAdapter().getItemCount() == 5; // time, question, its picture, time, answer
                }
            });
            replies.scrollToPosition(2); // the picture, shown larger when tapped
            shadowOf(Looper.getMainLooper()).idle();
            replies.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.feedback_user_photo_iv).performClick();
            Intent zoom = shadowOf(threadScreen).getNextStartedActivity();
            assertEquals(ActivityZoomImage.class.getName(), zoom.getComponent().getClassName());
            final ImageView picture = (ImageView) Robolectric.buildActivity(ActivityZoomImage.class, zoom).setup().get()
                    .findViewById(R.id.zoom_imageview);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return picture.getDrawable() != null;
                }
            });

            thread.contentEdit.setText("Thank you");
            thread.sendButton.performClick();
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return replies.getAdapter().getItemCount() == 7;
                }
            });
            assertEquals(2, ((List<?>) sent.get("reply_list")).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPictureTwoAndAHalfScreensWideIsSentAtHalfItsSize() throws Exception {
        final BackendServer server = BackendServer.start();
        try {
            Account.getInstance().login("reader23", "0", "Reader", "token23");
            Thread.sleep(600);
            ActivityFeedBack screen = Robolectric.buildActivity(ActivityFeedBack.class).setup().get();
            final FeedbackMainFragment main = fragment(screen, FeedbackMainFragment.class);
            Point size = ImagePhotoUtil.getScreenSize(screen);
            int width = size.x / 2 * 5; // 2.5 screens, so the sample size rounds up to 3 and then down to 2

            main.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(width, size.y))));
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return main.pictureAdapter.getImagePaths().size() == 1;
                }
            });
            byte[] sent = (byte[]) server.store.list("feedback_pictures").get(0).get("bytes");
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(sent, 0, sent.length, bounds);
            assertEquals(width / 2, bounds.outWidth);
        } finally {
            server.stop();
        }
    }

    @Test
    public void thePhotoPickedAsAMediaDocumentIsTheOneSent() throws Exception {
        final BackendServer server = BackendServer.start();
        try {
            Account.getInstance().login("reader23", "0", "Reader", "token23");
            Thread.sleep(600);
            Robolectric.setupContentProvider(ActivityUploadIconEditTest.Gallery.class, "media");
            ActivityUploadIconEditTest.Gallery.add(Color.BLUE, 7, "Camera");
            ActivityUploadIconEditTest.Gallery.add(Color.GREEN, 8, "Camera");
            Cursor photo = RuntimeEnvironment.getApplication().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "title=?", new String[]{"photo8"}, null);
            photo.moveToFirst();
            // a files app hands the photo over as a document of the media documents provider
            ProviderInfo documents = new ProviderInfo();
            documents.packageName = "com.android.providers.media.module";
            documents.name = "com.android.providers.media.MediaDocumentsProvider";
            documents.authority = "com.android.providers.media.documents";
            ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            packages.addOrUpdateProvider(documents);
            packages.addIntentFilterForProvider(
                    new ComponentName(documents.packageName, documents.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
            Uri picked = DocumentsContract.buildDocumentUri(documents.authority, "image:" + photo.getLong(0));
            ActivityFeedBack screen = Robolectric.buildActivity(ActivityFeedBack.class).setup().get();
            final FeedbackMainFragment main = fragment(screen, FeedbackMainFragment.class);

            main.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(picked));
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return main.pictureAdapter.getImagePaths().size() == 1;
                }
            });
            byte[] sent = (byte[]) server.store.list("feedback_pictures").get(0).get("bytes");
            int pixel = BitmapFactory.decodeByteArray(sent, 0, sent.length).getPixel(0, 0);
            assertTrue(Color.green(pixel) > 200 && Color.blue(pixel) < 50);
        } finally {
            server.stop();
        }
    }

    private static File picture(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static RecyclerView history(FeedbackMainFragment main) {
        return (RecyclerView) main.getView().findViewById(R.id.feedback_history_list);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
