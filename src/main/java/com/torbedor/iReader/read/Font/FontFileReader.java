package com.torbedor.iReader.read.Font;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the name of a TrueType or OpenType font from its "name" table: the full name (id 4),
 * else the family name (id 1), in the Windows (UTF-16) or Macintosh (one byte) encoding.
 */
public class FontFileReader {
    public String readFontName(String path) throws FontException {
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(path, "r");
            long base = 0;
            if (f.readInt() == 0x74746366) { // "ttcf": take the first font of the collection
                f.seek(12);
                base = f.readInt() & 0xFFFFFFFFL;
            }
            f.seek(base + 4);
            int numTables = f.readUnsignedShort();
            f.seek(base + 12);
            long nameOffset = -1;
            for (int i = 0; i < numTables; i++) {
                int t = f.readInt();
                f.readInt();
                int offset = f.readInt();
                f.readInt();
                if (t == 0x6E616D65) { // "name"
                    nameOffset = offset;
                }
            }
            if (nameOffset < 0) {
                throw new FontException("no name table: " + path);
            }
            f.seek(nameOffset + 2);
            int count = f.readUnsignedShort();
            int strings = f.readUnsignedShort();
            String family = null;
            for (int i = 0; i < count; i++) {
                f.seek(nameOffset + 6 + i * 12L);
                int platform = f.readUnsignedShort();
                f.readUnsignedShort();
                f.readUnsignedShort();
                int nameId = f.readUnsignedShort();
                int length = f.readUnsignedShort();
                int offset = f.readUnsignedShort();
                if ((nameId != 4 && nameId != 1) || (platform != 3 && platform != 1) || length == 0) {
                    continue;
                }
                byte[] b = new byte[length];
                f.seek(nameOffset + strings + offset);
                f.readFully(b);
                String name = platform == 3 ? new String(b, "UTF-16BE") : new String(b, "ISO-8859-1");
                if (nameId == 4) {
                    return name.trim();
                }
                family = name.trim();
            }
            if (family == null || family.length() == 0) {
                throw new FontException("no font name: " + path);
            }
            return family;
        } catch (IOException e) {
            throw new FontException(e.getMessage());
        } finally {
            try {
                if (f != null) {
                    f.close();
                }
            } catch (IOException e) {
                // closing a read-only file
            }
        }
    }

    private long charCount;
    private boolean simplifiedChinese;

    /** The font's name, as readFontName; also reads its glyph count and whether it covers GB2312. */
    public String getFontName(String path) throws FontException {
        String name = readFontName(path);
        readCoverage(path);
        return name;
    }

    /** The number of glyphs of the font last read by getFontName. */
    public long getCharCount() {
        return charCount;
    }

    /** Whether the font last read by getFontName covers simplified Chinese (code page 936). */
    public boolean isSimplifiedChinese() {
        return simplifiedChinese;
    }

    private void readCoverage(String path) {
        charCount = 0;
        simplifiedChinese = false;
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(path, "r");
            long base = 0;
            if (f.readInt() == 0x74746366) {
                f.seek(12);
                base = f.readInt() & 0xFFFFFFFFL;
            }
            f.seek(base + 4);
            int numTables = f.readUnsignedShort();
            long maxp = -1;
            long os2 = -1;
            for (int i = 0; i < numTables; i++) {
                f.seek(base + 12 + i * 16L);
                int t = f.readInt();
                f.readInt();
                long offset = f.readInt() & 0xFFFFFFFFL;
                if (t == 0x6D617870) { // "maxp"
                    maxp = offset;
                } else if (t == 0x4F532F32) { // "OS/2"
                    os2 = offset;
                }
            }
            if (maxp >= 0) {
                f.seek(maxp + 4);
                charCount = f.readUnsignedShort();
            }
            if (os2 >= 0) {
                f.seek(os2 + 78);
                simplifiedChinese = (f.readInt() & (1 << 18)) != 0;
            }
        } catch (IOException e) {
            // not a readable font: no glyphs counted
        } finally {
            try {
                if (f != null) {
                    f.close();
                }
            } catch (IOException e) {
                // closing a read-only file
            }
        }
    }
}
