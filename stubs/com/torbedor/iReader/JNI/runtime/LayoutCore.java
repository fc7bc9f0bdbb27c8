/*
 * Stand-in for the native layout engine (com.torbedor.iReader.JNI.runtime.LayoutCore), built on
 * the plain Java core: it opens a book file, pages through it, draws the current page's text
 * onto the book view's surface (background colour, text lines, info bar with chapter name and
 * page number) and turns touches, keys and timers into page turns and reader messages posted
 * to the event callback's handler:
 * 90001 surface ready (load the book), 90003 open failed, 90004 opened, 90006 first page,
 * 90007 last page, 90010 chapter text missing (arg1 book id, arg2 chapter), 90012 menu (tap),
 * 90013 menu (key), 90014 auto-scroll tapped, 90017/90018 auto-scroll started/ended,
 * 90023 highlight tapped (arg1 id, after 90036 with its rectangle), 90026 fee-page link
 * (JNIMessageStrs), 90034/90035 page division progress/done, 90037 chapter changed,
 * 90039 chapter read (arg1 chapter), 90059/90060 vertical pull (arg2 delta) and its release.
 */
package com.torbedor.iReader.JNI.runtime;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torbedor.iReader.JNI.BookFile;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.JNI.ui.JNIEnum;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNIGLRender;
import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.JNI.ui.JNIMessageInts;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LayoutCore extends core {
    public boolean mIsAutoScrolling;

    private final JNIGLRender view;
    private HighLighter drawCallback;
    private boolean loadRequested;
    private boolean fineBook;
    private int pendingOffset;
    private int autoScrollSpeed = 50;
    private boolean autoScrollSuspended;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable autoScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoScrolling && !autoScrollSuspended) {
                if (!turnPage(true)) {
                    mIsAutoScrolling = false;
                    send(90018, 0, 0, null);
                    return;
                }
                timer.postDelayed(this, autoScrollSpeed * 150L);
            }
        }
    };

    // fee page of the current chapter: text lines and, per line, a link or null
    private int feeChap = -1;
    private final List<String[]> feeLines = new ArrayList<String[]>();
    // touch state
    private int downX;
    private int downY;
    private int lastY;
    private boolean moved;
    private boolean pulling;
    private boolean selecting;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (!moved) {
                selectAt(downX, downY);
            }
        }
    };

    public LayoutCore(JNIGLRender view) {
        this.view = view;
        if (view instanceof SurfaceView) {
            ((SurfaceView) view).getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    onSurfaceCreate();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                    onSurfaceChange(w, h);
                    onSurfaceDrawFrame();
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
        }
    }

    /** What the engine reads from a book file's own data; null when it can't be read. */
    public static Book_Property getFileBookProperty(String path) {
        try {
            return new Book_Property(BookFile.open(path));
        } catch (Exception e) {
            return null;
        }
    }

    public void setEventCallback(JNIEventCallback callback) {
        eventCallback = callback;
    }

    public void setCoreDrawCallback(HighLighter callback) {
        drawCallback = callback;
    }

    // ---- opening

    /** Reads the book file: 0 when it opened, -1 when it can't be read. */
    public int openBook(String path, String drmPath) {
        try {
            book = BookFile.open(path);
        } catch (IOException e) {
            book = null;
            property = null;
            send(90003, 0, 0, null);
            return -1;
        }
        property = new Book_Property(book);
        pages = null;
        chapIndex = 0;
        pageIndex = 0;
        marks.clear();
        return 0;
    }

    /** Shows the book at a position (the start when it is empty or unknown). */
    public boolean openPosition(String position, int mode) {
        if (book == null) {
            return false;
        }
        Positon p = Positon.createFromString(position);
        int chap = p.mChapIndex < 0 || p.mChapIndex >= book.chapters.size() ? 0 : p.mChapIndex;
        int offset = p.mChapIndex < 0 ? 0 : p.mOffset;
        chapIndex = chap;
        pendingOffset = offset;
        if (width > 0) {
            dividePages();
        }
        moveTo(chap, offset, false);
        checkMissing();
        send(90004, 0, 0, null);
        send(90039, chapIndex, 0, null);
        onRefreshPage(false);
        return true;
    }

    public void cancelOpen() {
    }

    public void close() {
        onStopAutoScroll();
        book = null;
        property = null;
        pages = null;
        marks.clear();
        feeLines.clear();
        feeChap = -1;
    }

    /** The cover page files are kept but no cover page is shown. */
    public void insertCover(int kind, String xhtmlPath) {
    }

    public void insertRecomend(String text, int type, int targetPos) {
    }

    public void insertEpubDownload(String xhtmlPath, String url) {
    }

    /** Bytes of a resource of an EPUB book, by its path inside the book. */
    public InputStream createResStream(String res) throws IOException {
        if (book == null) {
            throw new IOException("no book");
        }
        return new ByteArrayInputStream(book.resource(res));
    }

    // ---- online chapters

    /** Adds the text of a downloaded chapter file ("#chapter <index> <name>" blocks). */
    public boolean appendChap(String path, int type) {
        if (book == null) {
            return false;
        }
        try {
            List<Integer> filled = book.appendChapters(BookFile.decode(readFile(path)));
            if (!filled.isEmpty() && width > 0) {
                int offset = pageOffset(chapIndex, pageIndex);
                dividePages();
                pageIndex = pageOf(chapIndex, offset);
            }
            return !filled.isEmpty();
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readFile(String path) throws IOException {
        java.io.FileInputStream in = new java.io.FileInputStream(path);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    public void notifyDownLoadChapFinish(boolean success) {
        if (success) {
            reloadChapterPatchItem(true);
        }
        onRefreshPage(false);
    }

    /** Asks again whether the current chapter shows a fee page. */
    public void reloadChapterPatchItem(boolean refresh) {
        feeChap = -1;
        feeLines.clear();
        if (isMissingChap(chapIndex) && eventCallback != null) {
            JNIHtmlItem fee = eventCallback.onLoadFeeHtml(chapIndex);
            if (fee != null && fee.htmlData != null) {
                setFeePage(new String(fee.htmlData, Charset.defaultCharset()));
            }
        }
    }

    private void setFeePage(String html) {
        feeChap = chapIndex;
        feeLines.clear();
        Matcher link = Pattern.compile("<a\\b[^>]*href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(html);
        int last = 0;
        while (link.find()) {
            addFeeText(html.substring(last, link.start()));
            feeLines.add(new String[]{BookFile.htmlToText(link.group(2)), link.group(1)});
            last = link.end();
        }
        addFeeText(html.substring(last));
    }

    private void addFeeText(String html) {
        String text = BookFile.htmlToText(html);
        if (text.length() > 0) {
            for (String line : text.split("\n")) {
                feeLines.add(new String[]{line, null});
            }
        }
    }

    public boolean isHtmlFeePageCur() {
        return feeChap == chapIndex && isMissingChap(chapIndex);
    }

    /** Where the current fee page shows this text: the middle of its line, or -1 (a tap there hits it). */
    public int feeLineY(String text) {
        for (int i = 0; isHtmlFeePageCur() && i < feeLines.size(); i++) {
            if (feeLines.get(i)[0].contains(text)) {
                return (int) (lineTop(i) + lineHeight() / 2);
            }
        }
        return -1;
    }

    private void checkMissing() {
        if (isMissingChap(chapIndex)) {
            reloadChapterPatchItem(true);
            if (!isHtmlFeePageCur()) {
                send(90010, book.bookId, chapIndex, null);
            }
        }
    }

    @Override
    protected void onChapterEntered() {
        super.onChapterEntered();
        checkMissing();
    }

    public void clearCatalogList() {
    }

    /** Names a chapter of an online book from the server's catalog. */
    public void addCatalogItem(String name, int chapIndex, int editVersion, boolean deleted) {
        if (book == null || chapIndex < 0) {
            return;
        }
        while (book.chapters.size() <= chapIndex) {
            book.appendChapters("#chapter " + book.chapters.size() + "\n");
            if (book.chapters.size() <= chapIndex) {
                break;
            }
        }
        if (chapIndex < book.chapters.size() && name != null) {
            book.chapters.get(chapIndex).name = name;
        }
    }

    public void setCatalogStatus(boolean finished) {
    }

    // ---- surface and drawing

    public void onSurfaceCreate() {
    }

    public void onSurfaceChange(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        if (w != width || h != height || pages == null) {
            int offset = pages == null ? pendingOffset : pageOffset(chapIndex, pageIndex);
            width = w;
            height = h;
            relayout(offset);
        }
        if (!loadRequested) {
            loadRequested = true;
            send(90001, 0, 0, null);
        }
    }

    private void relayout(int offset) {
        if (book == null) {
            return;
        }
        send(90034, 0, 0, null);
        dividePages();
        pageIndex = pageOf(chapIndex, offset);
        send(90035, 0, 0, null);
    }

    public void onSurfaceDrawFrame() {
        if (!(view instanceof SurfaceView)) {
            return;
        }
        SurfaceHolder holder = ((SurfaceView) view).getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            try {
                drawPage(canvas);
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void onRefreshPage(boolean relayout) {
        if (relayout && book != null && width > 0) {
            relayout(pageOffset(chapIndex, pageIndex));
        }
        onSurfaceDrawFrame();
    }

    public void onRefreshInfobar() {
        onSurfaceDrawFrame();
    }

    /** Lines of the current page: {start, end, indent}, or fee-page lines (start -1 - index). */
    private List<int[]> pageLines() {
        List<int[]> lines = new ArrayList<int[]>();
        if (isHtmlFeePageCur()) {
            for (int i = 0; i < feeLines.size(); i++) {
                lines.add(new int[]{-1 - i, 0, 0});
            }
        } else if (book != null && pages != null) {
            layoutPage(chapterText(chapIndex), pageOffset(chapIndex, pageIndex), lines);
        }
        return lines;
    }

    private float lineTop(int i) {
        return marginTop + i * lineHeight();
    }

    private void drawPage(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (book == null) {
            return;
        }
        applyPaint();
        String text = chapterText(chapIndex);
        List<int[]> lines = pageLines();
        Paint mark = new Paint();
        float y = marginTop;
        Positon ttsStart = Positon.createFromString(ttsMarkStart);
        Positon ttsEnd = Positon.createFromString(ttsMarkEnd);
        for (int i = 0; i < lines.size(); i++) {
            int[] l = lines.get(i);
            float base = y + fontSize;
            if (l[0] < 0) {
                String[] fee = feeLines.get(-1 - l[0]);
                paint.setUnderlineText(fee[1] != null);
                canvas.drawText(fee[0], marginLeft, base, paint);
                paint.setUnderlineText(false);
            } else {
                for (long[] m : marks) {
                    drawRange(canvas, mark, l, text, m[2] == chapIndex ? (int) m[3] : -1, (int) m[4], y, m[1] == 1 ? 0x6633AAFF : 0x66FFCC00);
                }
                drawRange(canvas, mark, l, text, selStart, selEnd, y, 0x664488FF);
                if (ttsStart.mChapIndex == chapIndex) {
                    drawRange(canvas, mark, l, text, ttsStart.mOffset, ttsEnd.mOffset, y, 0x5566CC66);
                }
                canvas.drawText(text, l[0], l[1], marginLeft + l[2], base, paint);
            }
            y += lineHeight();
        }
        Paint info = new Paint(Paint.ANTI_ALIAS_FLAG);
        info.setTextSize(infobarFontSize);
        info.setColor(fontColor);
        float infoBase = height - marginBottom / 2f;
        canvas.drawText(getChapterNameCur(), marginLeft, infoBase, info);
        String page = (pageIndex + 1) + "/" + pageCount(chapIndex) + "  " + timeText;
        canvas.drawText(page, width - marginRight - info.measureText(page), infoBase, info);
    }

    private void drawRange(Canvas canvas, Paint p, int[] line, String text, int s, int e, float y, int color) {
        if (s < 0 || e <= line[0] || s >= line[1]) {
            return;
        }
        float x0 = marginLeft + line[2] + xOf(text, line[0], Math.max(s, line[0]));
        float x1 = marginLeft + line[2] + xOf(text, line[0], Math.min(e, line[1]));
        p.setColor(color);
        canvas.drawRect(x0, y, x1, y + fontSize * 1.2f, p);
    }

    private float xOf(String text, int from, int to) {
        float x = 0;
        for (int i = from; i < to && i < text.length(); i++) {
            x += charWidth(text.charAt(i));
        }
        return x;
    }

    /** Character offset in the current chapter at a point of the page, or -1. */
    private int offsetAt(int x, int y) {
        List<int[]> lines = pageLines();
        int i = (int) ((y - marginTop) / lineHeight());
        if (i < 0 || i >= lines.size() || lines.get(i)[0] < 0) {
            return -1;
        }
        int[] l = lines.get(i);
        String text = chapterText(chapIndex);
        float cx = marginLeft + l[2];
        for (int o = l[0]; o < l[1]; o++) {
            cx += charWidth(text.charAt(o));
            if (x < cx) {
                return o;
            }
        }
        return l[1] > l[0] ? l[1] - 1 : -1;
    }

    // ---- page turning

    private boolean turnPage(boolean next) {
        if (book == null || pages == null) {
            return false;
        }
        if (next) {
            if (pageIndex + 1 < pageCount(chapIndex)) {
                pageIndex++;
            } else if (chapIndex + 1 < book.chapters.size()) {
                moveTo(chapIndex + 1, 0, true);
            } else {
                send(90007, 0, 0, null);
                return false;
            }
        } else {
            if (pageIndex > 0) {
                pageIndex--;
            } else if (chapIndex > 0) {
                int prev = chapIndex - 1;
                moveTo(prev, pageOffset(prev, pageCount(prev) - 1), true);
            } else {
                send(90006, 0, 0, null);
                return false;
            }
        }
        exitHighlight();
        onRefreshPage(false);
        return true;
    }

    public boolean onNextPage(int x, int y) {
        return turnPage(true);
    }

    public boolean onPrevPage(int x, int y) {
        return turnPage(false);
    }

    public void onGotoChap(int chap) {
        if (book != null) {
            moveTo(chap, 0, true);
            onRefreshPage(false);
        }
    }

    public void onGotoPosition(String position) {
        Positon p = Positon.createFromString(position);
        if (book != null && p.mChapIndex >= 0) {
            moveTo(p.mChapIndex, p.mOffset, true);
            onRefreshPage(false);
        }
    }

    /** Goes to a page counted over the whole book. */
    public void onGotoPage(int bookPage) {
        if (book == null || pages == null) {
            return;
        }
        int chap = 0;
        while (chap + 1 < pages.length && bookPage >= pageCount(chap)) {
            bookPage -= pageCount(chap);
            chap++;
        }
        moveTo(chap, pageOffset(chap, Math.max(0, bookPage)), true);
        onRefreshPage(false);
    }

    /** Goes to a fraction of the book's text. */
    public void onGotoPercent(float percent) {
        if (book == null) {
            return;
        }
        long total = 0;
        for (int c = 0; c < book.chapters.size(); c++) {
            total += chapterText(c).length();
        }
        long target = (long) (Math.max(0f, Math.min(1f, percent)) * total);
        int chap = 0;
        while (chap + 1 < book.chapters.size() && target >= chapterText(chap).length()) {
            target -= chapterText(chap).length();
            chap++;
        }
        moveTo(chap, (int) target, true);
        onRefreshPage(false);
    }

    public boolean isTwoPage() {
        return false;
    }

    // ---- input

    public boolean onSingleTap(int x, int y) {
        if (book == null) {
            return false;
        }
        if (mIsAutoScrolling) {
            send(90014, 0, 0, null);
            return true;
        }
        if (isHtmlFeePageCur()) {
            int i = (int) ((y - marginTop) / lineHeight());
            if (i >= 0 && i < feeLines.size() && feeLines.get(i)[1] != null) {
                send(90026, 0, 0, new JNIMessageStrs(feeLines.get(i)[1], null));
                return true;
            }
        }
        int offset = offsetAt(x, y);
        for (long[] m : marks) {
            if (offset >= 0 && m[2] == chapIndex && offset >= m[3] && offset < m[4]) {
                int top = (int) lineTop((int) ((y - marginTop) / lineHeight()));
                send(90036, marginLeft, top, new JNIMessageInts(width - marginRight, top + (int) lineHeight()));
                send(90023, (int) m[0], 0, null);
                return true;
            }
        }
        if (x < width / 3) {
            turnPage(false);
        } else if (x > width * 2 / 3) {
            turnPage(true);
        } else {
            send(90012, 0, 0, null);
        }
        return true;
    }

    public boolean onFliping(int x1, int y1, int x2, int y2, float vx, float vy) {
        int dx = x2 - x1;
        if (Math.abs(dx) > minMoveDistance && Math.abs(dx) > Math.abs(y2 - y1)) {
            return turnPage(dx < 0);
        }
        return false;
    }

    public boolean onScroll(int x1, int y1, int x2, int y2, float dx, float dy) {
        return false;
    }

    public boolean onTwoFingerPress(int x1, int y1, int x2, int y2) {
        return false;
    }

    /** Long press selects; a vertical drag is reported as a pull. */
    public boolean onTouchEventBeforeGST(int x, int y, int rx, int ry, int action) {
        if (action == JNIEnum.TouchAction.TouchAction_Down.ordinal()) {
            downX = x;
            downY = y;
            lastY = y;
            moved = false;
            pulling = false;
            selecting = false;
            timer.removeCallbacks(longPress);
            timer.postDelayed(longPress, 500L);
            return false;
        }
        if (action == JNIEnum.TouchAction.TouchAction_Move.ordinal()) {
            if (Math.abs(x - downX) > minMoveDistance || Math.abs(y - downY) > minMoveDistance) {
                moved = true;
                timer.removeCallbacks(longPress);
            }
            if (selecting) {
                int o = offsetAt(x, y);
                if (o >= 0) {
                    selEnd = Math.max(o + 1, selStart + 1);
                    onRefreshPage(false);
                }
                return true;
            }
            if (!pulling && moved && Math.abs(y - downY) > 2 * Math.abs(x - downX)) {
                pulling = true;
            }
            if (pulling) {
                send(90059, 0, y - lastY, null);
                lastY = y;
                return true;
            }
            return false;
        }
        if (action == JNIEnum.TouchAction.TouchAction_Up.ordinal()) {
            timer.removeCallbacks(longPress);
            if (pulling) {
                pulling = false;
                send(90060, 0, 0, null);
                return true;
            }
            if (selecting) {
                selecting = false;
                notifySelection();
                return true;
            }
        }
        return false;
    }

    public void onTouchEventAfterGST(int x, int y, int rx, int ry, int action) {
    }

    /** Selects the clause (or, in Latin text, the word) under the point. */
    private void selectAt(int x, int y) {
        int o = offsetAt(x, y);
        if (o < 0) {
            return;
        }
        String text = chapterText(chapIndex);
        boolean latin = Character.isLetterOrDigit(text.charAt(o)) && text.charAt(o) < 0x2E80;
        int s = o;
        int e = o + 1;
        while (s > 0 && inClause(text.charAt(s - 1), latin)) {
            s--;
        }
        while (e < text.length() && inClause(text.charAt(e), latin)) {
            e++;
        }
        selStart = s;
        selEnd = e;
        selecting = true;
        onRefreshPage(false);
    }

    private static boolean inClause(char c, boolean latin) {
        if (latin) {
            return Character.isLetterOrDigit(c) || c == '\'' || c == '-';
        }
        return c != '\n' && "，。！？；：、,.!?;:\"“”".indexOf(c) < 0;
    }

    private void notifySelection() {
        if (selStart < 0 || drawCallback == null) {
            return;
        }
        List<int[]> lines = pageLines();
        String text = chapterText(chapIndex);
        float x1 = marginLeft;
        float y1 = marginTop;
        float x2 = width - marginRight;
        float y2 = marginTop;
        for (int i = 0; i < lines.size(); i++) {
            int[] l = lines.get(i);
            if (l[0] <= selStart && selStart < l[1]) {
                x1 = marginLeft + l[2] + xOf(text, l[0], selStart);
                y1 = lineTop(i);
            }
            if (l[0] < selEnd && selEnd <= l[1]) {
                x2 = marginLeft + l[2] + xOf(text, l[0], selEnd);
                y2 = lineTop(i) + lineHeight();
            }
        }
        drawCallback.onSelected(x1, y1, x2, y2);
    }

    public boolean onKey(int keyCode, int keyAction) {
        boolean down = keyAction == JNIEnum.KeyAction.KeyAction_Down.ordinal();
        if (keyCode == JNIEnum.KeyCode.KeyCode_Volume_Down.ordinal()) {
            if (down) {
                turnPage(true);
            }
            return true;
        }
        if (keyCode == JNIEnum.KeyCode.KeyCode_Volume_Up.ordinal()) {
            if (down) {
                turnPage(false);
            }
            return true;
        }
        if (keyCode == JNIEnum.KeyCode.KeyCode_Menu.ordinal()) {
            if (down) {
                send(90013, 1, 0, null);
            }
            return true;
        }
        return false;
    }

    // ---- auto scroll

    public void onTryStartAutoScroll() {
        if (book == null) {
            return;
        }
        mIsAutoScrolling = true;
        autoScrollSuspended = false;
        send(90017, 0, 0, null);
        timer.removeCallbacks(autoScrollStep);
        timer.postDelayed(autoScrollStep, autoScrollSpeed * 150L);
    }

    public void onSuspendAutoScroll() {
        autoScrollSuspended = true;
        timer.removeCallbacks(autoScrollStep);
    }

    public void onResumeAutoScroll() {
        if (mIsAutoScrolling && autoScrollSuspended) {
            autoScrollSuspended = false;
            timer.postDelayed(autoScrollStep, autoScrollSpeed * 150L);
        }
    }

    public void onStopAutoScroll() {
        mIsAutoScrolling = false;
        autoScrollSuspended = false;
        timer.removeCallbacks(autoScrollStep);
    }

    // ---- search highlight

    private String searchStart;

    public void enterSearchHighlight(com.torbedor.iReader.JNI.engine.JNIPositionContent result) {
        if (result == null) {
            return;
        }
        searchStart = result.posStart;
        Positon s = Positon.createFromString(result.posStart);
        Positon e = Positon.createFromString(result.posEnd);
        if (s.mChapIndex >= 0) {
            moveTo(s.mChapIndex, s.mOffset, true);
            selStart = s.mOffset;
            selEnd = e.mChapIndex == s.mChapIndex ? e.mOffset : chapterText(s.mChapIndex).length();
            onRefreshPage(false);
        }
    }

    public void exitSearchHighlight() {
        if (searchStart != null) {
            searchStart = null;
            exitHighlight();
            onRefreshPage(false);
        }
    }

    // ---- settings

    public void setFineBook(boolean fine) {
        fineBook = fine;
    }

    public void setIsMainTextUseSystemFont(boolean system) {
    }

    /** Font names a book asks for that aren't present; plain files ask for none. */
    public String[] getUnSupportFonts() {
        return new String[0];
    }

    public void setConfigEffectMode(int mode) {
    }

    public void setConfigEnableFlag(int flag) {
    }

    public void setConfigBg(int color, String imagePath, int type) {
        bgColor = color;
    }

    public void setConfigFontColor(int color) {
        fontColor = color;
    }

    public void setConfigLineSpaceInnerPer(float per) {
    }

    public void setConfigLineSpacePer(float per) {
        lineSpace = per;
    }

    public void setConfigSectSpaceInnerPer(float per) {
    }

    public void setConfigSectSpacePer(float per) {
        sectSpace = per;
    }

    public void setConfigScrollMode(int mode) {
    }

    public void setConfigScrollSpeed(int speed) {
        autoScrollSpeed = Math.max(1, speed);
    }

    public void setConfigFontFamily(String family) {
        fontFamily = family;
    }

    public void setConfigFontEnFamily(String family) {
    }

    public void setConfigDefFontSize(float size) {
    }

    public void setConfigFontSize(float size) {
        if (size > 0) {
            fontSize = size;
        }
    }

    public void setConfigInfobarH(float h) {
        infobarHeight = (int) h;
    }

    public void setConfigInfobarFontSize(float size) {
        infobarFontSize = (int) size;
    }

    public void setConfigActiveImageBorder(float border) {
    }

    public void setConfigMargin(float left, float top, float right, float bottom) {
        marginLeft = (int) left;
        marginTop = (int) top;
        marginRight = (int) right;
        marginBottom = (int) bottom;
    }

    public void setConfigMiddleRidge(float width) {
    }

    public void setConfigLowMemory(boolean low) {
    }

    public void setConfigTextIndent(float indent) {
        textIndent = indent;
    }

    public void setConfigIsVerticalLayout(boolean vertical) {
    }

    public void setConfigLanguage(int mode) {
        languageMode = mode;
    }

    /** Lays the book out again with the settings given since the last call. */
    public void applyConfigChange() {
        if (book != null && width > 0) {
            relayout(pageOffset(chapIndex, pageIndex));
            onSurfaceDrawFrame();
        }
    }

    public void reloadTurnEffect() {
    }

    public void reloadScrollEffect() {
    }

    public void setInformationPowerParam(float percent) {
        powerPercent = percent;
        onSurfaceDrawFrame();
    }

    public void setInformationTimeParam(String time) {
        timeText = time;
        onSurfaceDrawFrame();
    }
}
