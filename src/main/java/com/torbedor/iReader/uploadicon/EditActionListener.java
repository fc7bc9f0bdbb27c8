/*
 * Handles the crop screen's buttons, picked by layout.end: 0 retakes the picture and 1 crops and
 * uses it. Using it cuts the border rectangle out of the photo view's visible bitmap, stores the
 * result in the activity and writes it to two files. It then sets the static result code and
 * either uploads, or closes the screen and reports 5 to the upload listener.
 */
package com.torbedor.iReader.uploadicon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import app.bookmodel.TextLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.view.listener.ModuleListener;

/**
 * 处理重拍与使用按钮
 */
class EditActionListener implements ModuleListener {

	ActivityUploadIconEdit activity;

	EditActionListener(ActivityUploadIconEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onModuleClick(View v, TextLayout layout) {
		switch (layout.end) {
		case 0:// 重拍
			// 从图片列表进入时直接返回，否则重新拍照
			if (AlbumItemClickListener.mode == 1) {
				activity.finish();
			} else {
				// The capture intent targets UploadIconHelper.cameraOutputPath, and the result
				// comes back under REQUEST_CAPTURE.
				Intent i = UploadIconHelper.createCaptureIntent(activity);
				activity.startActivityForResult(i,
						UploadIconHelper.REQUEST_CAPTURE);
			}
			break;

		case 1:// 使用
			Rect border = activity.borderView.getRect();
			Bitmap image = activity.photoView.getVisibleRectangleBitmap();
			if (image == null) {
				APP.showToast(APP.getString(R.string.upload_icon_edit_error));
				return;
			}
			if (border.top < 0 || border.left < 0
					|| border.right - border.left < 0
					|| border.bottom - border.top < 0) {
				APP.showToast(APP.getString(R.string.upload_icon_edit_error));
				return;
			}
			// Copies the border rectangle at full scale, e.g. a border of (20, 40, 320, 340) gives
			// a 300 by 300 piece starting at x 20, y 40.
			Bitmap subBitmap = Bitmap.createBitmap(image, border.left,
					border.top, border.right - border.left, border.bottom
							- border.top, null, true);
			if (activity.isUpload) {
				// 当上传图标时
				activity.cropBitmap = Bitmap.createScaledBitmap(subBitmap,
						300, 300, true);
			} else {
				activity.cropBitmap = subBitmap;
			}

			// 保存图标
			activity.compressToFile(activity.cropBitmap,
					ActivityUploadIconEdit.mIconPath, 100);
			// Both files are written from the same bitmap before either branch below runs.
			activity.compressToFile(activity.cropBitmap,
					ActivityUploadIconEdit.cropIconPath, 100);

			ActivityUploadIconEdit.resultCode = 157;
			if (activity.isUpload) {
				activity.uploadIcon();
			} else {
				activity.finish();
				if(ActivityUploadIconEdit.uploadListener != null){
					ActivityUploadIconEdit.uploadListener.onUploadResult(5);
				}
			}
			break;
		default:
			break;
		}// end switch
	}// end onAction
}
