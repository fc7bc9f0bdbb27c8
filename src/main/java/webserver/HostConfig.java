package webserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The local web server that serves a book's pages and resources to the reader's web view. It
 * starts on a free loopback port when a book registers itself with setCallback, and answers each
 * request through that book.
 */
public class HostConfig {
    private static HostConfig instance;
    private ServerSocket server;
    private ParserCallback callback;
    private String source;

    public static synchronized HostConfig getInstance() {
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    /** Sets the book that answers requests and starts the server when it is not running. */
    public synchronized void setCallback(ParserCallback callback, int type) {
        this.callback = callback;
        if (server == null) {
            try {
                server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve();
                    }
                }, "book-web-server");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                server = null;
            }
        }
    }

    /** Names the book file whose resources are asked for next. */
    public synchronized void setSource(String path, int type) {
        source = path;
    }

    public synchronized boolean isRunning() {
        return server != null && !server.isClosed();
    }

    public synchronized String getHost() {
        return server == null ? "http://127.0.0.1" : "http://127.0.0.1:" + server.getLocalPort();
    }

    public String getBaseUrl() {
        return getHost();
    }

    private void serve() {
        ServerSocket s;
        synchronized (this) {
            s = server;
        }
        while (s != null && !s.isClosed()) {
            try {
                final Socket socket = s.accept();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        answer(socket);
                    }
                }, "book-web-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String request = in.readLine();
            int start = -1;
            int end = Integer.MAX_VALUE;
            String line;
            while ((line = in.readLine()) != null && line.length() > 0) {
                if (line.toLowerCase().startsWith("range: bytes=")) {
                    String[] r = line.substring(13).trim().split("-", -1);
                    try {
                        start = r[0].length() > 0 ? Integer.parseInt(r[0]) : 0;
                        end = r.length > 1 && r[1].length() > 0 ? Integer.parseInt(r[1]) + 1 : Integer.MAX_VALUE;
                    } catch (NumberFormatException e) {
                        start = -1;
                        end = Integer.MAX_VALUE;
                    }
                }
            }
            OutputStream out = socket.getOutputStream();
            ParserCallback cb;
            synchronized (this) {
                cb = callback;
            }
            String[] parts = request == null ? new String[0] : request.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            if (cb == null) {
                HttpResponses.writeNotFound(out, path);
            } else {
                // One request at a time per book: EpubBook keeps the resource being sent in one field.
                synchronized (cb) {
                    cb.writeResource(out, path, start, end);
                }
            }
            out.flush();
        } catch (Exception e) {
            // the web view dropped the connection
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
