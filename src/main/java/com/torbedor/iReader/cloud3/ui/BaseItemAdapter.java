/*
 * Holds a list of cloud book entries for a list view and leaves row drawing to subclasses, adding
 * append, removal and lookup by key or id. The list starts null. getCount treats a null list as
 * empty, and addItems creates the list on first use. None of the mutators notify the view of
 * changes.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import cloudmodel.CloudBookInfo;
import cloudbook.CloudItemListener;

import java.util.ArrayList;

public abstract class BaseItemAdapter extends BaseAdapter
{
    protected Context context;
    /** 数据 */
    private ArrayList<CloudBookInfo> items;    
    /** 监听器 */
    protected CloudItemListener listener;
    
    /** 构造函数*/
    public BaseItemAdapter(Context context)
    {
        super();        
        this.context = context;
    }
			
    /** 设置数据 */
    public void setItems(ArrayList<CloudBookInfo> items)
    {
        // Keeps the caller's list by reference, so later edits from either side are seen by both.
        this.items = items;
    }
    
    /** 加载更多数据 */
    public void addItems(ArrayList<CloudBookInfo> newItems)
    {
        if (newItems != null && !newItems.isEmpty())
        {
            if (items == null) {
                items = new ArrayList<CloudBookInfo>();
            }
            // Appends at the end, since inserting at size() is the same as addAll(newItems). A
            // null or empty batch leaves the list untouched, even when the list is still null.
            items.addAll(items.size(), newItems);
        }
    }
    
    /** 删除一本书 */
    public void removeItemById(String strId)
    {
        // Matches on the key field, not getId, and removes only the first match. The -1 marker
        // makes an absent id a no-op.
        int idx = -1;
        int size = getCount();
        for (int i = 0; i < size; i++)
        {
            CloudBookInfo item = (CloudBookInfo) getItem(i);
            if (strId.equals(item.key))
            {
                idx = i;
                break;
            }
        }
        if (idx != -1)
            items.remove(idx);
    }
        
    /** 根据书本ID获取指定的书 */
    public CloudBookInfo findItemById(String id)
    {
        int size = getCount();
        for (int i = 0; i < size; i++)
        {
            CloudBookInfo item = (CloudBookInfo) getItem(i);
            // Compares by getId, unlike removeItemById and findItemByName, which both compare key.
            if (item.getId().equals(id))
                return item;
        }
        
        return null;
    }
    
    /** 根据书本名称获取指定的书 */
    public CloudBookInfo findItemByName(String name)
    {
        int size = getCount();
        for (int i = 0; i < size; i++)
        {
            CloudBookInfo item = (CloudBookInfo) getItem(i);
            if (item.key.equals(name))
                return item;
        }
        
        return null;
    }   
    
    // NF: 获取书本数量
    @Override
    public int getCount()
    {
        return (items == null ? 0 : items.size());
    }

    // NF: 获取指定书本
    @Override
    public Object getItem(int position)
    {
        // Returns null only when no list was ever set. With a list, an out-of-range position
        // throws from ArrayList.get.
        return (items == null ? null : items.get(position));
    }

    // NF: 获取指定书本的ID
    @Override
    public long getItemId(int i)
    {
        // Uses the position as the id, so an id changes when earlier rows are removed.
        return i;
    }

    // NF: 设置监听器
    public void setListener(CloudItemListener listener)
    {
        this.listener = listener;
    }

}
