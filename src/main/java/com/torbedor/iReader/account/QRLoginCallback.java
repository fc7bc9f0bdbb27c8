package com.torbedor.iReader.account;

/**
 * Result of approving a web login by QR code: 1 approved, 2 request failed, 3 bad reply.
 */
public interface QRLoginCallback {
    void onResult(int status);
}
