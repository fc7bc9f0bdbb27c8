/*
 * Lets the user browse photo albums and their photos in a single GridView, then hands the chosen
 * camera shot to ActivityUploadIconEdit. onCreate builds the views, reads the isUpload flag, posts
 * a ReaderBase runnable and attaches the click and scroll listeners. onHandleMessage then switches
 * the same grid between a two-column album list (MSG_SHOW_ALBUM_LIST) and a four-column photo grid
 * (MSG_SHOW_ALBUM_PHOTOS) by swapping column count, spacing and adapter. Several static fields are
 * shared with the listener classes: albums, AlbumItemClickListener.mode,
 * UploadIconHelper.selectedAlbumIndex and the loading dialog.
 */
package com.torbedor.iReader.uploadicon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.MainBaseActivity;
import com.torbedor.iReader.ui.extension.view.TitleTextView;

import com.jhq.fenai.R;

import java.util.ArrayList;

public class ActivityUploadIcon extends ActivityBase {

    public interface AlbumSelectListener {
        void onResult(int index);
    }

    /**
     * Holds the photos of the album currently shown and is replaced on every
     * MSG_SHOW_ALBUM_PHOTOS. Because it is static, it outlives this activity and other classes can
     * read it.
     */
    public static ArrayList<Album> albums;
    /**
     * Source of the two-column album view. When it is null or empty, the album message shows the
     * no-photo layout instead. onDestroy clears it and sets it to null.
     */
    ArrayList<Album> albumList;
    private GridView gridView;
    private LinearLayout leftButton;
    private TitleTextView rightButton, titleView;
    private ImageGridAdapter albumGridAdapter;
    private AlbumAdapter albumAdapter;
    private LinearLayout noPhotoLayout;
    private TextView noPhotoText;
    /**
     * Read from the isUpload extra, which defaults to true. It is passed to both adapters and
     * forwarded to the edit screen with a camera result.
     */
    public boolean isUpload;
    private static final int IMAGE_COLUMNS = 4;
    private static final int ALBUM_COLUMNS = 2;

    public static final int MSG_SHOW_ALBUM_LIST = 10086;
    public static final int MSG_SHOW_ALBUM_PHOTOS = 10010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_icon_album);
        MainBaseActivity.setSoftInputResize(this);
        initViews();
        // Runs after initViews, so isUpload is set before any listener exists. The ReaderBase
        // runnable is posted rather than run, so it executes only after onCreate has returned.
        clearCurrentActivity();
        bindListeners();
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.upload_icon_gridview);
        titleView = (TitleTextView) findViewById(R.id.public_top_text_Id);
        rightButton = (TitleTextView) findViewById(R.id.public_top_btn_r);
        leftButton = (LinearLayout) findViewById(R.id.public_top_left);
        noPhotoLayout = (LinearLayout) findViewById(R.id.upload_icon_no_photo_ll);
        noPhotoText = (TextView) findViewById(R.id.upload_icon_no_photo_tv);
        gridView.setVerticalFadingEdgeEnabled(false);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void clearCurrentActivity() {
        isUpload = getIntent().getBooleanExtra("isUpload", true);
        getHandler2().post(new ReaderBase(this));
    }

    private void bindListeners() {
        rightButton.setOnClickListener(new ChargeCancelClickListener(this));
        gridView.setOnScrollListener(new AlbumScrollListener(this));
        leftButton.setOnClickListener(new BookMark(this));
        ActivityUploadIconEdit.setUploadListener(new BannerHandlerCallback(this));
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_ALBUM_LIST:// load album list.
                // Resets the shared click mode to 0 whenever the album list is shown again.
                AlbumItemClickListener.mode = 0;

                gridView.setVisibility(View.VISIBLE);
                noPhotoLayout.setVisibility(View.GONE);

                titleView.setText(APP.getString(R.string.upload_icon_album_title));
                // Spacing and column count are set on every switch because the same GridView also
                // serves the four-column photo grid.
                gridView.setVerticalSpacing(dipToPx(40));
                gridView.setNumColumns(ALBUM_COLUMNS);

                // An empty or missing album list hides the grid and shows HTML-formatted text in
                // its place. That text gets its own click listener, and no adapter is bound.
                if (albumList == null || albumList.size() <= 0) {
                    gridView.setVisibility(View.GONE);
                    noPhotoLayout.setVisibility(View.VISIBLE);
                    Spanned span = Html.fromHtml(APP.getString(R.string.upload_icon_no_pic));
                    SpannableStringBuilder builder = new SpannableStringBuilder(span);
                    noPhotoText.setText(builder);
                    noPhotoText.setOnClickListener(new BannerItemClickListener(this));
                    break;
                }

                // The album adapter is built once and then reused. Later visits only rebind it and
                // scroll back to UploadIconHelper.selectedAlbumIndex.
                if (albumAdapter == null) {
                    albumAdapter = new AlbumAdapter(APP.getCurrActivity(), albumList, isUpload);
                }
                gridView.setAdapter(albumAdapter);
                albumAdapter.notifyDataSetChanged();
                gridView.setSelection(UploadIconHelper.selectedAlbumIndex);
                break;
            case MSG_SHOW_ALBUM_PHOTOS:// show the photos of one album.
                // msg.obj must be an ArrayList of Album. The title comes from the first photo, or
                // is an empty string when the list is null or empty.
                albums = (ArrayList<Album>) msg.obj;
                titleView.setText(albums != null && albums.size() > 0 ? albums.get(0).title : "");
                gridView.setNumColumns(IMAGE_COLUMNS);
                gridView.setVerticalSpacing(dipToPx(6));
                // Unlike the album adapter, a new photo adapter is created each time an album is
                // opened.
                albumGridAdapter = new ImageGridAdapter(APP.getCurrActivity(), albums, gridView, isUpload);
                gridView.setAdapter(albumGridAdapter);
                albumGridAdapter.notifyDataSetChanged();
                AlbumItemClickListener.loadingDialog.dismissDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean pressed = false;
        // Back is routed through the title bar's left button, so both leave the screen by the same
        // BookMark listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftButton.performClick();
            pressed = true;
        } else {
            pressed = super.onKeyDown(keyCode, event);
        }
        return pressed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is ignored before the request code is examined.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {

            case 186:// camera
                if (resultCode == Activity.RESULT_OK) {
                    // The camera output Uri is passed under the Album key. ActivityUploadIconEdit
                    // reads that key and loads a Uri from its path.
                    Intent edit = new Intent(APP.getCurrActivity(), ActivityUploadIconEdit.class);
                    edit.putExtra("isUpload", isUpload);
                    edit.putExtra("Album", UploadIconHelper.getCameraOutputUri());
                    ActivityUploadIcon.this.startActivity(edit);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (albumList != null) {
            albumList.clear();
            albumList = null;
        }
        // The static mode would otherwise carry over into the next time this screen opens.
        AlbumItemClickListener.mode = 0;
        super.onDestroy();
    }

    /**
     * Converts dip to pixels and adds one before truncating. For example, 40 dip at density 1.5
     * gives 60 + 1 = 61.
     */
    public static int dipToPx(int dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, APP.getAppContext().getResources()
                .getDisplayMetrics()) + 1);
    }
}
