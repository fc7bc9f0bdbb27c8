/*
 * Holds static lookup tables from shelf theme name to Android color resource id, filled once by a
 * static initializer when the class is first loaded. Only three tables get entries, each with the
 * same ten theme names, so a lookup in the other four, or with a name outside those ten, returns
 * null. Keys must match exactly, including case.
 */
package com.torbedor.iReader.tools;

import com.jhq.fenai.R;

import java.util.HashMap;

public class ShelfColorMaps {

	/**
	 * Loading color per theme; the fields are public and mutable, so any caller can add or replace
	 * entries at runtime.
	 */
	public static HashMap<String, Integer> headLoadingColors = new HashMap<String, Integer>();
	public static HashMap<String, Integer> bookNameColors = new HashMap<String, Integer>();
	public static HashMap<String, Integer> bookContentColors = new HashMap<String, Integer>();
	/**
	 * This map and the two below receive no entries here, so get on them returns null unless other
	 * code fills them.
	 */
	public static HashMap<String, Integer> headTitleColors = new HashMap<String, Integer>();
	public static HashMap<String, Integer> headSubtitleColors = new HashMap<String, Integer>();
	public static HashMap<String, Integer> headBackgroundColors = new HashMap<String, Integer>();
	public static HashMap<String, Integer> headDividerColors = new HashMap<String, Integer>();
	static {
		// Each theme name maps to an R.color id, not a resolved color value; callers have to
		// resolve it through resources before use.
		headLoadingColors.put("黑暗战士", R.color.book_shelf_hazs_head_loading_color);
		headLoadingColors.put("青春校园", R.color.book_shelf_qcxy_head_loading_color);
		headLoadingColors.put("粉色庄园", R.color.book_shelf_fszy_head_loading_color);
		headLoadingColors.put("白色简约", R.color.book_shelf_bsjy_head_loading_color);
		headLoadingColors.put("清新童真", R.color.book_shelf_qxtz_head_loading_color);
		headLoadingColors.put("深色简约", R.color.book_shelf_ssjy_head_loading_color);
		headLoadingColors.put("宁静天空", R.color.book_shelf_njtk_head_loading_color);
		headLoadingColors.put("咖啡伴侣", R.color.book_shelf_kfbl_head_loading_color);
		headLoadingColors.put("中国风", R.color.book_shelf_zgf_head_loading_color);
		// The one Latin key; a lookup with "books" would miss.
		headLoadingColors.put("BOOKS", R.color.book_shelf_books_head_loading_color);


		// Same ten keys as above, pointing at the book name color resources.
		bookNameColors.put("黑暗战士", R.color.book_shelf_hazs_head_bookname_color);
		bookNameColors.put("青春校园", R.color.book_shelf_qcxy_head_bookname_color);
		bookNameColors.put("粉色庄园", R.color.book_shelf_fszy_head_bookname_color);
		bookNameColors.put("白色简约", R.color.book_shelf_bsjy_head_bookname_color);
		bookNameColors.put("清新童真", R.color.book_shelf_qxtz_head_bookname_color);
		bookNameColors.put("深色简约", R.color.book_shelf_ssjy_head_bookname_color);
		bookNameColors.put("宁静天空", R.color.book_shelf_njtk_head_bookname_color);
		bookNameColors.put("咖啡伴侣", R.color.book_shelf_kfbl_head_bookname_color);
		bookNameColors.put("中国风", R.color.book_shelf_zgf_head_bookname_color);
		bookNameColors.put("BOOKS", R.color.book_shelf_books_head_bookname_color);

		// Same ten keys again for the book content colors; a new theme has to be added to all
		// three filled maps.
		bookContentColors.put("黑暗战士", R.color.book_shelf_hazs_head_bookcontent_color);
		bookContentColors.put("青春校园", R.color.book_shelf_qcxy_head_bookcontent_color);
		bookContentColors.put("粉色庄园", R.color.book_shelf_fszy_head_bookcontent_color);
		bookContentColors.put("白色简约", R.color.book_shelf_bsjy_head_bookcontent_color);
		bookContentColors.put("清新童真", R.color.book_shelf_qxtz_head_bookcontent_color);
		bookContentColors.put("深色简约", R.color.book_shelf_ssjy_head_bookcontent_color);
		bookContentColors.put("宁静天空", R.color.book_shelf_njtk_head_bookcontent_color);
		bookContentColors.put("咖啡伴侣", R.color.book_shelf_kfbl_head_bookcontent_color);
		bookContentColors.put("中国风", R.color.book_shelf_zgf_head_bookcontent_color);
		bookContentColors.put("BOOKS", R.color.book_shelf_books_head_bookcontent_color);

	}
}
