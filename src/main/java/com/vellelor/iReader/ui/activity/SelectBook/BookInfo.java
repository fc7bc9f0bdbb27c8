/*
 * Holds one book's id, type, name, file name and download URL, built from a JSON object by
 * fromJson.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import org.json.JSONObject;

public class BookInfo {
	public int id;

	public int type;
	public String fileName;

	public String downloadUrl;

	public String name;

	/**
	 * Missing keys yield empty strings and zero ids or types rather than exceptions.
	 */
	public static BookInfo fromJson(JSONObject object) {
		BookInfo book = new BookInfo();
		book.name = object.optString("name");
		book.id = object.optInt("id");
		book.type = object.optInt("type");
		book.downloadUrl = object.optString("download_url");
		book.fileName = object.optString("file_name");
		return book;
	}
}
