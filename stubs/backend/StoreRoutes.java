/*
 * Stand-in backend handlers of the native bookstore (part of BackendServer): the store home and
 * its channels, sections, rankings, categories, topics and activities, book detail with related
 * books, chapters and volumes, comments (kept in the Store: what the app posts, likes and deletes
 * shows in later lists), chat stories, and the book covers. Pages are built from the shipped
 * Catalogue's books and the small store layout below.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StoreRoutes implements BackendServer.Routes {
	/** Tabs of the store home (nav_type 1) and of the comics tab (nav_type 2): key, name, id, type. */
	static final String[][] NAV_BOOKS = {
			{"featured", "Featured", "101", "channel"},
			{"free", "Free", "102", "channel"},
			{"1", "Categories", "1", "category"},
			{"chat", "Chat stories", "301", "chatstory"},
			{"topic", "Topics", "topic", "inner"},
	};
	static final String[][] NAV_COMICS = {
			{"comics", "Comics", "201", "channel"},
			{"2", "Categories", "2", "category"},
	};
	/** First-level categories of category page 1 and 2: name and the books' categories in it. */
	static final String[][] CATEGORIES_BOOKS = {{"Stories", "Fiction", "Fantasy", "Romance", "Mystery"}, {"Knowledge", "Science"}};
	static final String[][] CATEGORIES_COMICS = {{"Comics", "Comics"}};
	/** Chat stories: id, name, author, description, chapters, readers. */
	static final Object[][] CHAT_STORIES = {
			{"5001", "Texts From Mars", "Ida Cole", "A rover starts to answer back.", 14, 3200},
			{"5002", "Wrong Number", "Ben Ortiz", "Two strangers keep the chat going.", 9, 5400},
			{"5003", "Night Shift Group", "Mina Roy", "Four guards and one strange message.", 21, 800},
	};
	/** Topics: id, title, description, label, book ids. */
	static final Object[][] SUBJECTS = {
			{"7001", "Books for a rainy day", "Quiet reads to stay in with.", "mood", new int[]{10001, 10003}},
			{"7002", "Worlds to explore", "Maps, rockets and moving cities.", "adventure", new int[]{10002, 10006}},
	};

	public void register(final BackendServer s) {
		s.get("/store/index", r -> {
			boolean comics = r.intParam("nav_type", 1) == 2;
			List<Object> nav = new ArrayList<Object>();
			for (String[] n : comics ? NAV_COMICS : NAV_BOOKS) {
				nav.add(record("key", n[0], "name", n[1], "id", n[2], "type", n[3], "is_top", 0));
			}
			Map<String, Object> body = record("nav", nav);
			// The first channel's sections come along, so the first tab shows without another call.
			body.put("data", channel(s, (comics ? NAV_COMICS : NAV_BOOKS)[0][2]));
			return BackendServer.ok(body);
		});

		s.get("/store/channel", r -> {
			List<Object> sections = channel(s, r.param("channel_id"));
			return sections == null ? BackendServer.fail(1, "no such channel") : BackendServer.ok(record("data", sections));
		});

		// A section's "more" list, by section id (= 1000 + position in its channel's book list).
		s.get("/store/section/books", r -> bookPage(s, books(s, null, null, "download"), r, "page"));
		s.get("/store/book/tag", r -> bookPage(s, books(s, r.param("tag_name"), null, "download"), r, "page"));

		s.get("/store/category", r -> {
			String[][] groups = "2".equals(r.param("id")) ? CATEGORIES_COMICS : "1".equals(r.param("id")) ? CATEGORIES_BOOKS : null;
			if (groups == null) {
				return BackendServer.fail(1, "no such category");
			}
			List<Object> items = new ArrayList<Object>();
			// With node_id: the categories beside that one (its group), as the filter tags of a
			// category's book list.
			if (r.param("node_id") != null) {
				for (String[] g : groups) {
					for (int i = 1; i < g.length; i++) {
						if (String.valueOf(categoryId(g[i])).equals(r.param("node_id"))) {
							for (int j = 1; j < g.length; j++) {
								items.add(record("name", g[j], "value", categoryId(g[j]), "image", ""));
							}
						}
					}
				}
				return BackendServer.ok(record("category", record("name", "Categories", "items", items)));
			}
			for (String[] g : groups) {
				List<Object> seconds = new ArrayList<Object>();
				for (int i = 1; i < g.length; i++) {
					List<Object> some = new ArrayList<Object>();
					for (Map<String, Object> b : books(s, g[i], null, "download")) {
						some.add(bookInfo(s, b));
					}
					List<Object> wrapped = new ArrayList<Object>();
					wrapped.add(some);
					seconds.add(record("name", g[i], "value", categoryId(g[i]), "image", "", "value_type", "category", "books", wrapped));
				}
				items.add(record("name", g[0], "value", categoryId(g[1]), "image", "", "items", seconds));
			}
			return BackendServer.ok(record("category", record("name", "Categories", "style", "", "value", r.param("id"), "type", "category", "items", items)));
		});

		s.get("/store/category/books", r -> {
			String category = null;
			for (Map<String, Object> b : s.store.snapshot("books")) {
				if (String.valueOf(categoryId((String) b.get("category"))).equals(r.param("category_id"))) {
					category = (String) b.get("category");
				}
			}
			return bookPage(s, books(s, category == null ? "-" : category, r.param("book_status"), r.param("order")), r, "page");
		});

		s.get("/store/subject/list", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Object[] t : SUBJECTS) {
				if (r.param("label") == null || r.param("label").equals(t[3])) {
					list.add(record("id", t[0], "title", t[1], "content", t[2], "labels", t[3], "banner_url", s.baseUrl() + "/cover/" + ((int[]) t[4])[0] + ".png"));
				}
			}
			return BackendServer.ok(BackendServer.page(list, r.intParam("current_page", 1), r.intParam("page_size", 20)));
		});

		s.get("/store/subject/info", r -> {
			for (Object[] t : SUBJECTS) {
				if (t[0].equals(r.param("subject_id"))) {
					List<Map<String, Object>> books = new ArrayList<Map<String, Object>>();
					for (int id : (int[]) t[4]) {
						books.add(s.store.find("books", "id", id));
					}
					List<Object> data = new ArrayList<Object>();
					data.add(section(s, Long.parseLong((String) t[0]), "SECTION_STYLE_SINGLE", (String) t[1], books));
					data.add(record("id", t[0], "type", "comment", "style", "", "name", "Comments", "data", record("editors", new ArrayList<Object>())));
					return BackendServer.ok(record("data", data));
				}
			}
			return BackendServer.fail(1, "no such topic");
		});

		s.get("/store/activity/list", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Object[] t : SUBJECTS) {
				list.add(record("title", t[1], "banner_url", s.baseUrl() + "/cover/" + ((int[]) t[4])[1] + ".png",
						"link", record("value", "native://subjectdetail?id=" + t[0] + "&name=" + ((String) t[1]).replace(" ", "%20"), "value_type", "native")));
			}
			return BackendServer.ok(BackendServer.page(list, r.intParam("current_page", 1), r.intParam("page_size", 20)));
		});

		s.get("/chatstory/list", r -> {
			List<Object[]> stories = new ArrayList<Object[]>();
			Collections.addAll(stories, CHAT_STORIES);
			if ("hot".equals(r.param("order_by"))) {
				Collections.sort(stories, new Comparator<Object[]>() {
					public int compare(Object[] a, Object[] b) {
						return (Integer) b[5] - (Integer) a[5];
					}
				});
			} else if ("new".equals(r.param("order_by"))) {
				Collections.reverse(stories);
			}
			List<Object> list = new ArrayList<Object>();
			int page = r.intParam("current_page", 1), size = r.intParam("page_size", 20);
			for (int i = (page - 1) * size; i >= 0 && i < stories.size() && i < page * size; i++) {
				Object[] c = stories.get(i);
				String cover = s.baseUrl() + "/cover/" + (10001 + i) + ".png";
				list.add(record("id", c[0], "name", c[1], "author", c[2], "des", c[3], "chapter_count", c[4], "read_uv", c[5],
						"normal_image", cover, "small_image", cover, "comment_count", comments(s, (String) c[0]).size(), "vote_count", 0, "is_vote", false));
			}
			// The list sits under body.body.
			return BackendServer.ok(record("body", list));
		});

		s.get("/store/book/detail", r -> {
			Map<String, Object> book = s.store.find("books", "id", r.param("book_id"));
			if (book == null) {
				return BackendServer.fail(20707, "no such book");
			}
			Map<String, Object> detail = bookDetail(s, book);
			List<Object> comments = new ArrayList<Object>();
			for (Map<String, Object> c : comments(s, String.valueOf(book.get("id")))) {
				comments.add(commentJson(s, c));
			}
			detail.put("comment", BackendServer.page(comments, 1, 5));
			return BackendServer.ok(detail);
		});

		// Adding a book to the shelf: where its free first chapter downloads from.
		s.post("/download/trial/pinklove", r -> {
			Map<String, Object> book = s.store.find("books", "id", r.param("book_id"));
			if (book == null) {
				return BackendServer.fail(20707, "no such book");
			}
			return BackendServer.ok(record("is_need_drm", false, "drm_version", 0, "file_size", 0, "start_chapter_id", 1, "end_chapter_id", 1,
					"url", s.baseUrl() + "/download/trial/file?book_id=" + book.get("id"), "batch_url", ""));
		});

		// The trial file of an online book: its header lines and the free first chapter.
		s.get("/download/trial/file", r -> {
			Map<String, Object> book = s.store.find("books", "id", r.param("book_id"));
			if (book == null) {
				return BackendServer.Reply.text(404, "no book");
			}
			if ("epub".equals(book.get("format"))) {
				return epub(book);
			}
			return BackendServer.Reply.text(200, "#name=" + book.get("name") + "\n#author=" + book.get("author") + "\n#bookid=" + book.get("id")
					+ "\n#chapters=" + book.get("chapter_count") + "\n" + ReaderRoutes.chapterText(book, 1));
		});

		s.get("/store/book/related", r -> {
			Map<String, Object> book = s.store.find("books", "id", r.param("book_id"));
			List<Object> related = new ArrayList<Object>();
			for (Map<String, Object> b : s.store.snapshot("books")) {
				if (book != null && b != book && related.size() < r.intParam("size", 12)) {
					related.add(bookDetail(s, b));
				}
			}
			return BackendServer.ok(related);
		});

		s.get("/store/book/chapters", r -> {
			Map<String, Object> book = s.store.find("books", "id", r.param("book_id"));
			if (book == null) {
				return BackendServer.fail(20707, "no such book");
			}
			List<Object> chapters = new ArrayList<Object>();
			for (int i = 1; i <= (Integer) book.get("chapter_count"); i++) {
				boolean free = i <= ReaderRoutes.freeChapters(book);
				chapters.add(record("id", i, "name", ReaderRoutes.chapterName(i), "word_count", 1800 + 37 * i, "price", free ? 0 : book.get("price")));
			}
			return BackendServer.ok(BackendServer.page(chapters, r.intParam("page", 1), r.intParam("size", 20)));
		});

		// Volumes of a boxed set: the other books of the same category.
		s.get("/store/book/boxedset_books", r -> {
			Map<String, Object> book = s.store.find("books", "id", r.param("book_id"));
			List<Object> volumes = new ArrayList<Object>();
			for (Map<String, Object> b : books(s, book == null ? "-" : (String) book.get("category"), null, "download")) {
				volumes.add(bookInfo(s, b));
			}
			Map<String, Object> page = BackendServer.page(volumes, r.intParam("page", 1), r.intParam("size", 20));
			page.put("is_more", r.intParam("page", 1) < (Integer) ((Map<?, ?>) page.get("page")).get("page_count"));
			return BackendServer.ok(page);
		});

		// Comments on a topic (a book id, a channel or a topic): newest first, or by likes.
		s.get("/store/comment/list", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(comments(s, r.param("topic_id")));
			if ("hot".equals(r.param("type")) || "hot".equals(r.param("order"))) {
				Collections.sort(list, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return (Integer) b.get("agree") - (Integer) a.get("agree");
					}
				});
			}
			List<Object> shown = new ArrayList<Object>();
			for (Map<String, Object> c : list) {
				shown.add(commentJson(s, c));
			}
			return BackendServer.ok(BackendServer.page(shown, r.intParam("page", 1), r.intParam("size", 10)));
		});

		s.get("/store/comment/info", r -> {
			Map<String, Object> page = BackendServer.page(replies(s, r.param("comment_id")), r.intParam("page", 1), r.intParam("size", 10));
			return BackendServer.ok(record("reply_list", page.get("data"), "page", page.get("page")));
		});

		s.get("/store/comment/detail", r -> {
			Map<String, Object> comment = s.store.find("comments", "id", r.param("comment_id"));
			if (comment == null || Boolean.TRUE.equals(comment.get("deleted"))) {
				return BackendServer.fail(1, "no such comment");
			}
			Map<String, Object> page = BackendServer.page(replies(s, r.param("comment_id")), r.intParam("page", 1), r.intParam("size", 10));
			Map<String, Object> body = record("comments", record("info", commentJson(s, comment), "reply_list", page.get("data"), "page", page.get("page")));
			Map<String, Object> book = s.store.find("books", "id", comment.get("topic_id"));
			if (book != null) {
				body.put("topic", record("id", book.get("id"), "name", book.get("name"), "author", book.get("author"), "desc", book.get("description"), "cover", cover(s, book)));
			}
			return BackendServer.ok(body);
		});

		// A new comment, or with root_comment_id a reply to one.
		s.post("/store/comment/add", r -> {
			if (r.param("content") == null || r.param("content").trim().length() == 0) {
				return BackendServer.fail(2, "empty comment");
			}
			Map<String, Object> c = record("id", String.valueOf(90000 + s.store.list("comments").size()), "topic_id", r.param("topic_id"),
					"content", r.param("content"), "vote", r.intParam("vote", 0), "agree", 0, "user", user(r),
					"parent_id", r.param("root_comment_id") == null ? "" : r.param("root_comment_id"),
					"replied", r.param("comment_id") == null ? "" : r.param("comment_id"),
					"create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "deleted", false);
			s.store.add("comments", c);
			return BackendServer.ok(record("id", c.get("id"), "create_time", c.get("create_time"), "user_name", c.get("user"), "user_nick", c.get("user"), "content", c.get("content")));
		});

		s.post("/store/comment/like", r -> {
			Map<String, Object> c = s.store.find("comments", "id", r.param("comment_id"));
			if (c == null) {
				return BackendServer.fail(1, "no such comment");
			}
			synchronized (c) {
				c.put("agree", (Integer) c.get("agree") + 1);
			}
			return BackendServer.ok(record("like_count", c.get("agree")));
		});

		// Only the comment's writer may delete it.
		s.post("/store/comment/delete", r -> {
			Map<String, Object> c = s.store.find("comments", "id", r.param("comment_id"));
			if (c == null || !c.get("user").equals(user(r))) {
				return BackendServer.fail(3, "not allowed");
			}
			c.put("deleted", true);
			return BackendServer.ok(record("successful", true));
		});

		for (Map<String, Object> b : s.store.snapshot("books")) {
			final int shade = ((Integer) b.get("id") * 47) % 200;
			s.get((String) b.get("cover"), r -> new BackendServer.Reply(200, "image/png", png(60, 80, 40 + shade, 90, 240 - shade)));
		}
	}

	/**
	 * The sections of a channel: a banner (the featured one's first leads to a web store page), a
	 * row of books, a ranking; null for an unknown one.
	 */
	static List<Object> channel(BackendServer s, String id) {
		List<Map<String, Object>> books;
		if ("101".equals(id)) {
			books = books(s, null, null, "download");
		} else if ("102".equals(id)) {
			books = books(s, null, "1", "download");
		} else if ("201".equals(id)) {
			books = books(s, "Comics", null, "download");
		} else {
			return null;
		}
		long base = Long.parseLong(id) * 10;
		List<Object> banners = new ArrayList<Object>();
		if ("101".equals(id)) {
			// a page of the web store: the reading history
			banners.add(record("value_type", "inner", "value", "http://abs.pageturnm.example/zyhw/u/p/history.php?key=1U12",
					"text", "Reading history", "image", cover(s, books.get(0))));
		}
		for (Map<String, Object> b : books.subList(0, Math.min(3, books.size()))) {
			banners.add(record("value_type", "book", "value", String.valueOf(b.get("id")), "text", b.get("name"), "image", cover(s, b)));
		}
		List<Object> sections = new ArrayList<Object>();
		sections.add(record("id", base + 1, "type", "ad", "style", "AD_STYLE_TOP_IMAGE", "name", "Banner", "data", record("items", banners)));
		sections.add(section(s, base + 2, "SECTION_STYLE_HORIZON", "New and noted", books));
		List<Map<String, Object>> ranked = new ArrayList<Map<String, Object>>(books);
		Collections.reverse(ranked);
		sections.add(section(s, base + 3, "SECTION_STYLE_SINGLE", "Most read", ranked));
		return sections;
	}

	static Map<String, Object> section(BackendServer s, long id, String style, String name, List<Map<String, Object>> books) {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> b : books) {
			items.add(record("value_type", "book", "value", b.get("id"), "text", b.get("name"), "image", cover(s, b), "ext", priceInfo(b)));
		}
		return record("id", id, "type", "section", "style", style, "name", name,
				"data", record("is_display_name", 1, "is_download", true, "items", items));
	}

	static Map<String, Object> priceInfo(Map<String, Object> b) {
		return record("author", b.get("author"), "full_name", b.get("name"), "description", b.get("description"), "base_price", b.get("price"),
				"price_per_unit", b.get("price"), "fee_unit", 20, "chapter_price_unit", b.get("price"), "book_type", "Comics".equals(b.get("category")) ? 2 : 0,
				"promo_type", 0, "is_free", (Integer) b.get("price") == 0, "corner", 0, "is_kr_forbid", false, "chapter_begin", 1);
	}

	/** Books of a category (null: all), of a status (1 free, 3 complete, other all), in an order. */
	static List<Map<String, Object>> books(BackendServer s, String category, String status, String order) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> b : s.store.snapshot("books")) {
			boolean match = category == null || category.equals(b.get("category"));
			if ("1".equals(status)) {
				match &= (Integer) b.get("price") == 0;
			} else if ("3".equals(status)) {
				match &= (Integer) b.get("is_complete") == 1;
			}
			if (match) {
				list.add(b);
			}
		}
		if ("update".equals(order)) {
			Collections.reverse(list);
		} else if ("score".equals(order)) {
			Collections.sort(list, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return (Integer) a.get("price") - (Integer) b.get("price");
				}
			});
		}
		return list;
	}

	static Map<String, Object> bookPage(BackendServer s, List<Map<String, Object>> books, BackendServer.Request r, String pageParam) {
		List<Object> infos = new ArrayList<Object>();
		for (Map<String, Object> b : books) {
			infos.add(bookInfo(s, b));
		}
		return BackendServer.ok(BackendServer.page(infos, r.intParam(pageParam, 1), r.intParam("size", 20)));
	}

	static Map<String, Object> bookInfo(BackendServer s, Map<String, Object> b) {
		return record("id", b.get("id"), "name", b.get("name"), "author", b.get("author"), "description", b.get("description"),
				"cover", cover(s, b), "corner", 0, "is_kr_forbid", false);
	}

	static Map<String, Object> bookDetail(BackendServer s, Map<String, Object> b) {
		List<Object> authors = new ArrayList<Object>();
		authors.add(record("name", b.get("author"), "id", "a" + b.get("id")));
		return record("id", String.valueOf(b.get("id")), "name", b.get("name"), "full_name", b.get("name"), "author", b.get("author"),
				"authors", authors, "description", b.get("description"), "cover", cover(s, b), "type", "epub".equals(b.get("format")) ? 1 : "Comics".equals(b.get("category")) ? 2 : 0,
				"chapter_count", b.get("chapter_count"), "word_count", 2000 * (Integer) b.get("chapter_count"), "score", 4.5,
				"is_free", (Integer) b.get("price") == 0, "is_complete", (Integer) b.get("is_complete") == 1, "fee_unit", 20,
				"price", b.get("price"), "price_per_unit", b.get("price"), "base_price", b.get("price"), "chapter_price_unit", b.get("price"),
				"promo_type", 0, "porn", 0, "is_kr_forbid", false, "publisher", "Pageturn Press", "isbn", "978-0-00-" + b.get("id"),
				"put_away_date", "2020-01-01", "last_chapter_time", "2020-06-01 10:00:00", "preview", preview(s, b));
	}

	/**
	 * A book whose format is "epub" comes as a one-chapter EPUB: its title, author and first chapter
	 * (its name as the page's title and heading, then its text's paragraphs); a magazine's issue also
	 * names its magazine (resource type 1, magazine id and name).
	 */
	static byte[] epub(Map<String, Object> b) throws java.io.IOException {
		StringBuilder chapter = new StringBuilder("<html><head><title>").append(ReaderRoutes.chapterName(1)).append("</title></head><body><h1>")
				.append(ReaderRoutes.chapterName(1)).append("</h1>");
		for (String paragraph : ReaderRoutes.chapterBody(b, 1).split("\n")) {
			chapter.append("<p>").append(paragraph).append("</p>");
		}
		String magazine = b.get("magazine_id") == null ? "" : "<meta name=\"restype\" content=\"1\"/><meta name=\"magazineid\" content=\""
				+ b.get("magazine_id") + "\"/><meta name=\"magazinename\" content=\"" + b.get("magazine_name") + "\"/>";
		String[][] entries = {{"mimetype", "application/epub+zip"},
				{"META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/book.opf\"/></rootfiles></container>"},
				{"OEBPS/book.opf", "<package><metadata><dc:title>" + b.get("name") + "</dc:title><dc:creator>" + b.get("author")
						+ "</dc:creator>" + magazine + "</metadata><manifest><item id=\"c1\" href=\"c1.xhtml\"/></manifest><spine><itemref idref=\"c1\"/></spine></package>"},
				{"OEBPS/c1.xhtml", chapter + "</body></html>"}};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
		for (String[] e : entries) {
			zip.putNextEntry(new java.util.zip.ZipEntry(e[0]));
			zip.write(BackendServer.bytes(e[1]));
		}
		zip.close();
		return out.toByteArray();
	}

	/** Preview pages of a comic (its cover stands for each page); none for other books. */
	static List<Object> preview(BackendServer s, Map<String, Object> b) {
		List<Object> pages = new ArrayList<Object>();
		for (int i = 0; "Comics".equals(b.get("category")) && i < 2; i++) {
			pages.add(record("small", cover(s, b), "normal", cover(s, b)));
		}
		return pages;
	}

	static String cover(BackendServer s, Map<String, Object> b) {
		return s.baseUrl() + b.get("cover");
	}

	static int categoryId(String category) {
		return 300 + Math.abs(category.hashCode() % 600);
	}

	/** Root comments of a topic that are not deleted, in posting order. */
	static List<Map<String, Object>> comments(BackendServer s, String topic) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : s.store.snapshot("comments")) {
			if (String.valueOf(c.get("topic_id")).equals(topic) && "".equals(c.get("parent_id")) && !Boolean.TRUE.equals(c.get("deleted"))) {
				list.add(0, c);
			}
		}
		return list;
	}

	static List<Object> replies(BackendServer s, String commentId) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> c : s.store.snapshot("comments")) {
			if (String.valueOf(commentId).equals(c.get("parent_id")) && !Boolean.TRUE.equals(c.get("deleted"))) {
				Map<String, Object> reply = commentJson(s, c);
				Map<String, Object> to = s.store.find("comments", "id", c.get("replied"));
				if (to != null && !to.get("id").equals(commentId)) {
					reply.put("replied_user", record("name", to.get("user"), "nick", to.get("user")));
				}
				list.add(reply);
			}
		}
		return list;
	}

	static Map<String, Object> commentJson(BackendServer s, Map<String, Object> c) {
		List<Object> replies = replies(s, (String) c.get("id"));
		return record("id", c.get("id"), "parent_id", "".equals(c.get("parent_id")) ? 0 : c.get("parent_id"), "content", c.get("content"), "create_time", c.get("create_time"),
				"agree", c.get("agree"), "vote", c.get("vote"), "status", "0", "reply_all", replies.size(), "reply", replies.size(),
				"reply_list", replies.size() > 2 ? replies.subList(0, 2) : replies,
				"user", record("name", c.get("user"), "nick", c.get("user"), "avatar", "", "is_vip", false));
	}

	/** The reader: the usr parameter, else the usr of X-ZY-Client, else "guest". */
	static String user(BackendServer.Request r) {
		String u = r.param("usr");
		if ((u == null || u.length() == 0) && r.header("X-ZY-Client") != null) {
			u = BackendServer.parse(r.header("X-ZY-Client")).get("usr");
		}
		return u == null || u.length() == 0 ? "guest" : u;
	}

	static Map<String, Object> record(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** A plain one-colour PNG (a cover placeholder). */
	static byte[] png(int w, int h, int red, int green, int blue) throws java.io.IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (int y = 0; y < h; y++) {
			z.write(0);
			for (int x = 0; x < w; x++) {
				z.write(red);
				z.write(green);
				z.write(blue);
			}
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
		byte[] t = type.getBytes("US-ASCII");
		out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long v = crc.getValue();
		out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
	}
}
