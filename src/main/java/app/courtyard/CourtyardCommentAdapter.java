/*
 * Extends the post list adapter for the post detail page with row kinds 4 to 9: comment, reply,
 * load-more/collapse, all-replies label, 10dp divider (8) and indented books (9). Kinds 0 to 3
 * fall back to the base class. Comment, reply and counter rows wire listener classes that hand
 * actions to commentListener, the PostDetailPresenter, and post likes are also mirrored to
 * bookListener. Listeners keep the adapter position from bind time, while loading or collapsing
 * replies edits getItems() in place followed by range notifications.
 */
package app.courtyard;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookclub.view.CourtyardBooksView;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.ui.view.AgreeView;
import com.torbedor.iReader.tools.Util;

import app.bookclub.PostDetailPresenter;
import app.postview.PostView;
import app.bookdetail.CommonViewHolder;
import app.bookquery.CourtyardPostParser;
import app.bookstore.ImageLoaderHelper;
import app.community.model.ActionItem;
import app.community.model.BookListItem;
import app.community.model.BookclubItem;
import app.community.model.CommentItem;
import app.community.model.LoadMoreItem;
import app.community.model.ReplyItem;
import app.community.model.TopicItem;
import app.community.ui.CourtyardFragment;

/**
 * 帖子详情页的适配器
 */
public class CourtyardCommentAdapter extends BaseCommentAdapter
{
    /**
     * Must be set through setItemClickListener before any comment, reply, like or load-more row is
     * tapped, because those listeners dereference it directly.
     */
    PostDetailPresenter commentListener;
    /**
     * Receives the post's new like count and state from LikeClickListener2.
     */
    PostView bookListener;

    public CourtyardCommentAdapter(Activity activity,PostView bookListener)
    {
        super(activity);
        this.bookListener = bookListener;
    }

    @Override
    protected void bindViewHolder(final CommonViewHolder holder, final int position)
    {
        // Kind 9 uses this class's bindBooksItem, which sets no row listener. Kind 8 and unknown
        // kinds reach the base switch, which binds nothing for them.
        switch (getItemKind(position))
        {
            case 4:
                bindComment(holder, position);
                break;
            case 5:
                bindReply(holder, position);
                break;
            case 6:
                bindMoreReply(holder, position);
                break;
            case 7:
                bindReplyCount(holder, position);
                break;
            case 9:
                bindBooksItem(holder, position);
                break;
            default:
                super.bindViewHolder(holder, position);
                break;
        }
    }

