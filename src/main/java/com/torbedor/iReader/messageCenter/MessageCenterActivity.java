/*
 * Shows user notices and system notices as two pages of a view pager under a two-tab layout, fed
 * by a NoticeLoader. onCreate builds the views first. If the account has a token, the user list
 * loads at once; otherwise login opens after 300 ms, and onActivityResult then reloads the visible
 * page or closes. Every NoticeCallback method only posts a Runnable to the application handler.
 * That Runnable checks isFinishing, then updates the adapters, the lazily inflated error panels
 * and the progress dialog. The error fields are package-visible so those Runnables can reach them.
 */
package com.torbedor.iReader.messageCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.ui.extension.view.CircleImageView;
import com.torbedor.iReader.ui.extension.view.RedPointTabLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;

import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter2;
import app.notice.callback.NoticeCallback;
import app.notice.loader.NoticeLoader;
import app.notice.model.NoticeBadge;
import app.notice.model.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心Activity
 */
public class MessageCenterActivity extends ActivityBase implements NoticeCallback {

    /**
     * Created in onCreate, then detached and set to null in onDestroy. The Runnables and listeners
     * in this package call it directly.
     */
    NoticeLoader presenter;


    ZYViewPager contentPager;

    // 我的消息部分
    private FrameLayout userLayout;
    /**
     * Adapter of the first page. It is built with the trailing footer item already in its list.
     */
    MessageItemHolder userAdapter;
    /**
     * These hold the page's error stub and the views it inflates to. The view, text and icon stay
     * null until showErrorStub fills them, so showLoadError and showEmptyState need that call
     * first.
     */
    ViewStub userErrorStub;
    View userErrorView;
    TextView userErrorText;
    ImageView userErrorIcon;


    // 系统消息部分
    private FrameLayout systemLayout;
    MessageItemHolder systemAdapter;
    /**
     * The same lazily filled error-view set for the system page.
     */
    ViewStub systemErrorStub;
    View systemErrorView;
    TextView systemErrorText;
    ImageView systemErrorIcon;


