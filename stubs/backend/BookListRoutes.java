/*
 * Stand-in backend handlers of the book lists (part of BackendServer), the uc service's
 * /cmnt/booklist/client/ calls: the channel (sections, tags, lists by section or tag), the user's
 * own and collected lists, making, editing and deleting lists, adding and removing books, the
 * detail with its books and the books readers suggested, likes and collections, and comments with
 * their replies. (The add-book screen lists the user's cloud shelf, served by CloudRoutes.) Lists
 * (kind "booklists", seeded with a few made of the Catalogue's books), collections, likes and
 * comments are kept in the Store, so what the app posts shows in later replies. Replies are
 * {code, msg, body}.
 */
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookListRoutes implements BackendServer.Routes {
	static final String P = "/cmnt/booklist/client/";
	static final int ERR_DONE = 31201;
	static final int ERR_BOOK_IN_LIST = 31206;
	static final int ERR_NAME = 31213;
	static final int ERR_NOT_OWNER = 31230;
	static final int ERR_NO_LIST = 31231;
	static final String[][] TAGS = {{"Genre", "Fiction", "Fantasy", "Mystery", "Romance"}, {"Mood", "Calm", "Exciting"}};
	private final Gson gson = new Gson();

	public void register(final BackendServer s) {
		seed(s);

		s.get(P + "client_indexpage_v1", r -> {
			List<Object> sections = new ArrayList<Object>();
			for (Object[] c : new Object[][] {{"2", "New lists"}, {"1", "Editors' picks"}}) {
				List<Map<String, Object>> lists = byField(s, "class_id", c[0]);
				int size = Math.min(2, lists.size());
				sections.add(record("id", c[0], "class_name", c[1], "size", size, "has_more", lists.size() > size ? "yes" : "no",
						"booklist_info", info(s, lists.subList(0, size), lists.size())));
			}
			return BackendServer.ok(sections);
		});

		s.get(P + "client_all_tags_v1", r -> {
			List<Object> groups = new ArrayList<Object>();
			for (String[] g : TAGS) {
				groups.add(record("name", g[0], "values", Arrays.asList(g).subList(1, g.length)));
			}
			return BackendServer.ok(groups);
		});

		s.get(P + "client_list_v1", r -> BackendServer.ok(page(s, r, byField(s, "class_id", r.param("class_id")))));

		s.get(P + "client_list_by_tag_v1", r -> {
			List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> l : visible(s)) {
				if (((List<?>) l.get("tags")).contains(r.param("tag"))) {
					lists.add(l);
				}
			}
			return BackendServer.ok(page(s, r, lists));
		});

		s.get(P + "client_my_list_v1", r -> BackendServer.ok(page(s, r, owned(s, r.param("user_name")))));

		s.get(P + "client_get_favorite_v1", r -> {
			List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : s.store.snapshot("booklist_favorites")) {
				Map<String, Object> l = s.store.find("booklists", "id", f.get("id"));
				if (l != null && f.get("user").equals(r.param("user_name"))) {
					lists.add(l);
				}
			}
			return BackendServer.ok(page(s, r, lists));
		});

		s.post(P + "client_create_booklist_v1", r -> {
			String name = r.param("name") == null ? "" : r.param("name").trim();
			if (name.isEmpty() || name.length() > 16) {
				return BackendServer.fail(ERR_NAME + 1, "The name must have 1 to 16 characters");
			}
			for (Map<String, Object> l : owned(s, r.param("user_name"))) {
				if (name.equals(l.get("name"))) {
					return BackendServer.fail(ERR_NAME, "You already have a list with this name");
				}
			}
			int id = 500 + s.store.list("booklists").size();
			Map<String, Object> list = newList(id, name, r.param("description"), r.param("user_name"), "2");
			addBooks(list, r.param("books"));
			s.store.add("booklists", list);
			return BackendServer.ok(record("id", id));
		});

		s.post(P + "client_add_books_v1", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			if (list == null || !list.get("owner").equals(r.param("user_name"))) {
				return BackendServer.fail(ERR_NOT_OWNER, "Not your book list");
			}
			if (addBooks(list, r.param("books")) == 0) {
				return BackendServer.fail(ERR_BOOK_IN_LIST, "The books are already in the list");
			}
			return BackendServer.ok(null);
		});

		s.post(P + "client_delete_booklist_v1", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			if (list == null || !list.get("owner").equals(r.param("user_name"))) {
				return BackendServer.fail(ERR_NOT_OWNER, "Not your book list");
			}
			s.store.list("booklists").remove(list);
			return BackendServer.ok(null);
		});

		s.post(P + "client_add_favorite_v1", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			if (list == null) {
				return BackendServer.fail(ERR_NO_LIST, "No such book list");
			}
			if (mark(s, "booklist_favorites", r.param("user_name"), r.param("id")) == null) {
				return BackendServer.fail(ERR_DONE, "Already collected");
			}
			list.put("fav_num", (Integer) list.get("fav_num") + 1);
			return BackendServer.ok(null);
		});

		s.handle(P + "client_del_favorite_v1", r -> {
			Map<String, Object> mark = findMark(s, "booklist_favorites", r.param("user_name"), r.param("id"));
			if (mark == null) {
				return BackendServer.fail(ERR_DONE + 1, "Not collected");
			}
			s.store.list("booklist_favorites").remove(mark);
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			if (list != null) {
				list.put("fav_num", (Integer) list.get("fav_num") - 1);
			}
			return BackendServer.ok(null);
		});

		s.post(P + "client_like_v1", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			if (list == null) {
				return BackendServer.fail(ERR_NO_LIST, "No such book list");
			}
			if (mark(s, "booklist_likes", r.param("user_name"), r.param("id")) == null) {
				return BackendServer.fail(ERR_DONE, "Already liked");
			}
			list.put("like", (Integer) list.get("like") + 1);
			return BackendServer.ok(null);
		});

		s.get(P + "client_booklist_info_v2", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			if (list == null) {
				return BackendServer.fail(ERR_NO_LIST, "No such book list");
			}
			String user = r.param("user_name");
			List<Object> books = books(s, list);
			List<Object> additions = additions(s, list);
			Map<String, Object> body = record("info", record("id", list.get("id"), "name", list.get("name"), "description",
					list.get("description"), "state", "normal", "allow_add", list.get("allow_add"), "public_state", list.get("privacy")),
					"owner_name", list.get("owner"), "user_nick", list.get("owner_nick"), "avatar", "", "user_level", 3,
					"tags", String.join("、", (List<String>) list.get("tags")),
					"can_collect", findMark(s, "booklist_favorites", user, list.get("id")) == null ? "true" : "false",
					"can_like", findMark(s, "booklist_likes", user, list.get("id")) == null ? "true" : "false",
					"status", "normal", "comment_count", comments(s, list.get("id"), "").size(),
					"collect_count", list.get("fav_num"), "like_count", list.get("like"),
					"books_total", books.size(), "books", books.subList(0, Math.min(10, books.size())),
					"addition_books", record("total", additions.size(), "addition_books", additions.subList(0, Math.min(10, additions.size()))));
			return BackendServer.envelope(0, "OK", body);
		});

		s.get(P + "client_more_books_info_v2", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			List<Object> books = list == null ? new ArrayList<Object>() : books(s, list);
			return BackendServer.ok(record("total", books.size(), "books", slice(books, r.intParam("page", 1), 10)));
		});

		s.get(P + "client_get_addition_books_v2", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			List<Object> additions = list == null ? new ArrayList<Object>() : additions(s, list);
			return BackendServer.ok(record("total", additions.size(), "addition_books", slice(additions, r.intParam("page", 1), 10)));
		});

		s.post(P + "client_update_booklist_v1", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			if (list == null || !list.get("owner").equals(r.param("user_name"))) {
				return BackendServer.fail(ERR_NOT_OWNER, "Not your book list");
			}
			String name = r.param("name") == null ? "" : r.param("name").trim();
			if (name.isEmpty() || name.length() > 16) {
				return BackendServer.fail(ERR_NAME, "The name must have 1 to 16 characters");
			}
			list.put("name", name);
			list.put("description", r.param("description"));
			list.put("allow_add", "no".equals(r.param("allow_add")) ? "no" : "yes");
			list.put("privacy", "private".equals(r.param("public_state")) ? "private" : "public");
			List<Map<String, Object>> remarks = gson.fromJson(r.param("remarks") == null ? "[]" : r.param("remarks"), List.class);
			for (Map<String, Object> remark : remarks) {
				((Map<String, Object>) list.get("remarks")).put(String.valueOf(remark.get("id")), remark.get("description"));
			}
			return BackendServer.ok(null);
		});

		s.post(P + "client_delete_book_v1", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			if (list == null || !list.get("owner").equals(r.param("user_name"))) {
				return BackendServer.fail(ERR_NOT_OWNER, "Not your book list");
			}
			((List<?>) list.get("books")).remove(r.param("book_id"));
			return BackendServer.ok(null);
		});

		s.get(P + "client_search_book_v1", r -> {
			String keyword = r.param("keyword") == null ? "" : r.param("keyword").toLowerCase();
			List<Object> found = new ArrayList<Object>();
			for (Map<String, Object> b : s.store.snapshot("books")) {
				String author = String.valueOf(b.get("author")).toLowerCase();
				if (author.contains(keyword) || !"1".equals(r.param("type")) && String.valueOf(b.get("name")).toLowerCase().contains(keyword)) {
					found.add(record("id", b.get("id"), "name", b.get("name"), "author", b.get("author"), "cover", s.baseUrl() + b.get("cover"), "source", "store"));
				}
			}
			int page = r.intParam("page", 1), size = r.intParam("size", 20);
			Map<String, Object> body = BackendServer.page(found, page, size);
			body.put("books", body.remove("data"));
			body.put("total", found.size());
			return BackendServer.ok(body);
		});

		s.get(P + "client_suggest_v1", r -> {
			String keyword = r.param("keyword") == null ? "" : r.param("keyword").toLowerCase();
			List<Object> suggestions = new ArrayList<Object>();
			for (Map<String, Object> b : s.store.snapshot("books")) {
				if (String.valueOf(b.get("name")).toLowerCase().contains(keyword)) {
					suggestions.add(record("text", b.get("name"), "type", 0, "search_type", 0));
				}
				if (String.valueOf(b.get("author")).toLowerCase().contains(keyword)) {
					suggestions.add(record("text", b.get("author"), "type", 1, "search_type", 1));
				}
			}
			return BackendServer.ok(record("suggestions", suggestions));
		});

		s.get(P + "client_list_booklist_comment_v1", r -> {
			List<Object> comments = comments(s, r.param("id"), "");
			return BackendServer.ok(record("total", comments.size(), "comments", slice(comments, r.intParam("page", 1), 10)));
		});

		s.post(P + "client_submit_booklist_comment_v1", r -> {
			Map<String, Object> list = s.store.find("booklists", "id", r.param("id"));
			if (list == null) {
				return BackendServer.fail(ERR_NO_LIST, "No such book list");
			}
			List<Map<String, Object>> books = gson.fromJson(r.param("books") == null || r.param("books").isEmpty() ? "[]" : r.param("books"), List.class);
			String content = r.param("content") == null ? "" : r.param("content");
			if (content.trim().isEmpty() && books.isEmpty()) {
				return BackendServer.fail(31210, "The comment is empty");
			}
			String id = String.valueOf(1 + s.store.list("booklist_comments").size());
			String nick = r.param("nick_name") == null || r.param("nick_name").isEmpty() ? r.param("user_name") : r.param("nick_name");
			s.store.add("booklist_comments", record("id", id, "list_id", r.param("id"), "parent_id", r.param("parent_id") == null ? "" : r.param("parent_id"),
					"user_name", r.param("user_name"), "nick_name", nick, "content", content, "books", books,
					"create_time", System.currentTimeMillis() / 1000, "likes", new ArrayList<String>()));
			for (Map<String, Object> b : books) {
				s.store.add("booklist_additions", record("list_id", r.param("id"), "book_id", String.valueOf(b.get("book_id")), "referee", nick));
			}
			Map<String, Object> reply = BackendServer.ok(null);
			reply.put("datainfo", record("cmnt_id", id));
			return reply;
		});

		s.get(P + "client_reply_allist_v1", r -> {
			Map<String, Object> comment = s.store.find("booklist_comments", "id", r.param("comment_id"));
			if (comment == null) {
				return BackendServer.fail(31232, "No such comment");
			}
			return BackendServer.ok(record("comment", comment(s, comment), "replies", comments(s, r.param("id"), r.param("comment_id"))));
		});

		s.post(P + "client_like_addition_v1", r -> {
			Map<String, Object> comment = s.store.find("booklist_comments", "id", r.param("comment_id"));
			if (comment == null) {
				return BackendServer.fail(31232, "No such comment");
			}
			List<String> likes = (List<String>) comment.get("likes");
			if (likes.contains(r.param("user_name"))) {
				return BackendServer.fail(ERR_DONE, "Already liked");
			}
			likes.add(r.param("user_name"));
			return BackendServer.ok(null);
		});

		s.post(P + "client_delete_comment_v1", r -> {
			Map<String, Object> comment = s.store.find("booklist_comments", "id", r.param("comment_id"));
			if (comment == null || !comment.get("user_name").equals(r.param("user_name"))) {
				return BackendServer.fail(ERR_NOT_OWNER, "Not your comment");
			}
			s.store.list("booklist_comments").remove(comment);
			return BackendServer.ok(null);
		});
	}

	/** A few public lists of the shipped books, in two channel sections, owned by "editor". */
	static void seed(BackendServer s) {
		String[][] lists = {
				{"101", "Stories to start with", "Easy first reads.", "1", "Fiction,Calm", "10001,10003,10005"},
				{"102", "Other worlds", "Maps, magic and moving cities.", "1", "Fantasy,Exciting", "10002,10006"},
				{"103", "Locked rooms", "Puzzles to solve with the detective.", "1", "Mystery,Exciting", "10004"},
				{"104", "Short and sweet", "Finish one tonight.", "2", "Romance,Calm", "10003,10005"},
		};
		for (String[] l : lists) {
			Map<String, Object> list = newList(Integer.parseInt(l[0]), l[1], l[2], "editor", l[3]);
			list.put("tags", new ArrayList<String>(Arrays.asList(l[4].split(","))));
			addBooks(list, l[5]);
			s.store.add("booklists", list);
		}
	}

	static Map<String, Object> newList(int id, String name, String description, String owner, String classId) {
		return record("id", String.valueOf(id), "name", name, "description", description == null ? "" : description, "owner", owner,
				"owner_nick", owner, "class_id", classId, "tags", new ArrayList<String>(), "privacy", "public", "allow_add", "yes",
				"books", new ArrayList<String>(), "remarks", new LinkedHashMap<String, Object>(), "like", 0, "fav_num", 0,
				"create_time", "2024-01-01");
	}

	/** Adds the comma separated book ids not in the list yet; returns how many. */
	static int addBooks(Map<String, Object> list, String ids) {
		List<String> books = (List<String>) list.get("books");
		int added = 0;
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			if (!id.trim().isEmpty() && !books.contains(id.trim())) {
				books.add(id.trim());
				added++;
			}
		}
		return added;
	}

	static List<Map<String, Object>> visible(BackendServer s) {
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> l : s.store.snapshot("booklists")) {
			if ("public".equals(l.get("privacy"))) {
				lists.add(l);
			}
		}
		return lists;
	}

	static List<Map<String, Object>> byField(BackendServer s, String field, Object value) {
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> l : visible(s)) {
			if (String.valueOf(l.get(field)).equals(String.valueOf(value))) {
				lists.add(l);
			}
		}
		return lists;
	}

	static List<Map<String, Object>> owned(BackendServer s, String user) {
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> l : s.store.snapshot("booklists")) {
			if (l.get("owner").equals(user)) {
				lists.add(l);
			}
		}
		return lists;
	}

	/** {total, book_lists} of lists from the 1-based start, size of them. */
	static Map<String, Object> page(BackendServer s, BackendServer.Request r, List<Map<String, Object>> lists) {
		int start = Math.max(1, r.intParam("start", 1)), size = r.intParam("size", 10);
		int from = Math.min(lists.size(), start - 1);
		return record("booklist_info", info(s, lists.subList(from, Math.min(lists.size(), from + size)), lists.size()));
	}

	static Map<String, Object> info(BackendServer s, List<Map<String, Object>> lists, int total) {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> l : lists) {
			List<String> books = (List<String>) l.get("books");
			Map<String, Object> first = books.isEmpty() ? null : s.store.find("books", "id", books.get(0));
			items.add(record("id", l.get("id"), "name", l.get("name"), "description", l.get("description"), "user_nick", l.get("owner_nick"),
					"create_time", l.get("create_time"), "count", books.size(), "like", l.get("like"), "fav_num", l.get("fav_num"),
					"cover", first == null ? "" : s.baseUrl() + first.get("cover"), "user_level", 3, "type", l.get("class_id"), "privacy", l.get("privacy"),
					"tags", l.get("tags"), "comment_num", comments(s, l.get("id"), "").size()));
		}
		return record("total", total, "book_lists", items);
	}

	static List<Object> books(BackendServer s, Map<String, Object> list) {
		List<Object> books = new ArrayList<Object>();
		Map<String, Object> remarks = (Map<String, Object>) list.get("remarks");
		for (String id : (List<String>) list.get("books")) {
			Map<String, Object> b = s.store.find("books", "id", id);
			if (b != null) {
				books.add(book(s, b, id, remarks.containsKey(id) ? remarks.get(id) : b.get("description"), list.get("owner_nick")));
			}
		}
		return books;
	}

	static List<Object> additions(BackendServer s, Map<String, Object> list) {
		List<Object> books = new ArrayList<Object>();
		for (Map<String, Object> a : s.store.snapshot("booklist_additions")) {
			Map<String, Object> b = s.store.find("books", "id", a.get("book_id"));
			if (b != null && a.get("list_id").equals(list.get("id"))) {
				books.add(book(s, b, String.valueOf(b.get("id")), b.get("description"), a.get("referee")));
			}
		}
		return books;
	}

	static Map<String, Object> book(BackendServer s, Map<String, Object> b, String id, Object description, Object referee) {
		return record("id", id, "book_id", String.valueOf(b.get("id")), "name", b.get("name"), "author", b.get("author"),
				"description", description, "referee", referee, "cover", s.baseUrl() + b.get("cover"));
	}

	static List<Object> comments(BackendServer s, Object listId, String parentId) {
		List<Object> comments = new ArrayList<Object>();
		for (Map<String, Object> c : s.store.snapshot("booklist_comments")) {
			if (c.get("list_id").equals(String.valueOf(listId)) && c.get("parent_id").equals(parentId)) {
				comments.add(0, comment(s, c));
			}
		}
		return comments;
	}

	static Map<String, Object> comment(BackendServer s, Map<String, Object> c) {
		List<Object> books = new ArrayList<Object>();
		for (Map<String, Object> b : (List<Map<String, Object>>) c.get("books")) {
			books.add(record("book_id", b.get("book_id"), "book_name", b.get("book_name")));
		}
		return record("id", c.get("id"), "user_name", c.get("user_name"), "nick_name", c.get("nick_name"), "avatar", "",
				"content", c.get("content"), "create_time", c.get("create_time"), "like_count", ((List<?>) c.get("likes")).size(),
				"reply_count", comments(s, c.get("list_id"), String.valueOf(c.get("id"))).size(), "books", books);
	}

	static Map<String, Object> mark(BackendServer s, String kind, String user, Object id) {
		return findMark(s, kind, user, id) != null ? null : s.store.add(kind, record("user", String.valueOf(user), "id", String.valueOf(id)));
	}

	static Map<String, Object> findMark(BackendServer s, String kind, String user, Object id) {
		for (Map<String, Object> m : s.store.snapshot(kind)) {
			if (m.get("user").equals(String.valueOf(user)) && m.get("id").equals(String.valueOf(id))) {
				return m;
			}
		}
		return null;
	}

	static List<Object> slice(List<Object> items, int page, int size) {
		int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
		return new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + size)));
	}

	static Map<String, Object> record(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
