/*
 * Maps an exact pixel resolution to a numeric screen type code, in either orientation.
 */
package com.torbedor.iReader.app;

public class ScreenSizeMapper {

    public static final int SCREEN_MODE_6 = 6;
    public static final int SCREEN_MODE_5 = 5;
    public static final int SCREEN_MODE_21 = 21;
    public static final int SCREEN_MODE_18 = 18;
    public static final int SCREEN_MODE_56 = 56;
    public static final int SCREEN_MODE_52 = 52;
    public static final int SCREEN_MODE_54 = 54;
    public static final int SCREEN_MODE_53 = 53;
    public static final int SCREEN_MODE_51 = 51;
    public static final int SCREEN_MODE_50 = 50;
    public static final int SCREEN_MODE_60 = 60;
    public static final int SCREEN_MODE_58 = 58;
    public static final int SCREEN_MODE_62 = 62;
    public static final int SCREEN_MODE_57 = 57;
    public static final int SCREEN_MODE_59 = 59;
    public static final int SCREEN_MODE_61 = 61;

    /**
     * Several names share a value: SCREEN_WVGA and SCREEN_WVGA_ALT are both 12, and the four WXGA
     * names are all 16. Callers therefore cannot tell those resolutions apart by the returned
     * code.
     */
    public static final int SCREEN_QVGA = 4;
    public static final int SCREEN_WVGA = 12;
    public static final int SCREEN_WVGA_ALT = 12;
    public static final int SCREEN_FWVGA = 14;
    public static final int SCREEN_HVGA = 11;
    public static final int SCREEN_WXGA_ALT1 = 16;
    public static final int SCREEN_WXGA_ALT2 = 16;
    public static final int SCREEN_WXGA_ALT3 = 16;
    public static final int SCREEN_WXGA = 16;
    public static final int SCREEN_SVGA = 17;
    public static final int SCREEN_960X640 = 19;
    public static final int SCREEN_480X360 = 15;

    /**
     * Returns screen type mapped by screen resolutions
     */
    public static int resolveScreenType(int width, int height) {
        // Each branch accepts both orientations, so 240x320 and 320x240 both give 4. Matches must
        // be exact: 1280x768, 1280x800 and 1280x854 all yield 16, while 1080x1920 matches no
        // branch. No two branches overlap, so their order does not change the result.
        if ((width == 240 && height == 320) || (width == 320 && height == 240)) {
            return SCREEN_QVGA;
        } else if ((width == 800 && height == 480) || (width == 480 && height == 800)) {
            return SCREEN_WVGA;
        } else if ((width == 854 && height == 480) || (width == 480 && height == 854)) {
            return SCREEN_FWVGA;
        } else if ((width == 960 && height == 640) || (width == 640 && height == 960)) {
            return SCREEN_960X640;
        } else if ((width == 1280 && height == 768) || (width == 768 && height == 1280)) {
            return SCREEN_WXGA_ALT1;
        } else if ((width == 1280 && height == 800) || (width == 800 && height == 1280)) {
            return SCREEN_WXGA_ALT2;
        } else if ((width == 1280 && height == 854) || (width == 854 && height == 1280)) {
            return SCREEN_WXGA_ALT3;
        } else if ((width == 800 && height == 600) || (width == 600 && height == 800)) {
            return SCREEN_SVGA;
        } else if ((width == 480 && height == 320) || (width == 320 && height == 480)) {
            return SCREEN_HVGA;
        } else if ((width == 480 && height == 360) || (width == 360 && height == 480)) {
            return SCREEN_480X360;
        } else {
            // 0 is none of the constants above, so it marks an unrecognised resolution.
            return 0;
        }
    }

}
