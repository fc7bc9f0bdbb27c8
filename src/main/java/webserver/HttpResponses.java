package webserver;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * HTTP/1.0 response heads and bodies written by the books the local web server asks for pages.
 */
public class HttpResponses {
    public static String getMimeType(String path) {
        String p = path == null ? "" : path.toLowerCase(Locale.US);
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        if (p.endsWith(".htm") || p.endsWith(".html") || p.endsWith(".xhtml")) {
            return "text/html";
        }
        if (p.endsWith(".css")) {
            return "text/css";
        }
        if (p.endsWith(".js")) {
            return "application/x-javascript";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    public static void writeHeader(OutputStream out, long length, String mimeType) throws IOException {
        write(out, "HTTP/1.0 200 OK\r\nContent-Type: " + mimeType + "\r\nContent-Length: " + length
                + "\r\nAccept-Ranges: bytes\r\nConnection: close\r\n\r\n");
    }

    public static void writeRangeHeader(OutputStream out, long length, String mimeType, long start, long end, long total)
            throws IOException {
        write(out, "HTTP/1.0 206 Partial Content\r\nContent-Type: " + mimeType + "\r\nContent-Length: " + length
                + "\r\nContent-Range: bytes " + start + "-" + (end - 1) + "/" + total + "\r\nConnection: close\r\n\r\n");
    }

    public static void writeNotFound(OutputStream out, String path) throws IOException {
        byte[] body = ("Not found: " + path).getBytes("UTF-8");
        write(out, "HTTP/1.0 404 Not Found\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n");
        out.write(body);
        out.flush();
    }

    public static void writeBytes(OutputStream out, byte[] bytes) throws IOException {
        out.write(bytes);
    }

    private static void write(OutputStream out, String head) throws IOException {
        out.write(head.getBytes("ISO-8859-1"));
    }
}
