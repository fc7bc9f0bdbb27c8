/*
 * Parses a serialized nine-patch chunk byte array into x and y divider arrays, a colors array and
 * a padding Rect. decode reads in native byte order, returns null when the first byte is zero, and
 * throws when either divider count is zero or odd.
 */
package com.torbedor.iReader.theme;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
    public static final int FLAG_PATCH_DISABLED = 0;
    public static final int FLAG_PATCH_ENABLED = 1;
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;
    public Rect padding = new Rect();

    /**
     * Fills dst completely; running out of bytes throws BufferUnderflowException.
     */
    private static void readInts(int[] dst, ByteBuffer byteBuffer) {
        int size = dst.length;
        for (int i = 0; i < size; i++) {
            dst[i] = byteBuffer.getInt();
        }
    }

    private static void validateDivCount(int count) {
        // Counts must be even and non-zero: 4 passes, while 3 or 0 throws.
        if (count == 0 || (count & 1) != 0) {
            throw new RuntimeException("invalid nine-patch: " + count);
        }
    }

    public static NinePatchChunk decode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        byte wasSerialized = buffer.get();
        if (wasSerialized == 0) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        // Each count is one signed byte, and the colors count is not validated.
        chunk.xDivs = new int[buffer.get()];
        chunk.yDivs = new int[buffer.get()];
        chunk.colors = new int[buffer.get()];
        validateDivCount(chunk.xDivs.length);
        validateDivCount(chunk.yDivs.length);
        // These two ints and the one after the padding are read past and not kept.
        buffer.getInt();
        buffer.getInt();
        // Padding is read in left, right, top, bottom order.
        chunk.padding.left = buffer.getInt();
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();
        buffer.getInt();
        readInts(chunk.xDivs, buffer);
        readInts(chunk.yDivs, buffer);
        readInts(chunk.colors, buffer);
        return chunk;
    }
}
