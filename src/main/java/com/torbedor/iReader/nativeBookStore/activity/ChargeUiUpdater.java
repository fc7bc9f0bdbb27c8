/*
 * Runnable that carries one parsed charge-page reply onto the UI thread. It shows the promotion
 * countdown with its start and end labels first, then the product list.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import java.util.List;

class ChargeUiUpdater implements Runnable {
    final ChargeHttpListener parent;
    final long countDown;
    final String actStart;
    final String actEnd;
    final List list;

    ChargeUiUpdater(ChargeHttpListener parent, long countDown, String actStart, String actEnd, List list) {
        this.parent = parent;
        this.countDown = countDown;
        this.actStart = actStart;
        this.actEnd = actEnd;
        this.list = list;
    }

    @Override
    public void run() {
        // A countDown of 0 arrives here with null start and end, as set by ChargeHttpListener when
        // no promotion is active.
        parent.charge.showActiveTime(countDown, actStart, actEnd);
        parent.charge.showChargeList(list);
    }
}
