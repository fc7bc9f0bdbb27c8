/*
 * All the book lists of one channel section (booklist_type 1, booklist_class_id) or of one tag
 * (booklist_type 2, booklist_tag_str), page by page; a tap opens a list.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApiBase;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.net.OnHttpsEventListener;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpsClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityBookListChannelMore extends ActivityBase {
    int type;
    String classId;
    String tag;
    int start = 1;
    int pageSize = 10;
    int total;
    boolean loading;
    final ArrayList<BookListInfo> bookLists = new ArrayList<BookListInfo>();
    ListView listView;
    View footerView;
    TextView footerText;
    BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_channel_more);
        type = getIntent().getIntExtra(ActivityBookListChannel.BOOKLIST_TYPE, ActivityBookListChannel.BOOKLIST_TYPE_CLASS);
        classId = getIntent().getStringExtra(ActivityBookListChannel.BOOKLIST_CLASS_ID);
        tag = getIntent().getStringExtra(ActivityBookListChannel.BOOKLIST_TAG_STR);
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setIcon(R.drawable.online_selector_return_button);
        titleBar.setTitleText(tag);
        titleBar.setIconOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.booklist_channel_more_list);
        footerView = View.inflate(this, R.layout.booklist_channel_footerview, null);
        footerText = (TextView) footerView.findViewById(R.id.load_more_text);
        listView.addFooterView(footerView);
        adapter = new BaseAdapter() {
            public int getCount() {
                return bookLists.size();
            }

            public Object getItem(int position) {
                return bookLists.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(ActivityBookListChannelMore.this, R.layout.booklist_channel_item, null);
                    convertView.findViewById(R.id.booklist_title_ll).setVisibility(View.GONE);
                    convertView.findViewById(R.id.booklist_channel_title_bg).setVisibility(View.GONE);
                }
                BookListInfo info = bookLists.get(position);
                ((BookListItemTextView) convertView.findViewById(R.id.booklist_item_textview)).setData(info.name, info.userNick,
                        info.tags, info.description, String.valueOf(info.count), "LV" + info.userLevel,
                        String.valueOf(info.favNum), String.valueOf(info.like));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < bookLists.size()) {
                    BookListLauncher.openBookList(ActivityBookListChannelMore.this, bookLists.get(position).id);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int first, int visible, int count) {
                if (count > 0 && first + visible >= count && start <= total) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_name", Account.getInstance().getUserName());
        map.put("start", String.valueOf(start));
        map.put("size", String.valueOf(pageSize));
        String url;
        if (type == ActivityBookListChannel.BOOKLIST_TYPE_TAG) {
            map.put("tag", tag);
            url = URL.BOOKLIST_LIST_BY_TAG;
        } else {
            map.put("class_id", classId);
            url = URL.BOOKLIST_LIST;
        }
        AccountApiBase.addSignParams(map);
        new HttpsClient(new OnHttpsEventListener() {
            public void onHttpEvent(int event, Object data) {
                if (event != 5) {
                    if (event == 0) {
                        loadFailed();
                    }
                    return;
                }
                if (data == null) {
                    loadFailed();
                    return;
                }
                try {
                    JSONObject info = new JSONObject((String) data).getJSONObject("body").getJSONObject("booklist_info");
                    JSONArray lists = info.getJSONArray("book_lists");
                    final ArrayList<BookListInfo> page = new ArrayList<BookListInfo>();
                    for (int i = 0; i < lists.length(); i++) {
                        page.add(BookListInfo.parse(lists.getJSONObject(i)));
                    }
                    final int pageTotal = info.optInt("total");
                    mHandler.post(new Runnable() {
                        public void run() {
                            bookLists.addAll(page);
                            total = pageTotal;
                            start += pageSize;
                            loading = false;
                            if (start > total) {
                                footerText.setText(R.string.booklist_load_more_end);
                                footerView.findViewById(R.id.load_more_progress).setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    logging.ErrorLogger.log(e);
                    loadFailed();
                }
            }
        }).get(url, map);
    }

    private void loadFailed() {
        mHandler.post(new Runnable() {
            public void run() {
                loading = false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
