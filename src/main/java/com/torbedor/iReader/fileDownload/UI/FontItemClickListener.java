/*
 * Runs the tap action for a font row. Type 4096 fonts are applied by name and announced at once,
 * and taps on status 5 are ignored. An existing font file is applied unless it is already
 * selected. A saved file with a known task is reported as finished to DownloadManager. Otherwise
 * an event chosen by status is logged, the font directory is ensured, and pause is called on the
 * save path.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.FILE;

class FontItemClickListener implements View.OnClickListener {
	final FontListAdapter.FontViewHolder holder;

	FontItemClickListener(FontListAdapter.FontViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Rows bound to no item do nothing.
		if (holder.info == null)
			return;

		if (holder.info.type == 4096) {
			holder.owner.applyFont(holder.info.name, holder.mode);
			holder.owner.broadcastFontChanged();
			BEvent.event("use_font", holder.info.name);
			return;
		}

		if (holder.info.fileInfo.status == 5)
			return;

		String saveFile = holder.info.fileInfo.savePath;
		String fontFile = FileDownloadConfig.getFontFilePath(holder.info.fileName);
		// Status 4 with no font file falls through to the save-file check, then to the event
		// branch below.
		if (holder.info.fileInfo.status == 4 || FILE.isExist(fontFile)) {
			if (FILE.isExist(fontFile)) {
				if (holder.isSelectedFont(holder.info, holder.mode)) {
					BEvent.event("font_in_use", holder.info.name);
					return;
				}
				holder.applyFontFromFile(fontFile, holder.mode);
				holder.owner.broadcastFontChanged();
				BEvent.event("use_font", holder.info.name);
				return;
			}
			if (FILE.isExist(saveFile)
					&& DownloadManager.getInstance().getTask(saveFile) != null) {
				DownloadManager.getInstance().onDownloadFinished(saveFile);
				return;
			}
		}

		if (holder.info.fileInfo.status == 0
				|| (holder.info.fileInfo.status == 4 && !FILE
						.isExist(fontFile))) {
			BEvent.event("down_font", holder.info.name);
		} else if (holder.info.fileInfo.status == 1) {
			BEvent.event("suspend_down_font", holder.info.name);
		} else {
			BEvent.event("continue_down_font", holder.info.name);
		}
		FILE.createDir(PATH.getFontDir());
		// Existence is checked again after createDir, so a failed creation stops here with a
		// toast.
		if (!FILE.isDirExist(PATH.getFontDir())) {
			APP.showToast(APP.getString(R.string.create_folder_fail));
			return;
		}

		DownloadManager.getInstance().pause(saveFile);
	}

}
