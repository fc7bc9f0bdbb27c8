/*
 * Binds an ItemGroup of ChapterInfo books into a RecyclerView of StoreItemView cards, each wrapped
 * in a FrameLayout. bindData must be called before items appear; it stores the group, page name,
 * page type and cover flag, then redraws. Each bound card gets a StoreItemClickListener for
 * navigation, a cover taken from the VolleyLoader cache or loaded through StoreItemImageListener,
 * and a download view wired to StoreDownloadListener. That download listener posts to the Handler
 * passed to the constructor. These listeners read pageName, showCover, directOpen and handler2
 * directly.
 */
package app.bookdetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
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
import com.torbedor.iReader.nativeBookStore.ui.view.StoreItemView;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.widget.ImageBlurUtil;

public class HomeBookAdapter extends DownloadListAdapter {
    private Activity activity;
    String pageName;
    private int pageType;
    private ItemGroup data;
    /**
     * Read by StoreDownloadListener, which passes it as the last DownloadTaskInfo argument.
     */
    boolean showCover;
    private boolean hasMore = false;
    /**
     * When true, StoreItemClickListener opens the book detail directly instead of dispatching by
     * content type.
     */
    boolean directOpen;
    /**
     * Holds the same Handler given to the superclass, so StoreDownloadListener can post download
     * messages to it.
     */
    Handler handler2;

    public HomeBookAdapter(Activity activity, Handler handler) {
        super(handler);
        this.activity = activity;
        handler2 = handler;
    }

    public void bindData(ItemGroup data, String pageName, int pageType, boolean showCover) {
        this.data = data;
        // Read once here and passed to setupDownloadView for every bound card.
        hasMore = data.isHasMore();
        this.pageName = pageName;
        this.pageType = pageType;
        this.showCover = showCover;
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup viewGroup, int i) {
        FrameLayout layout = new FrameLayout(activity);
        layout.setForeground(activity.getResources().getDrawable(R.drawable.bg_store_common_item));
        // Makes the frame's foreground follow the drawable states, such as pressed, of the
        // StoreItemView inside it.
        layout.setAddStatesFromChildren(true);
        layout.setTag(R.id.store_home_page_position_type, 2);

        StoreItemView itemView = new StoreItemView(activity);
        layout.addView(itemView);

        return CommonViewHolder.create(activity, layout);
    }

    @Override
    public void bindHolder(CommonViewHolder holder, int position) {
        ViewGroup layout = (ViewGroup) holder.itemView;
        StoreItemView itemView = (StoreItemView) layout.getChildAt(0);

        // The position tag is 2 for the last item, 1 for the first and 0 otherwise; the last-item
        // check runs first, so a one-item list gets 2.
        if (position == data.getItems().size() - 1) {
            holder.itemView.setTag(R.id.store_home_page_position, 2);
        } else if (position == 0) {
            holder.itemView.setTag(R.id.store_home_page_position, 1);
        } else {
            holder.itemView.setTag(R.id.store_home_page_position, 0);
        }

        ChapterInfo item = data.getItems().get(position);
        // A new listener is attached on every bind, so a recycled view navigates for its current
        // item.
        itemView.setOnClickListener(new StoreItemClickListener(this, pageName, pageType, item, itemView));
        itemView.setBookName(item.getTitle());
        itemView.setAuthor(item.getPriceInfo().getAuthor());
        itemView.setCornerType(item.getPriceInfo().getCorner());

        // The description is the title, an underscore and a suffix by book type: 0 gives ebk3, 1
        // epub, 2 cartoon, and other types get no suffix.
        if (AppConfig.enableContentDesc) {
            String contentDesc = item.getTitle() + "_";
            if (item.getPriceInfo() != null) {
                switch (item.getPriceInfo().getBookType()) {
                    case 0:
                        contentDesc += "ebk3";
                        break;
                    case 1:
                        contentDesc += "epub";
                        break;
                    case 2:
                        contentDesc += "cartoon";
                        break;
                    default:
                        break;
                }
            }
            Util.setContentDesc(itemView, contentDesc);
        }

        // The summary is used as the cover request URL. The tag set below lets
        // StoreItemImageListener ignore responses for a URL this view no longer shows.
        String key = FileDownloadConfig.getDownloadFullIconPathHashCode(item.getSummary());
        Bitmap oldBmp = VolleyLoader.getInstance().getCachedBitmap(key);
        itemView.setTag(R.id.store_volley_image_tag, item.getSummary());
        itemView.setKrForbid(item.getPriceInfo().isKrForbid());

        // A missing or recycled cached bitmap triggers initPaint and an async load; a usable
        // cached bitmap is shown at once with setCoverNoAnimation.
        if (oldBmp == null || oldBmp.isRecycled()) {
            itemView.initPaint();
            VolleyLoader.getInstance().get(item.getSummary(), key, new StoreItemImageListener(this, itemView, item, key));
        } else {
            if (item.getPriceInfo().isKrForbid()) {
                itemView.setCoverNoAnimation(ImageBlurUtil.getBlurBitmap(key));
            } else {
                itemView.setCoverNoAnimation(oldBmp);
            }
        }

        // The path built from book type and full name becomes the view's plain tag and is also
        // passed to setupDownloadView as the book id.
        String bookId = BookPathUtil.buildBookPath(item.getPriceInfo().getBookType(), item.getPriceInfo().getFullName());

        itemView.setTag(bookId);
        setupDownloadView(itemView, item, item.getPriceInfo().getBookType(), hasMore,
                bookId,
                new StoreDownloadListener(this, item));
    }

    public void setDirectOpen(boolean directOpen) {
        this.directOpen = directOpen;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before bindData, or when the group has no item list.
        return data != null && data.getItems() != null ? data.getItems().size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
