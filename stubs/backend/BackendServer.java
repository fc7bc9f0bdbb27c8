/*
 * Stand-in for the app's own backend (all its hosts): a small server on
 * the JDK's com.sun.net.httpserver, listening on a free loopback port. It keeps its data in memory
 * (Store, seeded from the shipped Catalogue) and answers with the envelopes the app reads:
 * {code, msg, body} for the REST API and {Status, Data} for the PHP API.
 *
 * How an area adds handlers: put a class of its own in this package, stubs/backend/<Area>Routes.java,
 * implementing BackendServer.Routes; the server finds every such class here when it starts.
 *
 *     public class FeeRoutes implements BackendServer.Routes {
 *         public void register(BackendServer s) {
 *             s.get("/account/charge", r -> BackendServer.ok(...));      // REST path (any host)
 *             s.post("/user/palm/report", r -> { s.store.add("palm_report", r.form()); return BackendServer.ok(null); });
 *             s.act("feedback", r -> BackendServer.php(...));             // PHP api.php?Act=feedback
 *             s.ca("Cart.Num", r -> ...);                                 // PHP app.php?ca=Cart.Num
 *         }
 *     }
 *
 * A path matches exactly, or as the end of the request path (so "/cps/x" also serves "/svc/cps/x").
 * A handler returns an object written as JSON (Map, List, String, Number, Boolean...), or a
 * Reply for a status, a content type or raw bytes. Request gives the method, path, query and form
 * parameters (query(name), form(name), param(name): either), headers and the raw body.
 *
 * How a test starts it and sets the host setting:
 *
 *     BackendServer server = BackendServer.start();   // free port, sets -Dreader.backend.url
 *     try { ...run the job...; server.store.list("palm_report") ... } finally { server.stop(); }
 *
 * start() sets the system property "reader.backend.url" (the host setting, read only by
 * com.torbedor.net.BackendHost) to server.baseUrl(), so every request for the app's own hosts
 * comes here; stop() clears it. main() runs it alone: java backend.BackendServer [port].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class BackendServer {
	public static final String HOST_SETTING = "reader.backend.url";

	/** One area's handlers. */
	public interface Routes {
		void register(BackendServer server);
	}

	/** One endpoint. */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** What the app posted and the server keeps, by kind. */
	public final Store store = new Store();
	/** Every request received, as "METHOD path?query", in order. */
	public final List<String> log = new ArrayList<String>();

	private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private HttpServer http;

	public static BackendServer start() throws IOException {
		return start(0);
	}

	public static BackendServer start(int port) throws IOException {
		BackendServer server = new BackendServer();
		server.loadRoutes();
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.http.createContext("/", server.new Dispatcher());
		server.http.setExecutor(Executors.newCachedThreadPool());
		server.http.start();
		System.setProperty(HOST_SETTING, server.baseUrl());
		return server;
	}

	public static void main(String[] args) throws IOException {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("backend stand-in at " + server.baseUrl());
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		if (System.getProperty(HOST_SETTING) != null) {
			System.clearProperty(HOST_SETTING);
		}
	}

	public void get(String path, Handler h) {
		routes.put("GET " + path, h);
	}

	public void post(String path, Handler h) {
		routes.put("POST " + path, h);
	}

	/** Any method. */
	public void handle(String path, Handler h) {
		routes.put("* " + path, h);
	}

	/** PHP API: api.php?Act=name, any method. */
	public void act(String name, Handler h) {
		routes.put("Act=" + name, h);
	}

	/** PHP app pages: app.php?ca=name, any method. */
	public void ca(String name, Handler h) {
		routes.put("ca=" + name, h);
	}

	/** {code: 0, msg: "ok", body} */
	public static Map<String, Object> ok(Object body) {
		return envelope(0, "ok", body);
	}

	/** {code, msg, body: null}; code 7 asks the app to sign in again. */
	public static Map<String, Object> fail(int code, String msg) {
		return envelope(code, msg, null);
	}

	public static Map<String, Object> envelope(int code, String msg, Object body) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("msg", msg);
		m.put("body", body);
		return m;
	}

	/** {Status: "ok", Data} */
	public static Map<String, Object> php(Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Status", "ok");
		m.put("Data", data);
		return m;
	}

	/** A page of list data: {data: items[from..], page: {current_page, page_count}} */
	public static Map<String, Object> page(List<?> items, int page, int size) {
		int pages = Math.max(1, (items.size() + size - 1) / size);
		int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("current_page", page);
		p.put("page_count", pages);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("data", new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + size))));
		m.put("page", p);
		return m;
	}

	/** A reply with its own status, type or bytes. */
	public static class Reply {
		public final int status;
		public final String contentType;
		public final byte[] body;

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", bytes(text));
		}
	}

	/** One request as the handlers see it. */
	public static class Request {
		public final String method;
		public final String path;
		public final Map<String, String> query;
		public final Map<String, List<String>> headers;
		public final byte[] body;
		private Map<String, String> form;

		Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}

		public String query(String name) {
			return query.get(name);
		}

		/** The urlencoded form fields of the body (empty for other bodies). */
		public Map<String, String> form() {
			if (form == null) {
				String type = header("Content-Type");
				form = type == null || type.contains("x-www-form-urlencoded") ? parse(text()) : new LinkedHashMap<String, String>();
			}
			return form;
		}

		public String form(String name) {
			return form().get(name);
		}

		/** A form field, else a query parameter. */
		public String param(String name) {
			String v = form().get(name);
			return v != null ? v : query.get(name);
		}

		public int intParam(String name, int fallback) {
			try {
				return Integer.parseInt(param(name));
			} catch (Exception e) {
				return fallback;
			}
		}

		public String header(String name) {
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
					return e.getValue().get(0);
				}
			}
			return null;
		}

		public String text() {
			try {
				return new String(body, "UTF-8");
			} catch (IOException e) {
				return "";
			}
		}

		/** Query and form parameters together (form wins). */
		public Map<String, String> params() {
			Map<String, String> all = new LinkedHashMap<String, String>(query);
			all.putAll(form());
			return all;
		}
	}

	static Map<String, String> parse(String s) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.length() == 0) {
			return m;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				m.put(k, v);
			}
		}
		return m;
	}

	static byte[] bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (IOException e) {
			return new byte[0];
		}
	}

	Handler find(Request r) {
		Handler h = routes.get(r.method + " " + r.path);
		if (h == null) {
			h = routes.get("* " + r.path);
		}
		if (h == null && r.query.containsKey("Act")) {
			h = routes.get("Act=" + r.query.get("Act"));
		}
		if (h == null && r.query.containsKey("ca")) {
			h = routes.get("ca=" + r.query.get("ca"));
		}
		if (h == null) {
			int bestLen = -1;
			for (Map.Entry<String, Handler> e : routes.entrySet()) {
				String key = e.getKey();
				int sp = key.indexOf(' ');
				if (sp < 0) {
					continue;
				}
				String m = key.substring(0, sp), p = key.substring(sp + 1);
				if ((m.equals("*") || m.equals(r.method)) && r.path.endsWith(p) && p.length() > bestLen) {
					bestLen = p.length();
					h = e.getValue();
				}
			}
		}
		return h;
	}

	class Dispatcher implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			Reply reply;
			try {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					body.write(buf, 0, n);
				}
				String rawQuery = ex.getRequestURI().getRawQuery();
				Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), parse(rawQuery),
						ex.getRequestHeaders(), body.toByteArray());
				synchronized (log) {
					log.add(r.method + " " + r.path + (rawQuery == null ? "" : "?" + rawQuery));
				}
				Handler h = find(r);
				if (h == null) {
					reply = Reply.text(404, "no handler for " + r.method + " " + r.path);
				} else {
					Object result = h.handle(r);
					if (result instanceof Reply) {
						reply = (Reply) result;
					} else if (result instanceof byte[]) {
						reply = new Reply(200, "application/octet-stream", (byte[]) result);
					} else {
						reply = new Reply(200, "application/json; charset=utf-8", bytes(result instanceof String ? (String) result : gson.toJson(result)));
					}
				}
			} catch (Exception e) {
				reply = Reply.text(500, String.valueOf(e));
			}
			ex.getResponseHeaders().set("Content-Type", reply.contentType);
			ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			OutputStream out = ex.getResponseBody();
			out.write(reply.body);
			out.close();
		}
	}

	/** Finds and registers every Routes class of this package. */
	void loadRoutes() throws IOException {
		String pkg = BackendServer.class.getPackage().getName();
		String dir = pkg.replace('.', '/');
		List<String> names = new ArrayList<String>();
		ClassLoader cl = BackendServer.class.getClassLoader();
		Enumeration<URL> urls = cl.getResources(dir);
		while (urls.hasMoreElements()) {
			URL url = urls.nextElement();
			if ("file".equals(url.getProtocol())) {
				String[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
				if (files != null) {
					for (String f : files) {
						if (f.endsWith(".class") && f.indexOf('$') < 0) {
							names.add(pkg + "." + f.substring(0, f.length() - 6));
						}
					}
				}
			} else if ("jar".equals(url.getProtocol())) {
				JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String f = e.nextElement().getName();
					if (f.startsWith(dir + "/") && f.endsWith(".class") && f.indexOf('$') < 0 && f.indexOf('/', dir.length() + 1) < 0) {
						names.add(f.substring(0, f.length() - 6).replace('/', '.'));
					}
				}
			}
		}
		names = new ArrayList<String>(new java.util.TreeSet<String>(names)); // sorted, each once (a class loader may list a folder twice)
		for (String name : names) {
			try {
				Class<?> c = Class.forName(name, true, cl);
				if (Routes.class.isAssignableFrom(c) && !c.isInterface() && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
					((Routes) c.getDeclaredConstructor().newInstance()).register(this);
				}
			} catch (ReflectiveOperationException e) {
				throw new IOException("cannot load routes " + name, e);
			}
		}
	}
}
