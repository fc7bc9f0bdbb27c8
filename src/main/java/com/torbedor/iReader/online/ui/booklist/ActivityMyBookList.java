/*
 * The user's book lists on two tabs: the lists he made (type 1) and the lists he collected
 * (type 2). Each tab pages its lists from the uc service (ChapterLoadListener, parseBookList,
 * LoadErrorClickListener) and shows them with ListAdapter; a tap opens a list, a long press deletes
 * it (or drops it from the collection). The title bar leads back, to the channel and to a new
 * list.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpsClient;
import logging.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMyBookList extends ActivityBase {
    /** The outcome of deleting (or selecting) one list. */
    interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

    /** What a row carries as its tag: its list and the cover it shows. */
    static class ItemTag {
        BookListInfo info;
        String imageUrl;
        ImageView imageView;
    }

    ViewPager viewPager;
    View tabFirstView;
    View tabSecondView;
    int selectedTab;
    /** Row of the list opened last. */
    int selectedPosition;
    boolean createPending;
    boolean channelOpened;

    View dealingLayout;
    TextView dealingText;
    Button dealingButton;
    boolean dealing;

    ListView firstListView;
    ListAdapter firstAdapter;
    final ArrayList<BookListInfo> firstBookLists = new ArrayList<BookListInfo>();
    View firstEmptyView;
    View firstFooterView;
    View firstFooterProgress;
    TextView firstFooterText;
    /** True while a further page may be asked for. */
    boolean firstLoading;
    boolean firstRequested;
    int firstStart = 1;
    int firstPageSize = 10;
    int firstTotal;

    ListView secondListView;
    ListAdapter secondAdapter;
    final ArrayList<BookListInfo> secondBookLists = new ArrayList<BookListInfo>();
    View secondEmptyView;
    View secondFooterView;
    View secondFooterProgress;
    TextView secondFooterText;
    boolean secondLoading;
    boolean secondRequested;
    int secondStart = 1;
    int secondPageSize = 10;
    int secondTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_my);
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setIcon(R.drawable.online_selector_return_button);
        titleBar.setTitleText(getString(R.string.my_booklist_title));
        titleBar.setIconOnClickListener(new ChapterItemClickListener(this));
        TextView channel = new TextView(this);
        channel.setText(R.string.booklist_channel_title);
        channel.setOnClickListener(new MenuItemClickListener(this));
        titleBar.addRightView(-2, Util.dipToPixel(this, 33), 0, Util.dipToPixel(this, 10), channel);
        TextView create = new TextView(this);
        create.setText(R.string.booklist_create_title);
        create.setOnClickListener(new CreateBookListClickListener(this));
        titleBar.addRightView(-2, Util.dipToPixel(this, 33), 0, Util.dipToPixel(this, 10), create);

        dealingLayout = findViewById(R.id.booklist_my_dealing);
        dealingText = (TextView) findViewById(R.id.booklist_my_dealing_tv);
        dealingButton = (Button) findViewById(R.id.booklist_my_dealing_bt);
        dealingButton.setOnClickListener(new DealingTipClickListener(this));
        tabFirstView = findViewById(R.id.booklist_my_tab_first);
        tabSecondView = findViewById(R.id.booklist_my_tab_second);
        tabFirstView.setOnClickListener(new TabClickListener(this));
        tabSecondView.setOnClickListener(new TabClickListener(this));

        View firstPage = View.inflate(this, R.layout.booklist_my_page, null);
        firstListView = (ListView) firstPage.findViewById(R.id.booklist_my_list);
        firstEmptyView = firstPage.findViewById(R.id.booklist_my_empty);
        firstPage.findViewById(R.id.booklist_my_empty_create).setOnClickListener(new CreateBookListOtherClickListener(this));
        firstPage.findViewById(R.id.booklist_my_retry).setOnClickListener(new NetworkRetryOtherClickListener(this));
        firstFooterView = View.inflate(this, R.layout.booklist_channel_footerview, null);
        firstFooterProgress = firstFooterView.findViewById(R.id.load_more_progress);
        firstFooterText = (TextView) firstFooterView.findViewById(R.id.load_more_text);
        firstFooterView.setOnClickListener(new AlertDialogListener(this));
        firstListView.addFooterView(firstFooterView);
        firstAdapter = new ListAdapter(this, 1);
        firstListView.setAdapter(firstAdapter);
        firstListView.setOnScrollListener(new PageScrollListener(1));

        View secondPage = View.inflate(this, R.layout.booklist_my_page, null);
        secondListView = (ListView) secondPage.findViewById(R.id.booklist_my_list);
        secondEmptyView = secondPage.findViewById(R.id.booklist_my_empty);
        secondPage.findViewById(R.id.booklist_my_empty_create).setVisibility(View.GONE);
        secondPage.findViewById(R.id.booklist_my_retry).setOnClickListener(new NetworkRetryClickListener(this));
        secondFooterView = View.inflate(this, R.layout.booklist_channel_footerview, null);
        secondFooterProgress = secondFooterView.findViewById(R.id.load_more_progress);
        secondFooterText = (TextView) secondFooterView.findViewById(R.id.load_more_text);
        secondListView.addFooterView(secondFooterView);
        secondAdapter = new ListAdapter(this, 2);
        secondListView.setAdapter(secondAdapter);
        secondListView.setOnScrollListener(new PageScrollListener(2));

        final View[] pages = {firstPage, secondPage};
        viewPager = (ViewPager) findViewById(R.id.booklist_my_pager);
        viewPager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return pages.length;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                tabFirstView.setSelected(position == 0);
                tabSecondView.setSelected(position == 1);
            }
        });
        tabFirstView.setSelected(true);
        startDealing(1);
    }

    /** Loads the first page of both tabs, starting with type; the page shows it is working. */
    void startDealing(int type) {
        dealingLayout.setVisibility(View.VISIBLE);
        if (Device.getDeviceCode() == -1) {
            dealing = false;
            dealingText.setText(getString(R.string.booklist_nonet_toast));
            dealingButton.setEnabled(true);
            dealingButton.setVisibility(View.VISIBLE);
            return;
        }
        dealingButton.setVisibility(View.GONE);
        loadBookLists(type);
        loadBookLists(type == 1 ? 2 : 1);
    }

    /** Loads the tab of type again from its first page. */
    void loadBookLists(int type) {
        if (type == 1) {
            firstStart = 1;
            synchronized (firstBookLists) { firstBookLists.clear(); }
        } else {
            secondStart = 1;
            synchronized (secondBookLists) { secondBookLists.clear(); }
        }
        requestBookList(type);
    }

    void requestBookList(int type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_name", Account.getInstance().getUserName());
        map.put("start", String.valueOf(type == 1 ? firstStart : secondStart));
        map.put("size", String.valueOf(type == 1 ? firstPageSize : secondPageSize));
        AccountApiBase.addSignParams(map);
        new HttpsClient(new ChapterLoadListener(this, type)).get(type == 1 ? URL.BOOKLIST_MY_LIST : URL.BOOKLIST_GET_FAVORITE, map);
    }

    /** Adds one page of the reply to the tab's lists (network thread), then shows it. */
    void parseBookList(String json, int type) {
        try {
            JSONObject info = new JSONObject(json).getJSONObject("body").getJSONObject("booklist_info");
            JSONArray lists = info.getJSONArray("book_lists");
            ArrayList<BookListInfo> target = type == 1 ? firstBookLists : secondBookLists;
            synchronized (target) {
                for (int i = 0; i < lists.length(); i++) {
                    target.add(BookListInfo.parse(lists.getJSONObject(i)));
                }
            }
            if (type == 1) {
                firstTotal = info.optInt("total");
            } else {
                secondTotal = info.optInt("total");
            }
            mHandler.post(new Runnable() {
                public void run() {
                    dealing = false;
                    dealingLayout.setVisibility(View.GONE);
                }
            });
            mHandler.post(new LoadErrorClickListener(this, type));
        } catch (Exception e) {
            ErrorLogger.log(e);
            mHandler.post(new TabAnimationListener(this, type));
        }
    }

    /** Deletes a list the user made (type 1) or drops one he collected (type 2). */
    void deleteBookList(int listType, String id, ResultCallback callback) {
        showProgressDialog(getString(R.string.bksh_dialog_processing), new ProgressCancelListener(this), null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_name", Account.getInstance().getUserName());
        map.put("id", id);
        AccountApiBase.addSignParams(map);
        new HttpsClient(new BookListResponseListener(this, callback)).post(listType == 1 ? URL.BOOKLIST_DELETE : URL.BOOKLIST_DEL_FAVORITE, map);
    }

    /** Gives the list at position, which the user picked, back to the caller. */
    void selectCloudBookList(int position, String listName, ResultCallback callback) {
        BookListInfo info = firstBookLists.get(position);
        setResult(RESULT_OK, new Intent().putExtra("bookListId", info.id).putExtra("bookListName", listName));
        callback.onSuccess();
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A list made or changed on another screen shows on return.
        if (createPending || channelOpened) {
            createPending = false;
            channelOpened = false;
            loadBookLists(1);
            loadBookLists(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65537) {
            loadBookLists(1);
            loadBookLists(2);
        }
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    /** Asks for the next page when the tab's list is scrolled to its end. */
    class PageScrollListener implements AbsListView.OnScrollListener {
        final int type;

        PageScrollListener(int type) {
            this.type = type;
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        public void onScroll(AbsListView view, int first, int visible, int total) {
            boolean more = type == 1 ? firstLoading : secondLoading;
            if (more && total > 0 && first + visible >= total && (type == 1 ? firstRequested : secondRequested)) {
                if (type == 1) {
                    firstRequested = false;
                } else {
                    secondRequested = false;
                }
                requestBookList(type);
            }
        }
    }

    /** The rows of one tab: cover, name and book count of each list. */
    static class ListAdapter extends BaseAdapter {
        final ActivityMyBookList activity;
        final int listType;
        ArrayList<BookListInfo> items = new ArrayList<BookListInfo>();

        ListAdapter(ActivityMyBookList activity, int listType) {
            this.activity = activity;
            this.listType = listType;
        }

        void setData(ArrayList<BookListInfo> lists) {
            synchronized (lists) {
                items = new ArrayList<BookListInfo>(lists);
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.booklist_my_item, parent, false);
            }
            BookListInfo info = items.get(position);
            ItemTag itemTag = new ItemTag();
            itemTag.info = info;
            itemTag.imageUrl = info.cover;
            itemTag.imageView = (ImageView) convertView.findViewById(R.id.booklist_my_item_cover);
            ((TextView) convertView.findViewById(R.id.booklist_my_item_name)).setText(info.name);
            ((TextView) convertView.findViewById(R.id.booklist_my_item_count)).setText(
                    activity.getString(R.string.booklist_my_item_count, info.count));
            Bitmap cover = VolleyLoader.getInstance().get(activity, R.drawable.booklist_channel_cover);
            CoverDrawable drawable = new CoverDrawable(activity, null, cover, null, -1);
            itemTag.imageView.setImageDrawable(drawable);
            if (info.cover != null && info.cover.length() > 0) {
                VolleyLoader.getInstance().get(info.cover, PATH.getImageSaveDir() + MD5.md5(info.cover),
                        new BookCoverImageListener(this, itemTag, drawable));
            }
            convertView.setTag(itemTag);
            convertView.setOnClickListener(new BookListDetailClickListener(this, position));
            convertView.setOnLongClickListener(new BookListLongClickListener(this));
            return convertView;
        }
    }
}
