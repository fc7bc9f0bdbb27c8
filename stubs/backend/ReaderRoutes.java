/*
 * Stand-in backend handlers of the reader (part of BackendServer): the DRM service (server time,
 * book keys, chapter licences), chapter downloads of online books, book prices, the end-of-book
 * recommendation, magazine issues (the list and each issue's file) and reports of faults in a
 * book's text. Chapters of a paid book are free up to FREE_CHAPTERS; a later one is handed out
 * only when a "chapter_orders" record (book_id, chapter_id) of the order handlers holds it, and
 * its licence says need_purchase until then.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReaderRoutes implements BackendServer.Routes {
	static final int FREE_CHAPTERS = 3;

	public void register(final BackendServer s) {
		s.get("/download/drm/timestamp", r -> BackendServer.ok(record("timestamp", System.currentTimeMillis() / 1000)));

		s.get("/download/drm/auth/pinklove", r -> {
			Map<String, Object> book = book(r.param("book_id"));
			if (book == null) {
				return BackendServer.fail(20707, "unknown book");
			}
			String key = book.get("id") + ":" + user(r);
			return BackendServer.ok(record("token", java.util.Base64.getEncoder().encodeToString(key.getBytes("UTF-8"))));
		});

		s.get("/download/drm/ebkdrm/pinklove", r -> {
			Map<String, Object> book = book(r.param("book_id"));
			int chapter = r.intParam("chapter_id", 0);
			if (book == null) {
				return BackendServer.fail(20707, "unknown book");
			}
			boolean paid = isPaid(s, book, chapter);
			Map<String, Object> auth = record("status", 1, "error_code", 0, "user_name", user(r),
					"book_id", book.get("id"), "chapter_id", chapter, "free_chapter_count", freeChapters(book),
					"need_purchase", !paid, "expire_time", String.valueOf(System.currentTimeMillis() + 86400000L));
			auth.put("token", paid ? book.get("id") + "-" + chapter : "");
			return BackendServer.ok(auth);
		});

		// A chapter's file address, by 1-based chapter number; only free or bought chapters.
		s.get("/download/chapter/new", r -> {
			Map<String, Object> book = book(r.param("book_id"));
			int chapter = r.intParam("chapter_id", 0);
			if (book == null || chapter < 1 || chapter > (Integer) book.get("chapter_count")) {
				return BackendServer.fail(1, "no such chapter");
			}
			if (!isPaid(s, book, chapter)) {
				return BackendServer.fail(2, "chapter not bought");
			}
			String url = s.baseUrl() + "/download/chapter/file?book_id=" + book.get("id") + "&chapter_id=" + chapter;
			return BackendServer.ok(record("book_type", 0, "chapter_id", chapter, "fee_unit", feeUnit(book), "download_type", 2, "file_id", book.get("id"),
					"file_name", book.get("id") + "_" + chapter, "file_size", chapterText(book, chapter).length(),
					"download_url", url));
		});

		s.get("/download/chapter/file", r -> {
			Map<String, Object> book = book(r.param("book_id"));
			int chapter = r.intParam("chapter_id", 0);
			if (book == null || !isPaid(s, book, chapter)) {
				return BackendServer.Reply.text(404, "no chapter");
			}
			return BackendServer.Reply.text(200, chapterText(book, chapter));
		});

		s.get("/store/book/price", r -> {
			Map<String, Object> book = book(r.param("book_id"));
			return book == null ? BackendServer.fail(1, "unknown book") : BackendServer.ok(record("fee_unit", feeUnit(book)));
		});

		// Another book of the same category, for the end of the book.
		s.get("/store/act_and_book/recommend_one", r -> {
			Map<String, Object> book = book(r.param("book_id"));
			if (r.param("book_id") == null) {
				// Asked without a book: the digest of the shelf's pull-down header.
				return ShelfRoutes.digest();
			}
			for (Map<String, Object> other : Catalogue.books()) {
				if (book != null && !other.get("id").equals(book.get("id")) && other.get("category").equals(book.get("category"))) {
					return BackendServer.ok(record("type", 1, "digest", other.get("description"), "book", other));
				}
			}
			return BackendServer.ok(record("type", 0, "digest", "", "book", null));
		});

		// A fault found in a book's text (api.php?Act=findError: book, bookid, type, message...).
		s.act("findError", r -> SettingsRoutes.keepMessage(s.store, "typo_reports", r));

		s.get("/cps/v1/getMagazineIssues", r -> {
			String magazine = r.param("magazine_id");
			List<Object> issues = new ArrayList<Object>();
			for (Map<String, Object> issue : s.store.list("magazine_issues")) {
				if (String.valueOf(issue.get("magazine_id")).equals(magazine)
						&& Integer.parseInt(String.valueOf(issue.get("number"))) > r.intParam("start", 0)) {
					issues.add(issue);
				}
			}
			return BackendServer.ok(record("issues", issues, "has_more", false));
		});

		// A magazine issue's file, by issue id (r/download?type=3&bid=): an EPUB of the issue that
		// names its magazine.
		s.get("/r/download", r -> {
			Map<String, Object> issue = s.store.find("magazine_issues", "id", r.param("bid"));
			if (issue == null) {
				return BackendServer.Reply.text(404, "no issue");
			}
			return StoreRoutes.epub(record("name", issue.get("name"), "author", "", "description", "Issue " + issue.get("number") + ".",
					"magazine_id", issue.get("magazine_id"), "magazine_name", issue.get("magazine_name")));
		});
	}

	static Map<String, Object> book(String id) {
		for (Map<String, Object> b : Catalogue.books()) {
			if (String.valueOf(b.get("id")).equals(id)) {
				return b;
			}
		}
		return null;
	}

	static String user(BackendServer.Request r) {
		String u = r.param("usr");
		return u == null ? "" : u;
	}

	static int freeChapters(Map<String, Object> book) {
		return ((Integer) book.get("price")) == 0 ? (Integer) book.get("chapter_count") : FREE_CHAPTERS;
	}

	/** 10: the whole book is sold at once (free books too); 20: chapter by chapter. */
	static int feeUnit(Map<String, Object> book) {
		return ((Integer) book.get("price")) == 0 ? 10 : 20;
	}

	static boolean isPaid(BackendServer s, Map<String, Object> book, int chapter) {
		if (chapter <= freeChapters(book)) {
			return true;
		}
		for (Map<String, Object> o : s.store.list("chapter_orders")) {
			if (String.valueOf(o.get("book_id")).equals(String.valueOf(book.get("id")))
					&& String.valueOf(o.get("chapter_id")).equals(String.valueOf(chapter))) {
				return true;
			}
		}
		return false;
	}

	/** A chapter's name: its heading and its row in the contents. */
	static String chapterName(int chapter) {
		return "Chapter " + chapter;
	}

	/** A chapter's text without its heading: six paragraphs, one a line. */
	static String chapterBody(Map<String, Object> book, int chapter) {
		StringBuilder sb = new StringBuilder();
		for (int p = 1; p <= 6; p++) {
			sb.append(book.get("name")).append(", chapter ").append(chapter).append(", part ").append(p).append(". ")
					.append(book.get("description")).append('\n');
		}
		return sb.toString();
	}

	/** A chapter file as the reader appends it: "#chapter <index> <name>", then the text. */
	static String chapterText(Map<String, Object> book, int chapter) {
		return "#chapter " + (chapter - 1) + " " + chapterName(chapter) + "\n" + chapterBody(book, chapter);
	}

	/** The book's free chapters as plain text: each chapter's name on a line of its own, then its text. */
	static String freeText(Map<String, Object> book) {
		StringBuilder sb = new StringBuilder();
		for (int c = 1; c <= freeChapters(book); c++) {
			sb.append(chapterName(c)).append('\n').append(chapterBody(book, c)).append('\n');
		}
		return sb.toString();
	}

	static Map<String, Object> record(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}
}
