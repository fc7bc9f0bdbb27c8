/*
 * Serves one connection of the loopback proxy: it reads the request line and headers, takes the
 * byte range asked for (Range: bytes=start-end; the whole content when absent) and the MIME type of
 * the requested path, lets the handler write the response, and closes the socket.
 */
package local.proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLConnection;

import logging.ErrorLogger;

public class ReaderBase extends Thread {
	private final ProxyHandler handler;
	private final Socket socket;

	public ReaderBase(ProxyHandler handler, Socket socket) {
		super("ProxyRequest");
		this.handler = handler;
		this.socket = socket;
	}

	@Override
	public void run() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			String requestLine = in.readLine();
			if (requestLine == null) {
				return;
			}
			String[] parts = requestLine.split(" ");
			String path = parts.length > 1 ? parts[1] : "/";
			int start = 0;
			int length = -1;
			String line;
			while ((line = in.readLine()) != null && line.length() > 0) {
				if (line.toLowerCase().startsWith("range:") && line.contains("bytes=")) {
					String[] range = line.substring(line.indexOf("bytes=") + 6).trim().split("-", -1);
					try {
						start = Integer.parseInt(range[0].trim());
						if (range.length > 1 && range[1].trim().length() > 0) {
							length = Integer.parseInt(range[1].trim()) - start + 1;
						}
					} catch (NumberFormatException e) {
						start = 0;
						length = -1;
					}
				}
			}
			String mimeType = URLConnection.guessContentTypeFromName(path);
			OutputStream out = socket.getOutputStream();
			handler.writeResponse(out, mimeType == null ? "application/octet-stream" : mimeType, start, length);
			out.flush();
		} catch (IOException e) {
			ErrorLogger.log(e);
		} catch (NumberFormatException e) {
			ErrorLogger.log(e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				ErrorLogger.log(e);
			}
		}
	}
}
