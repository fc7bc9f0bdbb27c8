/*
 * Handles a choice from the sort context menu. The menu is dismissed first, rapid repeats are
 * dropped, and a progress dialog is shown. The chosen item id then selects a sort mode, which is
 * applied to the fragment, stored in the read config and logged to two analytics channels.
 */
package app.bookshelf;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

import java.util.HashMap;

class SortMenuSlideListener implements ListenerSlideText {
    final BookShelfFragment fragment;
    final ZYContextMenu menu;

    SortMenuSlideListener(BookShelfFragment fragment, ZYContextMenu menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onSlideClick(View v) {
        // Dismissal comes before the rapid-click check, so the menu closes even when the click is
        // dropped.
        menu.dismiss();
        if (fragment.isRapidClick(-1)) {
            return;
        }
        fragment.showProgressDialog(IreaderApplication.getInstance().getString(R.string.dealing_tip));
        // The menu item's Aliquot is carried as the view's tag.
        Aliquot item = (Aliquot) v.getTag();
        HashMap<String, String> map = new HashMap<>();
        // Ids 80 to 84 map to sort modes 3, 1, 2, 4, 5 and to logged order values 1 to 5; for
        // example, id 81 sets mode 1 and logs order 2. Any other id changes no mode but still logs
        // an empty map after the dialog has been shown.
        switch (item.mAliquotId) {
            case 80:
                map.put("order", "1");
                fragment.setSortMode(3);
                // The same mode value set on the fragment is stored in the read config.
                ConfigMgr.getInstance().getReadConfig().setBookLordeTiaMode(3);
                BEvent.gaEvent("ActivityBookShelf", "button_press", "sequence_click_time", null);
                break;
            case 81:
                map.put("order", "2");
                fragment.setSortMode(1);
                ConfigMgr.getInstance().getReadConfig().setBookLordeTiaMode(1);
                BEvent.gaEvent("ActivityBookShelf", "button_press", "sequence_click_name", null);
                break;
            case 82:
                map.put("order", "3");
                fragment.setSortMode(2);
                ConfigMgr.getInstance().getReadConfig().setBookLordeTiaMode(2);
                BEvent.gaEvent("ActivityBookShelf", "button_press", "sequence_click_folder", null);
                break;
            case 83:
                map.put("order", "4");
                fragment.setSortMode(4);
                ConfigMgr.getInstance().getReadConfig().setBookLordeTiaMode(4);
                BEvent.gaEvent("ActivityBookShelf", "button_press", "sequence_click_load", null);
                break;
            case 84:
                map.put("order", "5");
                fragment.setSortMode(5);
                ConfigMgr.getInstance().getReadConfig().setBookLordeTiaMode(5);
                BEvent.gaEvent("ActivityBookShelf", "button_press", "sequence_click_color", null);
                break;
        }
        BEvent.event("bkshelf_orderBy", map);
    }
}
