package com.torbedor.iReader.account;

import com.torbedor.iReader.app.URL;

import http.HttpApiClient;

/**
 * The upload thread: posts the collected reading records to the experience server; the reply is
 * handled by ExpHttpListener.
 */
class JumpCallback implements Runnable {

    final ExpUploadManager owner;

    JumpCallback(ExpUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BehaviorData data = new BehaviorData();
        data.collect();
        HttpApiClient client = new HttpApiClient();
        client.setListener(owner.httpListener);
        owner.httpTask = client;
        try {
            client.post(URL.appendUserParams(URL.READ_EXP_UPLOAD), data.getRecords().getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            owner.httpTask = null;
        }
    }
}
