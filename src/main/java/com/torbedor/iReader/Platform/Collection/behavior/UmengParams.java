/*
 * Builds the key/value maps sent with statistics events and holds the string names used as keys
 * and values in them. buildParams pairs its arguments into a HashMap, logs each pair, then adds a
 * source_page entry from APP.sourcePage, so every map it returns carries that entry. PageKeys
 * names pages and StatKeys names event keys and values. Many StatKeys page constants refer to
 * PageKeys fields instead of repeating the literal, so those pairs stay equal by construction. A
 * few StatKeys page names copy a PageKeys literal instead, and those must be kept in step by hand.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

import java.util.HashMap;

/**
 * Holds only static members, and nothing in the file creates an instance.
 */
public class UmengParams {
	/**
	 * Arguments are read as alternating key and value, so the count must be even. For example,
	 * buildParams("book_id", "42", "status", "1") gives book_id=42, status=1 and source_page set
	 * to APP.sourcePage. With an odd count the last key has no partner and params[i + 1] throws
	 * ArrayIndexOutOfBoundsException. With no arguments the map holds only source_page.
	 */
	public static HashMap<String, String> buildParams(String... params) {
		// A fresh map per call, so one caller changing its result does not affect another call's
		// map.
		HashMap<String, String> param = new HashMap<String, String>();
		// The index advances by two at the end of the body rather than in the header, so each pass
		// consumes one key and its value.
		for (int i = 0; i < params.length;) {
			// A key given twice keeps its later value, since HashMap.put replaces the earlier one.
			param.put(params[i], params[i + 1]);
			// Each pair is passed to LOG.I under the tag "UMeng" after it is stored.
			LOG.I("UMeng", "key=" + params[i] + " value=" + params[i+1]);
			i += 2;
		}
		// Put after the loop, so a source_page pair supplied by the caller is always replaced by
		// APP.sourcePage.
		param.put(StatKeys.SOURCE_PAGE, APP.sourcePage);
		
		// HashMap keeps no insertion order, so the pairs may iterate in any order.
		return param;
	}
	
