/*
 * The reading-time report (report_type 0): today's books and the earlier days, each day with its
 * books and their reading time in seconds.
 */
package com.torbedor.iReader.DB;

import java.util.ArrayList;
import java.util.List;

public class ReadTimeUploadBean {
	private ReportBean today;
	private List<ReportBean> history = new ArrayList<ReportBean>();

	public ReportBean getToday() {
		return today;
	}

	public void setToday(ReportBean today) {
		this.today = today;
	}

	public List<ReportBean> getHistory() {
		return history;
	}

	public void addHistory(ReportBean day) {
		history.add(day);
	}

	public static class ReportBean {
		private String day;
		private List<BookBean> book = new ArrayList<BookBean>();

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public List<BookBean> getBook() {
			return book;
		}

		public void addBook(BookBean bean) {
			book.add(bean);
		}
	}

	public static class BookBean {
		private int bookID;
		private String bookname;
		private int time;

		public int getBookID() {
			return bookID;
		}

		public void setBookID(int bookID) {
			this.bookID = bookID;
		}

		public String getBookname() {
			return bookname;
		}

		public void setBookname(String bookname) {
			this.bookname = bookname;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
		}
	}
}
