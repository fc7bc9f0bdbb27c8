/*
 * Edits the remark of a BookHighLight passed in under the "HighLight" extra and returns the
 * highlight on finish. initEditor fills the text field, puts the cursor at the end and wires the
 * title bar's icon and the save button group to listeners holding this activity. finish always
 * returns the current highlight field with result code 5. A back key press clears that field
 * first, so the result then carries a null highlight.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import app.image.StringUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.GroupButtonUnSelected;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

public class ActivityEditNote extends ActivityBase
{
    private ZYTitleBar titleBar;
    EditText noteEdit;
    BookHighLight highlight;
    private GroupButtonUnSelected buttonGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_note_book_edit);
        noteEdit = (EditText) findViewById(R.id.editNoteUpdate);
        buttonGroup = (GroupButtonUnSelected) findViewById(R.id.buttom_unselected);
        titleBar = (ZYTitleBar) findViewById(R.id.cloud_titleBar);
        initEditor();
    }

    private void initEditor()
    {
        Intent intent = getIntent();
        // A missing intent or highlight ends the activity at once. finish still runs and puts a
        // null highlight in the result.
        if (intent == null)
        {
            finish();
        }
        else
        {
            highlight = (BookHighLight) intent.getExtras().getSerializable("HighLight");
            if (highlight == null)
            {
                finish();
            }
            else
            {                
                // enableCount is the remark length, or 0 when the remark is empty. setSelection
                // therefore only gets a valid end position; for example, remark "abc" puts the
                // cursor at 3.
                int enableCount = 0;
                if (!StringUtils.isEmpty(highlight.remark))
                {
                    enableCount = highlight.remark.length();
                }
                
                noteEdit.setText(highlight.remark);
                if (enableCount > 0)
                {
                    noteEdit.setSelection(enableCount);
                }

                titleBar.setTitleRes(R.string.cloud_my_notebook_item);
                Util.setContentDesc(titleBar.getLeftIconView(), "back_button");

                Integer[] check = {1};
                buttonGroup = (GroupButtonUnSelected) findViewById(R.id.buttom_unselected);
                buttonGroup.setColor(R.color.public_white);
                buttonGroup.setItemBackgrounds(R.drawable.select_btn_selector, R.drawable.select_btn_selector, R.drawable.select_btn_selector);
                buttonGroup.setItemTexts(R.array.cloudSave);
                buttonGroup.setItemValue(check);
                titleBar.setIconOnClickListener(new EditNoteCancelListener(this));
                buttonGroup.setCompoundChangeListener(new EditNoteCompoundListener(this));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Clearing highlight before the default back handling means finish returns null instead of
        // the edited highlight.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            highlight = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void finish()
    {
        // The result is set before super.finish, so the caller receives the highlight, or null,
        // with code 5.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HighLight", highlight);
        intent.putExtras(bundle);
        setResult(5, intent);
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        BEvent.gaSendScreen("ActivityEditNote");
    }
}
