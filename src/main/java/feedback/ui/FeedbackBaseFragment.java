/*
 * Holds the shared logic for writing feedback with up to six attached pictures. initViews wires
 * the horizontal picture strip, the text field and the send button to helper listeners. A picked
 * image comes back through onActivityResult and is compressed on a worker thread by ImageSaveTask.
 * Its outcome returns as a handler message, which handleMessage turns into a new picture entry or
 * an error toast. Subclasses set the presenter in createPresenter, which onCreate calls, and
 * decide in submitFeedback where the text and picture paths go.
 */
package feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.feedback.model.FeedbackPictureBean;

import app.bookdetail2.CommonFragmentBase;

import feedback.adapter.PhotoGridAdapter;
import feedback.adapter.SpacingDecoration;
import presenter.FeedbackPresenter;

import java.util.List;

public abstract class FeedbackBaseFragment extends CommonFragmentBase {
    protected RecyclerView pictureList;
    protected PhotoGridAdapter pictureAdapter;
    protected TextView limitText;
    protected TextInputEditText contentEdit;
    protected Button sendButton;

    /**
     * 0x65 equals 101, the request code PicturePickListener passes to startActivityForResult, so
     * onActivityResult can recognise the picker's result.
     */
    private static final int REQUEST_PICK_IMAGE = 0x000065;


    /**
     * Bundle keys shared by sendImageResult and handleMessage; both sides must use the same
     * strings.
     */
    private static final String KEY_SCALE_SAVE_SUCCESS = "isScaleSaveSuccess";
    private static final String KEY_IMAGE_SAVE_PATH = "imageSavePath";
    private static final String KEY_IMAGE_URL = "imageUrl";
    /**
     * Photo limit: handleMessage removes the adapter's placeholder once the item count passes it,
     * and updateCountText shows it as the maximum.
     */
    private static final int MAX_PICTURE_COUNT = 6;
    private static final int POST_TIMEOUT_MS = 3000;

    protected FeedbackPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is built, so presenter is already set when onCreateView or the
        // listeners use it.
        createPresenter();
    }


    /**
     * The subclass must pass the view that holds the picture strip, the counter text, the edit
     * field and the send button. Without a context this returns early and leaves every view field
     * null.
     */
    protected void initViews(View view) {
        if (getContext() == null) return;

        pictureList = view.findViewById(R.id.feedback_picture_list_layout);
        pictureList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pictureList.addItemDecoration(new SpacingDecoration());
        pictureAdapter = new PhotoGridAdapter(getContext());
        pictureAdapter.setPhotoActionListener(new PicturePickListener(this));
        pictureList.setAdapter(pictureAdapter);

        limitText = view.findViewById(R.id.feedback_upload_limit_count_text);
        contentEdit = view.findViewById(R.id.feedback_edit_text);
        sendButton = view.findViewById(R.id.feedback_send_btn);
        sendButton.setOnClickListener(new SendClickListener(this));

        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    }

    /**
     * Used after a successful submit: empties the text, clears the adapter's pictures and sets the
     * counter back to zero.
     */
    protected void clearInput() {
        contentEdit.setText("");
        pictureAdapter.resetPictures();
        updateCountText(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // 显示等待框
            APP.showProgressDialog(APP.getString(R.string.dealing_tip));
            // Compression runs off the UI thread; the progress dialog shown above stays until
            // handleMessage hides it.
            new Thread(new ImageSaveTask(this, uri)).start();
        }
    }


    /**
     * Only posts a message to the fragment's handler, so it can be called from the worker thread;
     * the adapter and views are touched later, in handleMessage, and not on the caller's thread.
     */
    protected void sendImageResult(boolean ret, String imagePath, String imageUrl) {
        Message msg = Message.obtain();
        // handleMessage ignores any message whose arg1 differs from this value.
        msg.arg1 = 11100001;
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SCALE_SAVE_SUCCESS, ret);
        bundle.putString(KEY_IMAGE_SAVE_PATH, imagePath);
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 != 11100001) return;

        APP.hideProgressDialog();
        Bundle bundle = msg.getData();
        boolean isScaleSaveSuccess = bundle.getBoolean(KEY_SCALE_SAVE_SUCCESS);
        String imageSavePath = bundle.getString(KEY_IMAGE_SAVE_PATH);
        String imageUrl = bundle.getString(KEY_IMAGE_URL);
        if (isScaleSaveSuccess) {
            FeedbackPictureBean pictureBean = new FeedbackPictureBean();
            pictureBean.setImagePath(imageSavePath);
            pictureBean.setImageUrl(imageUrl);
            pictureAdapter.addPicture(pictureBean);
            // Once the adapter holds more than MAX_PICTURE_COUNT items (for example 7), the
            // placeholder is removed.
            if (pictureAdapter.getItemCount() > MAX_PICTURE_COUNT) {
                pictureAdapter.removePlaceholder();
            }
            // Scrolls to the last item so the newly added picture comes into view.
            pictureList.smoothScrollToPosition(pictureAdapter.getItemCount() - 1);
            // The counter takes its number from countPhotos, not from the item count checked
            // above.
            updateCountText(pictureAdapter.countPhotos());
            APP.showToast(R.string.upload_icon_msg_succ);
        } else {
            APP.showToast(R.string.upload_icon_msg_error);
        }
    }

    protected void updateCountText(int count) {
        // The format string receives the count and then the maximum, for example 3 and 6.
        String text = String.format(APP.getString(R.string.feedback_upload_photo_count), count, MAX_PICTURE_COUNT);
        limitText.setText(text);
    }

    @Override
    public boolean onBackKeyPressed(int keycode, KeyEvent event) {
        // The back key is consumed by goBack; other keys fall through to the superclass.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onBackKeyPressed(keycode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment whose initViews returned early, and nulling the field
        // keeps the adapter from being released twice.
        if (pictureAdapter != null) {
            pictureAdapter.release();
            pictureAdapter = null;
        }
        presenter.destroy();
    }


    /**
     * SendClickListener calls this with trimmed, non-empty text and the adapter's image paths.
     */
    public abstract void submitFeedback(String content, List<String> paths);

    /**
     * Must assign presenter; onCreate calls it before any view exists.
     */
    public abstract void createPresenter();
}