	/**
	 * Many StatKeys fields refer to these fields directly, so changing a value here changes it
	 * there as well.
	 */
	public static class PageKeys {
		/**
		 * No StatKeys constant refers to this value.
		 */
		public static final String WELCOME_PAGE = "welcome_page"; 			// 欢迎页
		/**
		 * Not mirrored in StatKeys.
		 */
		public static final String BOOKSHELF_HOME_PAGE = "bookshelf_home_page";	// 书架首页 
		/**
		 * Not mirrored in StatKeys; the store tab click there is the separate key click_store.
		 */
		public static final String STORE_HOME_PAGE = "store_home_page"; 		// 书城主页 
		/**
		 * StatKeys.DISCOVER_HOME_PAGE refers to this field, so both always hold the same value.
		 */
		public static final String DISCOVER_HOME_PAGE = "discover_home_page";	// 发现主页 
		/**
		 * Not mirrored in StatKeys, though StatKeys does take STORE_CARTOON_READING_PAGE from this
		 * class.
		 */
		public static final String CARTOON_HOME_PAGE = "cartoon_home_page"; 	// 动漫主页 
		/**
		 * StatKeys.ME_HOME_PAGE refers to this field.
		 */
		public static final String ME_HOME_PAGE = "me_home_page"; 			// 我的(关于)主页 
		/**
		 * StatKeys.STORE_CATEGORY_PAGE refers to this field.
		 */
		public static final String STORE_CATEGORY_PAGE = "store_category_page";	// 书城-分类 
		/**
		 * StatKeys.STORE_CHANNEL_PAGE refers to this field.
		 */
		public static final String STORE_CHANNEL_PAGE = "store_channel_page";	// 书城-频道 
		/**
		 * StatKeys.STORE_TOPIC_PAGE refers to this field.
		 */
		public static final String STORE_TOPIC_PAGE = "store_topic_page";		// 书城-专题 
		/**
		 * StatKeys.STORE_TOPIC_SECOND_PAGE refers to this field.
		 */
		public static final String STORE_TOPIC_SECOND_PAGE = "store_topic_second_page";// 书城-专题二级页
		/**
		 * The third topic level has no StatKeys counterpart, unlike the second.
		 */
		public static final String STORE_TOPIC_THIRD_PAGE = "store_topic_third_page";// 书城-专题三级页 
		/**
		 * StatKeys.STORE_BOOKDETAILS_PAGE refers to this field.
		 */
		public static final String STORE_BOOKDETAILS_PAGE = "store_bookdetails_page";// 书城-书籍详情主页
		/**
		 * StatKeys.STORE_CHATNOVEL_PAGE repeats this literal rather than referring to it, so a
		 * change here must be copied there. The list page there is the separate value
		 * store_chatnovel_list_page.
		 */
		public static final String STORE_CHATNOVEL_PAGE = "store_chatnovel_page"; 	// 书城-连载小说主页
		/**
		 * Not mirrored in StatKeys.
		 */
		public static final String STORE_BOOKLIST_PAGE = "store_booklist_page"; 	// 书城-榜单(多级) 
		/**
		 * StatKeys instead has one BOOKSELF_IMPORT_PAGE with the value bookself_import_page, which
		 * differs from this value and from the WiFi one.
		 */
		public static final String BOOKSELF_IMPORT_NATIVE_PAGE = "bookself_import_native_page"; // 书架-本地导入 
		/**
		 * The only value in this class with capital letters, "WiFi". Java string comparison is
		 * case-sensitive, so it must be matched exactly.
		 */
		public static final String BOOKSELF_IMPORT_WIFI_PAGE = "bookself_import_WiFi_page"; // 书架-WIFI导入 
		/**
		 * StatKeys.DISCOVER_COMMUNITY_PAGE refers to this field.
		 */
		public static final String DISCOVER_COMMUNITY_PAGE = "discover_community_page"; // 发现-社区主页 
		/**
		 * StatKeys.DISCOVER_SIGN_PAGE refers to this field.
		 */
		public static final String DISCOVER_SIGN_PAGE = "discover_sign_page"; 	// 发现-签到页 
		/**
		 * StatKeys.DISCOVER_TASK_PAGE refers to this field.
		 */
		public static final String DISCOVER_TASK_PAGE = "discover_task_page"; 	// 发现-任务页 
		/**
		 * StatKeys.DISCOVER_GIFT_PAGE refers to this field.
		 */
		public static final String DISCOVER_GIFT_PAGE = "discover_gift_page"; 	// 发现-礼品页 
		/**
		 * StatKeys.ME_PROFILE_PAGE refers to this field.
		 */
		public static final String ME_PROFILE_PAGE = "me_profile_page"; 		// 我的-个人详情 
		/**
		 * Not mirrored in StatKeys, unlike the discover community page.
		 */
		public static final String ME_COMMUNITY_PAGE = "me_community_page"; 	// 我的-社区主页 
		/**
		 * StatKeys.ME_ACCOUNT_PAGE refers to this field.
		 */
		public static final String ME_ACCOUNT_PAGE = "me_account_page"; 		// 我的-账户 
		/**
		 * StatKeys.ME_MYVIP_PAGE refers to this field.
		 */
		public static final String ME_MYVIP_PAGE = "me_myvip_page"; 		// 我的-VIP主页 
		/**
		 * StatKeys.ME_MYNEWS_PAGE refers to this field.
		 */
		public static final String ME_MYNEWS_PAGE = "me_mynews_page"; 		// 我的-消息 
		/**
		 * StatKeys.ME_MYBOOKS_PAGE refers to this field.
		 */
		public static final String ME_MYBOOKS_PAGE = "me_mybooks_page"; 		// 我的-我的图书 
		/**
		 * StatKeys.ME_SETTING_PAGE refers to this field.
		 */
		public static final String ME_SETTING_PAGE = "me_setting_page";		// 我的-设置页 
		/**
		 * StatKeys.ME_RECHARGE_PAGE refers to this field. Its value, me_recharge_page, differs
		 * from ME_ACCOUNT_RECHARGE_PAGE below even though both carry the same label.
		 */
		public static final String ME_RECHARGE_PAGE = "me_recharge_page"; 	// 我的-充值页 
		/**
		 * StatKeys.ME_LANDING_PAGE refers to this field.
		 */
		public static final String ME_LANDING_PAGE = "me_landing_page";		// 我的-登陆页 
		/**
		 * Not mirrored in StatKeys; of the book-detail subpages only the comment page is.
		 */
		public static final String STORE_BOOKDETAILS_CONTENTS_PAGE = "store_bookdetails_contents_page";	//图书详情-目录页 
		/**
		 * StatKeys.STORE_BOOKDETAILS_COMMENT_PAGE refers to this field.
		 */
		public static final String STORE_BOOKDETAILS_COMMENT_PAGE = "store_bookdetails_comment_page"; 	//图书详情-评论页 
		/**
		 * Neither this box nor the chapter box below has a StatKeys counterpart.
		 */
		public static final String STORE_BOOKDETAILS_ORDER_BOX = "store_bookdetails_order_box"; 		//图书详情-订购框 
		public static final String STORE_BOOKDETAILS_CHAPTERS_BOX = "store_bookdetails_chapters_box";	//图书详情-章节下载框 
		/**
		 * StatKeys.STORE_BOOK_READING_PAGE refers to this field.
		 */
		public static final String STORE_BOOK_READING_PAGE = "store_book_reading_page"; 			//阅读页 
		/**
		 * Not mirrored in StatKeys, and distinct from the reading page value above.
		 */
		public static final String STORE_BOOKDETAILS_READING_HTML_PAGE = "store_bookdetails_reading_html_page";// 在线阅读 
		/**
		 * StatKeys.STORE_CARTOON_READING_PAGE refers to this field.
		 */
		public static final String STORE_CARTOON_READING_PAGE = "store_cartoon_reading_page"; 		// 漫画阅读页 
		/**
		 * StatKeys.DISCOVER_COMMUNITY_WRITE_PAGE refers to this field.
		 */
		public static final String DISCOVER_COMMUNITY_WRITE_PAGE = "discover_community_write_page"; 	// 我要发帖 
		/**
		 * StatKeys.DISCOVER_COMMUNITY_DETAIL_PAGE refers to this field.
		 */
		public static final String DISCOVER_COMMUNITY_DETAIL_PAGE = "discover_community_detail_page"; 	// 帖子详情
		/**
		 * StatKeys.ME_ACCOUNT_RECHARGERECORD_PAGE refers to this field.
		 */
		public static final String ME_ACCOUNT_RECHARGERECORD_PAGE = "me_account_rechargerecord_page"; 	// 充值记录
		/**
		 * StatKeys.ME_ACCOUNT_PAYRECORD_PAGE refers to this field.
		 */
		public static final String ME_ACCOUNT_PAYRECORD_PAGE = "me_account_payrecord_page"; 		// 消费记录
		/**
		 * StatKeys.ME_ACCOUNT_VOUCHER_PAGE refers to this field.
		 */
		public static final String ME_ACCOUNT_VOUCHER_PAGE = "me_account_voucher_page"; 			// 我的代金券
		/**
		 * StatKeys.ME_ACCOUNT_COUPON_PAGE refers to this field.
		 */
		public static final String ME_ACCOUNT_COUPON_PAGE = "me_account_coupon_page"; 			// 优惠券
		/**
		 * StatKeys.ME_ACCOUNT_SERVICE_PAGE refers to this field.
		 */
		public static final String ME_ACCOUNT_SERVICE_PAGE = "me_account_service_page"; 			// 我的客服  
		/**
		 * StatKeys.ME_ACCOUNT_RECHARGE_PAGE holds the same literal as a copy, not a reference, so
		 * keep the two in step.
		 */
		public static final String ME_ACCOUNT_RECHARGE_PAGE = "me_account_recharge_page"; 			// 充值页
		/**
		 * StatKeys.DISCOVER_WELFARE_PAGE repeats this literal instead of referring to it.
		 */
		public static final String DISCOVER_WELFARE_PAGE = "discover_welfare_page"; 			// 福利主页
		/**
		 * StatKeys.WELFARE_NEWUSER_PAGE repeats this literal instead of referring to it.
		 */
		public static final String WELFARE_NEWUSER_PAGE = "welfare_newuser_page"; 				// 新手主页
		/**
		 * StatKeys.WELFARE_ACTIVITY_PAGE repeats this literal instead of referring to it.
		 */
		public static final String WELFARE_ACTIVITY_PAGE = "welfare_activity_page"; 			// 活动主页
		/**
		 * StatKeys.WELFARE_ACTIVITY_DETAIL_PAGE repeats this literal instead of referring to it.
		 */
		public static final String WELFARE_ACTIVITY_DETAIL_PAGE = "welfare_activity_detail_page"; 		// 活动详情页
		/**
		 * StatKeys.WELFARE_TASK_DETAIL_PAGE repeats this literal. StatKeys also has
		 * welfare_task_page, which has no counterpart in this class.
		 */
		public static final String WELFARE_TASK_DETAIL_PAGE = "welfare_task_detail_page"; 			// 任务详情页
	}
	
