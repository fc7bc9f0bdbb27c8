/*
 * Drives the post list of the book club circle, where each BookclubItem's itemType selects both
 * the holder built in createItemViewHolder and the bind method run in bindViewHolder. Kind 0 is a
 * post header, 1 the body text, 2 a row of books and 3 the view, comment and like counters; any
 * other kind gets an empty View. Each bind method casts the item to the model class for its kind
 * and attaches listener classes from this package. Those listeners call back into openPostDetail
 * or openCommunityDetail, which push fragments into R.id.fragment_container through
 * BookStoreFragmentManager.
 */
package app.courtyard;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.bookclub.view.CourtyardBooksView;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.tools.Util;

import app.bookclub.PostListPresenter;
import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter2;
import app.bookquery.CourtyardPostParser;
import app.bookstore.ImageLoaderHelper;
import app.community.model.ActionItem;
import app.community.model.BookListItem;
import app.community.model.BookclubItem;
import app.community.model.ContentItem;
import app.community.model.HeaderItem;
import app.community.ui.CommunityDetailFragment;
import app.community.ui.CourtyardFragment;
import app.community.ui.PersonalCommunityFragment;
import link.LinkTextHelper;

import java.util.List;

/**
 * 书友圈帖子列表的适配器
 */
public class BaseCommentAdapter extends LoadMoreAdapter2<BookclubItem>
{
    PostListPresenter listener2;

    /**
     * Called when a new empty bean is needed; it delegates to createItem, which subclasses can
     * override.
     */
    @Override
    protected BookclubItem createBean()
    {
        return createItem();
    }

    public BaseCommentAdapter(Activity activity)
    {
        super(activity);
    }

    /**
     * Inflated without a parent, so the layout_* attributes on the XML root are not applied.
     */
    protected CommonViewHolder createHeadViewHolder()
    {
        final View v = LayoutInflater.from(getActivity2()).inflate(R.layout.courtyard_comment_head_item_layout, null);
        return CommonViewHolder.create(getActivity2(), v);
    }

    /**
     * Builds the body text in code: 15sp text, at most four lines ending in an ellipsis, 1.3x line
     * spacing, side and bottom padding from courtyard_text_space and 11dp top padding.
     * CourtyardCommentAdapter lifts the line limit.
     */
    protected CommonViewHolder createTextViewHolder()
    {
        final TextView textView = new TextView(getActivity2());
        textView.setTextSize(15);
        textView.setMaxLines(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getActivity2().getResources().getColor(R.color.font_black));
        final int margin = getActivity2().getResources().getDimensionPixelSize(R.dimen.courtyard_text_space);
        textView.setLineSpacing(0,(float) 1.3);
        textView.setPadding(margin, Util.dipToPixel(getActivity2(), 11), margin, margin);
        return CommonViewHolder.create(getActivity2(), textView);
    }

    /**
     * top selects the indented variant, with a 54dp left margin and right padding only. Otherwise
     * both sides get the same padding. Both variants have a 10dp bottom margin.
     */
    protected CommonViewHolder createBooksViewHolder(final boolean top)
    {
        final CourtyardBooksView view = new CourtyardBooksView(getActivity2());
        // Declared as ViewGroup.LayoutParams but built as RecyclerView.LayoutParams, which is why
        // the casts below that set margins succeed.
        ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        final int padding = getActivity2().getResources().getDimensionPixelOffset(R.dimen.courtyard_book_padding);
        if (top)
        {
            ((RecyclerView.LayoutParams) lp).setMargins(Util.dipToPixel(getActivity2(), 54), 0, 0, Util.dipToPixel(getActivity2(), 10));
            view.setPadding(0,0,padding,0);
        }
        else
        {
            view.setPadding(padding,0,padding,0);
            ((RecyclerView.LayoutParams) lp).setMargins(0, 0, 0, Util.dipToPixel(getActivity2(), 10));
        }
        view.setLayoutParams(lp);
        return CommonViewHolder.create(getActivity2(), view);
    }

    /**
     * Inflated against parent with attachToRoot false, so the XML root's layout params apply while
     * attaching is left to the RecyclerView.
     */
    private CommonViewHolder createOptionViewHolder(ViewGroup parent)
    {
        final View v = LayoutInflater.from(getActivity2()).inflate(R.layout.courtyard_comment_option_item_layout, parent, false);
        return CommonViewHolder.create(getActivity2(), v);
    }

