/*
 * Carries out the actions picked from a note row's menu for the book in activity.cloudNote. Each
 * action first logs an event carrying the book id and name. It then asks for delete confirmation,
 * opens the note editor for a result, or builds and launches a share request.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Intent;
import android.os.Bundle;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.MessageReqNote;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareEnum;
import com.torbedor.iReader.Platform.Share.ShareStatus;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;

import org.json.JSONObject;

import cloudmodel.HighLightActionListener;
import app.image.StringUtils;

/**
 * Menu actions on a note row: 1 removes (after a confirm), 2 edits, 3 shares, and any other value does nothing.
 * cloudNote must be non-null, because every action reads it for the event map.
 */
class NoteItemActionListener implements HighLightActionListener {

	final ActivityBookNoteList activity;

	NoteItemActionListener(ActivityBookNoteList activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuAction(BookHighLight highLight, int action) { //list Item Menu操作
		HashMap<String, String> item;
		item = new HashMap<String, String>();
		item.put("bid", activity.cloudNote.bookId);
		item.put("name", activity.cloudNote.bookName);
		switch (action) {
			case 1:
				BEvent.event("uc010101", item);
				activity.confirmDeleteHighLight(highLight);
				break;
			case 2:
				BEvent.event("uc010102", item);
				// Recorded before launch, because the editor receives only the highlight and not
				// its position in the list.
				activity.selectedIndex = activity.noteAdapter.indexOfHighLight(highLight);
				Intent intent = new Intent(activity, ActivityEditNote.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("HighLight", highLight);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 5);
				Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 3:
				BEvent.event("uc010103", item);
				// The cover path comes from the book name; a book named Foo gives the cover
				// directory followed by Foo.jpg.
				String coverPath = PATH.getCoverDir() + activity.cloudNote.bookName + ".jpg";
				// An exception while building the event is swallowed, so the share still goes
				// ahead.
				try {
					JSONObject action_json = new JSONObject();
					action_json.put("pos", ShareUtil.getPosCloudnote());
					BEvent.event("share", action_json.toString());
				} catch (Exception e) {
				}
				// The highlight's summary and remark form the shared content, next to the note
				// position and note type from ShareUtil.
				MessageReqNote messageReq = new MessageReqNote(
						activity.getString(R.string.share_note_remark),
						highLight.summary,
						highLight.remark,
						ShareUtil.getPosCloudnote(),
						ShareUtil.getTypeNote(), "");
				messageReq.mIconPath = coverPath;
				messageReq.isHideEdit = false;
				// A JSON failure only skips adding the note extra; the share still opens.
				try {
					JSONObject note = new JSONObject();
					note.put("id", String.valueOf(activity.cloudNote.bookId));
					// remark here is a flag saying whether the highlight has a non-empty remark,
					// not the remark text.
					note.put("remark", !StringUtils.isEmpty(highLight.remark));
					messageReq.add(note.toString());
				} catch (Exception e) {
				}
				Share.getInstance().onShare(activity,
						ShareEnum.NONE, messageReq, new ShareStatus());
				break;
			default:
				break;
		}
	}
}
