/*
 * Thread that accepts connections on a loopback server socket and starts a ReaderBase for each one
 * while the handler reports itself available. The stopped flag, the interrupt and closing the
 * socket together end the accept loop.
 */
package local.proxy;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import logging.ErrorLogger;

public class ProxyListener extends Thread {

	ServerSocket serverSocket;
	volatile boolean stopped;
	int port;
	ProxyHandler handler;

	public ProxyListener(ProxyHandler handler, ThreadGroup threadGroup, int port) throws IOException {
		super(threadGroup, "Listener:" + port);
		this.handler = handler;
		this.port = port;
		serverSocket = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
		// accept times out every 10 minutes, so the loop wakes up and rechecks stopped even when
		// no client connects.
		serverSocket.setSoTimeout(10 * 60 * 1000);
		if (!serverSocket.getReuseAddress())
			serverSocket.setReuseAddress(true);

	}

	public final boolean isListening() {
		return (serverSocket != null && serverSocket.isBound());
	}

	public final int getLocalPort() {
		return serverSocket != null ? serverSocket.getLocalPort() : 0;
	}

	public void shutdown() {
		// stopped is set before the socket closes, so the exception that closing raises in the
		// blocked accept ends the loop and does not start another pass.
		stopped = true;
		this.interrupt();
		try {
			serverSocket.close();
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
	}

	public synchronized void setHandler(ProxyHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		while (!stopped) {
			try {
				Socket s = serverSocket.accept();
				// Each accepted socket gets its own ReaderBase thread only when the handler is
				// available at that moment.
				synchronized (handler) {
					if (handler != null) {
						if (handler.isAvailable()) {
							ReaderBase request = new ReaderBase(handler, s);
							request.start();
						} else {
							s.close();
						}
					}
				}
			} catch (SocketTimeoutException e) {
				// accept timed out; loop again until stopped
			} catch (InterruptedIOException e) {
				// interrupted by shutdown
			} catch (IOException e) {
				ErrorLogger.log(e);
			}
		}
	}
}
