package com.torbedor.iReader.account.ui;

/**
 * Reads back a reading progress kept as text (a percent, or a page number); text that is not a
 * number reads as 0.
 */
public class ReadPercentParser {

	public static float parse(String value) {
		try {
			return value == null ? 0f : Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}
}
