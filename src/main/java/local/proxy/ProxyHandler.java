/*
 * Supplies proxy responses: whether it can serve now, writing a response with a MIME type, content
 * range and length, and whether it may be reused.
 */
package local.proxy;

import java.io.IOException;
import java.io.OutputStream;

public interface ProxyHandler {

	public boolean isAvailable();

	public boolean writeResponse(OutputStream out, String MimeType, int contentRange, int contentLength) throws IOException;

	public boolean isReusable();

}
