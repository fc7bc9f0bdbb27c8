/*
 * Keeps one lazily created loopback proxy whose listener thread accepts connections for a
 * ProxyHandler. start reuses a listener that is still bound by swapping in the new handler, and
 * otherwise replaces it. It records the port actually bound so that getProxyUrl points at it.
 */
package local.proxy;

import logging.ErrorLogger;

public class LocalProxy {
	private static final int DEFAULT_PORT = 0;
	private ThreadGroup threadGroup;
	private int port;
	private ProxyListener listener;

	private static LocalProxy instance;

	public static LocalProxy getInstance() {
		if(instance == null){
			instance = new LocalProxy();
		}
		return instance;
	}
	
	private LocalProxy() {
		threadGroup = new ThreadGroup(LocalProxy.class.getName());
	}
	
	

	@SuppressWarnings("unused")
	private LocalProxy(ProxyHandler handler, int port) {
		this.port = port;
		threadGroup = new ThreadGroup(LocalProxy.class.getName());
	}

	public boolean start(ProxyHandler handler,int port) {
		// Port 0 maps to DEFAULT_PORT, which is also 0, so the server socket binds a free port
		// chosen by the system.
		if(port == 0){
			port = DEFAULT_PORT;
		}
		this.port = port;
		try {
			if (listener != null) {
				// A listener that is still bound keeps its old port, and the requested port is
				// ignored.
				if (listener.isListening()) {
					this.port = listener.getLocalPort();
					listener.setHandler(handler);
					return true;
				} else {
					listener.shutdown();
				}
			}
			listener = new ProxyListener(handler, threadGroup, port);
			this.port = 	listener.getLocalPort();
			listener.start();
			return true;
		} catch (Exception e) {
			// On failure the listener is dropped, so isRunning reports false.
			listener = null;
			ErrorLogger.log(e);
			return false;
		}
	}

	public void stop() {
		if (listener != null) {
			listener.shutdown();
			listener = null;
		}
	}

	public boolean isRunning() {
		return listener != null;
	}
	
	public String getProxyUrl(){
		return "http://127.0.0.1:"+port;
	}

	@Override
	protected void finalize() throws Throwable {
		stop();
	}
	
	
}
