/*
 * Single book tag holding only its name, kept for reflection-based mapping.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

@Keep
public class BookDetailTagBean {
    public String name;
}
