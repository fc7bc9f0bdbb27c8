/*
 * Defines the callback that receives a platform, a result code, credentials and a message.
 */
package app.share;

/**
 * 分享回调接口
 */
public interface ShareListener {
    /** 授权成功 */
    int RESULT_SUCCESS = 1;
    /** 授权取消 */
    int RESULT_CANCEL = 2;
    /** 授权失败 */
    int RESULT_FAILURE = 3;

    void onResult(String platform, int type, LoginCredential data, String message);
}
