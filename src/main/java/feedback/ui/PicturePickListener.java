package feedback.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.torbedor.iReader.feedback.model.FeedbackPictureBean;

import feedback.adapter.PhotoGridAdapter;

/**
 * Handles taps on the picture strip. Each tapped view carries its FeedbackPictureBean as a tag. A
 * tap on an item with feedbackType 0 opens an image picker, and a delete tap removes that picture
 * and refreshes the counter.
 */
class PicturePickListener implements PhotoGridAdapter.PhotoActionListener {
    final FeedbackBaseFragment fragment;

    PicturePickListener(FeedbackBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoClick(View view) {
        FeedbackPictureBean data = (FeedbackPictureBean) view.getTag();
        // Untagged views are ignored.
        if (data == null) {
            return;
        }
        // Only items with feedbackType 0 open the picker; taps on other types do nothing.
        if (data.feedbackType == 0) {
            // 从相册中选择
            Intent innerIntent = new Intent(Intent.ACTION_PICK);
            innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
            Intent chooser = Intent.createChooser(innerIntent, null);
            // 101 matches REQUEST_PICK_IMAGE (0x65), so the picked image reaches the branch in the
            // fragment's onActivityResult.
            fragment.startActivityForResult(chooser, 101);

        }

    }

    @Override
    public void onDeleteClick(View view) {
        FeedbackPictureBean data = (FeedbackPictureBean) view.getTag();
        fragment.pictureAdapter.removePicture(data);
        // The counter is recomputed from countPhotos after the removal.
        fragment.updateCountText(fragment.pictureAdapter.countPhotos());
    }
}
