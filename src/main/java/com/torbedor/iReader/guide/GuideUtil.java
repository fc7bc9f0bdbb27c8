/*
 * Decides which first-run guides show. Guides show while they are enabled (the "guide_enabled"
 * flag, on unless turned off), and each step of a guide type shows once: the first ask marks it
 * as shown.
 */
package com.torbedor.iReader.guide;

import com.torbedor.iReader.DB.SPHelperTemp;

public class GuideUtil {

	public static boolean isGuideEnabled() {
		return SPHelperTemp.getInstance().getBoolean("guide_enabled", true);
	}

	public static boolean isGuideNeeded() {
		return isGuideEnabled();
	}

	/** True, once, for a step of a guide type that has not shown yet. */
	public static boolean shouldShow(int type, int step) {
		if (!isGuideEnabled()) {
			return false;
		}
		String key = "guide_" + type + "_" + step;
		if (SPHelperTemp.getInstance().getBoolean(key, false)) {
			return false;
		}
		SPHelperTemp.getInstance().setBoolean(key, true);
		return true;
	}

	public static boolean showGuide(int type, int step) {
		return shouldShow(type, step);
	}
}
