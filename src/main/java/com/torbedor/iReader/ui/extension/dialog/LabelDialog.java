/*
 * Dialog that shows a grid of items from a LocalFileAdapter and passes item clicks to a listener.
 * onCreate, which runs on first show, hands the adapter and listener to the grid, so both must be
 * set before then. The column count is 7 in landscape and 4 in portrait, and it is set again on
 * every show so a rotation is picked up.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jhq.fenai.R;
import com.torbedor.iReader.local.ui.LocalFileAdapter;
import com.torbedor.iReader.tools.Util;

public class LabelDialog extends Dialog {
    private GridView gridView;
    private LocalFileAdapter adapter;
    /**
     * Pixels between cells in both directions: a raw 5 with the theme constructor, or 5dp
     * converted to pixels with the listener constructor.
     */
    public int spacing = 5;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;

    public LabelDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public LabelDialog(Context context, AdapterView.OnItemClickListener listener) {
        super(context, R.style.labelDialog);
        this.context = context;
        itemClickListener = listener;
        spacing = Util.dipToPixel(getContext(), 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_grid_fast);

        gridView = (GridView) findViewById(R.id.gridview_label);
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setOnItemClickListener(itemClickListener);
        // After this point setAdapter only updates the field; the grid keeps this adapter.
        gridView.setAdapter(adapter);
        this.updateColumns();

        this.setCanceledOnTouchOutside(true);
    }


    @Override
    public void show() {
        // On the first show gridView is still null, so this returns early and onCreate sets the
        // columns instead.
        this.updateColumns();
        super.show();
    }

    public void updateColumns() {
        if (gridView == null) return;
        // Any other orientation value leaves the column count unchanged.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridView.setNumColumns(7);
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridView.setNumColumns(4);
        }

    }

    public LocalFileAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(LocalFileAdapter adapter) {
        this.adapter = adapter;
    }

}
