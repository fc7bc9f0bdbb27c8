/*
 * Handles a tap in the bookmark item menu by matching the row id against two resource ids: one
 * deletes the given record at once, the other asks for confirmation with the delete-all-bookmarks
 * prompt. Any other id is ignored.
 */
package app.reader.chapter;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.app.IreaderApplication;

import com.jhq.fenai.R;

class DeleteAllItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterListPanel owner;
    /**
     * The bookmark or highlight the menu was opened for, passed unchanged to the owner.
     */
    final Object data;

    DeleteAllItemClickListener(ChapterListPanel owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 菜单项的 id 为资源 id：删除当前项 / 确认后全部删除
        if (id == 2131232088L) {
            owner.deleteMarkOrHighLight(data);
        } else if (id == 2131232087L) {
            owner.confirmDelete(data, IreaderApplication.getInstance().getString(R.string.tanks_tip_all_delete_mark));
        }
    }
}
