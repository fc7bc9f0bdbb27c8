package labdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;

/**
 * The dialog of the lab features (shake to open or sort): a title, a tip, an optional switch and
 * the buttons of a string array, read as cancel, middle and confirm (a two-entry array has no
 * middle button). All buttons report to one click listener, which tells them apart by identity.
 */
public class ButtonDialog extends Dialog {

	protected final LinearLayout content;
	private final TextView titleView;
	private final TextView tipView;
	private final CheckBox switchView;
	private final Button cancelButton;
	private final Button middleButton;
	private final Button confirmButton;
	private View.OnClickListener buttonClickListener;

	public ButtonDialog(Context context, int buttonsRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lab_button_dialog);
		content = (LinearLayout) findViewById(R.id.lab_dialog_content);
		titleView = (TextView) findViewById(R.id.lab_dialog_title);
		tipView = (TextView) findViewById(R.id.lab_dialog_tip);
		switchView = (CheckBox) findViewById(R.id.lab_dialog_switch);
		cancelButton = (Button) findViewById(R.id.lab_dialog_cancel);
		middleButton = (Button) findViewById(R.id.lab_dialog_middle);
		confirmButton = (Button) findViewById(R.id.lab_dialog_confirm);
		String[] labels = context.getResources().getStringArray(buttonsRes);
		cancelButton.setText(labels[0]);
		confirmButton.setText(labels[labels.length - 1]);
		if (labels.length > 2) {
			middleButton.setText(labels[1]);
		} else {
			middleButton.setVisibility(View.GONE);
		}
		View.OnClickListener forward = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonClickListener != null) {
					buttonClickListener.onClick(v);
				}
			}
		};
		cancelButton.setOnClickListener(forward);
		middleButton.setOnClickListener(forward);
		confirmButton.setOnClickListener(forward);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public void setTip(String tip) {
		tipView.setText(tip);
		tipView.setVisibility(View.VISIBLE);
	}

	/** Shows the switch with its label and state. */
	public void setSwitch(String label, boolean checked) {
		switchView.setText(label);
		switchView.setChecked(checked);
		switchView.setVisibility(View.VISIBLE);
	}

	public void setToggleListener(final ListenerViewToggle listener) {
		switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				listener.onToggle(button, isChecked);
			}
		});
	}

	public void setButtonClickListener(View.OnClickListener listener) {
		buttonClickListener = listener;
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public Button getMiddleButton() {
		return middleButton;
	}
}
