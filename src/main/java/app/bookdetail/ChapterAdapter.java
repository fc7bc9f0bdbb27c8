/*
 * Backs the chapter list with one fixed header row, one loading row that switches between a
 * spinner and a retry message, chapter rows, and either the inherited load-more footer or a spacer
 * footer at the end. updateChapters rebuilds the list from each page of chapters. setLoadError
 * redraws only the loading row. Row heights come from dimensions and from the HeightProvider, so
 * the provider must be set before any row is created.
 */
package app.bookdetail;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.nativeBookStore.model.ChapterBean;
import com.torbedor.iReader.nativeBookStore.model.LoadStatus;
import com.torbedor.iReader.tools.Util;

import java.util.List;

public class ChapterAdapter extends LoadMoreAdapter<ChapterBean> {

    private static final int TYPE_CHAPTER = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_LOADING = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * When true, the loading row shows the retry message instead of the spinner.
     */
    private boolean loadError = false; //加载出错

    private int itemHeight;     //Item的高
    private int headerHeight;   //header的高
    private int footerHeight;   //footer的高
    /**
     * Set only when the loading row's view is created; it stays 0 until then.
     */
    private int loadingHeight;

    /**
     * Dereferenced without a null check in createDataViewHolder for header and loading rows.
     */
    private HeightProvider heightProvider;

    public ChapterAdapter(Activity activity) {
        super(activity);
        // The header always sits at index 0; updateChapters relies on this when it subtracts one
        // row from the count.
        ChapterBean header = new ChapterBean();
        header.type = TYPE_HEADER;
        items.add(header);
        ChapterBean loading = new ChapterBean();
        loading.type = TYPE_LOADING;
        items.add(loading);
        itemHeight = activity.getResources().getDimensionPixelOffset(R.dimen.bd_chapter_item_height);
        headerHeight = Util.dipToPixel(IreaderApplication.getInstance(), 337);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            headerHeight = headerHeight + IMenu.MENU_HEAD_HEI;
        }
    }

    public void setHeightProvider(HeightProvider heightProvider) {
        this.heightProvider = heightProvider;
    }

    @Override
    protected ChapterBean createFooterItem() {
        return createLoadingChapter();
    }

    /**
     * Appends one page of chapters. For ascending loads the loading row is removed first (only the
     * first one found). The old footer is always taken out before the new chapters are added, so
     * it can only end up last.
     */
    public void updateChapters(boolean isAsc, boolean hasMore, List<ChapterBean> chapterBeen) {
        if (isAsc) {
            //移除加载中的条目
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).type == TYPE_LOADING) {
                    items.remove(i);
                    break;
                }
            }
        }
        // The footer's status is set even when it is not re-added below.
        footerItem.setLoadStatus(hasMore ? 0 : 2);
        items.remove(footerItem);    //先移除原来的加载更多，再选择没有或者加载更多
        items.addAll(chapterBeen);

        if (hasMore) {
            items.add(footerItem);
        } else {
            //设置Footer的高度
            int listHeight = (items.size() - 1) * itemHeight; //减去header的高度
            if (listHeight < loadingHeight) {
                footerHeight = loadingHeight - listHeight;
            }
            ChapterBean footer = new ChapterBean();
            footer.type = TYPE_FOOTER;
            items.add(footer);
        }

        // A full refresh is used because rows were both removed and appended.
        notifyDataSetChanged();
    }

    /**
     * Only the first loading row is redrawn. If it has already been removed, the flag is stored
     * but nothing is redrawn.
     */
    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == TYPE_LOADING) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected CommonViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_HEADER) {
            itemView = new FrameLayout(parent.getContext());
            // The header is an empty frame whose height comes from the provider, so it only
            // reserves space above the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, heightProvider.getHeaderHeight()));
        } else if (viewType == TYPE_LOADING) {
            itemView = View.inflate(parent.getContext(), R.layout.book_detail_loading_layout, null);
            // Fills the parent's measured height minus the provider's offset. Recorded so
            // updateChapters can size the spacer footer; if the parent is not yet measured, this
            // can be zero or negative.
            loadingHeight = parent.getMeasuredHeight() - heightProvider.getLoadingOffset();
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, loadingHeight));
        } else if (viewType == TYPE_FOOTER) {
            itemView = new FrameLayout(parent.getContext());
            // Uses footerHeight as computed at the most recent updateChapters call.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, footerHeight));
        } else {
            itemView = View.inflate(getActivity(), R.layout.book_detail_chapter_item_layout, null);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight));
        }
        return CommonViewHolder.create(getActivity(), itemView);
    }

    @Override
    protected void bindDataViewHolder(CommonViewHolder holder, int position) {
        switch (getDataItemViewType(position)) {
            case TYPE_CHAPTER:
                final ChapterBean bean = items.get(position);
                TextView name = (TextView) holder.itemView.findViewById(R.id.book_detail_chapter_item_name);
                TextView free = (TextView) holder.itemView.findViewById(R.id.book_detail_chapter_item_free);
                name.setText(bean.mName);
                // Chapters with a price of zero or less show the free label.
                if (bean.mPrice <= 0) {
                    free.setVisibility(View.VISIBLE);
                } else {
                    free.setVisibility(View.GONE);
                }
                // The bean is stored as the tag so the click listener can pass this row's chapter
                // on through the view.
                holder.itemView.setTag(bean);
                holder.itemView.setOnClickListener(new ChapterItemClickListener(this));
                break;
            case TYPE_LOADING:
                View loadError = holder.itemView.findViewById(R.id.book_detail_chapter_load_error);
                View loading = holder.itemView.findViewById(R.id.loading_progress);
                if (this.loadError) {
                    loading.setVisibility(View.GONE);
                    loadError.setVisibility(View.VISIBLE);

                    TextView tipText = (TextView) holder.itemView.findViewById(R.id.net_error_tv);
                    String errorText = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
                    SpannableStringBuilder builder = new SpannableStringBuilder(errorText);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.md_text_color));
                    // Colors the text after the first full-width comma through the end. If there
                    // is no such comma, indexOf gives -1, the start becomes 0, and the whole
                    // message is colored.
                    builder.setSpan(colorSpan, errorText.indexOf('，') + 1, errorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipText.setText(builder);
                    tipText.setOnClickListener(new RetryClickListener3(this));
                } else {
                    loadError.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    protected int getDataItemViewType(int position) {
        // Each item's own type field selects its view type, which is why the header, loading and
        // spacer items are ChapterBeans too.
        return items.get(position).type;
    }

    /**
     * Used as the inherited footer item; it carries load status 2 and no explicit type.
     */
    protected ChapterBean createLoadingChapter() {
        ChapterBean chapter = new ChapterBean();
        chapter.setLoadStatus(2);
        return chapter;
    }

    /**
     * Supplied by the host screen because the header height and loading offset depend on layout
     * outside this list.
     */
    public interface HeightProvider {
        int getHeaderHeight();

        int getLoadingOffset();
    }

}
