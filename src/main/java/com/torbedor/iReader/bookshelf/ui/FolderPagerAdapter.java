/*
 * Feeds a ViewPager with one ViewGridFolder page per folder title, each page showing that folder's
 * books through a ShelfAdapter over a fresh database query. Inflated page views are cached by
 * position and reused when the pager asks for that page again, and setTitles drops the cache.
 * Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged makes the pager
 * rebuild every page and run each query again.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.IreaderApplication;

import app.shelfmode.ShelfOrderListener;

import java.util.ArrayList;
import java.util.HashMap;

public class FolderPagerAdapter extends PagerAdapter {

    private ArrayList<String> titles;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Views stay in this map after destroyItem removes them from the container, so a revisited
     * position reuses the same view.
     */
    private HashMap<Integer, ViewGridFolder> folderViews;
    private ShelfOrderListener listener;


    public FolderPagerAdapter(Context context, ArrayList<String> titles, ShelfOrderListener listener) {
        super();
        this.context = context;
        this.titles = titles;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        folderViews = new HashMap<>();
        this.listener = listener;
    }


    public void setTitles(ArrayList<String> mTitles) {
        titles = mTitles;
        folderViews.clear();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        String str = "";
        return str.toString();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGridFolder folderView;

        // A reused view may still hold drag state from its earlier display, so that state is reset
        // first.
        if (folderViews.containsKey(position)) {
            folderView = folderViews.get(position);
            folderView.resetDragState();
        } else {
            folderView = (ViewGridFolder) inflater.inflate(R.layout.grid_view_folder, null);
            folderViews.put(position, folderView);
        }

        folderView.setId(position);
        String className = titles.get(position);
        // Every instantiation queries the folder's books again and gives the new Cursor to a new
        // ShelfAdapter.
        Cursor cursor = DBAdapter.getInstance().queryShelfItemBooks(className, null, null);
        folderView.setClassName(className);
        folderView.setAdapter(new ShelfAdapter(IreaderApplication.getInstance(), cursor));
        folderView.setDragListener(listener);
        container.addView(folderView);
        return folderView;
    }

}
