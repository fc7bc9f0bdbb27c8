/*
 * A single callback that receives a transfer's event number and its data; UploadTask forwards its
 * HTTP events through it.
 */
package app.transfer;

public interface TransferListener {
    void onTransferEvent(int eventType, Object eventData);
}
