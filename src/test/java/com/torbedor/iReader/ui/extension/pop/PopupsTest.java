package com.torbedor.iReader.ui.extension.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Await;
import com.torbedor.iReader.local.filelocal.ActivityLocalBook;
import com.torbedor.iReader.local.fileindex.SearchResultDialog;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

/** Pop-ups as the screens open them. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    @Test
    public void theSearchDialogsScanPopupKeepsTheBooksOfTheChosenType() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File folder = new File(Environment.getExternalStorageDirectory(), "novels");
        folder.mkdirs();
        for (String name : new String[]{"Moon River.txt", "Sun Hill.epub"}) {
            FileWriter writer = new FileWriter(new File(folder, name));
            writer.write("Chapter 1\nA quiet night.\n");
            writer.close();
        }
        final ActivityLocalBook screen = Robolectric.buildActivity(ActivityLocalBook.class,
                new Intent().putExtra("tab", 0)).setup().get();
        // the search icon (refused while the smart import scans) and the scan pop-up's "all
        // books", again until the smart import has found both books
        SearchResultDialog search = Await.until(() -> {
            Thread.sleep(100);
            screen.findViewById(R.id.title_search_icon).performClick();
            if (!(ShadowDialog.getLatestDialog() instanceof SearchResultDialog)) {
                return null;
            }
            SearchResultDialog shown = (SearchResultDialog) ShadowDialog.getLatestDialog();
            scan(shown, R.id.scan_all);
            if (shown.adapter.getCount() == 2) {
                return shown;
            }
            shown.dismiss();
            return null;
        });

        PopupWindow popup = scan(search, R.id.scan_txt);

        assertTrue(popup instanceof ScanPopup);
        assertTrue(!popup.isShowing());
        assertEquals(1, search.adapter.getCount());
    }

    /** Opens the search dialog's scan pop-up and picks an option in it. */
    private static PopupWindow scan(SearchResultDialog search, int option) {
        search.findViewById(R.id.public_top_btn_r).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
        return popup;
    }

    @Test
    public void theFolderPagesPathTreeTakesTheListUpToAChosenFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCARD.isMounted(false);
        File deep = new File(Environment.getExternalStorageDirectory(), "novels/old/deep");
        deep.mkdirs();
        ActivityLocalBook screen = Robolectric.buildActivity(ActivityLocalBook.class,
                new Intent().putExtra("tab", 1).putExtra("Path", deep.getAbsolutePath())).setup().get();
        ShadowLooper.idleMainLooper();
        TextView path = screen.findViewById(R.id.local_path);

        path.performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow tree = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tree instanceof PathTreePopup);
        ListView folders = tree.getContentView().findViewById(R.id.path_tree_list);
        int row = -1;
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (folders.getAdapter().getItem(i).toString().trim().equals("novels")) {
                row = i;
            }
        }
        folders.performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();

        assertTrue(path.getText().toString(), path.getText().toString().endsWith("/novels/"));
        assertTrue(!tree.isShowing());
    }
}
