/*
 * Stand-in backend, common and reporting endpoints: app config, push
 * registration and notice count, and the reports the app sends (log archives, reading time,
 * task and feature use, network diagnosis, tags). Every report is kept in the Store by kind.
 */
package backend;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NetRoutes implements BackendServer.Routes {

	public void register(final BackendServer s) {
		final Store store = s.store;

		s.get("/common/config", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				Map<String, Object> body = new LinkedHashMap<String, Object>();
				String lang = r.param("lang");
				String country = r.param("countryCode");
				body.put("language", lang == null || lang.length() == 0 ? "en" : lang);
				body.put("area", country == null || country.length() == 0 ? "US" : country);
				body.put("fid", store.list("users").size());
				return BackendServer.ok(body);
			}
		});

		s.get("/message/advice/addGidBaseInfo", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				store.add("push_registrations", r.params());
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				reply.put("status", "0");
				reply.put("msg", "ok");
				return reply;
			}
		});

		s.get("/notify/snotice/hasnew", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				List<Map<String, Object>> notices = store.snapshot("notices");
				long time = 0;
				for (Map<String, Object> n : notices) {
					Object t = n.get("time");
					time = Math.max(time, t instanceof Number ? ((Number) t).longValue() : 0);
				}
				Map<String, Object> body = new LinkedHashMap<String, Object>();
				body.put("num", notices.size());
				body.put("time", time);
				return BackendServer.ok(body);
			}
		});

		// log archives (monitor logs, crash logs, behaviour and static data): ?tag=, zip body
		s.post("/log-agent/log", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				Map<String, Object> log = new LinkedHashMap<String, Object>();
				log.put("tag", r.query("tag"));
				log.put("size", r.body.length);
				log.put("entries", zipEntries(r.body));
				store.add("logs", log);
				return BackendServer.ok(null);
			}
		});

		// store navigation menu (StoreNavMgr): one entry a catalogue category
		final long menuTime = System.currentTimeMillis() / 1000;
		s.act("menuconf", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				List<Object> records = new ArrayList<Object>();
				List<String> seen = new ArrayList<String>();
				for (Map<String, Object> book : store.snapshot("books")) {
					String category = String.valueOf(book.get("category"));
					if (!seen.contains(category)) {
						seen.add(category);
						Map<String, Object> item = new LinkedHashMap<String, Object>();
						item.put("name", category);
						item.put("url", "/store/category?name=" + category);
						records.add(item);
					}
				}
				Map<String, Object> body = new LinkedHashMap<String, Object>();
				body.put("timestamp", menuTime);
				body.put("records", records);
				return BackendServer.ok(body);
			}
		});

		keep(s, "/activity/read_data/report", "read_data");
		keep(s, "/user/scomm/task_report", "task_reports");
		keep(s, "/activity/bookworm/report", "bookworm_reports");
		keep(s, "/user/palm/report", "palm_reports");
		keep(s, "/smart/tag/save", "tags");
		keep(s, "/user/scomm/share_report", "share_reports");
	}

	/** Any method on path: keeps the parameters (query and form) under kind, answers code 0. */
	static void keep(BackendServer s, String path, final String kind) {
		final Store store = s.store;
		s.handle(path, new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				Map<String, Object> record = new LinkedHashMap<String, Object>(r.params());
				if (r.form().isEmpty() && r.body.length > 0) {
					record.put("body", r.text());
				}
				store.add(kind, record);
				return BackendServer.ok(null);
			}
		});
	}

	static List<String> zipEntries(byte[] data) {
		List<String> names = new ArrayList<String>();
		try {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				names.add(e.getName());
			}
			zip.close();
		} catch (Exception e) {
			// not a zip: no entries
		}
		return names;
	}
}
