/*
 * Adapts a list of cartoon chapters to grid cells of CartoonDownloadView, each 45dp tall.
 * setChapters keeps the list and also indexes it by chapterId in a SparseArray, which
 * getChapterByKey uses. getView binds each cell from several sources: the chapter, its download
 * info, the shared edit selection, and the adapter's edit, selectable and reading flags. Callers
 * set those flags before the next redraw.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.iReader.cartoon.CartoonChapter;
import app.transfer.DownloadInfo;
import com.torbedor.iReader.cartoon.view.CartoonDownloadView;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class ChapterGridAdapter extends BaseAdapter
{
	private List<CartoonChapter> chapters;
	private SparseArray<CartoonChapter> chapterMap;
	private Context context;
	private boolean editMode;
	private boolean selectable;
	/**
	 * Integer.MIN_VALUE means no chapter is marked as being read until setReadingChapterId is
	 * called.
	 */
	private int readingChapterId = Integer.MIN_VALUE;

	public ChapterGridAdapter(Context context)
	{
		this.context = context;
	}

	public void setEditMode(boolean mode)
	{
		editMode = mode;
	}

	public void setSelectable(boolean selectable)
	{
		this.selectable = selectable;
	}

	public void setReadingChapterId(int id)
	{
		readingChapterId = id;
	}

	/**
	 * The list is kept by reference, not copied, so clear() also empties the caller's list. A null
	 * list becomes an empty one. If two chapters share a chapterId, the later one replaces the
	 * earlier in the map, while both stay in the list.
	 */
	public void setChapters(List<CartoonChapter> chapters)
	{
		this.chapters = chapters;
		if (this.chapters == null)
			this.chapters = new ArrayList<CartoonChapter>();
		if (chapterMap == null)
			chapterMap = new SparseArray<CartoonChapter>();
		else
			chapterMap.clear();
		for (CartoonChapter chapter : this.chapters)
			chapterMap.put(chapter.chapterId, chapter);
		notifyDataSetChanged();
	}

	public List<CartoonChapter> getChapters()
	{
		return chapters;
	}

	public CartoonChapter getChapterByKey(int key)
	{
		if (chapterMap != null)
			return chapterMap.get(key);
		return null;
	}

	@Override
	public int getCount()
	{
		return chapters == null ? 0 : chapters.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getChapterAt(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Out-of-range positions map to id 0 instead of throwing.
		if (position >= 0 && position < chapters.size())
			return chapters.get(position).chapterId;
		else
			return 0;
	}

	public CartoonChapter getChapterAt(int position)
	{
		if (position >= 0 && position < chapters.size())
			return chapters.get(position);
		else
			return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CartoonDownloadView view = null;
		if (convertView == null)
			view = new CartoonDownloadView(context);
		else
			view = (CartoonDownloadView) convertView;
		CartoonChapter chapter = chapters.get(position);
		bindView(view, chapter, chapter.downloadInfo);
		// The height is reset to 45dp on every bind, so recycled views keep a fixed row height.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dipToPixel2(context, 45)));
		view.setTag(R.id.tag_key, chapter);
		return view;
	}

	/**
	 * Status starts at 2 and progress at the chapter's stored value. A finished chapter forces
	 * status 4. With no task info, a paused chapter keeps 2 and any other chapter gets 0. Live
	 * task info overrides both status and progress. Example: a chapter that is not downloaded, not
	 * paused and has no info gets status 0 with its own progress.
	 */
	protected void bindView(CartoonDownloadView view, CartoonChapter chapter, DownloadInfo info)
	{
		double progress = chapter.progress;
		int status = 2;
		// Selection is read from the shared edit store under the chapter edit key, so it follows
		// the chapter id rather than the recycled view.
		view.setSelected(CartoonSelectionHelper.isSelected("Cartoon_Chapter_Edit", chapter.chapterId));
		if (chapter.isDownloaded())
		{
			status = 4;
			if(AppConfig.contentDescEnabled)
				Util.setContentDesc(view, "chapter_item/downloaded" + (chapter.free ? "/free" : "") + "/" + chapter.title);
		}
		else if (info == null)
		{
			if (chapter.isPaused())
			{
				if(AppConfig.contentDescEnabled)
					Util.setContentDesc(view, "chapter_item/paused" + (chapter.free ? "/free" : "") + "/" + chapter.title);
			}
			else
			{
				if(AppConfig.contentDescEnabled)
					Util.setContentDesc(view, "chapter_item/unselected" + (chapter.free ? "/free" : "") + "/" + chapter.title);
				status = 0;
			}
		}
		else
		{
			progress = info.getProgress();
			status = info.status;
			if(AppConfig.contentDescEnabled){
				if (status == 2)
					Util.setContentDesc(view, "chapter_item/paused" + (chapter.free ? "/free" : "") + "/" + chapter.title);
				else if (status == 3)
					Util.setContentDesc(view, "chapter_item/waiting" + (chapter.free ? "/free" : "") + "/" + chapter.title);
				else
					Util.setContentDesc(view, "chapter_item/downloading" + (chapter.free ? "/free" : "") + "/" + chapter.title);
			}
		}
		if (chapter.chapterId == readingChapterId)
			view.setIsReading(true);
		else
			view.setIsReading(false);
		// This runs after the status labels, so a selected cell's description replaces them.
		if(AppConfig.contentDescEnabled){
			if(view.getSelected())
				Util.setContentDesc(view, "chapter_item/selected" + (chapter.free ? "/free" : "") + "/" + chapter.title);
		}
		view.update(status, progress, chapter.free, editMode, chapter.title, selectable);
		view.postInvalidate();
	}

	/**
	 * Does not call notifyDataSetChanged; callers refresh the view themselves.
	 */
	public void clear()
	{
		if (chapterMap != null)
			chapterMap.clear();
		if (chapters != null)
			chapters.clear();
	}
}
