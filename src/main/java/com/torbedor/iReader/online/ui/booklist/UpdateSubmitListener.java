/*
 * Submits the update dialog. The title entered there becomes the first name argument and the row's
 * original title the second. HeaderClickListener receives the outcome and keeps access to the
 * dialog.
 */
package com.torbedor.iReader.online.ui.booklist;

class UpdateSubmitListener implements CreateBookListDialog2.SubmitListener
{
    final AutoCreateButtonClickListener parent;
    final String name;
    final CreateBookListDialog2 dialog;

    UpdateSubmitListener(AutoCreateButtonClickListener parent, String name, CreateBookListDialog2 dialog)
    {
        this.parent = parent;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onSubmit(String title)
    {
        parent.adapter.creater.createBookList(title, name, true, new HeaderClickListener(this));
    }
}
