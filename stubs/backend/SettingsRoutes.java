/*
 * Stand-in backend, settings area: the pages the network diagnosis loads, the
 * feedback threads (picture upload, new feedback, messages in a thread, the list and one thread),
 * and the simple feedback and book requests of the old PHP API. What the app posts is kept in the
 * Store: "feedback" (threads), "feedback_pictures", "feedback_simple", "book_requests".
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public class SettingsRoutes implements BackendServer.Routes {

	public void register(final BackendServer s) {
		final Store store = s.store;

		// network diagnosis: the API page and the CDN file answer "ok" when the service is up
		BackendServer.Handler up = new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				return BackendServer.Reply.text(200, "ok");
			}
		};
		s.get("/network.html", up);
		s.get("/group1/M00/77/AD/wKgHPVVa2CWEV2TCAAAAAHkj3Uc317259337.txt", up);

		// a picture for a feedback: the raw image bytes; replies with the address it is served at
		s.post("/user/feedback/upload", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				if (r.body.length == 0) {
					return BackendServer.fail(1, "empty picture");
				}
				Map<String, Object> picture = new LinkedHashMap<String, Object>();
				picture.put("id", store.list("feedback_pictures").size() + 1);
				picture.put("user", user(r));
				picture.put("bytes", r.body);
				store.add("feedback_pictures", picture);
				Map<String, Object> body = new LinkedHashMap<String, Object>();
				body.put("user", user(r));
				body.put("image_url", "http://" + r.header("Host") + "/user/feedback/picture?id=" + picture.get("id"));
				return BackendServer.ok(body);
			}
		});

		s.get("/user/feedback/picture", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				Map<String, Object> picture = store.find("feedback_pictures", "id", r.query("id"));
				if (picture == null) {
					return BackendServer.Reply.text(404, "no such picture");
				}
				return new BackendServer.Reply(200, "image/jpeg", (byte[]) picture.get("bytes"));
			}
		});

		// a new feedback (no fb_id) or a message in the thread fb_id
		s.post("/user/feedback/submit", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				String content = r.param("content");
				if (content == null || content.trim().length() == 0) {
					return BackendServer.fail(1, "empty feedback");
				}
				List<?> pictures = r.param("pic_list") == null ? new ArrayList<Object>()
						: new Gson().fromJson(r.param("pic_list"), List.class);
				String fbId = r.param("fb_id");
				synchronized (store) {
					if (fbId != null) {
						Map<String, Object> item = thread(store, fbId, user(r));
						if (item == null) {
							return BackendServer.fail(1, "no such feedback");
						}
						@SuppressWarnings("unchecked")
						List<Object> replies = (List<Object>) item.get("reply_list");
						Map<String, Object> reply = new LinkedHashMap<String, Object>();
						reply.put("reply_id", replies.size() + 1);
						reply.put("type", 0);
						reply.put("content", content);
						reply.put("pic_list", pictures);
						reply.put("create_time", now());
						replies.add(reply);
						item.put("status", 0);
						return BackendServer.ok(reply);
					}
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("fb_id", store.list("feedback").size() + 1);
					item.put("user", user(r));
					item.put("status", 0);
					item.put("content", content);
					item.put("pic_list", pictures);
					item.put("create_date", now());
					item.put("reply_list", new ArrayList<Object>());
					return BackendServer.ok(store.add("feedback", item));
				}
			}
		});

		// the user's feedback, newest first, a page at a time
		s.get("/user/feedback/list", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> item : store.snapshot("feedback")) {
					if (user(r).equals(item.get("user"))) {
						mine.add(item);
					}
				}
				Collections.reverse(mine);
				return BackendServer.ok(BackendServer.page(mine, r.intParam("current_page", 1), r.intParam("page_size", 20)));
			}
		});

		s.get("/user/feedback/detail", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				Map<String, Object> item = thread(store, r.param("fb_id"), user(r));
				return item == null ? BackendServer.fail(1, "no such feedback") : BackendServer.ok(item);
			}
		});

		// old PHP API: simple feedback and "find me a book" (body telphone=..&message=..&qq=)
		s.act("feedback", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				return keepMessage(store, "feedback_simple", r);
			}
		});
		s.act("findBook", new BackendServer.Handler() {
			public Object handle(BackendServer.Request r) {
				return keepMessage(store, "book_requests", r);
			}
		});
	}

	static Object keepMessage(Store store, String kind, BackendServer.Request r) {
		String message = r.form("message");
		if (message == null || message.trim().length() == 0) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("Status", "fail");
			m.put("Data", "empty message");
			return m;
		}
		Map<String, Object> record = new LinkedHashMap<String, Object>(r.form());
		record.put("user", user(r));
		store.add(kind, record);
		return BackendServer.php(null);
	}

	/** The feedback fb_id of user, or null. */
	static Map<String, Object> thread(Store store, String fbId, String user) {
		Map<String, Object> item = store.find("feedback", "fb_id", fbId);
		return item != null && user.equals(item.get("user")) ? item : null;
	}

	static String user(BackendServer.Request r) {
		String user = r.query("usr");
		return user == null ? "" : user;
	}

	static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date());
	}
}
