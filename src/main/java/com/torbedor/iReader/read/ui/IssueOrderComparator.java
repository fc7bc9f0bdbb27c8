/*
 * Orders issues by their issue number parsed as an int, highest first.
 */
package com.torbedor.iReader.read.ui;

import issue.IssueInfo;
import logging.ErrorLogger;

import java.util.Comparator;

class IssueOrderComparator implements Comparator {

	final MagazinePanel panel;

	IssueOrderComparator(MagazinePanel panel) {
		this.panel = panel;
	}

	// Sorts by issue number, highest first
	public int compareIssueNumbers(IssueInfo issue1, IssueInfo issue2) {
		int id1 = 0;
		int id2 = 0;
		try {
			// Example: "12" and "9" give -1, so 12 sorts first. Each number is parsed on its own;
			// an unparsable one stays 0, whichever argument it is.
			id1 = Integer.parseInt(issue1.number);
		} catch (NumberFormatException ex) {
			ErrorLogger.logException(ex);
		}
		try {
			id2 = Integer.parseInt(issue2.number);
		} catch (NumberFormatException ex) {
			ErrorLogger.logException(ex);
		}
		if (id1 > id2) {
			return -1;
		} else if (id1 < id2) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Both arguments are cast to IssueInfo, so the comparator accepts only issue lists.
	 */
	public int compare(Object first, Object second) {
		return compareIssueNumbers((IssueInfo) first, (IssueInfo) second);
	}
}
