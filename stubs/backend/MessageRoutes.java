/*
 * Stand-in backend, message area: the message centre's notices, a page at a
 * time, and their deletion, one or a whole list. Notices are kept in the Store under "notices":
 * {noticeId, user ("" for everyone), list ("1" user notices, "0" system notices), type, subType,
 * title, content, url, sendUserNick, sendUserAvatar, startTime, time}; it starts with one system
 * notice for everyone. What a user deleted is kept under "notices_deleted" {user, noticeId}.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageRoutes implements BackendServer.Routes {

	public void register(final BackendServer s) {
		final Store store = s.store;
		if (store.list("notices").isEmpty()) {
			addNotice(store, "", "0", "common", "operate_notify", "Welcome", "Welcome to the reader. Your messages show here.", "");
		}

		s.get("/user/notice/get", r -> {
			List<Map<String, Object>> list = visible(store, StoreRoutes.user(r), r.query("type"));
			Collections.reverse(list);
			int size = Math.max(1, r.intParam("page_size", 10));
			int page = Math.max(1, r.intParam("current_page", 1));
			int from = Math.min(list.size(), (page - 1) * size);
			return BackendServer.ok(StoreRoutes.record("datas", new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + size))),
					"page", StoreRoutes.record("current_page", page, "page_count", Math.max(1, (list.size() + size - 1) / size))));
		});

		s.get("/user/notice/single/empty", r -> {
			String user = StoreRoutes.user(r);
			for (Map<String, Object> n : visible(store, user, r.query("type"))) {
				if (String.valueOf(n.get("noticeId")).equals(r.query("notice_id"))) {
					store.add("notices_deleted", StoreRoutes.record("user", user, "noticeId", n.get("noticeId")));
					return BackendServer.ok(null);
				}
			}
			return BackendServer.fail(1, "no such notice");
		});

		s.get("/user/notice/empty", r -> {
			String user = StoreRoutes.user(r);
			for (Map<String, Object> n : visible(store, user, r.query("type"))) {
				store.add("notices_deleted", StoreRoutes.record("user", user, "noticeId", n.get("noticeId")));
			}
			return BackendServer.ok(null);
		});
	}

	/** Keeps a new notice for user ("" for everyone) in list "1" (user) or "0" (system). */
	public static Map<String, Object> addNotice(Store store, String user, String list, String type, String subType,
			String title, String content, String url) {
		synchronized (store) {
			return store.add("notices", StoreRoutes.record("noticeId", store.list("notices").size() + 1, "user", user, "list", list,
					"type", type, "subType", subType, "title", title, "content", content, "url", url, "sendUserNick", "",
					"sendUserAvatar", "", "startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
					"time", System.currentTimeMillis()));
		}
	}

	/** The notices of list that user may see and did not delete, oldest first. */
	static List<Map<String, Object>> visible(Store store, String user, String list) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : store.snapshot("notices")) {
			String to = String.valueOf(n.get("user"));
			if ((to.isEmpty() || to.equals(user)) && String.valueOf(n.get("list")).equals(list) && !deleted(store, user, n.get("noticeId"))) {
				out.add(n);
			}
		}
		return out;
	}

	static boolean deleted(Store store, String user, Object noticeId) {
		for (Map<String, Object> d : store.snapshot("notices_deleted")) {
			if (d.get("user").equals(user) && d.get("noticeId").equals(noticeId)) {
				return true;
			}
		}
		return false;
	}
}
