/*
 * Shows a row of text-and-image link tiles in a RecyclerView. setData supplies the links, the
 * channel id and the row position. Each tile is created at a fixed size from dimension resources.
 * Binding sets the tile's text, a TextImageClickListener and its image through ImageLoaderHelper.
 * setData must run before items are bound, because bindHolder indexes textList.
 */
package app.bookdetail;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.bookstore.ImageLoaderHelper;
import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.model.StoreLinkItem;
import com.torbedor.iReader.nativeBookStore.ui.view.CenterTextImageView;

import java.util.List;

public class TextImageAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so TextImageClickListener can read it when a tile is tapped.
     */
    String channelId;
    private FragmentActivity activity;
    private int position;
    private List<StoreLinkItem> textList;

    public TextImageAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    public void setData(List<StoreLinkItem> textImageItems, String channelId, int position) {
        this.textList = textImageItems;
        this.channelId = channelId;
        this.position = position;
        notifyDataSetChanged();
    }

    public CommonViewHolder createHolder(ViewGroup viewGroup, int i) {
        CenterTextImageView centerTextImageView = new CenterTextImageView(this.activity);
        // Every tile gets the same width and height, read from dimension resources in pixels.
        centerTextImageView.setLayoutParams(new RecyclerView.LayoutParams(this.activity.getResources().getDimensionPixelSize(R.dimen.store_mul_text_image_width),
                this.activity.getResources().getDimensionPixelSize(R.dimen.store_mul_text_image_height)));
        centerTextImageView.setTag(R.id.store_home_page_position_type, 3);
        return CommonViewHolder.create(this.activity, centerTextImageView);
    }

    public void bindHolder(CommonViewHolder commonViewHolder, int i) {
        final StoreLinkItem storeLinkItem = this.textList.get(i);
        final CenterTextImageView centerTextImageView = (CenterTextImageView) commonViewHolder.itemView;
        // The last-item test runs before the first-item test, so a one-item list is tagged 2; four
        // items are tagged 1, 0, 0, 2.
        if (i == this.textList.size() - 1) {
            centerTextImageView.setTag(R.id.store_home_page_position, 2);
        } else if (i == 0) {
            centerTextImageView.setTag(R.id.store_home_page_position, 1);
        } else {
            centerTextImageView.setTag(R.id.store_home_page_position, 0);
        }
        centerTextImageView.setText(storeLinkItem.getText());
        centerTextImageView.setOnClickListener(new TextImageClickListener(this, this.channelId, this.position, storeLinkItem, centerTextImageView));
        ImageLoaderHelper.loadImage(centerTextImageView, storeLinkItem.getImage());
    }

    @Override
    public int getItemCount() {
        // Zero before setData, so the adapter can be attached while it is still empty.
        return this.textList != null ? this.textList.size() : 0;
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
