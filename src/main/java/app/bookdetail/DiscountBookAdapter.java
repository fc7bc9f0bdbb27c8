/*
 * Shows a row of discounted books, each in a FrameLayout that wraps a StoreItemDiscountView.
 * setData supplies the ItemGroup and the tracking values. bindHolder fills the title, prices and
 * corner badge and attaches a DiscountClickListener. It loads the cover from the cache or through
 * VolleyLoader with CoverImageListener4. Last, it wires the download control through
 * setupDownloadView, using a DownloadClickListener that posts to the handler given to the
 * constructor. setData must run before the list counts or binds items, because both read
 * dataModel.
 */
package app.bookdetail;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.bookstore.BookPathUtil;
import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.ChapterInfo;
import com.torbedor.iReader.nativeBookStore.model.ItemGroup;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreItemDiscountView;
import com.torbedor.iReader.widget.ImageBlurUtil;

public class DiscountBookAdapter extends DownloadListAdapter {
    private FragmentActivity activity;
    private ItemGroup dataModel;
    private int listPosition;
    /**
     * Taken from the group's has-more flag and passed to setupDownloadView for every item.
     */
    private boolean showDiscount;
    /**
     * Package-visible, together with showPrice and handler3, for the listeners that read them when
     * tapped.
     */
    String sourceTag;
    boolean showPrice;
    /**
     * The same handler passed to the superclass; DownloadClickListener sends its download messages
     * here.
     */
    Handler handler3;

    public DiscountBookAdapter(FragmentActivity fragmentActivity, Handler handler) {
        super(handler);
        this.activity = fragmentActivity;
        this.handler3 = handler;
    }

    public void setData(ItemGroup dataModel, String sourceTag, int listPosition, boolean showPrice) {
        this.dataModel = dataModel;
        this.showDiscount = dataModel.isHasMore();
        this.sourceTag = sourceTag;
        this.listPosition = listPosition;
        this.showPrice = showPrice;
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup viewGroup, int i) {
        FrameLayout frameLayout = new FrameLayout(this.activity);
        frameLayout.setForeground(this.activity.getResources().getDrawable(R.drawable.bg_store_common_item));
        // The frame takes its drawable state from its child, so the foreground drawable reacts to
        // presses on the book view.
        frameLayout.setAddStatesFromChildren(true);
        frameLayout.setTag(R.id.store_home_page_position_type, 2);
        frameLayout.addView(new StoreItemDiscountView(this.activity));

        return CommonViewHolder.create(this.activity, frameLayout);
    }

    @Override
    public void bindHolder(CommonViewHolder commonViewHolder, int i) {
        // The book view is the frame's only child, added in createHolder.
        StoreItemDiscountView storeItemDiscountView = (StoreItemDiscountView) ((ViewGroup) commonViewHolder.itemView).getChildAt(0);
        ChapterInfo chapterInfo = dataModel.getItems().get(i);
        // The position tag goes on the frame, not on the inner view; with one item the tag is 2,
        // because the last-item test runs first.
        if (i == dataModel.getItems().size() - 1) {
            commonViewHolder.itemView.setTag(R.id.store_home_page_position, 2);
        } else if (i == 0) {
            commonViewHolder.itemView.setTag(R.id.store_home_page_position, 1);
        } else {
            commonViewHolder.itemView.setTag(R.id.store_home_page_position, 0);
        }
        storeItemDiscountView.setBookName(chapterInfo.getTitle());
        storeItemDiscountView.setOriPrice(chapterInfo.getPriceInfo().getBasePrice());
        storeItemDiscountView.setDiscountPrice(chapterInfo.getPriceInfo().getPricePerUnit());
        storeItemDiscountView.setCornerType(chapterInfo.getPriceInfo().getCorner());
        storeItemDiscountView.setOnClickListener(new DiscountClickListener(this, this.sourceTag, this.listPosition,
                chapterInfo, storeItemDiscountView));

        // The description is the title, an underscore and a format suffix for book types 0 to 2.
        // For title "Tale" and type 1 it is "Tale_epub"; any other type leaves "Tale_".
        if (AppConfig.enableContentDescription) {
            String description = chapterInfo.getTitle() + "_";
            if (chapterInfo.getPriceInfo() != null) {
                switch (chapterInfo.getPriceInfo().getBookType()) {
                    case 0:
                        description = description + "ebk3";
                        break;
                    case 1:
                        description = description + "epub";
                        break;
                    case 2:
                        description = description + "cartoon";
                        break;
                }
            }

            storeItemDiscountView.setContentDescription(description);
        }
        // The summary field is used as the cover URL: it keys the cache, is tagged on the view for
        // the listener's check, and is what gets fetched.
        String downloadFullIconPathHashCode = FileDownloadConfig.getDownloadFullIconPathHashCode(chapterInfo.getSummary());
        Bitmap cachedBitmap = VolleyLoader.getInstance().getCachedBitmap(downloadFullIconPathHashCode);
        storeItemDiscountView.setTag(R.id.store_volley_image_tag, chapterInfo.getSummary());
        // KrForbid is set on the view before either branch. The cover is blurred on both the
        // cached path and the fetched path.
        storeItemDiscountView.setKrForbid(chapterInfo.getPriceInfo().isKrForbid());
        // A recycled cached bitmap counts as a miss, just like a missing one.
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            storeItemDiscountView.initPaint();
            VolleyLoader.getInstance().get(chapterInfo.getSummary(), downloadFullIconPathHashCode,
                    new CoverImageListener4(this, storeItemDiscountView, chapterInfo, downloadFullIconPathHashCode));
        } else if (chapterInfo.getPriceInfo().isKrForbid()) {
            storeItemDiscountView.setCoverNoAnimation(ImageBlurUtil.getBlurBitmap(downloadFullIconPathHashCode));
        } else {
            storeItemDiscountView.setCoverNoAnimation(cachedBitmap);
        }
        // The book's local path, built from its type and full name, is stored in the view's
        // untagged slot, separate from the keyed image tag, and is handed to setupDownloadView.
        String buildBookPath = BookPathUtil.buildBookPath(chapterInfo.getPriceInfo().getBookType(),
                chapterInfo.getPriceInfo().getFullName());
        storeItemDiscountView.setTag(buildBookPath);
        setupDownloadView(storeItemDiscountView, chapterInfo, chapterInfo.getPriceInfo().getBookType(),
                this.showDiscount, buildBookPath, new DownloadClickListener(this, chapterInfo));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((CommonViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public int getItemCount() {
        return this.dataModel.getItems() != null ? this.dataModel.getItems().size() : 0;
    }
}
