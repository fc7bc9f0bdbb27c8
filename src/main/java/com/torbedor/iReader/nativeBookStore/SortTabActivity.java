/*
 * Lets the user reorder store tabs by dragging. The list arrives as a Serializable extra under
 * SORT_DATA_KEY, SortAdapter shows it, and an ItemTouchHelper driven by SortItemTouchCallback
 * moves the rows, with onStartDrag starting a drag from a row's holder. On finish, if the adapter
 * reports a move, the list is returned as RESULT_OK data and stored through SortCache. A tip stays
 * visible until its close button sets "key_sort_tip".
 */
package com.torbedor.iReader.nativeBookStore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.nativeBookStore.helper.DragStartListener;
import com.torbedor.iReader.nativeBookStore.helper.SortItemTouchCallback;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail.SortAdapter;

import app.bookstore.SortCache;

import logging.ErrorLogger;

import java.io.Serializable;
import java.util.List;

public class SortTabActivity extends ActivityBase implements View.OnClickListener, DragStartListener {

    public static final String SORT_DATA_KEY = "sort_data";

    private RecyclerView recyclerView;
    private List<BookStoreTag> sortList;
    private List<BookStoreTag> originalSortList;
    private SortAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    View tipView;
    private View tipCloseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_tab_sort_layout);
        recyclerView = (RecyclerView) findViewById(R.id.store_tab_list_recycleview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new ExceptionLinearLayoutManager(this));
        ZYTitleBar titleBar = (ZYTitleBar) this.findViewById(R.id.public_title);
        tipView = findViewById(R.id.store_tab_tip);
        tipCloseView = findViewById(R.id.store_tip_close);
        tipCloseView.setOnClickListener(this);
        titleBar.setTitleRes(R.string.store_tab_sort_title);
        titleBar.getLeftIconView().setOnClickListener(this);
        // Any exception here, such as missing extras or a wrong extra type, is logged and closes
        // the screen. adapter may then stay null, which makes saveSortResult do nothing.
        try {
            if (!SPHelper.getInstance().getBoolean("key_sort_tip", false)) {
                tipView.setVisibility(View.VISIBLE);
            }
            // Unchecked cast of the serialized extra.
            sortList = (List<BookStoreTag>) getIntent().getExtras().getSerializable(SORT_DATA_KEY);
            adapter = new SortAdapter(this, sortList);
            recyclerView.setAdapter(adapter);
            SortItemTouchCallback itemTouchCallback = new SortItemTouchCallback(adapter, new SortTabTipListener(this));
            itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }catch (Exception e){
            ErrorLogger.logException(e);
            this.finish();
        }

    }

    private void saveSortResult(){
        // A result is set only after a move. Otherwise the caller gets the default result, which
        // is RESULT_CANCELED unless setResult was called elsewhere.
        if(adapter != null && adapter.hasMoved()) {
            Intent data = new Intent();
            // Sends back sortList, the same list object that was handed to the adapter.
            data.putExtra(SORT_DATA_KEY, (Serializable) sortList);
            setResult(RESULT_OK, data);
            SortCache.saveSortList(sortList);
        }
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.title_iv_back){
            finish();
        }else if(view.getId() == R.id.store_tip_close){
            tipView.setVisibility(View.GONE);
            // Once set, the tip stays hidden in later onCreate calls.
            SPHelper.getInstance().setBoolean("key_sort_tip", true);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void finish() {
        // Runs before super.finish, because a result set after finish is not delivered to the
        // caller.
        saveSortResult();
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }
}
