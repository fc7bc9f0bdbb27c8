/*
 * Status code and body of a reply of status 400 or more, sent with event 11.
 */
package com.torbedor.net;

public class HttpResult extends HttpResponseData {
}