	/**
	 * Event and parameter names. Page-name members either refer to PageKeys fields or hold their
	 * own literal, as search_home_page does for a page PageKeys lacks. SOURCE_PAGE is the one key
	 * that buildParams adds to every map by itself. The same text may appear in both classes, so
	 * values are not unique across them.
	 */
	public static class StatKeys {
		
		/** 频道id */
		public static final String CHANNEL_ID = "channel_id";

		/** 分类id */
		public static final String CATEGORY_ID = "category_id"; 
		            
		/** 专题专区id */
		public static final String TOPIC_ID = "topic_id";
		
		/** 专题专区名称 */
		public static final String TOPIC_NAME = "topic_name";
		
		/** 图书id */
		public static final String BOOK_ID = "book_id"; 
		
		/** 连载小说id */
		public static final String CHATNOVEL_ID = "chatnovel_id"; 
		
		/** 社区帖子 */
		public static final String COMMUNITY_ID = "community_id"; 
		
		/** 页面耗时统计 */
		public static final String PAGE_SHOW = "page_show";
		
		/** 页面预定义名称 */
		public static final String PAGE_NAME = "page_name";
		
		/** 书城 -- 频道 */
		public static final String STORE_CHANNEL_PAGE = PageKeys.STORE_CHANNEL_PAGE; 
		