    /**
     * One long-click listener, shared by both adapters and handed to each in initViews.
     */
    private View.OnLongClickListener longClickListener = new MessageItemLongClickListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_center_layout);
        // Created before the first load below. Its results come back through this activity's
        // NoticeCallback methods.
        presenter = new NoticeLoader(this);
        initViews();

        // Without a token, no load starts here. LoginRunnable opens login with request code 28672,
        // and onActivityResult later reloads or finishes.
        if (Account.getInstance().hasToken()) {
            presenter.loadUserNotices();
        } else {
            // The login screen opens 300 ms later through the activity's handler, not inside
            // onCreate itself.
            getHandler2().postDelayed(new LoginRunnable(this), 300L);
        }

        BEvent.umEvent("page_show", UmengParams.buildParams(
                "page_name", "me_mynews_page"));
    }

    private void initViews() {
        ZYTitleBar zyTitleBar = findViewById(R.id.public_title);
        zyTitleBar.setTitleRes(R.string.home_user_my_message);
        zyTitleBar.addRightIconListener(R.id.message_center_delete_btn, R.drawable.bookshelf_head_delete,
                new DeleteAllClickListener(this));


        RedPointTabLayout tabLayout = findViewById(R.id.msg_type_tab_layout);
        TabLayoutHelper.applyDefaultColors(tabLayout);

        // Tab order must match the page order in MessagePagerAdapter: index 0 is the user page,
        // index 1 the system page.
        List<String> tabs = new ArrayList<>();
        tabs.add(getResources().getString(R.string.message_center_tab_user));
        tabs.add(getResources().getString(R.string.message_center_tab_system));

        TabLayoutHelper.setTabTitles(tabLayout, tabs);

        contentPager = findViewById(R.id.msg_content_viewpager);
        contentPager.setAdapter(new MessagePagerAdapter());
        TabLayoutHelper.bindViewPager(tabLayout, contentPager);


        // 我的消息部分
        userLayout = (FrameLayout) View.inflate(this, R.layout.message_comment_layout, null);
        // Both pages inflate the same layout. Each gets its own RecyclerView and its own error
        // stub from its own copy.
        RecyclerView userList = userLayout.findViewById(R.id.message_tab_content_layout);
        userErrorStub = userLayout.findViewById(R.id.loading_error_viewstub);

        // 系统消息部分
        systemLayout = (FrameLayout) View.inflate(this, R.layout.message_comment_layout, null);
        RecyclerView systemList = systemLayout.findViewById(R.id.message_tab_content_layout);
        systemErrorStub = systemLayout.findViewById(R.id.loading_error_viewstub);


        // Passing true gives the user adapter an initial footer item; the system adapter starts
        // with an empty list.
        userAdapter = new MessageItemHolder(this, true);
        userList.setLayoutManager(new ExceptionLinearLayoutManager(this));
        userList.setAdapter(userAdapter);

        systemAdapter = new MessageItemHolder(this, false);
        systemList.setLayoutManager(new ExceptionLinearLayoutManager(this));
        systemList.setAdapter(systemAdapter);

        // Tab dots come from the stored badge for the message entry. Opening this screen counts
        // user messages as read: userNum is zeroed and the total recomputed. For example, userNum
        // 3 and systemNum 2 become userNum 0 and number 2, which is stored back. The system count
        // is kept, so its dot still shows.
        NoticeBadge noticeBadge = RedPointManager.getInstance()
                .getRedPoint("open://message");
        if (noticeBadge != null) {
            tabLayout.setRedPointVisible(0, noticeBadge.userNum > 0);
            tabLayout.setRedPointVisible(1, noticeBadge.systemNum > 0);
            if (noticeBadge.userNum != 0) {
                noticeBadge.userNum = 0;
                noticeBadge.number = noticeBadge.userNum + noticeBadge.systemNum;
                RedPointManager.getInstance().updatePoint("open://message", noticeBadge);
            }
        }

        contentPager.addOnPageChangeListener(new MessageCenterPageChangeListener(this));

        systemAdapter.setLoadMoreListener(new SystemMessageItemCallback(this));

        userAdapter.setLoadMoreListener(new MyMessageItemCallback(this));

        // Both adapters get the same long-click listener. Each sets it on every row it binds.
        systemAdapter.setLongClickListener(longClickListener);
        userAdapter.setLongClickListener(longClickListener);

        BEvent.gaEvent("message", "message_mymessage", "default_mymessage", null);
    }


    /**
     * 消息ContentPager的每个page是一个列表
     */
    private class MessagePagerAdapter extends PagerAdapter {


        /**
         * Exactly two pages: position 0 maps to userLayout, and every other position to
         * systemLayout.
         */
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page objects are the layouts themselves, which matches the identity test in
            // isViewFromObject. The layouts are built once in initViews and reused whenever a page
            // is instantiated again.
            View result = null;
            if (position == 0) {
                container.addView(userLayout);
                result = userLayout;
            } else {
                container.addView(systemLayout);
                result = systemLayout;
            }
            return result;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * List adapter on LoadMoreAdapter2 whose items are NoticeBean rows. getItemKind sorts each row
     * into favour, reply or system. That kind chooses the layout in createItemViewHolder and the
     * binding in bindViewHolder.
     */
    static class MessageItemHolder extends LoadMoreAdapter2<NoticeBean> {
        private static final int TYPE_FAVOUR = 1;
        private static final int TYPE_REPLY = 2;
        private static final int TYPE_SYSTEM = 3;

        /**
         * A single click listener shared by all rows. It can find the row's NoticeBean in the view
         * tag set by bindViewHolder.
         */
        private View.OnClickListener clickListener = new HolderClickListener(this);
        private View.OnLongClickListener longClickListener;

        /**
         * Records whether footerBean has been appended to items.
         */
        private boolean showingEndItem;

        private MessageItemHolder(Activity activity, boolean hasEndItem) {
            super(activity);
            showingEndItem = hasEndItem;
            if (hasEndItem) {
                items.add(footerBean);
            }
        }

        final boolean isShowingEndItem() {
            return showingEndItem;
        }

        @Override
        protected NoticeBean createBean() {
            return createLoadingItem();
        }

        /**
         * Appends footerBean at the end and redraws the whole list.
         */
        final void showEndItem() {
            showingEndItem = true;
            items.add(footerBean);
            notifyDataSetChanged();
        }


        @Override
        protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // Favour and reply rows share one layout; system rows use their own.
            switch (viewType) {
                case TYPE_REPLY:
                case TYPE_FAVOUR:
                    view = View.inflate(getActivity2(), R.layout.msg_center_reply_layout, null);
                    // View.inflate with a null parent leaves the row without RecyclerView layout
                    // params, so they are set here to make it fill the width and wrap its height.
                    view.setLayoutParams( new RecyclerView.LayoutParams(RecyclerView
                     .LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    break;
                case TYPE_SYSTEM:
                    view = View.inflate(getActivity2(), R.layout.msg_center_system_layout, null);
                    view.setLayoutParams( new RecyclerView.LayoutParams(RecyclerView
                     .LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    break;
            }
            return CommonViewHolder.create(IreaderApplication.getInstance(), view);
        }

        @Override
        protected void bindViewHolder(CommonViewHolder holder, int position) {
            NoticeBean item = items.get(position);
            String content = null;
            // Favour deliberately falls into the reply branch. It sets the fixed favour tip first,
            // so the null check below keeps it. A reply row arrives with null and gets the reply
            // format filled with item.content.
            switch (getItemKind(position)) {
                case TYPE_FAVOUR:
                    content = IreaderApplication.getInstance().getString(R.string.message_center_comment_tip);
                case TYPE_REPLY:
                    if (content == null) {
                        content = String.format(
                                IreaderApplication.getInstance().getString(R.string.message_center_reply_user), item.content);
                    }
                    CircleImageView avatar = holder.findView(R.id.msg_reply_avatar);
                    TextView userName = holder.findView(R.id.msg_reply_username);
                    TextView contentDesc = holder.findView(R.id.msg_reply_content);
                    TextView time = holder.findView(R.id.msg_reply_time);
                    userName.setText(item.sendUserNick);
                    contentDesc.setText(content);
                    time.setText(item.getStartMinute());

                    // 加载头像
                        String bookCoverPath= FileDownloadConfig.getDownloadFullIconPathHashCode(item.sendUserAvatar);
                    // The avatar's tag holds the local cache path computed from the avatar URL.
                    // The same path goes to the loader and to AvatarImageListener.
                    avatar.setTag(bookCoverPath);
                    VolleyLoader.getInstance().get(item.sendUserAvatar, bookCoverPath, new
                            AvatarImageListener(this,bookCoverPath,avatar));

                    break;
                case TYPE_SYSTEM:
                    TextView title = holder.findView(R.id.msg_content_desc);
                    // Two subtypes get fixed titles from resources; any other system row shows its
                    // own content text.
                    if ("user_feedback".equals(item.subType)) {
                        title.setText(R.string.msg_center_user_feedback);
                    } else if ("user_charge".equals(item.subType)) {
                        title.setText(R.string.msg_center_recharge_notify);
                    } else {
                        title.setText(item.content);
                    }
                    TextView contentTime = holder.findView(R.id.msg_content_time);
                    contentTime.setText(item.getStartMinute());
                    break;
            }
            // Tag and listeners are set for every kind of row, so the click handlers can read the
            // NoticeBean from the view.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setOnLongClickListener(longClickListener);
        }

        private void setLongClickListener(View.OnLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }

        @Override
        protected int getItemKind(int position) {
            // Only type "remind" with a listed favour or reply subType becomes a comment row.
            // Other remind subtypes and every non-remind row are system rows. For example,
            // comment_bookclub_reply gives TYPE_REPLY, but there is no bookclub favour case, so a
            // bookclub favour subtype would give TYPE_SYSTEM.
            int result = 0;
            NoticeBean bean = items.get(position);
            if ("remind".equals(bean.type)) {
                switch (items.get(position).subType) {
                    case "comment_book_favour":
                    case "comment_channel_favour":
                    case "comment_chatstory_favour":
                        result = TYPE_FAVOUR;
                        break;
                    case "comment_book_reply":
                    case "comment_channel_reply":
                    case "comment_chatstory_reply":
                    case "comment_bookclub_reply":
                        result = TYPE_REPLY;
                        break;
                    default:
                        result = TYPE_SYSTEM;
                        break;
                }
            } else {
                result = TYPE_SYSTEM;
            }
            return result;
        }

        /**
         * Loading placeholder returned by createBean, marked with mLoadStatus 0.
         */
        protected NoticeBean createLoadingItem() {
            NoticeBean loading = new NoticeBean();
            loading.mLoadStatus = 0;
            return loading;
        }

        /**
         * Removes only the first row whose noticeId matches and animates that single removal. With
         * no match, the list is unchanged.
         */
        void removeItemById(int id) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).noticeId == id) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }

        /**
         * Counts every entry in items, the footer included.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * All loader callbacks below hand off to the application handler. The Runnables do the view
     * work and skip it once the activity is finishing.
     */
    @Override
    public void onUserNoticesLoaded(List<NoticeBean> items, boolean hasEnd) {
        IreaderApplication.getInstance().getHandler().post(
                new RefreshListRunnable(this, items, hasEnd));
    }

    @Override
    public void onUserLoadFailed(boolean isInitLoad) {
        IreaderApplication.getInstance().getHandler().post(
        new RefreshStateRunnable(this, isInitLoad));
    }

    /**
     * System results go to RefreshMyMessageRunnable. A failed system load goes to RefreshRunnable,
     * which works on systemAdapter.
     */
    @Override
    public void onSystemNoticesLoaded(List<NoticeBean> items, boolean hasEnd) {
        IreaderApplication.getInstance().getHandler().post(
        new RefreshMyMessageRunnable(this, items, hasEnd));
    }

    @Override
    public void onSystemLoadFailed(boolean isInitLoad) {
        IreaderApplication.getInstance().getHandler().post(new RefreshRunnable(this, isInitLoad));
    }

    /**
     * The tag is not used; every failed clear shows the same toast.
     */
    @Override
    public void onClearFailed(String tag) {
        IreaderApplication.getInstance().getHandler().post(
                new DeleteFailureRunnable(this));
    }

    /**
     * type is passed through unchanged. DeleteSuccessRunnable and DeleteItemRunnable treat "1" as
     * the user list and any other value as the system list.
     */
    @Override
    public void onAllNoticesCleared(String type) {
        IreaderApplication.getInstance().getHandler().post(new DeleteSuccessRunnable(this, type));
    }

    @Override
    public void onSingleNoticeCleared(String type, int id) {
        IreaderApplication.getInstance().getHandler().post(
                new DeleteItemRunnable(this, type, id));
    }

    /**
     * Shows the empty message only when the given adapter holds no items at all, so a list still
     * holding its footer row counts as non-empty. Any other adapter passed in is ignored.
     */
    void updateEmptyState(MessageItemHolder holder) {
        if (holder == userAdapter) {
            if (userAdapter.getItems().size() == 0) {
                showErrorStub(userErrorStub);
                showEmptyState(userErrorView, userErrorText, userErrorIcon);
            }
        } else if (holder == systemAdapter) {
            if (systemAdapter.getItems().size() == 0) {
                showErrorStub(systemErrorStub);
                showEmptyState(systemErrorView, systemErrorText, systemErrorIcon);
            }
        }
    }

    /**
     * Inflates the chosen page's error stub once and caches its view, text and icon. Later calls
     * find the view non-null and do nothing, which matters because a ViewStub can only be inflated
     * once.
     */
    void showErrorStub(ViewStub errorStub) {
        if (errorStub == userErrorStub && userErrorView == null) {
            userErrorView = userErrorStub.inflate();
            userErrorText = userErrorView.findViewById(R.id.net_error_tv);
            userErrorIcon = userErrorView.findViewById(R.id.net_error_iv);
        } else if (errorStub == systemErrorStub && systemErrorView == null) {
            systemErrorView = systemErrorStub.inflate();
            systemErrorText = systemErrorView.findViewById(R.id.net_error_tv);
            systemErrorIcon = systemErrorView.findViewById(R.id.net_error_iv);
        }
    }


    /**
     * Shows the retry state. The panel itself loses its click listener, and only the text retries,
     * through TabClickListener.
     */
    void showLoadError(View stateView, TextView errorTv, ImageView errorIcon) {
        stateView.setVisibility(View.VISIBLE);
        stateView.setOnClickListener(null);
        final String loadFailed = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
        SpannableStringBuilder builder = new SpannableStringBuilder(loadFailed);

        int color = getResources().getColor(R.color.md_text_color);
        // Colors the part after the first full-width comma. For example, a 10-character string
        // with the comma at index 4 gets the span from 5 to 10. With no comma, indexOf gives -1,
        // so start is 0 and the whole text is colored.
        int start = loadFailed.indexOf('，') + 1;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, start, loadFailed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorTv.setText(builder);
        errorTv.setOnClickListener(new TabClickListener(this));
        errorIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The empty state reuses the error panel: the icon is hidden and the text replaced. Any click
     * listener an earlier showLoadError put on the text is left in place.
     */
    final void showEmptyState(View stateView, TextView errorTv, ImageView errorIcon) {
        stateView.setVisibility(View.VISIBLE);
        errorIcon.setVisibility(View.GONE);
        errorTv.setText(R.string.message_center_empty_msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 28672 is the request code LoginRunnable uses. After a successful login only the page now
        // shown is loaded; a cancelled login closes the screen.
        if (requestCode == 28672) {
            if (resultCode == Activity.RESULT_OK) {
                if (contentPager.getCurrentItem() == 0) {
                    presenter.loadUserNotices();
                } else {
                    presenter.loadSystemNotices();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation applies to every finish path, including the one after a cancelled
        // login.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart("me_mynews_page");
        BEvent.umOnPageResume(this);
        BEvent.gaSendScreen("MessageCenterActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPageEnd("me_mynews_page");
        BEvent.umOnPagePause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the loader from this activity before the reference is cleared.
        presenter.detach();
        presenter = null;
    }


}
