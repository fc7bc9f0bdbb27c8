/*
 * Pairs a text string with an array of int offsets.
 */
package com.torbedor.iReader.read.Book;

public class IndexedText
{
	public String text;
	public int[]  offsets;
}
