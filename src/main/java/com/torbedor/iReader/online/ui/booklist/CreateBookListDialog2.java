/*
 * Builds a bottom dialog where the user types a book list name. It starts with the initial name
 * and shows how many characters are left. Views are inflated in the constructor, and then the
 * click and text listeners are bound to this dialog's package-visible fields. A submit passes the
 * trimmed name to a SubmitListener set by the caller, and a cancel hides the keyboard and
 * dismisses. Every show focuses the input and requests the soft keyboard.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

/**
 * 创建新书单的弹窗
 * 
 */
public class CreateBookListDialog2 extends CustomDialog {
	
	private String[] history;
	/**
	 * Receives a trimmed, non-empty name from SubmitClickListener2, and only after the network
	 * check passes.
	 */
	interface SubmitListener{
		void onSubmit(String input);
	}
	/**输入名字和用户交互的prompt文字显示*/
	TextView promptView;
	
	TextView cancelView;
	private View submitView;
	EditText inputView;
	TextView countView;
	SubmitListener submitListener;
	
	/**初始书单名字*/
	private String initialName;
	
	/**
	 * initialName must not be null, since initViews reads its length to place the cursor.
	 */
	public CreateBookListDialog2(Context context,String[] history,BookListSource source,String initialName) {
		super(context, R.style.book_list__dialog_default);
		setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.context = context;
		this.history = history;
		this.initialName = initialName;
		// Views are built here, so every field is set before show or any accessor runs.
		initViews();
	}
	
    @Override
    public void show() {
        super.show();
        // The keyboard is requested on every show, after the dialog itself is shown.
        showKeyboard();
    }

    /**
     * show keyboard
     */
    private void showKeyboard() {
        // request focus
    	inputView.setFocusableInTouchMode(true);
    	// The view is made focusable in touch mode first so that the focus request can succeed.
    	inputView.requestFocus();
        // set input mode
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // show keyboard
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 去除对话框的标题栏
		barLayout.setVisibility(View.GONE);
		// The dialog's own title and button bars are hidden; the inflated layout supplies its own
		// submit and cancel controls.
		buttomLayout.setVisibility(View.GONE);
		// 设置窗口底部进出动画
		setAnimation(R.style.Animation_menuAnim);

		LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.book_list__update_book_list_name_dialog,
						null, false);
		inputView = (EditText) contentView
				.findViewById(R.id.book_list__create_book_list_dialog__input_view);
		submitView = contentView
				.findViewById(R.id.book_list__create_book_list_dialog__submit);
		cancelView = (TextView) contentView
				.findViewById(R.id.book_list__create_book_list_dialog__cancle);
		promptView = (TextView) contentView.findViewById(R.id.booklist_filter_prompt_create_booklist_dialog);
		countView = (TextView) contentView.findViewById(R.id.booklist_overplus_description_number);
		// The watcher is added before setText, so filling in the initial name already triggers the
		// remaining-character count.
		inputView.addTextChangedListener( new NameLengthWatcher(this));
		inputView.setText(initialName);
		// The cursor goes after the last character of the initial name.
		inputView.setSelection(initialName.length());
		submitView.setOnClickListener(new SubmitClickListener2(this));
		cancelView.setOnClickListener(new CancelClickListener(this));
		setCenterViewDefault(contentView);
	}
	
	
	
	/**
	 * Exposes the prompt view so callers can show messages in the dialog.
	 */
	public TextView notifyUserInteraction(){
		return promptView;
	}
	
	public void showPrompt(String prompt){
		promptView.setVisibility(View.VISIBLE);
		promptView.setText(prompt);
	}
	
	/**
	 * Also clears the text, so a later showPrompt starts empty.
	 */
	public void hidePrompt(){
		promptView.setVisibility(View.GONE);
		promptView.setText("");
	}

	public View getSubmitView() {
		return submitView;
	}

	public EditText getInputView() {
		return inputView;
	}

	/**
	 * Despite its name, this stores the listener that the submit button calls.
	 */
	public void setOutsideTouchListener(SubmitListener listener){
		this.submitListener = listener;
	}
}
