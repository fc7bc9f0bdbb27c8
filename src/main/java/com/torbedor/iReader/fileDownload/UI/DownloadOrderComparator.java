package com.torbedor.iReader.fileDownload.UI;

import java.util.Comparator;

/**
 * Sorts download groups by ascending status; the adapter reference is not used in compare.
 */
class DownloadOrderComparator implements Comparator {
	final ActivityDownload.GroupAdapter adapter;

	DownloadOrderComparator(ActivityDownload.GroupAdapter ga) {
		adapter = ga;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		int v1 = ((ActivityDownload.DownloadGroup) lhs).status;
		int v2 = ((ActivityDownload.DownloadGroup) rhs).status;
		return (v1 > v2) ? 1 : ((v1 < v2) ? -1 : 0);
	}
}
