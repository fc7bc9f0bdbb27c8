/*
 * Worker-thread job started by onActivityResult. It compresses the picked image to a file bounded
 * by the screen size, then hands that file to the presenter for upload. If compression fails, the
 * result is reported straight back through sendImageResult with no URL.
 */
package feedback.ui;

import android.graphics.Point;
import android.net.Uri;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.feedback.util.ImagePhotoUtil;

class ImageSaveTask implements Runnable {
    final FeedbackBaseFragment fragment;
    final Uri imageUri;

    ImageSaveTask(FeedbackBaseFragment fragment, Uri imageUri) {
        this.fragment = fragment;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        Point screenSize = ImagePhotoUtil.getScreenSize(APP.getAppContext());
        // The file is named after the current time in milliseconds, inside the feedback directory
        // that the fragments empty after a successful submit.
        String path = PATH.getFeedbackDir() + System.currentTimeMillis();
        if (ImagePhotoUtil.compressImageToFile(APP.getAppContext(), imageUri, screenSize.x, screenSize.y, path)) {
            // Switches the dialog text to the upload wait message; handleMessage hides the dialog
            // once the upload result arrives.
            APP.showProgressDialog(APP.getString(R.string.upload_icon_msg_wait));
            fragment.presenter.uploadImage(path);
        } else {
            fragment.sendImageResult(false, path, null);
        }
    }
}
