/*
 * Maps each SyncType ordinal to a branch number, BACKUP to 1 and RESTORE to 2; any ordinal that is
 * not set stays 0.
 */
package com.torbedor.iReader.online;

class FeeTypeSwitchMap {

    // SyncType 的 ordinal 到 switch 分支序号的映射
    static final int[] SYNC_TYPE_SWITCH_MAP = new int[SyncType.values().length];

    static {
        try {
            SYNC_TYPE_SWITCH_MAP[SyncType.BACKUP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SYNC_TYPE_SWITCH_MAP[SyncType.RESTORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
