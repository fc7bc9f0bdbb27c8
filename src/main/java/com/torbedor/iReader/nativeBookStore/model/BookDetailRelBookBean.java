/*
 * Related-book reference holding an id and a numeric type, kept from shrinker renaming.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

@Keep
public class BookDetailRelBookBean {
    public String id;
    public int type;
}
