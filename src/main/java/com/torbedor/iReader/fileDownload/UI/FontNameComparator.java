/*
 * Sorts fonts by the name that FontNameUtil.normalize returns, and compares non-empty names with
 * String.compareTo.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.tools.FontNameUtil;

import java.util.Comparator;

import app.image.StringUtils;

/**
 * Orders fonts by normalized name. Names that normalize to empty sort before all others.
 */
class FontNameComparator implements Comparator<DownloadInfo> {
	final ActivityAllFont activity;

	FontNameComparator(ActivityAllFont font) {
		activity = font;
	}

	@Override
	public int compare(DownloadInfo lhs, DownloadInfo rhs) {
		String n1 = FontNameUtil.normalize(lhs.name);
		String n2 = FontNameUtil.normalize(rhs.name);

		if (StringUtils.isEmpty(n1) || StringUtils.isEmpty(n2))
			return StringUtils.isEmpty(n1) ? (StringUtils.isEmpty(n2) ? 0 : -1) : 1;

		return n1.compareTo(n2);
	}
}
