/*
 * Base RecyclerView adapter whose hooks do nothing: createHolder returns null, bindHolder is empty
 * and getItemCount returns 0. A subclass must override them to show any rows. setupDownloadView
 * sets up a download button for an item and can be called while binding.
 */
package app.bookdetail;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.model.SelectableItem;
import com.torbedor.iReader.nativeBookStore.ui.view.BaseDownloadView;

import java.io.File;

public class DownloadListAdapter extends RecyclerView.Adapter {
    protected Handler handler;

    public DownloadListAdapter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast requires every holder made by createHolder to be a CommonViewHolder.
        bindHolder((CommonViewHolder) holder, position);
    }


    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void bindHolder(CommonViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return 0;
    }

    protected void setupDownloadView(BaseDownloadView view, SelectableItem item, int position, boolean isDownload, String filePath, BaseDownloadView.OnDownloadClickListener listener) {
        view.setIsDownload(isDownload);
        // If a file already exists at filePath, the item is marked expanded; nothing here clears
        // that flag. filePath must be non-null for new File to succeed.
        if (new File(filePath).exists()){
            item.expanded = true;
        }
        if (!isDownload) {
            // Clearing the tag detaches any earlier item from a recycled view that is not a
            // download button.
            view.setTag(R.id.store_download_object_type, null);
        } else {
            // Only position 1 is drawn as not downloading; every other position passes true to
            // updateDrawable.
            boolean downloading = position != 1;
            view.setTag(R.id.store_download_object_type, item);
            view.updateDrawable(true, downloading);
            view.setDownloadClickLis(listener);
        }
    }

}
