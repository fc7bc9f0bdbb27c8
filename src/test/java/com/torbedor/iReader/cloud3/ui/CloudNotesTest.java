package com.torbedor.iReader.cloud3.ui;

import static com.torbedor.iReader.cloud3.ui.CloudShelfTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.CloudLauncher;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import cloud.sync.CloudHelper;
import cloud.sync.CloudSyncManager;

/** Notes: synced up from a closed book, browsed by book, edited, exported and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CloudNotesTest {

    @Test
    public void notesAreSyncedBrowsedEditedExportedAndDeleted() throws Exception {
        final BackendServer server = BackendServer.start();
        try {
            Account.getInstance().login("reader32", "0", "Reader", "token32");
            BookItem book = new BookItem(PATH.getBooksDir() + "Quiet Hours.txt");
            book.mBookID = 10003;
            long id = DBAdapter.getInstance().insertBook(book);
            BookHighLight mark = new BookHighLight();
            mark.bookId = id;
            mark.positionS = "10";
            mark.positionE = "24";
            mark.summary = "a radio voice";
            mark.remark = "where the key is";
            DBAdapter.getInstance().insertHighLight(mark);

            // the reader closes the book: its notes go up
            CloudSyncManager.getInstance().syncReadPosition(id, "Pixel");
            until(new Callable<Boolean>() {
                public Boolean call() {
                    List<Map<String, Object>> data = server.store.list("cloud_data");
                    return data.size() == 1 && ((List<?>) data.get(0).get("notes")).size() == 1;
                }
            });

            // browsed by book
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            CloudLauncher.openCloudNoteList(home);
            final ActivityMyCloudNoteList notebooks = Robolectric.buildActivity(ActivityMyCloudNoteList.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return notebooks.adapter.getCount() == 1;
                }
            });
            notebooks.adapter.getView(0, null, notebooks.noteListView).findViewById(R.id.lineBg).performClick();
            Intent open = shadowOf(notebooks).getNextStartedActivityForResult().intent;
            final ActivityBookNoteList notes = Robolectric.buildActivity(ActivityBookNoteList.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return notes.noteAdapter.getCount() == 2; // the day, the note
                }
            });
            BookHighLight note = (BookHighLight) notes.noteAdapter.getItem(1);
            assertEquals("a radio voice", note.summary);

            // its remark edited: the row's Edit, then Save
            notes.noteAdapter.getView(1, null, notes.noteListView).findViewById(R.id.edit).performClick();
            Intent edit = shadowOf(notes).getNextStartedActivityForResult().intent;
            ActivityEditNote editor = Robolectric.buildActivity(ActivityEditNote.class, edit).setup().get();
            ((EditText) editor.findViewById(R.id.editNoteUpdate)).setText("under the stone");
            Views.first(editor.findViewById(R.id.buttom_unselected), TextView.class,
                    v -> "Save".contentEquals(v.getText())).performClick();
            assertTrue(editor.isFinishing());
            shadowOf(notes).receiveResult(edit, 5, shadowOf(editor).getResultIntent());
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return "under the stone".equals(cloudNote(server).get("remark"));
                }
            });

            // exported to a text file
            notes.exportNoteFile(notes.bookNoteData);
            File file = new File(PATH.getNoteBook() + "Quiet Hours-" + APP.getString(R.string.read_bz) + ".txt");
            String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            assertTrue(text, text.contains("a radio voice") && text.contains("under the stone"));

            // deleted (confirmed)
            ArrayList<String> keys = new ArrayList<String>();
            keys.add(CloudHelper.combineKey3(notes.bookNoteData.bookKey, note.positionS, note.positionE));
            new NoteDeleteDialogListener(notes, keys, note).onEvent(0, Boolean.TRUE, null, 0);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return ((List<?>) server.store.list("cloud_data").get(0).get("notes")).isEmpty();
                }
            });
        } finally {
            server.stop();
        }
    }

    @Test
    public void sharingNotesWhenOnlyBluetoothCanTakeTextKeepsTheListOpen() throws Exception {
        final BackendServer server = BackendServer.start();
        try {
            Account.getInstance().login("reader32", "0", "Reader", "token32");
            BookItem book = new BookItem(PATH.getBooksDir() + "Quiet Hours.txt");
            book.mBookID = 10003;
            BookHighLight mark = new BookHighLight();
            mark.bookId = DBAdapter.getInstance().insertBook(book);
            mark.positionS = "10";
            mark.positionE = "24";
            mark.summary = "a radio voice";
            DBAdapter.getInstance().insertHighLight(mark);
            ResolveInfo bluetooth = new ResolveInfo();
            bluetooth.activityInfo = new ActivityInfo();
            bluetooth.activityInfo.packageName = "com.android.bluetooth";
            bluetooth.activityInfo.name = "com.android.bluetooth.opp.BluetoothOppLauncherActivity";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), bluetooth);

            final ActivityBookNoteList notes = Robolectric.buildActivity(ActivityBookNoteList.class,
                    new Intent().putExtra("BookUuid", "10003")).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            until(() -> notes.noteAdapter.getCount() == 2);
            notes.findViewById(R.id.title_tv_export).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            Views.first(menu.getWindow().getDecorView(), View.class, v -> v.getTag() instanceof Aliquot
                    && ((Aliquot) v.getTag()).mAliquotId == 6).performClick();

            assertNull(shadowOf(notes).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    static Map<String, Object> cloudNote(BackendServer server) {
        return (Map<String, Object>) ((List<?>) server.store.list("cloud_data").get(0).get("notes")).get(0);
    }
}
