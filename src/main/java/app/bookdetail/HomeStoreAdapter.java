/*
 * Shows a store channel page as one vertical list: each BaseStoreItem's mStyle string picks a view
 * type, createHolder builds a view for that type, and bindHolder fills it with data and click
 * listeners. setItems replaces the list, gathers the "active_time" items, starts the countdown
 * timer and sends a DiffUtil result to the list. Horizontal rows each carry a nested adapter that
 * is made once per holder and given new data on every bind. Images come from the Volley cache when
 * present and otherwise load in the background. The fragment callback is held through a
 * WeakReference.
 */
package app.bookdetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.vip.view.VipAvatarCircleImageView;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.StoreBannerItem;
import com.torbedor.iReader.nativeBookStore.model.BannerSection;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.BookGroup;
import com.torbedor.iReader.nativeBookStore.model.BookSection;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.CommentItem;
import com.torbedor.iReader.nativeBookStore.model.FormSection;
import com.torbedor.iReader.nativeBookStore.model.ItemGroup;
import com.torbedor.iReader.nativeBookStore.model.ItemSection;
import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.RankedItem;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.SectionHeader;
import com.torbedor.iReader.nativeBookStore.model.StoreLinkItem;
import com.torbedor.iReader.nativeBookStore.model.TimedItem;
import com.torbedor.iReader.nativeBookStore.model.TitledItem;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.nativeBookStore.ui.view.ActiveCountDownView;
import com.torbedor.iReader.nativeBookStore.ui.view.AgreeView;
import com.torbedor.iReader.nativeBookStore.ui.view.BannerLayout;
import com.torbedor.iReader.nativeBookStore.ui.view.BottomLineLinearLayout;
import com.torbedor.iReader.nativeBookStore.ui.view.CenterTextImageView;
import com.torbedor.iReader.nativeBookStore.ui.view.CommonItemView;
import com.torbedor.iReader.nativeBookStore.ui.view.StoreHorRecycleView;
import com.torbedor.iReader.nativeBookStore.ui.view.TriangleImageView;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.iReader.widget.ImageBlurUtil;

import app.bookstore.BookPathUtil;
import app.bookstore.ImageLoaderHelper;
import app.bookstore.IntervalTimer;
import app.bookdetail2.ChannelFragment;
import app.ui.decoration.StoreHomeItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds on DownloadListAdapter, which receives the handler in the constructor and supplies
 * setupDownloadView for book rows. The int constants below link getItemViewType, createHolder and
 * bindHolder. A new style needs a matching case in all three, or it falls back to the bar layout.
 */
public class HomeStoreAdapter extends DownloadListAdapter {

    /*
     * viewHolder type
     * */
    public final static int TYPE_BAR = 0;
    public final static int TYPE_HORIZON = 1;
    public final static int TYPE_SINGLE = 2;
    public final static int TYPE_BANNER = 3;
    public final static int TYPE_HORIZON_DISCOUNT = 4;

    /**
     * 封装的自定义item
     */
    public final static int TYPE_CUSTOM_IMAGE = 5;
    public final static int TYPE_CUSTOM_TXT = 6;
    public final static int TYPE_TITLE_BAR_IMAGE = 7;
    public final static int TYPE_TEXT = 8;
    public final static int TYPE_SMALL_AD = 9;
    public final static int TYPE_VIP = 10;

    /**
     * Types 11 to 15 make up a comment block: a header, one row per comment, its replies, a row
     * that pages more replies, and a footer. The comment and reply rows look at the next item's
     * style to choose their spacing.
     */
    public final static int TYPE_COMMENT_HEADER = 11;
    public final static int TYPE_COMMENT_ITEM = 12;
    public final static int TYPE_REPLY = 13;
    public final static int TYPE_MORE_REPLY = 14;
    public final static int TYPE_COMMENT_BOTTOM = 15;
    /**
     * Types 16 to 22 are picture and text rows. Their size, padding and font are fixed when the
     * holder is created, and bind only sets the text or image and the click listener.
     */
    public final static int TYPE_IMAGE_TEXT = 16;
    public final static int TYPE_MUL_TEXT_IMAGE = 17;
    public final static int TYPE_SUBJECT_H1 = 18;
    public final static int TYPE_SUBJECT_H2 = 19;
    public final static int TYPE_SUBJECT_CONTENT = 20;
    public final static int TYPE_SUBJECT_IMAGE = 21;
    public final static int TYPE_SUBJECT_TITLE_IMAGE = 22;
    public final static int TYPE_LABEL = 23;
    public final static int TYPE_ACTIVE_TIME = 24;
    public final static int TYPE_CUSTOM_PD = 25;

    /**
     * Held weakly so the adapter does not keep the fragment reachable. Every use must check get()
     * for null, as the VIP case in createHolder does.
     */
    WeakReference<ChannelFragment> mCallbackRef;

    /**
     * Every holder comes from createHolder, which only returns CommonViewHolder instances, so this
     * cast holds for all rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private FragmentActivity mActivity;
    /**
     * Set only through setItems and null until the first call, when getItemCount returns 0 and
     * isEmpty2 returns true. getItemViewType and bindHolder index it directly, so a position must
     * fall within the list that was last set.
     */
    List<BaseStoreItem> mItems; //数据列表
    Handler mHandler;
    /**
     * Passed to nested adapters and to most click listeners on every bind. The constructor
     * replaces this empty default.
     */
    public String mChannelId = "";
    /**
     * These pixel sizes are converted once, at construction, through the application context. The
     * comment and reply rows below compare padding against them, so they must stay in the same
     * unit that setPadding uses.
     */
    private int mTitleBarHeight = Util.dipToPixel(IreaderApplication.getInstance(), 54);
    private int mReplyLinePaddingRight = Util.dipToPixel(IreaderApplication.getInstance(), 16);
    /**
     * The bottom padding depends on the row's neighbour. mCommentPaddingBottom goes under a reply
     * that is not followed by another reply row, mItemPaddingBottom under a comment with no reply
     * after it, and mReplyPaddingBottom under a comment that is followed by a reply.
     */
    private int mCommentPaddingBottom = Util.dipToPixel(IreaderApplication.getInstance(), 15);
    private int mItemPaddingBottom = Util.dipToPixel(IreaderApplication.getInstance(), 9);
    private int mReplyPaddingBottom = Util.dipToPixel(IreaderApplication.getInstance(), 5);
    /**
     * Fixed at construction and passed to HomeBookAdapter and DiscountBookAdapter on every bind of
     * their rows.
     */
    boolean mIsFirstLoad;
    /**
     * setItems rebuilds this list, and bindActiveTime adds any bound item that is missing. The
     * field is package-visible, and the countdown task below is built with this adapter.
     */
    List<TimedItem> mActiveTimeItems = new ArrayList<>();

    /**
     * The list that was current before the last setItems call. Only refreshDiff reads it, as the
     * old side of the diff.
     */
    private List<BaseStoreItem> mOldItems;

    /**
     * Built once with this adapter, Long.MAX_VALUE and 1000. setItems calls start() for every new
     * list, and the only pause is in stopCountDown.
     */
    private IntervalTimer mCountDownTimer
            = new CountdownTimerTask(this, Long.MAX_VALUE, 1000);

