/*
 * Stand-in backend handlers of the community (part of BackendServer), the api's /bookclub/ calls:
 * the courtyard's post list (latest or hot, by post type or by one user), a post with its comments
 * and their replies, publishing posts, comments and replies, likes, deleting one's own posts,
 * comments and replies, reports, and a member's profile with the books they wrote about, their
 * recommended books and their posts. Posts, comments, replies, likes, reports and profile
 * settings are kept in the Store (kinds "bookclub_*"), seeded with two posts of another member
 * about Catalogue books, so what the app posts shows in later replies. The user a request is made
 * for is its usr (query, form or X-ZY-Client header). Replies are {code, msg, body}.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommunityRoutes implements BackendServer.Routes {
	static final String P = "/bookclub/";
	static final String POSTS = "bookclub_posts", COMMENTS = "bookclub_comments", REPLIES = "bookclub_replies",
			LIKES = "bookclub_likes", REPORTS = "bookclub_reports", PROFILES = "bookclub_profiles";
	private long nextId = 500;

	public void register(final BackendServer s) {
		seed(s);

		s.get(P + "post/list", r -> {
			String me = who(r);
			List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
			int type = r.intParam("post_type", 0);
			String author = r.param("post_user");
			for (Map<String, Object> p : s.store.snapshot(POSTS)) {
				if (author != null ? author.equals(p.get("user")) : type == 0 || type == num(p.get("post_type"))) {
					posts.add(p);
				}
			}
			Collections.reverse(posts);
			if (author == null && r.intParam("order_by", 0) == 1) {
				Collections.sort(posts, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return heat(s, b) - heat(s, a);
					}
				});
			}
			return BackendServer.ok(page(s, r, posts, me));
		});

		s.get(P + "post/info", r -> {
			Map<String, Object> p = s.store.find(POSTS, "post_id", r.param("post_id"));
			if (p == null) {
				return BackendServer.fail(1, "no such post");
			}
			p.put("view_count", num(p.get("view_count")) + 1);
			return BackendServer.ok(record("data", post(s, p, who(r))));
		});

		s.post(P + "post/publish", r -> {
			String contents = r.param("contents") == null ? "" : r.param("contents").trim();
			int type = r.intParam("post_type", 0);
			if (contents.isEmpty() || type < 1 || type > 3) {
				return BackendServer.fail(1, "contents and a post type are needed");
			}
			s.store.add(POSTS, record("post_id", id(), "user", who(r), "post_type", type, "contents", contents,
					"book_ids", r.param("book_ids"), "time", System.currentTimeMillis(), "top_flag", 0, "view_count", 0));
			return BackendServer.ok(record("successful", true));
		});

		s.get(P + "post/delete", r -> BackendServer.ok(record("successful", remove(s, POSTS, "post_id", r.param("post_id"), who(r)))));

		s.get(P + "post/report", r -> {
			boolean known = s.store.find(POSTS, "post_id", r.param("post_id")) != null;
			if (known) {
				s.store.add(REPORTS, record("post_id", r.param("post_id"), "reason", r.param("reason"), "user", who(r)));
			}
			return BackendServer.ok(record("successful", known));
		});

		s.get(P + "post/like/update", r -> like(s, r, "post", r.param("post_id")));

		s.get(P + "comment/list", r -> {
			List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : s.store.snapshot(COMMENTS)) {
				if (String.valueOf(c.get("post_id")).equals(r.param("post_id"))) {
					comments.add(c);
				}
			}
			return BackendServer.ok(page(s, r, comments, who(r)));
		});

		s.post(P + "comment/publish", r -> {
			String contents = r.param("contents") == null ? "" : r.param("contents").trim();
			if (contents.isEmpty() || s.store.find(POSTS, "post_id", r.param("post_id")) == null) {
				return BackendServer.fail(1, "contents and a post are needed");
			}
			s.store.add(COMMENTS, record("comment_id", id(), "post_id", num(r.param("post_id")), "user", who(r),
					"contents", contents, "book_ids", r.param("book_ids"), "time", System.currentTimeMillis()));
			return BackendServer.ok(record("successful", true));
		});

		s.get(P + "comment/delete", r -> BackendServer.ok(record("successful", remove(s, COMMENTS, "comment_id", r.param("comment_id"), who(r)))));

		s.get(P + "comment/like/update", r -> like(s, r, "comment", r.param("comment_id")));

		s.get(P + "reply/list", r -> BackendServer.ok(BackendServer.page(replies(s, r.param("comment_id")),
				r.intParam("current_page", 1), r.intParam("page_size", 10))));

		s.post(P + "reply/publish", r -> {
			String contents = r.param("contents") == null ? "" : r.param("contents").trim();
			if (contents.isEmpty() || s.store.find(COMMENTS, "comment_id", r.param("comment_id")) == null) {
				return BackendServer.fail(1, "contents and a comment are needed");
			}
			s.store.add(REPLIES, record("reply_id", id(), "comment_id", num(r.param("comment_id")), "post_id", num(r.param("post_id")),
					"user", who(r), "comment_user", r.param("comment_user"), "contents", contents));
			return BackendServer.ok(record("successful", true));
		});

		s.get(P + "reply/delete", r -> BackendServer.ok(record("successful", remove(s, REPLIES, "reply_id", r.param("reply_id"), who(r)))));

		s.get(P + "user/info", r -> {
			String user = r.param("viewed_user") == null ? "" : r.param("viewed_user");
			Map<String, Object> profile = profile(s, user);
			List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : s.store.snapshot(POSTS)) {
				if (user.equals(p.get("user"))) {
					posts.add(0, post(s, p, who(r)));
				}
			}
			List<Map<String, Object>> read = readBooks(s, user);
			List<Map<String, Object>> recommended = books(s, (String) profile.get("recommend"));
			Map<String, Object> body = record("user", user, "show_flag", profile.get("show_flag"), "user_info", userInfo(s, user),
					"book_count", read.size(), "view_count", views(s, user), "read_book_list", first(read, 3),
					"is_more_book", read.size() > 3, "recommend_book_list", recommended, "post_list", first(posts, 3),
					"is_more_post", posts.size() > 3);
			return BackendServer.ok(body);
		});

		s.get(P + "read/books/list", r -> BackendServer.ok(BackendServer.page(readBooks(s, r.param("user_name")),
				r.intParam("current_page", 1), r.intParam("page_size", 20))));

		s.get(P + "show_status/update", r -> {
			profile(s, who(r)).put("show_flag", r.intParam("show_flag", 1));
			return BackendServer.ok(record("successful", true));
		});

		s.get(P + "recommend_book/publish", r -> {
			profile(s, who(r)).put("recommend", r.param("book_ids"));
			return BackendServer.ok(record("successful", true));
		});
	}

	private void seed(BackendServer s) {
		long now = System.currentTimeMillis();
		s.store.add(POSTS, record("post_id", id(), "user", "reader_anna", "post_type", 2, "contents",
				"The River Road is a quiet and lovely read.", "book_ids", "10001", "time", now - 3 * 3600000L, "top_flag", 1, "view_count", 12));
		s.store.add(POSTS, record("post_id", id(), "user", "reader_anna", "post_type", 1, "contents",
				"Looking for a mystery like Iron Gate, any tips?", "book_ids", "10004,10002", "time", now - 20 * 60000L, "top_flag", 0, "view_count", 3));
	}

	private synchronized long id() {
		return ++nextId;
	}

	/** The user a request is made for: usr of the query or form, else of the X-ZY-Client header. */
	static String who(BackendServer.Request r) {
		String name = r.param("usr");
		if ((name == null || name.isEmpty()) && r.header("X-ZY-Client") != null) {
			name = BackendServer.parse(r.header("X-ZY-Client")).get("usr");
		}
		return name == null ? "" : name;
	}

	private static Map<String, Object> page(BackendServer s, BackendServer.Request r, List<Map<String, Object>> rows, String me) {
		Map<String, Object> page = BackendServer.page(rows, r.intParam("current_page", 1), r.intParam("page_size", 10));
		List<Object> data = new ArrayList<Object>();
		for (Object row : (List<?>) page.get("data")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> m = (Map<String, Object>) row;
			data.add(m.containsKey("comment_id") ? comment(s, m, me) : post(s, m, me));
		}
		page.put("data", data);
		return page;
	}

	private static Map<String, Object> post(BackendServer s, Map<String, Object> p, String me) {
		long minutes = (System.currentTimeMillis() - ((Number) p.get("time")).longValue()) / 60000L;
		int comments = 0;
		for (Map<String, Object> c : s.store.snapshot(COMMENTS)) {
			comments += String.valueOf(c.get("post_id")).equals(String.valueOf(p.get("post_id"))) ? 1 : 0;
		}
		return record("post_id", p.get("post_id"), "user", p.get("user"), "user_info", userInfo(s, (String) p.get("user")),
				"minute_count", minutes, "posting_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(((Number) p.get("time")).longValue())),
				"top_flag", p.get("top_flag"), "contents", p.get("contents"), "post_type", p.get("post_type"),
				"book_info", books(s, (String) p.get("book_ids")), "like_count", likes(s, "post", p.get("post_id")),
				"reply_count", comments, "view_count", p.get("view_count"), "like_flag", liked(s, "post", p.get("post_id"), me) ? 1 : 0);
	}

	private static Map<String, Object> comment(BackendServer s, Map<String, Object> c, String me) {
		List<Map<String, Object>> replies = replies(s, String.valueOf(c.get("comment_id")));
		long minutes = (System.currentTimeMillis() - ((Number) c.get("time")).longValue()) / 60000L;
		return record("comment_id", c.get("comment_id"), "post_id", c.get("post_id"), "user", c.get("user"),
				"user_info", userInfo(s, (String) c.get("user")), "contents", c.get("contents"), "minute_count", minutes,
				"comment_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(((Number) c.get("time")).longValue())),
				"book_info", books(s, (String) c.get("book_ids")), "reply_list", first(replies, 2), "reply_count", replies.size(),
				"like_count", likes(s, "comment", c.get("comment_id")), "like_flag", liked(s, "comment", c.get("comment_id"), me) ? 1 : 0);
	}

	private static List<Map<String, Object>> replies(BackendServer s, String commentId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> x : s.store.snapshot(REPLIES)) {
			if (String.valueOf(x.get("comment_id")).equals(commentId)) {
				String target = x.get("comment_user") == null ? "" : (String) x.get("comment_user");
				list.add(record("reply_id", x.get("reply_id"), "comment_id", x.get("comment_id"), "contents", x.get("contents"),
						"reply_user", x.get("user"), "reply_user_info", userInfo(s, (String) x.get("user")),
						"comment_user", target, "comment_user_info", userInfo(s, target)));
			}
		}
		return list;
	}

	/** {nick, avatar, sex, is_vip} of a user: the account's nick when the user has one, else the name. */
	private static Map<String, Object> userInfo(BackendServer s, String user) {
		Map<String, Object> account = s.store.find("users", "name", user);
		Object nick = account != null && account.get("nick") != null ? account.get("nick") : user;
		return record("nick", nick, "avatar", "", "sex", 0, "is_vip", false);
	}

	/** The Catalogue books of a comma list of ids, as {book_id, name, image, book_author}. */
	private static List<Map<String, Object>> books(BackendServer s, String ids) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (ids == null) {
			return list;
		}
		for (String id : ids.split(",")) {
			Map<String, Object> b = s.store.find("books", "id", id.trim());
			if (b != null) {
				list.add(record("book_id", b.get("id"), "name", b.get("name"), "image", s.baseUrl() + b.get("cover"), "book_author", b.get("author")));
			}
		}
		return list;
	}

	/** The books a member wrote about in posts and comments, newest first, each once. */
	private static List<Map<String, Object>> readBooks(BackendServer s, String user) {
		Set<String> ids = new LinkedHashSet<String>();
		List<Map<String, Object>> written = new ArrayList<Map<String, Object>>(s.store.snapshot(POSTS));
		written.addAll(s.store.snapshot(COMMENTS));
		Collections.reverse(written);
		for (Map<String, Object> w : written) {
			if (String.valueOf(w.get("user")).equals(user) && w.get("book_ids") != null) {
				for (String id : ((String) w.get("book_ids")).split(",")) {
					if (!id.trim().isEmpty()) {
						ids.add(id.trim());
					}
				}
			}
		}
		return books(s, String.join(",", ids));
	}

	private static int views(BackendServer s, String user) {
		int views = 0;
		for (Map<String, Object> p : s.store.snapshot(POSTS)) {
			views += user.equals(p.get("user")) ? num(p.get("view_count")) : 0;
		}
		return views;
	}

	private static Map<String, Object> profile(BackendServer s, String user) {
		synchronized (s.store) {
			Map<String, Object> p = s.store.find(PROFILES, "user", user);
			return p != null ? p : s.store.add(PROFILES, record("user", user, "show_flag", 1, "recommend", ""));
		}
	}

	private static Map<String, Object> like(BackendServer s, BackendServer.Request r, String kind, String id) {
		String me = who(r);
		synchronized (s.store) {
			Map<String, Object> mine = null;
			for (Map<String, Object> l : s.store.list(LIKES)) {
				if (kind.equals(l.get("kind")) && id.equals(l.get("id")) && me.equals(l.get("user"))) {
					mine = l;
				}
			}
			boolean like = r.intParam("like_flag", 0) == 1;
			if (like && mine == null) {
				s.store.add(LIKES, record("kind", kind, "id", id, "user", me));
			} else if (!like && mine != null) {
				s.store.list(LIKES).remove(mine);
			}
			return BackendServer.ok(record("like_count", likes(s, kind, id), "like_flag", like ? 1 : 0));
		}
	}

	private static int likes(BackendServer s, String kind, Object id) {
		int n = 0;
		for (Map<String, Object> l : s.store.snapshot(LIKES)) {
			n += kind.equals(l.get("kind")) && String.valueOf(id).equals(l.get("id")) ? 1 : 0;
		}
		return n;
	}

	private static boolean liked(BackendServer s, String kind, Object id, String me) {
		for (Map<String, Object> l : s.store.snapshot(LIKES)) {
			if (kind.equals(l.get("kind")) && String.valueOf(id).equals(l.get("id")) && me.equals(l.get("user"))) {
				return true;
			}
		}
		return false;
	}

	/** A post's heat for the hot order: its likes and comments. */
	private static int heat(BackendServer s, Map<String, Object> p) {
		int comments = 0;
		for (Map<String, Object> c : s.store.snapshot(COMMENTS)) {
			comments += String.valueOf(c.get("post_id")).equals(String.valueOf(p.get("post_id"))) ? 1 : 0;
		}
		return likes(s, "post", p.get("post_id")) + comments;
	}

	/** Removes the record of kind with field = id when user wrote it; false otherwise. */
	private static boolean remove(BackendServer s, String kind, String field, String id, String user) {
		synchronized (s.store) {
			Map<String, Object> found = s.store.find(kind, field, id);
			if (found == null || !user.equals(found.get("user"))) {
				return false;
			}
			return s.store.list(kind).remove(found);
		}
	}

	private static <T> List<T> first(List<T> list, int n) {
		return new ArrayList<T>(list.subList(0, Math.min(n, list.size())));
	}

	private static int num(Object o) {
		try {
			return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Map<String, Object> record(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}
}
