package liteserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import logging.ErrorLogger;

/**
 * A small HTTP server for the local network: it listens on the configured port and serves each
 * connection on its own thread with the first handler that takes the request (404 when none does).
 */
public class LiteServer {
    private final ServerConfig config;
    private final ArrayList<RequestHandler> handlers = new ArrayList<RequestHandler>();
    private ServerSocket serverSocket;

    public LiteServer(ServerConfig config) {
        this.config = config;
    }

    public synchronized void addHandler(RequestHandler handler) {
        handlers.add(handler);
    }

    public synchronized void clearHandlers() {
        handlers.clear();
    }

    /** Binds the port and starts accepting; a port in use is logged and nothing runs. */
    public void start() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(config.getPort()));
        } catch (IOException e) {
            ErrorLogger.log(e);
            return;
        }
        final ServerSocket socket = serverSocket;
        new Thread("LiteServer:" + config.getPort()) {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        new Thread("LiteServer request") {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }.start();
    }

    public void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
            serverSocket = null;
        }
    }

    void serve(Socket client) {
        try {
            Request request = Request.read(new BufferedInputStream(client.getInputStream()));
            if (request != null) {
                Response response = new Response(client.getOutputStream());
                ArrayList<RequestHandler> current;
                synchronized (this) {
                    current = new ArrayList<RequestHandler>(handlers);
                }
                boolean handled = false;
                for (int i = 0; i < current.size() && !handled; i++) {
                    handled = current.get(i).handle(request, response);
                }
                if (!handled) {
                    response.send(404, "text/plain", "Not found");
                }
                // Read what the handler left of the body: closing with unread bytes resets the connection.
                byte[] rest = new byte[4096];
                while (request.body.read(rest) != -1) {
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }
    }
}
