/*
 * Stand-in part of the native reading engine (com.torbedor.iReader.JNI): reads a book file into
 * chapters of plain text. TXT files are split at chapter headings (or into parts of about 8,000
 * characters when there are none); EPUB files follow their spine, with chapter names from the
 * NCX table of contents, and their metadata's named values go to the header. Online books use the
 * same text format with "#key=value" header lines and "#chapter <index> <name>" chapter lines; a
 * chapter line without text marks a chapter whose file is downloaded later and appended.
 */
package com.torbedor.iReader.JNI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BookFile {
    public static final int TYPE_TXT = 1;
    public static final int TYPE_EPUB = 5;
    public static final int TYPE_ONLINE = 10;

    static final int PART_SIZE = 8000;
    static final Pattern HEADING = Pattern.compile(
            "^\\s*(第[0-9零〇一二三四五六七八九十百千万两]+[章节回卷集部篇]|(chapter|part)\\s+[0-9ivxlc]+\\b|序[章言]?$|楔子|尾声|后记).*",
            Pattern.CASE_INSENSITIVE);

    public static class Chapter {
        public String name;
        public int level = 1;
        public String text;

        Chapter(String name, String text) {
            this.name = name;
            this.text = text;
        }

        public boolean isMissing() {
            return text == null;
        }
    }

    public String path;
    public String name;
    public String author = "";
    public int bookId;
    public int type;
    public boolean online;
    public Map<String, String> header = new HashMap<String, String>();
    public List<Chapter> chapters = new ArrayList<Chapter>();
    /** EPUB: folder of the OPF file inside the archive, for resource paths. */
    String opfDir = "";
    String coverHref;

    public static BookFile open(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("no file " + path);
        }
        BookFile book = new BookFile();
        book.path = path;
        book.name = baseName(file.getName());
        if (isZip(file)) {
            book.readEpub();
        } else {
            book.readText(decode(readAll(new FileInputStream(file))));
        }
        return book;
    }

    static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    static boolean isZip(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            return in.read() == 'P' && in.read() == 'K';
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Text encoding: a byte-order mark decides; otherwise strict UTF-8, then GBK.
     */
    public static String decode(byte[] data) {
        if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
            return new String(data, 3, data.length - 3, Charset.forName("UTF-8"));
        }
        if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE) {
            return new String(data, 2, data.length - 2, Charset.forName("UTF-16LE"));
        }
        if (data.length >= 2 && (data[0] & 0xFF) == 0xFE && (data[1] & 0xFF) == 0xFF) {
            return new String(data, 2, data.length - 2, Charset.forName("UTF-16BE"));
        }
        try {
            return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            return new String(data, Charset.forName("GBK"));
        }
    }

    void readText(String all) {
        type = TYPE_TXT;
        String text = all.replace("\r\n", "\n").replace('\r', '\n');
        if (text.startsWith("#")) {
            text = readHeader(text);
        }
        if (online) {
            return;
        }
        List<int[]> heads = new ArrayList<int[]>();
        int pos = 0;
        while (pos < text.length()) {
            int end = text.indexOf('\n', pos);
            if (end < 0) {
                end = text.length();
            }
            if (end - pos <= 60 && HEADING.matcher(text.substring(pos, end)).matches()) {
                heads.add(new int[]{pos, end});
            }
            pos = end + 1;
        }
        if (heads.isEmpty()) {
            splitParts(text);
            return;
        }
        String prelude = text.substring(0, heads.get(0)[0]);
        if (prelude.trim().length() > 0) {
            chapters.add(new Chapter(name, trimLines(prelude)));
        }
        for (int i = 0; i < heads.size(); i++) {
            int[] h = heads.get(i);
            int next = i + 1 < heads.size() ? heads.get(i + 1)[0] : text.length();
            String body = h[1] < next ? text.substring(Math.min(h[1] + 1, next), next) : "";
            chapters.add(new Chapter(text.substring(h[0], h[1]).trim(), trimLines(body)));
        }
    }

    void splitParts(String text) {
        int pos = 0;
        while (pos < text.length()) {
            int end = Math.min(text.length(), pos + PART_SIZE);
            if (end < text.length()) {
                int nl = text.lastIndexOf('\n', end);
                if (nl > pos) {
                    end = nl + 1;
                }
            }
            String part = trimLines(text.substring(pos, end));
            if (part.length() > 0) {
                String first = part;
                int nl = first.indexOf('\n');
                if (nl >= 0) {
                    first = first.substring(0, nl);
                }
                chapters.add(new Chapter(first.length() > 20 ? first.substring(0, 20) : first, part));
            }
            pos = end;
        }
        if (chapters.isEmpty()) {
            chapters.add(new Chapter(name, ""));
        }
    }

    static String trimLines(String s) {
        int a = 0;
        int b = s.length();
        while (a < b && s.charAt(a) == '\n') {
            a++;
        }
        while (b > a && Character.isWhitespace(s.charAt(b - 1))) {
            b--;
        }
        return s.substring(a, b);
    }

    /**
     * "#key=value" lines; "#chapter <index> <name>" lines start chapters of an online book.
     */
    String readHeader(String text) {
        int pos = 0;
        while (pos < text.length() && text.charAt(pos) == '#') {
            int end = text.indexOf('\n', pos);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(pos + 1, end);
            if (line.startsWith("chapter ")) {
                break;
            }
            int eq = line.indexOf('=');
            if (eq > 0) {
                header.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
            pos = end + 1;
        }
        if (header.containsKey("name")) {
            name = header.get("name");
        }
        if (header.containsKey("author")) {
            author = header.get("author");
        }
        bookId = parseInt(header.get("bookid"), 0);
        if (header.containsKey("chapters")) {
            online = true;
            type = parseInt(header.get("type"), TYPE_ONLINE);
            int count = parseInt(header.get("chapters"), 0);
            for (int i = 0; i < count; i++) {
                chapters.add(new Chapter(String.valueOf(i + 1), null));
            }
            appendChapters(text.substring(Math.min(pos, text.length())));
        }
        return text.substring(Math.min(pos, text.length()));
    }

    /**
     * Fills chapters from "#chapter <index> <name>" blocks; returns the indexes filled.
     */
    public List<Integer> appendChapters(String text) {
        List<Integer> filled = new ArrayList<Integer>();
        Matcher m = Pattern.compile("(?m)^#chapter (\\d+) ?(.*)$").matcher(text);
        int start = -1;
        int index = -1;
        String title = null;
        while (true) {
            boolean found = m.find();
            if (start >= 0) {
                String body = text.substring(start, found ? m.start() : text.length());
                while (chapters.size() <= index) {
                    chapters.add(new Chapter(String.valueOf(chapters.size() + 1), null));
                }
                Chapter ch = chapters.get(index);
                if (title.length() > 0) {
                    ch.name = title;
                }
                body = trimLines(body);
                if (body.length() > 0) {
                    ch.text = body;
                    filled.add(index);
                }
            }
            if (!found) {
                break;
            }
            index = parseInt(m.group(1), 0);
            title = m.group(2).trim();
            start = Math.min(m.end() + 1, text.length());
        }
        return filled;
    }

    static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- EPUB

    void readEpub() throws IOException {
        type = TYPE_EPUB;
        ZipFile zip = new ZipFile(path);
        try {
            String container = entryText(zip, "META-INF/container.xml");
            String opfPath = attr(firstTag(container, "rootfile"), "full-path");
            if (opfPath == null) {
                throw new IOException("no rootfile");
            }
            opfDir = opfPath.lastIndexOf('/') >= 0 ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            String opf = entryText(zip, opfPath);
            String title = tagText(opf, "dc:title");
            if (title != null && title.length() > 0) {
                name = title;
            }
            String creator = tagText(opf, "dc:creator");
            if (creator != null) {
                author = creator;
            }
            Map<String, String> hrefs = new HashMap<String, String>();
            Map<String, String> types = new HashMap<String, String>();
            String coverId = null;
            Matcher meta = Pattern.compile("<meta\\b[^>]*>").matcher(opf);
            while (meta.find()) {
                if ("cover".equals(attr(meta.group(), "name"))) {
                    coverId = attr(meta.group(), "content");
                } else if (attr(meta.group(), "name") != null) {
                    // a vendor EPUB's own data (restype, magazineid, magazinename...)
                    header.put(attr(meta.group(), "name"), attr(meta.group(), "content"));
                }
            }
            Matcher item = Pattern.compile("<item\\b[^>]*>").matcher(opf);
            while (item.find()) {
                String id = attr(item.group(), "id");
                hrefs.put(id, attr(item.group(), "href"));
                types.put(id, attr(item.group(), "media-type"));
                String props = attr(item.group(), "properties");
                if (props != null && props.contains("cover-image")) {
                    coverId = id;
                }
            }
            if (coverId != null) {
                coverHref = hrefs.get(coverId);
            }
            Map<String, String> tocNames = new HashMap<String, String>();
            String ncxId = attr(firstTag(opf, "spine"), "toc");
            if (ncxId != null && hrefs.get(ncxId) != null) {
                String ncx = entryText(zip, opfDir + hrefs.get(ncxId));
                Matcher nav = Pattern.compile("<navLabel>\\s*<text>(.*?)</text>.*?<content\\s+src=\"([^\"#]*)", Pattern.DOTALL).matcher(ncx);
                while (nav.find()) {
                    if (!tocNames.containsKey(nav.group(2))) {
                        tocNames.put(nav.group(2), unescape(nav.group(1).trim()));
                    }
                }
            }
            Matcher ref = Pattern.compile("<itemref\\b[^>]*>").matcher(opf);
            while (ref.find()) {
                String id = attr(ref.group(), "idref");
                String href = hrefs.get(id);
                if (href == null || (types.get(id) != null && !types.get(id).contains("html"))) {
                    continue;
                }
                String html = entryText(zip, opfDir + href);
                String text = htmlToText(html);
                String chapName = tocNames.get(href);
                if (chapName == null) {
                    chapName = tagText(html, "title");
                }
                if (chapName == null || chapName.length() == 0) {
                    if (text.length() == 0) {
                        continue;
                    }
                    chapName = String.valueOf(chapters.size() + 1);
                }
                chapters.add(new Chapter(chapName, text));
            }
            if (chapters.isEmpty()) {
                chapters.add(new Chapter(name, ""));
            }
        } finally {
            zip.close();
        }
    }

    /** Bytes of a resource inside an EPUB, by its path relative to the OPF file or the archive. */
    public byte[] resource(String res) throws IOException {
        ZipFile zip = new ZipFile(path);
        try {
            ZipEntry e = zip.getEntry(opfDir + res);
            if (e == null) {
                e = zip.getEntry(res);
            }
            if (e == null) {
                throw new IOException("no resource " + res);
            }
            return readAll(zip.getInputStream(e));
        } finally {
            zip.close();
        }
    }

    public byte[] cover() throws IOException {
        return coverHref == null ? null : resource(coverHref);
    }

    static String entryText(ZipFile zip, String name) throws IOException {
        ZipEntry e = zip.getEntry(name);
        if (e == null) {
            throw new IOException("no entry " + name);
        }
        return new String(readAll(zip.getInputStream(e)), "UTF-8");
    }

    static String firstTag(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "\\b[^>]*>").matcher(xml);
        return m.find() ? m.group() : "";
    }

    static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']([^\"']*)[\"']").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    static String tagText(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "\\b[^>]*>(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? unescape(m.group(1).replaceAll("<[^>]*>", "").trim()) : null;
    }

    public static String htmlToText(String html) {
        String s = html.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", "");
        s = s.replaceAll("(?i)<br\\s*/?>", "\n");
        s = s.replaceAll("(?i)</(p|div|h[1-6]|li|tr|blockquote)>", "\n");
        s = s.replaceAll("<[^>]*>", "");
        s = unescape(s);
        StringBuilder out = new StringBuilder();
        for (String line : s.split("\n")) {
            String t = line.trim();
            if (t.length() > 0) {
                if (out.length() > 0) {
                    out.append('\n');
                }
                out.append(t);
            }
        }
        return out.toString();
    }

    static String unescape(String s) {
        Matcher m = Pattern.compile("&#(x?)([0-9a-fA-F]+);").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int cp = Integer.parseInt(m.group(2), m.group(1).length() > 0 ? 16 : 10);
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(cp))));
        }
        m.appendTail(sb);
        return sb.toString().replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
