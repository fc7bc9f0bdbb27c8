/*
 * Names three task outcomes: succeeded, failed and unfinished.
 */
package app.transfer;

public enum TaskResult {
    SUCCEEDED,
    FAILED,
    UNFINISHED
}
