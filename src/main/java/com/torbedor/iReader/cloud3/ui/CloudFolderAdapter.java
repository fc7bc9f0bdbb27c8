/*
 * Shows a mixed list of book rows and label rows, taken from the list passed to swapData; the
 * cursor argument is ignored. Each entry's itemType picks its layout: 0 gives a book row and 1 a
 * label row, both built by the base class, which also wires clicks, long presses and deletion.
 * Lookups scan the list by book id, file path or label text.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cloudmodel.CloudBookItem;

import java.util.List;

/**
 * 云同步文件夹适配器
 * 
 */

public class CloudFolderAdapter extends CursorBaseAdapter
{
    /** 数据 */
    private List<CloudBookItem> items;

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    // 构造函数
    public CloudFolderAdapter(Context context)
    {
        super(context);
    }

    // NF: 设置数据
    @Override
    public void swapData(Cursor c, List v)
    {
        // The raw list is stored unchecked, so an element that is not a CloudBookItem fails only
        // when it is read.
        items = v;
        notifyDataSetChanged();
    }

    // NF: 删除一个ITEM
    public void removeById(int id)
    {
        // Removes the first entry with this bookId without redrawing. Nothing happens when no
        // entry matches.
        int idx = -1;
        int size = getCount();
        for (int i = 0; i < size; i++)
        {
            CloudBookItem item = items.get(i);
            if (id == item.bookId)
            {
                idx = i;
                break;
            }
        }
        if (idx != -1)
            items.remove(idx);
    }

    /** 根据标签名查找位置 */
    @Override
    public int findPosition(String name)
    {
        // Returns -1 for an empty name, an empty list or no match. Only label entries are
        // compared, ignoring case, so a book whose label has the same text is skipped.
        int index = -1;
        if (!TextUtils.isEmpty(name) && getCount() > 0)
        {
            int size = getCount();
            for (int i = 0; i < size; i++)
            {
                CloudBookItem info = items.get(i);
                // 1 为标签类型
                if (info.itemType == 1 && name.equalsIgnoreCase(info.label))
                {
                    return i;
                }
            }
        }
        return index;
    }

    public CloudBookItem findItemById(int id)
    {
        int size = getCount();
        for (int i = 0; i < size; i++)
        {
            CloudBookItem item = items.get(i);
            // Skips null entries here, unlike removeById and findItemByPath.
            if (item != null && item.bookId == id)
            {
                return item;
            }
        }

        return null;
    }
    
    public CloudBookItem findItemByPath(String path)
    {
    	int size = getCount();
        for (int i = 0; i < size; i++)
        {
            CloudBookItem item = getItemAt(i);
            if (item.getFilePath().equals(path))
            {
                return item;
            }
        }

        return null;
    }  

    @Override
    public int getCount()
    {
        return (items == null ? 0 : items.size());
    }

    public CloudBookItem getItemAt(int position)
    {
        // Any position below 0, or at or past the count, gives null instead of throwing.
        return ((position < 0 || position >= getCount()) ? null : items.get(position));
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        CloudBookItem item = items.get(position);
        // itemType is used directly as the view type, so it has to stay within 0 to 1 to fit
        // getViewTypeCount.
        return item.itemType;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two pools of recycled views: one for book rows and one for label rows.
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        CloudBookItem item = items.get(position);
        if (item != null)
        {
            switch (item.itemType)
            {
                case 0:
                    view = getBookView(item, view);
                    break;
                case 1:
                    view = getLabelView(item, view);
                    break;
                // Any other type, or a null entry, returns the recycled view unchanged, which may
                // be null.
                default:
                    break;
            }
        }

        return view;
    }

	
}
