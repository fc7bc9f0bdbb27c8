/*
 * Shows the bookshelf's book classes as rows and lets the user pick, add, rename or remove them.
 * refreshClassList must run first, because it sets up the inflater, classBody, the reusable add
 * row and classItems (loaded from PopupRegistry), and the other methods depend on those fields.
 * Each BookGroup's bookCount is overwritten with its row position in classBody, and rename, edit
 * and remove use that index to find both the view and the list entry. Changes are saved with
 * saveClassList and reported through ClassCallBack, while separate listener classes call back into
 * this layout.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bookmodel.BookGroup;
import app.bookshelf.builtin.PopupRegistry;
import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.util.List;
import java.util.Set;

public class ClassLayout extends LinearLayout
{
    /**
     * Fractions of the display width and height; ClassRootFrameLayout repeats these values as
     * literals when it sizes the panel.
     */
    public static final float PANEL_HEIGHT_RATIO = 0.55F;
    public static final float PANEL_WIDTH_RATIO = 0.65F;
    private View.OnClickListener addClickListener = new ClassAddClickListener(this);
    /**
     * Receives selection, rename, remove and dismiss notifications; it may be null, and then those
     * notifications are skipped.
     */
    ClassCallBack callBack;
    /**
     * Container of the class rows; its child order must match classItems and the bookCount
     * indices.
     */
    LinearLayout classBody;
    private List<BookGroup> classItems;
    /**
     * Row for typing a new class name; it is inflated again on every refresh and tagged by
     * ClassAddClickListener.
     */
    LinearLayout editRow;
    /**
     * Set given through setData; when it is non-empty, a selection goes through
     * onClassSelectedWithFilter instead of onClassSelected.
     */
    Set<String> filterClasses;
    private TextView addButton;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener = new ClassItemClickListener(this);
    private View.OnLongClickListener itemLongClickListener = new ClassItemLongClickListener(this);

    public ClassLayout(Context context)
    {
        super(context);
    }

    public ClassLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener_ClassCallBack(ClassCallBack callBack)
    {
        this.callBack = callBack;
    }

    public void setData(Set<String> filter)
    {
        filterClasses = filter;
    }

    public ClassCallBack getClassCallBack()
    {
        return callBack;
    }

    /**
     * Rebuilds every row from the stored class list and discards any open edit rows; a null list
     * gives an empty body. Example: three stored classes become rows 0, 1 and 2.
     */
    public void refreshClassList()
    {
        this.inflater = (LayoutInflater)IreaderApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.editRow = ((LinearLayout)this.inflater.inflate(R.layout.bookshelf_class_item_edit, null));
        this.classBody = ((LinearLayout)findViewById(R.id.class_body));
        this.addButton = ((TextView) findViewById(R.id.Class_add));
        this.classItems = PopupRegistry.getInstance().loadClassList();
        int count = this.classItems == null ? 0 : this.classItems.size();
        // Clearing first keeps repeated calls from leaving stale rows or a leftover edit row in
        // the body.
        this.classBody.removeAllViews();
        for (int i = 0; i < count; ++i)
        {
            final BookGroup bookGroup = classItems.get(i);
            ViewGroup group = (ViewGroup)this.inflater.inflate(R.layout.pop_check_item, null);
            // bookCount is reused as the row index here; later removeViewAt, addView and
            // classItems.get calls depend on it.
            bookGroup.bookCount = i;
            group.setTag(bookGroup);
            this.classBody.addView(group);
            bindClassItem(group);
            group.setOnClickListener(this.itemClickListener);
            group.setOnLongClickListener(this.itemLongClickListener);
        }

        ((ViewGroup)this.addButton.getParent()).setOnClickListener(this.addClickListener);
    }

    /**
     * Sets a row's label from its tagged BookGroup. The class that matches the configured current
     * class gets the title colour and the others get the normal class colour. The built-in literal
     * name is replaced with a string resource. groupName must not be null, because equals is
     * called on it.
     */
    private void bindClassItem(ViewGroup row)
    {
        TextView nameText = (TextView)row.findViewById(R.id.item_name);
        final BookGroup group = (BookGroup)row.getTag();
        if (group.groupName.equals(ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass))
            nameText.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title));
        else
            nameText.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.color_class_font));
        if ("全部图书".equals(group.groupName))
            nameText.setText(IreaderApplication.getInstance().getString(R.string.bookshelf_class_default_name));
        else
            nameText.setText(group.groupName);

    }

    /**
     * Gets the add row ready for input: it focuses the field, turns the button into a finish
     * button wired to ClassEditConfirmClickListener, and asks the input method to show the
     * keyboard. It assumes refreshClassList has already created editRow.
     */
    final void showEditRow()
    {
        EditText editText = (EditText)editRow.findViewById(R.id.class_edit_t);
        Button button = (Button)editRow.findViewById(R.id.class_remove);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        button.setText(R.string.plugin_finish);
        button.setBackgroundResource(R.drawable.select_btn_selector);
        button.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.public_white));
        button.setOnClickListener(new ClassEditConfirmClickListener(this, editText));
        ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /**
     * Linear, case-sensitive search by exact name; it returns the first match, or null when
     * nothing matches or the list was never loaded.
     */
    BookGroup findClassByName(String name)
    {
        int i = this.classItems == null ? 0 : this.classItems.size();
        BookGroup group;
        for (int j = 0; j < i; ++j)
        {
            group = classItems.get(j);
            if (group.groupName.equals(name))
                return group;
        }
        group = null;
        return group;
    }

    /**
     * Appends a new user class with groupType 1, which replaceWithEditRow treats as editable, to
     * both the list and the body, and then saves the list.
     */
    void addClass(String name)
    {
        BEvent.event("head02", name);
        BookGroup group = new BookGroup();
        group.groupName = name;
        group.groupType = 1;
        group.bookCount = name.hashCode();
        this.classItems.add(group);
        ViewGroup row = (ViewGroup)this.inflater.inflate(R.layout.pop_check_item, null);
        // The caller removes the add row first, so the child count equals the new row's index:
        // with three rows, the new class gets bookCount 3.
        group.bookCount = this.classBody.getChildCount();
        row.setTag(group);
        bindClassItem(row);
        this.classBody.addView(row);
        row.setOnClickListener(this.itemClickListener);
        row.setOnLongClickListener(this.itemLongClickListener);
        PopupRegistry.getInstance().saveClassList(this.classItems);
    }

    /**
     * Swaps a class row for an editable row at the same index; groups with groupType 0 stay plain
     * rows and cannot be renamed or removed this way.
     */
    void replaceWithEditRow(BookGroup bookGroup)
    {
        if (bookGroup.groupType != 0)
        {
            int i = bookGroup.bookCount;
            this.classBody.removeViewAt(i);
            ViewGroup row = (ViewGroup)this.inflater.inflate(R.layout.bookshelf_class_item_edit, null);
            row.setTag(bookGroup);
            this.classBody.addView(row, i);
            bindEditRow(row);
        }
    }

    /**
     * Fills the edit row with the current name, puts the cursor at its end, and tags the button
     * with the group so ClassEditActionClickListener can act on it. Until the field gains focus,
     * the button keeps its layout text, which that listener reads as a remove request.
     */
    private void bindEditRow(ViewGroup row)
    {
        final BookGroup group = (BookGroup)row.getTag();
        EditText editText = (EditText) row.findViewById(R.id.class_edit_t);
        final Button button = (Button) row.findViewById(R.id.class_remove);
        editText.setFocusableInTouchMode(true);
        editText.setText(group.groupName);
        editText.setSelection(group.groupName.length());
        editText.setOnFocusChangeListener(new ClassEditFocusChangeListener(this, editText, button));
        button.setTag(group);
        button.setOnClickListener(new ClassEditActionClickListener(this, editText));
    }

    /**
     * Replaces the edit row at bookCount with a normal row. oldName is the former name and
     * bookGroup.groupName already holds the new one, so the callbacks receive the old name first.
     * The current-class callback fires only when the old name was the configured current class.
     */
    final void renameClass(String oldName, BookGroup bookGroup)
    {
        this.classBody.removeViewAt(bookGroup.bookCount);
        ViewGroup row = (ViewGroup)this.inflater.inflate(R.layout.pop_check_item, null);
        if (this.callBack != null)
        {
            this.callBack.onClassRenamed(oldName, bookGroup.groupName);
            if (oldName.equals(ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass))
                this.callBack.onCurrentClassRenamed(oldName, bookGroup.groupName);
        }
        row.setTag(bookGroup);
        bindClassItem(row);
        row.setOnClickListener(this.itemClickListener);
        row.setOnLongClickListener(this.itemLongClickListener);
        this.classItems.get(bookGroup.bookCount).groupName = bookGroup.groupName;
        // The list entry at that index was renamed just above, so the saved list carries the new
        // name.
        PopupRegistry.getInstance().saveClassList(this.classItems);
        // The row goes back in at its old index so later bookCount lookups still match.
        this.classBody.addView(row, bookGroup.bookCount);
    }

    /**
     * Removes only the first class with this name, tells the callback (its boolean result is
     * ignored), saves, and rebuilds all rows so every bookCount is renumbered. Example: removing
     * row 1 of three leaves rows 0 and 1.
     */
    final void removeClass(String name)
    {
        int i = this.classItems == null ? 0 : this.classItems.size();
        for (int j = 0; j < i; ++j)
        {
            BookGroup group = this.classItems.get(j);
            if (!group.groupName.equals(name))
                continue;
            this.classItems.remove(j);
            break;
        }
        if (this.callBack != null)
                this.callBack.onClassRemoved(name);
        PopupRegistry.getInstance().saveClassList(this.classItems);
        refreshClassList();
    }

    /**
     * Used by the edit listeners to hide the keyboard before they read the typed text.
     */
    void hideKeyboard(View view)
    {
        ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