		/** 书城 -- 分类 */
		public static final String STORE_CATEGORY_PAGE = PageKeys.STORE_CATEGORY_PAGE;
		
		/** 书城 -- 专题 */
		public static final String STORE_TOPIC_PAGE = PageKeys.STORE_TOPIC_PAGE; 
		
		/** 书城 -- 专题二级页 */
		public static final String STORE_TOPIC_SECOND_PAGE = PageKeys.STORE_TOPIC_SECOND_PAGE; 
		
		/** 书籍详情页 */
		public static final String STORE_BOOKDETAILS_PAGE = PageKeys.STORE_BOOKDETAILS_PAGE; 
		
		/** 连载小说列表页 */
		public static final String STORE_CHATNOVEL_LIST_PAGE = "store_chatnovel_list_page"; 
		
		/** 连载小说页 */
		public static final String STORE_CHATNOVEL_PAGE = "store_chatnovel_page"; 
		
		/** 导入页 */
		public static final String BOOKSELF_IMPORT_PAGE = "bookself_import_page"; 		
				
		/** 发现主页 */
		public static final String DISCOVER_HOME_PAGE = PageKeys.DISCOVER_HOME_PAGE; 
		
		/** 发现-签到页 */
		public static final String DISCOVER_SIGN_PAGE = PageKeys.DISCOVER_SIGN_PAGE; 
		
