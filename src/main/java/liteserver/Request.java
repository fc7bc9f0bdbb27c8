package liteserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

/** An HTTP request: its method, path (without the query), headers (lower-case names) and body. */
public class Request {
    public final String method;
    public final String path;
    public final HashMap<String, String> headers = new HashMap<String, String>();
    public final InputStream body;

    private Request(String method, String path, InputStream body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.US));
    }

    /** Reads the request line and headers; null when the connection closed first. */
    static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.length() == 0) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return null;
        }
        String path = parts[1];
        int query = path.indexOf('?');
        Request request = new Request(parts[0], query < 0 ? path : path.substring(0, query), in);
        while ((line = readLine(in)) != null && line.length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                request.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        return request;
    }

    /** One line ended by CRLF (or LF), without it; null at the end of the stream. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }
}
