/*
 * Stand-in for the native engine's position value (com.torbedor.iReader.JNI.parser.Positon): a
 * place in a book as chapter index and character offset, written as "c<chapter>_o<offset>".
 */
package com.torbedor.iReader.JNI.parser;

public class Positon {
    public int mChapIndex;
    public int mOffset;

    public Positon(int chapIndex, int offset) {
        mChapIndex = chapIndex;
        mOffset = offset;
    }

    /**
     * Reads "c<chapter>_o<offset>"; anything else gives chapter -1, offset 0.
     */
    public static Positon createFromString(String str) {
        Positon pos = new Positon(-1, 0);
        if (str == null || !str.startsWith("c")) {
            return pos;
        }
        int sep = str.indexOf("_o");
        try {
            if (sep < 0) {
                pos.mChapIndex = Integer.parseInt(str.substring(1));
            } else {
                pos.mChapIndex = Integer.parseInt(str.substring(1, sep));
                int end = sep + 2;
                while (end < str.length() && Character.isDigit(str.charAt(end))) {
                    end++;
                }
                pos.mOffset = Integer.parseInt(str.substring(sep + 2, end));
            }
        } catch (NumberFormatException e) {
            pos.mChapIndex = -1;
            pos.mOffset = 0;
        }
        return pos;
    }

    @Override
    public String toString() {
        return "c" + mChapIndex + "_o" + mOffset;
    }
}
