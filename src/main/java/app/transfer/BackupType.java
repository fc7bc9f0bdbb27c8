/*
 * Tells a result callback whether a backup or a restore ended.
 */
package app.transfer;

enum BackupType {
    BACKUP, RESTORE
}
