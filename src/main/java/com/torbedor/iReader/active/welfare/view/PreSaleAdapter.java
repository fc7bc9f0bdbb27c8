/*
 * Lists pre-sale books as custom-drawn PreSaleItemView rows, all of one kind, on top of
 * LoadMoreAdapter2. Each bind fills the row's text and then takes the cover from the VolleyLoader
 * cache or requests it. The view is tagged with the picture url so PreSaleCoverListener can drop
 * results that arrive after the row was rebound. A tap goes to PreSaleItemClickListener.
 */
package com.torbedor.iReader.active.welfare.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.active.bean.ActiveItemBean;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter2;

public class PreSaleAdapter extends LoadMoreAdapter2 {
    /**
     * bindViewHolder casts every item to ActiveItemBean, which matches the bean type built here.
     */
    @Override
    protected LoadMoreBean createBean() {
        return newActiveBean();
    }

    public PreSaleAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PreSaleItemView v = new PreSaleItemView(getActivity2());
        return CommonViewHolder.create(getActivity2(), v);
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, int position) {
        final ActiveItemBean activeBean = (ActiveItemBean) items.get(position);
        PreSaleItemView itemView = (PreSaleItemView) holder.itemView;

        itemView.setBookNameText(activeBean.bookName);
        itemView.setBookDescriptionText(activeBean.bookDescription);
        itemView.setAuthorNameText(activeBean.bookAuthor);
        itemView.setActiveTime(IreaderApplication.getInstance().getString(R.string.text_active_time)+ activeBean.timeText);
        itemView.initPaint();

        // The key is derived from the picture url alone, so rows with the same url share one
        // cached bitmap.
        String cacheKey = FileDownloadConfig.getDownloadFullIconPathHashCode(activeBean.picUrl);
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(cacheKey);
        // The tag is set before any request starts. A recycled view that is rebound to another url
        // then fails the url check when the earlier response arrives.
        itemView.setTag(R.id.store_volley_image_tag, activeBean.picUrl);
        if(null !=bitmap){
            itemView.setCover(bitmap);
        }else {
            itemView.initPaint();
            VolleyLoader.getInstance().get(activeBean.picUrl, cacheKey, new PreSaleCoverListener(this, itemView));
        }

        itemView.setOnClickListener(new PreSaleItemClickListener(this, activeBean));
    }

    /**
     * Every position reports kind 0, so createItemViewHolder never looks at viewType.
     */
    @Override
    protected int getItemKind(int position) {
        return 0;
    }

    protected ActiveItemBean newActiveBean() {
        return new ActiveItemBean();
    }
}
