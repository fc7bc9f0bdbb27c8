/*
 * Serializes a report header holding a format version, a data length and a calendar date to JSON
 * bytes. A new instance defaults to version 2, length 0 and today's date.
 */
package reporting;

import logging.ErrorLogger;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyHeader extends ReportPayload {

	private static int DEFAULT_VERSION = 0x02;

	private int version;
	private int year;
	private int month;
	private int day;
	private long dataLength;

	/**
	 * Date.getYear counts years from 1900 and getMonth is 0-based. The adjustments store a full
	 * year and a month from 1 to 12, unlike the 0-11 month kept by ActionDateManager.
	 */
	public DailyHeader() {
		Date date = new Date();
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;
		int day = date.getDate();
		setVersion(DEFAULT_VERSION);
		setYear(year);
		setMonth(month);
		setDay(day);
		setDataLength(0);
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public long getDataLength() {
		return dataLength;
	}

	public void setDataLength(long dataLength) {
		this.dataLength = dataLength;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	@Override
	public byte[] toBytes() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ver", version);
			jsonObject.put("datalen", dataLength);
			jsonObject.put("year", year);
			jsonObject.put("month", month);
			jsonObject.put("day", day);
		} catch (JSONException e) {
			ErrorLogger.logError(e);
		}
		return jsonObject.toString().getBytes();
	}
}
