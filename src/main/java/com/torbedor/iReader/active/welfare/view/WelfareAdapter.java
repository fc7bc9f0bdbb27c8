/*
 * Lists welfare campaigns as header and content rows; getItemKind takes each row's kind from its
 * ActiveBannerBean id. Kind 0 inflates a full-width banner and binds an image and two texts. Kind
 * 1 binds the same fields, plus a corner tag and a click listener that opens the campaign detail.
 * Items live in the base LoadMoreAdapter2 list, and createBean supplies ActiveBannerBean instances
 * for that list.
 */
package com.torbedor.iReader.active.welfare.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.active.bean.ActiveBannerBean;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter2;
import app.bookstore.ImageLoaderHelper;

public class WelfareAdapter extends LoadMoreAdapter2 {

    private String sourceId;

    @Override
    protected LoadMoreBean createBean() {
        return newItemBean();
    }

    public WelfareAdapter(Activity activity, String source) {
        super(activity);

        sourceId = source;
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = null;

        // Any kind other than 0 inflates the content layout, but bindViewHolder only binds
        // kinds 0 and 1.
        if (viewType == 0) {
            // Passing the parent with attachToRoot false makes the inflater create layout params
            // from the parent without adding the view to it. Because of this, getLayoutParams
            // below is not null.
            View v = getActivity2().getLayoutInflater().inflate(
                    R.layout.welfare_item_head_layout, parent, false);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = DeviceInfor.DisplayWidth();
            // Keeps a 5:2 banner. Multiplying before dividing keeps precision: a 1080px display
            // gives 1080*2/5 = 432px, and 1081px gives 2162/5 = 432px.
            lp.height = DeviceInfor.DisplayWidth()*2/5;
            v.setLayoutParams(lp);
            holder = CommonViewHolder.create(getActivity2(), v);
        } else {

            holder = CommonViewHolder.create(getActivity2(), getActivity2()
                    .getLayoutInflater().inflate(R.layout.welfare_item_layout,
                            parent, false));
        }

        return holder;
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, int position) {
        int viewType = this.getItemKind(position);

        switch (viewType) {
            case 0:
                bindHeadItem( holder,  position);
                break;

            case 1:
                bindContentItem( holder,  position);
                break;
        }
    }

    private void bindHeadItem(CommonViewHolder holder, int position) {
        // The header layout looks up the same text ids, head_tv_1 and head_tv_2, that the content
        // row uses.
        ImageView iv = (ImageView) holder.findView(R.id.head_iv);
        TextView tv1 = (TextView) holder.findView(R.id.head_tv_1);
        TextView tv2 = (TextView) holder.findView(R.id.head_tv_2);

        final ActiveBannerBean activeBean = (ActiveBannerBean) items
                .get(position);

        ImageLoaderHelper.loadImage(iv, activeBean.picUrl,-1);
        tv1.setText(activeBean.name);
        tv2.setText(activeBean.desc);
    }

    private void bindContentItem(CommonViewHolder holder, int position) {
        ImageView iv = (ImageView) holder.findView(R.id.iv);
        TextView tv1 = (TextView) holder.findView(R.id.head_tv_1);
        TextView tv2 = (TextView) holder.findView(R.id.head_tv_2);
        View tag = holder.findView(R.id.tag);

        final ActiveBannerBean activeBean = (ActiveBannerBean) items
                .get(position);
        ImageLoaderHelper.loadImage(iv, activeBean.picUrl,-1);
        tv1.setText(activeBean.name);
        tv2.setText(activeBean.desc);
        // INVISIBLE, rather than GONE, keeps the tag's space, so the row layout does not shift
        // between cornered and plain items.
        if(activeBean.isCorner){
            tag.setVisibility(View.VISIBLE);
        }else{
            tag.setVisibility(View.INVISIBLE);
        }

        // The listener goes on the content view, not the whole row. It is replaced on every bind,
        // so a recycled row always opens the bean it currently shows.
        View ca = holder.findView(R.id.content);
        ca.setOnClickListener(new NewUserItemClickListener(this, activeBean));
    }

    @Override
    protected int getItemKind(int position) {
        // The row kind comes straight from ActiveBannerBean.id.
        return ((ActiveBannerBean) items.get(position)).id;
    }

    /**
     * Beans built here fill the items list. Each cast in this adapter treats those items as
     * ActiveBannerBean.
     */
    protected ActiveBannerBean newItemBean() {
        return new ActiveBannerBean();
    }
}
