/*
 * Orders download groups by ascending status, for example status 1 before 3; an object that isn't
 * a DownloadGroup makes the cast throw ClassCastException.
 */
package com.torbedor.iReader.fileDownload.UI;

import java.util.Comparator;

class DownloadOrderComparator implements Comparator {
	final ActivityDownload.GroupAdapter adapter;

	DownloadOrderComparator(ActivityDownload.GroupAdapter ga) {
		adapter = ga;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		int lhsStatus = ((ActivityDownload.DownloadGroup) lhs).status;
		int rhsStatus = ((ActivityDownload.DownloadGroup) rhs).status;
		// Relational comparison, unlike subtraction, cannot overflow.
		return (lhsStatus > rhsStatus) ? 1 : ((lhsStatus < rhsStatus) ? -1 : 0);
	}
}
