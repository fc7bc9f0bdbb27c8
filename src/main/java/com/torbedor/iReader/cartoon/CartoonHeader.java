package com.torbedor.iReader.cartoon;

import java.util.ArrayList;
import java.util.List;

/**
 * One chapter's page list, as the chapter info of the cps service or the header of a downloaded
 * chapter file gives it (CartoonUtils.parseHeader2). Pages taller than a screen strip are cut
 * into bands that share their source image.
 */
public class CartoonHeader {
	public String bookId;
	public String bookName;
	public int chapterId;
	public String chapterName;
	public String epubUrl;
	/** The view modes the comic allows (see CartoonHelper). */
	public int readType;
	public List<CartoonPageInfo> pageList = new ArrayList<CartoonPageInfo>();
	private int slicedPages;

	public int getPageCount() {
		return pageList == null ? 0 : pageList.size();
	}

	void onSlicedPage() {
		slicedPages++;
	}

	/** Some page of this chapter was cut into bands, so pages are read by source image and band. */
	public boolean isSplit() {
		return slicedPages > 0;
	}

	/** One page (or band of a tall page) of a chapter. */
	public static class CartoonPageInfo {
		/** Source images taller than this are cut into bands of 1000 px. */
		static final int MAX_PAGE_HEIGHT = 2048;

		public CartoonHeader chapter;
		/** Position in the chapter from 1; Integer.MIN_VALUE and MAX_VALUE mark the placeholders before and after the chapters held. */
		public int pageIndex;
		public String type;
		public String url;
		public int width;
		public int height;
		/** Size of the source image in bytes, 0 when unknown. */
		public int size;
		/** Index of the source image in the chapter. */
		public int sourceIndex;
		public int offsetTop;
		public int offsetBottom;

		public CartoonPageInfo(CartoonHeader chapter) {
			this.chapter = chapter;
		}

		boolean needsSlice() {
			return height > MAX_PAGE_HEIGHT;
		}
	}
}