		/** 发现-任务页 */
		public static final String DISCOVER_TASK_PAGE = PageKeys.DISCOVER_TASK_PAGE; 
		
		/** 发现-礼品页 */
		public static final String DISCOVER_GIFT_PAGE = PageKeys.DISCOVER_GIFT_PAGE;
		
		/** 我的-我的图书 */
		public static final String ME_MYBOOKS_PAGE = PageKeys.ME_MYBOOKS_PAGE; 
		
		/** 我的-主页 */
		public static final String ME_HOME_PAGE = PageKeys.ME_HOME_PAGE; 
		
		/** 我的-个人详情页 */
		public static final String ME_PROFILE_PAGE = PageKeys.ME_PROFILE_PAGE; 
		
		/** 我的-VIP */
		public static final String ME_MYVIP_PAGE = PageKeys.ME_MYVIP_PAGE;
		
		/** 我的-消息 */
		public static final String ME_MYNEWS_PAGE = PageKeys.ME_MYNEWS_PAGE;
		
		/** 我的-设置页 */
		public static final String ME_SETTING_PAGE = PageKeys.ME_SETTING_PAGE; 
		
		/** 我的-充值页 */
		public static final String ME_RECHARGE_PAGE = PageKeys.ME_RECHARGE_PAGE;
		
		/** 我的-登陆页 */
		public static final String ME_LANDING_PAGE = PageKeys.ME_LANDING_PAGE;

		/** 搜索主页 */
		public static final String SEARCH_HOME_PAGE = "search_home_page";

		/** 搜索结果页 */
		public static final String SEARCH_RESULT_PAGE = "search_result_page";

		/** 连载小说内容页 */
		public static final String STORE_CHATNOVEL_CONTENTS_PAGE = "store_chatnovel_contents_page";

		/** 图书详情-评论页 */
		public static final String STORE_BOOKDETAILS_COMMENT_PAGE = PageKeys.STORE_BOOKDETAILS_COMMENT_PAGE;

		/** 阅读页 */
		public static final String STORE_BOOK_READING_PAGE = PageKeys.STORE_BOOK_READING_PAGE;

		/** 漫画阅读页 */
		public static final String STORE_CARTOON_READING_PAGE = PageKeys.STORE_CARTOON_READING_PAGE;

		/** 发现-社区主页 */
		public static final String DISCOVER_COMMUNITY_PAGE = PageKeys.DISCOVER_COMMUNITY_PAGE;

		/** 我要发帖 */
		public static final String DISCOVER_COMMUNITY_WRITE_PAGE = PageKeys.DISCOVER_COMMUNITY_WRITE_PAGE;

		/** 帖子详情 */
		public static final String DISCOVER_COMMUNITY_DETAIL_PAGE = PageKeys.DISCOVER_COMMUNITY_DETAIL_PAGE;

		/** 我的-账户 */
		public static final String ME_ACCOUNT_PAGE = PageKeys.ME_ACCOUNT_PAGE;

		/** 充值记录 */
		public static final String ME_ACCOUNT_RECHARGERECORD_PAGE = PageKeys.ME_ACCOUNT_RECHARGERECORD_PAGE;

		/** 消费记录 */
		public static final String ME_ACCOUNT_PAYRECORD_PAGE = PageKeys.ME_ACCOUNT_PAYRECORD_PAGE;

		/** 我的代金券 */
		public static final String ME_ACCOUNT_VOUCHER_PAGE = PageKeys.ME_ACCOUNT_VOUCHER_PAGE;

		/** 优惠券 */
		public static final String ME_ACCOUNT_COUPON_PAGE = PageKeys.ME_ACCOUNT_COUPON_PAGE;

		/** 我的客服 */
		public static final String ME_ACCOUNT_SERVICE_PAGE = PageKeys.ME_ACCOUNT_SERVICE_PAGE;
		
		/** 模块运营位 */
		public static final String TABBAR_OPERATION = "tabbar_operation";
		
		/** 运营位 */
		public static final String OPERATION = "operation";
		
