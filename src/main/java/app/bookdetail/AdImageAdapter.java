/*
 * Shows a horizontal list of banner ads in a RecyclerView. setData supplies the banners, the
 * channel id and the row position. Binding gives each item an AdClickListener and its image. The
 * image comes from the bitmap cache when present; otherwise VolleyLoader fetches it asynchronously
 * and an AdImageListener fills the view later. setData must run before items are bound, because
 * bindHolder indexes adList.
 */
package app.bookdetail;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.StoreBannerItem;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreADImageView;

import java.util.List;

public class AdImageAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so AdClickListener can read it when a banner is tapped.
     */
    String channelId;
    private FragmentActivity activity;
    private List<StoreBannerItem> adList;
    /**
     * Row position of this list within the page, passed on to every click listener created in
     * bindHolder.
     */
    private int position;

    public AdImageAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    public void setData(List<StoreBannerItem> list, String channelId, int position) {
        this.adList = list;
        this.channelId = channelId;
        this.position = position;
        notifyDataSetChanged();
    }

    public CommonViewHolder createHolder(ViewGroup viewGroup, int i) {
        StoreADImageView storeADImageView = new StoreADImageView(this.activity);
        storeADImageView.setTag(R.id.store_home_page_position_type, 3);
        return CommonViewHolder.create(this.activity, storeADImageView);
    }

    public void bindHolder(CommonViewHolder commonViewHolder, int i) {
        final StoreBannerItem bannerItem = this.adList.get(i);
        final StoreADImageView storeADImageView = (StoreADImageView) commonViewHolder.itemView;
        // The last-item test runs before the first-item test, so a one-item list is tagged 2;
        // three items are tagged 1, 0, 2.
        if (i == this.adList.size() - 1) {
            storeADImageView.setTag(R.id.store_home_page_position, 2);
        } else if (i == 0) {
            storeADImageView.setTag(R.id.store_home_page_position, 1);
        } else {
            storeADImageView.setTag(R.id.store_home_page_position, 0);
        }
        storeADImageView.setOnClickListener(new AdClickListener(this, this.channelId, this.position, bannerItem, storeADImageView));
        // The cache key is derived from the image URL, and the same key is used for the lookup and
        // the network request, so a fetched bitmap is stored where the next bind will find it.
        String downloadFullIconPathHashCode = FileDownloadConfig.getDownloadFullIconPathHashCode(bannerItem.getImageUrl2());
        Bitmap cachedBitmap = VolleyLoader.getInstance().getCachedBitmap(downloadFullIconPathHashCode);
        // The URL is tagged on the view before any fetch so AdImageListener can check whether this
        // recycled view still shows the same banner when the response arrives.
        storeADImageView.setTag(R.id.store_volley_image_tag, bannerItem.getImageUrl2());
        // A recycled bitmap can't be drawn, so it counts as a cache miss: the placeholder is shown
        // and the image is fetched again.
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            storeADImageView.setImageResource(R.drawable.img_store_default_custom);
            VolleyLoader.getInstance().get(bannerItem.getImageUrl2(), downloadFullIconPathHashCode, new AdImageListener(this, storeADImageView));
            return;
        }
        storeADImageView.setImageBitmap(cachedBitmap);
    }

    @Override
    public int getItemCount() {
        return this.adList != null ? this.adList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((CommonViewHolder) viewHolder, i);
    }
}
