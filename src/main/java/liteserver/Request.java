package liteserver;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

/**
 * An HTTP request: its method, path (without the query), headers (lower-case names) and body, which
 * ends after Content-Length bytes (none without it) so that a handler never waits on the open connection.
 */
public class Request {
    public final String method;
    public final String path;
    public final HashMap<String, String> headers = new HashMap<String, String>();
    public InputStream body;

    private Request(String method, String path) {
        this.method = method;
        this.path = path;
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
        Request request = new Request(parts[0], query < 0 ? path : path.substring(0, query));
        while ((line = readLine(in)) != null && line.length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                request.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        String length = request.header("Content-Length");
        request.body = new Body(in, length == null ? 0 : Long.parseLong(length.trim()));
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

    /** The body: at most its announced length of the connection's bytes. */
    private static class Body extends FilterInputStream {
        private long left;

        Body(InputStream in, long length) {
            super(in);
            left = length;
        }

        @Override
        public int read() throws IOException {
            if (left <= 0) {
                return -1;
            }
            int b = in.read();
            left = b == -1 ? 0 : left - 1;
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            if (left <= 0) {
                return -1;
            }
            int n = in.read(buffer, offset, (int) Math.min(count, left));
            left = n == -1 ? 0 : left - n;
            return n;
        }
    }
}
