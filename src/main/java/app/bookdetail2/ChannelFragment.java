/*
 * Shows one store channel as a RecyclerView list loaded by a BookListPresenter, with comment
 * loading and editing added through a CommentPresenter created on first use. Presenter callbacks
 * switch between the list, an error view and an authorization view, and the last two are inflated
 * only when first needed. Comment callbacks post Runnable tasks to the application handler; each
 * task edits the list returned by adapter.getItems() and then calls refreshDiff. Reloads come from
 * swipe-to-refresh, retry taps, handler messages, onResume while needRefresh is set, and the
 * static refreshAll broadcast. A static pendingRefresh flag holds a broadcast that found no
 * registered fragment until the next fragment registers.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.model.CommentItem;
import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.nativeBookStore.model.SelectableItem;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.nativeBookStore.ui.view.BaseDownloadView;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.view.ZYShadowBottomLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import app.ui.callback.CommentView;
import app.ui.callback.CouponListView;
import app.bookdetail.HomeStoreAdapter;
import app.bookstore.list.BasePresenter;
import app.bookstore.list.BookListPresenter;
import app.bookstore.list.CommentPresenter;
import app.bookstore.StorePageParser;
import app.ui.decoration.StoreHomeItemDecoration;
import app.transfer.DownloadInfo;
import imageload.ScrollLoadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ChannelFragment extends BaseBackFragment implements View.OnClickListener, CommentView, CouponListView
{
    /**
     * Read from KEY_IS_BOOKSHELF, defaulting to false, and passed to the adapter when it is built.
     */
    private boolean isBookshelf;
    /**
     * Set by the authorization tap so that onResume reloads. It is cleared when items arrive and
     * when a swipe refresh starts.
     */
    boolean needRefresh = false;
    /**
     * Created by getDataLoader. SettingClickListener reads this field directly, and the bottom bar
     * that holds that listener is inflated only in hideCouponError, right after getDataLoader has
     * run.
     */
    protected CommentPresenter dataLoader;
    private LinearLayout bottomLayout;
    /**
     * Inflated from its stub on the first showListMessage call; after that it is only shown or
     * hidden.
     */
    private View authView;
    protected SwipeRefreshLayout refreshLayout;
    BookListPresenter presenter;
    HomeStoreAdapter adapter;
    protected String channelId;
    /**
     * Tracking value from the PrePageInfo argument, empty when absent. It is sent with the first
     * load and with every retry.
     */
    protected String prePageInfo;
    private RecyclerView recyclerView;
    /**
     * Null until the first showCouponError call, so every other use checks it for null.
     */
    private View errorView;
    private ZYShadowBottomLinearLayout rootLayout;
    protected ZYTitleBar titleBar;
    /**
     * Stub for the comment bar, inflated once in hideCouponError.
     */
    private ViewStub bottomStub;
    /**
     * Read from KEY_TITLE. Besides showing or hiding the title bar, it gates the page timing and
     * screen analytics in onResume and onPause.
     */
    private boolean showTitleBar;
    /**
     * JSON supplied through setJsonData. It is parsed into the adapter only while onCreateView
     * builds a new view.
     */
    private String jsonData;
    /**
     * Shared by all instances. refreshAll sets it when no listener is registered, and the next
     * setAutoRefreshEnabled(true) call consumes it.
     */
    private static boolean pendingRefresh;
    /**
     * This instance's entry in listeners. setAutoRefreshEnabled creates it when enabling and sets
     * it back to null when disabling.
     */
    private ChannelReloadListener reloadListener;
    /**
     * Static registry. Every access in this class locks on ChannelReloadListener.class.
     */
    private static List<ChannelReloadListener> listeners = new ArrayList<ChannelReloadListener>();

    public static final int PAGE_TYPE = 2;

    public static final String KEY_ID = "ID";
    public static final String KEY_DATA = "DATA";
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_IS_BOOKSHELF = "ISBOOKSHELF";
    public static final String KEY_IS_HOMEPAGE = "ISHOMEPAGE";

    /**
     * Callback that refreshAll invokes on each registered fragment.
     */
    public static interface ChannelReloadListener
    {
        void onReloadRequested();
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Message codes not listed below are ignored.
        switch (msg.what)
        {
            // download progress
            case 121:
                // The progress value is cast to int before use, so any fractional part is dropped.
                DownloadInfo downloadInfo = (DownloadInfo) msg.getData().getSerializable("downloadInfo");
                if (downloadInfo != null)
                {
                    updateDownloadProgress(downloadInfo.savePath, (int) downloadInfo.progress);
                }
                break;

            // download finished
            case 122:
                if (msg.obj != null)
                    updateDownloadProgress((String) msg.obj, 100);
                break;
            case 1000003:
                // Plain load of the current channel. The next code runs the forced load that swipe
                // refresh and refreshAll also use.
                presenter.loadBooks(channelId);
                break;
            case 1000004:
                presenter.loadBooksForce(channelId, true);
                break;
            case 1000005:
                showSettingDialog();
                break;
        }
    }

    @Override
    public String getStatPageName()
    {
        return "StoreChannelView";
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (showTitleBar)
        {
            // Page timing is recorded only when this fragment shows its own title bar; onPause
            // closes the same pairing.
            BEvent.umOnPageStart(this.getPageId());
        }
        if (needRefresh)
        {
            // Reloads after the user returns from the authorization page. showCouponItems clears
            // the flag once data arrives.
            presenter.loadBooks(channelId);
        }
        if (showTitleBar && isTopFragment())
            BEvent.gaSendScreen("StoreChannelView");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (showTitleBar)
            BEvent.umOnPageEnd(this.getPageId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Builds a new view tree when there is no cached root or when the cached root still has a
        // parent. Otherwise the cached root is reused and the presenter is attached to it again.
        if (rootView == null || rootView.getParent() != null)
        {
            rootView = attachGestureLayout(inflater.inflate(R.layout.store_homepage_page_layout, null));
            // createPresenter can be overridden, but this cast requires any override to return a
            // BookListPresenter.
            presenter = (BookListPresenter) createPresenter();

            // Defaults to an empty string when there is no ID argument.
            channelId = getArguments().getString(KEY_ID, "");
            // The page-show event is sent only when the fragment is not nested inside a parent
            // fragment.
            if (getParentFragment() == null)
            {
                BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "store_channel_page", "channel_id", channelId));
            }
            isBookshelf = getArguments().getBoolean(KEY_IS_BOOKSHELF, false);
            // The adapter gets the fragment's handler and, on the next line, this fragment as its
            // callback. onDestroy clears that callback.
            adapter = new HomeStoreAdapter(getActivity(), handler, channelId, isBookshelf);
            adapter.setCallback(this);

            rootLayout = (ZYShadowBottomLinearLayout) findView(R.id.store_homepage_root);
            titleBar = (ZYTitleBar) findView(R.id.home_title);
            // Defaults to true, so the title bar is shown unless the caller turns it off.
            showTitleBar = getArguments().getBoolean(KEY_TITLE, true);
            if (showTitleBar)
            {
                titleBar.setVisibility(View.VISIBLE);
                View btnBack = titleBar.findViewById(R.id.title_iv_back);
                btnBack.setOnClickListener(this);
                titleBar.setTitleText(getArguments().getString("TITLE_NAME", ""));
                titleBar.addStatusBarPadding();
            }
            else
            {
                //去掉title的时候同时去掉背景
                rootView.setBackgroundDrawable(null);
                titleBar.setVisibility(View.GONE);
                rootLayout.hideShadow();
            }

            refreshLayout = (SwipeRefreshLayout) findView(R.id.home_pull_loading);
            recyclerView = (RecyclerView) findView(R.id.home_page_recycleview);
            recyclerView.addOnScrollListener(new ScrollLoadListener(VolleyLoader.getInstance().getImageLoader(), true));
            recyclerView.setLayoutManager(new ExceptionLinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new StoreHomeItemDecoration());
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);
            prePageInfo = getArguments().getString("PrePageInfo", "");
            bottomStub = (ViewStub) findView(R.id.comment_bottom_layout);
            refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.bookshelf_top_bg));
            refreshLayout.setOnRefreshListener(new ChannelRefreshListener(this));
            // Supplied JSON fills the list at once. If parsing fails the list stays empty, and
            // onViewCreated then loads from the network instead.
            if (!TextUtils.isEmpty(this.jsonData))
            {
                try
                {
                    List<BaseStoreItem> items = StorePageParser.parseSections(new JSONObject(this.jsonData));
                    adapter.setItems(items);
                } catch (Exception ex)
                {
                }
            }
        }
        else
        {
            // reuse the existing view and reattach it to the presenter
            presenter.attachView((CouponListView) this);
        }

        return rootView;
    }

    /**
     * Passing true registers this fragment for refreshAll and serves any pending broadcast with a
     * forced reload. Passing false unregisters it. onDestroy always calls this with false.
     */
    public void setAutoRefreshEnabled(boolean flag)
    {
        if (flag)
        {
            if (reloadListener == null)
                reloadListener = new ChannelReloadAdapter(this);

            synchronized (ChannelReloadListener.class)
            {
                // The contains check means repeated true calls register the fragment only once.
                if (!listeners.contains(reloadListener))
                    listeners.add(reloadListener);
            }
            // A broadcast that arrived while no fragment was registered is handled by the first
            // fragment to register. The flag is cleared, so only that fragment reloads.
            if (ChannelFragment.pendingRefresh)
            {
                ChannelFragment.pendingRefresh = false;
                // Before onCreateView has run, the presenter is null; the pending refresh is then
                // used up without a reload.
                if (presenter != null)
                    presenter.loadBooksForce(channelId, true);
            }
        }
        else if (reloadListener != null)
        {
            synchronized (ChannelReloadListener.class)
            {
                listeners.remove(reloadListener);
            }
            reloadListener = null;
        }
    }

    /**
     * Builds the comment presenter for this channel once, with page size 5, and later calls return
     * the same instance.
     */
    public CommentPresenter getDataLoader()
    {
        if (dataLoader == null)
        {
            dataLoader = new CommentPresenter(this, channelId);
            dataLoader.setChannel("channel");
            dataLoader.setPageSize(5);
        }
        return dataLoader;
    }

    /**
     * Asks every registered fragment to force a reload. When none is registered it records a
     * single pending refresh instead. Listeners run on the calling thread while the lock is held.
     */
    public static void refreshAll()
    {
        synchronized (ChannelReloadListener.class)
        {
            if (listeners.size() == 0)
            {
                // no fragment is listening yet, refresh once one registers
                pendingRefresh = true;
            }
            else
            {
                Iterator iterator = listeners.iterator();

                while (iterator.hasNext())
                {
                    ChannelFragment.ChannelReloadListener listener = (ChannelFragment.ChannelReloadListener) iterator.next();
                    listener.onReloadRequested();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // refreshLayout is non-null only after onCreateView has built a view at least once.
        if (refreshLayout != null)
        {
            // onCreateView has just returned rootView, so this branch normally runs. It loads only
            // when the adapter is empty, for example when no JSON was supplied or the JSON failed
            // to parse.
            if (rootView != null)
            {
                if (adapter.getItemCount() == 0)
                {
                    // The ID is read again here without a default, so a missing argument gives
                    // null rather than the empty string used in onCreateView.
                    channelId = getArguments().getString("ID");
                    presenter.loadBooksWithTrack(channelId, prePageInfo);
                }
            }
            else
            {
                if (adapter.isEmpty2())
                {
                    presenter.loadBooksWithTrack(channelId, prePageInfo);
                }
            }
        }
    }

    @Override
    public void showCouponItems(List<BaseStoreItem> items)
    {
        // Results that arrive after the fragment has lost its activity are dropped.
        if (getActivity() != null)
        {
            // Data has arrived, so onResume does not need to reload again.
            needRefresh = false;
            recyclerView.setVisibility(View.VISIBLE);
            if (errorView != null)
            {
                errorView.setVisibility(View.GONE);
            }
            if (authView != null)
            {
                authView.setVisibility(View.GONE);
            }
            adapter.setItems(items);
        }
    }

    @Override
    public void showCouponEmpty()
    {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideCouponEmpty()
    {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showCouponError()
    {
        // INVISIBLE hides the list while keeping its layout space, and the error view is shown in
        // its place.
        refreshLayout.setRefreshing(false);
        recyclerView.setVisibility(View.INVISIBLE);
        // The error view is inflated and wired only once; later errors just make it visible again.
        if (errorView == null)
        {
            ViewStub stub = (ViewStub) findView(R.id.store_loading_error);
            errorView = stub.inflate();

            TextView tvMsg = (TextView) errorView.findViewById(R.id.online_error_btn_retry);
            String msg = APP.getString(R.string.cartoon_chapter_load_error);
            SpannableStringBuilder spanText = new SpannableStringBuilder(msg);
            ForegroundColorSpan textColor = new ForegroundColorSpan(APP.getAppContext().getResources().getColor(R.color.md_text_color));
            // Text after the first full-width comma gets a different color from the leading part.
            // If the message has no such comma, indexOf returns -1 and the pre-increment moves the
            // span start to 0, so the whole message is colored.
            int index = msg.indexOf('，');
            tvMsg.setTextColor(APP.getAppContext().getResources().getColor(R.color.cartoon_bookmark_page));
            spanText.setSpan(textColor, ++index, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMsg.setText(spanText);

            // A retry tap reloads through loadBooksInternal and passes the tracking info again.
            tvMsg.setOnClickListener(new RetryClickListener5(this));
        }
        // The error view and the authorization view are never left visible together.
        if (authView != null)
        {
            authView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the authorization prompt, stops the spinner and gives the adapter an empty list, so no
     * earlier items stay behind the prompt.
     */
    @Override
    public void showListMessage(String url)// 账号授权页面
    {
        if (authView == null)
        {
            ViewStub stub = (ViewStub) findView(R.id.store_auth);
            authView = stub.inflate();
        }
        authView.setVisibility(View.VISIBLE);

        View tvAuth = authView.findViewById(R.id.tv_store_auth);
        // A new listener is set on every call, so a tap always opens the URL from the latest call.
        tvAuth.setOnClickListener(new AuthClickListener(this, url));
        refreshLayout.setRefreshing(false);
        adapter.setItems(new ArrayList<BaseStoreItem>());

        if (errorView != null)
        {
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts loading the comment list through getDataLoader. On the first call only, it also
     * inflates the comment bar, whose tap opens the comment window.
     */
    @Override
    public void hideCouponError()
    {
        getDataLoader().loadCommentList();
        if (bottomLayout == null)
        {
            // A ViewStub can be inflated only once, so the null check keeps this from running
            // again.
            bottomLayout = (LinearLayout) bottomStub.inflate();
            rootLayout.setBottomShadowShow(true);
            bottomLayout.setOnClickListener(new SettingClickListener(this));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Handles the back button wired in onCreateView and a search icon id; any other id is
        // ignored.
        int i = v.getId();
        if (i == R.id.title_search_icon)
        {
            PluginFactory.openSearch(getActivity());
            BEvent.umEvent("channel_operation", UmengParams.buildParams("operation", "click_search"));
        }
        else if (i == R.id.title_iv_back)
        {
            BookStoreFragmentManager.getInstance().popFragment();
        }
    }

    private void updateDownloadProgress(String savepath, int progress)
    {
        // Download views are found by their save-path tag, so a path that matches no current view
        // is skipped.
        final View downLayout = recyclerView.findViewWithTag(savepath);
        if (downLayout != null && downLayout.getTag(R.id.store_download_object_type) != null)
        {
            // The item model is stored under a second tag. Progress is written to the model as
            // well as to the view, and only a value of 100 sets expanded to true.
            SelectableItem item = (SelectableItem) downLayout.getTag(R.id.store_download_object_type);
            item.count = progress;
            item.expanded = progress == 100;
            ((BaseDownloadView) downLayout).setProgress(item.count);
        }
    }

    /**
     * Runs only when no password has been set. It posts ShowSettingDialogTask to the application
     * handler with a 2000 ms delay.
     */
    final void showSettingDialog()
    {
        if (!ConfigMgr.getInstance().getGeneralConfig().passwordSet)
        {
            IreaderApplication.getInstance().getHandler().postDelayed(new ShowSettingDialogTask(this), 2000);
        }
    }

    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent event)
    {
        // Once the comment bar exists, a back press first closes whichever of the two windows is
        // showing and consumes the event. Otherwise the base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (bottomLayout != null)
            {
                if (windowControl != null && windowControl.isShowing(900000012))
                {
                    windowControl.dissmiss(900000012);
                    return true;
                }
                if (windowControl != null && windowControl.isShowing(900000014))
                {
                    windowControl.dissmiss(900000014);
                    return true;
                }
            }
        }
        return super.onBackKeyPressed(keyCode, event);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // onCreateView sets presenter before adapter, so a non-null adapter means presenter is
        // also set and both can be released under this one check.
        if (adapter != null)
        {
            adapter.stopCountDown();
            presenter.detachView();
            adapter.clearCallback();
        }
        // Removes this fragment from the static listeners so that refreshAll no longer reaches it.
        setAutoRefreshEnabled(false);
    }


    /**
     * Comment count and the empty comment state are not shown on this page.
     */
    @Override
    public void showCommentCount(int count)
    {
    }

    @Override
    public void showCommentEmpty()
    {
    }

    /**
     * This and the following callbacks post tasks to the application handler instead of touching
     * the adapter here. The list edits therefore run on that handler's looper, in the order they
     * were posted.
     */
    @Override
    public void showComment(CommentBean bean)
    {
        //发表评论成功
        IreaderApplication.getInstance().getHandler().post(new InsertCommentTask(this, bean));
    }

    @Override
    public void showReply(ReplyComment reply, int position)
    {
        //回复成功
        IreaderApplication.getInstance().getHandler().post(new InsertReplyTask(this, reply, position));
    }


    @Override
    public void showComments(boolean refresh, boolean hasMore, List<StoreItem> items)
    {
        //加载评论列表成功
        IreaderApplication.getInstance().getHandler().post(new InsertRepliesTask(this, items));
    }

    @Override
    public void removeComment(int position)
    {
        IreaderApplication.getInstance().getHandler().post(new CollapseReplyTask(this, position));
    }

    @Override
    public void showCommentPage(int position, PagingState parentReply, List<StoreItem> replies)
    {
        IreaderApplication.getInstance().getHandler().post(new RepliesLoadedTask(this, position, parentReply, replies));
    }

    @Override
    public void updateLikeState(String id, int position)
    {
        //删除评论成功
        APP.hideProgressDialog();
        APP.showToast(R.string.comment_delete_success);
        // The item is marked deleted only after the toast, by a task that re-reads the row at that
        // position when it runs.
        IreaderApplication.getInstance().getHandler().post(new DeleteCommentTask(this, position));
    }

    @Override
    public void updateReplyState(String id, int position)
    {
        //删除评论失败
        APP.hideProgressDialog();
        APP.showToast(R.string.comment_delete_failure);
    }


    /**
     * Converts items by type: 0 wraps the comment, 1 the reply and 2 the state. Items of any other
     * type are dropped, so the result can be shorter than the input.
     */
    List<CommentItem> toCommentItems(List<StoreItem> comments)
    {
        List<CommentItem> items = new ArrayList<CommentItem>(comments.size());
        for (int i = 0; i < comments.size(); i++)
        {
            StoreItem temp = comments.get(i);
            if (temp.type == 0)
            {
                //comment
                CommentItem item = new CommentItem(temp.comment);
                items.add(item);
            }
            else if (temp.type == 1)
            {
                //reply
                CommentItem item = new CommentItem(temp.reply);
                items.add(item);
            }
            else if (temp.type == 2)
            {
                //state
                CommentItem item = new CommentItem(temp.state);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Hook for subclasses. onCreateView casts the result to BookListPresenter.
     */
    protected BasePresenter createPresenter()
    {
        return new BookListPresenter(this);
    }

    /**
     * Takes effect only if called before onCreateView builds the view; a reused view ignores it.
     */
    public void setJsonData(String data)
    {
        jsonData = data;
    }

    @Override
    public String getPageId()
    {
        return "store_channel_page";
    }
}
