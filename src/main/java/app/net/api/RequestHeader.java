/*
 * Holds the values RequestHeaderFactory fills: the common parameters, the signature and the
 * timestamp.
 */
package app.net.api;

public class RequestHeader {

    public String baseUrl;
    public String sign;
    public String timestamp;

}
