package liteserver;

import java.io.IOException;
import java.io.OutputStream;

/** Writes one HTTP response; the connection closes after it. */
public class Response {
    private final OutputStream out;

    Response(OutputStream out) {
        this.out = out;
    }

    public void send(int status, String contentType, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Error") + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }

    public void send(int status, String contentType, String body) throws IOException {
        send(status, contentType + "; charset=utf-8", body.getBytes("UTF-8"));
    }
}
