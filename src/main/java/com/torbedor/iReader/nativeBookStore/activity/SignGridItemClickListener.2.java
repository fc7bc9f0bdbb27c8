package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.general.LimitGridView;

import java.util.List;

/**
 * Handles a tap on one gift in the grid. list, cardIndex and category are passed through unchanged
 * to pickGift.
 */
class SignGridItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySign sign;
    final LimitGridView gridView;
    final List list;
    final int cardIndex;
    final String category;

    SignGridItemClickListener(ActivitySign sign, LimitGridView gridView, List list, int cardIndex, String category) {
        this.sign = sign;
        this.gridView = gridView;
        this.list = list;
        this.cardIndex = cardIndex;
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //领取点击事件
        BEvent.gaEvent("signpage", "flop", "click", null);
        // The listener is removed before pickGift, so further taps cannot pick a second gift from
        // the same grid.
        gridView.setItemClickListener(null);
        sign.pickGift(position, list, cardIndex, category, gridView);
    }
}
