/*
 * A RecyclerView adapter that shows book categories, each as a name plus three book titles and a
 * cover image. Rows fade in the first time each position is bound. Images come from VolleyLoader's
 * cache when they are valid there, and are fetched otherwise. Taps go to one shared
 * TagClickListener, which works with the position stored as each row's tag and the callback set
 * through setItemClickListener.
 */
package app.bookdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.BookGroupItem;
import com.torbedor.iReader.nativeBookStore.ui.view.CategoryItemView;

import app.image.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Highest position that has already faded in; only positions above it animate, so scrolling
     * back up does not replay the effect.
     */
    private int lastAnimatedPosition = -1;
    boolean animationDisabled = false; //默认启动进入动画
    private static final int DURATION_MS = 400;  //默认的动画执行时间
    private boolean staggerEnabled = true;//默认启动交错动画
    private LayoutInflater inflater;
    private List<BookGroupItem> items;
    private View.OnClickListener itemClickListener;
    /**
     * Receiver of row taps, stored here for the shared TagClickListener built from this adapter.
     */
    ItemClickCallback clickCallback;
    /**
     * Shared empty list used when the constructor gets null and when resetItems is called, so
     * getItemCount returns 0 instead of failing.
     */
    private List<BookGroupItem> emptyItems;

    public interface ItemClickCallback {
        void onItemClick(View view, int position);
    }

    public CategoryAdapter(Context context, List<BookGroupItem> dataList) {
        inflater = LayoutInflater.from(context);
        emptyItems = new ArrayList<>();
        items = dataList != null ? dataList : emptyItems;
    }

    public void setItems(List<BookGroupItem> dataList) {
        items = dataList;
    }

    public void resetItems() {
        items = emptyItems;
    }

    /**
     * Must be called before rows are bound, because onBindViewHolder attaches the click listener
     * only when one already exists.
     */
    public void setItemClickListener(ItemClickCallback callback) {
        clickCallback = callback;

        // One TagClickListener serves every row; a row is identified by the position stored as its
        // tag.
        itemClickListener = new TagClickListener(this);
    }

    /**
     * 是否关闭动画星
     *
     * @param animationDisabled true 关闭动画星  false 系动画星
     */
    public void setAnimationDisabled(boolean animationDisabled) {
        this.animationDisabled = animationDisabled;
        // Resetting lets rows fade in again from position 0 if animation is turned back on.
        lastAnimatedPosition = -1; //复位到默认值
    }

    private void animateEnter(View itemView, int position) {
        // Skips the animation when it is disabled or the position has already animated, such as a
        // row re-bound while scrolling back.
        if (animationDisabled || position <= lastAnimatedPosition) return;
        {
            lastAnimatedPosition = position;
            itemView.setAlpha(0);
            // Staggering delays each row by 20 ms per position. For example, position 10 starts
            // after 200 ms and then fades over 400 ms.
            long delay = staggerEnabled ? position * 20 : 0;
            itemView.animate()
                    .alpha(1)
                    .setStartDelay(delay)
                    .setInterpolator(new DecelerateInterpolator(0.8f))
                    .setDuration(DURATION_MS)
                    .setListener(new AnimationEndListener(this))
                    .start();
        }
    }


    /**
     * Holds the category view found inside the inflated row layout, so binding does not look it up
     * again.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        CategoryItemView categoryView;

        public CategoryViewHolder(View view) {
            super(view);
            categoryView = (CategoryItemView) view.findViewById(R.id.category_itemview);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.category_detail_item_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * 数据集绑定视图
     *
     * @param holder 视图holder
     * @param i      当前position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CategoryViewHolder cvh = (CategoryViewHolder) holder;
        // Animation is set up before the data is filled in, so the row starts transparent before
        // its content is shown.
        animateEnter(cvh.itemView, i);
        BookGroupItem item = items.get(i);
        cvh.categoryView.setBookInfo(item.getName(), item.getFirstBookTitle(), item.getSecondBookTitle(), item.getThirdBookTitle());

        CategoryItemView tempView = cvh.categoryView;
        // The view's tag records which image address it is meant to show.
        tempView.setTag(item.getImage());
        // The cache key is derived from the image address, and the same key is passed to the
        // network load so the fetched bitmap is stored under it.
        String mapImgKey = FileDownloadConfig.getDownloadFullIconPathHashCode(item.getImage());
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(mapImgKey);
        // A cached bitmap is used only if BitmapUtil accepts it; otherwise the image is fetched
        // again.
        if (!BitmapUtil.isInvalid(bitmap)) {
            tempView.setBitmap(bitmap);
        } else {
            // Clearing the bitmap first keeps a recycled view from showing the previous row's
            // image while the new one loads.
            tempView.setBitmap(null);
            VolleyLoader.getInstance().get(item.getImage(), mapImgKey, new CategoryImageListener(this, tempView));
        }

        if (itemClickListener != null) {
            // The adapter position is stored as the tag so the shared listener can tell which row
            // was tapped.
            cvh.itemView.setTag(i);  //设置tag
            cvh.itemView.setOnClickListener(itemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
