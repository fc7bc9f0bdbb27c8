/*
 * Stand-in for the native file helpers (com.torbedor.iReader.JNI.Common): files saved with a
 * 2-byte CRC-16 (CCITT) after the data, and an in-place XOR coding of stored data with a key.
 */
package com.torbedor.iReader.JNI;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Common {
    static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * Reads length bytes into data and checks the CRC after them: 0 when it matches, -1 when the
     * file can't be read or the CRC differs.
     */
    public static int FileLoadDataCRC(String path, byte[] data, int length) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] all = new byte[length + 2];
            int read = 0;
            while (read < all.length) {
                int n = in.read(all, read, all.length - read);
                if (n < 0) {
                    return -1;
                }
                read += n;
            }
            int crc = crc16(all, length);
            if (((all[length] & 0xFF) << 8 | (all[length + 1] & 0xFF)) != crc) {
                return -1;
            }
            System.arraycopy(all, 0, data, 0, length);
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the data and its CRC: 0 on success, -1 on failure.
     */
    public static int FileSaveDataCRC(String path, byte[] data, int length) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            int crc = crc16(data, length);
            out.write(data, 0, length);
            out.write(new byte[]{(byte) (crc >> 8), (byte) crc});
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void DataEncode(byte[] data, int length, String key) {
        xor(data, length, key);
    }

    public static void DataDecode(byte[] data, int length, String key) {
        xor(data, length, key);
    }

    private static void xor(byte[] data, int length, String key) {
        if (data == null || key == null || key.length() == 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            data[i] ^= key.charAt(i % key.length());
        }
    }
}
