package com.torbedor.iReader.fileDownload.UI;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.SourceListLoader;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.theme.ITheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Skin screen: the default skin, then the skins known to the download manager (type 2). The
 * footer loads the server's skin list; a row downloads its skin, or applies it once downloaded.
 */
public class ActivitySkin extends ActivityPluginBase {
    static final int TYPE_SKIN = 2;
    SourceListLoader loader;
    private final SkinAdapter adapter = new SkinAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.title_skin));
        TextView defaultRow = new TextView(this);
        defaultRow.setText(ITheme.DEFAULT_SKIN_NAME);
        defaultRow.setOnClickListener(new SkinSelectClickListener(this));
        mainList.addHeaderView(defaultRow);
        TextView more = new TextView(this);
        more.setText(R.string.font_list_load_more);
        more.setOnClickListener(new SkinActionClickListener(this));
        mainList.addFooterView(more);
        mainList.setAdapter(adapter);
        refreshList(false);
        mainList.setSelection(getIntent().getIntExtra("skin_pos", 0));
    }

    void onActionClick() {
        APP.showCancelableDialog(getString(R.string.dealing_tip), new SkinCancelListener(this), null);
        loader = new SourceListLoader(new SkinListCallback(this));
        loader.requestSourceList(TYPE_SKIN);
    }

    void handleSkinList(ArrayList<DownloadInfo> list) {
        runOnUiThread(new SkinListRunnable(this, list));
    }

    /** Reloads the rows; after a server load the list scrolls to its end. */
    void refreshList(boolean scrollToEnd) {
        adapter.items = DownloadManager.getInstance().getInfosByType(TYPE_SKIN);
        adapter.notifyDataSetChanged();
        if (scrollToEnd) {
            mainList.setSelection(adapter.getCount());
        }
    }

    void selectSkin(String name) {
        ConfigMgr.getInstance().getGeneralConfig().setReaderSkin(name);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshDownload(DownloadInfo info) {
        if (info == null || info.type == TYPE_SKIN) {
            adapter.notifyDataSetChanged();
        }
    }

    class SkinHolder implements View.OnClickListener {
        DownloadInfo info;
        ImageView iconView;
        TextView nameView;
        UIDownloadStatuTextView statusView;

        @Override
        public void onClick(View v) {
            if (info.fileInfo.status == 4) {
                selectSkin(info.name);
            } else {
                DownloadManager.getInstance().addTask(info);
                DownloadManager.getInstance().pause(info.getFilePath());
            }
        }
    }

    private class SkinAdapter extends BaseAdapter {
        List<DownloadInfo> items;

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ActivitySkin.this, R.layout.download_list_status_item_layout1, null);
                SkinHolder h = new SkinHolder();
                h.iconView = (ImageView) convertView.findViewById(R.id.download_item_Icon);
                h.nameView = (TextView) convertView.findViewById(R.id.download_item_Name);
                h.statusView = (UIDownloadStatuTextView) convertView.findViewById(R.id.download_item_Status);
                h.statusView.setOnClickListener(h);
                convertView.setTag(h);
            }
            SkinHolder holder = (SkinHolder) convertView.getTag();
            holder.info = items.get(position);
            holder.nameView.setText(holder.info.name);
            boolean inUse = holder.info.name.equals(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
            holder.statusView.setDownloadStatus(holder.info.fileInfo.status, holder.info.fileInfo.progress / 100.0, inUse);
            VolleyLoader.getInstance().get(holder.info.iconUrl, FileDownloadConfig.getCacheFileByMd5(holder.info.fileName), new SkinIconLoadListener(holder));
            return convertView;
        }
    }
}
