package com.vellelor.iReader.ui.activity;

/**
 * Shared modes and delays in milliseconds. A direction of 0 means none yet.
 */
public final class GuideConstants {
	public static final int MODE_UP = 1;
	public static final int MODE_DOWN = 2;
	public static final int DELAY_STEP_MS = 500;
	public static final int SETTLE_DELAY_MS = 1_000;
}
