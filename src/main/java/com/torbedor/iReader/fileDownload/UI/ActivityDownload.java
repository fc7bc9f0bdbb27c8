/*
 * Shows the type 6 download tasks from DownloadManager in an expandable list with up to two
 * groups: finished tasks (status 4) and tasks still in progress (any other status). loadTasks
 * fills the GroupAdapter once. Later updates come through refreshDownload and onResume, which ask
 * each visible row's ItemHolder to redraw its status, and a row whose task has reached status 4 is
 * moved into the finished group through addTask. GroupAdapter keeps a task in one group only,
 * matched by save path, and removes a group once it has no tasks left. updateVisibility then
 * expands the groups that have tasks, or shows the empty-state view when neither has any.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.FILE;
import app.image.AppPackageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ActivityDownload extends ActivityPluginBase {

    private ExpandableListView listView;
    /**
     * Holds the groups shown by listView; it is created before loadTasks, which fills it.
     */
    GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.plugin_list_apk_download_manager);
        // Called again after the layout is replaced, because the base class's onCreate already ran
        // initViews against its own layout; this rebinds titleBar to the new layout so showTitle
        // below writes into it.
        initViews();
        listView = (ExpandableListView) findViewById(R.id.apkList);
        adapter = new GroupAdapter();
        listView.setAdapter(adapter);
        showTitle(getString(R.string.market_manage));
        // Runs after the adapter is attached, because it ends in updateVisibility, which expands
        // groups on listView.
        loadTasks();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every visible row so progress made while the screen was hidden shows up; rows
        // whose task has reached status 4 are also moved to the finished group.
        clearCurrentActivity();
    }

    @Override
    public void refreshDownload(DownloadInfo info) {
        // Only rows currently attached to listView are checked, and group headers carry no tag, so
        // the null check skips them; a scrolled-out task picks up its state when getChildView
        // binds it again. The scan stops at the first row whose save path matches.
        int n = listView.getChildCount();
        for (int i = 0; i < n; i++) {
            ItemHolder holder = (ItemHolder) listView.getChildAt(i).getTag();
            if (null != holder) {
                if (info != null) {
                    if (info.fileInfo.savePath.equals(holder.task.fileInfo.savePath)) {
                        holder.refreshStatus();
                        return;
                    }
                }
            }
        }
    }

    public void clearCurrentActivity() {
        int n = listView.getChildCount();
        for (int i = 0; i < n; i++) {
            ItemHolder holder = (ItemHolder) listView.getChildAt(i).getTag();
            if (null != holder)
                holder.refreshStatus();
        }
    }

    private void loadTasks() {
        // Only type 6 tasks are requested; a null result counts as zero tasks, and
        // updateVisibility then shows the empty-state view.
        ArrayList<DownloadInfo> tasks = DownloadManager.getInstance().getPendingInfos(6);
        int size = tasks == null ? 0 : tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadInfo task = tasks.get(i);

            // status 4: download finished
            if (task.fileInfo.status == 4) {
                adapter.addTask(DownloadGroup.STATUS_DOWNLOADED, getString(R.string.download_text_downloaded), task);
            } else
                adapter.addTask(DownloadGroup.STATUS_DOWNLOADING, getString(R.string.download_text_downloading), task);
        }
        updateVisibility();
    }

    /** Moves the task's row into the group its status now belongs to. */
    void checkComeOrGoMessage(DownloadInfo task) {
        addTask(task);
    }

    /**
     * adapter.addTask first takes the task out of whichever group holds it, so calling this for a
     * task already listed moves it instead of listing it twice.
     */
    private void addTask(DownloadInfo task) {
        if (task != null) {
            if (task.fileInfo.status == 4) {
                adapter.addTask(DownloadGroup.STATUS_DOWNLOADED, getString(R.string.download_text_downloaded), task);
                updateVisibility();
            } else {
                adapter.addTask(DownloadGroup.STATUS_DOWNLOADING, getString(R.string.download_text_downloading), task);
                updateVisibility();
            }
        }
    }

    @Override
    protected void deleteTask(View v, DownloadInfo task) {
        if (task != null) {
            // Only type 6 tasks are handled; any other type leaves the list and the manager
            // unchanged.
            switch (task.type) {
            case 6:
                // The manager entry goes first, then the file on disk, then the row; the event
                // records the task name and a fixed position label.
                DownloadManager.getInstance().removeTask(task.getFilePath(), true);
                FILE.delete(task.getFilePath());
                adapter.removeTask(task);
                updateVisibility();

                HashMap<String, String> _param = new HashMap<String, String>();
                _param.put("app_name", task.name);
                _param.put("pos", "下载管理/游戏中心");
                BEvent.event("delete_file", _param);
                break;
            }
        }
    }

    @Override
    protected void cancelTask(View v, DownloadInfo task) {
        if (task != null) {
            // Only statuses 0 to 3 can be cancelled; a finished task (4) or any other status is
            // left as it is.
            switch (task.fileInfo.status) {
            case 0:
            case 1:
            case 2:
            case 3:
                DownloadManager.getInstance().removeTask(task.getFilePath(), true);
                adapter.removeTask(task);

                HashMap<String, String> _param = new HashMap<String, String>();
                _param.put("app_name", task.name);
                _param.put("pos", "下载管理/游戏中心");
                BEvent.event("cancel_down", _param);
                updateVisibility();

                break;
            }
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        super.finish();
    }

    private void updateVisibility() {
        // findGroupIndex gives -1 for a missing group, and getChildrenCount turns -1 into 0
        // through its caught IndexOutOfBoundsException, so expandGroup is only called for a group
        // with at least one task.
        int g_fin = adapter.findGroupIndex(DownloadGroup.STATUS_DOWNLOADED);
        int g_ing = adapter.findGroupIndex(DownloadGroup.STATUS_DOWNLOADING);
        int a = adapter.getChildrenCount(g_fin);
        int b = adapter.getChildrenCount(g_ing);

        if ((b != 0) && (a != 0)) {
            listView.expandGroup(g_ing);
            listView.expandGroup(g_fin);
        } else if ((b != 0) && (a == 0)) {
            listView.expandGroup(g_ing);
        } else if ((b == 0) && (a != 0)) {
            listView.expandGroup(g_fin);
        }

        // With both counts 0, for example after the last in-progress task is cancelled and nothing
        // has finished, the list is hidden and the empty-state view is shown.
        if(a==0&&b==0){
            findViewById(R.id.download_task_is_none).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            findViewById(R.id.download_task_is_none).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * View holder stored as each child row's tag; it binds one DownloadInfo, and refreshDownload
     * and clearCurrentActivity find it by walking the list's children.
     */
    class ItemHolder {
        final ActivityDownload activity = ActivityDownload.this;
        ImageView iconView;
        private TextView nameView;
        private UIDownloadStatuTextView statusView;
        private TextView sizeView;
        DownloadInfo task;

        private View.OnLongClickListener longClickListener = new DownloadLongClickListener(this);

        private View.OnClickListener clickListener = new DownloadActionClickListener(this);

        private ItemHolder() {
        }

        /**
         * Runs on every getChildView call, recycled rows included, so the icon is reset to the
         * default before the new task's icon loads, and the same listeners are attached again.
         */
        private void bindViews(View v) {
            iconView = (ImageView) v.findViewById(R.id.download_item_Icon);
            nameView = (TextView) v.findViewById(R.id.download_item_Name);
            statusView = (UIDownloadStatuTextView) v.findViewById(R.id.download_item_Status);
            sizeView = (TextView) v.findViewById(R.id.download_item_Size);
            iconView.setBackgroundResource(R.drawable.download_defult_icon);
            iconView.setImageResource(R.drawable.download_defult_icon);
            statusView.setOnClickListener(clickListener);
            v.setOnClickListener(clickListener);
            v.setOnLongClickListener(longClickListener);
        }

        private void bindTask(DownloadInfo task) {
            this.task = task;
            if (null != this.task) {
                sizeView.setVisibility(View.VISIBLE);
                String sizeText = this.task.showSize;
                // The icon's cache path comes from the task's file name; VolleyLoader receives
                // both the icon URL and this path.
                String icon = FileDownloadConfig.getCacheFileByMd5(this.task.fileName);
                this.nameView.setText(this.task.name);
                this.sizeView.setText(sizeText);

                VolleyLoader.getInstance().get(task.iconUrl, icon, new DownloadIconLoadListener(this));

                // The progress ratio comes from total and received bytes and is passed to the
                // status view along with the status code.
                double ratio = app.transfer.DownloadInfo.computeRatio(this.task.fileInfo.totalSize, this.task.fileInfo.receivedBytes);
                int status = this.task.fileInfo.status;
                // a finished download whose app is already installed is shown as installed (6)
                if (status == 4 && this.task.extra != null) {
                    if (AppPackageUtil.isInstalledWithVersion(getApplicationContext(), this.task.extra.getApkPackageName(), this.task.extra.getVersionCode()))
                        status = 6;
                }
                statusView.setDownloadStatus(status, ratio, false);
            }
        }

        /**
         * Unlike bindTask, this shows the raw status without the installed check. For status 4 it
         * calls the activity's addTask, which moves the task into the finished group and calls
         * updateVisibility.
         */
        private void refreshStatus() {

            double ratio = app.transfer.DownloadInfo.computeRatio(this.task.fileInfo.totalSize, this.task.fileInfo.receivedBytes);
            statusView.setDownloadStatus(this.task.fileInfo.status, ratio, false);

            if (task.fileInfo.status == 4) {
                addTask(task);
            }
        }
    }

    /**
     * Keeps its groups in a list that addGroup re-sorts with DownloadOrderComparator; child rows
     * are the tasks of each group.
     */
    class GroupAdapter extends BaseExpandableListAdapter {
        private ArrayList<DownloadGroup> groups = null;

        private GroupAdapter() {
            groups = new ArrayList<DownloadGroup>();
        }

        private int findGroupIndex(int status) {
            int size = getGroupCount();
            for (int i = 0; i < size; i++)
                if (status == groups.get(i).status)
                    return i;
            return -1;
        }

        private void addGroup(DownloadGroup group) {
            this.groups.add(group);
            Collections.sort(this.groups, new DownloadOrderComparator(this));
        }

        private void removeGroup(int index) {
            if (index < this.getGroupCount()) {
                groups.remove(index);
            }
        }

        /**
         * Removes the first task whose save path matches, searching the groups in order, and then
         * removes groups left with no tasks so their headers disappear.
         */
        private void removeTask(DownloadInfo task) {
            int size = this.getGroupCount();
            for (int i = 0; i < size; i++) {
                DownloadGroup group = (DownloadGroup) getGroup(i);
                boolean isRemoved = group.removeTask(task);
                if (isRemoved) {
                    break;
                }
            }
            ArrayList<Integer> rList = new ArrayList<Integer>();
            int total = this.getGroupCount();
            for (int j = 0; j < total; j++) {
                int count = getChildrenCount(j);
                if (count == 0) {
                    rList.add(j);
                }
            }
            int r = rList.size();
            for (int t = 0; t < r; t++) {
                removeGroup(rList.get(t));
            }
        }

        /**
         * Removing first keeps a task in one group only. For example, a task whose status goes
         * from 2 to 4 leaves the in-progress group, which is dropped if it is now empty, and joins
         * the finished group, which is created with the given title if it does not exist yet.
         */
        private void addTask(int status, String name, DownloadInfo task) {
            removeTask(task);
            int index = -1;
            int size = this.getGroupCount();
            for (int i = 0; i < size; i++) {
                DownloadGroup group = (DownloadGroup) getGroup(i);
                if (group.status == status) {
                    index = i;
                    break;
                }
            }
            DownloadGroup group = null;
            if (index == -1) {
                group = new DownloadGroup(name, status);
                addGroup(group);
            } else {
                group = (DownloadGroup) getGroup(index);
            }
            group.addTask(task);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        /**
         * An out-of-range position, including -1 from findGroupIndex, yields 0 instead of
         * throwing.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            try {
                ArrayList<DownloadInfo> tasks = groups.get(groupPosition).tasks;
                return tasks == null ? 0 : tasks.size();
            } catch (IndexOutOfBoundsException ex) {
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            if (groupPosition >= getGroupCount())
                return null;
            return groups.get(groupPosition);
        }

        /**
         * An out-of-range group or child position yields null, and getChildView then leaves the
         * row's previous binding in place.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            try {
                ArrayList<DownloadInfo> tasks = groups.get(groupPosition).tasks;
                return tasks == null ? null : tasks.get(childPosition);
            } catch (IndexOutOfBoundsException ex) {
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(getApplicationContext(), R.layout.plugin_download_apk_list_group, null);
            }
            TextView view = (TextView) convertView.findViewById(R.id.apk_download_tv);
            DownloadGroup group = (DownloadGroup) getGroup(groupPosition);
            if (null != group) {
                view.setText(group.title);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ItemHolder holder = null;

            // A recycled row already carries its ItemHolder as its tag, and a new row gets a fresh
            // one; the tag is set in both cases so refreshDownload can find the holder.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.download_list_status_item_layout, null);
                holder = new ItemHolder();
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            convertView.setTag(holder);
            holder.bindViews(convertView);

            Object task = getChild(groupPosition, childPosition);
            if (task != null) {
                holder.bindTask((DownloadInfo) task);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * One list section; status is the group key, STATUS_DOWNLOADING or STATUS_DOWNLOADED, not a
     * download status code.
     */
    class DownloadGroup {
        private static final int STATUS_DOWNLOADING = 1;
        private static final int STATUS_DOWNLOADED = 2;
        int status;
        private ArrayList<DownloadInfo> tasks;
        private String title;

        private DownloadGroup(String title, int status) {
            this.status = status;
            this.title = title;
            this.tasks = new ArrayList<DownloadInfo>();
        }

        /**
         * The tasks are re-sorted with DownloadPriorityComparator whenever the group holds two or
         * more.
         */
        private void addTask(DownloadInfo task) {
            this.tasks.add(task);
            if (tasks != null && tasks.size() > 1) {
                Collections.sort(tasks, new DownloadPriorityComparator(this));
            }
        }

        /**
         * Matches by save path, not by object identity, so a different DownloadInfo for the same
         * file still removes the listed one; returns false when none matches.
         */
        private boolean removeTask(DownloadInfo task) {
            int index = -1;
            int size = tasks.size();
            for (int i = 0; i < size; i++) {
                if (tasks.get(i).fileInfo.savePath.equals(task.fileInfo.savePath)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                return tasks.remove(index) != null;
            }
            return false;
        }
    }
}
