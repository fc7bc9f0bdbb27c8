package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.ui.extension.view.MagazineView;

import java.util.ArrayList;
import java.util.Collections;

import issue.IssueInfo;
import issue.IssueLoader;

/**
 * The issue list of a magazine being read: all issues or only the downloaded ones (showAll),
 * newest first. Picking a downloaded issue opens it in the reader.
 */
class MagazinePanel {
    final Activity_BookBrowser_TXT activity;
    final LayoutCore layoutCore;
    final BookFactory readerControl;
    final ArrayList allIssues = new ArrayList();
    final ArrayList displayedIssues = new ArrayList();
    final IssueLoader issueLoader = new IssueLoader();
    BaseAdapter adapter;
    ListView listView;
    View emptyView;
    MagazineView magazineView;
    boolean showAll = true;
    boolean loadedMore;

    MagazinePanel(Activity_BookBrowser_TXT activity, LayoutCore layoutCore, BookFactory readerControl) {
        this.activity = activity;
        this.layoutCore = layoutCore;
        this.readerControl = readerControl;
    }

    /** Shows the issue list over the page and loads the magazine's issues into it. */
    void show() {
        listView = new ListView(activity);
        adapter = new IssueAdapter();
        listView.setAdapter(adapter);
        TextView empty = new TextView(activity);
        empty.setText(R.string.magazine_no_issue);
        emptyView = empty;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.addView(emptyView);
        box.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        magazineView = new MagazineView(activity);
        magazineView.setRemovedCallback(new MagazineViewRemovedListener(this));
        magazineView.addView(box);
        activity.contentContainer.addView(magazineView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        issueLoader.setCallback(new IssueLoadCallback(this));
        issueLoader.query(layoutCore.getBookProperty().getBookMagazineId(), 0);
    }

    /** A row per shown issue: its cover and name, tapped to read or download it. */
    class IssueAdapter extends BaseAdapter {
        public int getCount() {
            return displayedIssues.size();
        }

        public Object getItem(int position) {
            return displayedIssues.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            IssueInfo info = (IssueInfo) displayedIssues.get(position);
            GroupHolder group = new GroupHolder(MagazinePanel.this);
            ViewHolder holder = new ViewHolder();
            LinearLayout row = new LinearLayout(activity);
            holder.view = row;
            holder.coverView = new CoverView(activity, info);
            holder.filePath = com.torbedor.iReader.app.PATH.getBooksDir() + info.fileName + ".epub";
            holder.downloaded = com.torbedor.iReader.tools.FILE.isExist(holder.filePath);
            holder.coverKey = info.cover;
            row.setTag(holder);
            TextView name = new TextView(activity);
            name.setText(info.name);
            row.addView(holder.coverView);
            row.addView(name);
            name.setOnClickListener(new IssueItemClickListener(group, position, info));
            name.setOnLongClickListener(new IssueLongClickListener(group, info));
            if (info.cover != null && info.cover.length() > 0) {
                VolleyLoader.getInstance().get(info.cover, null, new CoverImageListener(group, holder));
            }
            return row;
        }
    }

    /** Newest issue first. */
    void sortIssues(ArrayList issues) {
        Collections.sort(issues, new IssueOrderComparator(this));
    }

    /** Toggles between all issues and the downloaded ones. */
    void setMode(boolean all) {
        showAll = !all;
        displayedIssues.clear();
        for (Object o : allIssues) {
            if (showAll || com.torbedor.iReader.tools.FILE.isExist(
                    com.torbedor.iReader.app.PATH.getBooksDir() + ((IssueInfo) o).fileName + ".epub")) {
                displayedIssues.add(o);
            }
        }
        updateEmptyState();
    }

    /** The position of the issue being read in the shown list, or 0. */
    int getSelectedIndex() {
        String current = readerControl == null ? null : String.valueOf(readerControl.getBookItem().mBookID);
        for (int i = 0; i < displayedIssues.size(); i++) {
            if (((IssueInfo) displayedIssues.get(i)).id.equals(current)) {
                return i;
            }
        }
        return 0;
    }

    void updateEmptyState() {
        activity.mHandler.post(new IssueEmptyViewRunnable(this));
    }

    void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        activity.mHandler.post(new SelectionRestoreRunnable(this));
    }

    /** Opens a downloaded issue in place of the one being read. */
    void openIssue(String filePath) {
        Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
        intent.putExtra("FilePath", filePath);
        activity.startActivity(intent);
        activity.finish();
    }

    static class GroupHolder {
        final MagazinePanel panel;

        GroupHolder(MagazinePanel panel) {
            this.panel = panel;
        }
    }

    static class ViewHolder {
        View view;
        CoverView coverView;
        String coverKey;
        String filePath;
        boolean downloaded;
        boolean busy;
    }

    /** An issue's cover picture. */
    static class CoverView extends ImageView {
        IssueInfo info;

        CoverView(Context context, IssueInfo info) {
            super(context);
            this.info = info;
        }

        void setCover(Bitmap bitmap) {
            setImageBitmap(bitmap);
        }
    }
}
