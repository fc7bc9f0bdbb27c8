/*
 * Binds topic banner items to SubjectItemView rows inside the load-more base adapter, with every
 * item using view kind 0. Covers come from the image cache when present. Otherwise a default
 * drawable is shown and a network load starts, and its listener checks the view's tag before it
 * applies the result.
 */
package app.bookdetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.BannerItem2;
import com.torbedor.iReader.nativeBookStore.ui.view.SubjectItemView;

public class SubjectAdapter extends LoadMoreAdapter2<BannerItem2> {

    @Override
    protected int getItemKind(int position) {
        return 0;
    }

    protected BannerItem2 createItemBean() {
        return new BannerItem2();
    }

    @Override
    protected BannerItem2 createBean() {
        return createItemBean();
    }

    public SubjectAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Views are built with the adapter's activity, so they cannot be created usefully after
        // detach clears it.
        SubjectItemView mView = new SubjectItemView(getActivity2());

        return CommonViewHolder.create(getActivity2(), mView);
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, final int position) {
        final BannerItem2 item = getItems().get(position);
        SubjectItemView mView = (SubjectItemView) holder.itemView;
        mView.setContent(item.getContent());
        mView.setName(item.getTitle());
        String key = FileDownloadConfig.getDownloadFullIconPathHashCode(item.getImageUrl());
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(key);
        // The URL tag is set before any async load, so SubjectImageListener can drop a result that
        // arrives after the view was rebound to another item.
        mView.setTag(R.id.store_volley_image_tag, item.getImageUrl());
        if (bitmap != null && !bitmap.isRecycled()) {
            mView.setBitmap(bitmap);
        } else {
            mView.setBitmap(VolleyLoader.getInstance().get(getActivity2(), R.drawable.img_store_default_custom));
            VolleyLoader.getInstance().get(item.getImageUrl(), key, new SubjectImageListener(this,mView));
        }
        mView.setOnClickListener(new SecondTopicClickListener(this,item));
    }
}
