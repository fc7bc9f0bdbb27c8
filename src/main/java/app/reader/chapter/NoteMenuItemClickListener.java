/*
 * Handles a tap in the note menu for one highlight record and sends edit, delete-one or delete-all
 * to the owning panel. Edit and delete-one also log a "uc0102" event whose "set" value, 1 or 2,
 * tells them apart. Delete-all only opens a confirmation with the delete-all-notes prompt, and
 * nothing is logged here for it.
 */
package app.reader.chapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;

import java.util.HashMap;

import com.jhq.fenai.R;

class NoteMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterListPanel owner;
    /**
     * Used by the edit path only.
     */
    final Activity activity;
    final Object data;

    NoteMenuItemClickListener(ChapterListPanel owner, Activity activity, Object data) {
        this.owner = owner;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 菜单项的 id 为资源 id：编辑笔记 / 删除当前项 / 确认后全部删除
        if (id == 2131232215L) {
            owner.editHighLightNote(activity, data);
            HashMap<String, String> params = new HashMap<>();
            params.put("set", "1");
            BEvent.event("uc0102", params);
        } else if (id == 2131232214L) {
            owner.deleteMarkOrHighLight(data);
            HashMap<String, String> params = new HashMap<>();
            params.put("set", "2");
            BEvent.event("uc0102", params);
        } else if (id == 2131232213L) {
            owner.confirmDelete(data, IreaderApplication.getInstance().getString(R.string.tanks_tip_all_delete_note));
        }
    }
}
