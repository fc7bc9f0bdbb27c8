/*
 * Common base for the plugin and download list screens. onCreate sets a default layout, reads the
 * display density and the optional "downloads" string array from the launching intent, and binds
 * the title bar and the list. Handler messages with what 99999 that carry a DownloadInfo are
 * passed to the subclass's refreshDownload. showItemMenu offers delete for finished tasks (status
 * 4) and cancel otherwise, while deleteTask and cancelTask are empty hooks that subclasses
 * override.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.SourceListLoader;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

public abstract class ActivityPluginBase extends ActivityBase {
    /** 显示渲染比例 */
    protected float displayDensity;

    protected ListView mainList;

    public abstract void refreshDownload(DownloadInfo info);

    protected ZYTitleBar titleBar;

    protected String[] downloads;

    protected SourceListLoader downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /**
     * A subclass that calls setContentView again must call initViews again, because titleBar and
     * mainList are looked up against this layout.
     */
    protected void initActivity() {
        setContentView(R.layout.plugin_list_manager);
        displayDensity = DeviceInfor.displayDensity(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            downloads = intent.getStringArrayExtra("downloads");
        }
        initViews();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
        // A message with no object is ignored.
        case 99999:
            if (msg.obj != null)
                refreshDownload((DownloadInfo) msg.obj);
            break;
        default:
            break;
        }
    }

    protected void initTitleBar() {
        titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setIconOnClickListener(iconClickListener);
    }

    private View.OnClickListener iconClickListener = new CloseClickListener(this);

    protected void initViews() {
        initTitleBar();
        mainList = (ListView) findViewById(R.id.plugin_main_list);
    }

    protected void showTitle(String title) {
        titleBar.setTitleText(title);
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);// 关闭时的动画
    }

    protected void showItemMenu(View v, DownloadInfo task) {
        if (task != null) {
            switch (task.fileInfo.status) {
            case 4:
                showDeleteMenu(v, task);
                break;
            default:
                showCancelMenu(v, task);
                break;
            }
        }
    }

    private void showDeleteMenu(View v, DownloadInfo task) {
        ZYMenuPopWindow menu = new ZYMenuPopWindow();
        // Type 6 offers deleting the file and type 17 offers uninstalling; for any other type no
        // items are set before the menu is shown.
        switch (task.type) {
        case 6:
            menu.setMenus(new int[] { R.string.market_delete_file });
            break;
        case 17:
            menu.setMenus(new int[] { R.string.plugin_uninstall });
            break;
        }
        menu.setOnItemClick(new PluginActionAListener(this, task));
        menu.show(v);
    }

    private void showCancelMenu(View v, DownloadInfo task) {
        ZYMenuPopWindow menu = new ZYMenuPopWindow(new int[] { R.string.cancel_download });
        menu.setOnItemClick(new PluginActionBListener(this, task));
        menu.show(v);
    }

    /**
     * Empty by default; subclasses override these to act on the chosen task.
     */
    protected void deleteTask(View v, DownloadInfo task) {
    }

    protected void cancelTask(View v, DownloadInfo task) {
    }
}
