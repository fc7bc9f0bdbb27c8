package com.torbedor.iReader.nativeBookStore.model;

/**
 * Fields are independent; scale is not derived from width or height.
 */
public class ScaleSize
{
    public int width;
    public int height;
    public float scale;
    /** A batch purchase option (BatchOptionsListener): how many chapters, the price ratio, its id. */
    public int value;
    public float discount;
    public int id;
}
