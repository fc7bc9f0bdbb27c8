/*
 * Supplies the cells of the main shelf grid, one per ShelfItem row. Rows of type 1 or 5 become
 * single-book cells with one cover, an edit status and a read-progress bar. Rows of type 2 become
 * folder cells with up to four covers and a count of how many of their books BookshelfManager
 * holds as selected. The shelf mode and selection set from BookshelfManager decide each cell's
 * status, and hiddenPosition makes one cell invisible. changeCursor replaces the data and notifies
 * observers, and the next getView calls read from the new cursor.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;
import app.shelfmode.ShelfOrderListener.BookShelfAdapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import logging.ErrorLogger;
import app.bookmodel.BookRecord;
import app.image.BitmapUtil;

public class BookshelfGridAdapter extends BaseAdapter implements BookShelfAdapter {

    private ShelfItemCursor shelfItems;
    private Context context;
    /**
     * Grid positions are never negative, so -100 never matches and no cell is hidden.
     */
    private int hiddenPosition = -100; //-100代表无图隐藏

    public BookshelfGridAdapter(Context context, Cursor c) {
        this.context = context;
        shelfItems = new ShelfItemCursor(this.context, c);
    }

    public ShelfItemCursor getShelfItems() {
        return shelfItems;
    }

    /**
     * Replaces the wrapper without notifying observers; changeCursor does both.
     */
    public void setShelfItems(ShelfItemCursor shelfItems) {
        this.shelfItems = shelfItems;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BookImageView view;

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (BookImageView) li.inflate(R.layout.bookshelf_grid_item, null);
        } else {
            view = (BookImageView) convertView;
        }

        //通过position获得响应缓存数据
        ShelfItem shelfItem = shelfItems.getShelfItem(position);
        // The type selects the branch: 5 and 1 are single books, 2 is a folder, and any other type
        // leaves the cell with only its background and an empty content description.
        int type = shelfItem.type;
        int id = shelfItem.id;
        BookRecord record = null;

        // -1 means the recycled view held no record, so any real status differs and triggers a
        // state refresh.
        int preState = -1;
        String contentDesc = "";
        //设置背景同文件夹item
        view.setFolderBackground(R.drawable.bookshelf__folder_item_view__background);
        // Case 5 falls through into case 1 on purpose. Its content description is set first, so
        // case 1's empty check keeps "bookshelf_plus_cover" unless a record is found.
        switch (type) {
            case 5:
                contentDesc = "bookshelf_plus_cover";
                view.refreshState();
                // 继续按书籍处理
            case 1:
                if ("".equals(contentDesc)) {
                    contentDesc = "bookshelf_ebook_cover";
                }
                // The status of the record the recycled view last showed must be read before
                // clearCovers removes it.
                if (view.getRecord(0) != null) {
                    preState = view.getRecord(0).status;
                }
                view.clearCovers();
                view.setFolder(false);
                // If no record is found, the cell stays cleared, and the book-specific settings
                // and content description below are skipped.
                record = DBAdapter.getInstance().queryBookWithHolder(id);
                if (record != null) {
                    // Resource fields come from the catalog item row. Failures are swallowed, and
                    // the record is still shown.
                    if (record.type == 5) {
                        Cursor cursor = null;
                        try {
                            cursor = DBAdapter.getInstance().queryCatalogItemById(record.id);
                            if (cursor.moveToFirst()) {
                                record.resourceType = cursor.getInt(cursor.getColumnIndex("resource_type"));//资源类型
                                record.resourceName = cursor.getString(cursor.getColumnIndex("resource_name"));//资源名称
                                record.resourceId = cursor.getInt(cursor.getColumnIndex("resource_id"));
                                record.resourceVersion = cursor.getInt(cursor.getColumnIndex("resource_version"));
                            }
                        } catch (Exception e) {
                        } finally {
                            Util.close(cursor);
                        }
                    }
                    // 状态变化
                    if (record.status != preState) {
                        view.refreshState();
                    }
                    view.addBook(record);
                    // 设置图片状态
                    if (BookshelfManager.getInstance().getShelfMode() == ShelfOrderListener.EditMode.Edit_Normal
                            || BookshelfManager.getInstance().getShelfMode() == ShelfOrderListener.EditMode.Eidt_Drag) {
                        if (record.type == 13) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            if (BookshelfManager.getInstance().containsBook(record.id)) {
                                BookshelfManager.getInstance().updateBook(record);
                                view.setmImageStatus(BookImageView.ImageStatus.Selected);
                            } else {
                                view.setmImageStatus(BookImageView.ImageStatus.Edit);
                            }
                        }
                    } else {
                        if (record.type == 13) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            view.setmImageStatus(BookImageView.ImageStatus.Normal);
                            if (record.type == 13) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // 设置阅读进度
                    if (ConfigMgr.getInstance().getGeneralConfig().showReadProgress) {
                        if (3 == record.type ||
                                4 == record.type) {
                            view.setShowReadProgress(false);
                        } else {
                            view.setShowReadProgress(true);
                            view.setReadProgress(record.readProgress / 1E07F);
                        }
                    } else {
                        view.setShowReadProgress(false);
                    }

                    String pathJPG = PATH.getCoverJpgFor(record.filePath);

                    String coverPath = record.coverPath;
                    // Unlike the folder branch below, only the local path is emptied here, and
                    // record.coverPath keeps its value.
                    if (record.type == 12 && pathJPG.equals(record.coverPath)) {
                        coverPath = "";
                    }

                    // A single book uses cover slot 10, while folder cells use slots 0 to 3.
                    view.loadCover(context, 10, BitmapUtil.getTypeBitmap(record.type), coverPath, record.coverText, false, record.coverTag);

                    // With a record present, the description carries the type and name, for
                    // example "bookshelf_ebook_cover/1/<name>".
                    contentDesc = "bookshelf_ebook_cover/" + record.type + "/" + record.name;
                }
                break;
            case 2:
                // Case 2 is only reached directly, so the description is always empty here.
                if ("".equals(contentDesc)) {
                    contentDesc = "bookshelf_folder_cover";
                }
                if (view.getRecord(0) != null) {
                    preState = view.getRecord(0).status;
                }
                view.clearCovers();
                view.setFolder(true);
                view.setFolderName(shelfItem.className);
                Cursor c = DBAdapter.getInstance().queryShelfItemBooks(shelfItem.className, null, null);
                ClassifyNameDrawable cnDrawable = new ClassifyNameDrawable();
                cnDrawable.setName(shelfItem.className);
                view.setmClassfyNameDrawable(cnDrawable);
                String coverPath;
                int index = 0;
                // isChange starts true and turns false as soon as any cover record's status equals
                // preState. With preState 2 and cover statuses 1 and 2, no refresh happens.
                boolean isChange = true;

                // 获取_id下标
                if (idColumnIndex == -1) {
                    idColumnIndex = c.getColumnIndex("_id");
                }
                // Counts the selected books across every row of the folder, not only the four
                // shown as covers.
                int size = 0;
                // The whole cursor is walked, but covers are loaded only while index < 4. index
                // advances only for non-null records, so a row with no holder does not use a slot.
                while (c.moveToNext()) {
                    if (index < 4) {
                        record = DBAdapter.getInstance().creatHolder(c);
                        if (record != null) {
                            if (record.type == 5) {
                                Cursor catalogItemCursor = null;
                                try {
                                    catalogItemCursor = DBAdapter.getInstance().queryCatalogItemById(record.id);
                                    if (catalogItemCursor.moveToFirst()) {
                                        record.resourceType = catalogItemCursor.getInt(catalogItemCursor.getColumnIndex("resource_type"));//资源类型
                                        record.resourceName = catalogItemCursor.getString(catalogItemCursor.getColumnIndex("resource_name"));//资源名称
                                        record.resourceId = catalogItemCursor.getInt(catalogItemCursor.getColumnIndex("resource_id"));
                                        record.resourceVersion = catalogItemCursor.getInt(catalogItemCursor.getColumnIndex("resource_version"));
                                    }
                                } catch (Exception e) {
                                } finally {
                                    Util.close(catalogItemCursor);
                                }
                            }
                            String pathJPG = PATH.getCoverJpgFor(record.filePath);

                            if (record.type == 12 && pathJPG.equals(record.coverPath)) {
                                coverPath = "";
                                record.coverPath = coverPath;
                            } else {
                                coverPath = record.coverPath;
                            }
                            isChange = preState == record.status ? false : isChange;
                            view.addBook(record);
                            switch (index) {
                                case 0:
                                    view.loadCover(context, 0, BitmapUtil.getTypeBitmap(record.type), coverPath, record.coverText, false, record.coverTag);
                                    break;
                                case 1:
                                    view.loadCover(context, 1, BitmapUtil.getTypeBitmap(record.type), coverPath, record.coverText, false, record.coverTag);
                                    break;
                                case 2:
                                    view.loadCover(context, 2, BitmapUtil.getTypeBitmap(record.type), coverPath, record.coverText, false, record.coverTag);
                                    break;
                                case 3:
                                    view.loadCover(context, 3, BitmapUtil.getTypeBitmap(record.type), coverPath, record.coverText, false, record.coverTag);
                                    break;
                            }
                            index++;
                        }
                    }
                    // Once four covers are loaded, record still holds the last cover book. The id
                    // comparison then usually fails, and a fresh holder is built for the selected
                    // row.
                    Long bookId = c.getLong(idColumnIndex);
                    if (BookshelfManager.getInstance().containsBook(bookId)) {
                        // With no holder built yet, the record is created from the current row and
                        // is not passed to updateBook.
                        if (record == null) { // 防止数据库数据错误
                            record = DBAdapter.getInstance().creatHolder(c);
                        } else {
                            BookshelfManager.getInstance().updateBook(record.id == bookId ? record : DBAdapter.getInstance().creatHolder(c));
                        }
                        size++;
                    }
                }
                Util.close(c);

                // 状态变化
                if (isChange) {
                    view.refreshState();
                }
                // 设置文件夹选中图书数量
                view.setFolderSelectedBookCounts(size);

                // Gives "bookshelf_folder_cover/<className>".
                contentDesc += "/" + shelfItem.className;
                break;
            default:
                break;
        }

        Util.setContentDesc(view, contentDesc);

        // hiddenPosition is applied only when a record exists and is not type 13. For a folder,
        // record is the last holder built, so a folder with no rows leaves the view's visibility
        // as it was.
        if (null != record && record.type != 13) {
            if (hiddenPosition == position) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        // On API level 15 only, the first cell is invalidated explicitly.
        if (position == 0 && Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 == Build.VERSION.SDK_INT) {
            view.invalidate();
        }

        return view;
    }

    /**
     * 重设数据源
     *
     * @param shelfCursor
     */
    public void changeCursor(Cursor shelfCursor) {
        // The wrapper keeps its identity and takes the new cursor, and the notify makes the grid
        // rebind from it.
        shelfItems.setCursor(shelfCursor);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shelfItems.getCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setHiddenPosition(int hiddenPosition) {
        this.hiddenPosition = hiddenPosition;
    }

    @Override
    public int getHiddenPosition() {
        return this.hiddenPosition;
    }

    /**
     * <p>
     * 1.注册DataSetObserver时检测observer为null等异常
     * 2.注册不存在的observer也抛IllegalStateException
     * </p>
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * -1 means not yet looked up; the first folder cell fills it.
     */
    private int idColumnIndex = -1;

    /**
     * Returns true when the shelf is empty or holds exactly one item of type 5. It returns false
     * for one item of any other type, for more than one item, or when reading the items throws.
     * For example, safe count 1 with type 5 gives true, and safe count 2 gives false.
     */
    public boolean isSinglePlusItem() {
        boolean result = true;
        try {
            if (shelfItems.getSafeCount() == 1) {
                ShelfItem shelfItem = shelfItems.getShelfItem(0);
                if (shelfItem.type != 5) {
                    result = false;
                }
            } else if (shelfItems.getSafeCount() > 1) {
                result = false;
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
            result = false;
        }

        return result;
    }
}
