/*
 * RecyclerView adapter for a paged book list: book rows come first, followed by an optional footer
 * that either spins a progress bar or shows a login prompt. Each time the footer is bound in
 * loading mode, the listener gets onLoadingShown. The listener can then add rows with appendItems
 * and drop the footer with setHasMore(false). Book rows take covers from the image cache or load
 * them through CoverImageListener2, and clicks go back to the same BookListListener.
 */
package app.bookdetail;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;
import com.torbedor.iReader.nativeBookStore.model.TextLayoutHolder;
import com.torbedor.iReader.nativeBookStore.ui.view.CommonItemView;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.iReader.widget.ImageBlurUtil;

import app.image.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookListAdapter extends RecyclerView.Adapter{
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_ITEM = 1;
    private boolean hasMore = true;
    private boolean showLoading = false;
    /**
     * Zero or one: the number of footer rows, kept in step with hasMore by setHasMore.
     */
    private int footerCount = 1;
    private List<BookInfo> items;
    private BookListListener listener;
    /**
     * Shared with every CommonItemView through setCommonItemBeanMap.
     */
    private Map<Integer, TextLayoutHolder> beanMap;

    public BookListAdapter(BookListListener listener,Map<Integer, TextLayoutHolder> map) {
        super();
        items = new ArrayList<BookInfo>();
        this.listener = listener;
        this.beanMap = map;
    }

    @Override
    public int getItemCount() {
        // The footer follows the last book row; for example, 10 books with the footer give 11
        // rows.
        return items == null ? footerCount : items.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the book count is the footer, for example position 3 with 3 books.
        // With no books, position 0 is still TYPE_ITEM, so an empty list shows a book row that
        // bindBook leaves unfilled.
        return position == items.size() && position != 0 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footerView = LayoutInflater.from(IreaderApplication.getInstance()).inflate(R.layout.load_more_layout_morelist, parent, false);
            // Rows are tagged by kind under more_list_position_type: 1 for the footer and 2 for
            // book rows.
            footerView.setTag(R.id.more_list_position_type, 1);
            LoadMoreHolder holder = new LoadMoreHolder(footerView);
            return holder;
        } else if (viewType == TYPE_ITEM) {
            CommonItemView view = new CommonItemView(IreaderApplication.getInstance());
            view.setBackgroundResource(R.drawable.bg_store_common_item);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.setTag(R.id.more_list_position_type, 2);
            return new BookItemHolder(view);
        }
        // getItemViewType returns only the two view types above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookItemHolder) {
            ((BookItemHolder) holder).setListener(listener);
            ((BookItemHolder) holder).bindBook(items, position);
        }
        if (holder instanceof LoadMoreHolder && listener != null) {
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            ViewGroup itemView = (ViewGroup) holder.itemView;
            MaterialProgressBar progressBar = loadMoreHolder.getProgressBar();
            // With showLoading false, the footer spins and reports onLoadingShown. With it true,
            // the spinner is detached and the login text is shown, and then showLoading flips back
            // to false, so the next footer bind spins again.
            if (!showLoading) {
                // Put the progress bar back if it was removed while the login text was shown
                if (progressBar.getParent() == null) {
                    itemView.addView(progressBar, 0);
                }
                loadMoreHolder.getLoginText().setVisibility(View.GONE);
                loadMoreHolder.getProgressBar().start();
                listener.onLoadingShown();
            } else {
                if (progressBar != null) {
                    itemView.removeView(progressBar);
                }

                // The holder gets the listener here so that a tap on the login text reaches
                // onLoginClick.
                loadMoreHolder.setListener(listener);
                loadMoreHolder.getLoginText().setVisibility(View.VISIBLE);
                showLoading = !showLoading;


            }
        }
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setItems(List<BookInfo> items) {
        this.items = items;
        refresh();
    }

    public void appendItems(List<BookInfo> items) {
        if (this.items == null) {
            this.items = new ArrayList<BookInfo>();
        }
        // New rows are announced from the old end; for example, 10 books plus 5 new ones notify
        // positions 10 to 14.
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Changes the footer only when hasMore really changes. Adding with 10 books and no footer:
     * lastItem is 9 and the insert is at 10. Removing with 10 books and the footer: lastItem is
     * 10, which is the footer's position.
     */
    public synchronized void setHasMore(boolean hasMore) {
        if (hasMore != this.hasMore) {
            int lastItem = getItemCount() - 1;
            if (hasMore && footerCount == 0) {
                footerCount = 1;
                notifyItemInserted(lastItem + 1);
            } else if (!hasMore && footerCount == 1) {
                footerCount = 0;
                notifyItemRemoved(lastItem);
            }
            this.hasMore = hasMore;
        }
    }

    /**
     * Redraws everything so that a bound footer switches between the spinner and the login text.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        refresh();
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void refresh() {
        this.notifyDataSetChanged();
    }


    class BookItemHolder extends RecyclerView.ViewHolder {
        CommonItemView bookView;
        BookListListener listener;

        BookItemHolder(View itemView) {
            super(itemView);
            bookView = (CommonItemView) itemView;
        }

        public void setListener(BookListListener listener) {
            this.listener = listener;
        }

        public void bindBook(List<BookInfo> items, int position) {
            if (items.size() == 0) {
                return;
            }
            final BookInfo bookInfo = items.get(position);
            // The tag lets CoverImageListener2 check that a loaded cover still belongs to the book
            // this view shows.
            bookView.setTag(bookInfo);
            bookView.setCommonItemBeanMap(beanMap);
            bookView.setBookBeanAndDefaultCover(bookInfo);
            bookView.setCornerType(bookInfo.getCorner());
            bookView.setKrForbid(bookInfo.isKrForbid());
            // The cover URL is turned into a local path, which is the key for the cached bitmap
            // and is passed with the URL to the loader.
            final String localPath = FileDownloadConfig.getDownloadFullIconPathHashCode(bookInfo.getCover());
            Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(localPath);

            // On a cache miss the cover loads asynchronously; a cached cover is set at once
            // without animation.
            if (BitmapUtil.isNullOrRecycled(bitmap)) {
                VolleyLoader.getInstance().get(bookInfo.getCover(), localPath, new CoverImageListener2(this, bookInfo, localPath));
            } else {
                // Covers of forbidden books are shown blurred
                if (bookInfo.isKrForbid()) {
                    bookView.setCoverNoAnimation(ImageBlurUtil.blur(localPath));
                } else {
                    bookView.setCoverNoAnimation(bitmap);
                }
            }

            // Clicks go through BookItemClickListener to this holder's listener, which was set
            // just before binding.
            this.bookView.setOnClickListener(new BookItemClickListener(this));
            // In debug builds the book name is set as the content description.
            if (AppConfig.debugEnabled) {
                Util.setContentDesc(bookView, bookInfo.getName());
            }
        }

    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        BookListListener listener;
        private View itemView;
        private MaterialProgressBar progressBar;
        private View loginText;

        LoadMoreHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            progressBar = (MaterialProgressBar) itemView.findViewById(R.id.loading_progress);
            loginText = itemView.findViewById(R.id.login_text);
            // The login text listener is attached once here and reads holder.listener at tap time,
            // so it uses whatever setListener last stored.
            loginText.setOnClickListener(new LoginTextClickListener(this, BookListAdapter.this));
        }

        public void setListener(BookListListener listener) {
            this.listener = listener;
        }

        View getLoginText() {
            return loginText;
        }

        MaterialProgressBar getProgressBar() {
            return progressBar;
        }

    }

    public interface BookListListener {
        void onItemClick(View view);

        void onLoginClick();

        void onLoadingShown();
    }
}
