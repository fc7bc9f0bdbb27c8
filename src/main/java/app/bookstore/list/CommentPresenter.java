/*
 * Presenter for a topic's comment list and for a single comment's reply thread. It builds GET and
 * POST requests from topicId, channel, paging and sort settings, sends them through RequestUtil,
 * and gives each request a listener object that carries this presenter and any row data needed
 * later. Paging is shared state: loading is set before a list request and cleared when its
 * response is parsed, page advances only when a non-empty page arrives, and hasMore gates the
 * scroll handlers. Hot comments can be fetched first and cached, then put in front of page one of
 * the normal list. Posting a comment or reply shows a progress dialog, and on success a Runnable
 * is posted to the app handler to update the view.
 */
package app.bookstore.list;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.BookInfo2;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.CommentUserBean;
import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.nativeBookStore.ui.window.BookDetailCommentOnWindow;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;
import com.torbedor.iReader.ui.window.WindowControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bookdetail2.BaseBackFragment;
import app.ui.callback.CommentView;
import logging.ErrorLogger;

public class CommentPresenter extends BasePresenter {
	public static final int SORT_NONE = 0;
	public static final int SORT_LATEST = 1;
	public static final int SORT_DEFAULT = SORT_LATEST;
	public static final int SORT_HOT = 2;
	public static final int SORT_USER = 3;
	public static final int DEFAULT_PAGE_SIZE = 5;
	/**
	 * Fixed size of the hot-comment request and the starting cap on replies kept under each
	 * comment in a list.
	 */
	private static final int PAGE_SIZE_LIMIT = 5;
	private String channel;

    //可以为空
	String commentId;
	String topicId;
	/**
	 * Set by checkNetworkAndLoad and cleared on no network or in onCommentListResponse; both
	 * scroll handlers skip loading while it is true.
	 */
	boolean loading = false;
	/**
	 * Cleared when page_count is not above the page just parsed or a page comes back empty; set
	 * again by resetPaging or by a response reporting more pages.
	 */
	private boolean hasMore = true;
	/**
	 * Next page to request, starting at 1; page one is the first load, which gets the cached hot
	 * comments or, for a detail, the head item.
	 */
	int page = 1;
	private int pageSize = 10;
	/**
	 * Number of replies parseCommentItems keeps under each comment; the rest are represented by a
	 * single paging state item.
	 */
	private int replyPreviewCount = PAGE_SIZE_LIMIT;
	private int sortMode = SORT_DEFAULT;
	/**
	 * Hot comments held by parseHotComments until the next page-one list response puts them in
	 * front and clears the field.
	 */
	ArrayList<StoreItem> cachedTopComments;
	private int source = 0;
	private String userNames;
	/**
	 * Same object as the base view, typed as CommentView; detachView nulls it, so listeners check
	 * isViewAttached before using it.
	 */
	CommentView commentView;

	public CommentPresenter(CommentView view, String topicId) {
		super((BaseBackFragment) view);
		this.commentView = view;
		this.topicId = topicId;
	}

	/**
	 * Returns the text "null" for a null or empty id, so callers always get a non-empty string.
	 */
	public String getTopicId() {
		return TextUtils.isEmpty(topicId) ? "null" : topicId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCommentId(String id) {
		commentId = id;
	}

	public void setSource(int type) {
		source = type;
	}

	public void setPageSize(int size) {
		pageSize = size;
	}

	public void setSortMode(int mode) {
		sortMode = mode;
	}

	public int getSortMode() {
		return sortMode;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setReplyPreviewCount(int pageSize) {
		replyPreviewCount = pageSize;
	}

	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}

	/**
	 * 评论列表滚动事件
	 *
	 * @param visibleItemCount
	 * @param firstVisibleItem
	 * @param totalItemCount
	 */
	public void onListScrolled(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 判断滚动到底部
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Example: first 10, visible 5, total 15 means the last row is on screen; a load
			// starts only if more pages remain and none is in flight.
			if (hasMore && (!loading)) {
				loadCommentList();
			}
		}
	}

