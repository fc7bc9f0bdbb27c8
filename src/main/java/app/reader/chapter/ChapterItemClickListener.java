/*
 * Handles a tap on a row of ChapterListPanel's list: the chapter window closes unless the adapter
 * is an ExpandableItem and the tapped item is a group, and the tapped item is then passed to the
 * panel's listener if one is set.
 */
package app.reader.chapter;

import android.view.View;
import android.widget.AdapterView;

import catalog.ChapterData;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterListPanel panel;

    ChapterItemClickListener(ChapterListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                            long id) {
        if (panel.chapAdapter instanceof ExpandableItem) {
            ChapterData chapItem = (ChapterData)panel.chapAdapter.getItem(pos);
            // 点击分组时不关闭窗口
            if(!chapItem.isGroup()){
                panel.chapList.close();
            }
        }else{
            panel.chapList.close();
        }
        if (panel.chapListener != null) {
            panel.chapListener.onItemClick(panel.chapAdapter.getItem(pos), panel.chapAdapter,
                    pos);
        }
    }
}
