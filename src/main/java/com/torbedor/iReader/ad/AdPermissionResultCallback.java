/*
 * Copies the reward video load result, true or false, into AdManager.adUnlocked, ending the
 * fallback chain.
 */
package com.torbedor.iReader.ad;

class AdPermissionResultCallback implements AdManager.AdCallback{

    final AdPermissionCallback parent;

    AdPermissionResultCallback(AdPermissionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean result) {
        AdManager.adUnlocked = result;
    }
}
