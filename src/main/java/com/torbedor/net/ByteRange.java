/*
 * Plain data holder for a start and end int pair; nothing here ties the two together.
 */
package com.torbedor.net;

public class ByteRange {
	public int start;
	public int end;
}