    @Override
    protected CommonViewHolder createTextViewHolder()
    {
        // The post body on the detail page is shown in full. Only the line limit changes, and the
        // ellipsis setting is kept.
        final CommonViewHolder holder = super.createTextViewHolder();
        final TextView textView = (TextView) holder.itemView;
        textView.setMaxLines(Integer.MAX_VALUE);
        return holder;
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        CommonViewHolder holder;
        // Kind 9 books use the indented top variant. Kind 8 gets a divider with a fixed 10dp
        // height, unlike the base default, which has no layout params.
        switch (viewType)
        {

            case 4:
                holder = createLayoutViewHolder(R.layout.courtyard_reply_head_item_layout, parent);
                break;
            case 5:
                holder = createLayoutViewHolder(R.layout.book_detail_comment_reply_item, parent);
                break;
            case 6:
                holder = createLayoutViewHolder(R.layout.book_detail_comment_more_reply_item, parent);
                break;
            case 7:
                holder = createLayoutViewHolder(R.layout.courtyard_comment_all_reply_label, parent);
                break;
            case 9:
                holder = createBooksViewHolder(true);
                break;
            case 8:
                View divider = new View(getActivity2());
                ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel(getActivity2(), 10.0F));
                divider.setLayoutParams(lp);
                holder = CommonViewHolder.create(getActivity2(), divider);
                break;
            default:
                holder = super.createItemViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    private void bindComment(final CommonViewHolder holder, final int position)
    {
        // Every view is rebound on each call, including the AgreeView state and text color,
        // because a recycled holder still shows the previous comment.
        final CommentItem item = (CommentItem) getItems().get(position);
        final TextView userName = (TextView) holder.findView(R.id.comment_user_name);
        final TextView commentText = (TextView) holder.findView(R.id.comment_text);
        final TextView agreeText = (TextView) holder.findView(R.id.comment_zan);
        final TextView dateText = (TextView) holder.findView(R.id.comment_date);
        final TextView replyText = (TextView) holder.findView(R.id.comment_reply_text);
        final View reply = holder.findView(R.id.comment_reply);
        final AgreeView agreeView = (AgreeView) holder.findView(R.id.comment_agreeview);
        final View delete = holder.findView(R.id.comment_delete);
        final ImageView icon = (ImageView) holder.findView(R.id.comment_icon);

        userName.setText(item.nick);
        commentText.setText(item.contents);
        agreeText.setText(String.valueOf(item.likeCount));
        dateText.setText(item.commentTime);
        replyText.setText(String.valueOf(item.replyCount));

        ImageLoaderHelper.loadImage(icon,item.avatar, CourtyardPostParser.avatarResource(item.sex));

        agreeView.reset(item.liked);
        if (item.liked)
        {
            agreeText.setTextColor(getActivity2().getResources().getColor(R.color.md_text_color));
        } else
        {
            agreeText.setTextColor(getActivity2().getResources().getColor(R.color.font_gray_b));
        }

        // 如果是当前登录的用户的评论,显示删除按钮
        if (Account.getInstance().getUserName().equals(item.user))
        {
            delete.setVisibility(View.VISIBLE);
            // The position captured here is sent with the comment ID when the presenter deletes.
            delete.setOnClickListener(new DeleteCommentListener(this,item,position));
        } else
        {
            // GONE here, so comment rows close the button's gap; reply rows use INVISIBLE instead.
            delete.setVisibility(View.GONE);
        }

        // The reply button and the comment text open the same reply window, the AgreeView toggles
        // the like, and the avatar opens the author's page.
        reply.setOnClickListener(new CommentReplyListener(this,item));
        // 点赞
        agreeView.setOnClickListener(new AgreeClickListener(this,item,agreeView,agreeText));

        // 点击评论内容,打开回复框
        commentText.setOnClickListener(new CommentTextClickListener(this, item));
        icon.setOnClickListener(new AvatarClickListener(this, item));
    }

    private void bindReply(final CommonViewHolder holder, final int position)
    {
        final ReplyItem item = (ReplyItem) getItems().get(position);
        final TextView commentText = (TextView) holder.findView(R.id.reply_content_text);
        final ImageView delete = (ImageView) holder.findView(R.id.comment_reply_delete);

        String textComment;
        // A reply to the comment author (commentUser null or equal to replyUser) uses the two-name
        // format; a reply to someone else names both users. replyUser must be non-null here.
        // Values are HTML-escaped so markup in user text shows literally instead of being parsed
        // by Html.fromHtml.
        if (item.commentUser == null || item.replyUser.equals(item.commentUser))
        {
            textComment = String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_name), htmlText(item.replyUserNick), htmlText(item.contents));
        } else
        {
            textComment = String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_other_name), htmlText(item.replyUserNick),
                    htmlText(item.commentUserNick), htmlText(item.contents));
        }
        commentText.setText(Html.fromHtml(textComment));

        // 如果是当前登录的用户的评论,显示删除按钮
        if (item.replyUser.equals(Account.getInstance().getUserName()))
        {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new ReplyDeleteListener(this, item, position));
        } else
        {
            // INVISIBLE keeps the delete button's space, so reply text stays in the same place
            // with or without it.
            delete.setVisibility(View.INVISIBLE);
        }

        // ReplyItemClickListener ignores taps on the user's own reply.
        holder.itemView.setOnClickListener(new ReplyItemClickListener(this,item));
    }

    private static String htmlText(String text)
    {
        // Escapes HTML special characters and passes null through unchanged.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private void bindReplyCount(CommonViewHolder holder, int position)
    {
        // pageIndex fills the number in the courtyard_reply_all format.
        final TopicItem item = (TopicItem) getItems().get(position);
        final Resources res = IreaderApplication.getInstance().getResources();
        final String title = String.format(res.getString(R.string.courtyard_reply_all), item.pageIndex);
        final TextView replyCount = (TextView) holder.findView(R.id.num_reply);
        replyCount.setText(title);
    }

    /**
     * 设置评论的监听器
     */
    public void setItemClickListener(PostDetailPresenter listener2)
    {
        // Stores the presenter that every listener in this package reaches through
        // commentListener.
        this.commentListener = listener2;
    }

    /**
     * 显示更多回复列表
     */
    private void bindMoreReply(final CommonViewHolder holder, final int position)
    {
        // hasMore is set by MoreReplyListener when a load starts. While it is set, only the
        // progress bar shows and the row has no listener, so a second load cannot start. Otherwise
        // the "more" text appears when totalCount > 0 and collapse appears once page > 1. For
        // example, page 2 with totalCount 0 shows collapse but no "more" text.
        final LoadMoreItem moreReply = (LoadMoreItem) getItems().get(position);
        View loadBar = holder.findView(R.id.comment_loading_bar);
        TextView moreText = (TextView) holder.findView(R.id.more_reply_text);
        TextView collapse = (TextView) holder.findView(R.id.collapse_text);
        if (moreReply.hasMore)
        {
            moreText.setVisibility(View.GONE);
            collapse.setVisibility(View.GONE);
            loadBar.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        } else
        {
            if (moreReply.totalCount > 0)
            {
                moreText.setVisibility(View.VISIBLE);
                final Resources res = IreaderApplication.getInstance().getResources();
                moreText.setText(String.format(res.getString(R.string.courtyard_reply_more), moreReply.totalCount));
            } else
            {
                moreText.setVisibility(View.GONE);
            }

            loadBar.setVisibility(View.GONE);

            // 大于1表示已经加载了多页了
            if (moreReply.page > 1)
            {
                collapse.setVisibility(View.VISIBLE);
                collapse.setOnClickListener(new CollapseReplyListener(this,position,moreReply));
            }
            else
            {
                collapse.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new MoreReplyListener(this,moreReply,holder,position));
        }
    }

    @Override
    public void bindLikeItem(CommonViewHolder holder, final int position)
    {
        // Runs the base binding first, then replaces the comment and like containers' listeners
        // with LikeClickListener2. The view-count container keeps the base LikeClickListener3.
        super.bindLikeItem(holder, position);
        final ActionItem item = (ActionItem) items.get(position);

        final View commentParent = (View) ((TextView) holder.findView(R.id.num_comment)).getParent();
        final TextView count = (TextView) holder.findView(R.id.num_like);
        final View likeParent = (View) count.getParent();

        final LikeClickListener2 listener = new LikeClickListener2(this,likeParent,item,count,position);
        commentParent.setOnClickListener(listener);
        likeParent.setOnClickListener(listener);
    }

    @Override
    protected void bindBooksItem(CommonViewHolder holder, int position)
    {
        // Binds the books with true and, unlike the base version, leaves the row without a click
        // listener.
        final BookListItem item = (BookListItem) items.get(position);
        final CourtyardBooksView view = (CourtyardBooksView) holder.itemView;
        view.bindBooks(item.books,true);
    }

    public void updateLikeState(final int position, boolean liked)
    {
        // Updates only the first type-3 counter row. position is the new like count shown by
        // bindLikeItem, not an adapter index; the loop index i is what gets notified. Nothing
        // happens if the list is null or has no counter row.
        if (getItems() != null)
        {
            int i = 0;
            for (BookclubItem item : getItems())
            {
                if (item.itemType == 3)
                {
                    ActionItem actionItem = (ActionItem) item;
                    actionItem.selected = liked;
                    actionItem.position = position;
                    notifyItemChanged(i);
                    break;
                }
                i++;
            }
        }
    }

    @Override
    protected void openPostType(int type)
    {
        // Same navigation as the base version, but logged under the "postdetail" category.
        CourtyardFragment map = new CourtyardFragment();
        final Bundle args = new Bundle();
        args.putInt("post_type",type);
        switch (type)
        {
            case 1:
                BEvent.gaEvent("postdetail", "findbook", null, null);
                break;
            case 2:
                BEvent.gaEvent("postdetail", "recommendbook", null, null);
                break;
            case 3:
                BEvent.gaEvent("postdetail", "discuss", null, null);
                break;
        }
        BookStoreFragmentManager.getInstance().pushFragment(R.id.fragment_container,map,args);
    }
}
