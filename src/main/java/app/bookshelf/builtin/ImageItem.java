/*
 * Mutable holder pairing a Bitmap with a BookRecord; with the no-argument constructor both fields
 * stay null until the setters assign them.
 */
package app.bookshelf.builtin;

import android.graphics.Bitmap;

import app.bookmodel.BookRecord;

public class ImageItem
{
    private Bitmap bitmap;
    private BookRecord info;

    public ImageItem()
    {

    }

    public ImageItem(Bitmap bitmap, BookRecord info)
    {
        this.bitmap = bitmap;
        this.info = info;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public BookRecord getInfo()
    {
        return info;
    }

    public void setInfo(BookRecord info)
    {
        this.info = info;
    }

}
