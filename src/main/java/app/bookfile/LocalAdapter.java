package app.bookfile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.CompoundButton_EX;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

/**
 * The rows of the local image browser: label rows show their label; a folder shows its name; an
 * image shows its name and an apply button, whose tap sends message 808 with the image's path (and
 * the button's id in arg2) to the handler.
 */
public class LocalAdapter extends ListAdapterSource {

    private static final int APPLY_BUTTON_ID = R.id.local_image_apply;

    private final Context context;
    private final Handler handler;
    private final int mode;

    public LocalAdapter(Context context, Handler handler, ArrayList<LocalBookFile> books, int mode) {
        this.context = context;
        this.handler = handler;
        this.mode = mode;
        setItems(books);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LocalBookFile file = items.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(context);
        name.setText(file.isNew() ? file.author : file.name);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (!file.isNew() && !file.isDirectory() && mode == 1) {
            CompoundButton_EX apply = new CompoundButton_EX(context);
            apply.setId(APPLY_BUTTON_ID);
            apply.setChecked(file.applied);
            apply.setText(file.applied ? R.string.btn_apply_ed : R.string.btn_apply);
            apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = handler.obtainMessage(808, 0, APPLY_BUTTON_ID, file.getPath());
                    handler.sendMessage(msg);
                }
            });
            row.addView(apply);
        }
        row.setTag(file);
        return row;
    }
}
