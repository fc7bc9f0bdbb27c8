/*
 * Posted to the activity handler after a config reply with code "0"; calls refreshStore on that
 * thread.
 */
package com.torbedor.iReader.home;

class RefreshStoreTask implements Runnable {
    final ConfigResponseListener owner;

    RefreshStoreTask(ConfigResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshStore();
    }
}
