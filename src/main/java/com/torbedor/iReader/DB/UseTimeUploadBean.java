/*
 * The app-use record kept under "use_time_recoder" and reported with report_type 1: today's
 * sessions (seconds each) and the earlier days not yet reported.
 */
package com.torbedor.iReader.DB;

import java.util.ArrayList;
import java.util.List;

public class UseTimeUploadBean {
	public UseTime today;
	public List<UseTime> history = new ArrayList<UseTime>();

	public static class UseTime {
		public String day;
		public List<Integer> sessions = new ArrayList<Integer>();
	}
}