	/**
	 * Same bottom-of-list test as onListScrolled, but fetches the next page of a single comment's
	 * replies through loadCommentDetail.
	 */
	public void onDetailScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			if (hasMore && (!loading)) {
				loadCommentDetail();
			}
		}
	}

	/**
	 * 重置分页
	 */
	public void resetPaging() {
		// Leaves loading, sortMode and cachedTopComments as they are; the next list or detail load
		// asks for page one again.
		page = 1;
		hasMore = true;
	}

	/**
	 * The liked id is sent both as comment_id and as root_comment_id; LikeResponseListener drops
	 * the response, so the view is not updated from here.
	 */
	public void likeComment(String commentId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("comment_id", commentId);
		map.put("topic_id", topicId);
		if(!TextUtils.isEmpty(channel)) {
			map.put("channel", channel);
		}
		map.put("root_comment_id", commentId);
		RequestUtil.onPostData("https://api.bookstore.example/store/comment/like", map, new LikeResponseListener(this));
		// Without a channel the event is a book-detail like; with one, the topic id is appended to
		// the label.
		if(TextUtils.isEmpty(channel)) {
			BEvent.gaEvent("NativeStoreActivity", "bookdetail_like", null, null);
		} else {
			BEvent.gaEvent("NativeStoreActivity", "homecomment", "channel_comment_like_" + topicId, null);
		}
	}

	/**
	 * Only asks for confirmation; DeleteConfirmListener calls deleteComment when the dialog
	 * reports true.
	 */
	public void confirmDeleteComment(String commentId, int position) {
		SimpleMsgDialogUtil.showMsgSelectDialog(APP.getCurrActivity(), APP.getString(R.string.local_item_delete), APP.getString(R.string.comment_confirm_delete_tip),
				R.array.alert_btn_d, new DeleteConfirmListener(this, commentId, position));
	}

	/**
	 * Sends the delete request; DeleteResponseListener later updates the row at position for
	 * commentId.
	 */
	final void deleteComment(String commentId, int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("comment_id", commentId);
		map.put("topic_id", topicId);
		if(!TextUtils.isEmpty(channel)) {
			map.put("channel", channel);
		}
		APP.showProgressDialog(APP.getString(R.string.comment_deleting_progress));
		RequestUtil.onPostData("https://api.bookstore.example/store/comment/delete", map, new DeleteResponseListener(this, commentId, position));
		if(!TextUtils.isEmpty(channel)) {
			BEvent.gaEvent("NativeStoreActivity", "homecomment", "homecomment_delete_" + topicId, null);
		} else {
			BEvent.gaEvent("NativeStoreActivity", "bookdetail_del_comment", "bookdetail_del_comment_" + topicId, null);
		}
	}

	/**
	 * Always requests page one with PAGE_SIZE_LIMIT items of type hot; preloadLatest is handed to
	 * FlagHttpListener along with this presenter.
	 */
	public void loadHotComments(final boolean preloadLatest) {
		// checkNetworkAndLoad also sets loading, so the scroll handlers treat this request as in
		// flight.
		if (!checkNetworkAndLoad()) {
			return;
		}
		String requestUrl = "https://api.bookstore.example/store/comment/list?need_reply=1&" + "type=hot"
			+ "&topic_id=" + topicId + "&page=" + 1 + "&size="
			+ PAGE_SIZE_LIMIT;
		if(!TextUtils.isEmpty(channel)) {
			requestUrl += "&channel=" + channel;
		}
		RequestUtil.onGetData(false,requestUrl, new FlagHttpListener(this, preloadLatest));
	}

	/**
	 * Requests the current page with pageSize items; SORT_HOT adds order=hot, SORT_USER adds
	 * user_names only when set, and any other mode adds no ordering.
	 */
	public void loadCommentList() {
		if (!checkNetworkAndLoad()) {
			return;
		}
		String requestUrl = "https://api.bookstore.example/store/comment/list?need_reply=1&"
				+ "topic_id=" + topicId + "&page="
				+ page + "&size=" + pageSize;
		if (sortMode == SORT_HOT) {
			requestUrl += "&order=hot";
		} else if (sortMode == SORT_USER) {
			if (!TextUtils.isEmpty(userNames)) {
				requestUrl += "&user_names=" + userNames;
			}
		}
		if(!TextUtils.isEmpty(channel)) {
			requestUrl += "&channel=" + channel;
		}
		RequestUtil.onGetData(false,requestUrl, new StateHttpListener(this));
	}

	/**
	 * Fetches one page of replies for comment id without checkNetworkAndLoad, so loading and the
	 * view's state are not touched; position travels with KeyedHttpListener and reaches
	 * showCommentPage through parseReplies.
	 */
	public void loadMoreReplies(String id, int targetPage, int itemCount, final int position) {
		String requestUrl = "https://api.bookstore.example/store/comment/info?need_reply=1&"
				+ "comment_id=" + id + "&page="
				+ targetPage + "&size=" + itemCount;
		if(!TextUtils.isEmpty(channel)) {
			requestUrl += "&channel=" + channel;
		}
		RequestUtil.onGetData(false,requestUrl, new KeyedHttpListener(this, position, id));
		if(!TextUtils.isEmpty(channel)) {
			BEvent.gaEvent("NativeStoreActivity", "homecomment", "channel_more_comment_" + topicId, null);
		} else {
			BEvent.gaEvent("NativeStoreActivity", "bookdetail_more_comment", "bookdetail_more_comment_" + topicId, null);
		}
	}

	/**
	 * Uses commentId, page and pageSize; page one of the response also yields the head item built
	 * in parseCommentList.
	 */
	public void loadCommentDetail() {
		if (!checkNetworkAndLoad()) {
			return;
		}
		String requestUrl = "https://api.bookstore.example/store/comment/detail?" + "comment_id=" + commentId + "&need_reply=1" + "&topic_id=" + topicId + "&page=" + page + "&size=" + pageSize;
		if(!TextUtils.isEmpty(channel)) {
			requestUrl += "&channel=" + channel;
		}
		RequestUtil.onGetData(false,requestUrl, new ResetHttpListener(this));
	}


	/**
	 * Creates the view's WindowControl on first use, then shows a new input window only if one
	 * with the same id is not already showing; channel pages use comment type 3.
	 */
	public void showCommentWindow() {
		if (getView().windowControl == null) {
			getView().windowControl = new WindowControl(getActivity());
		}
		BookDetailCommentOnWindow window = new BookDetailCommentOnWindow(getContext());
		if(!TextUtils.isEmpty(channel)) {
			window.setCommentType(3);
		}
		window.setSendCommentListener(new BookDetailCommentSendListener(this));
		// id of the comment input window
		if (!getView().windowControl.isShowing(900000012)) {
			getView().windowControl.show(900000012, window);
			if(TextUtils.isEmpty(channel)) {
				BEvent.gaEvent("NativeStoreActivity", "bookdetail_comment", "bookdetail_comment_" + topicId, null);
			}
		}
	}

	/**
	 * Like showCommentWindow but with comment type 2 and a title; the listener keeps parentId,
	 * source, reply and position for sendReply.
	 */
	public void showReplyWindow(String title, final String parentId, final String source, final ReplyComment reply, final int position) {
		if (getView().windowControl == null) {
			getView().windowControl = new WindowControl(getActivity());
		}
		BookDetailCommentOnWindow window = new BookDetailCommentOnWindow(getContext());
		window.setCommentType(2);
		window.setCommentTitle(title);
		window.setSendCommentListener(new CommentReplyWindowListener(this, parentId, source, reply, position));
		// id of the reply input window
		if (!getView().windowControl.isShowing(900000014)) {
			getView().windowControl.show(900000014, window);
		}
	}

	/**
	 * vote is sent as a decimal string; PostCommentListener passes a successful response to
	 * onAddCommentResponse.
	 */
	final void sendComment(String content, int vote) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("topic_id", topicId);
		map.put("content", content);
		map.put("vote", String.valueOf(vote));
		if(!TextUtils.isEmpty(channel)) {
			map.put("channel", channel);
		}
		APP.showProgressDialog(APP.getString(R.string.book_comment_sending));
		RequestUtil.onPostData("https://api.bookstore.example/store/comment/add", map, new PostCommentListener(this));
		if(!TextUtils.isEmpty(channel)) {
			BEvent.gaEvent("NativeStoreActivity", "homecomment", "homecomment_publishmaincomm_" + topicId, null);
		}
	}

	/**
	 * Builds a local CommentBean from the server body with zeroed counters and the current
	 * account's avatar, then posts AddCommentSuccessTask so the view work runs on the handler's
	 * thread. A non-zero code, a missing body or a parse error falls through to the final toast.
	 */
	void onAddCommentResponse(Object response) {
		APP.hideProgressDialog();
		try {
			String json = (String) response;
			JSONObject jSonObject = new JSONObject(json);
			int resultCode = jSonObject.optInt("code");
			if (resultCode == 0) {
				JSONObject body = jSonObject.optJSONObject("body");
				CommentBean commentBean = new CommentBean();
				commentBean.mId = body.optString("id");
				commentBean.mCreateTime = body.optString("create_time");
				commentBean.commentUser = new CommentUserBean();
				commentBean.commentUser.name = body.optString("user_name");
				commentBean.commentUser.nick = body.optString("user_nick");
				commentBean.mContent = body.optString("content");
				commentBean.mIsCanAgree = true;
				commentBean.mAgree = 0;
				commentBean.mReplyAll = 0;
				commentBean.mReply = 0;
				commentBean.mVote = 0;
				commentBean.commentUser.avatar = Account.getInstance().getUserAvatar();
				APP.showToast(APP.getString(R.string.book_comment_send_succ));
                IreaderApplication.getInstance().getHandler().post(new AddCommentSuccessTask(this, commentBean));
				BEvent.gaEvent("NativeStoreActivity", "bookdetail_comment_suc", "bookdetail_comment_suc_" + topicId, null);
				return;
			}
		} catch (Exception e) {
		}
		APP.showToast(APP.getString(R.string.book_comment_sending));
	}


	/**
	 * source is sent as comment_id and parentId as root_comment_id; ReplyResponseListener keeps
	 * source and hands it back as the parentId argument of onReplyResponse.
	 */
	final void sendReply(String content, String parentId, String source,
			ReplyComment reply, final int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("topic_id", topicId);
		map.put("content", content);
		map.put("comment_id", source);
		map.put("root_comment_id", parentId);

		if(!TextUtils.isEmpty(channel)) {
			map.put("channel", channel);
		}
		APP.showProgressDialog(APP.getString(R.string.book_comment_sending));
		RequestUtil.onPostData("https://api.bookstore.example/store/comment/add", map, new ReplyResponseListener(this, source, reply, position));
		if(!TextUtils.isEmpty(channel)) {
			BEvent.gaEvent("NativeStoreActivity", "homecomment", "homecomment_replyadditionalcomm_" + topicId, null);
		} else {
			BEvent.gaEvent("NativeStoreActivity", "bookdetail_comment", "bookdetail_reply_" + topicId, null);
		}
	}

	/**
	 * parentId here is the id the reply was posted to. When replying to another reply, source
	 * takes that reply's parentId and the replied user's nick and name are kept; otherwise source
	 * equals parentId, e.g. a reply to comment 7 gives parentId 7 and source 7.
	 */
	void onReplyResponse(String parentId, ReplyComment reply, Object response, final int position) {
		APP.hideProgressDialog();
		try {
			String json = (String) response;
			JSONObject jSonObject = new JSONObject(json);
			int resultCode = jSonObject.optInt("code");
			if (resultCode == 0) {
				JSONObject body = jSonObject.optJSONObject("body");
				ReplyComment replyBean = new ReplyComment();
				replyBean.id = body.optString("id");
				replyBean.createTime = body.optString("create_time");
				replyBean.userName = body.optString("user_name");
				replyBean.nick = body.optString("user_nick");
				replyBean.content = body.optString("content");
				replyBean.parentId = parentId;
				if (reply != null) {
					replyBean.source = reply.parentId;
					replyBean.repliedNick = reply.nick;
					replyBean.repliedUserName = reply.userName;
				} else {
					replyBean.source = replyBean.parentId;
				}
				APP.showToast(APP.getString(R.string.book_comment_send_succ));
                IreaderApplication.getInstance().getHandler().post(new ReplySuccessTask(this, replyBean, position));
				return;
			}
		} catch (Exception e) {
		}
		APP.showToast(APP.getString(R.string.book_comment_sending));
	}

	/**
	 * Sets loading before testing the network; a net type of -1 clears it again, calls
	 * showCommentCount with the current page and returns false so the caller sends nothing.
	 * Otherwise it calls showCommentEmpty and returns true.
	 */
	private boolean checkNetworkAndLoad() {
		loading = true;
		if (DeviceInfor.getNetType(APP.getAppContext()) == -1) {
			commentView.showCommentCount(page);
			loading = false;
			return false;
		}
		commentView.showCommentEmpty();
		return true;
	}

	@Override
	public void detachView() {
		// Base detach runs first, then commentView is dropped so late callbacks see a detached
		// presenter.
		super.detachView();
		commentView = null;
	}

	/**
	 * Only fills cachedTopComments; nothing is shown until onCommentListResponse merges it. If
	 * body is missing or parsing throws, the previous cache is kept.
	 */
	void parseHotComments(boolean preloadLatest, String json) {
		try {
			JSONObject jSonObject = new JSONObject(json);
			JSONObject body = jSonObject.optJSONObject("body");
			if (body != null) {
				cachedTopComments = parseCommentItems(body);
				// Header and footer are added only with preloadLatest and at least one hot
				// comment, e.g. 3 hot comments become 5 items.
				if (preloadLatest && cachedTopComments != null && cachedTopComments.size() != 0) {
					// header and footer items around the hot comments
					cachedTopComments.add(0, StoreItem.ofType(3));
					cachedTopComments.add(StoreItem.ofType(4));
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Parses one page of the main list. hasMore is true when page_count exceeds the page just
	 * requested, e.g. page 2 of 3 keeps it true and page 3 of 3 clears it; an empty page also
	 * clears it.
	 */
	final void onCommentListResponse(String json) {
		try {
			JSONObject jSonObject = new JSONObject(json);
			JSONObject body = jSonObject.optJSONObject("body");
			if (body != null) {
				ArrayList<StoreItem> list = parseCommentItems(body);
				JSONObject pageJson = body.optJSONObject("page");
				if (pageJson != null) {
					if (pageJson.optInt("page_count") > page) {
						hasMore = true;
					} else {
						hasMore = false;
					}
				}
				// Cached hot comments go in front only on page one and are then cleared, so a
				// later page-one load does not repeat them.
				if (page == 1 && cachedTopComments != null && list != null) {
					list.addAll(0, cachedTopComments);
					cachedTopComments = null;
				}
				if (list == null || list.size() == 0) {
					hasMore = false;
				}
				// The second argument tells the view whether this is a later page; page is read
				// before it is advanced below.
				this.commentView.showComments(hasMore, page != 1, list);
				if (list != null && list.size() > 0) {
					page++;
				}
				loading = false;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
			// On a parse failure loading is cleared and showCommentCount gets the current page, as
			// when there is no network.
			loading = false;
			this.commentView.showCommentCount(page);
		}


	}

	/**
	 * Parses one page of a single comment's detail. Page one starts with a head item: a book item
	 * carrying the comment when the response has a topic, otherwise a plain comment item. Replies
	 * follow as ofDeletedReply items, hasMore follows current_page < page_count, and showComments
	 * runs even after an error with whatever list and hasMore are set.
	 */
	void parseCommentList(String parentId, String json) {
		List<StoreItem> list = null;
		try {
			JSONObject jSonObject = new JSONObject(json);
			int resultCode = jSonObject.optInt("code");
			if (resultCode == 0) {
				JSONObject body = jSonObject.optJSONObject("body");
				JSONObject commentObject = body.optJSONObject("comments");
				list = new ArrayList<StoreItem>();
				if (page == 1) {
					CommentBean commentBean = CommentBean.parse(commentObject.optJSONObject("info"));
					BookInfo2 book = BookInfo2.fromJson(body.optJSONObject("topic"));
					if (book != null) {
						book.comment = commentBean;
						if("book".equals(channel)) {
							book.count = 0;
						} else {
							book.count = 1;
						}
						list.add(StoreItem.ofBook(book));
					} else {
						list.add(StoreItem.ofComment(commentBean));
					}
				}
				JSONArray replies = commentObject.optJSONArray("reply_list");
				for (int i = 0; i < replies.length(); i++) {
					ReplyComment replyBean = ReplyComment.fromJson(replies.getJSONObject(i));
					replyBean.source = parentId;
					if (replyBean != null) {
						list.add(StoreItem.ofDeletedReply(replyBean));
					}
				}
				JSONObject pageJson = commentObject.optJSONObject("page");
				int current_page = pageJson.optInt("current_page");
				int page_count = pageJson.optInt("page_count");
				hasMore = current_page < page_count;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		this.commentView.showComments(hasMore, page != 1, list);
		if (list != null && list.size() > 0) {
			page++;
		}
	}

	/**
	 * Parses extra replies for the comment shown at position. The local page shadows the field, so
	 * the presenter's own paging is untouched.
	 */
	void parseReplies(String parentId, int position, String json) {
		List<StoreItem> list = null;
		PagingState page = null;
		try {
			JSONObject jSonObject = new JSONObject(json);
			int resultCode = jSonObject.optInt("code");
			if (resultCode == 0) {
				JSONObject body = jSonObject.optJSONObject("body");
				JSONArray replies = body.optJSONArray("reply_list");
				list = new ArrayList<StoreItem>();
				for (int i = 0; i < replies.length(); i++) {
					ReplyComment replyBean = ReplyComment.fromJson(replies.getJSONObject(i));
					replyBean.source = parentId;
					if (replyBean != null) {
						list.add(StoreItem.ofReply(replyBean));
					}
				}
				JSONObject pageJson = body.optJSONObject("page");
				int current_page = pageJson.optInt("current_page");
				int page_count = pageJson.optInt("page_count");
				page = new PagingState();
				// state holds the next page and position holds page_count, e.g. current_page 2 of
				// 4 gives state 3 and position 4; on any failure showCommentPage gets null for
				// both page and list.
				page.state = current_page + 1;
				page.position = page_count;
				page.loading = false;
			}
		} catch (Exception e) {
		}
		this.commentView.showCommentPage(position, page, list);
	}

	/**
	 * Turns body.data into a flat item list: each comment, then up to replyPreviewCount of its
	 * replies, then one paging state item when replies were cut short. A missing data array
	 * throws, and both callers catch it.
	 */
	private ArrayList<StoreItem> parseCommentItems(JSONObject body)
			throws Exception {
		ArrayList<StoreItem> list = new ArrayList<StoreItem>();
		JSONArray items = body.optJSONArray("data");
		for (int i = 0; i < items.length(); i++) {
			JSONObject comment = items.optJSONObject(i);
			CommentBean commentBean = new CommentBean();
			commentBean.mContent = comment.optString("content");
			commentBean.mId = comment.optString("id");
			commentBean.mAgree = comment.optInt("agree");
			commentBean.mReplyAll = comment.optInt("reply_all");
			commentBean.mVote = comment.optInt("vote");
			commentBean.mReply = comment.optInt("reply");
			commentBean.mCreateTime = comment.optString("create_time");
			commentBean.mStatus = comment.optString("status");
			JSONObject user = comment.optJSONObject("user");
			if (user != null) {
				CommentUserBean userBean = new CommentUserBean();
				userBean.nick = user.optString("nick");
				userBean.avatar = user.optString("avatar");
				userBean.name = user.optString("name");
				userBean.is_vip = user.optBoolean("is_vip", false);
				commentBean.commentUser = userBean;
			}
			list.add(StoreItem.ofComment(commentBean));
			JSONArray replies = comment.optJSONArray("reply_list");
			if (replies == null) {
				continue;
			}
			// Example: replyPreviewCount 5 with 8 replies in the array keeps 5.
			int iLength = replies.length() > replyPreviewCount ? replyPreviewCount
					: replies.length();
			for (int j = 0; j < iLength; j++) {
				ReplyComment replyBean = ReplyComment.fromJson(replies
						.getJSONObject(j));
				replyBean.source = commentBean.mId;
				list.add(StoreItem.ofReply(replyBean));
			}
			// Added only when some replies are shown and reply_all is larger, e.g. 5 shown of
			// reply_all 12 adds a state 2 item with count 5 and the comment id in hint.
			if (iLength > 0 && iLength < commentBean.mReplyAll) {
				PagingState more = new PagingState();
				more.state = 2;
				more.count = iLength;
				more.hint = commentBean.mId;
				list.add(StoreItem.ofState(more));
			}
		}
		return list;
	}
}
