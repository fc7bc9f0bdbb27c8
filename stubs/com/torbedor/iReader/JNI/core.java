/*
 * Stand-in for the native reading engine's core (com.torbedor.iReader.JNI.core), the base of
 * runtime.LayoutCore. A plain Java engine: it holds the open book as chapters of text (BookFile),
 * lays the current chapter out into pages for the surface size and text settings, keeps the
 * reading position as "c<chapter>_o<offset>" (parser.Positon), gives text runs for
 * text-to-speech and search, and keeps highlight ranges. Drawing and input are in LayoutCore.
 * Static parts are the engine-wide settings: dictionary path, simplified/traditional table,
 * the DRM clock, and the time and battery shown in the info bar.
 */
package com.torbedor.iReader.JNI;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.torbedor.iReader.JNI.engine.JNIPositionContent;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.EBK3ChapterItem;
import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class core {
    // ---- engine-wide settings

    static String dictPath;
    static String jianFanDir;
    static final Map<Character, Character> jian2fan = new HashMap<Character, Character>();
    static final Map<Character, Character> fan2jian = new HashMap<Character, Character>();
    static long serverTimeMs;
    static long serverTimeSetAt;
    protected static int minMoveDistance = 8;
    protected static float powerPercent = 1f;
    protected static String timeText = "";
    static boolean overseasEdition;

    public static void setDictPath(String path) {
        dictPath = path;
    }

    public static void setJianFanDir(String dir) {
        jianFanDir = dir;
    }

    /**
     * Loads "mb_dissymmertic.txt" from the table folder: each line holds a simplified character
     * followed by its traditional form. Without the file both tables stay empty and conversion
     * keeps the text.
     */
    public static boolean loadJianFanTableFromFile() {
        if (jianFanDir == null) {
            return false;
        }
        File f = new File(jianFanDir, "mb_dissymmertic.txt");
        if (!f.isFile()) {
            return false;
        }
        try {
            String all = BookFile.decode(BookFile.readAll(new FileInputStream(f)));
            for (String line : all.split("\n")) {
                String t = line.trim();
                if (t.length() >= 2) {
                    jian2fan.put(t.charAt(0), t.charAt(1));
                    fan2jian.put(t.charAt(1), t.charAt(0));
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * mode 1 turns simplified into traditional characters, mode 2 traditional into simplified.
     */
    public static String convertStrFanJian(String text, int mode) {
        if (text == null) {
            return null;
        }
        Map<Character, Character> table = mode == 1 ? jian2fan : fan2jian;
        if (table.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            Character c = table.get(text.charAt(i));
            sb.append(c == null ? text.charAt(i) : c.charValue());
        }
        return sb.toString();
    }

    /** Sort and search key of a name: its full pinyin through pinyin4j, lower case, no tones; other characters kept, lower case. */
    public static String getPinYinStr(String name) {
        if (name == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            return PinyinHelper.toHanYuPinyinString(name, format, "", true).toLowerCase();
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return name.toLowerCase();
        }
    }

    /** Server time in seconds, as the timestamp reply gives it. */
    public static void setMemTime(String seconds) {
        try {
            serverTimeMs = Long.parseLong(seconds.trim()) * 1000L;
            serverTimeSetAt = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            // keep the earlier time
        }
    }

    public static void setPhoneCurtTime(long seconds) {
        serverTimeMs = seconds * 1000L;
        serverTimeSetAt = SystemClock.elapsedRealtime();
    }

    /** Server time in ms, moved on by the time elapsed since it was set; 0 while unknown. */
    public static long getTimeStamp() {
        if (serverTimeMs == 0) {
            return 0;
        }
        return serverTimeMs + SystemClock.elapsedRealtime() - serverTimeSetAt;
    }

    public static void enableHaiWaiEdition() {
        overseasEdition = true;
    }

    public static void setMinMoveDistance(int distance) {
        minMoveDistance = distance;
    }

    public static void setInformationPowerStatic(float percent) {
        powerPercent = percent;
    }

    public static void setInformationTimeStatic(String time) {
        timeText = time;
    }

    public static String createPosition(int chapIndex, int offset, boolean end) {
        return new Positon(chapIndex, offset).toString();
    }

    public static int getPositionChapIndex(String position) {
        return Positon.createFromString(position).mChapIndex;
    }

    /** Negative when a comes first, 0 when equal, positive when b comes first. */
    public static int comparePosition(String a, String b) {
        Positon pa = Positon.createFromString(a);
        Positon pb = Positon.createFromString(b);
        if (pa.mChapIndex != pb.mChapIndex) {
            return pa.mChapIndex < pb.mChapIndex ? -1 : 1;
        }
        return pa.mOffset < pb.mOffset ? -1 : (pa.mOffset == pb.mOffset ? 0 : 1);
    }

    /** Whether the book file holds the text of that chapter. */
    public static boolean hasChap(String bookFile, int chapIndex) {
        try {
            BookFile book = BookFile.open(bookFile);
            return chapIndex >= 0 && chapIndex < book.chapters.size() && !book.chapters.get(chapIndex).isMissing();
        } catch (Exception e) {
            return false;
        }
    }

    /** Writes the cover image of an EPUB file; false when the book has none. */
    public static boolean extractCover(String bookFile, String destPath) {
        try {
            byte[] cover = BookFile.open(bookFile).cover();
            if (cover == null) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(destPath);
            try {
                out.write(cover);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- the open book

    protected BookFile book;
    protected Book_Property property;
    protected JNIEventCallback eventCallback;
    protected int chapIndex;
    protected int pageIndex;
    /** Start offset of each page, per chapter; null until laid out. */
    protected int[][] pages;
    protected int width;
    protected int height;

    // text settings
    protected float fontSize = 42f;
    protected float lineSpace = 0.5f;
    protected float sectSpace = 0.6f;
    protected float textIndent = 2f;
    protected int marginLeft = 36;
    protected int marginTop = 48;
    protected int marginRight = 36;
    protected int marginBottom = 48;
    protected int infobarHeight = 40;
    protected int infobarFontSize = 24;
    protected int fontColor = 0xFF222222;
    protected int bgColor = 0xFFF5F0E6;
    protected String fontFamily;
    protected int languageMode;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Character, Float> widths = new HashMap<Character, Float>();

    // text-to-speech mark
    protected String ttsMarkStart;
    protected String ttsMarkEnd;
    protected boolean ttsRunning;

    /** Highlights: id, type, chapter, start, end. */
    protected final List<long[]> marks = new ArrayList<long[]>();
    /** Current selection in the current chapter, or -1. */
    protected int selStart = -1;
    protected int selEnd = -1;

    public boolean isBookOpened() {
        return book != null && pages != null;
    }

    public Book_Property getBookProperty() {
        return property;
    }

    protected void send(int what, int arg1, int arg2, Object obj) {
        Handler handler = eventCallback == null ? null : eventCallback.getHandler2();
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, arg1, arg2, obj));
        }
    }

    protected String chapterText(int chap) {
        if (book == null || chap < 0 || chap >= book.chapters.size()) {
            return "";
        }
        String t = book.chapters.get(chap).text;
        return t == null ? "" : t;
    }

    public int getCatalogCount() {
        return book == null ? 0 : book.chapters.size();
    }

    public ChapterItem getCatalogItemByPositon(int index) {
        if (book == null || index < 0 || index >= book.chapters.size()) {
            return null;
        }
        BookFile.Chapter ch = book.chapters.get(index);
        ChapterItem item = book.online ? new EBK3ChapterItem(index, ch.name, 0, false) : new ChapterItem(index, ch.name, ch.level);
        item.mMissing = ch.isMissing();
        return item;
    }

    public ChapterItem getCatalogItemCur() {
        return getCatalogItemByPositon(chapIndex);
    }

    public int getChapIndexCur() {
        return chapIndex;
    }

    public String getChapterNameCur() {
        return book == null || chapIndex >= book.chapters.size() ? "" : book.chapters.get(chapIndex).name;
    }

    public String getChapterNameByPosition(String position) {
        int chap = getPositionChapIndex(position);
        return book == null || chap < 0 || chap >= book.chapters.size() ? "" : book.chapters.get(chap).name;
    }

    /** The cover and recommendation pages are not inserted here, so no chapter is temporary. */
    public boolean isTempChapterCur() {
        return false;
    }

    public boolean isTempChapterPosition(String position) {
        return false;
    }

    public boolean isMissingChap(int chap) {
        return book != null && chap >= 0 && chap < book.chapters.size() && book.chapters.get(chap).isMissing();
    }

    public int getLanguageMode() {
        return languageMode;
    }

    // ---- layout

    protected int pageOffset(int chap, int page) {
        int[] p = pages == null || chap >= pages.length ? null : pages[chap];
        if (p == null || p.length == 0) {
            return 0;
        }
        return p[Math.max(0, Math.min(page, p.length - 1))];
    }

    protected int pageCount(int chap) {
        return pages == null || chap >= pages.length || pages[chap] == null ? 1 : pages[chap].length;
    }

    protected int pageOf(int chap, int offset) {
        int[] p = pages == null || chap >= pages.length ? null : pages[chap];
        if (p == null) {
            return 0;
        }
        int page = 0;
        while (page + 1 < p.length && p[page + 1] <= offset) {
            page++;
        }
        return page;
    }

    protected float charWidth(char c) {
        Float w = widths.get(c);
        if (w == null) {
            w = paint.measureText(String.valueOf(c));
            widths.put(c, w);
        }
        return w;
    }

    protected void applyPaint() {
        paint.setTextSize(fontSize);
        paint.setColor(fontColor);
        paint.setTypeface(TypefaceManager.getInstance().getTypeface(fontFamily));
        widths.clear();
    }

    protected float lineHeight() {
        return fontSize * (1f + lineSpace);
    }

    /**
     * Lays out one page from start; adds {start, end, indent} for each line when lines is given,
     * and returns where the next page starts.
     */
    protected int layoutPage(String text, int start, List<int[]> lines) {
        float textWidth = width - marginLeft - marginRight;
        float textHeight = height - marginTop - marginBottom - infobarHeight;
        float lineH = lineHeight();
        float y = 0;
        int pos = start;
        int count = 0;
        while (pos < text.length()) {
            int paraEnd = text.indexOf('\n', pos);
            if (paraEnd < 0) {
                paraEnd = text.length();
            }
            if (pos == paraEnd) {
                pos++;
                continue;
            }
            if (count > 0 && y + lineH > textHeight) {
                break;
            }
            boolean paraStart = pos == 0 || text.charAt(pos - 1) == '\n';
            float indent = paraStart ? textIndent * fontSize : 0;
            float w = indent;
            int e = pos;
            while (e < paraEnd) {
                float cw = charWidth(text.charAt(e));
                if (w + cw > textWidth && e > pos) {
                    break;
                }
                w += cw;
                e++;
            }
            if (e < paraEnd && Character.isLetterOrDigit(text.charAt(e)) && Character.isLetterOrDigit(text.charAt(e - 1))) {
                int space = text.lastIndexOf(' ', e - 1);
                if (space > pos) {
                    e = space + 1;
                }
            }
            if (lines != null) {
                lines.add(new int[]{pos, e, (int) indent});
            }
            count++;
            y += lineH;
            if (e >= paraEnd) {
                pos = paraEnd + 1;
                y += fontSize * sectSpace;
            } else {
                pos = e;
            }
        }
        return Math.min(pos, text.length());
    }

    /** Divides every chapter into pages for the current size and settings. */
    protected void dividePages() {
        if (book == null || width <= marginLeft + marginRight || height <= marginTop + marginBottom + infobarHeight) {
            return;
        }
        applyPaint();
        int n = book.chapters.size();
        int[][] all = new int[n][];
        for (int c = 0; c < n; c++) {
            String text = chapterText(c);
            List<Integer> starts = new ArrayList<Integer>();
            int pos = 0;
            do {
                starts.add(pos);
                int next = layoutPage(text, pos, null);
                pos = next > pos ? next : pos + 1;
            } while (pos < text.length());
            all[c] = new int[starts.size()];
            for (int i = 0; i < all[c].length; i++) {
                all[c][i] = starts.get(i);
            }
        }
        pages = all;
    }

    public boolean isDividePageFinished() {
        return pages != null;
    }

    public int getBookPageCount() {
        if (pages == null) {
            return 0;
        }
        int n = 0;
        for (int c = 0; c < pages.length; c++) {
            n += pageCount(c);
        }
        return n;
    }

    public int getPageIndexCur() {
        int n = 0;
        for (int c = 0; c < chapIndex && pages != null && c < pages.length; c++) {
            n += pageCount(c);
        }
        return n + pageIndex;
    }

    // ---- positions

    public String getPosition() {
        if (book == null) {
            return null;
        }
        return createPosition(chapIndex, pageOffset(chapIndex, pageIndex), false);
    }

    /** Start of the page after the current one within the chapter, or the chapter length. */
    protected int pageEnd() {
        return pageIndex + 1 < pageCount(chapIndex) ? pageOffset(chapIndex, pageIndex + 1) : chapterText(chapIndex).length();
    }

    public boolean isPositionInCurPage(String position) {
        Positon p = Positon.createFromString(position);
        if (p.mChapIndex != chapIndex || pages == null) {
            return false;
        }
        return p.mOffset >= pageOffset(chapIndex, pageIndex) && p.mOffset < Math.max(pageEnd(), pageOffset(chapIndex, pageIndex) + 1);
    }

    /**
     * Fraction read: within the chapter for online books, of the whole text for the others.
     */
    public float getPositionPercent() {
        if (book == null) {
            return 0f;
        }
        int offset = pageOffset(chapIndex, pageIndex);
        if (book.online) {
            int len = chapterText(chapIndex).length();
            return len == 0 ? 0f : (float) offset / len;
        }
        long before = 0;
        long total = 0;
        for (int c = 0; c < book.chapters.size(); c++) {
            int len = chapterText(c).length();
            if (c < chapIndex) {
                before += len;
            }
            total += len;
        }
        if (total == 0) {
            return 0f;
        }
        if (chapIndex == book.chapters.size() - 1 && pageIndex == pageCount(chapIndex) - 1) {
            return 1f;
        }
        return (float) (before + offset) / total;
    }

    /** Text at the start of the current page, as a bookmark's summary. */
    public String getPositionContent() {
        String text = chapterText(chapIndex);
        int s = pageOffset(chapIndex, pageIndex);
        return text.substring(Math.min(s, text.length()), Math.min(text.length(), s + 100)).replace('\n', ' ').trim();
    }

    /** Up to length characters from the start (or, when reverse, the end) of a chapter. */
    public String readStringFromTxt(int chap, int length, boolean reverse) {
        String text = chapterText(chap);
        if (text.length() == 0) {
            return null;
        }
        return reverse ? text.substring(Math.max(0, text.length() - length)) : text.substring(0, Math.min(length, text.length()));
    }

    // ---- text-to-speech

    static boolean isSentenceEnd(char c) {
        return "。！？!?；;…\n".indexOf(c) >= 0 || c == '.';
    }

    /**
     * Sentences around a position: direction 0 after it, 1 before it, 2 from it; at most count,
     * going on into the following (or previous) chapters.
     */
    public JNIPositionContent[] getTTSContent(String position, int direction, int count) {
        if (book == null) {
            return null;
        }
        Positon p = position == null ? new Positon(chapIndex, pageOffset(chapIndex, pageIndex)) : Positon.createFromString(position);
        List<JNIPositionContent> out = new ArrayList<JNIPositionContent>();
        int chap = Math.max(0, p.mChapIndex);
        if (direction == 1) {
            int off = p.mOffset;
            while (out.size() < count && chap >= 0) {
                String text = chapterText(chap);
                int end = Math.min(off, text.length());
                while (out.size() < count && end > 0) {
                    int s = end - 1;
                    while (s > 0 && !isSentenceEnd(text.charAt(s - 1))) {
                        s--;
                    }
                    addSentence(out, text, chap, s, end, 0);
                    end = s;
                }
                chap--;
                off = Integer.MAX_VALUE;
            }
            return out.toArray(new JNIPositionContent[out.size()]);
        }
        int off = p.mOffset;
        while (out.size() < count && chap < book.chapters.size()) {
            String text = chapterText(chap);
            int s = Math.min(off, text.length());
            while (out.size() < count && s < text.length()) {
                int e = s;
                while (e < text.length() && !isSentenceEnd(text.charAt(e))) {
                    e++;
                }
                e = Math.min(text.length(), e + 1);
                addSentence(out, text, chap, s, e, direction == 0 && out.isEmpty() && position != null ? 1 : 0);
                s = e;
            }
            chap++;
            off = 0;
        }
        return out.toArray(new JNIPositionContent[out.size()]);
    }

    private void addSentence(List<JNIPositionContent> out, String text, int chap, int s, int e, int skip) {
        String content = text.substring(s, e).trim();
        if (skip == 0 && content.length() > 0) {
            out.add(new JNIPositionContent(content, createPosition(chap, s, false), createPosition(chap, e, true)));
        }
    }

    public void startTTS() {
        ttsRunning = true;
    }

    public void stopTTS() {
        ttsRunning = false;
        clrTTSMark();
    }

    /**
     * When the current page ends inside [start, end), the index within that run of the page's
     * last character; otherwise -1.
     */
    public int getPageTailCharIndexInPosition(String start, String end) {
        Positon s = Positon.createFromString(start);
        Positon e = Positon.createFromString(end);
        if (s.mChapIndex != chapIndex || e.mChapIndex != chapIndex) {
            return -1;
        }
        int tail = pageEnd() - 1;
        return tail >= s.mOffset && tail < e.mOffset ? tail - s.mOffset : -1;
    }

    public void clrTTSMark() {
        ttsMarkStart = null;
        ttsMarkEnd = null;
        onRefreshPage(false);
    }

    /** Marks the run being read; with turnPage the page moves to where the run starts. */
    public void addTTSMark(String start, String end, boolean turnPage) {
        ttsMarkStart = start;
        ttsMarkEnd = end;
        Positon s = Positon.createFromString(start);
        if (turnPage && s.mChapIndex >= 0 && !isPositionInCurPage(start)) {
            moveTo(s.mChapIndex, s.mOffset, true);
        }
        onRefreshPage(false);
    }

    // ---- highlights

    public String getHighlightPosition(boolean start) {
        if (selStart < 0) {
            return null;
        }
        return createPosition(chapIndex, start ? selStart : selEnd, !start);
    }

    /**
     * Text of the selection (id -1) or of a highlight by id.
     */
    public String getHighlightContent(int id, int mode) {
        if (id == -1) {
            return selStart < 0 ? "" : chapterText(chapIndex).substring(selStart, selEnd);
        }
        for (long[] m : marks) {
            if (m[0] == id) {
                String text = chapterText((int) m[2]);
                return text.substring((int) Math.min(m[3], text.length()), (int) Math.min(m[4], text.length()));
            }
        }
        return "";
    }

    /**
     * Adds the selection as highlight id; older highlights of the same type that overlap it are
     * merged in, and their ids and the merged range are reported in the result.
     */
    public void createHighlight(long id, int type, int flag, int[] markTypes, com.torbedor.iReader.JNI.highlight.MarkResult result) {
        if (selStart < 0) {
            return;
        }
        int s = selStart;
        int e = selEnd;
        List<Long> dropped = new ArrayList<Long>();
        for (int i = marks.size() - 1; i >= 0; i--) {
            long[] m = marks.get(i);
            if (m[1] == type && m[2] == chapIndex && m[3] < e && m[4] > s) {
                s = (int) Math.min(s, m[3]);
                e = (int) Math.max(e, m[4]);
                dropped.add(m[0]);
                marks.remove(i);
            }
        }
        marks.add(new long[]{id, type, chapIndex, s, e});
        if (result != null && !dropped.isEmpty()) {
            long[] ids = new long[dropped.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = dropped.get(i);
            }
            result.set(ids, createPosition(chapIndex, s, false), createPosition(chapIndex, e, true));
        }
        onRefreshPage(false);
    }

    /** Adds a stored highlight by its positions (as read back from the database). */
    public void addHighlightItem(long id, int type, String posS, String posE) {
        Positon s = Positon.createFromString(posS);
        Positon e = Positon.createFromString(posE);
        if (s.mChapIndex >= 0 && s.mChapIndex == e.mChapIndex) {
            marks.add(new long[]{id, type, s.mChapIndex, s.mOffset, e.mOffset});
        }
    }

    public void editHighlightItem(long id, int oldType, int newType) {
        for (long[] m : marks) {
            if (m[0] == id && m[1] == oldType) {
                m[1] = newType;
            }
        }
        onRefreshPage(false);
    }

    public void deleteHighlightItem(long id, int type) {
        for (int i = marks.size() - 1; i >= 0; i--) {
            if (marks.get(i)[0] == id) {
                marks.remove(i);
            }
        }
        onRefreshPage(false);
    }

    public void clearHighlightItems() {
        marks.clear();
    }

    public void exitHighlight() {
        selStart = -1;
        selEnd = -1;
    }

    // ---- moving

    /**
     * Moves to a chapter and offset; tells the reader when the chapter changes.
     */
    protected void moveTo(int chap, int offset, boolean notify) {
        if (book == null) {
            return;
        }
        chap = Math.max(0, Math.min(chap, book.chapters.size() - 1));
        boolean changed = chap != chapIndex;
        chapIndex = chap;
        pageIndex = pageOf(chap, offset);
        exitHighlight();
        if (changed && notify) {
            onChapterEntered();
        }
    }

    /** Called when a new chapter shows; LayoutCore asks for missing chapter text and fee pages. */
    protected void onChapterEntered() {
        send(90037, 0, 0, null);
        send(90039, chapIndex, 0, null);
    }

    public void onRefreshPage(boolean relayout) {
    }
}
