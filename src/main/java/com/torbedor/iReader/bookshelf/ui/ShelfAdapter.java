/*
 * Adapts a cursor of shelf rows into folder grid cells. getView reads the row's _id, loads the
 * full record from DBAdapter, fills in catalog fields for type 5, and sets selection status from
 * BookshelfManager and the shelf mode. It then binds the record and loads its cover. One position
 * can be kept invisible through setHiddenPosition, which the drag code uses. The count always
 * follows the current cursor, and changeCursor swaps the cursor and notifies observers.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;
import app.bookmodel.BookRecord;
import app.image.BitmapUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

public class ShelfAdapter extends BaseAdapter implements ShelfOrderListener.BookShelfAdapter
{

    private Context context;
    /**
     * -100 matches no adapter position, since positions start at 0, so by default no cell is
     * hidden.
     */
    private int hiddenPosition = -100;
    /**
     * Cached on the first bind and kept when changeCursor runs, so every cursor must put _id in
     * the same column.
     */
    private int idColumnIndex = -1;
    private Cursor cursor;

    public ShelfAdapter(Context context, Cursor cursor)
    {
        this.context = context;
        this.cursor = cursor;
    }

    public void changeCursor(Cursor cursor)
    {
        this.cursor = cursor;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        BookImageFolderView gridBookShelf = null;
        if (convertView == null)
        {
            gridBookShelf = (BookImageFolderView) ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.bookshelf_grid_folder_item, null);
        } else
        {
            gridBookShelf = (BookImageFolderView) convertView;
        }
        // The previous download state is captured before reset, so a recycled cell can later tell
        // whether its covers need clearing.
        BookRecord tempRecord = gridBookShelf.getRecord(0);
        int tempState = -1;
        if (tempRecord != null)
        {
            tempState = tempRecord.downloadState;
        }
        gridBookShelf.reset();
        if (cursor.moveToPosition(position))
        {
            if (idColumnIndex == -1)
            {
                idColumnIndex = cursor.getColumnIndex("_id");
            }
            int bookId = cursor.getInt(idColumnIndex);
            BookRecord record = DBAdapter.getInstance().queryBookWithHolder(bookId);
            // When no record exists, the cell is returned blank after reset, with only the
            // hidden-position visibility applied.
            if (record == null)
            {
                if (position == hiddenPosition)
                {
                    gridBookShelf.setVisibility(View.INVISIBLE);
                } else
                {
                    gridBookShelf.setVisibility(View.VISIBLE);
                }
                return gridBookShelf;
            }
            if (record.type == 5)
            {
                Cursor broadCursor = null;
                try
                {
                    broadCursor = DBAdapter.getInstance().queryCatalogItemById(record.bookId);
                    // This loop runs its body at most once, for the first row. Any exception
                    // leaves the record's fields unchanged, and the cursor is closed in finally
                    // either way.
                    while (broadCursor.moveToFirst())
                    {
                        record.likeCount = broadCursor.getInt(broadCursor.getColumnIndex("resource_type"));
                        record.content = broadCursor.getString(broadCursor.getColumnIndex("resource_name"));
                        record.topFlag = broadCursor.getInt(broadCursor.getColumnIndex("resource_id"));
                        record.replyCount = broadCursor.getInt(broadCursor.getColumnIndex("resource_version"));
                        break;
                    }

                } catch (Exception e)
                {
                } finally
                {
                    Util.close(broadCursor);
                }
            }
            // Covers are cleared only when the download state differs from what this cell last
            // showed; fresh cells compare against -1.
            if (record.downloadState != tempState)
            {
                gridBookShelf.clearCovers();
            }
            gridBookShelf.setFolderName(record.userName);
            // In normal and drag edit modes, books in BookshelfManager show as Selected and all
            // others as Edit; every other mode shows them as Normal.
            if (BookshelfManager.getInstance().getShelfMode() == ShelfOrderListener.EditMode.Edit_Normal
                    || BookshelfManager.getInstance().getShelfMode() == ShelfOrderListener.EditMode.Eidt_Drag)
            {
                if (BookshelfManager.getInstance().containsBook(Long.valueOf(record.bookId)))
                {
                    gridBookShelf.setmImageStatus(BookImageView.ImageStatus.Selected);
                    BookshelfManager.getInstance().updateBook(record);
                } else
                {
                    gridBookShelf.setmImageStatus(BookImageView.ImageStatus.Edit);
                }
            } else
            {
                gridBookShelf.setmImageStatus(BookImageView.ImageStatus.Normal);
            }

            gridBookShelf.bindBook(record);
            if (!ConfigMgr.getInstance().getGeneralConfig().showReadProgress)
            {
                gridBookShelf.setShowReadProgress(false);
            } else if (3 != record.type
                    && 4 != record.type)
            {
                gridBookShelf.setShowReadProgress(true);
                // The score is scaled down by 10000000, so a score of 5000000 shows a progress of
                // 0.5.
                gridBookShelf.setReadProgress(((float) (record.score)) / 10000000);
            } else
            {
                gridBookShelf.setShowReadProgress(false);
            }
            String coverPath = PATH.getCoverJpgFor(record.key);
            // For type 12, a cover path equal to the default JPG path for the record's key is
            // blanked before the cover is loaded.
            if (record.type == 12 && coverPath.equals(record.coverPath))
            {

                record.coverPath = "";
            }

            gridBookShelf.loadCover(context, 10, BitmapUtil.getTypeBitmap(record.type), record.coverPath, record.coverText, false, record.coverTag);

            Util.setContentDesc(gridBookShelf, "bookshelf_folder_ebook_cover/" + record.type + "/" + record.contentId);
        }

        // Applied last so that reset and binding cannot undo the hidden state.
        if (position == hiddenPosition)
        {
            gridBookShelf.setVisibility(View.INVISIBLE);
        } else
        {
            gridBookShelf.setVisibility(View.VISIBLE);
        }
        return gridBookShelf;
    }

    @Override
    public int getCount()
    {

        return cursor.getCount();
    }

    @Override
    public Object getItem(int pos)
    {

        // Cells are built from the cursor in getView, so no item object is returned.
        return null;
    }

    @Override
    public long getItemId(int pos)
    {

        // The position itself serves as the id, so ids are not stable across data changes.
        return pos;
    }

    /**
     * Returns true only when every row's _id is in BookshelfManager. Any exception, including
     * reading from an empty cursor, yields false.
     */
    public boolean isAllSelected()
    {
        try
        {
            cursor.moveToPosition(0);
            do
            {
                int bookId = cursor.getInt(cursor.getColumnIndex("_id"));
                if (!BookshelfManager.getInstance().containsBook(Long.valueOf(bookId)))
                {
                    return false;
                }
            } while (cursor.moveToNext());
        } catch (Exception e)
        {
            return false;
        }
        return true;
    }

    @Override
    public void setHiddenPosition(int position)
    {

        hiddenPosition = position;
    }

    @Override
    public int getHiddenPosition()
    {

        return hiddenPosition;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        // Null observers are skipped because the base observable rejects null with an exception.
        if (observer != null)
        {
            super.unregisterDataSetObserver(observer);
        }
    }

}
