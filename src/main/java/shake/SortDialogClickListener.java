/*
 * Click handler for the handler's sort dialog. Confirm dismisses it and, based on the dialog's
 * sort type, records a BEvent and starts a sort. Cancel only dismisses it. The mode button opens a
 * three-entry popup whose choice SortModeItemClickListener handles.
 */
package shake;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;

class SortDialogClickListener implements View.OnClickListener {
    final ShakeSortBookHandler holder;

    SortDialogClickListener(ShakeSortBookHandler handler) {
        this.holder = handler;
    }

    @Override
    public void onClick(View view) {
        if(view == this.holder.aliquotDialog.getConfirmButton()) {
            this.holder.aliquotDialog.dismiss();
            // Type 1 starts runSortTask and type 2 starts runLordeTiaTask; any other type only
            // closes the dialog.
            switch(this.holder.aliquotDialog.getSortType()) {
                case 1:
                    BEvent.gaEvent("ActivityIReaderLab", "arrange_dialogtype", "arrange_dialogtype_1", null);
                    this.holder.runSortTask();
                    break;
                case 2:
                    BEvent.gaEvent("ActivityIReaderLab", "arrange_dialogtype", "arrange_dialogtype_2", null);
                    this.holder.runLordeTiaTask();
            }
        } else if(view == this.holder.aliquotDialog.getCancelButton()) {
            this.holder.aliquotDialog.dismiss();
        } else if(view == this.holder.aliquotDialog.getModeButton()) {
            ZYMenuPopWindow menu = new ZYMenuPopWindow(new int[]{R.string.settings_shake_sort_book_mode_color, R.string.settings_shake_sort_book_mode_type, R.string.settings_shake_sort_book_mode_time});
            menu.setOnItemClick(new SortModeItemClickListener(this, menu));
            // The popup is anchored to the mode button that was clicked.
            menu.show(view);
        }

    }
}
