/*
 * Names four task states: running, pending, paused and stopped.
 */
package app.transfer;

public enum TaskState {
    RUNNING,
    PENDING,
    PAUSED,
    STOPPED
}
