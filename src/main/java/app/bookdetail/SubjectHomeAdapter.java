/*
 * Binds topic home items, each with a cover, a title and an optional subtitle, from an inflated
 * layout into the load-more base adapter. Tapping a row goes to TopicClickListener, and each row
 * is tagged with a number for its place in the list.
 */
package app.bookdetail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bookstore.ImageLoaderHelper;
import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.model.TitleLinkItem;

/**
 * 主题首页
 *
 */
public class SubjectHomeAdapter extends LoadMoreAdapter2<TitleLinkItem> {
    @Override
    protected int getItemKind(int position) {
        return 0;
    }

    protected TitleLinkItem createItemBean() {
        return new TitleLinkItem();
    }

    @Override
    protected TitleLinkItem createBean() {
        return createItemBean();
    }

    public SubjectHomeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(getActivity2()).inflate(R.layout.store_subject_home_page_item, parent, false);

        return CommonViewHolder.create(getActivity2(), mView);
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, int position) {
        TitleLinkItem item = getItems().get(position);
        ImageLoaderHelper.loadImage(holder.findView(R.id.iv_cover), item.getImage());
        //标题
        holder.setText2(R.id.tv_title, item.getTitle());
        //内容
        if (TextUtils.isEmpty(item.getSubtitle())) {
            holder.findView(R.id.tv_content).setVisibility(View.GONE);
            holder.findView(R.id.line).setVisibility(View.GONE);
        } else {
            holder.setText2(R.id.tv_content, item.getSubtitle());
            holder.findView(R.id.tv_content).setVisibility(View.VISIBLE);
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }
        //判断显示的位置
        if ((getItems().size()) - 1 == position) {
            holder.itemView.setTag(R.id.store_home_page_position, 2);
        } else if (position == 0) {
            holder.itemView.setTag(R.id.store_home_page_position, 3);
        } else {
            holder.itemView.setTag(R.id.store_home_page_position, 1);
        }

        holder.itemView.setOnClickListener(new TopicClickListener(this,item));
    }


}
