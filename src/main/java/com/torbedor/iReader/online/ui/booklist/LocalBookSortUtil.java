/*
 * Adapter for the auto-create list. Each row shows one of the creater's autoCreateTitles next to a
 * create button. The creater's existingEntries list decides for each row whether a prompt text
 * appears and whether the button becomes an update button. AutoCreateButtonClickListener reads the
 * same entries when a button is clicked, and FilePathUtil adds entries when a create fails, so all
 * three share that list.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;

import com.torbedor.iReader.app.IreaderApplication;

import java.util.ArrayList;

class LocalBookSortUtil extends BaseAdapter
{
    final ActivityBookListCreater creater;
    LocalBookSortUtil(ActivityBookListCreater creater)
    {
        this.creater = creater;
    }
    
    @Override
    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled, so every field below is reset to its default before any entry is
        // applied. Without the reset, a reused row could keep another row's prompt or update
        // label.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(creater).inflate(R.layout.book_list__create_book_list__auto_create_item_view, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.book_list__create_book_list__auto_create_item_title_text);
        textView.setText(creater.autoCreateTitles[position]);
        
        TextView filePathLayout = (TextView) convertView.findViewById(R.id.booklist_filter_prompt_create_booklist_folder);
        filePathLayout.setVisibility(View.GONE);
        
        TextView createButton = (TextView) convertView.findViewById(R.id.book_list__create_book_list__auto_create_item_create_button);
        createButton.setText(IreaderApplication.getInstance().getString(R.string.book_list__general__create_to_book_list));
        createButton.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.book_list__general__e8554d));
        // The tag carries the title that the click listener uses on its plain create path.
        createButton.setTag(creater.autoCreateTitles[position]);
        createButton.setOnClickListener(new AutoCreateButtonClickListener(this, position));
        if (creater.existingEntries != null)
        {
            // Only the first entry whose itemIndex equals this row is used, and the break skips
            // any later ones.
            for (ActivityBookListCreater.ExistingEntry entry : creater.existingEntries)
            {
                if (entry.itemIndex == position)
                {
                    if (entry.promptIndex == position)
                    {
                        filePathLayout.setVisibility(View.VISIBLE);
                        filePathLayout.setText(entry.promptText);
                    }
                    if (entry.updateIndex == position)
                    {
                        createButton.setText(IreaderApplication.getInstance().getString(R.string.booklist_create_booklist_update_title));
                        createButton.setTextColor(Color.parseColor("#8BB900"));
                    }
                    break;
                }
            }
        }
        return convertView;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        // A position at or past the end of the titles gives null.
        return position >= creater.autoCreateTitles.length ? null : creater.autoCreateTitles[position];
    }
    
    @Override
    public int getCount()
    {
        // As a side effect, the entries list is created here when it is null, so it exists once
        // the list view has asked for its count.
        if (creater.existingEntries == null)
        {
            creater.existingEntries = new ArrayList<ActivityBookListCreater.ExistingEntry>();
        }
        return creater.autoCreateTitles.length;
    }
}
