package com.torbedor.iReader.read.Core.Class;

/**
 * Why opening a book failed: a failure code (0 for none) and an optional message.
 */
public class OpenErrorInfo {
    public int code;
    public String message;
}