		/** 点击书架tab */
		public static final String CLICK_BOOKSHELF = "click_bookshelf";
		
		/** 点击书城tab */
		public static final String CLICK_STORE = "click_store";
				
		/** 点击发现tab */
		public static final String CLICK_DISCOVER = "click_discover";
		
		/** 点击我的tab */
		public static final String CLICK_ME = "click_me";
		
		/** 点击搜索 */
		public static final String CLICK_SEARCH = "click_search";
		
		/** 频道运营位 */
		public static final String CHANNEL_OPERATION = "channel_operation";
		
		/** 频道名称 */
		public static final String CHANNEL_NAME = "channel_name";
		
		/** 点击频道 */
		public static final String CLICK_CHANNEL = "click_channel";
		
		/** 点击分类 */
		public static final String CLICK_CATEGORY = "click_category";
		
		/** 点击书籍 */
		public static final String CLICK_BOOK = "click_book";
		
		/** 来源页面 */
		public static final String SOURCE_PAGE = "source_page"; 
		
		/** 分类运营位 */
		public static final String CATEGORY_OPERATION = "category_operation"; 
		
		/** 分类名 */
		public static final String CATEGORY_NAME = "category_name"; 
		
		/** 点击一级分类 */
		public static final String CLICK_FIRST_CATEGORY = "click_first_category"; 
		
		/** 点击二级分类 */
		public static final String CLICK_SECOND_CATEGORY = "click_second_category"; 
		
		/** 点击分类状态 */
		public static final String CLICK_CATEGORY_STATUS = "click_category_status"; 
		
		/** 榜单运营位 */
		public static final String BOOKLIST_OPERATION = "booklist_operation"; 
		
		/** 点击榜单排序 */
		public static final String CLICK_CATEGORY_SORT = "click_category_sort"; 
		
		/** 书籍状态  */
		public static final String STATUS = "status"; 
		
		/** 页面类型 */
		public static final String TYPE = "type"; 
		
		/** 页面列表 */
		public static final String LIST = "list"; 
		
		/** 页面排序 */
		public static final String SORT = "sort"; 
		
		/** 折扣列表 */
		public static final String DISCOUNTLIST = "discountlist"; 
		
		/** 单行本列表 */
		public static final String SINGLELIST = "singlelist"; 
		
		/** 文本列表 */
		public static final String TEXTLIST = "textlist"; 
		
		/** 书籍名称 */
		public static final String BOOK_NAME = "book_name"; 
		
		/** 列表id */
		public static final String LIST_ID = "list_id"; 
		
		/** 列表名 */
		public static final String LIST_NAME = "list_name";
		
		/** 点击更多 */
		public static final String CLICK_MORE = "click_more";
		
		/** 列表更多运营位 */
		public static final String BOOKLIST_MORE_OPERATION = "booklist_more_operation";
		
		/** 专题运营位 */
		public static final String TOPIC_OPERATION = "topic_operation"; 
		
		/** 点击一级专题 */
		public static final String CLICK_FIRST_TOPIC = "click_first_topic"; 
		
		/** 点击二级专题 */
		public static final String CLICK_SECOND_TOPIC = "click_second_topic"; 
		
		/** "Banner运营位" */
		public static final String BANNER_OPERATION = "banner_operation"; 
		
		/** "Banner id" */
		public static final String BANNER_ID = "banner_id"; 
		
		/** "点击Banner" */
		public static final String CLICK_BANNER = "click_banner"; 
		
		/** "我的-充值页" */
		public static final String ME_ACCOUNT_RECHARGE_PAGE = "me_account_recharge_page"; 
		
		/** "书籍详情页事件运营位" */
		public static final String BOOK_DETAIL_OPERATION = "book_detail_operation";
		
		/** "登陆运营位" */
		public static final String LOGIN_OPERATION = "login_operation";
		
		/** "阅读页运营位" */
		public static final String BOOK_READING_OPERATION = "book_reading_operation";
		
