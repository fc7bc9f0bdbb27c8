/*
 * Handles a pick from the sort mode popup: closes it, enables the dialog's confirm button, stores
 * mode 1, 2 or 3 in the general config and shows the picked label on the mode button.
 */
package shake;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;

class SortModeItemClickListener implements AdapterView.OnItemClickListener {
    final ZYMenuPopWindow menu;
    final SortDialogClickListener parent;

    SortModeItemClickListener(SortDialogClickListener listener, ZYMenuPopWindow window) {
        this.parent = listener;
        this.menu = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
        this.menu.dismiss();
        this.parent.holder.aliquotDialog.getConfirmButton().setEnabled(true);
        // Item ids are the string resource ids of the menu entries
        if(id == 2131232568L) {
            ConfigMgr.getInstance().getGeneralConfig().setSortMode(1);
        } else if(id == 2131232570L) {
            ConfigMgr.getInstance().getGeneralConfig().setSortMode(2);
        } else if(id == 2131232569L) {
            ConfigMgr.getInstance().getGeneralConfig().setSortMode(3);
        }

        this.parent.holder.aliquotDialog.getModeButton().setText((int) id);
    }
}