    /**
     * Clears the previous reference before wrapping the new fragment. Passing null leaves a
     * reference whose get() returns null, and the VIP branch checks for that.
     */
    public void setCallback(ChannelFragment callback) {
        if (mCallbackRef != null) {
            mCallbackRef.clear();
        }

        mCallbackRef = new WeakReference<ChannelFragment>(callback);
    }

    /**
     * Afterwards mCallbackRef is null, so creating a VIP holder no longer reaches any fragment.
     */
    public void clearCallback() {
        if (mCallbackRef != null) {
            mCallbackRef.clear();
            mCallbackRef = null;
        }
    }

    /**
     * The handler is given both to the superclass and to mHandler, which the nested book adapters
     * receive. mItems stays null until setItems is called.
     */
    public HomeStoreAdapter(FragmentActivity activity, Handler handler, String channelId,
                            boolean isFirstLoad) {
        super(handler);
        this.mActivity = activity;
        this.mHandler = handler;
        this.mChannelId = channelId;
        this.mIsFirstLoad = isFirstLoad;
    }

    /**
     * Makes one view per viewType. Rows that host a horizontal list create their nested adapter
     * here, once per holder, and bindHolder only hands them data. Some views are created without
     * layout params, such as the banner, the custom text and the title image, and bindHolder adds
     * those params on the first bind. A view inflated with a null root loses the root's XML
     * params, which is why several cases set RecyclerView.LayoutParams explicitly.
     */
    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;
        View view;
        CommonViewHolder holder = null;
        switch (viewType) {
            case TYPE_BAR:
                // Inflating with parent and attachToRoot false keeps the XML layout params and
                // leaves attaching the view to RecyclerView.
                ViewGroup layout = (ViewGroup) mActivity.getLayoutInflater().inflate(
                        R.layout.store_item_type_bar_layout, parent, false
                );

                holder = CommonViewHolder.create(mActivity, layout);
                break;
            case TYPE_SINGLE:
            case TYPE_TEXT:
                itemView = new CommonItemView(mActivity);
                itemView.setBackgroundResource(R.drawable.bg_store_common_item); //选中效果
                holder = CommonViewHolder.create(mActivity, itemView);
                break;
            case TYPE_HORIZON:
                StoreHorRecycleView horizonView = new StoreHorRecycleView(mActivity);
                // The row height comes from a dimen because the horizontal list needs a fixed
                // height. The item decoration spaces the books apart, and the nested
                // HomeBookAdapter receives the shared handler.
                horizonView.setHeight((int) mActivity.getResources().getDimension(R.dimen.store_recycle_hor_book_height));

                horizonView.setLayoutManager(new ExceptionLinearLayoutManager(mActivity,
                        LinearLayoutManager.HORIZONTAL, false));
                horizonView.addItemDecoration(new StoreHomeItemDecoration());
                horizonView.setAdapter(new HomeBookAdapter(mActivity, mHandler));
                // The content description is set only when the AppConfig flag is on. The discount
                // list below uses the same label.
                if (AppConfig.contentDescEnabled) {
                    Util.setContentDesc(horizonView, "bangdan_list");
                }
                holder = CommonViewHolder.create(mActivity, horizonView);
                break;
            case TYPE_HORIZON_DISCOUNT:
                StoreHorRecycleView discountView = new StoreHorRecycleView(mActivity);
                discountView.setHeight((int) mActivity.getResources().getDimension(R.dimen.store_recycle_hor_discount_height));
                discountView.setLayoutManager(new ExceptionLinearLayoutManager(mActivity,
                        LinearLayoutManager.HORIZONTAL, false));
                discountView.addItemDecoration(new StoreHomeItemDecoration());
                discountView.setAdapter(new DiscountBookAdapter(mActivity, mHandler));
                if (AppConfig.contentDescEnabled) {
                    Util.setContentDesc(discountView, "bangdan_list");
                }
                holder = CommonViewHolder.create(mActivity, discountView);
                break;
            case TYPE_BANNER:
                BannerLayout bannerLayout = new BannerLayout(mActivity);
                holder = CommonViewHolder.create(mActivity, bannerLayout);
                break;
            case TYPE_CUSTOM_IMAGE:
                ImageView customImageView = new ImageView(mActivity);
                customImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                customImageView.setPadding(0, 0, 0, (int) mActivity.getResources().getDimension(R.dimen.store_image_padding));
                // A newly built ImageView has no layout params, so this branch runs at creation
                // and gives the row full width and the store_image_height height.
                if (customImageView.getLayoutParams() == null) {
                    customImageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            (int) mActivity.getResources().getDimension(R.dimen.store_image_height)));
                }
                holder = CommonViewHolder.create(mActivity, customImageView);
                break;
            case TYPE_CUSTOM_TXT:
                TextView customTxtView = new TextView(mActivity);
                holder = CommonViewHolder.create(mActivity, customTxtView);
                break;
            case TYPE_TITLE_BAR_IMAGE:
                // Uses the same bottom padding as the custom image, but the layout params are left
                // for bindHolder, which adds them on the first bind.
                ImageView titleImageView = new TriangleImageView(mActivity);
                titleImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                titleImageView.setPadding(0, 0, 0, (int) mActivity.getResources().getDimension(R.dimen.store_image_padding));
                holder = CommonViewHolder.create(mActivity, titleImageView);
                break;
            case TYPE_SMALL_AD:
                // The small ad row is a horizontal list fed by AdImageAdapter. Unlike the book
                // lists, it gets no handler and no content description.
                StoreHorRecycleView adView = new StoreHorRecycleView(mActivity);
                adView.setHeight((int) mActivity.getResources().getDimension(R.dimen.store_small_ad_height));
                adView.setLayoutManager(new ExceptionLinearLayoutManager(mActivity,
                        LinearLayoutManager.HORIZONTAL, false));
                adView.addItemDecoration(new StoreHomeItemDecoration());
                adView.setAdapter(new AdImageAdapter(mActivity));
                holder = CommonViewHolder.create(mActivity, adView);
                break;
            case TYPE_VIP:
                // Creating a VIP holder turns auto refresh on in the fragment, if the fragment is
                // still alive. This happens once per created holder, not on every bind.
                if(mCallbackRef!= null && mCallbackRef.get() != null){
                    mCallbackRef.get().setAutoRefreshEnabled(true);
                }
                // The root is null here, so the layout's own params are dropped and explicit
                // full-width params with a 65dp height are set. The comment, reply and more-reply
                // rows below do the same with a wrap-content height.
                view = mActivity.getLayoutInflater().inflate(R.layout.store_vip_item,
                        null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        Util.dipToPixel(mActivity, 65)));
                holder = CommonViewHolder.create(mActivity, view);
                break;
            case TYPE_COMMENT_HEADER:
                // No params are set for the header, so the RecyclerView supplies its layout
                // manager's defaults when the view is added.
                view = mActivity.getLayoutInflater().inflate(R.layout.store_channel_comment_header,
                        null);
                holder = CommonViewHolder.create(mActivity, view);
                break;
            case TYPE_COMMENT_ITEM:
                view = mActivity.getLayoutInflater().inflate(R.layout.book_detail_comment_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = CommonViewHolder.create(mActivity, view);
                break;
            case TYPE_REPLY:
                view = mActivity.getLayoutInflater().inflate(
                        R.layout.book_detail_comment_reply_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = CommonViewHolder.create(mActivity, view);
                break;
            case TYPE_MORE_REPLY:
                view = mActivity.getLayoutInflater().inflate(
                        R.layout.book_detail_comment_more_reply_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = CommonViewHolder.create(mActivity, view);
                break;
            case TYPE_COMMENT_BOTTOM:
                view = mActivity.getLayoutInflater().inflate(R.layout.store_channel_comment_bottom, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dipToPixel(
                        mActivity, 50)));
                holder = CommonViewHolder.create(mActivity, view);
                break;
            case TYPE_IMAGE_TEXT:
                CenterTextImageView centerTextImageView = new CenterTextImageView(mActivity);
                centerTextImageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        (int) mActivity.getResources().getDimension(R.dimen.store_image_height)));
                holder = CommonViewHolder.create(mActivity, centerTextImageView);
                break;
            case TYPE_MUL_TEXT_IMAGE:
                StoreHorRecycleView mulTextImageView = new StoreHorRecycleView(mActivity);
                mulTextImageView.setHeight((int) mActivity.getResources().getDimension(R.dimen.store_mul_text_image_height));
                mulTextImageView.setLayoutManager(new ExceptionLinearLayoutManager(mActivity,
                        LinearLayoutManager.HORIZONTAL, false));
                mulTextImageView.addItemDecoration(new StoreHomeItemDecoration());
                mulTextImageView.setAdapter(new TextImageAdapter(mActivity));
                holder = CommonViewHolder.create(mActivity, mulTextImageView);
                break;
            case TYPE_SUBJECT_H1: {
                TextView textView = new TextView(mActivity);
                // H1 is 18sp and bold, H2 keeps the default size but is bold, and content rows are
                // regular. All three add the line-spacing dimen in pixels, with a multiplier of 1.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.getPaint().setFakeBoldText(true);
                textView.setPadding(
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_text_padding_left),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_h1_padding_top),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_text_padding_left),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_padding));
                textView.setLineSpacing(mActivity.getResources()
                        .getDimensionPixelSize(R.dimen.store_subject_line_spacing), 1);
                holder = CommonViewHolder.create(mActivity, textView);
                break;
            }
            case TYPE_SUBJECT_H2: {
                TextView textView = new TextView(mActivity);
                textView.getPaint().setFakeBoldText(true);
                textView.setPadding(
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_text_padding_left),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_h2_padding_top),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_text_padding_left),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_h2_padding_bottom));
                textView.setLineSpacing(mActivity.getResources()
                        .getDimensionPixelSize(R.dimen.store_subject_line_spacing), 1);
                holder = CommonViewHolder.create(mActivity, textView);
                break;
            }
            case TYPE_SUBJECT_CONTENT: {
                TextView textView = new TextView(mActivity);
                textView.setPadding(
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_text_padding_left),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_padding),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_text_padding_left),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.store_subject_padding));
                textView.setLineSpacing(mActivity.getResources()
                        .getDimensionPixelSize(R.dimen.store_subject_line_spacing), 1);

                holder = CommonViewHolder.create(mActivity, textView);
                break;
            }
            case TYPE_SUBJECT_IMAGE: {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RecyclerView.LayoutParams params =
                        new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                (int) mActivity.getResources().getDimension(R.dimen.store_subject_image_height));
                // The 15dp side padding insets the picture, and FIT_XY stretches it into the
                // padded box at a fixed height.
                imageView.setPadding(Util.dipToPixel(mActivity, 15), 0, Util.dipToPixel(mActivity, 15), 0);
                imageView.setLayoutParams(params);
                holder = CommonViewHolder.create(mActivity, imageView);
                break;
            }
            case TYPE_SUBJECT_TITLE_IMAGE: {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        (int) mActivity.getResources().getDimension(R.dimen.store_subject_title_height)));
                holder = CommonViewHolder.create(mActivity, imageView);
                break;
            }
            case TYPE_LABEL:
                View labelView = mActivity.getLayoutInflater().inflate(R.layout.store_label_layout, null);
                holder = CommonViewHolder.create(mActivity, labelView);
                break;
            case TYPE_ACTIVE_TIME:
                // The countdown width is set once, while the holder is being created.
                holder = createActiveTimeHolder(parent);
                break;
            case TYPE_CUSTOM_PD:
                ViewGroup customItemLayout = (ViewGroup) mActivity.getLayoutInflater().inflate(
                        R.layout.store_item_section_custom_pd_layout, parent, false
                );

                holder = CommonViewHolder.create(mActivity, customItemLayout);
                break;
            // getItemViewType only returns the constants listed above, so this is reached only for
            // other viewType values. An empty View keeps the list working.
            default:
                View placeHolderView = new View(mActivity);
                holder = CommonViewHolder.create(mActivity, placeHolderView);
                break;
        }

        return holder;
    }

    /**
     * The countdown view is given two fifths of the display width, and the integer division
     * happens first. For example, 1080 / 5 = 216, times 2 = 432 pixels. A width of 1081 also gives
     * 432.
     */
    private CommonViewHolder createActiveTimeHolder(ViewGroup parent) {
        ViewGroup activeTimeLayout = (ViewGroup) mActivity.getLayoutInflater().inflate(
                R.layout.store_item_active_time_layout, parent, false
        );

        ActiveCountDownView countDownView = (ActiveCountDownView) activeTimeLayout.findViewById(R.id.tv_store_item_active_time);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(DeviceInfor.DisplayWidth() / 5 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        countDownView.setLayoutParams(layoutParams);

        return CommonViewHolder.create(mActivity, activeTimeLayout);
    }

    /**
     * The view type is worked out again from mItems, so the item at this position must still match
     * the type the holder was made for. Each case casts the item to a model class and would throw
     * a ClassCastException on a mismatch.
     */
    @Override
    public void bindHolder(CommonViewHolder holder, int position) {
        // The tag marks the last row only. Setting it to null otherwise makes sure a recycled
        // holder does not keep the marker from an earlier position.
        if (position == mItems.size() - 1) {
            holder.itemView.setTag(R.id.store_tag_last_view, 0);
        } else {
            holder.itemView.setTag(R.id.store_tag_last_view, null);
        }
        BaseStoreItem baseStoreItem = mItems.get(position);

        switch (getItemViewType(position)) {
            case TYPE_BAR:
                bindBar(position, holder);
                break;
            case TYPE_HORIZON:
                RecyclerView horView = (RecyclerView) holder.itemView;
                HomeBookAdapter bookAdapter = (HomeBookAdapter) horView.getAdapter();
                // Resets the scroll so a recycled horizontal row starts at its first book rather
                // than at the offset of the row it showed before.
                horView.getLayoutManager().scrollToPosition(0);
                bookAdapter.bindData((ItemGroup) baseStoreItem, mChannelId, position, mIsFirstLoad);
                break;
            case TYPE_SINGLE:
            case TYPE_TEXT:
                RankedItem rankedItem = (RankedItem) baseStoreItem;
                // TYPE_SINGLE and TYPE_TEXT share CommonItemView. Only TYPE_SINGLE shows and loads
                // a cover, and the text type resets the cover animation instead.
                final boolean isCover = getItemViewType(position) == TYPE_SINGLE;
                final CommonItemView commonItemView = (CommonItemView) holder.itemView;
                // This plain tag is replaced by downloadTag later in this case. The keyed tags
                // carry the item itself, a position type of 1, and the item's rank.
                commonItemView.setTag(BookPathUtil.buildBookPath(rankedItem.getIndex(),
                        rankedItem.getPriceInfo().getFullName()));
                commonItemView.setTag(R.id.store_download_object_type, rankedItem);
                commonItemView.setTag(R.id.store_home_page_position_type, 1);
                commonItemView.setTag(R.id.store_home_page_position, rankedItem.getRank()) ;
                commonItemView.setBookID(rankedItem.getIndex());
                commonItemView.setAuthorNameText(rankedItem.getPriceInfo().getAuthor());
                commonItemView.setBookNameText(rankedItem.getTitle());
                commonItemView.setBookDescriptionText(rankedItem.getPriceInfo().getDescription());
                commonItemView.setIsShowCover(isCover);
                commonItemView.setCornerType(rankedItem.getPriceInfo().getCorner());
                // The listener gets the adapter, the channel, the list position, the item, the
                // cover flag and the view, so it does not read the list again.
                commonItemView.setOnClickListener(
                        new BookListClickListener(this, mChannelId, position, rankedItem, isCover, commonItemView));
                if (AppConfig.contentDescEnabled) {
                    // For example, title "Book" with book type 1 gives "Book_epub". Any book type
                    // other than 0, 1 or 2 leaves "Book_".
                    String contentDesc = rankedItem.getTitle() + "_";

                    if (rankedItem.getPriceInfo() != null) {
                        switch (rankedItem.getPriceInfo().getBookType()) {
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
                    Util.setContentDesc(commonItemView, contentDesc);
                }
                /*
                 * 加载图片
                 */
                if (isCover) {
                    // The cache key is derived from the cover URL in getSummary. A cached bitmap
                    // that has been recycled counts as a miss and goes through the network path.
                    String coverPath = FileDownloadConfig.getDownloadFullIconPathHashCode(rankedItem.getSummary());
                    Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(coverPath);
                    commonItemView.setTag(R.id.store_volley_image_tag, rankedItem.getSummary());
                    commonItemView.setKrForbid(rankedItem.getPriceInfo().isKrForbid());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Items flagged isKrForbid show a blurred image built from the cache path
                        // instead of the cached bitmap.
                        if (rankedItem.getPriceInfo() != null && rankedItem.getPriceInfo().isKrForbid()) {
                            commonItemView.setCoverNoAnimation(ImageBlurUtil.blur(coverPath));
                        } else {
                            commonItemView.setCoverNoAnimation(bitmap);
                        }
                    } else {
                        // On a miss the view's paint is reset before the Volley request.
                        // CoverImageListener3 receives the view, the item and the cache path, and
                        // the view keeps the summary URL as its image tag while the load runs.
                        commonItemView.initPaint();
                        VolleyLoader.getInstance().get(rankedItem.getSummary(), coverPath,
                                new CoverImageListener3(this, commonItemView, rankedItem, coverPath));
                    }
                } else {
                    commonItemView.resetAnimation();
                }

                // The download tag combines book type and full name. It becomes the view tag and
                // is passed to setupDownloadView together with isSelected2 and a
                // DownloadMessageListener tied to this item.
                String downloadTag = BookPathUtil.buildBookPath(rankedItem.getPriceInfo().getBookType(),
                        rankedItem.getPriceInfo().getFullName());

                commonItemView.setTag(downloadTag);
                setupDownloadView(commonItemView, rankedItem, rankedItem.getPriceInfo().getBookType(),
                        rankedItem.isSelected2(), downloadTag,
                        new DownloadMessageListener(this, rankedItem));
                break;
            case TYPE_BANNER:
                final BannerSection banner = (BannerSection) baseStoreItem;
                final BannerLayout bannerLayout = (BannerLayout) holder.itemView;
                // Params are added only on the first bind. The height is the display width times
                // 38 / 75 in integer math, so a width of 1080 gives 41040 / 75 = 547 pixels, plus
                // a 3.5dp bottom margin.
                if (bannerLayout.getLayoutParams() == null) {
                    RecyclerView.LayoutParams layoutParams =
                            new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                    DeviceInfor.DisplayWidth() * 38 / 75);
                    layoutParams.setMargins(0, 0, 0, Util.dipToPixel(mActivity, 3.5f));
                    bannerLayout.setLayoutParams(layoutParams);
                }

                // A null or empty banner list hides the row with GONE, so it takes no space. A
                // BannerPageChangeListener is still set as its item click listener.
                if (((BannerSection) baseStoreItem).getBanners() != null
                        && !((BannerSection) baseStoreItem).getBanners().isEmpty()) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setDatas(((BannerSection) baseStoreItem).getBanners());
                    bannerLayout.setOnBannerItemClickListener(
                            new BannerClickListener(this, baseStoreItem, banner));
                } else {
                    bannerLayout.setVisibility(View.GONE);
                    bannerLayout.setOnBannerItemClickListener(new BannerPageChangeListener(this));
                }
                break;
            case TYPE_HORIZON_DISCOUNT:
                RecyclerView discountHorView = (RecyclerView) holder.itemView;
                // Same scroll reset as the book row, done before new data is set.
                discountHorView.getLayoutManager().scrollToPosition(0);
                DiscountBookAdapter discountBookAdapter = (DiscountBookAdapter) discountHorView.getAdapter();
                discountBookAdapter.setData((ItemGroup) baseStoreItem, mChannelId, position, mIsFirstLoad);
                break;
            case TYPE_CUSTOM_IMAGE:
                ImageView customImageView = (ImageView) holder.itemView;
                FormSection.FormItem item = (FormSection.FormItem) baseStoreItem;
                customImageView.setOnClickListener(new PictureClickListener(this, mChannelId, position, item, customImageView));
                // The placeholder is set before the cache lookup, so a recycled view does not show
                // the previous picture. A cached, non-recycled bitmap then replaces it straight
                // away.
                customImageView.setImageResource(R.drawable.img_store_default_custom);
                String path = FileDownloadConfig.getDownloadFullIconPathHashCode(item.getImage());
                Bitmap bp = VolleyLoader.getInstance().getCachedBitmap(path);
                customImageView.setTag(R.id.store_volley_image_tag, item.getImage());
                if (bp != null && !bp.isRecycled()) {
                    customImageView.setImageBitmap(bp);

                } else {
                    customImageView.setImageResource(R.drawable.img_store_default_custom);
                    VolleyLoader.getInstance().get(item.getImage(), path, new TagImageListener(this, customImageView));
                }
                break;
            case TYPE_CUSTOM_TXT:
                TextView customTxtView = (TextView) holder.itemView;
                FormSection.FormItem formItem = (FormSection.FormItem) baseStoreItem;
                ViewGroup.MarginLayoutParams customTxtParams = null;
                // The 16dp side margins are set only on the first bind. The 15/15/15/10 dp padding
                // is applied on every bind.
                if (customTxtView.getLayoutParams() == null) {
                    customTxtParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                    customTxtParams.leftMargin = customTxtParams.rightMargin = Util.dipToPixel(mActivity, 16);
                    customTxtView.setLayoutParams(customTxtParams);
                }
                customTxtView.setPadding(Util.dipToPixel(mActivity, 15), Util.dipToPixel(mActivity, 15),
                        Util.dipToPixel(mActivity, 15), Util.dipToPixel(mActivity, 10));
                customTxtView.setOnClickListener(new SortOptionItem(this, mChannelId, position, formItem, customTxtView));
                // The action text is parsed as HTML, so getAction() must not be null for this
                // style.
                customTxtView.setText(Html.fromHtml(formItem.getAction().getText()));
                break;
            case TYPE_TITLE_BAR_IMAGE:
                ImageView titleImageView = (ImageView) holder.itemView;
                // The title image gets full-width params with the store_image_height height on its
                // first bind, because createHolder leaves them unset.
                if (titleImageView.getLayoutParams() == null) {
                    titleImageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            (int) mActivity.getResources().getDimension(R.dimen.store_image_height)));
                }

                StoreBannerItem bannerItem = (StoreBannerItem) baseStoreItem;
                titleImageView.setOnClickListener(new ManyBooksClickListener(this, mChannelId, position, bannerItem, titleImageView));

                // getImageUrl2 gives both the cache key and the URL that is requested and stored
                // in the image tag.
                String imagePath = FileDownloadConfig.getDownloadFullIconPathHashCode(bannerItem.getImageUrl2());
                Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(imagePath);
                titleImageView.setTag(R.id.store_volley_image_tag, bannerItem.getImageUrl2());
                if (bitmap != null && !bitmap.isRecycled()) {
                    titleImageView.setImageBitmap(bitmap);
                } else {
                    titleImageView.setImageResource(R.drawable.img_store_default_custom);
                    VolleyLoader.getInstance().get(bannerItem.getImageUrl2(), imagePath,
                            new ImageViewLoadListener(this, titleImageView));
                }
                break;
            case TYPE_SMALL_AD:
                RecyclerView adRecycleView = (RecyclerView) holder.itemView;
                AdImageAdapter adImageAdapter = (AdImageAdapter) adRecycleView.getAdapter();
                // The ad row is fed the BannerSection's banner list, the channel and this row's
                // position.
                adImageAdapter.setData(((BannerSection) baseStoreItem).getBanners(), mChannelId, position);
                break;
            case TYPE_VIP:
                final SectionHeader section = (SectionHeader) baseStoreItem;
                //加载头像
                holder.loadImage(R.id.store_vip_image_avatar, Account.getInstance().getUserAvatar());
                holder.findView(R.id.store_vip_action).setVisibility(View.VISIBLE);
                // Counts as logged in only when the account has a non-empty user name and a token.
                // Otherwise the name view is hidden.
                boolean login = false;
                if (!TextUtils.isEmpty(Account.getInstance().getUserName()) && Account.getInstance().hasToken()) {
                    holder.findView(R.id.store_vip_user_name).setVisibility(View.VISIBLE);
                    holder.setText2(R.id.store_vip_user_name, Account.getInstance().getNickName());
                    login = true;
                } else {
                    holder.findView(R.id.store_vip_user_name).setVisibility(View.GONE);
                }
                // Falls back to the "buy" state when there is no detail, when the level is
                // negative or when not logged in. For example, level -1 shows "buy" even when
                // logged in. The row's click opens VipHomeButtonClickListener when there is both a
                // token and an account, and otherwise launches login.
                if (section.getDetail() == null || section.getDetail().getLevel() < 0 || !login) {
                    holder.findView(R.id.store_vip_mark).setVisibility(View.GONE);
                    holder.setText2(R.id.store_vip_action,
                            IreaderApplication.getInstance().getString(R.string.vip_channel_buy_text));
                    holder.setText2(R.id.store_vip_user_info,
                            mActivity.getResources().getString(R.string.vip_no_buy_welcome));
                    if (Account.getInstance().hasToken() && Account.getInstance().hasAccount()) {
                        holder.itemView.setOnClickListener(new VipHomeButtonClickListener(this));
                    } else {
                        holder.itemView.setOnClickListener(new LoginLaunchClickListener(this));
                    }
                } else {
                    holder.findView(R.id.store_vip_mark).setVisibility(View.VISIBLE);
                    holder.setText2(R.id.store_vip_action,
                            IreaderApplication.getInstance().getString(R.string.vip_channel_continue_text));
                    // isEnabled picks the renew-description text or the expiry text. Both fill
                    // their format argument with getDetail().getContent(), and the row's click
                    // goes to VipHomeClickListener.
                    if (section.getDetail().isEnabled()) {
                        holder.setText2(R.id.store_vip_user_info,
                                String.format(mActivity.getResources()
                                        .getString(R.string.vip_renew_desc_text), section.getDetail().getContent()));
                    } else {
                        holder.setText2(R.id.store_vip_user_info,
                                String.format(mActivity.getResources().getString(R.string.vip_expire_date),
                                        section.getDetail().getContent()));

                    }
                    holder.itemView.setOnClickListener(new VipHomeClickListener(this));
                }
                break;
            case TYPE_COMMENT_HEADER:
                // The header only wires its "comment on" button, to LoadMoreClickListener2.
                holder.findView(R.id.store_comment_on).setOnClickListener(new LoadMoreClickListener2(this));
                break;
            case TYPE_COMMENT_ITEM:
                CommentItem commentItem1 = (CommentItem) baseStoreItem;
                final CommentBean comment =commentItem1.comment ;
                BottomLineLinearLayout rootView = (BottomLineLinearLayout) holder.itemView;
                // When the next row is a reply, the bottom line is hidden and the padding shrinks
                // to 5dp, so the comment and its replies read as one block. Otherwise the line
                // shows with 9dp. The last row always takes the else branch because of the size
                // check, and padding is reset only when it differs.
                if(mItems.size()>(position+1)&&mItems.get(position+1).mStyle == "comment_item_reply"){

                    rootView.setLineEnable(false);
                    if(rootView.getPaddingBottom() != mReplyPaddingBottom){
                        rootView.setPadding(rootView.getPaddingLeft(),rootView.getPaddingTop(),rootView.getPaddingRight(),mReplyPaddingBottom);
                    }
                }else{
                    rootView.setLineEnable(true);
                    if(rootView.getPaddingBottom() != mItemPaddingBottom){
                        rootView.setPadding(rootView.getPaddingLeft(),rootView.getPaddingTop(),rootView.getPaddingRight(),mItemPaddingBottom);
                    }
                }
                final AgreeView agreeviewvv = (AgreeView) holder.findView(R.id.comment_agreeview);
                final TextView agreeTextview = (TextView) holder.findView(R.id.comment_zan);
                // The agree listener is attached only when agreeing is allowed. Otherwise the view
                // is made non-clickable, reset gets the inverse flag, and the count takes the
                // other text colour.
                if(comment.mIsCanAgree){
                    holder.findView(R.id.comment_agreeview).setOnClickListener(new CommentAgreeClickListener2(this,holder,comment));
                }
                agreeviewvv.reset(comment.mIsCanAgree?false:true);
                agreeviewvv.setClickable(comment.mIsCanAgree);
                agreeTextview.setTextColor(IreaderApplication.getInstance().getResources().getColor(comment.mIsCanAgree?R.color.book_detail_comment_text_def:R.color.md_text_color));
                ((TextView) holder.findView(R.id.comment_user_name)).setText(comment.getUserNick());
                ((TextView) holder.findView(R.id.comment_status)).setText(Util.getMD(comment.mCreateTime));
                ((TextView) holder.findView(R.id.comment_text)).setText(comment.isDeleted()?IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text):comment.mContent);
                // Shows the agree count and, below, the reply count as plain numbers. The rating
                // bar is always hidden for store comments.
                agreeTextview.setText(String.valueOf(comment.mAgree));
                holder.findView(R.id.comment_ratingbar).setVisibility(View.GONE);
                final VipAvatarCircleImageView avatarView =(VipAvatarCircleImageView) holder.findView(R.id.comment_icon) ;
                // The default icon is set on every bind before any load, so a recycled row does
                // not show another user's avatar. An empty avatar URL leaves the default in place.
                avatarView.setImageResource(R.drawable.comment_item_user_icon);
                ((TextView)holder.findView(R.id.comment_reply_text)).setText(String.valueOf(comment.mReplyAll));
                View deleteButton = holder.findView(R.id.comment_delete);

                // The delete button shows only for a comment that is not deleted and whose author
                // user name equals the current account's user name. A null user name hides it.
                if((!comment.isDeleted()) && comment.getUserName()!=null
                        &&comment.getUserName().equals(Account.getInstance().getUserName())){
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setOnClickListener(new CommentReportClickListener(this,comment,position));
                }else{
                    deleteButton.setVisibility(View.GONE);
                }

                holder.findView(R.id.comment_reply).setOnClickListener(new CommentReplyClickListener3(this,comment,position));
                avatarView.setVip(comment.isVip());
                if (!TextUtils.isEmpty(comment.getUserAvatar())) {
                    String path1 = FileDownloadConfig.getDownloadFullIconPathHashCode(comment.getUserAvatar());
                    // The avatar view's tag is the cache path, the same path passed to
                    // AvatarImageListener2 with the holder.
                    avatarView.setTag(path1);
                    VolleyLoader.getInstance().get(comment.getUserAvatar(),path1,new AvatarImageListener2(this,holder,path1));
                }
                break;
            case TYPE_MORE_REPLY:
                CommentItem moreReplyItem = (CommentItem) baseStoreItem;
                final PagingState pagingState = moreReplyItem.moreReply;
                final TextView moreReplyTextView = (TextView)holder.findView(R.id.more_reply_text);
                final TextView pullButton = (TextView)holder.findView(R.id.collapse_text);
                final FrameLayout loadLayOut = (FrameLayout) holder.findView(R.id.comment_loading_layout);
                final MaterialProgressBar loadBar = (MaterialProgressBar) holder.findView(R.id.comment_loading_bar);
                // While loading, the text and the collapse button are hidden, the text's click
                // listener is cleared, and the progress layout and bar are shown.
                if(pagingState.loading){
                    moreReplyTextView.setVisibility(View.GONE);
                    moreReplyTextView.setOnClickListener(null);
                    pullButton.setVisibility(View.GONE);
                    loadLayOut.setVisibility(View.VISIBLE);
                    loadBar.setVisibility(View.VISIBLE);
                }else{
                    moreReplyTextView.setVisibility(View.VISIBLE);
                    loadLayOut.setVisibility(View.GONE);
                    loadBar.setVisibility(View.GONE);
                    // Offers "show more" when position is negative or when state is at most
                    // position. For example, position -1 or state 1 with position 2 both show
                    // more, while state 3 with position 1 shows "no more" with no listener. The
                    // PagingState is stored as the view tag.
                    if(pagingState.position<0 || pagingState.state <= pagingState.position){
                        moreReplyTextView.setText(R.string.comment_show_more_reply);
                        moreReplyTextView.setTag(pagingState);
                        moreReplyTextView.setOnClickListener(new PageRemoveClickListener(this,position));
                    }else{
                        moreReplyTextView.setText(R.string.comment_no_more_reply);
                        moreReplyTextView.setOnClickListener(null);
                    }
                    // A state of 2 makes the collapse button INVISIBLE, which still takes up
                    // space. Any other state shows it, with the PagingState as its tag and
                    // CommentCollapseClickListener.
                    if(pagingState.state == 2){
                        pullButton.setVisibility(View.INVISIBLE);
                    }else{
                        pullButton.setVisibility(View.VISIBLE);
                        pullButton.setTag(pagingState);
                        pullButton.setOnClickListener(new CommentCollapseClickListener(this,position));
                    }
                }
                break;
            case TYPE_REPLY:
                CommentItem replyItem = (CommentItem) baseStoreItem;
                final ReplyComment reply = replyItem.reply;
                BottomLineLinearLayout replyRootView = (BottomLineLinearLayout) holder.itemView;
                // When the next row is another reply or the more-replies row, the divider is inset
                // by 16dp and the padding is zero. Otherwise the divider runs full width and 15dp
                // of bottom padding closes the block.
                if(mItems.size()>(position+1)&&(mItems.get(position+1).mStyle == "comment_item_reply"||
                        mItems.get(position+1).mStyle == "comment_item_more_reply")){
                    replyRootView.setLinePaddingRight(mReplyLinePaddingRight);
                    if(replyRootView.getPaddingBottom()!=0){
                        replyRootView.setPadding(0,0,0,0);
                    }
                }else{
                    replyRootView.setLinePaddingRight(0);
                    if(replyRootView.getPaddingBottom()!=mCommentPaddingBottom){
                        replyRootView.setPadding(0,0,0,mCommentPaddingBottom);
                    }
                }
                String replyDesc ;
                // With no parentId, or with a parentId equal to source, the two-argument text is
                // used (nick and content). Otherwise the three-argument text also names
                // repliedNick. In both cases a deleted reply shows the deleted-comment string
                // instead of its content.
                if(reply.parentId==null||reply.parentId.equals(reply.source)){
                    replyDesc =  String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_name),reply.nick,reply.isDeleteAction()?IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text):reply.content);
                }else{
                    replyDesc =  String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_other_name),reply.nick,reply.repliedNick,reply.isDeleteAction()?IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text):reply.content);
                }
                ((TextView) holder.findView(R.id.reply_content_text)).setText(Html
                        .fromHtml(replyDesc));
                ImageView deleteItem = (ImageView)holder.findView(R.id.comment_reply_delete);
                // The delete icon shows only for a reply that is not deleted and whose user name
                // equals the current account's. A null user name hides it.
                if(reply.isDeleteAction()|| (reply.userName == null) || (!reply.userName.equals(Account.getInstance().getUserName()))){
                    deleteItem.setVisibility(View.GONE);
                }else{
                    deleteItem.setVisibility(View.VISIBLE);
                    deleteItem.setOnClickListener(new CommentItemClickListener(this,reply,position));
                }
                // A tap anywhere on the reply opens CommentQuoteClickListener with the reply and
                // its position.
                holder.findView(R.id.reply_comment_view_layout).setOnClickListener(new CommentQuoteClickListener(this,reply,position));
                break;
            case TYPE_COMMENT_BOTTOM:
                // The footer button's listener receives the footer item itself.
                holder.findView(R.id.all_comment_btn).setOnClickListener(new CommentListClickListener(this,baseStoreItem));
                break;
            case TYPE_IMAGE_TEXT:
                BookGroup itemDetail = (BookGroup) baseStoreItem;
                final CenterTextImageView centerTextImageView = (CenterTextImageView) holder.itemView;
                // Only the first book is shown, so this style needs a list with at least one
                // entry, or get(0) throws.
                StoreLinkItem item1 = itemDetail.getBooks().get(0);
                centerTextImageView.setOnClickListener(new CategoryItemClickListener(this, mChannelId, position,
                        item1, centerTextImageView));
                centerTextImageView.setText(item1.getText());
                ImageLoaderHelper.loadImage(centerTextImageView, item1.getImage());
                break;
            case TYPE_MUL_TEXT_IMAGE:
                RecyclerView textImageView = (RecyclerView) holder.itemView;
                TextImageAdapter textAdapter = (TextImageAdapter) textImageView.getAdapter();
                // The whole book list goes to TextImageAdapter along with the channel and this
                // row's position.
                textAdapter.setData(((BookGroup) baseStoreItem).getBooks(), mChannelId, position);
                break;
            case TYPE_SUBJECT_H1:
                TextView h1TextView = (TextView) holder.itemView;
                StoreLinkItem h1Item = (StoreLinkItem) baseStoreItem;
                h1TextView.setText(h1Item.getText());
                // H1 and H2 get the same fixed dark colour on every bind. Content rows keep the
                // TextView default colour.
                h1TextView.setTextColor(Color.parseColor("#222222"));
                break;
            case TYPE_SUBJECT_H2:
                TextView h2TextView = (TextView) holder.itemView;
                StoreLinkItem h2Item = (StoreLinkItem) baseStoreItem;
                h2TextView.setText(h2Item.getText());
                h2TextView.setTextColor(Color.parseColor("#222222"));
                break;
            case TYPE_SUBJECT_CONTENT:
                TextView contentTextView = (TextView) holder.itemView;
                StoreLinkItem contentItem = (StoreLinkItem) baseStoreItem;
                contentTextView.setText(contentItem.getText());
                break;
            case TYPE_SUBJECT_IMAGE:
                ImageView subjectImageView = (ImageView) holder.itemView;
                StoreLinkItem subjectImageItem = (StoreLinkItem) baseStoreItem;
                // ImageLoaderHelper loads the image. The click listener receives the item and the
                // view.
                ImageLoaderHelper.loadImage(subjectImageView, subjectImageItem.getImage());
                subjectImageView.setOnClickListener(new SubjectCoverClickListener(this, subjectImageItem, subjectImageView));
                break;
            case TYPE_SUBJECT_TITLE_IMAGE:
                ImageView subjectTitleImage = (ImageView) holder.itemView;
                StoreLinkItem titleImgItem = (StoreLinkItem) baseStoreItem;
                ImageLoaderHelper.loadImage(subjectTitleImage, titleImgItem.getImage());
                subjectTitleImage.setOnClickListener(new SubjectImageClickListener(this, titleImgItem, subjectTitleImage));
                break;
            case TYPE_LABEL:
                ItemSection labelSection = (ItemSection) baseStoreItem;
                LinearLayout labelContent = (LinearLayout) holder.findView(R.id.label_content);
                // Labels are rebuilt on every bind. Clearing first keeps a recycled row from
                // adding to the labels of the item it showed before.
                labelContent.removeAllViews();
                for (StoreLinkItem link : labelSection.items) {
                    LinearLayout itemLayout = new LinearLayout(mActivity);
                    itemLayout.setOrientation(LinearLayout.VERTICAL);
                    itemLayout.setGravity(Gravity.CENTER);

                    ImageView image = new ImageView(mActivity);
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    TextView sectionTextView = new TextView(mActivity);
                    sectionTextView.setText(link.getText());
                    sectionTextView.setGravity(Gravity.CENTER);
                    // Each label is a 45dp icon above centred text. A width of 0 with weight 1
                    // shares the row evenly, so 4 labels each get a quarter of its width.
                    itemLayout.addView(image, new LinearLayout.LayoutParams(
                            Util.dipToPixel(mActivity, 45), Util.dipToPixel(mActivity, 45)));
                    itemLayout.addView(sectionTextView);

                    // label_default_iv is the fallback image passed to the loader.
                    ImageLoaderHelper.loadImage(image, link.getImage(), R.drawable.label_default_iv);
                    labelContent.addView(itemLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    itemLayout.setOnClickListener(new CategoryClickListener(this, link, image));
                    itemLayout.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.ripple_rect_bg));
                }
                break;
            case TYPE_ACTIVE_TIME:
                bindActiveTime(position, holder);
                break;
            case TYPE_CUSTOM_PD:
                // After the call this case falls into default, which only breaks.
                bindCustomItem(holder, baseStoreItem, position);
            default:
                break;
        }
    }


    /**
     * The holder was inflated with the parent, so its params are RecyclerView.LayoutParams, which
     * extend MarginLayoutParams and make the cast hold. The 15dp top margin applies only at
     * position 0 and is set back to 0 elsewhere, because holders are recycled. Only SectionEntry
     * items get content and a click listener.
     */
    private void bindCustomItem(CommonViewHolder holder, final BaseStoreItem item, final int position) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.topMargin = position == 0 ? Util.dipToPixel(mActivity, 15) : 0;
        holder.itemView.setLayoutParams(params);

        if (item instanceof BookSection.SectionEntry) {
            final BookSection.SectionEntry entry = (BookSection.SectionEntry) item;
            ImageLoaderHelper.loadImage((ImageView) holder.findView(R.id.iv_cover), entry.getImage());
            holder.setText2(R.id.tv_title, entry.getText());
            // The link's label becomes the description. A non-empty getLink() is used as the
            // argument of view_num_browser, and an empty one hides that view.
            if(entry.getLink() != null){
                holder.setText2(R.id.tv_desc,entry.getLink().getLabel());
                if(TextUtils.isEmpty(entry.getLink().getLink())){
                    holder.findView(R.id.tv_browser_num).setVisibility(View.GONE);
                }else{
                    holder.findView(R.id.tv_browser_num).setVisibility(View.VISIBLE);
                    holder.setText2(R.id.tv_browser_num,mActivity.getString(R.string.view_num_browser,entry.getLink().getLink()));
                }
            }
            // BannerItemClickListener receives the entry and the holder.
            holder.itemView.setOnClickListener(new BannerItemClickListener(this, entry, holder));
        }
    }

    /**
     * Maps mStyle to a view type. Both "SECTION_STYLE_HORIZON" and "13" give the book row. Any
     * unlisted style falls back to TYPE_BAR, so that item is then bound by bindBar and must be a
     * TitledItem.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_BAR;
        BaseStoreItem item = mItems.get(position);
        // A switch on a null String throws NullPointerException, so mStyle must be non-null for
        // every item in mItems.
        switch (item.mStyle) {
            case "STYLE_BAR":
                type = TYPE_BAR;
                break;
            case "SECTION_STYLE_SINGLE":
                type = TYPE_SINGLE;
                break;
            case "SECTION_STYLE_HORIZON":
            case "13": {
                type = TYPE_HORIZON;
                break;
            }
            case "SECTION_STYLE_CUSTOM_IMAGE":
                type = TYPE_CUSTOM_IMAGE;
                break;
            case "SECTION_STYLE_CUSTOM_TXT":
                type = TYPE_CUSTOM_TXT;
                break;
            case "SECTION_STYLE_TEXT":
                type = TYPE_TEXT;
                break;
            case "STYPE_TITLE_BAR_IMAGE":
                type = TYPE_TITLE_BAR_IMAGE;
                break;
            case "SECTION_STYLE_HORIZON_DISCOUNT":
                type = TYPE_HORIZON_DISCOUNT;
                break;
            case "AD_STYLE_TOP_IMAGE":
                type = TYPE_BANNER;
                break;
            case "AD_STYLE_SMALL_IMAGE":
                type = TYPE_SMALL_AD;
                break;
            case "STYPE_VIP":
                type = TYPE_VIP;
                break;
            case "comment":
                type = TYPE_COMMENT_HEADER;
                break;
            case "comment_item":
                type = TYPE_COMMENT_ITEM;
                break;
            case "comment_item_reply":
                type = TYPE_REPLY;
                break;
            case "comment_item_more_reply":
                type = TYPE_MORE_REPLY;
                break;
            case "comment_bottom":
                type = TYPE_COMMENT_BOTTOM;
                break;
            case "NEW_STYLE66":
                type = TYPE_MUL_TEXT_IMAGE;
                break;
            case "NEW_STYLE67":
                type = TYPE_IMAGE_TEXT;
                break;
            case "sps_h1":
                type = TYPE_SUBJECT_H1;
                break;
            case "sps_h2":
                type = TYPE_SUBJECT_H2;
                break;
            case "sps_content":
                type = TYPE_SUBJECT_CONTENT;
                break;
            case "sps_image":
                type = TYPE_SUBJECT_IMAGE;
                break;
            case "15":
                type = TYPE_SUBJECT_TITLE_IMAGE;
                break;
            case "menu":
                type = TYPE_LABEL;
                break;
            case "active_time":
                type = TYPE_ACTIVE_TIME;
                break;
            case "SECTION_STYLE_CUSTOM_PD":
                type = TYPE_CUSTOM_PD;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first setItems, so the list shows nothing until data arrives.
        return mItems != null ? mItems.size() : 0;
    }

    public List<BaseStoreItem> getItems() {
        return mItems;
    }

    public void setItems(List<BaseStoreItem> items) {
        // The previous list is kept only as the old side of the next diff.
        mOldItems = mItems;
        mItems = items;
        // items must be non-null because the loop dereferences it. mActiveTimeItems is cleared
        // first, so entries from earlier lists do not stay. This loop also adds without the contains
        // check that bindActiveTime uses.
        mActiveTimeItems.clear();
        for (BaseStoreItem item : mItems) {
            if (item.mStyle != null && item.mStyle.equals("active_time")) {
                mActiveTimeItems.add((TimedItem) item);
            }
        }
        // The timer starts only after the active-time items have been gathered, and it starts on
        // every call. The diff is sent last, once mItems already holds the new list.
        mCountDownTimer.start();
        refreshDiff();
    }

    /**
     * The item must be a TimedItem and, because bindBar casts it, a TitledItem too. contains uses
     * equals, so binding the same item again does not add it twice.
     */
    private void bindActiveTime(int position, CommonViewHolder holder) {
        TimedItem activeTimeItem = (TimedItem) mItems.get(position);
        if (!mActiveTimeItems.contains(activeTimeItem)) {
            mActiveTimeItems.add(activeTimeItem);
        }
        bindBar(position, holder);
        ActiveCountDownView countDownView = (ActiveCountDownView) holder.findView(R.id.tv_store_item_active_time);
        // The countdown restarts from the item's getTimeMillis each time the row is bound.
        countDownView.startCountDown(activeTimeItem.getTimeMillis());
    }

    /**
     * The bar title comes from mName. The layout must contain tv_store_item_bar and
     * tv_store_item_more, which holds for both the bar and the active-time layouts used here.
     */
    private void bindBar(final int position, final CommonViewHolder holder) {
        TitledItem barItem = (TitledItem) mItems.get(position);
        holder.setText2(R.id.tv_store_item_bar, barItem.mName);

        // A selected bar gets a click listener and a visible "more" view. Otherwise the listener
        // is cleared so a recycled holder cannot fire the old one, and INVISIBLE keeps the title's
        // position the same.
        if (barItem.isSelected()) {
            holder.itemView.setOnClickListener(
                    new OneBookClickListener(this, mChannelId, position, barItem, position, holder));
            holder.findView(R.id.tv_store_item_more).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setOnClickListener(null);
            holder.findView(R.id.tv_store_item_more).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starting at -1 lets position 0 animate the first time. After that, each position fades in
     * only once, as long as positions keep increasing.
     */
    private int mLastAnimatedPosition = -1;
    boolean mSkipAnimation = false;
    private boolean mStaggerDelay = false;

    private void animateIn(View view, int position) {
        // For example, showing positions 0 to 5 animates all six. Scrolling back to 3 does not
        // animate again, and mSkipAnimation turns this off completely.
        if (!mSkipAnimation && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            view.setAlpha(0.0f);

            // With staggering on, position 7 waits 20 * 7 = 140 ms. The fade lasts 350 ms, and
            // FadeInAnimatorListener receives this adapter and the view.
            view.animate().alpha(1.0f)
                    .setStartDelay(mStaggerDelay ? 20 * position : 0)
                    .setInterpolator(new DecelerateInterpolator(0.8f))
                    .setDuration(350)
                    .setListener(new FadeInAnimatorListener(this, view))
                    .start();
        }
    }

    /**
     * Returns true both for a null list and for an empty one.
     */
    public boolean isEmpty2() {
        return mItems == null ? true : (mItems.isEmpty() ? true : false);
    }

    /**
     * Compares mOldItems with mItems for refreshDiff. Either list may be null, and a null list
     * counts as size 0.
     */
    private class OldNewDiffCallback extends DiffUtil.Callback{

        List<BaseStoreItem> oldList ;
        List<BaseStoreItem> newList ;

        public OldNewDiffCallback(List<BaseStoreItem> oldList,List<BaseStoreItem> newList){
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        /**
         * Because no pair ever matches, the result reports every old row as removed and every new
         * row as inserted. For example, an old list of 3 and a new list of 5 dispatch 3 removals
         * and 5 insertions, and all new rows are bound from scratch.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }
    }


    public void refreshDiff(){
        // detectMoves is true. The diff runs on the calling thread, and it is sent to this adapter
        // after mItems has been replaced, so getItemCount already gives the new size.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new OldNewDiffCallback(mOldItems,mItems),true);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Only pauses the timer. The next setItems call starts it again.
     */
    public void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.pause();
        }
    }

    /**
     * Logs an analytics event before running the subclass's onTrackedClick. The event is built
     * from a source name and a 0-based position given at construction.
     */
    public abstract static class TrackedClickListener implements View.OnClickListener {

        private int position = 0;
        private String source;

        public TrackedClickListener(String source, int position) {
            this.position = position;
            this.source = source;
        }

        @Override
        public void onClick(View v) {
            // For example, source "abc" at position 0 gives the action "home_2_abc" and the label
            // "home_2_abc_1", because the label uses position + 1.
            String bEventSource = "home_2_" + source;
            // The event is always sent under the "NativeStoreActivity" category with a null last
            // argument, and only after that does the subclass action run.
            BEvent.gaEvent("NativeStoreActivity", bEventSource, bEventSource + "_" + (position + 1), null);
            onTrackedClick(v);
        }

        public abstract void onTrackedClick(View v);
    }
}
