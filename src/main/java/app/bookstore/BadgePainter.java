/*
 * Static drawing settings for badges, built once when the class loads: dip sizes converted to
 * pixels, a white 10sp TextPaint, and helpers that measure a text line's height and test whether a
 * string is only ASCII letters.
 */
package app.bookstore;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;
import java.util.Map;

public class BadgePainter {

    private static Map<String, Rect> rectCache = new HashMap<>();
    private static float paddingPx = Util.dipToPixel(IreaderApplication.getInstance(), 5);
    private static float spacingPx = Util.dipToPixel(IreaderApplication.getInstance(), 3);
    private static float strokePx = Util.dipToPixel(IreaderApplication.getInstance(), 2);
    private static float marginPx = Util.dipToPixel(IreaderApplication.getInstance(), 2);
    private static float heightPx = Util.dipToPixel(IreaderApplication.getInstance(), 13.5f);
    private static Drawable topBadge;
    private static Drawable midBadge;
    private static Drawable bottomBadge;
    private static TextPaint textPaint = new TextPaint();

    public static void drawBadge(Canvas canvas, Rect rect, int badgeIndex) {
    }

    private static float textHeight(TextPaint tp) {
        // Ascent is negative in font metrics, so descent minus ascent gives the full line height;
        // for example, an ascent of -9.3 and a descent of 2.4 give 11.7.
        return tp.getFontMetrics().descent - tp.getFontMetrics().ascent;
    }

    private static boolean isAlphabetic(String s) {
        for (int i = 0; i < s.length(); i++) {
            // 65..90 and 97..122 are the ASCII ranges A–Z and a–z, so digits, spaces and accented
            // letters return false, and an empty string returns true.
            if ((s.charAt(i) < 65 || s.charAt(i) > 90) && (s.charAt(i) < 97 || s.charAt(i) > 122))
                return false;
        }
        return true;
    }

    static {
        textPaint.setTextSize(Util.sp2px(IreaderApplication.getInstance(), 10));
        textPaint.setColor(0xFFFFFFFF);
    }
}
