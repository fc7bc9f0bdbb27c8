/*
 * Handles taps on rows or cells whose container is tagged with an Album. It shows a progress
 * dialog and stores the Album's position in UploadIconHelper.selectedAlbumIndex. For viewType 0 it
 * posts an AlbumListLoader to fetch that folder's pictures, and for viewType 1 it opens
 * ActivityUploadIconEdit with the Album and the isUpload flag.
 */
package com.torbedor.iReader.uploadicon;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ProgressDialogHelper;

public class AlbumItemClickListener implements View.OnClickListener {

	/**
	 * Static, and replaced by a new dialog helper on every accepted click.
	 */
	static public ProgressDialogHelper loadingDialog;
	private boolean isUpload;

	public interface ImageLoader {

		public void loadImage(ImageView imageView, int position, Album album);

	}

	public static int mode = 0;// 点击模式:0=相册后再打开图片， 1=直接打开图片再选相册

	public void setMode(int mode) {
		AlbumItemClickListener.mode = mode;
	}

	public AlbumItemClickListener(boolean isUpload) {
		this.isUpload = isUpload;
	}

	@Override
	public void onClick(View v) {
		// Other views or tags are ignored before any dialog appears.
		if (!(v instanceof RelativeLayout) || !(v.getTag() instanceof Album))
			return;

		RelativeLayout clickedRl = (RelativeLayout) v;

		loadingDialog = new ProgressDialogHelper();
		loadingDialog.createDialog(APP.getCurrActivity());
		loadingDialog.showDialog(APP.getString(R.string.dealing_tip));

		Album album = (Album) clickedRl.getTag();
		UploadIconHelper.selectedAlbumIndex = album.position;
		switch (album.viewType) {
		// 点击相册
		case 0:
			// Posted rather than run here, so loading happens after this click returns and while
			// the dialog shows.
			APP.getCurrHandler().post(new AlbumListLoader(this, album));
			break;
		// 点击图片
		case 1:
			Intent intent = new Intent(APP.getCurrActivity(),
					ActivityUploadIconEdit.class);
			intent.putExtra("Album", album);
			intent.putExtra("isUpload", isUpload);
			APP.getCurrActivity().startActivity(intent);
			break;
		}
	}

	private ImageLoader imageLoader;

	public void setImageLoader(ImageLoader il) {
		imageLoader = il;
	}

}
