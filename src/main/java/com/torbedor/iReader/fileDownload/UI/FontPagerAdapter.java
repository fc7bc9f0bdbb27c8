/*
 * Builds the font pages of a pager lazily, one ListView per page, and keeps each page in pages
 * once it is made. Each new page gets a load-more footer tagged with its index, and the host's
 * adapter for its font type stored as its tag. It then gets an initial fill from the host's cached
 * fonts and a load-more request. FontFooterClickListener later turns footer taps into onLoadMore
 * calls.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.fileDownload.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class FontPagerAdapter extends PagerAdapter {
	
	private int pageCount;
	private List<ListView> pages;
	FontPagerHost host;
	/**
	 * One listener serves every footer; the footer's tag tells the pages apart.
	 */
	private View.OnClickListener footerClickListener = new FontFooterClickListener(this);
	
	public FontPagerAdapter(int pageCount, @NonNull FontPagerHost host) {
		this.pageCount = pageCount;
		pages = new ArrayList<ListView>(pageCount);
		this.host = host;
	}
	
	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
		return view == obj;
	}
	
	@NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Pages are built in order up to position, so each index in pages matches its page: a
		// first request for position 2 builds pages 0, 1 and 2, and each is filled and loaded.
		while(pages.size() <= position)
		{
			// 创建view
			ListView lv = new ListView(host.getContext());
			int pageIndex = pages.size();
			pages.add(lv);
			
			LinearLayout footerView = (LinearLayout) View.inflate(host.getContext(), host.getFooterLayoutId(), null);
			TextView textView = (TextView) footerView.findViewById(R.id.list_footer_load_more);
			textView.setText(R.string.font_list_load_more);
			footerView.setOnClickListener(footerClickListener);
			// FontFooterClickListener reads this Integer back through toString.
			footerView.setTag(pageIndex);
			lv.addFooterView(footerView);
			
			lv.setDivider(new ColorDrawable(0));
			lv.setDividerHeight(host.getDividerHeight());
			lv.setVerticalScrollBarEnabled(false);
			lv.setHorizontalScrollBarEnabled(false);
			lv.setScrollingCacheEnabled(false);
			lv.setSelector(new ColorDrawable(0));
			lv.setFadingEdgeLength(0);
			lv.setScrollbarFadingEnabled(false);
			
			int fontType = host.getFontTypeForPage(pageIndex);
			FontListAdapter adapter = host.getAdapterForPage(fontType);
			lv.setAdapter(adapter);
			lv.setTag(adapter);
			
			host.fillPage(host.getPageFonts(fontType), pageIndex);
			host.onLoadMore(pageIndex);
		}
        View pageView = pages.get(position);
        container.addView(pageView);
        return pageView;
    }
	
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The ListView stays in pages, so a page instantiated again is reused without a new fill
        // or load.
        if(position < pages.size())
        	container.removeView(pages.get(position));
	}
	
	public FontListAdapter getAdapterAt(int pageIndex)
	{
		// Only index 1, with more than one page, maps to itself; every other index uses page 0, so
		// index 2 with three pages returns page 0's adapter.
		int index = (pageIndex == 1) && (pages.size() != 1) ? pageIndex : 0;
		if(index < pages.size())
			return (FontListAdapter)pages.get(index).getTag();
		return null;
	}
	
	public ListView getListViewAt(int pageIndex)
	{
		if(pageIndex < pages.size())
			return pages.get(pageIndex);
		return null;
	}
	
	public interface FontPagerHost
	{
		Context getContext();
		int getFooterLayoutId();
		int getDividerHeight();
		void onLoadMore(int pageIndex);
		void fillPage(List<DownloadInfo> fonts, int pageIndex);
		FontListAdapter getAdapterForPage(int fontType);
		int getFontTypeForPage(int pageIndex);
		List<DownloadInfo> getPageFonts(int fontType);
	}
}
