/*
 * Pairs an int type code with an untyped value object.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class TypedValue2 {

    public int type;
    
    public Object value;
}
