package chm;

import com.torbedor.iReader.JNI.parser.ChapterItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import catalog.ChapterData;

/**
 * The chapters of a web-page book, read from its table of contents (.hhc: nested lists of
 * sitemap objects with a Name and a Local page), or collected by the parser.
 */
public class ChmChapterList {
    private final ArrayList<ChapterItem> chapters = new ArrayList<ChapterItem>();

    public void parse(String hhcPath, String charset) throws IOException {
        chapters.clear();
        File f = new File(hhcPath);
        byte[] data = new byte[(int) f.length()];
        InputStream in = new FileInputStream(f);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        String text = new String(data, charset);
        Matcher m = Pattern.compile("(?is)<ul>|</ul>|<object[^>]*>(.*?)</object>").matcher(text);
        Pattern param = Pattern.compile("(?is)<param\\s+name=\"(\\w+)\"\\s+value=\"([^\"]*)\"");
        int level = 0;
        ChapterData last = null;
        while (m.find()) {
            String tag = m.group().toLowerCase();
            if (tag.equals("<ul>")) {
                level++;
                if (last != null && last.mLevel < level) {
                    last.setHasChildren(true);
                }
            } else if (tag.equals("</ul>")) {
                level--;
            } else {
                String name = null;
                String local = null;
                Matcher p = param.matcher(m.group(1));
                while (p.find()) {
                    if ("name".equalsIgnoreCase(p.group(1))) {
                        name = p.group(2);
                    } else if ("local".equalsIgnoreCase(p.group(1))) {
                        local = p.group(2);
                    }
                }
                if (name != null) {
                    String path = local == null ? null : (local.startsWith("/") ? local : "/" + local);
                    last = new ChapterData(chapters.size(), name, Math.max(1, level), path);
                    chapters.add(last);
                }
            }
        }
    }

    public ArrayList<ChapterItem> getChapters() {
        return chapters;
    }

    public void close() {
        chapters.clear();
    }
}
