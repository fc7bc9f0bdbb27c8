/*
 * Turns one community post JSON object into the rows a list shows, in order: a header, a content
 * row, zero or more rows of books, and an action row, each tagged with the post's post_id. The
 * header carries the poster's nick, avatar, sex, formatted posting time, top flag and user.
 * formatTime builds the relative-time text, and avatarResource maps the same sex value to a
 * default avatar drawable. Strings come from resources through IreaderApplication, so the
 * application instance must exist.
 */
package app.bookquery;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

import app.community.model.ActionItem;
import app.community.model.BookItem2;
import app.community.model.BookListItem;
import app.community.model.BookclubItem;
import app.community.model.ContentItem;
import app.community.model.HeaderItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourtyardPostParser {
	public static List<BookclubItem> parseEntries(JSONObject entry, boolean include_comments) throws Exception
	{
		List<BookclubItem> items = new ArrayList<BookclubItem>();
		HeaderItem header = new HeaderItem();
		long post_id = entry.optLong("post_id");
		
		// header
		JSONObject user_info = entry.optJSONObject("user_info");
		// user_info must be present, because optJSONObject returns null when it is missing and
		// this line then throws.
		header.subtitle = user_info.optString("nick");
		header.title = user_info.optString("avatar");
			// 0 for others, 1 for male, 2 for female

		int gender = user_info.optInt("sex");
		header.actionType = gender;
		long gap = entry.optLong("minute_count");
		String date = entry.optString("posting_time");
		date = formatTime(gap, date);
		header.icon = date;
			// posting date
		int top_flag = entry.optInt("top_flag", 0);
		header.expanded = (top_flag == 1) ? true : false;
		header.postId = post_id;
		
		header.actionText = entry.optString("user");
		items.add(header);
		
		// content
		ContentItem content = new ContentItem();
		content.imageUrl = entry.optString("contents");
		int action_id = entry.optInt("post_type");
		// Only post_type 1 to 3 choose a label; any other value leaves link unchanged before the #
		// wrapping.
		switch ( action_id ) {
		case 1 : 
			content.link = IreaderApplication.getInstance().getResources().getString(R.string.courtyard_publish_type_1);
			break;
		case 2 : 					
			content.link = IreaderApplication.getInstance().getResources().getString(R.string.courtyard_publish_type_2);
			break;
		case 3 : 					
			content.link = IreaderApplication.getInstance().getResources().getString(R.string.courtyard_publish_type_3);
			break;
		}
		content.link = "#" + content.link + "#";
		content.type = action_id;
		content.postId = post_id;
		items.add(content);
		
		// book info
		BookListItem li = new BookListItem();
		JSONArray book_info = entry.optJSONArray("book_info");
		// book_info must be present for the same reason as user_info; an empty array yields no
		// book row.
		for ( int i = 0; i < book_info.length(); ++i )
		{
			BookItem2 book = BookItem2.fromJson(book_info.getJSONObject(i));
			li.books.add(book);
		}
		// Without comments, books are split into rows of three. 7 books give two rows of three and
		// then a last row holding 1, while exactly 3 stay in one row. With comments, all books
		// form a single row.
		if ( !include_comments && !li.books.isEmpty() )
		{
			while ( li.books.size() > 3 )
			{
				BookListItem item = new BookListItem();
				for ( int i = 0; i < 3; ++i )
				{
					item.books.add(li.books.pop());
				}
				item.postId = post_id;
				items.add(item);
			}			
		}
		if ( !li.books.isEmpty() )
		{
			li.postId = post_id;
			items.add(li);
		}
		
		// action item
		ActionItem action = new ActionItem();
		// The counters ride on ActionItem fields: position holds likes, count holds replies,
		// actionId holds views, and selected is true only when like_flag is 1.
		action.position = entry.optInt("like_count");
		action.count = entry.optInt("reply_count");
		action.actionId = entry.optInt("view_count");
		action.selected = (entry.optInt("like_flag", 0) == 1) ? true : false;
		action.postId = post_id;
		items.add(action);
		
		return items;
	}
	
	/**
	 * gap is in minutes. Below 1, including negative values, gives the recent text; below 60 gives
	 * the minutes text (45 gives 45); below 1440 gives the hours text with gap / 60 truncated (150
	 * gives 2). Otherwise, or when the chosen text is empty, date is returned unchanged.
	 */
	public static String formatTime(long gap, String date)
	{
		String dateString = null;
		if ( gap < 1 ) {
			dateString = IreaderApplication.getInstance().getString(R.string.courtyard_recent_time);
		} else if ( gap < 60 ) {
			dateString = String.format(IreaderApplication.getInstance().getString(R.string.courtyard_recent_time_mins), gap);
		} else if ( gap < 60 * 24 ) {
			dateString = String.format(IreaderApplication.getInstance().getString(R.string.courtyard_recent_time_hour), gap / 60);
		} 
		 dateString = !TextUtils.isEmpty(dateString) ? dateString : date;
		 
		 return dateString;
	}
	
	/**
	 * Sex 1 and 2 pick the male and female default avatars; 0 and any other value get the neutral
	 * one.
	 */
	public static int avatarResource(int gender)
	{
		int avatarIcon;
		switch (gender) {
		case 1 :
			avatarIcon = R.drawable.courtyard_default_avatar_male;
			break;
		case 2 :
			avatarIcon = R.drawable.courtyard_default_avatar_female;
			break;
		default :
			avatarIcon = R.drawable.courtyard_default_avatar;
			break;
		}
		return avatarIcon;
	}
}
