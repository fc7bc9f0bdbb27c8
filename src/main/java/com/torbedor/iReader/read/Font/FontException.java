package com.torbedor.iReader.read.Font;

/**
 * A font file that can't be read or has no name.
 */
public class FontException extends Exception {
    public FontException(String message) {
        super(message);
    }
}
