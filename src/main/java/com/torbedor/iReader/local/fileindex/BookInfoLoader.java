package com.torbedor.iReader.local.fileindex;

import android.content.Context;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.extension.dialog.EditDialog;

/**
 * The rename dialog of a local book file: it shows the file's name (without extension) for
 * editing; RenameListener renames the file in its folder on OK and reports the new path.
 */
public class BookInfoLoader {

    final String filePath;
    final String parentPath;
    final String fileName;
    final BookInfoCallback listener;

    /** parentPath ends with "/"; fileName is the name without its extension. */
    public BookInfoLoader(Context context, String filePath, String parentPath, String fileName, BookInfoCallback listener) {
        this.filePath = filePath;
        this.parentPath = parentPath;
        this.fileName = fileName;
        this.listener = listener;
        EditDialog dialog = new EditDialog(context);
        dialog.setBarTitle(IreaderApplication.getInstance().getString(R.string.local_item_rename));
        int color = IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog);
        dialog.setButtons(R.array.alert_btn_d, new Boolean[]{false, true}, color, color, color);
        dialog.setCompoundChangeListener(new RenameListener(this, dialog));
        dialog.showWithText(fileName);
    }

    /** Told the new path of the renamed file. */
    public interface BookInfoCallback {
        void onResult(String path);
    }
}
