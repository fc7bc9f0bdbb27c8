/*
 * Stand-in backend handlers of the cloud shelf and notes (part of BackendServer, icloud
 * storage2): per user ("usr"), the books of the cloud shelf ("cloud_books") and what each book
 * has in the cloud ("cloud_data": reading position, marks, notes, by item key). Uploading the data
 * of a catalogue book puts it on the user's cloud shelf. Replies are {code, res}.
 */
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudRoutes implements BackendServer.Routes {
	private static final String P = "/cloud/storage2/";

	public void register(final BackendServer s) {
		s.get(P + "getCloudBookListV2", r -> {
			long since = Long.parseLong(r.param("since") == null ? "0" : r.param("since"));
			List<Map<String, Object>> books = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : s.store.snapshot("cloud_books")) {
				if (user(r).equals(b.get("user")) && ((Number) b.get("updateTime")).longValue() > since) {
					books.add(b);
				}
			}
			return res(record("books", books, "totalPages", 1, "totalCount", books.size()));
		});

		s.get(P + "getCloudBookInfoV2", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("bookId"));
			if (book == null) {
				return fail(2, "unknown book");
			}
			Map<String, Object> info = record("downloadUrl", s.baseUrl() + P + "bookFile?bookId=" + book.get("id"),
					"getDrmAuth", false, "bookVersion", 1,
					"bookCatalog", record("type", 1, "data", record("genreName", book.get("category"), "genreId", 0, "orderId", 0)));
			return res(record("bookInfo", new Gson().toJson(info)));
		});

		// The whole text of a catalogue book, chapter after chapter.
		s.get(P + "bookFile", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("bookId"));
			if (book == null) {
				return BackendServer.Reply.text(404, "no book");
			}
			StringBuilder text = new StringBuilder();
			for (int i = 1; i <= (Integer) book.get("chapter_count"); i++) {
				text.append(ReaderRoutes.chapterText(book, i)).append("\n");
			}
			return BackendServer.Reply.text(200, text.toString());
		});

		s.get(P + "delBooks", r -> {
			for (String id : String.valueOf(r.param("bookIds")).split(",")) {
				Map<String, Object> b = cloudBook(s, user(r), id);
				if (b != null) {
					b.put("deleted", true);
					b.put("updateTime", System.currentTimeMillis());
				}
			}
			return res(record());
		});

		s.get(P + "getUserNotebooks", r -> {
			List<Map<String, Object>> notebooks = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> d : s.store.snapshot("cloud_data")) {
				int notes = ((List<?>) d.get("notes")).size();
				int marks = ((List<?>) d.get("marks")).size();
				if (user(r).equals(d.get("user")) && notes + marks > 0) {
					notebooks.add(record("bookKey", d.get("bookKey"), "bookId", d.get("bookId"), "bookName", d.get("bookName"),
							"author", d.get("author"), "bookType", d.get("bookType"), "noteCount", notes, "markCount", marks,
							"time", d.get("time")));
				}
			}
			return res(record("notebooks", notebooks));
		});

		s.get(P + "downloadData", r -> {
			Map<String, Object> d = data(s, user(r), r.param("bookKey"), false);
			return res(d == null ? record() : record("book", d));
		});

		// Merges the items by key (dels: keys of items of "type" to drop) and answers with the book's data.
		s.post(P + "uploadData", r -> {
			Map<String, Object> up = json(r);
			Map<String, Object> d = data(s, user(r), String.valueOf(up.get("bookKey")), true);
			for (String field : new String[]{"bookId", "bookName", "author", "bookType", "position", "time", "deviceName"}) {
				if (up.get(field) != null) {
					d.put(field, up.get(field));
				}
			}
			merge((List<Map<String, Object>>) d.get("marks"), (List<Map<String, Object>>) up.get("marks"));
			merge((List<Map<String, Object>>) d.get("notes"), (List<Map<String, Object>>) up.get("notes"));
			if (up.get("dels") != null) {
				drop(d, up.get("type"), (List<Object>) up.get("dels"));
			}
			Map<String, Object> book = ReaderRoutes.book(String.valueOf(d.get("bookId")));
			if (book != null) {
				Map<String, Object> b = cloudBook(s, user(r), String.valueOf(book.get("id")));
				if (b == null) {
					b = s.store.add("cloud_books", record("user", user(r), "bookId", book.get("id"), "uuid", d.get("bookKey"),
							"lcid", "", "bookName", book.get("name"), "author", book.get("author"), "bookType", 1,
							"chapterIndex", 0, "buyTime", System.currentTimeMillis(), "fileName", book.get("name") + ".txt"));
				}
				b.put("deleted", false);
				b.put("readTime", System.currentTimeMillis());
				b.put("updateTime", System.currentTimeMillis());
			}
			return res(record("book", d));
		});

		s.post(P + "delMarkOrNote", r -> {
			Map<String, Object> del = json(r);
			Map<String, Object> d = data(s, user(r), String.valueOf(del.get("bookKey")), false);
			if (d != null) {
				drop(d, del.get("type"), (List<Object>) del.get("keys"));
			}
			return res(record());
		});
	}

	static String user(BackendServer.Request r) {
		return r.param("usr") == null ? "" : r.param("usr");
	}

	static Map<String, Object> cloudBook(BackendServer s, String user, String id) {
		for (Map<String, Object> b : s.store.snapshot("cloud_books")) {
			if (user.equals(b.get("user")) && id.trim().equals(String.valueOf(b.get("bookId")))) {
				return b;
			}
		}
		return null;
	}

	static synchronized Map<String, Object> data(BackendServer s, String user, String bookKey, boolean create) {
		for (Map<String, Object> d : s.store.list("cloud_data")) {
			if (user.equals(d.get("user")) && String.valueOf(bookKey).equals(d.get("bookKey"))) {
				return d;
			}
		}
		return create ? s.store.add("cloud_data", record("user", user, "bookKey", bookKey, "bookId", bookKey,
				"marks", new ArrayList<Object>(), "notes", new ArrayList<Object>())) : null;
	}

	static void merge(List<Map<String, Object>> items, List<Map<String, Object>> sent) {
		for (int i = 0; sent != null && i < sent.size(); i++) {
			Map<String, Object> item = sent.get(i);
			items.removeIf(old -> String.valueOf(old.get("key")).equals(String.valueOf(item.get("key"))));
			items.add(item);
		}
	}

	/** Drops the marks (type 1) or notes (type 2) with these keys. */
	static void drop(Map<String, Object> d, Object type, List<Object> keys) {
		List<Map<String, Object>> items = (List<Map<String, Object>>) d.get(((Number) type).intValue() == 1 ? "marks" : "notes");
		items.removeIf(item -> keys.contains(item.get("key")));
	}

	static Map<String, Object> json(BackendServer.Request r) {
		return new Gson().fromJson(r.text(), LinkedHashMap.class);
	}

	static Map<String, Object> res(Object res) {
		return record("code", 0, "res", res);
	}

	static Map<String, Object> fail(int code, String msg) {
		return record("code", code, "msg", msg);
	}

	static Map<String, Object> record(Object... kv) {
		return ReaderRoutes.record(kv);
	}
}