    @Override
    public int getItemCount()
    {
        // Reports zero rows while there is no list yet, instead of throwing.
        return getItems() == null ? 0 : getItems().size();
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        CommonViewHolder holder;
        // These viewType numbers must match the itemType values that getItemKind returns and the
        // cases in bindViewHolder. An unknown type gets a bare View with no layout params, and
        // bindViewHolder never binds it.
        switch (viewType)
        {
            case 0:
                holder = createHeadViewHolder();
                break;
            case 1:
                holder = createTextViewHolder();
                break;
            case 2:
                holder = createBooksViewHolder(false);
                break;
            case 3:
                holder = createOptionViewHolder(parent);
                break;
            default:
                View divider = new View(getActivity2());
                holder = CommonViewHolder.create(getActivity2(), divider);
                break;
        }

        return holder;
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, int position)
    {
        // Kinds without a case here, such as the bare divider, are left unbound.
        switch (getItemKind(position))
        {
            case 0:
                bindHead(holder,position);
                break;
            case 1:
                bindTextItem(holder, position);
                break;
            case 2:
                bindBooksItem(holder, position);
                break;
            case 3:
                bindLikeItem(holder, position);
                break;
        }
    }

    /**
     * 博客头部
     */
    protected void bindHead(CommonViewHolder holder, int position)
    {
        // Header fields are read by role rather than by name: title is the avatar URL, subtitle
        // the display name and icon the date text. actionType picks the placeholder avatar through
        // CourtyardPostParser.
        final HeaderItem head = (HeaderItem) items.get(position);
        final ImageView imgHead = (ImageView) holder.findView(R.id.img_head);
        final TextView name = (TextView) holder.findView(R.id.name);
        final TextView date = (TextView) holder.findView(R.id.date);
        final TextView label = (TextView) holder.findView(R.id.label);

        ImageLoaderHelper.loadImage(imgHead, head.title, CourtyardPostParser.avatarResource(head.actionType));
        name.setText(head.subtitle);

        date.setText(head.icon);

        // INVISIBLE rather than GONE, so the label keeps its space and the row's layout does not
        // shift between expanded and collapsed posts.
        if (head.expanded)
        {
            label.setVisibility(View.VISIBLE);
        }
        else
        {
            label.setVisibility(View.INVISIBLE);
        }

        // Only the first row hides its spacer, so the list starts with no top gap while later
        // headers stay separated.
        if (position==0) {
            holder.findView(R.id.spacer).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.spacer).setVisibility(View.VISIBLE);
        }

