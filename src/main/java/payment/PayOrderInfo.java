package payment;

/**
 * An order page to show for payment: its HTML and the address it is loaded under.
 */
public class PayOrderInfo {
    private final String baseUrl;
    private final String html;

    public PayOrderInfo(String baseUrl, String html) {
        this.baseUrl = baseUrl;
        this.html = html;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getHtml() {
        return html;
    }
}
