/*
 * Shows a book's highlights and notes in a list, lets the user delete them or edit their remarks,
 * and exports or shares them as plain text. onCreate reads either a CloudNote or a bare book UUID
 * from the intent, builds the title bar and the empty adapter, shows a cancelable loading dialog
 * and schedules a sync runnable 800 ms later. Loaded data arrives through queryCallback. Helper
 * classes in this package call back into package-level fields and methods such as noteAdapter,
 * bookNoteData, selectedIndex and the row animations. finish always returns the note book or the UUID
 * with result code 5, so the caller can refresh its counts.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.image.StringUtils;

import cloud.sync.CloudHelper;
import cloud.sync.CloudSyncManager;

import logging.ErrorLogger;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import cloudmodel.BookNoteData;
import cloudmodel.BookmarkQueryCallback;
import cloudmodel.CloudNote;
import cloudmodel.HighLightActionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityBookNoteList extends ActivityBase {

    private static final int ANIMATION_DURATION = 300;

    private ZYTitleBar titleBar;

    NoteListView noteListView;

    /**
     * Null until it is passed in the intent or built by fillCloudNote; finish returns it in
     * preference to bookUuid.
     */
    CloudNote cloudNote = null;
    String bookUuid = "";
    /**
     * Loaded note data; confirmDeleteHighLight reads its bookKey, so it must be set before a
     * delete is confirmed.
     */
    BookNoteData bookNoteData;
    HighLightAdapter noteAdapter;

    BookmarkQueryCallback queryCallback = new NoteListLoadListener(this);

    private HighLightActionListener highLightActionListener = new NoteItemActionListener(this);

    /**
     * Row of the highlight whose remark is being edited; onActivityResult writes the edited remark
     * back to this row and scrolls to it.
     */
    int selectedIndex;//跳转到点评

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A full CloudNote takes precedence; otherwise only the UUID is known, and a CloudNote
            // can be built later from loaded data.
            Serializable serializable = intent.getSerializableExtra("NoteBook");
            if (serializable != null) {
                cloudNote = (CloudNote) serializable;
                bookUuid = cloudNote.bookUuid;
            } else bookUuid = intent.getStringExtra("BookUuid");
        }

        setContentView(R.layout.cloud_note_book_list);

        noteListView = (NoteListView) findViewById(R.id.cloudNoteBookList);

        titleBar = (ZYTitleBar) findViewById(R.id.cloud_titleBar);
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");
        titleBar.setTitleRes(R.string.cloud_my_notebook_item)
                .addRightIconListener(R.id.title_tv_export, R.drawable.notebook_export, new ActivityBookNoteListClickListener(this));

        // The sync is posted on the base class handler for 800 ms later, while setupNoteList runs
        // right away, so the loading dialog is shown before any sync starts.
        mHandler.postDelayed(syncRunnable, 800);

        setupNoteList();
    }

    private Runnable syncRunnable = new NoteSyncRunnable(this);


    @Override
    public void finish() {
        //回调
        Intent data = new Intent();
        if (cloudNote != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("NoteBook", cloudNote);
            data.putExtras(bundle);
        } else data.putExtra("BookUuid", bookUuid);
        // Result code 5 is the same code that onActivityResult here expects back from the remark
        // editor.
        setResult(5, data);

        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 5 carries the edited highlight under "HighLight". The adapter row at
        // selectedIndex is updated and redrawn, and then the change is uploaded with the device
        // brand and model joined as its source label.
        if (resultCode == 5) {
            Bundle bundle = data.getExtras();
            BookHighLight mHighLight = (BookHighLight) bundle.getSerializable("HighLight");
            if (mHighLight != null) {
                noteAdapter.updateRemark(selectedIndex, mHighLight);
                noteAdapter.notifyDataSetChanged();
                noteListView.setSelection(selectedIndex);
                // 编辑点评后上传到服务器
                CloudSyncManager.getInstance().uploadHighlight(cloudNote, mHighLight, DeviceInfor.brand + DeviceInfor.model);
            }
        }
    }

    private void setupNoteList() {
        APP.showCancelableDialog(getString(R.string.cloud_load_my_notebook), new CancelNoteLoadListener(this), null);

        // The adapter starts with no data; rows arrive later through queryCallback.
        noteAdapter = new HighLightAdapter(getApplicationContext(), null);
        noteListView.setAdapter(noteAdapter);

        noteAdapter.setHighLightListener(highLightActionListener);

    }

    /**
     * Builds the CloudNote that finish returns when none came in the intent. noteCount is the
     * highlight list size minus one, so 5 entries give 4, and an empty or null list gives 0;
     * bookmarkCount is 0 for a null list.
     */
    void fillCloudNote(BookNoteData data) {
        cloudNote = new CloudNote();
        cloudNote.bookUuid = bookUuid;
        cloudNote.bookName = data.bookName;
        cloudNote.bookId = data.bookId;
        cloudNote.bookType = data.bookType;
        cloudNote.bookmarkCount = data.bookmarks == null ? 0 : data.bookmarks.size();
        cloudNote.noteCount = (data.highLights == null || data.highLights.size() <= 0) ? 0 : (data.highLights.size() - 1);
        cloudNote.coverPath = data.coverPath;
        cloudNote.author = data.author;
    }

    /**
     * Inserts a header entry before each run of highlights that share a day, computed from style
     * by Util.getyyyyMMdd; the header copies only style. The list grows in place, so after an
     * insert at i the original item moves to i+1. It is then seen again with the same date and
     * gets no second header. Example: days A, A, B become header, A, A, header, B.
     */
    void insertDateSeparators(BookNoteData data) {
        if (data == null || data.highLights == null) {
            return;
        }
        int currentDate = 0;
        for (int i = 0; i < data.highLights.size(); i++) {
            BookHighLight highlight = data.highLights.get(i);
            int date = Util.getyyyyMMdd(highlight.style);
            if (currentDate != date) {
                BookHighLight separator = new BookHighLight();
                separator.style = highlight.style;
                data.highLights.add(i, separator);
            }
            currentDate = date;
        }
    }

    void confirmDeleteHighLight(final BookHighLight highlight) {
        // The delete key joins the book key with the highlight's start and end positions. It is
        // wrapped in a one-item list for NoteDeleteDialogListener, which also receives the
        // highlight.
        final String key = CloudHelper.combineKey3(bookNoteData.bookKey, highlight.positionS, highlight.positionE);
        final ArrayList<String> keys = new ArrayList<String>();
        keys.add(key);
        APP.showTwoLineDialog(
                APP.getString(R.string.public_remove),
                APP.getString(R.string.cloud_my_notebook_delete),
                new NoteDeleteDialogListener(this, keys, highlight), null);
    }

    void postHighLightRunnable(final BookHighLight highlight) {
        // Posted rather than run directly, so HighlightScrollRunnable executes on a later pass of
        // the handler's message loop.
        mHandler.post(new HighlightScrollRunnable(this, highlight));
    }

    /**
     * Slides the row right by its measured width over 300 ms. NoteDeleteAnimationListener is
     * attached only when showRemoveButton is true, to act on the highlight after the slide; a null
     * view does nothing.
     */
    void slideOutItem(View view, boolean showRemoveButton, final BookHighLight highlight) {
        if (view != null) {

            Animation in = new TranslateAnimation(0, view.getMeasuredWidth(), 0, 0);
            in.setInterpolator(getApplicationContext(), R.anim.interpolator_decelerate);
            in.setDuration(ANIMATION_DURATION);
            view.startAnimation(in);
            if (showRemoveButton) {
                in.setAnimationListener(new NoteDeleteAnimationListener(this, highlight));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.gaSendScreen("ActivityBookNoteList");
    }

    /**
     * Clamps at zero, so repeated deletes never leave a negative note count.
     */
    final void decrementCloudNoteIndex() {
        cloudNote.noteCount--;
        if (cloudNote.noteCount < 0) cloudNote.noteCount = 0;
    }

    /**
     * Moves the given row, and the second row if present, up by the given height over 300 ms. Only
     * the first row's animation gets NoteDeleteAnimationListener2, so when row is null neither
     * row moves and no listener runs.
     */
    final void animateRowsUp(View row, View secondRow, int distance, BookHighLight highlight) {
        if (row != null) {
            if (secondRow != null) {
                Animation in = new TranslateAnimation(0, 0, 0, -distance);
                in.setInterpolator(getApplicationContext(), R.anim.interpolator_decelerate);
                in.setDuration(ANIMATION_DURATION);
                secondRow.startAnimation(in);
            }

            Animation in = new TranslateAnimation(0, 0, 0, -distance);
            in.setInterpolator(getApplicationContext(), R.anim.interpolator_decelerate);
            in.setDuration(ANIMATION_DURATION);
            row.startAnimation(in);

            in.setAnimationListener(new NoteDeleteAnimationListener2(this, highlight));
        }
    }

    void showExportMenu(final BookNoteData data) {
        // The export menu needs at least one highlight entry; otherwise only a toast is shown.
        if (data != null && data.highLights != null && data.highLights.size() != 0) {
            ZYContextMenu zyContextMenu = new ZYContextMenu(this);
            zyContextMenu.build(IMenu.initAliquotDAOCHUByCloud(), 19, new NoteSlideClickListener(this, zyContextMenu, data));
        } else {
            APP.showToast(R.string.cloud_tip_note_none);
        }
    }

    /**
     * Writes buildNoteText as UTF-8 to "<book name>-<label>.txt" in the note book directory,
     * creating the directory first; an existing file of that name is overwritten. The success
     * dialog shows the path under FenAi/NoteBook. Errors while closing the stream are logged;
     * other exceptions end the export without a dialog.
     */
    void exportNoteFile(BookNoteData data) {
        FileOutputStream fos = null;
        try {
            if (data == null || data.highLights == null || data.highLights.isEmpty()) return;
            String noteDir = PATH.getNoteBook();
            if (!FILE.isDirExist(noteDir)) {
                FILE.createDir(noteDir);
            }

            String fileName = data.bookName + "-" + APP.getString(R.string.read_bz);
            String name = noteDir + fileName + ".txt";

            File file = new File(name);
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] buffer = buildNoteText(data).getBytes("UTF-8");
            fos.write(buffer);
            String tips = String.format(APP.getString(R.string.cloud_my_notebook_Export_SUC), "FenAi/NoteBook/" + fileName);
            APP.showDialog_OK(APP.getString(R.string.cloud_my_notebook_edit_daochu), tips, null, null);
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                ErrorLogger.logException(e);
            }
        }
    }

    void shareNotes(BookNoteData data) {
        shareText(data.bookName + "-" + APP.getString(R.string.read_bz), buildNoteText(data));
    }

    /**
     * Walks the list from the end back to the start and writes one block for each entry that has a
     * start position. Each block holds the date from style as yyyy-MM-dd, the original text, the
     * note (empty when there is none) and a blank line, all with CRLF endings. On any exception,
     * the text built so far is returned.
     */
    private String buildNoteText(BookNoteData data) {
        StringBuilder builder = new StringBuilder();
        try {
            if (data == null || data.highLights == null || data.highLights.isEmpty()) return builder.toString();
            for (int i = data.highLights.size() - 1; i >= 0; i--) {
                BookHighLight highLight = data.highLights.get(i);
                if (StringUtils.isEmpty(highLight.positionS) == false) {
                    builder.append((String) DateFormat.format("yyyy-MM-dd", highLight.style));
                    builder.append("\r\n");
                    builder.append("原文：");
                    builder.append(highLight.summary);
                    builder.append("\r\n");
                    builder.append("笔记：");
                    builder.append(StringUtils.isEmpty(highLight.remark) ? "" : highLight.remark);
                    builder.append("\r\n");
                    builder.append("\r\n");
                }
            }
        } catch (Exception e) {

        }
        return builder.toString();
    }

    /**
     * Builds one ACTION_SEND text intent per app that can handle it, pinned to that app's package.
     * Apps whose package, activity name or task affinity contains bluetooth or mms are skipped.
     * The first remaining intent becomes the chooser's main target, and the rest go in
     * EXTRA_INITIAL_INTENTS so each app appears once.
     */
    private void shareText(String subject, String text) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, 0);
        if (!matches.isEmpty()) {
            List<Intent> targets = new ArrayList<Intent>();
            for (final ResolveInfo info : matches) {
                final Intent targetIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetIntent.setType("text/plain");
                final ActivityInfo activityInfo = info.activityInfo;
                targetIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                if (activityInfo.packageName.contains("bluetooth") || activityInfo.name.contains("bluetooth")
                        || (activityInfo.taskAffinity != null && activityInfo.taskAffinity.contains("bluetooth")))
                    continue;
                if (activityInfo.packageName.contains("mms") || activityInfo.name.contains("mms")
                        || (activityInfo.taskAffinity != null && activityInfo.taskAffinity.contains("mms"))) continue;

                targetIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

                targetIntent.setPackage(activityInfo.packageName);
                targets.add(targetIntent);
            }
            if (targets.isEmpty()) return;
            Intent chooserIntent = Intent.createChooser(targets.remove(0), APP.getString(R.string.choose_title));
            if (chooserIntent != null) {
                chooserIntent.putExtra(android.content.Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[]{}));
                // Launch failures are caught here, so sharing then simply does nothing.
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {

                } catch (Exception e) {
                }
            }
        }
    }
}
