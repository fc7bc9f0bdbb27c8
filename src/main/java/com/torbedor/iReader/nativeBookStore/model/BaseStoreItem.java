/*
 * Defines the string codes that name store item types and display styles. Every store item gets a
 * numeric id, a style code and a name as public fields, which BookGroup, BookSection,
 * SectionHeader and StoreLinkItem inherit.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class BaseStoreItem extends BasePageInfo {
	/**
	 * These are type codes. JSON_TYPE_MENU and JSON_TYPE_COMMENT share their string values with
	 * STYLE_MENU and STYLE_COMMENT below, so a check on the value alone cannot tell a type from a
	 * style.
	 */
	public final static String JSON_TYPE_CUSTOM_SECTION = "custom_section";
	public final static String JSON_TYPE_SECTION_CUSTOM_PD = "custom_section_pd";
	public final static String JSON_TYPE_SECTION = "section";
	public final static String JSON_TYPE_VIP = "vip";
	public final static String JSON_TYPE_MENU = "menu";
	public final static String JSON_TYPE_AD = "ad";

	public final static String JSON_TYPE_COMMENT = "comment";
	
	
	/**
	 * Compare style codes by value, because a constant's name can differ from its value: VIP_STYLE
	 * holds "STYPE_VIP".
	 */
	public static final String SECTION_STYLE_HORIZON_DISCOUNT = "SECTION_STYLE_HORIZON_DISCOUNT";
	public final static String SECTION_STYLE_HORIZON = "SECTION_STYLE_HORIZON";
	public static final String SECTION_STYLE_CUSTOM_TXT = "SECTION_STYLE_CUSTOM_TXT";
	public static final String SECTION_STYLE_CUSTOM_PD = "SECTION_STYLE_CUSTOM_PD";
	public static final String SECTION_STYLE_CUSTOM_IMAGE = "SECTION_STYLE_CUSTOM_IMAGE";
	public static final String SECTION_STYLE_SINGLE = "SECTION_STYLE_SINGLE";
	public static final String SECTION_STYLE_TEXT = "SECTION_STYLE_TEXT";
	public static final String NEW_STYLE67 = "NEW_STYLE67";
	public static final String NEW_STYLE66 = "NEW_STYLE66";
	public static final String VIP_STYLE = "STYPE_VIP";
	public static final String STYLE_MENU = "menu";
	public static final String STYLE_COMMENT = "comment";
	public static final String STYLE_COMMENT_ITEM = "comment_item";
	public static final String STYLE_COMMENT_REPLY_ITEM = "comment_item_reply";
	public static final String STYLE_COMMENT_MORE_REPLY_ITEM = "comment_item_more_reply";
	public static final String STYLE_COMMENT_BOTTOM = "comment_bottom";
	public static final String STYPE_TITLE_BAR_IMAGE = "STYPE_TITLE_BAR_IMAGE";
	public static final String AD_STYLE_SMALL_IMAGE = "AD_STYLE_SMALL_IMAGE";
	public static final String AD_STYLE_TOP_IMAGE = "AD_STYLE_TOP_IMAGE";

	public final static String STYLE_BAR = "STYLE_BAR";
	// 活动倒计时
	public final static String STYLE_ACTIVE_TIME = "active_time";

	/**
	 * Subject styles mix numeric codes held as strings, such as "11" and "8", with codes prefixed
	 * "sps_". They are matched as strings, not as numbers.
	 */
	public final static String STYLE_SUBJECT_TEXT = "11";
	// 图文
	public final static String SUBJECT_STYLE_IMAGE_TEXT = "8";
	// 图加标题
	public final static String SUBJECT_STYLE_IMAGE_TITLE = "15";
	// 单书推荐
	public final static String SUBJECT_STYLE_SINGLE_BOOK = "16";
	// 多书推荐
	public final static String SUBJECT_STYLE_MUL_BOOK = "13";
	// 文本
	public final static String SUBJECT_STYLE_CONTENT = "sps_content";
	// 图片
	public final static String SUBJECT_STYLE_IMAGE = "sps_image";
	// 评论
	public final static String SUBJECT_STYLE_COMMENT = "17";
	// h1 标题
	public final static String SUBJECT_STYLE_H1 = "sps_h1";
	// h2 标题
	public final static String SUBJECT_STYLE_H2 = "sps_h2";

	/**
	 * The array is public, non-final and mutable. It holds 21 styles and leaves out STYLE_MENU,
	 * the comment styles, STYLE_ACTIVE_TIME and the content, H1 and H2 subject styles.
	 */
	public static String[] STYLE_LIST = { SECTION_STYLE_CUSTOM_PD, STYLE_BAR, STYPE_TITLE_BAR_IMAGE,
		AD_STYLE_SMALL_IMAGE, AD_STYLE_TOP_IMAGE,
			SECTION_STYLE_CUSTOM_IMAGE, SECTION_STYLE_CUSTOM_TXT,
			SECTION_STYLE_HORIZON, SECTION_STYLE_SINGLE, SECTION_STYLE_HORIZON_DISCOUNT,
			SECTION_STYLE_TEXT, VIP_STYLE, NEW_STYLE67, NEW_STYLE66, STYLE_SUBJECT_TEXT,
			SUBJECT_STYLE_IMAGE, SUBJECT_STYLE_MUL_BOOK, SUBJECT_STYLE_SINGLE_BOOK,
			SUBJECT_STYLE_COMMENT, SUBJECT_STYLE_IMAGE_TITLE,
			SUBJECT_STYLE_IMAGE_TEXT 
	};

	/**
	 * This is the numeric id. StoreLinkItem keeps a separate string id in mId with its own
	 * accessors, and the two are not linked.
	 */
	public long mID;

	public String mStyle;

	public String mName;

}