		/** "购买道具" */
		public static final String CLICK_CONSUMPTION_PRODUCT = "click_consumption_product";
		
		/** "发现页" */
		public static final String DISCOVER_OPERATION = "discover_operation";
		
		/** "我的页" */
		public static final String ME_OPERATION = "me_operation";
		
		/** "我的账户" */
		public static final String MY_ACCOUNT_OPERATION = "my_account_operation";
		
		/** "我的Vip" */
		public static final String MY_VIP_OPERATION = "my_vip_operation";
		
		/** "社区页面" */
		public static final String COMMUNITY_OPERATION = "community_operation";
		
		/** "签到" */
		public static final String SIGN_OPERATION = "sign_operation";
		
		/** "点击弹框" */
		public static final String DIALOG_ACTIVE_CLICK = "dialog_active_click";
		
		/** "链接id" */
		public static final String LINK_ID = "link_id";
		
		/** "每日活动" */
		public static final String ACTIVE_DAILY = "active_daily";
		
		/** "发现福利页" */
		public static final String DISCOVER_WELFARE_PAGE = "discover_welfare_page"; 
		
		/** "福利新手主页" */
		public static final String WELFARE_NEWUSER_PAGE = "welfare_newuser_page"; 
		
		/** "福利任务主页" */
		public static final String WELFARE_TASK_PAGE = "welfare_task_page"; 
		
		/** "福利活动主页" */
		public static final String WELFARE_ACTIVITY_PAGE = "welfare_activity_page"; 

		/** "福利任务明细页" */
		public static final String WELFARE_TASK_DETAIL_PAGE = "welfare_task_detail_page";

		/** "福利活动运营位" */
		public static final String ACTIVITY_OPERATION = "activity_operation";

		/** "福利活动明细页" */
		public static final String WELFARE_ACTIVITY_DETAIL_PAGE = "welfare_activity_detail_page";
		
		/** "预售页" */
		public static final String PRE_SALE_PAGE = "pre_sale_page";
		
		/** "预售页参数" */
		public static final String PRE_SALE_PAGE_INFO = "pre_sale_page_info";
		
		/** 活动id和名称 */
		public static final String ACTIVITY_ID = "activity_id";
		/**
		 * Key for an activity's name, the partner of ACTIVITY_ID; the doc comment above covers
		 * both.
		 */
		public static final String ACTIVITY_NAME = "activity_name";
		
		/** 新手福利点击运营位 */
		public static final String CLICK_NEWUSER_ITEM = "click_newuser_item";

		/** 活动点击运营位 */
		public static final String CLICK_ACTIVITY_ITEM = "click_activity_item";

		/** 任务点击运营位 */
		public static final String CLICK_TASK_ITEM = "click_task_item";

		/** gift_id */
		public static final String GIFT_ID = "gift_id";

		/** gift_name */
		public static final String GIFT_NAME = "gift_name";

		/** 点击打开单项新手任务 */
		public static final String CLICK_SINGLE_NEWUSER = "click_single_newuser";

		/** 点击单项新手任务领取 */
		public static final String CLICK_SINGLE_NEWUSER_REWARD = "click_single_newuser_reward";

		/** 点击多项新手任务领取 */
		public static final String CLICK_MUL_NEWUSER_REWARD = "click_mul_newuser_reward";

		/** 点击打开单项福利任务 */
		public static final String CLICK_SINGLE_TASK = "click_single_task";

		/** 点击单项福利任务领取 */
		public static final String CLICK_SINGLE_TASK_REWARD = "click_single_task_reward";

		/** "点击发现福利" */
		public static final String CLICK_DISCOVER_WELFARE = "click_discover_welfare";

		/** "点击书架福利" */
		public static final String CLICK_SHELF_WELFARE = "click_shelf_welfare";

		/** "预售页项目点击" */
		public static final String CLICK_PRE_SALE_ITEM = "click_pre_sale_item";
		
		/** "预售购买按钮点击" */
		public static final String CLICK_PRE_SALE_BUTTON = "click_pre_sale_button";
	}
}
