/*
 * Stand-in for the native library's entry class (com.torbedor.iReader.JNI.Jni): holds the app's
 * signing certificate, which the app hands to it at start.
 */
package com.torbedor.iReader.JNI;

import android.content.pm.Signature;

public class Jni {
    public static Signature appSignature;
}
