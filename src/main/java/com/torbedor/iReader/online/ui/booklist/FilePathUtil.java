/*
 * Handles the outcome of a create started from an auto-create row button.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;

class FilePathUtil implements ActivityBookListCreater.CreateCallback
{
    final AutoCreateButtonClickListener parent;

    FilePathUtil(AutoCreateButtonClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onError(int code, String message)
    {
        // For codes 31213 to 31220, the row gets an entry whose item, update and prompt indexes
        // all equal its position. The adapter then shows the message as a prompt and relabels the
        // button for update, and the next click opens the dialog.
        if (code >= 31213 && code <= 31220)
        {
            ActivityBookListCreater.ExistingEntry entry = parent.adapter.creater.new ExistingEntry();
            entry.promptText = message;
            entry.itemIndex = parent.position;
            entry.updateIndex = parent.position;
            entry.promptIndex = parent.position;
            // Removing before adding keeps an equal entry from being stored twice. The list is
            // dereferenced directly because the adapter's getCount creates it.
            parent.adapter.creater.existingEntries.remove(entry);
            parent.adapter.creater.existingEntries.add(entry);
            parent.adapter.notifyDataSetChanged();
            parent.adapter.creater.showItemError(message, parent.position);
        }
        else
        {
            APP.showToast(message);
        }
    }

    @Override
    public void onSuccess()
    {
        // nothing
    }
}