        // The avatar and the rest of the row get separate listeners: the avatar opens the author's
        // page and the row opens the post detail.
        imgHead.setOnClickListener(new AuthorClickListener(this,head));
        holder.itemView.setOnClickListener(new PostClickListener(this,head));
    }

    protected void bindTextItem(final CommonViewHolder holder, final int position)
    {
        final ContentItem item = (ContentItem) items.get(position);
        final TextView textView = (TextView) holder.itemView;
        // With no link prefix, imageUrl holds the plain body text. Otherwise link is prepended and
        // only characters 0 to link.length() carry the BookOpenTask span. For example, link "#tag"
        // and body "hello" give "#taghello" with the span over 0..4.
        if (TextUtils.isEmpty(item.link))
        {
            textView.setText(item.imageUrl);
        }
        else
        {
            final SpannableString ss = new SpannableString(item.link + item.imageUrl);
            ss.setSpan(new BookOpenTask(this,getActivity2().getResources().getColor(R.color.md_text_color),
                            getActivity2().getResources().getColor(R.color.md_text_color),
                            getActivity2().getResources()
                                    .getColor(R.color.search_harf_transparent_bg), item), 0,
                    item.link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A movement method is needed for the span to receive taps. Long click is turned off
            // so a long press is not handled by the text view.
            textView.setMovementMethod(new LinkTextHelper.LinkMovement(getActivity2()));
            textView.setLongClickable(false);
            textView.setText(ss);
        }
        // Attached in both branches, handing the content item to UserClickListener.
        holder.itemView.setOnClickListener(new UserClickListener(this,item));
    }

    /**
     * Pushes a CourtyardFragment filtered by post_type and logs one analytics event for types 1 to
     * 3. Other types still navigate but log nothing. The detail adapter overrides this to log
     * under "postdetail".
     */
    protected void openPostType(int type)
    {
        CourtyardFragment map = new CourtyardFragment();
        final Bundle args = new Bundle();
        args.putInt("post_type",type);
        switch (type)
        {
            case 1:
                BEvent.gaEvent("bookgroup","findbook",null,null);
                break;
            case 2:
                BEvent.gaEvent("bookgroup","recommendbook",null,null);
                break;
            case 3:
                BEvent.gaEvent("bookgroup","discuss",null,null);
                break;
        }
        BookStoreFragmentManager.getInstance().pushFragment(R.id.fragment_container,map,args);
    }

    /**
     * Binds the books with bindBooks(..., false) and makes the whole row open DraftClickListener.
     * The detail adapter's override passes true and sets no row listener.
     */
    protected void bindBooksItem(CommonViewHolder holder, int position)
    {
        final BookListItem bookListItem = (BookListItem) items.get(position);
        final CourtyardBooksView booksView = (CourtyardBooksView) holder.itemView;
        booksView.bindBooks(bookListItem.books,false);
        holder.itemView.setOnClickListener(new DraftClickListener(this,bookListItem));
    }

    protected void bindLikeItem(CommonViewHolder holder, int position)
    {
        final ActionItem item = (ActionItem) items.get(position);
        final TextView pv = (TextView) holder.findView(R.id.num_pv);
        final TextView comment = (TextView) holder.findView(R.id.num_comment);
        final TextView count = (TextView) holder.findView(R.id.num_like);

        // Listeners go on each counter's parent container, so a tap anywhere in that container
        // counts, not only on the number.
        final View pvParent = (View) pv.getParent();
        final View commentParent = (View) comment.getParent();
        final View likeParent = (View) count.getParent();

        // selected shows the filled icon in the accent color, otherwise the outline icon in gray.
        // setCompoundDrawables uses the drawable's existing bounds, so setBounds to 18x18dp must
        // come first. The "like" event is logged on every bind of a selected item.
        if (item.selected)
        {
            Drawable drawable = getActivity2().getResources().getDrawable(R.drawable.icon_courtyard_like_big);
            drawable.setBounds(0, 0, Util.dipToPixel(getActivity2(), 18), Util.dipToPixel(getActivity2(), 18));
            count.setCompoundDrawables( drawable, null,null, null);
            count.setTextColor(getActivity2().getResources().getColor(R.color.md_text_color));
            BEvent.gaEvent("bookgroup","like",null,null);
        }
        else
        {
            Drawable drawable = getActivity2().getResources().getDrawable(R.drawable.icon_courtyard_unlike_big);
            drawable.setBounds(0, 0, Util.dipToPixel(getActivity2(), 18), Util.dipToPixel(getActivity2(), 18));
            count.setCompoundDrawables( drawable, null,null, null);
            count.setTextColor(getActivity2().getResources().getColor(R.color.font_gray_b));
        }

        // One LikeClickListener3 instance serves all three containers and receives the views and
        // position it needs.
        final LikeClickListener3 listener = new LikeClickListener3(this,commentParent,item,likeParent,count,position);
        pvParent.setOnClickListener(listener);
        commentParent.setOnClickListener(listener);
        likeParent.setOnClickListener(listener);

        // Counter fields are used by role: actionId is shown as the view count, count as the
        // comment count and position as the like count.
        pv.setText(String.valueOf(item.actionId));
        comment.setText(String.valueOf(item.count));
        count.setText(String.valueOf(item.position));
    }

    public void setListener(PostListPresenter listener)
    {
        listener2 = listener;
    }

    @Override
    protected int getItemKind(int position)
    {
        // This itemType is the number both createItemViewHolder and bindViewHolder switch on.
        return items.get(position).itemType;
    }

    /**
     * Factory used by createBean; subclasses may return another BookclubItem.
     */
    protected BookclubItem createItem()
    {
        return new BookclubItem();
    }

    /**
     * Inserts into the live list and then notifies exactly that range, so RecyclerView animates
     * only the inserted rows. position must lie between 0 and the list size, or addAll throws.
     */
    public void insertItems(List<BookclubItem> items, int position)
    {
        getItems().addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    /**
     * Removes one row and notifies a range of one. An out-of-range position throws from
     * List.remove.
     */
    public void removeItem(int position)
    {
        getItems().remove(position);
        notifyItemRangeRemoved(position, 1);
    }

    /**
     * Generic holder for the detail adapter's row kinds; it inflates layoutId against parent
     * without attaching it.
     */
    protected CommonViewHolder createLayoutViewHolder(int layoutId, ViewGroup parent)
    {
        View view = LayoutInflater.from(getActivity2()).inflate(layoutId, parent, false);
        return CommonViewHolder.create(getActivity2(), view);
    }

    /**
     * Logs a ga "detail" event, pushes CommunityDetailFragment with the post ID under "ID", then
     * logs a Umeng click_post event carrying the same ID.
     */
    void openPostDetail(final String id)
    {
        BEvent.gaEvent("bookgroup","detail",null,null);
        final Bundle args = new Bundle();
        args.putString("ID", id);
        CommunityDetailFragment fragment = new CommunityDetailFragment();
        BookStoreFragmentManager.getInstance().pushFragment(R.id.fragment_container,fragment,args);
        BEvent.umEvent("community_operation",
                UmengParams.buildParams("operation", "click_post", "community_id", id));
    }

    /**
     * Uses the same "ID" key as openPostDetail but pushes PersonalCommunityFragment and logs no
     * analytics.
     */
    protected void openCommunityDetail(final String id)
    {
        final Bundle args = new Bundle();
        args.putString("ID", id);
        PersonalCommunityFragment fragment = new PersonalCommunityFragment();
        BookStoreFragmentManager.getInstance().pushFragment(R.id.fragment_container,fragment,args);
    }
}
