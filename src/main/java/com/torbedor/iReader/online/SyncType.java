/*
 * The two sync directions, whose ordinals FeeTypeSwitchMap maps to branch numbers.
 */
package com.torbedor.iReader.online;

enum SyncType {
	BACKUP,
	RESTORE;
}
