/*
 * Orders downloads newest first: the larger createTime sorts earlier, so times 200 and 100 give -1
 * for (200, 100), and equal times give 0.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.fileDownload.DownloadInfo;

import java.util.Comparator;

class DownloadPriorityComparator implements Comparator<DownloadInfo> {
	final ActivityDownload.DownloadGroup group;

	DownloadPriorityComparator(ActivityDownload.DownloadGroup g) {
		group = g;
	}

	@Override
	public int compare(DownloadInfo lhs, DownloadInfo rhs) {
		return lhs.createTime < rhs.createTime ? 1 : (lhs.createTime > rhs.createTime ? -1 : 0);
	}
}
