/*
 * Shows the volumes of one boxed set as a tappable list and drives their loading. onCreateView
 * reads the book id, builds the views, then creates a BoxedSetPresenter and starts the first load.
 * The presenter reports back through showChapterPage and setChapterLoading, which both post
 * runnables to the application handler, so the adapter and views are changed on that handler's
 * thread. Paging and retry go back to the same presenter through VolumeItemListener and
 * ErrorRetryClickListener. The adapter, error view, list and presenter are package-visible so
 * those helper classes can reach them.
 */
package app.bookdetail2;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.LinkCard;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter2;
import app.bookstore.list.BoxedSetPresenter;
import app.ui.callback.ChapterListView;

import java.util.List;

public class BookVolumesFragment extends BaseBackFragment implements ChapterListView {
    RecyclerView recyclerView;
    VolumeListAdapter adapter;
    private String bookId;
    private ViewStub loadingErrorStub;
    /**
     * Inflated from loadingErrorStub on the first showErrorView call and reused after that; null
     * until then.
     */
    View errorView;

    BoxedSetPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bookId = getArguments().getString("bookId");
        // A missing or empty id asks the manager to pop this fragment, but the rest of the method
        // still runs.
        if(TextUtils.isEmpty(bookId)){
            BookStoreFragmentManager.getInstance().popFragment();
        }
        attachGestureLayout(inflater.inflate(R.layout.book_voulumes_list_layout, null));
        initViews();
        // The presenter is created only after initViews because its callbacks post runnables that
        // use adapter and recyclerView.
        presenter = new BoxedSetPresenter(this , bookId);
        presenter.loadBoxedSetBooks();
        return rootView;
    }


    /**
     * Finds the title bar, error stub and list in rootView. It gives the list a linear layout
     * manager, the divider decoration and a VolumeListAdapter whose load-more listener is a
     * VolumeItemListener. showLoadMore puts up the footer before any data arrives.
     */
    private  void  initViews(){
        ZYTitleBar titleBar = (ZYTitleBar) rootView.findViewById(R.id.book_volumes_list_titlebar);
        titleBar.setTitleRes(R.string.kr_book_volumes_list_title);
        titleBar.addStatusBarPadding();
        loadingErrorStub = (ViewStub) rootView.findViewById(R.id.store_loading_error);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.book_volumes_list_recyclerview);
        recyclerView.setLayoutManager(new ExceptionLinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new VolumeDividerDecoration());
        adapter = new VolumeListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(new VolumeItemListener(this));
        adapter.showLoadMore();
    }

    /**
     * The error layout is inflated only once. After that, each call hides the list as INVISIBLE
     * rather than GONE and shows the error view; ErrorRetryClickListener reverses both.
     */
    final void showErrorView() {
        if (errorView == null) {
            errorView = loadingErrorStub.inflate();
            errorView.setBackgroundColor(IreaderApplication.getInstance().getResources().getColor(R.color.public_white));
            TextView tvRetry = (TextView) errorView.findViewById(R.id.online_error_btn_retry);
            String textHinit = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
            SpannableStringBuilder style = new SpannableStringBuilder(textHinit);
            // Highlight the part after the full-width comma
            int foregroundStartIndex = textHinit.indexOf('，') + 1;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.md_text_color));
            tvRetry.setTextColor(getResources().getColor(R.color
                    .cartoon_bookmark_page));
            // The span runs from just after the first full-width comma to the end. For a 10-char
            // text with the comma at index 4, the span covers 5 to 10. With no such comma, indexOf
            // gives -1, the start becomes 0 and the whole text is coloured.
            style.setSpan(foregroundColorSpan, foregroundStartIndex, textHinit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRetry.setText(style);
            tvRetry.setOnClickListener(new ErrorRetryClickListener(this));
        }
        recyclerView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChapterPage(boolean refresh, boolean hasMore, List<LinkCard> chapters) {
        // The presenter delivers a page of volumes here. DataLoadedRunnable then replaces or
        // appends it on the handler thread.
        IreaderApplication.getInstance().getHandler().post(new DataLoadedRunnable(this , refresh , chapters, hasMore));
    }

    @Override
    public void setChapterLoading(boolean start) {
        // Posts a LoadingStateRunnable. A value of true shows the full-page error view; false puts
        // the adapter footer into its load-error state.
        IreaderApplication.getInstance().getHandler().post(new LoadingStateRunnable(this , start));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The posted runnables check isActivityGone before they use this field.
        adapter = null;
    }

    /**
     * Reserves a 0.5dp strip under every row and paints it light grey, but not under the last
     * visible child. With 4 children on screen, 3 strips are drawn, each from a child's bottom
     * edge down by dividerHeight across the full width.
     */
    private static class VolumeDividerDecoration extends  RecyclerView.ItemDecoration{
        private int dividerHeight = Util.dipToPixel(IreaderApplication.getInstance() , 0.5f);

        private Paint dividerPaint = new Paint();

        public  VolumeDividerDecoration(){
            dividerPaint.setStyle(Paint.Style.FILL);
            dividerPaint.setColor(Color.parseColor("#eeeeee"));
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, dividerHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            // No divider below the last child
            for(int i = 0 ; i < childCount -1 ; i++){
                View v = parent.getChildAt(i);
                c.drawRect(0.0f , v.getBottom() , parent.getMeasuredWidth() , v.getBottom()+ dividerHeight , dividerPaint);
            }
        }
    }

    /**
     * Each row is a plain TextView that carries its LinkCard as a tag. A click goes through
     * ItemClickListener to the adapter's listener.
     */
    static class VolumeListAdapter extends LoadMoreAdapter2 {
        private  View.OnClickListener itemClickListener = new app.bookdetail2.ItemClickListener(this);
        @Override
        protected LoadMoreBean createBean() {
            return createLoadMoreItem();
        }

        public VolumeListAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Rows are built in code as full-width, 60dp-high TextViews with 16dp left padding and
            // a ripple background.
            TextView textView = new TextView(getActivity2());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(15.0f);
            textView.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.book_list__general__333333));
            textView.setPadding(Util.dipToPixel(IreaderApplication.getInstance(), 16), 0, 0, 0);
            textView.setBackgroundResource(R.drawable.ripple_rect_bg);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dipToPixel(IreaderApplication.getInstance(), 60));
            textView.setLayoutParams(layoutParams);
            return CommonViewHolder.create(getActivity2(), textView);
        }

        @Override
        protected void bindViewHolder(CommonViewHolder holder, int position) {
            // Every entry in items is cast to LinkCard, so setData and appendData must only
            // receive LinkCard lists.
            LinkCard chapterItem = (LinkCard) items.get(position);
            ((TextView) holder.itemView).setText(chapterItem.name);
            // VolumeItemListener.onFooterBound reads this tag to open the tapped volume.
            holder.itemView.setTag(chapterItem);
            holder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        protected int getItemKind(int position) {
            // Only one view type is reported, so every item uses createItemViewHolder.
            return 0;
        }

        protected LinkCard createLoadMoreItem() {
            LinkCard item = new LinkCard();
            item.mLoadStatus = 0;
            return item;
        }

        @Override
        public int getItemCount() {
            // The count is the item list size; no extra slot is added here for a footer.
            return items.size();
        }
    }

    @Override
    public String getPageId() {
        return null;
    }
}
