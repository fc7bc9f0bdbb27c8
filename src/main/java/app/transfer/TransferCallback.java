/*
 * Declares one transfer-update callback that carries the file, URL, byte counts and speed, plus
 * code constants for start, pause, stop, error, finish, retry and progress.
 */
package app.transfer;

public interface TransferCallback {
    int CODE_UNKNOWN = -1;
    int CODE_START = 1;
    int CODE_PAUSE = 2;
    int CODE_STOP = 3;
    int CODE_ERROR = 16;
    int CODE_FINISH = 17;
    int CODE_RETRY = 18;
    int CODE_PROGRESS = 19;

    void onTransferUpdate(int code, int errorCode, String filePath, String url, int current, int total, int speed);
}
