/*
 * Turns a flat list of StoreItem rows into views for a pinned-section list of comments, replies,
 * "more replies" rows, section headers, topic rows and a loading footer. Each row's type field
 * picks both its Android view type and its bind method in getView, and each bind method reuses a
 * per-type view holder kept in the view tag. The mutators keep a footer, when there is one, as the
 * last row by inserting new rows just before it. Layout of comment and reply rows depends on the
 * type of the row that follows, so rebinding after any insert or removal matters. Avatar and cover
 * images are requested through VolleyLoader with a URL-hash tag stored on the image view.
 */
package app.bookdetail;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.bookstore.list.CommentPresenter;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.vip.view.VipAvatarCircleImageView;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.BookInfo2;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.nativeBookStore.ui.view.AgreeView;
import com.torbedor.iReader.nativeBookStore.ui.view.BottomLineLinearLayout;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.iReader.ui.extension.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose single list holds every row, including headers and the footer, so positions passed
 * to listeners and to insertReply or removeItem index straight into items.
 */
public class CommentListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_REPLY = 1;
    private static final int TYPE_MORE_REPLIES = 2;
    private static final int TYPE_HOT_HEADER = 3;
    private static final int TYPE_ALL_HEADER = 4;
    private static final int TYPE_FOOTER = 5;
    private static final int TYPE_TOPIC = 6;
    private static final int TYPE_TOPIC_REPLY = 7;
    private static final int TYPE_UNKNOWN = 8;
    /**
     * Presenter handed in by the constructor and kept package-visible next to items.
     */
    CommentPresenter listener;
    /**
     * Pixel sizes are converted from dp once per adapter through the application context, so they
     * follow that context's display density.
     */
    private int avatarSize = Util.dipToPixel(IreaderApplication.getInstance(), 54);
    private int replyLinePaddingRight = Util.dipToPixel(IreaderApplication.getInstance(), 16);
    private int replyPaddingBottom = Util.dipToPixel(IreaderApplication.getInstance(), 15);
    private int commentPaddingBottom = Util.dipToPixel(IreaderApplication.getInstance(), 9);
    private int lastPaddingBottom = Util.dipToPixel(IreaderApplication.getInstance(), 5);
    private int coverWidth = Util.dipToPixel(IreaderApplication.getInstance(), 50);
    /**
     * Ordered rows shown by the list; when a footer is present it is kept last, and several
     * methods check only the last element for it.
     */
    List<StoreItem> items = new ArrayList<StoreItem>();
    private boolean hideRating = false;
    /**
     * One footer row object shared by the constructor and resetItems, so its span value (the
     * footer state) survives a reset.
     */
    private StoreItem footerItem;

    /**
     * With withFooter false, the list starts empty.
     * resetItems still appends the footer.
     */
    public CommentListAdapter(CommentPresenter listener, boolean withFooter) {
        this.listener = listener;
        footerItem = new StoreItem();
        footerItem.type = TYPE_FOOTER;
        if (withFooter) {
            this.items.add(footerItem);
        }
    }

    public CommentListAdapter(CommentPresenter listener) {
        this(listener, true);
    }

    public void setHideRating(boolean hide) {
        hideRating = hide;
    }

    /**
     * Updates the state stored in the footer's span and only redraws when it actually changes; for
     * example moving from 0 to 2 notifies once, while setting 2 again does nothing. Nothing
     * happens when the last row is not the footer.
     */
    public void setFooterState(int state) {
        if (items.size() > 0) {
            StoreItem item = items.get(items.size() - 1);
            if (item.type == TYPE_FOOTER) {
                int styleOld = item.span;
                item.span = state;
                if (styleOld != item.span) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Removes the footer only when it is the last row; calling it twice is harmless because the
     * second call finds no footer.
     */
    public void removeFooter() {
        if (items.size() > 0 && items.get(items.size() - 1).type == TYPE_FOOTER) {
            items.remove(items.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends new rows ahead of a trailing footer: with [A, B, footer] and [C, D] the addAll goes
     * in at index 2, giving [A, B, C, D, footer]. A null list is ignored with no redraw, while an
     * empty list still notifies.
     */
    public void addItems(List<StoreItem> newItems) {
        if (newItems != null) {
            if (!items.isEmpty() && items.get(items.size() - 1).type == TYPE_FOOTER) {
                this.items.addAll(items.size() - 1, newItems);
            } else {
                this.items.addAll(newItems);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows and always ends the list with the shared footer, even when newItems is
     * null or empty.
     */
    public void resetItems(List<StoreItem> newItems) {
        this.items.clear();
        if (newItems != null) {
            this.items.addAll(newItems);
        }
        this.items.add(footerItem);
        notifyDataSetChanged();
    }

    /**
     * Same as resetItems but leaves no footer, so later addItems calls append at the very end.
     */
    public void replaceItems(List<StoreItem> newItems) {
        this.items.clear();
        if (newItems != null) {
            this.items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after any footer and does not notify, so the change appears only after the next
     * notifyDataSetChanged.
     */
    public void addItem(StoreItem item) {
        this.items.add(item);
    }

    /**
     * Returns the live list, not a copy; edits made through it bypass both the footer handling and
     * the redraw.
     */
    public List<StoreItem> getItems() {
        return items;
    }

    /**
     * Places a reply row directly under the row at position and bumps that row's mReplyAll when it
     * carries a comment, for example 4 becoming 5, so the count shown by bindCommentRow matches.
     * Positions at or past the end are ignored, which keeps position + 1 a valid insert index.
     */
    public void insertReply(ReplyComment reply, int position) {
        if (position < this.items.size()) {
            if (this.items.get(position).comment != null) {
                this.items.get(position).comment.mReplyAll = this.items.get(position).comment.mReplyAll + 1;
            }
            StoreItem item = StoreItem.ofReply(reply);
            this.items.add(position + 1, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts at position + 1, so position -1 puts the rows at the front; an index beyond size
     * throws IndexOutOfBoundsException from the list.
     */
    public void insertItemsAfter(List<StoreItem> newItems, int position) {
        this.items.addAll(position + 1, newItems);
        notifyDataSetChanged();
    }

    /**
     * No bounds check here, so an invalid position throws from ArrayList.remove.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The id is just the position, so ids shift whenever rows are inserted or removed before it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Row types 0 to 7 map to the view type of the same value and any other type falls back to
     * TYPE_COMMENT; the mapping matters because ListView only hands a recycled view back for the
     * same view type, which is what makes the holder casts in the bind methods valid.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = items.get(position).type;
        return itemType == 0 ? TYPE_COMMENT
                : itemType == 1 ? TYPE_REPLY
                : itemType == 2 ? TYPE_MORE_REPLIES
                : itemType == 3 ? TYPE_HOT_HEADER
                : itemType == 4 ? TYPE_ALL_HEADER
                : itemType == 5 ? TYPE_FOOTER
                : itemType == 6 ? TYPE_TOPIC
                : itemType == 7 ? TYPE_TOPIC_REPLY : TYPE_COMMENT;
    }

    /**
     * Must cover every value getItemViewType can return, here 0 to 7, because ListView requires
     * view types below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final StoreItem item = items.get(position);
        switch (item.type) {
            case 0:
                v = bindCommentRow(v, position, item.comment);
                break;
            case 1:
                v = bindSubReply(v, position, item.reply);
                break;
            case 2:
                v = bindMoreReplies(v, position, item.state);
                break;
            case 3:
            case 4:
                v = bindHeader(v, item);
                break;
            case 5:
                // The footer has no holder, so its two child views are looked up again on every
                // bind.
                if (v == null) {
                    v = View.inflate(IreaderApplication.getInstance(), R.layout.book_detail_list_footer, null);
                }
                // footer state 2 shows the network error view instead of the progress
                if (item.span == 2) {
                    v.findViewById(R.id.loading_progress).setVisibility(View.GONE);
                    v.findViewById(R.id.loading_net_error).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.loading_net_error).setVisibility(View.GONE);
                }
                break;
            case 6:
                v = bindTopicRow(v, item.book);
                break;
            case 7:
                v = bindReplyRow(v, item.reply);
                break;
        }
        return v;
    }

    /**
     * Binds a reply inside a topic thread and reuses the TopicViewHolder, filling only the fields
     * that this layout inflates.
     */
    private View bindReplyRow(View v, ReplyComment reply) {
        TopicViewHolder holder = null;
        if (v == null) {
            holder = new TopicViewHolder();
            v = View.inflate(IreaderApplication.getInstance(), R.layout.comment_topic_reply_item_layout, null);
            holder.avatar = (VipAvatarCircleImageView) v.findViewById(R.id.comment_icon);
            holder.userName = (TextView) v.findViewById(R.id.comment_user_name);
            holder.status = (TextView) v.findViewById(R.id.comment_status);
            holder.content = (TextView) v.findViewById(R.id.comment_text);
            v.setTag(holder);
        } else {
            holder = (TopicViewHolder) v.getTag();
        }
        // A reply whose parentId is set and differs from source is shown as "nick replied to
        // repliedNick"; both names are HTML-encoded before Html.fromHtml so markup in a nickname
        // is displayed as text.
        if (reply.parentId != null && !reply.parentId.equals(reply.source)) {
            holder.userName
                    .setText(Html.fromHtml(
                            String.format(IreaderApplication.getInstance().getString(R.string.comment_topic_reply_other_name),
                                    htmlEncode(reply.nick), htmlEncode(reply.repliedNick))));
        } else {
            holder.userName.setText(reply.nick);
        }
        holder.status.setText(reply.getKey());
        // A deleted reply keeps its row but shows the shared deleted-comment text in place of its
        // content.
        holder.content.setText(reply.isDeleteAction() ? IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text) : reply.content);
        v.setOnClickListener(new MyCommentReplyClickListener(this, reply));
        // The default icon is set before any request so a recycled row never keeps the previous
        // user's avatar while the new one loads.
        holder.avatar.setImageResource(R.drawable.comment_item_user_icon);
        if (!TextUtils.isEmpty(reply.avatar)) {
            // The tag stored on the avatar is the hash of the avatar URL and the same value goes
            // to the listener; with no URL the tag is cleared so the view no longer carries an
            // earlier row's tag.
            String tag = FileDownloadConfig.getDownloadFullIconPathHashCode(reply.avatar);
            holder.avatar.setTag(tag);
            VolleyLoader.getInstance()
                    .get(reply.avatar, tag, new PhotoImageListener(this, tag, holder));
        } else {
            holder.avatar.setTag(null);
        }
        return v;
    }

    /**
     * Binds a topic row from a book entry: the author's comment at the top and a link block with
     * the book's cover, name and author below.
     */
    private View bindTopicRow(View v, BookInfo2 book) {
        TopicViewHolder holder = null;
        if (v == null) {
            holder = new TopicViewHolder();
            v = View.inflate(IreaderApplication.getInstance(), R.layout.comment_topic_item_layout, null);
            holder.avatar = (VipAvatarCircleImageView) v.findViewById(R.id.comment_icon);
            holder.userName = (TextView) v.findViewById(R.id.comment_user_name);
            holder.status = (TextView) v.findViewById(R.id.comment_status);
            holder.content = (TextView) v.findViewById(R.id.comment_text);

            holder.agreeCount = (TextView) v.findViewById(R.id.comment_zan);
            holder.ratingBar = (RatingBar) v.findViewById(R.id.comment_ratingbar);
            holder.agreeView = (AgreeView) v.findViewById(R.id.comment_agreeview);
            holder.topicLinkLayout = (FrameLayout) v.findViewById(R.id.comment_topic_link_layout);
            holder.topicCover = (ImageView) v.findViewById(R.id.comment_topic_cover);
            holder.topicName = (TextView) v.findViewById(R.id.comment_topic_name);
            holder.topicAuthor = (TextView) v.findViewById(R.id.comment_topic_author);
            v.setTag(holder);
        } else {
            holder = (TopicViewHolder) v.getTag();
        }
        CommentBean comment = book.comment;
        // A listener is attached only when the comment can be agreed with; the AgreeView's
        // clickable flag and the count colour both follow the same mIsCanAgree value.
        if (comment.mIsCanAgree) {
            holder.agreeView.setTag(comment);
            holder.agreeView.setOnClickListener(new CommentLikeClickListener(this, holder));
        }
        holder.agreeView.reset(!comment.mIsCanAgree);
        holder.agreeView.setClickable(comment.mIsCanAgree);// 设置这个属性，可以获取到onClickListener
        holder.agreeCount.setTextColor(
                IreaderApplication.getInstance().getResources().getColor(
                        comment.mIsCanAgree ? R.color.book_detail_comment_text_def : R.color.md_text_color));
        holder.userName.setText(comment.getUserNick());
        holder.status.setText(comment.getShowTime());
        holder.content.setText(comment.isDeleted() ? IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text)
                : comment.mContent);
        holder.agreeCount.setText(String.valueOf(comment.mAgree));
        // hideRating is read on every bind, so calling setHideRating takes effect on rows bound
        // after it.
        if (hideRating) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(comment.mVote);
        }
        holder.avatar.setVip(comment.isVip());
        holder.avatar.setImageResource(R.drawable.comment_item_user_icon);
        if (!TextUtils.isEmpty(comment.getUserAvatar())) {
            String tag = FileDownloadConfig.getDownloadFullIconPathHashCode(comment.getUserAvatar());
            holder.avatar.setTag(tag);
            VolleyLoader.getInstance()
                    .get(comment.getUserAvatar(), tag, new AvatarImageListener(this, tag, holder));
        } else {
            holder.avatar.setTag(null);
        }
        holder.topicName.setText(book.name);
        holder.topicAuthor.setText(book.author);
        // Cover size tags are in pixels with a 3:4 width to height ratio; multiplying before
        // dividing keeps precision, for example a width of 100 px gives 400 / 3 = 133 px.
        holder.topicCover.setTag(R.id.book_detail_tag_width, coverWidth);
        holder.topicCover.setTag(R.id.book_detail_tag_height, coverWidth * 4 / 3);
        holder.topicCover.setTag(R.id.book_detail_tag_offset_left, 0);
        // Without a cover URL both the tag and the drawable are cleared, so a recycled row shows
        // no cover rather than the previous book's.
        if (!TextUtils.isEmpty(book.cover)) {
            String tag = FileDownloadConfig.getDownloadFullIconPathHashCode(book.cover);
            holder.topicCover.setTag(tag);
            VolleyLoader.getInstance()
                    .get(book.cover, tag, new CoverImageListener(this, tag, holder));
        } else {
            holder.topicCover.setTag(null);
            holder.topicCover.setImageDrawable(null);
        }
        holder.topicLinkLayout.setOnClickListener(new CommentTargetClickListener(this, book, holder));
        return v;
    }

    /**
     * Binds a top-level comment row, with its agree, reply and delete actions built from the
     * comment and its list position.
     */
    private View bindCommentRow(View v, final int position, CommentBean comment) {
        CommentViewHolder holder = null;
        if (v == null) {
            holder = new CommentViewHolder();
            v = View.inflate(IreaderApplication.getInstance(), R.layout.book_detail_comment_item, null);
            holder.rootLayout = (BottomLineLinearLayout) v.findViewById(R.id.comment_root_layout);
            holder.avatar = (VipAvatarCircleImageView) v.findViewById(R.id.comment_icon);
            holder.userName = (TextView) v.findViewById(R.id.comment_user_name);
            holder.status = (TextView) v.findViewById(R.id.comment_status);
            holder.content = (TextView) v.findViewById(R.id.comment_text);
            holder.agreeCount = (TextView) v.findViewById(R.id.comment_zan);
            holder.ratingBar = (RatingBar) v.findViewById(R.id.comment_ratingbar);
            holder.agreeView = (AgreeView) v.findViewById(R.id.comment_agreeview);
            holder.replyLayout = (LinearLayout) v.findViewById(R.id.comment_reply);
            holder.replyCount = (TextView) v.findViewById(R.id.comment_reply_text);
            holder.deleteButton = v.findViewById(R.id.comment_delete);
            v.setTag(holder);
        } else {
            holder = (CommentViewHolder) v.getTag();
        }
        // When the next row is a reply (type 1) or a "more replies" row (type 2), the comment's
        // bottom line is hidden and its bottom padding shrinks to lastPaddingBottom, joining it
        // visually to its replies; otherwise the line shows with commentPaddingBottom. Padding is
        // only set when it differs from the value already applied.
        if (items.size() > position + 1
                && (items.get(position + 1).type == 1 || items
                .get(position + 1).type == 2)) {
            holder.rootLayout.setLineEnable(false);
            if (holder.rootLayout.getPaddingBottom() != lastPaddingBottom) {
                holder.rootLayout.setPadding(holder.rootLayout.getPaddingLeft(), holder.rootLayout.getPaddingTop(),
                        holder.rootLayout.getPaddingRight(), lastPaddingBottom);
            }
        } else {
            holder.rootLayout.setLineEnable(true);
            if (holder.rootLayout.getPaddingBottom() != commentPaddingBottom) {
                holder.rootLayout.setPadding(holder.rootLayout.getPaddingLeft(), holder.rootLayout.getPaddingTop(),
                        holder.rootLayout.getPaddingRight(), commentPaddingBottom);
            }
        }
        if (comment.mIsCanAgree) {
            holder.agreeView.setOnClickListener(new CommentLikeListener(this, comment, holder));
        }
        holder.agreeView.reset(!comment.mIsCanAgree);
        holder.agreeView.setClickable(comment.mIsCanAgree);// 设置这个属性，可以获取到onClickListener
        holder.agreeCount.setTextColor(
                IreaderApplication.getInstance().getResources().getColor(
                        comment.mIsCanAgree ? R.color.book_detail_comment_text_def : R.color.md_text_color));
        holder.userName.setText(comment.getUserNick());
        holder.status.setText(comment.getShowTime());
        holder.content.setText(comment.isDeleted() ? IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text)
                : comment.mContent);
        holder.agreeCount.setText(String.valueOf(comment.mAgree));
        if (hideRating) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(comment.mVote);
        }
        holder.avatar.setImageResource(R.drawable.comment_item_user_icon);
        // Shows mReplyAll, the count that insertReply increments.
        holder.replyCount.setText(String.valueOf(comment.mReplyAll));
        holder.replyLayout.setOnClickListener(new CommentReplyClickListener2(this, comment, position));
        // Delete is offered only for a comment that is not deleted and whose user name is non-null
        // and equal to the signed-in account's user name; every other case hides it.
        if (comment.isDeleted() || comment.getUserName() == null
                || !comment.getUserName().equals(Account.getInstance().getUserName())) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new CommentReplyPositionListener(this, comment, position));
        }
        holder.avatar.setVip(comment.isVip());
        if (!TextUtils.isEmpty(comment.getUserAvatar())) {
            String tag = FileDownloadConfig.getDownloadFullIconPathHashCode(comment.getUserAvatar());
            holder.avatar.setTag(tag);
            VolleyLoader.getInstance()
                    .get(comment.getUserAvatar(), tag, new CommentImageListener(this, tag, holder));
        } else {
            holder.avatar.setTag(null);
        }
        return v;
    }

    /**
     * Binds one reply under a comment; its layout depends on the row after it, so inserting or
     * removing rows changes how neighbouring replies are drawn.
     */
    private View bindSubReply(View v, final int position, ReplyComment reply) {
        ReplyViewHolder holder = null;
        if (v == null) {
            holder = new ReplyViewHolder();
            v = View.inflate(IreaderApplication.getInstance(), R.layout.book_detail_comment_reply_item, null);
            holder.rootLayout = (BottomLineLinearLayout) v.findViewById(R.id.reply_comment_root_layout);
            holder.contentLayout = (LinearLayout) v.findViewById(R.id.reply_comment_view_layout);
            holder.contentText = (TextView) v.findViewById(R.id.reply_content_text);
            holder.deleteButton = (ImageView) v.findViewById(R.id.comment_reply_delete);
            v.setTag(holder);
        } else {
            holder = (ReplyViewHolder) v.getTag();
        }
        // Trace for rows [comment, reply, reply, comment]: the reply at 1 is followed by a reply,
        // so it gets a right line inset and no padding; the reply at 2 is followed by a comment,
        // so its line runs full width with replyPaddingBottom below it. A reply in the last row
        // takes the first branch.
        if (items.size() <= position + 1
                || items.get(position + 1).type == 1 || items
                .get(position + 1).type == 2) {
            holder.rootLayout.setLinePaddingRight(replyLinePaddingRight);
            if (holder.rootLayout.getPaddingBottom() != 0) {
                holder.rootLayout.setPadding(0, 0, 0, 0);
            }
        } else {
            holder.rootLayout.setLinePaddingRight(0);
            if (holder.rootLayout.getPaddingBottom() != replyPaddingBottom) {
                holder.rootLayout.setPadding(0, 0, 0, replyPaddingBottom);
            }
        }
        // Same ownership rule as for comments: delete is shown only for a non-deleted reply whose
        // user name matches the signed-in account.
        if (reply.isDeleteAction() || reply.userName == null
                || !reply.userName.equals(Account.getInstance().getUserName())) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new ReplyClickListener(this, reply, position));
        }
        // Both formats HTML-encode names and content before Html.fromHtml, while the deleted text
        // comes from resources unencoded; the first format also names the user being replied to.
        if (reply.parentId != null && !reply.parentId.equals(reply.source)) {
            holder.contentText.setText(Html.fromHtml(String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_other_name),
                    htmlEncode(reply.nick), htmlEncode(reply.repliedNick),
                    reply.isDeleteAction() ? IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text)
                            : htmlEncode(reply.content))));
        } else {
            holder.contentText.setText(Html.fromHtml(String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_name),
                    htmlEncode(reply.nick),
                    reply.isDeleteAction() ? IreaderApplication.getInstance().getString(R.string.comment_is_deleted_text)
                            : htmlEncode(reply.content))));
        }
        holder.contentLayout.setOnClickListener(new AllReplyClickListener(this, reply, position));
        return v;
    }

    /**
     * Binds the row that expands or collapses a comment's replies according to its PagingState.
     */
    private View bindMoreReplies(View v, int position, PagingState state) {
        MoreRepliesViewHolder holder = null;
        if (v == null) {
            holder = new MoreRepliesViewHolder();
            v = View.inflate(IreaderApplication.getInstance(), R.layout.book_detail_comment_more_reply_item, null);
            holder.moreReplyText = (TextView) v.findViewById(R.id.more_reply_text);
            holder.collapseText = (TextView) v.findViewById(R.id.collapse_text);
            holder.loadingBar = (MaterialProgressBar) v.findViewById(R.id.comment_loading_bar);
            v.setTag(holder);
        } else {
            holder = (MoreRepliesViewHolder) v.getTag();
        }
        // While loading, both texts are hidden and the "more" listener is removed, so only the
        // progress bar shows and taps do nothing until the state changes.
        if (state.loading) {
            holder.moreReplyText.setVisibility(View.GONE);
            holder.moreReplyText.setOnClickListener(null);
            holder.collapseText.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.VISIBLE);
        } else {
            holder.moreReplyText.setVisibility(View.VISIBLE);
            holder.loadingBar.setVisibility(View.GONE);
            // With a non-negative position below state, the row reads "no more replies" and is not
            // clickable; for example position 3 with state 5 lands here, while position -1 always
            // offers "show more".
            if (state.position >= 0 && state.state > state.position) {
                holder.moreReplyText.setText(R.string.comment_no_more_reply);
                holder.moreReplyText.setOnClickListener(null);
            } else {
                holder.moreReplyText.setText(R.string.comment_show_more_reply);
                // The state object is stored on the text view along with a listener that only gets
                // the row position.
                holder.moreReplyText.setTag(state);
                holder.moreReplyText.setOnClickListener(new LoadMoreClickListener(this, position));
            }
            // State 2 makes collapse INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            if (state.state == 2) {
                holder.collapseText.setVisibility(View.INVISIBLE);
            } else {
                holder.collapseText.setVisibility(View.VISIBLE);
                holder.collapseText.setTag(state);
                holder.collapseText.setOnClickListener(new DeleteReplyClickListener(this, position));
            }
        }
        return v;
    }

    /**
     * Both header row types share one layout and differ only in their title text; the two view
     * types still keep separate recycled views.
     */
    private View bindHeader(View v, StoreItem item) {
        HeaderViewHolder holder = null;
        if (v == null) {
            holder = new HeaderViewHolder();
            v = View.inflate(IreaderApplication.getInstance(), R.layout.comment_detail_header_item, null);
            holder.title = (TextView) v.findViewById(R.id.comment_header_title);
            v.setTag(holder);
        } else {
            holder = (HeaderViewHolder) v.getTag();
        }
        if (item.type == 3) {
            holder.title.setText(R.string.book_detail_hot_comment);
        } else if (item.type == 4) {
            holder.title.setText(R.string.comment_detail_all_title);
        }
        return v;
    }

    /**
     * Passes null through unchanged instead of handing it to TextUtils.htmlEncode; String.format
     * then prints a null argument as the text "null".
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Reports only the hot and all-comment header view types as pinned; all other view types
     * return false.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_ALL_HEADER || viewType == TYPE_HOT_HEADER;
    }

    /**
     * Holder for comment rows, stored as the row view's tag and reused when ListView hands the
     * view back for another comment.
     */
    static class CommentViewHolder {
        BottomLineLinearLayout rootLayout;
        VipAvatarCircleImageView avatar;
        TextView userName;
        TextView status;
        TextView content;
        TextView agreeCount;
        RatingBar ratingBar;
        AgreeView agreeView;
        LinearLayout replyLayout;
        TextView replyCount;
        View deleteButton;
    }

    /**
     * Holder for reply rows; rootLayout gets its line inset and padding from the row that follows.
     */
    static class ReplyViewHolder {
        LinearLayout contentLayout;
        BottomLineLinearLayout rootLayout;
        TextView contentText;
        ImageView deleteButton;
    }

    /**
     * Holder for the "more replies" row: two texts and a progress bar, toggled by PagingState.
     */
    static class MoreRepliesViewHolder {
        TextView moreReplyText;
        TextView collapseText;
        MaterialProgressBar loadingBar;
    }

    /**
     * Holder for both header row types, which differ only in the title text.
     */
    static class HeaderViewHolder {
        TextView title;
    }

    /**
     * Shared by topic rows and topic reply rows; the reply layout fills only avatar, userName,
     * status and content, so the other fields stay null for those views.
     */
    static class TopicViewHolder {
        VipAvatarCircleImageView avatar;
        TextView userName;
        TextView status;
        TextView content;
        TextView agreeCount;
        RatingBar ratingBar;
        AgreeView agreeView;
        FrameLayout topicLinkLayout;
        ImageView topicCover;
        TextView topicName;
        TextView topicAuthor;
    }
}
