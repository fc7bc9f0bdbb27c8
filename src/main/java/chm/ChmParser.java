package chm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import catalog.ChapterData;

import com.torbedor.iReader.JNI.parser.ChapterItem;

/**
 * Reads the files of a web-page book: an HTML file and the files in its folder, served under
 * paths such as "/index.html". A compiled CHM file is recognised by its ITSF header; its
 * LZX-compressed pages can't be read here, so loadIndex fails for it.
 */
public class ChmParser {
    private File book;
    private File root;
    private String homePage = "/";
    private String charset = "UTF-8";

    public void open(String path, String cacheDir) {
        book = new File(path);
        root = book.getParentFile();
    }

    /**
     * The index of a compiled CHM file. Its pages are LZX-compressed, which this reader can't
     * expand, so there is never an index to load.
     */
    public boolean loadIndex() {
        return false;
    }

    /** Reads the book as an HTML file with its folder; false for a compiled CHM file. */
    public boolean loadFallback(boolean strict) {
        if (book == null || !book.isFile() || root == null || isCompiled()) {
            return false;
        }
        homePage = "/" + book.getName();
        charset = sniffCharset(book);
        return true;
    }

    private boolean isCompiled() {
        InputStream in = null;
        try {
            in = new FileInputStream(book);
            byte[] head = new byte[4];
            return in.read(head) == 4 && "ITSF".equals(new String(head, "ISO-8859-1"));
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    private static String sniffCharset(File f) {
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] b = new byte[2048];
            int n = in.read(b);
            Matcher m = Pattern.compile("charset\\s*=\\s*[\"']?([\\w-]+)", Pattern.CASE_INSENSITIVE)
                    .matcher(new String(b, 0, Math.max(0, n), "ISO-8859-1"));
            return m.find() ? m.group(1) : "UTF-8";
        } catch (IOException e) {
            return "UTF-8";
        } finally {
            close(in);
        }
    }

    public String getCharset() {
        return charset;
    }

    private File[] files(String suffix) {
        File[] all = root == null ? null : root.listFiles();
        ArrayList<File> out = new ArrayList<File>();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                String n = f.getName().toLowerCase();
                for (String s : suffix.split("\\|")) {
                    if (f.isFile() && n.endsWith(s)) {
                        out.add(f);
                        break;
                    }
                }
            }
        }
        return out.toArray(new File[out.size()]);
    }

    public boolean hasHhc() {
        return files(".hhc").length > 0;
    }

    /** Copies the book's table of contents (.hhc) to path. */
    public boolean extractHhc(String path) {
        File[] hhc = files(".hhc");
        if (hhc.length == 0) {
            return false;
        }
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(path);
            try {
                copy(hhc[0], out);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Without a table of contents, each page of the folder is a chapter, named by its title. */
    public void collectChapters(ArrayList<ChapterItem> chapters) {
        File[] pages = files(".htm|.html");
        for (int i = 0; i < pages.length; i++) {
            chapters.add(new ChapterData(i, title(pages[i]), 1, "/" + pages[i].getName()));
        }
    }

    private String title(File f) {
        try {
            byte[] b = new byte[(int) Math.min(f.length(), 8192)];
            InputStream in = new FileInputStream(f);
            try {
                int n = in.read(b);
                Matcher m = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                        .matcher(new String(b, 0, Math.max(0, n), charset));
                if (m.find() && m.group(1).trim().length() > 0) {
                    return m.group(1).trim();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // named by the file below
        }
        return f.getName();
    }

    /** The file under a book path, or null outside the book's folder or when it is missing. */
    public ChmEntry findEntry(String path) {
        if (root == null || path == null) {
            return null;
        }
        int q = path.indexOf('?');
        String p = q >= 0 ? path.substring(0, q) : path;
        try {
            File f = new File(root, p).getCanonicalFile();
            if (!f.isFile() || !f.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
                return null;
            }
            return new ChmEntry(p, f);
        } catch (IOException e) {
            return null;
        }
    }

    public void writeEntry(OutputStream out, ChmEntry entry) throws IOException {
        copy(entry.file, out);
        out.flush();
    }

    private static void copy(File f, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }

    public String getHomePage() {
        return homePage;
    }

    public String getUrlPrefix() {
        return "file://" + (root == null ? "" : root.getPath());
    }

    public int getUrlPrefixLength() {
        return getUrlPrefix().length();
    }

    public String toFileUrl(String path) {
        return getUrlPrefix() + (path.startsWith("/") ? path : "/" + path);
    }

    public void close() {
    }

    private static void close(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            // read-only
        }
    }
}
