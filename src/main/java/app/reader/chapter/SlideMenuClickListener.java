/*
 * Handles a tap in the export slide menu. It closes the menu, reads the tapped option's id from
 * the view's Aliquot tag and logs a "uc0103" event with "set" 1, 2 or 3. It then exports the notes
 * to a file, shares them as text, or checks whether an HTML version can be exported. Other ids
 * only close the menu.
 */
package app.reader.chapter;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

import java.util.HashMap;

import com.jhq.fenai.R;

class SlideMenuClickListener implements ListenerSlideText {
    final ChapterListPanel owner;
    final ZYContextMenu menu;

    SlideMenuClickListener(ChapterListPanel owner, ZYContextMenu menu) {
        this.owner = owner;
        this.menu = menu;
    }

    @Override
    public void onSlideClick(View view) {
        // Dismissed before the switch, so the menu closes even for ids that match no case.
        menu.dismiss();
        HashMap<String, String> params = new HashMap<>();
        Aliquot aliquot = (Aliquot) view.getTag();
        switch (aliquot.mAliquotId) {
            case 5:
                params.put("set", "1");
                BEvent.event("uc0103", params);
                owner.exportNotesToFile(owner.getEmptyString());
                return;
            case 6:
                params.put("set", "2");
                BEvent.event("uc0103", params);
                // The title is the book name, a hyphen, then the read_bz string, the same title
                // that case 7 builds.
                owner.shareText(owner.bookReadData.getBookItem().mName + "-" + IreaderApplication.getInstance().getString(R.string.read_bz), owner.getEmptyString());
                return;
            case 7:
                params.put("set", "3");
                BEvent.event("uc0103", params);
                owner.checkExportable(owner.bookReadData.getBookItem().mName + "-" + IreaderApplication.getInstance().getString(R.string.read_bz), owner.buildNoteHtml());
                return;
            default:
                return;
        }
    }
}
