/*
 * Supplies rows for the book list comment list in ActivityComment. Each row shows a comment's
 * author, time, text, reply count and like count, and its avatar loads asynchronously into the
 * row's holder. Tapping the head layout or the reply count opens the comment detail, and tapping
 * the like count sends a like request. A long press by the comment's author opens a menu whose
 * delete entry sends a delete request. The listener classes hold this adapter and call back into
 * its package-level methods.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.CommentLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.online.ui.booklist.detail.BaseListAdapter;
import com.torbedor.iReader.online.ui.booklist.detail.CommentApi;
import com.torbedor.iReader.online.ui.booklist.detail.CommentUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.view.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends BaseListAdapter<CommentItem> {

	private int		avatarSize;
	private String	listId;
	private String	listName;
	ActivityComment	activity;

	public CommentAdapter(ActivityComment activity, ArrayList list, String title, String listId, String listName) {
		super(activity, list, title);
		avatarSize = Util.dipToPixel2(APP.getAppContext(), 17);
		this.listId = listId;
		this.listName = listName;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	/**
	 * Returns the items field itself, so any change made through the returned list changes the
	 * adapter's data.
	 */
	public ArrayList<CommentItem> getComments() {
		return items;
	}

	@Override
	public void addItems(ArrayList list) {
		// Null or empty input leaves the list unchanged. Otherwise each non-null item is appended
		// in order unless an equal one, judged by CommentItem.equals, is already present. For
		// example, adding [a, b] to [b] gives [b, a].
		if (list != null && !list.isEmpty()) {
			if (items == null)
				items = new ArrayList<CommentItem>();
			for (int i = 0; i < list.size(); i++) {
				CommentItem _item = (CommentItem) list.get(i);
				if (_item != null && !items.contains(_item))
					items.add((CommentItem) list.get(i));
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// Rows are recycled. A fresh row is inflated and its child views are cached in a
		// CommentViewHolder stored as the view's tag, while a reused row gets its holder back from
		// that tag.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.booklist_comment_item, null);
			holder.avatar = ((CircleImageView) convertView.findViewById(R.id.comment_avatar_iv));
			holder.nameView = ((TextView) convertView.findViewById(R.id.comment_name_tv));
			holder.timeView = ((TextView) convertView.findViewById(R.id.comment_time_tv));
			holder.contentView = ((TextView) convertView.findViewById(R.id.comment_content_tv));
			holder.replyCountView = ((TextView) convertView.findViewById(R.id.comment_num_tv));
			holder.likeCountView = ((TextView) convertView.findViewById(R.id.comment_like_num_tv));
			holder.detailHeadLayout = ((LinearLayout) convertView.findViewById(R.id.comment_detail_head_ll));
			holder.detailHeadTopLayout = ((LinearLayout) convertView.findViewById(R.id.comment_detail_head_top_ll));
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		final CommentItem _comment = items.get(position);
		if (_comment != null) {
			holder.nameView.setText(_comment.nickName);
			holder.timeView.setText(CommentUtil.formatTime(_comment.time));
			holder.contentView.setText(_comment.getContent());
			holder.replyCountView.setText((new StringBuilder()).append(_comment.replyCount).toString());
			holder.likeCountView.setText((new StringBuilder()).append(_comment.likeCount).toString());
			// The default avatar is set before the load starts, so a recycled row does not keep
			// the previous comment's picture while the new one loads.
			holder.avatar.setImageResource(R.drawable.profile_default_avatar);

			// CommentAvatarImageListener shows a result only when its cachePath equals this path,
			// which PATH.getCacheFileByMd5 gives for avatarUrl.
			final String path = PATH.getCacheFileByMd5(_comment.avatarUrl);
			VolleyLoader.getInstance().get(_comment.avatarUrl, path, new CommentAvatarImageListener(this, path, holder));

			// Listeners are rebound on every call, so a recycled row acts on its current comment
			// and position.
			bindClickListeners(holder, _comment, position);
		}
		return convertView;
	}

	void openComment(CommentItem comment) {
		CommentLauncher.openCommentDetail(APP.getCurrActivity(), title, comment.id, listId, listName, 0x10004);
	}

	private void bindClickListeners(CommentViewHolder holder,
			CommentItem comment, int position) {
		holder.detailHeadTopLayout.setOnClickListener(new CommentAvatarClickListener(this, comment));
		holder.replyCountView.setOnClickListener(new CommentReplyClickListener(this, comment));
		holder.likeCountView.setOnClickListener(new CommentLikeClickListener(this, holder, comment));

		holder.detailHeadTopLayout.setOnLongClickListener(new CommentLongClickListener(this, comment, position));
	}

	/**
	 * The reply goes to CommentLikeListener, which raises the comment's like count and rewrites
	 * this holder's like view.
	 */
	void likeComment(CommentViewHolder holder, CommentItem comment) {
		(new CommentApi()).likeComment(title, comment.id, new CommentLikeListener(this, holder, comment));
	}

	/**
	 * The menu's choice goes to CommentMenuItemListener. That listener dismisses the menu and, for
	 * the delete entry, calls deleteComment with this comment and position.
	 */
	protected void showCommentMenu(CommentItem comment, int position) {
		ZYContextMenu _menu = new ZYContextMenu(activity);
		_menu.build(IMenu.initAliquotMenuBookListComment(), 0x13,
				new CommentMenuItemListener(this, _menu, comment, position));
		_menu.show();
	}

	protected void deleteComment(CommentItem comment, int position) {
		CommentApi _api = new CommentApi();
		_api.deleteComment(title, comment.id, new ChargeInfoCallback(this, position));
	}

	static class CommentViewHolder {

		CircleImageView			avatar;
		private TextView		nameView;
		private TextView		timeView;
		private TextView		contentView;
		private TextView		replyCountView;
		TextView				likeCountView;
		private LinearLayout	detailHeadLayout;
		private LinearLayout	detailHeadTopLayout;

		CommentViewHolder() {
		}
	}
}
