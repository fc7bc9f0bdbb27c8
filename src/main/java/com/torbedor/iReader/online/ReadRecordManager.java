/*
 * Keeps a list of integer ids in shared preferences under "ReadRecord", stored as "id|id|" text
 * encoded with the account data key and then Base64. load must run before add, remove or contains,
 * which use the list it creates; save writes only the last 10 ids.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.Common;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.Base64Util;
import com.torbedor.iReader.tools.LOG;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 支付记录管理
 * 
 */
public class ReadRecordManager {
	private static final ReadRecordManager instance = new ReadRecordManager();
	private static final int MAX_RECORDS = 10;
	private ArrayList<Integer> records;

	private ReadRecordManager() {
	}

	public static ReadRecordManager getInstance() {
		return instance;
	}

	public void load() {
		records = new ArrayList<Integer>();
		String str = SPHelper.getInstance().getString("ReadRecord", "");
		if (str.length() > 0) {
			byte[] bytes = Base64Util.decode(str);
			// Decoding works in place on the array, which is then read as UTF-8 text.
			Common.DataDecode(bytes, bytes.length, Account.getInstance().getDataKey());

			String all = "";
			try {
				all = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LOG.E("ireader2", "LocalOrderRecord init error:1");
			}

			// The trailing separator written by save adds no empty last piece, because split drops
			// trailing empty strings.
			String[] s = all.split("\\|");
			try {
				for (int i = 0; i < s.length; i++) {
					records.add(Integer.parseInt(s[i]));
				}
			} catch (NumberFormatException e) {
				// One non-numeric piece discards the whole list and wipes the stored value.
				records.clear();
				SPHelper.getInstance().setString("ReadRecord", "");
			}
		}
	}

	public void save() {
		if (records == null || (records != null && records.size() == 0)) {
			SPHelper.getInstance().setString("ReadRecord", "");
		} else {
			StringBuffer sb = new StringBuffer();
			// Only the newest 10 ids are written; e.g. 13 ids give start 3, so positions 3 to 12
			// are saved.
			int start = records.size() > MAX_RECORDS ? records.size() - MAX_RECORDS : 0;

			for (int i = start; i < records.size(); i++) {
				LOG.I("ireader2", String.valueOf(records.get(i)) + "");
				sb.append(records.get(i)).append("|");
			}

			byte[] bytes;
			try {
				bytes = sb.toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				LOG.E("ireader2", "LocalOrderRecord save error:1");
				return;
			}

			Common.DataEncode(bytes, bytes.length, Account.getInstance().getDataKey());
			String str = Base64Util.encode(bytes);
			SPHelper.getInstance().setString("ReadRecord", str);
		}
	}

	public void add(int bookId) {
		if (!contains(bookId)) {
			records.add(Integer.valueOf(bookId));
		}
	}

	public void remove(int fileId) {
		for (int i = 0; i < records.size(); i ++) {
			// The Integer is unboxed for the comparison, so ids are compared by value.
			if (records.get(i) == fileId) {
				// Only the first matching id is removed.
				records.remove(i);
				break;
			}
		}
	}

	public void clear() {
		if (records != null) {
			records.clear();
		}

		SPHelper.getInstance().setString("ReadRecord", "");
	}

	public boolean contains(int fileId) {
		boolean ret = false;
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i) == fileId) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
}
