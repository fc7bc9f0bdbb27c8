package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.general.LimitGridView;

import java.util.List;

/**
 * Handles a tap on one gift in the grid. list, cardIndex and category are passed through unchanged
 * to pickGift. Built either when the gift dialog opens or, after a failed draw, from the reply's
 * loader to re-arm the grid.
 */
class SignGridItemClickListener implements AdapterView.OnItemClickListener {
    final SignGridSetupTask task;
    final ActivitySign sign;
    final LimitGridView gridView;
    final List list;
    final int cardIndex;
    final String category;

    SignGridItemClickListener(SignGridSetupTask signGridSetupTask) {
        this.task = signGridSetupTask;
        this.sign = null;
        this.gridView = null;
        this.list = null;
        this.cardIndex = 0;
        this.category = null;
    }

    SignGridItemClickListener(ActivitySign sign, LimitGridView gridView, List list, int cardIndex, String category) {
        this.task = null;
        this.sign = sign;
        this.gridView = gridView;
        this.list = list;
        this.cardIndex = cardIndex;
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (task != null) {
            // Clears the listener before drawing so a second tap cannot start another draw. The
            // failure path puts it back.
            this.task.loader.gridView.setItemClickListener(null);
            this.task.loader.activity.pickGift(pos, this.task.loader.giftList, this.task.loader.giftParam, this.task.loader.url, this.task.loader.gridView);
            return;
        }
        //领取点击事件
        BEvent.gaEvent("signpage", "flop", "click", null);
        // The listener is removed before pickGift, so further taps cannot pick a second gift from
        // the same grid.
        gridView.setItemClickListener(null);
        sign.pickGift(pos, list, cardIndex, category, gridView);
    }
}
