package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;
import android.widget.AdapterView;

class SignGridItemClickListener implements AdapterView.OnItemClickListener {
    final SignGridSetupTask task;

    SignGridItemClickListener(SignGridSetupTask signGridSetupTask) {
        this.task = signGridSetupTask;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Clears the listener before drawing so a second tap cannot start another draw. The
        // failure path puts it back.
        this.task.loader.gridView.setItemClickListener(null);
        this.task.loader.activity.drawGift(pos, this.task.loader.giftList, this.task.loader.giftParam, this.task.loader.url, this.task.loader.gridView);
    }
}
