/*
 * Feeds a RecyclerView on the book detail screen from one flat list of TypedValue2 entries, where
 * each entry's type is also its view type and its value holds the data to show. Callers fill the
 * list through addItem, addItems and insertItemSorted and trim it with removeItemsOfType; the last
 * three post RecyclerView change notifications, and the two inserting ones assume the list is kept
 * in ascending type order. buildViewHolder builds each row's view tree, from code or a layout, and
 * attaches click listeners that receive this adapter. bindItemView fills that tree from the entry
 * at a position, and for most types only while the view is still empty, so a row keeps its first
 * content. Comment and reply rows look at the next entry to pick their separator and padding, and
 * the more-replies row looks back for its parent comment, so the order of neighbouring entries
 * matters.
 */
package app.bookdetail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.vip.view.VipAvatarCircleImageView;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.BookDetailTagBean;
import com.torbedor.iReader.nativeBookStore.model.BookKrVolumesBean;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.nativeBookStore.model.TypedValue2;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.nativeBookStore.ui.view.AgreeView;
import com.torbedor.iReader.nativeBookStore.ui.view.BottomLineLinearLayout;
import com.torbedor.iReader.nativeBookStore.ui.view.DescriptionTextView;
import com.torbedor.iReader.nativeBookStore.ui.view.GuessLikeView;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreHorRecycleView;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreItemView;
import com.torbedor.iReader.nativeBookStore.ui.view.ZYHorizontalScrollView;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import app.bookdetail2.BookDetailFragment;
import app.bookstore.list.BookDetailPresenter;
import app.bookstore.list.CommentPresenter;
import app.ui.comment.CommentItemViewFactory;
import app.ui.decoration.StoreHomeItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Row types are plain ints stored in TypedValue2.type and returned unchanged from getItemViewType.
 * addItems and insertItemSorted place entries by comparing these numbers, so for entries added
 * through them the numeric order of the constants below is the order on screen.
 */
public class BookDetailCommentAdapter extends RecyclerView.Adapter<BookDetailCommentAdapter.CommentViewHolder> {
    public static final int TYPE_PREVIEW_PLACEHOLDER = 0;
    public static final int TYPE_PREVIEW_LIST = 1;
    public static final int TYPE_DESCRIPTION = 2;
    public static final int TYPE_TAG_LIST = 3;
    public static final int TYPE_TEXT_BUTTON = 4;

    public static final int TYPE_DIVIDER = 5;

    public static final int TYPE_HOT_COMMENT_HEADER = 6;
    public static final int TYPE_COMMENT = 7;
    public static final int TYPE_COMMENT_REPLY = 8;
    public static final int TYPE_MORE_REPLIES = 9;
    public static final int TYPE_ALL_COMMENTS_BUTTON = 10;

    public static final int TYPE_SPACER = 11;
    public static final int TYPE_RELATED_HEADER = 12;
    public static final int TYPE_VOLUMES = 13;
    public static final int TYPE_INFO_HEADER = 14;

    public static final int TYPE_FOOTER_TEXT_15 = 15;
    public static final int TYPE_FOOTER_TEXT_16 = 16;
    public static final int TYPE_FOOTER_TEXT_17 = 17;
    public static final int TYPE_FOOTER_TEXT_18 = 18;
    public static final int TYPE_FOOTER_TEXT_19 = 19;

    /**
     * Right-hand inset of a reply row's bottom line, set from 16dp once in the constructor.
     * bindReplyView uses it when the next entry is not a type-0 StoreItem.
     */
    private int linePaddingPx;
    /**
     * Bottom padding in pixels, from 15dp, that bindReplyView gives a reply row when the entry
     * after it is missing or is a type-0 StoreItem.
     */
    private int bottomPaddingPx;

    /**
     * Backing list for every row. Its index is the adapter position, so any direct change must be
     * followed by the matching notify call.
     */
    private List<TypedValue2> items;
    CommentPresenter eventHandler;
    BookDetailPresenter actionHandler;
    /**
     * Used for the context of the more-replies and volumes rows, for the preview list's inner
     * adapter, and for the book id given to the related-books view.
     */
    BookDetailFragment presenter;

    /**
     * Both pixel sizes are converted once, from the application context, and the item list starts
     * empty.
     */
    public BookDetailCommentAdapter(BookDetailFragment activity, CommentPresenter eventHandler, BookDetailPresenter actionHandler) {
        linePaddingPx = Util.dipToPixel(IreaderApplication.getInstance(), 16);
        bottomPaddingPx = Util.dipToPixel(IreaderApplication.getInstance(), 15);
        this.items = new ArrayList<TypedValue2>();
        this.presenter = activity;
        this.eventHandler = eventHandler;
        this.actionHandler = actionHandler;
    }

