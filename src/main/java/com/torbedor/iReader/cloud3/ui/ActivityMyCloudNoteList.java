/*
 * Shows a list of cloud notebooks and opens one in ActivityBookNoteList. onCreate binds the views
 * and calls initList, which shows a cancelable progress dialog, attaches a CloudNoteBookAdapter
 * and posts loadTask on mHandler 800 ms later; LoadNotesRunnable then starts the fetch. Results
 * reach the screen through showNotes, which posts a ShowNotesRunnable. Opening a notebook saves
 * the list's first visible position and starts the child for a result; onActivityResult hands the
 * returned notebook to the adapter and scrolls back. The loading-area methods switch one shared
 * layout between a progress state and an error state.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;

import cloudmodel.CloudNote;

public class ActivityMyCloudNoteList extends ActivityBase {

    ListView noteListView; // 笔记本列表
    LinearLayout emptyView; // 没有笔记本

    CloudNoteBookAdapter adapter;
    
    private ZYTitleBar titleBar;
    private ImageView loadingImage;
    private TextView loadingText;
    private LinearLayout loadingLayout;
    private View loadingProgress;
    private TextView titleText;

    /**
     * Saved in openNoteBook and read in onActivityResult, so the list returns to where it was
     * before a notebook was opened.
     */
    private int firstVisiblePosition;
    
    /**
     * Built once per activity; initList posts it with a delay rather than running it at once.
     */
    Runnable loadTask = new LoadNotesRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_my_note_book);
        noteListView = (ListView)findViewById(R.id.cloudNoteBookList);
        titleBar = (ZYTitleBar)findViewById(R.id.cloud_titleBar);
        titleBar.setTitleRes(R.string.cloud_my_notebook);
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");
        
        emptyView = (LinearLayout)findViewById(R.id.mynoteNull);
        
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading_anim);
        loadingImage = (ImageView) findViewById(R.id.loading_anim_image);
        loadingText = (TextView) findViewById(R.id.loading_anim_txt);
        loadingProgress = findViewById(R.id.loading_progress);
        
        initList();
        BEvent.event("uc01");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        BEvent.gaSendScreen("ActivityMyCloudNoteList");
    }
    
    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 with a non-null Intent counts. Any other code, or a null Intent,
        // leaves the list as it was.
        if (resultCode == 5 && data != null) {
            CloudNote book = (CloudNote)data.getSerializableExtra("NoteBook");
            // The count is checked after the update. If the adapter ends up with no items,
            // showNotes(null) switches to the empty view.
            adapter.updateItem(book);
            adapter.notifyDataSetChanged();
            noteListView.setSelection(firstVisiblePosition);
            if (adapter.getCount() == 0) {
                showNotes(null);
            }
        }
    }

    private void initList() {
        hideLoading();
        String msg = getString(R.string.cloud_load_my_notebook);
        // Cancelling the dialog cancels the CloudSyncManager task through ProgressCancelListener,
        // not just the dialog.
        APP.showCancelableDialog(msg, new ProgressCancelListener(this), null);
        adapter = new CloudNoteBookAdapter(this.getApplicationContext());
        noteListView.setAdapter(adapter);
        adapter.setClickListener(new NoteBookSelectListener(this));
        // The load starts 800 ms later on mHandler, after the dialog, the adapter and the click
        // listener are in place.
        mHandler.postDelayed(loadTask, 800); // 延迟加载
    }

    void openNoteBook(CloudNote book) {
        BEvent.event("uc0101", book.bookId);
        // Captured before leaving so the scroll position can be restored when the child returns.
        firstVisiblePosition = noteListView.getFirstVisiblePosition();
        // 跳转到笔记列表
        Intent intent = new Intent(this, ActivityBookNoteList.class);
        intent.putExtra("NoteBook", book);
        startActivityForResult(intent, 5);
        Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
    }

    void showNotes(ArrayList<CloudNote> notes) {
        // Posts instead of touching views directly, so the visibility and adapter changes run
        // later on mHandler's thread inside ShowNotesRunnable.
        mHandler.post(new ShowNotesRunnable(this, notes));
    }

    final void clearCurrentActivity() {
        this.loadingImage.setImageResource(R.drawable.cartoon_chapter_error);
        String string = APP.getString(R.string.cartoon_chapter_load_error);
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        int point = string.indexOf('\uFF0C');
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#65a7ff")), point + 1, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.loadingText.setText(style);
        this.loadingText.setOnClickListener(new NoteListAddClickListener(this));
    }

    /**
     * Progress and error share loadingLayout. Each method sets all four views, so switching
     * between them never leaves a view from the other state showing.
     */
    final void showLoadingProgress() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.GONE);
        this.loadingImage.setVisibility(View.GONE);
        this.loadingProgress.setVisibility(View.VISIBLE);
    }

    final void showLoadingError() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.VISIBLE);
        this.loadingImage.setVisibility(View.VISIBLE);
        this.loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Hides only the outer layout. The children keep whatever visibility they had, so the next
     * show call decides which of them appear.
     */
    final void hideLoading() {
        this.loadingLayout.setVisibility(View.GONE);
    }

}
