package fee;

/**
 * WeChat Pay state: the page to load once WeChat reports the payment.
 */
public class FeeWX {
    public static String returnUrl;
}