    /**
     * Both RecyclerView callbacks forward to public methods, so the same build and bind logic can
     * also be called directly.
     */
    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Appends at the end with no notification and no type ordering. This suits filling the list
     * before the adapter is attached or before a full refresh.
     */
    public void addItem(TypedValue2 item) {
        items.add(item);
    }

    /**
     * Removes every entry of the given type and notifies each removal at the index it had at that
     * moment. The i-- after a removal makes the loop look again at the entry that just moved into
     * index i. For example, with types [7, 7, 9] and type 7, index 0 is removed twice and the list
     * ends as [9].
     */
    public void removeItemsOfType(int type) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == type) {
                items.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    /**
     * Scans from the end for the last entry with a smaller type and inserts just after it. With
     * types [0, 2, 4, 7] and a new type 5, index 3 (type 7) is passed, index 2 (type 4) is
     * smaller, and the item lands at index 3, giving [0, 2, 4, 5, 7]. If an entry of the same type
     * is met first, nothing is inserted. The loop stops before index 0, so an item whose type is
     * below every entry after index 0 is not added.
     */
    public void insertItemSorted(TypedValue2 item) {
        for (int i = items.size() - 1; i > 0; i--) {
            if (items.get(i).type == item.type) {
                break;
            } else if (items.get(i).type < item.type) {
                items.add(i + 1, item);
                notifyItemInserted(i + 1);
                break;
            }
        }
    }

    /**
     * The whole batch is placed by the type of its first element only. With types [0, 2, 7, 10]
     * and a batch whose first type is 3, the first larger type is at index 2, so the batch goes in
     * at 2. If no larger type exists, it is appended only when the current last type is smaller. A
     * null or empty batch, an empty list, or a last entry of the same type adds nothing.
     */
    public void addItems(List<TypedValue2> newItems) {
        if (newItems == null || newItems.size() == 0) {
            return;
        }
        TypedValue2 newItem = newItems.get(0);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type > newItem.type) {
                items.addAll(i, newItems);
                notifyItemRangeInserted(i, newItems.size());
                return;
            }
        }
        int size = items.size();
        if (size > 0 && (items.get(size - 1).type < newItem.type)) {
            items.addAll(newItems);
            notifyItemRangeInserted(size, newItems.size());
        }

    }

    /**
     * Returns the first entry of the given type in list order, or null when none exists.
     */
    public TypedValue2 findItem(int type) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == type) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the live backing list rather than a copy. Edits made through it trigger no
     * RecyclerView notification.
     */
    public List<TypedValue2> getItems() {
        return items;
    }

    /**
     * Matches by reference, not equals, so only the very instance that was added is found. Returns
     * -1 otherwise.
     */
    public int indexOfItem(TypedValue2 item) {
        for (int i = 0; i < items.size(); i++) {
            if (item == items.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds an empty row view for a view type. Content is filled later by bindItemView, which
     * reaches the child views by their index, so the order of addView calls here must match the
     * indexes read there. Each constant has a case. Any other viewType leaves view null, which
     * RecyclerView.ViewHolder's constructor rejects.
     */
    public CommentViewHolder buildViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        View view = null;
        long start = System.currentTimeMillis();
        switch (viewType) {
            // The listener goes on the inner text view. bindItemView later stores the parent
            // comment as that same view's tag.
            case TYPE_MORE_REPLIES: {
                view = View.inflate(presenter.getContext(), R.layout.comment_more_reply_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView) view.findViewById(R.id.more_reply_text)).setOnClickListener(new CommentTagClickListener(this));
            }
            break;
            case TYPE_COMMENT_REPLY: {
                view = View.inflate(context, R.layout.book_detail_comment_reply_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            break;
            // The comment row comes from CommentItemViewFactory and is cast to
            // BottomLineLinearLayout, which bindCommentView relies on for its separator line.
            case TYPE_COMMENT: {
                BottomLineLinearLayout container = (BottomLineLinearLayout) new CommentItemViewFactory().createView(context);
                view = container;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            break;
            // Footer types 15 to 18 build identical text rows. Type 19 differs only by a 60dp
            // bottom padding.
            case TYPE_FOOTER_TEXT_18: {
                TextView tv = new TextView(context);
                view = tv;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                tv.setPadding(Util.dipToPixel(context, 16), Util.dipToPixel(context, 7), 0, 0);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(14);
            }
            break;
            case TYPE_FOOTER_TEXT_17: {
                TextView tv = new TextView(context);
                view = tv;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                tv.setPadding(Util.dipToPixel(context, 16), Util.dipToPixel(context, 7), 0, 0);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(14);
            }
            break;
            case TYPE_FOOTER_TEXT_16: {
                TextView tv = new TextView(context);
                view = tv;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                tv.setPadding(Util.dipToPixel(context, 16), Util.dipToPixel(context, 7), 0, 0);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(14);
            }
            break;
            case TYPE_FOOTER_TEXT_15: {
                TextView tv = new TextView(context);
                view = tv;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                tv.setPadding(Util.dipToPixel(context, 16), Util.dipToPixel(context, 7), 0, 0);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(14);
            }
            break;
            case TYPE_FOOTER_TEXT_19: {
                TextView tv = new TextView(context);
                view = tv;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                tv.setPadding(Util.dipToPixel(context, 16), Util.dipToPixel(context, 7), 0, Util.dipToPixel(context, 60));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(14);
            }
            break;
            // The title string is fixed here, so this row's entry value is never read in
            // bindItemView.
            case TYPE_INFO_HEADER: {
                TextView v = new TextView(context);
                view = v;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                int padding = Util.dipToPixel(context, 16);
                v.setPadding(padding, padding, 0, Util.dipToPixel(context, 8));
                v.setGravity(Gravity.CENTER_VERTICAL);
                v.setTextColor(Color.parseColor("#222222"));
                v.setTextSize(15);
                v.setText(R.string.book_detail_bookinfo);

            }
            break;
            // Divider and spacer rows are built the same way, as a full-width view one pixel high.
            // bindItemView has no case for either.
            case TYPE_DIVIDER: {
                view = new View(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            break;
            case TYPE_SPACER: {
                view = new View(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            break;
            // Children are the title at index 0, the horizontal scroll view at index 1 and the
            // more button at index 2. The scroll view's only child is the horizontal row that
            // bindVolumes fills with up to three books.
            case TYPE_VOLUMES: {
                BottomLineLinearLayout container = new BottomLineLinearLayout(context);
                view = container;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                container.setLineEnable(true);
                container.setLineColor(Color.parseColor("#eeeeee"));
                container.setLineHeight(1);

                container.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = lp.bottomMargin = lp.leftMargin = Util.dipToPixel(context, 16);
                title.setLayoutParams(lp);
                title.setTextColor(Color.parseColor("#222222"));
                title.setTextSize(15);
                title.setText(R.string.kr_book_volumes_list_title);
                container.addView(title);
                // The 155dp fixed height bounds the strip of book covers. The more button
                // underneath keeps its own 50dp row.
                HorizontalScrollView booksScrollView = new HorizontalScrollView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel(context, 155));
                lp2.bottomMargin = Util.dipToPixel(context, 8);
                booksScrollView.setLayoutParams(lp2);
                container.addView(booksScrollView);
                LinearLayout volumesContainer = new LinearLayout(context);
                volumesContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                volumesContainer.setOrientation(LinearLayout.HORIZONTAL);
                booksScrollView.addView(volumesContainer);
                TextView moreButton = new TextView(context);
                moreButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel(context, 50)));
                moreButton.setGravity(Gravity.CENTER);
                moreButton.setBackgroundResource(R.drawable.online_btn_bg_selector);
                moreButton.setTextColor(Color.parseColor("#222222"));
                moreButton.setTextSize(13);
                moreButton.setText(R.string.kr_book_volumes_more_books);
                container.addView(moreButton);
            }
            break;
            // Children are the title at index 0, the GuessLikeView at index 1 and the more button
            // at index 2. bindItemView reads indexes 1 and 2.
            case TYPE_RELATED_HEADER: {
                BottomLineLinearLayout container = new BottomLineLinearLayout(context);
                view = container;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                container.setOrientation(BottomLineLinearLayout.VERTICAL);
                container.setLineEnable(true);
                container.setLineColor(Color.parseColor("#eeeeee"));
                container.setLineHeight(1);
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                lp.topMargin = lp.bottomMargin = lp.leftMargin = Util.dipToPixel(context, 16);
                tv.setLayoutParams(lp);
                tv.setTextSize(15);
                tv.setTextColor(Color.parseColor("#222222"));
                tv.setText(R.string.book_detail_related);
                container.addView(tv);

                GuessLikeView guessview = new GuessLikeView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                lp2.rightMargin = lp2.bottomMargin = lp2.leftMargin = Util.dipToPixel(context, 8);
                guessview.setLayoutParams(lp2);
                container.addView(guessview);
                TextView more = new TextView(context);
                more.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel(context, 50)));
                more.setBackgroundResource(R.drawable.online_btn_bg_selector);
                more.setGravity(Gravity.CENTER);
                more.setTextColor(Color.parseColor("#222222"));
                more.setTextSize(13);
                more.setText(R.string.book_detail_guess_like_next);
                container.addView(more);
                // The listener gets the GuessLikeView itself, so a tap can act on the list built
                // in the same row.
                more.setOnClickListener(new ChangeGuessLikeClickListener(this, guessview));
            }
            break;
            // The view is given the same 142dp both as its layout height and through setHeight.
            // The horizontal layout manager makes the preview strip scroll sideways.
            case TYPE_PREVIEW_LIST: {
                StoreHorRecycleView recycle = new StoreHorRecycleView(context);
                view = recycle;
                int preViewHeight = Util.dipToPixel(context, 142);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, preViewHeight));
                recycle.setHeight(preViewHeight);
                recycle.setPadding(0, Util.dipToPixel(context, 10), 0, 0);
                recycle.setLayoutManager(new ExceptionLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recycle.addItemDecoration(new StoreHomeItemDecoration());
            }
            break;
            // The empty frame reserves 337dp at the top of the list. On KitKat and later it adds
            // IMenu.MENU_HEAD_HEI to that height.
            case TYPE_PREVIEW_PLACEHOLDER: {
                FrameLayout placeholder = new FrameLayout(context);
                view = placeholder;
                int imgHeight = Util.dipToPixel(context, 337);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    imgHeight += IMenu.MENU_HEAD_HEI;
                }
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, imgHeight));
            }
            break;
            case TYPE_DESCRIPTION: {
                DescriptionTextView tv = new DescriptionTextView(context);
                view = tv;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                int padding = Util.dipToPixel(context, 16);
                view.setPadding(padding, padding, padding, Util.dipToPixel(context, 10));
                view.setBackgroundResource(R.drawable.online_btn_bg_selector);
                // The whole description block is clickable, and its listener receives only this
                // adapter.
                view.setOnClickListener(new DescriptionExpandListener(this));
            }
            break;
            // The scroll view's single child is the horizontal tag row, which bindItemView reads
            // as child 0 and refills.
            case TYPE_TAG_LIST: {
                ZYHorizontalScrollView scroll = new ZYHorizontalScrollView(context);
                view = scroll;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                scroll.setHorizontalScrollBarEnabled(false);
                scroll.setVerticalScrollBarEnabled(false);
                int padding = Util.dipToPixel(context, 16);
                scroll.setPadding(padding, 0, padding, 0);
                LinearLayout tagsContainer = new LinearLayout(context);
                tagsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tagsContainer.setOrientation(LinearLayout.HORIZONTAL);
                int margin = Util.dipToPixel(context, 5);
                tagsContainer.setPadding(0, margin, 0, margin);
                scroll.addView(tagsContainer);
            }
            break;
            case TYPE_TEXT_BUTTON: {
                TextView tv = new TextView(context);
                view = tv;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dipToPixel(context, 50)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#222222"));
                tv.setTextSize(13);
                tv.setBackgroundResource(R.drawable.online_btn_bg_selector);
                // This row gets no text here. bindItemView sets it from the entry value the first
                // time the view is empty.
                tv.setOnClickListener(new ReloadClickListener(this));
            }
            break;
            case TYPE_ALL_COMMENTS_BUTTON: {
                TextView tv = new TextView(context);
                view = tv;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dipToPixel(context, 50)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(13);
                tv.setTextColor(Color.parseColor("#222222"));
                tv.setText(R.string.book_detail_all_comment);
                tv.setBackgroundResource(R.drawable.online_btn_bg_selector);
                tv.setOnClickListener(new AllCommentsClickListener(this));
            }
            break;
            // The title has weight 1 and takes the free width, which pushes the comment button to
            // the right edge.
            case TYPE_HOT_COMMENT_HEADER: {
                LinearLayout container = new LinearLayout(context);
                view = container;
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                int padding = Util.dipToPixel(context, 16);
                container.setPadding(padding, padding, 0, Util.dipToPixel(context, 10));
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.setGravity(Gravity.CENTER_VERTICAL);
                TextView title = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                title.setLayoutParams(lp);
                title.setTextSize(15);
                title.setTextColor(Color.parseColor("#222222"));
                title.setText(R.string.book_detail_hot_comment);
                container.addView(title);
                TextView sendBtn = new TextView(context);
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = Util.dipToPixel(context, 10);
                sendBtn.setLayoutParams(lp);
                padding = Util.dipToPixel(context, 3);
                int padding2 = Util.dipToPixel(context, 6);
                sendBtn.setPadding(padding2, padding, padding2, padding);
                sendBtn.setTextColor(Color.parseColor("#999999"));
                sendBtn.setTextSize(12);
                sendBtn.setText(R.string.book_detail_comment);
                sendBtn.setBackgroundResource(R.drawable.online_btn_bg_selector);
                container.addView(sendBtn);
                sendBtn.setOnClickListener(new SendCommentClickListener(this));
            }
            break;
        }
        // Logs how long building took, measured from the start time taken before the switch,
        // tagged with the view type.
        LOG.I("testCommentAdapter", "createViewHolder time=" + (System.currentTimeMillis() - start) + " viewType=" + viewType);
        return new CommentViewHolder(view);
    }

    public void bindItemView(CommentViewHolder holder, int position) {
        // The value is fetched before the switch, and each case casts it to the type its row
        // expects. A mismatched value fails with a ClassCastException.
        Object value = items.get(position).value;
        long start = System.currentTimeMillis();

        switch (getItemViewType(position)) {
            // For comment and reply rows, the next entry's StoreItem, when present, is passed on
            // so the row can choose its separator style. A null value skips binding and the timing
            // log.
            case TYPE_COMMENT: {
                BottomLineLinearLayout layout = (BottomLineLinearLayout) holder.itemView;
                StoreItem item = (StoreItem) value;
                if (item == null) {
                    return;
                }
                StoreItem lastItem = null;
                if ((position + 1 < items.size()) && items.get(position + 1).value instanceof StoreItem) {
                    lastItem = (StoreItem) items.get(position + 1).value;
                }
                bindCommentView(layout, item, lastItem);
            }
            break;
            case TYPE_COMMENT_REPLY: {
                BottomLineLinearLayout layout = (BottomLineLinearLayout) holder.itemView;
                StoreItem item = (StoreItem) value;
                if (item == null) {
                    return;
                }
                StoreItem lastItem = null;
                if ((position + 1 < items.size()) && items.get(position + 1).value instanceof StoreItem) {
                    lastItem = (StoreItem) items.get(position + 1).value;
                }
                bindReplyView(layout, item, lastItem);
            }
            break;
            // Walks back from the row above through consecutive StoreItem entries until it finds
            // one of type 0 and takes its comment. The walk stops at the first entry that is not a
            // StoreItem, and then the tag stays null. For example, with [comment type 0, reply,
            // reply, more-replies], the walk passes both replies and tags the row with the
            // comment.
            case TYPE_MORE_REPLIES: {
                if (value == null) {
                    return;
                }
                CommentBean commentBean = null;
                for (int i = position - 1; i >= 0; i--) {
                    Object valueItem = items.get(i).value;
                    if (valueItem instanceof StoreItem) {
                        StoreItem item = (StoreItem) valueItem;
                        if (item.type == 0) {
                            commentBean = item.comment;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                ((TextView) holder.itemView.findViewById(R.id.more_reply_text)).setTag(commentBean);
            }
            break;
            // The text is written only while the view is empty. A recycled view that already shows
            // text keeps it, even when this entry's value differs.
            case TYPE_TEXT_BUTTON: {
                if (value == null) {
                    return;
                }
                TextView tv = (TextView) holder.itemView;
                if (!TextUtils.isEmpty(tv.getText().toString())) {
                    break;
                }
                tv.setText((String) value);
            }
            break;
            case TYPE_VOLUMES: {
                if (value == null) {
                    return;
                }
                BookKrVolumesBean volumesBean = (BookKrVolumesBean) value;
                ViewGroup root = (ViewGroup) holder.itemView;
                // Path is root, then child 1 (the scroll view), then that view's child 0 (the
                // horizontal row), matching the order used when the row was built.
                LinearLayout volumesContainer = (LinearLayout) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
                TextView moreButton = (TextView) ((ViewGroup) (holder.itemView)).getChildAt(2);
                // The volumes are added only when the row has no books yet, so rebinding does not
                // stack a second set.
                if (volumesContainer.getChildCount() == 0) {
                    bindVolumes(volumesContainer, moreButton, volumesBean.bookVolumesList, volumesBean.hasMore);
                }
            }
            break;
            // The tag list is a raw-cast List from the entry value. A null list leaves the row
            // unchanged.
            case TYPE_TAG_LIST: {
                ViewGroup root = (ViewGroup) holder.itemView;
                LinearLayout tagsContainer = (LinearLayout) root.getChildAt(0);
                List<BookDetailTagBean> list = (List<BookDetailTagBean>) (items.get(position).value);
                if (list == null) {
                    break;
                }
                int tagsCount = tagsContainer.getChildCount();
                // Rebuilds only when the number of tag views differs from the list size. A list of
                // equal length but different tags keeps the old views.
                if (tagsCount == list.size()) {
                    break;
                }
                tagsContainer.removeAllViews();
                int padding = Util.dipToPixel(IreaderApplication.getInstance(), 10);
                int paddingV = Util.dipToPixel(IreaderApplication.getInstance(), 5);
                int margin = Util.dipToPixel(IreaderApplication.getInstance(), 8);
                Resources resources = IreaderApplication.getInstance().getResources();
                int textColor = resources.getColor(R.color.book_detail_text_999999);

                // Each tag becomes a padded text view with an 8dp right margin, and its own
                // listener holds that tag's bean.
                for (BookDetailTagBean b : list) {
                    TextView tagView = new TextView(IreaderApplication.getInstance());
                    tagView.setTextSize(12);
                    tagView.setTextColor(textColor);
                    tagView.setPadding(padding, paddingV, padding, paddingV);
                    tagView.setBackgroundResource(R.drawable.book_detail_tag_bg);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = margin;
                    tagView.setText(b.name);
                    tagView.setOnClickListener(new BookTagClickListener(this, b));
                    tagsContainer.addView(tagView, lp);
                }
            }
            break;
            // The list is handed to the GuessLikeView only while the view holds no data, so later
            // binds leave its current contents alone.
            case TYPE_RELATED_HEADER: {
                if (value == null) {
                    return;
                }
                ArrayList<BookDetailBean> bookList = ((ArrayList<BookDetailBean>) value);

                ViewGroup root = (ViewGroup) holder.itemView;
                View more = root.getChildAt(2);
                GuessLikeView view = (GuessLikeView) ((ViewGroup) holder.itemView).getChildAt(1);
                // The parent book id is refreshed on every bind, even when the data is already
                // set.
                view.setParentBookId(presenter.getBookId());
                if (view.getData() == null || view.getData().size() == 0) {
                    // The more button appears only when there are over three books. With three it
                    // is hidden, and with four it shows.
                    if (bookList.size() <= 3) {
                        more.setVisibility(View.GONE);
                    } else {
                        more.setVisibility(View.VISIBLE);
                    }
                    view.setData(bookList);
                }
            }
            break;
            case TYPE_DESCRIPTION: {
                DescriptionTextView tv = (DescriptionTextView) holder.itemView;
                // The description text is set once, while the view is still empty.
                if (tv.isTextEmpty()) {
                    tv.setText((String) items.get(position).value);
                }
            }
            break;
            case TYPE_PREVIEW_LIST: {
                StoreHorRecycleView previewView = (StoreHorRecycleView) holder.itemView;
                // The inner adapter is created once per view from the book's preview list and is
                // not replaced on later binds.
                if (previewView.getAdapter() == null) {
                    previewView.setAdapter(new BookDetailAdapter(presenter, ((BookDetailBean) (items.get(position).value)).mPreviews));
                }
            }
            break;
            // Skips all work when the row already shows the same string. When it sets new text, it
            // uses one color resource when that text equals the no-comment string and another
            // color resource otherwise.
            case TYPE_ALL_COMMENTS_BUTTON: {
                TextView tv = (TextView) holder.itemView;
                if (value == null) {
                    return;
                }
                String text = (String) value;
                if (text.equals(tv.getText().toString())) {
                    break;
                }
                tv.setText(text);
                if (text.equals(IreaderApplication.getInstance().getString(R.string.book_detail_no_comment))) {
                    tv.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.book_detail_text_999999));
                } else {
                    tv.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.read_setting_toplayout));
                }
            }
            break;
            // All five footer types share the same binding: the string value is written only while
            // the view's text is empty.
            case TYPE_FOOTER_TEXT_18:
            case TYPE_FOOTER_TEXT_17:
            case TYPE_FOOTER_TEXT_16:
            case TYPE_FOOTER_TEXT_15:
            case TYPE_FOOTER_TEXT_19: {
                if (value == null) {
                    return;
                }
                String text = (String) value;
                TextView tv = (TextView) holder.itemView;
                if (!TextUtils.isEmpty(((TextView) holder.itemView).getText().toString())) {
                    break;
                }
                tv.setText(text);
            }
            break;
        }
        // Logs bind time for the position's view type. A case that returns early skips this line.
        LOG.I("testCommentAdapter", "onBindViewHolder time=" + (System.currentTimeMillis() - start) + " viewType=" + getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Holds only the row's root view. Child views are looked up again on each bind by id or by
     * index.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Fills a comment row and records the bound item as the layout's tag. The deleted-flag
     * handling runs before the tag check, so a row already bound to the same item still switches
     * to the deleted text and hides its delete button. The full rebind is skipped while the tag is
     * the same instance.
     */
    private void bindCommentView(final BottomLineLinearLayout layout, StoreItem item, StoreItem lastItem) {
        final CommentBean commentBean = item.comment;
        if (commentBean.mIsBookDetailDeleted) {
            TextView contentView = (TextView) layout.findViewById(R.id.comment_text);
            contentView.setText(R.string.comment_is_deleted_text);
            layout.findViewById(R.id.comment_delete).setVisibility(View.GONE);
        }
        if (layout.getTag() == item) {
            return;
        }
        LOG.I("testCommentAdapter", "updateCommentItemView");
        layout.setTag(item);
        // The bottom line is drawn only when the next entry is another type-0 StoreItem. When no
        // next StoreItem exists, or the next one is of another type, the line is off.
        if (lastItem != null && lastItem.type == 0) {
            layout.setLineEnable(true);
        } else {
            layout.setLineEnable(false);
        }
        final VipAvatarCircleImageView imageView = (VipAvatarCircleImageView) layout.findViewById(R.id.comment_icon);
        TextView userNameText = (TextView) layout.findViewById(R.id.comment_user_name);
        TextView commentStatusText = (TextView) layout.findViewById(R.id.comment_status);
        TextView commentText = (TextView) layout.findViewById(R.id.comment_text);
        TextView commentAgreeText = (TextView) layout.findViewById(R.id.comment_zan);
        RatingBar commentRatingBar = (RatingBar) layout.findViewById(R.id.comment_ratingbar);
        TextView commentDeleteText = (TextView) layout.findViewById(R.id.comment_delete);
        AgreeView agreeImage = (AgreeView) layout.findViewById(R.id.comment_agreeview);
        // Listeners are rebuilt on each full bind, so they always hold this row's current
        // CommentBean and views.
        agreeImage.setOnClickListener(new CommentAgreeClickListener(this, agreeImage, commentAgreeText, commentBean));
        ((TextView) layout.findViewById(R.id.comment_reply_text)).setText(String.valueOf(commentBean.mReplyAll));
        LinearLayout replyLayout = (LinearLayout) layout.findViewById(R.id.comment_reply);
        replyLayout.setOnClickListener(new CommentReplyClickListener(this, commentBean));
        // The delete button shows only for a comment that is not deleted and whose nickname equals
        // the current account's user name. A null nickname hides it.
        if (commentBean.mIsBookDetailDeleted || commentBean.isDeleted() || commentBean.getUserNick() == null || !commentBean.getUserNick().equals(Account.getInstance().getUserName())) {
            commentDeleteText.setVisibility(View.GONE);
        } else {
            commentDeleteText.setVisibility(View.VISIBLE);
            commentDeleteText.setOnClickListener(new CommentClickListener(this, commentBean));
        }
        // Falls back to the user name when the nickname is null or empty.
        userNameText.setText(TextUtils.isEmpty(commentBean.getUserNick()) ? commentBean.getUserName() : commentBean.getUserNick());
        commentStatusText.setText(Util.getMD(commentBean.mCreateTime));
        // A deleted comment shows the deleted-comment string in place of its content, whichever of
        // the two deleted checks is true.
        commentText.setText((commentBean.mIsBookDetailDeleted || commentBean.isDeleted()) ? IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text) : commentBean.mContent);
        commentAgreeText.setText(String.valueOf(commentBean.mAgree));
        commentRatingBar.setRating(commentBean.mVote);
        imageView.setVip(commentBean.isVip());
        // The avatar URL is turned into a cache key, which is stored as the image view's tag and
        // passed to the listener with the view. With no avatar, the tag is cleared to null.
        if (!TextUtils.isEmpty(commentBean.getUserAvatar())) {
            String key = FileDownloadConfig.getDownloadFullIconPathHashCode(commentBean.getUserAvatar());
            imageView.setTag(key);
            VolleyLoader.getInstance().get(commentBean.getUserAvatar(), key, new AvatarImageListener3(this, key, imageView));
        } else {
            imageView.setTag(null);
        }
    }

    /**
     * Fills a reply row. As in bindCommentView, a deleted reply has its text and delete button
     * updated before the tag check, so even a view that skips the full rebind shows the deleted
     * state.
     */
    private void bindReplyView(final View layout, StoreItem item, StoreItem lastItem) {
        final ReplyComment reply = item.reply;
        if (reply.deleted) {
            TextView commentReplyText = (TextView) layout.findViewById(R.id.reply_content_text);
            // A null parentId, or one equal to source, selects the single-name format. Any other
            // value selects the format that also names the replied-to user.
            String content = reply.parentId == null || reply.parentId.equals(reply.source) ?
                    String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_name), htmlEncode(reply.nick), IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text))
                    : String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_other_name), htmlEncode(reply.nick), htmlEncode(reply.repliedNick), IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text));
            commentReplyText.setText(Html.fromHtml(content));
            layout.findViewById(R.id.comment_reply_delete).setVisibility(View.GONE);
        }
        // The tag holds the last bound item, so rebinding the same instance stops here.
        if (layout.getTag() == item) {
            return;
        }
        LOG.I("testCommentAdapter", "updateCommentReplyItemView");
        layout.setTag(item);
        final BottomLineLinearLayout container = (BottomLineLinearLayout) layout.findViewById(R.id.reply_comment_root_layout);
        TextView commentReplyText = (TextView) layout.findViewById(R.id.reply_content_text);
        ImageView deleteView = (ImageView) layout.findViewById(R.id.comment_reply_delete);

        // When the next StoreItem has a type other than 0, the line is inset by linePaddingPx and
        // the bottom padding is removed. When no next StoreItem exists or it has type 0, the line
        // runs full width and the row gets bottomPaddingPx at the bottom.
        if (lastItem != null && lastItem.type != 0) {
            container.setLinePaddingRight(linePaddingPx);
            // Padding is changed only when the current bottom padding differs, so repeated binds
            // of the same layout do not reset it.
            if (container.getPaddingBottom() != 0) {
                container.setPadding(0, 0, 0, 0);
            }
        } else {
            container.setLinePaddingRight(0);
            if (container.getPaddingBottom() != bottomPaddingPx) {
                container.setPadding(0, 0, 0, bottomPaddingPx);
            }
        }
        // The delete icon shows only for a reply that is neither deleted nor a delete action and
        // whose userName equals the account's user name. A null userName hides it.
        if (reply.deleted || reply.isDeleteAction() || reply.userName == null || !reply.userName.equals(Account.getInstance().getUserName())) {
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new RelatedBookClickListener(this, reply));
        }
        // Nicknames and content are HTML-encoded before being placed into the format strings, so
        // markup typed by users is shown as text when Html.fromHtml parses the result.
        String content = reply.parentId == null || reply.parentId.equals(reply.source) ?
                String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_name), htmlEncode(reply.nick), (reply.deleted || reply.isDeleteAction()) ? IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text) : htmlEncode(reply.content))
                : String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_other_name), htmlEncode(reply.nick), htmlEncode(reply.repliedNick), (reply.deleted || reply.isDeleteAction()) ? IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text) : htmlEncode(reply.content));
        commentReplyText.setText(Html.fromHtml(content));
    }

    /**
     * Passes null through unchanged and escapes HTML special characters otherwise.
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Adds up to three book cells to the volumes row and shows or hides the more button by the
     * hasMore flag. Cells are framed views with a shared foreground and a click listener, and each
     * frame's tag holds its book bean.
     */
    private void bindVolumes(LinearLayout volumesContainer, View moreButton, List<BookDetailBean> bookDetailBeans, boolean hashMore) {
        Context context = presenter.getContext();
        int itemWidth = IreaderApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.width_store_item);
        int startPadding = Util.dipToPixel(IreaderApplication.getInstance(), 15);//左右侧15dp边距
        int space = Util.dipToPixel(IreaderApplication.getInstance(), 10);
        // Gap between cells is half the width left after three item widths and two edge paddings.
        // At density 3 with a 1080px display, 270px items, a 45px edge and a 30px minimum, that
        // gives 1080 - 810 - 90 = 180, so the gap is 90. When the leftover is below twice the
        // minimum, the minimum is used instead.
        int measureWidth = DeviceInfor.DisplayWidth() - itemWidth * 3 - startPadding * 2;
        space = measureWidth < space * 2 ? space : measureWidth / 2;
        // At most three books are shown. Any more are left to the more button.
        int maxItemCount = 3;
        for (int i = 0; i < bookDetailBeans.size() && i < maxItemCount; i++) {
            BookDetailBean bean = bookDetailBeans.get(i);
            StoreItemView child = new StoreItemView(context);
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setForeground(context.getResources().getDrawable(R.drawable.bg_store_common_item));
            frameLayout.setAddStatesFromChildren(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(child.getItemWidth(), child.getItemHeight());
            // The first cell gets the edge padding on its left and later cells get the computed
            // gap. The last cell, whether it is the last book or the third, also gets the edge
            // padding on its right.
            if (i == 0) {
                lp.leftMargin = startPadding;
            } else {
                lp.leftMargin = space;
            }
            if (i == bookDetailBeans.size() - 1 || i == maxItemCount - 1) {
                lp.rightMargin = startPadding;
            }
            frameLayout.setLayoutParams(lp);
            frameLayout.setTag(bean);
            frameLayout.setOnClickListener(new BookDownloadClickListener(this));
            frameLayout.addView(child, new FrameLayout.LayoutParams(child.getItemWidth(), child.getItemHeight()));
            child.setBookName(bean.mName);
            child.setAuthor(bean.mAuthor);
            // The cover URL is hashed into the cache key used both for the cache lookup and for
            // the async request.
            String coverUrl = FileDownloadConfig.getDownloadFullIconPathHashCode(bean.mCover);
            Bitmap cacheBitmap = VolleyLoader.getInstance().getCachedBitmap(coverUrl);
            child.setTag(R.id.store_volley_image_tag, bean.mCover);
            // A missing or recycled cached bitmap triggers a fresh load through the listener. A
            // usable cached bitmap is set at once, without animation.
            if (cacheBitmap == null || cacheBitmap.isRecycled()) {
                child.initPaint();
                child.setTag(R.id.store_volley_image_tag, bean.mCover);
                child.setKrForbid(bean.mIsKrForbid);
                VolleyLoader.getInstance().get(bean.mCover, coverUrl, new StoreCoverImageListener(this, child, coverUrl));
            } else {
                child.setCoverNoAnimation(cacheBitmap);
            }
            volumesContainer.addView(frameLayout);
        }
        // The more button's listener is attached only when it is made visible.
        if (hashMore) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new MoreBooksClickListener(this));
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }



}
