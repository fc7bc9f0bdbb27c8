/*
 * Reader reporting book type 2, with recommendations left on as in its base.
 */
package com.torbedor.iReader.read.Book;

public class SimpleBookReader extends BookReaderBase {
	
	protected SimpleBookReader(String mFileName) {
		super(mFileName);
	}

	@Override
	public int getBookType() {
		return 2;
	}

	@Override
	public boolean needsRecommend() {
		return true;
	}

}
