package com.torbedor.iReader.cartoon;

import java.util.Comparator;

import cartoondownload.DownloadTask2;

final class ChapterIndexComparator implements Comparator<DownloadTask2> {

	@Override
	public int compare(DownloadTask2 lhs, DownloadTask2 rhs) {
		return compareChapterIndex(lhs, rhs);
	}
	
	public int compareChapterIndex(DownloadTask2 lhs, DownloadTask2 rhs) {
		// Sorts download tasks by ascending chapter id, so chapters download in reading order.
		return lhs.chapterId < rhs.chapterId ? -1 : (lhs.chapterId > rhs.chapterId ? 1 : 0);
	}
}
