/*
 * Stand-in backend's comic routes (part of BackendServer), on the cps service: a comic's
 * catalogue, a chapter's page list, the page images and the chapter file to download, for the
 * comics of the shipped Catalogue, and the price of chapters picked for download. A chapter has
 * PAGES pages; the first FREE chapters of a paid comic are free, a later one's pages and file are
 * handed out only once bought (a "chapter_orders" record, see ReaderRoutes.isPaid), on its web
 * order page or in the download grid. Page images are plain one-colour PNGs, a shade per chapter
 * and page. A chapter file is a ZIP holding "header.json" (the page list) and the page images in
 * order.
 */
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CartoonRoutes implements BackendServer.Routes {
	static final int PAGES = 4;
	static final int FREE = 3;
	static final int WIDTH = 72;
	static final int HEIGHT = 100;
	private final Gson gson = new Gson();

	public void register(final BackendServer s) {
		s.get("/cps/v1/getChapterList", r -> {
			Map<String, Object> book = comic(s, r);
			if (book == null) {
				return BackendServer.Reply.text(404, "no such comic");
			}
			int count = (Integer) book.get("chapter_count");
			Map<String, Object> attr = new LinkedHashMap<String, Object>();
			attr.put("bookId", String.valueOf(book.get("id")));
			attr.put("bookName", book.get("name"));
			attr.put("displayName", book.get("name"));
			attr.put("totalcp", (Integer) book.get("is_complete") == 1 ? count : count + 1);
			attr.put("author", book.get("author"));
			attr.put("cs", s.baseUrl() + book.get("cover"));
			attr.put("version", 1);
			List<Object> free = new ArrayList<Object>();
			List<Object> chapters = new ArrayList<Object>();
			for (int c = 1; c <= count; c++) {
				if ((Integer) book.get("is_free") == 1 || c <= FREE) {
					free.add(c);
				}
				Map<String, Object> chapter = new LinkedHashMap<String, Object>();
				chapter.put("id", c);
				chapter.put("chapterName", "Chapter " + c);
				chapter.put("size", chapterFile(s, book, c).length);
				chapters.add(chapter);
			}
			Map<String, Object> body = new LinkedHashMap<String, Object>();
			body.put("attr", attr);
			body.put("freecp", free);
			body.put("chapters", chapters);
			return body;
		});
		s.get("/cps/v1/getChapterInfo", r -> {
			Map<String, Object> book = comic(s, r);
			int chapter = r.intParam("chapId", 0);
			if (book == null || chapter < 1 || chapter > (Integer) book.get("chapter_count")) {
				return BackendServer.Reply.text(404, "no such chapter");
			}
			return header(s, book, chapter);
		});
		s.get("/cps/v1/getPage", r -> {
			Map<String, Object> book = comic(s, r);
			int chapter = r.intParam("chapId", 0);
			int index = r.intParam("index", 0);
			if (book == null || chapter < 1 || chapter > (Integer) book.get("chapter_count") || index < 1 || index > PAGES
					|| !ReaderRoutes.isPaid(s, book, chapter)) {
				return BackendServer.Reply.text(404, "no such page");
			}
			return new BackendServer.Reply(200, "image/png", page(chapter, index));
		});
		s.get("/cps/v1/downloadChapter", r -> {
			Map<String, Object> book = comic(s, r);
			int chapter = r.intParam("chapId", 0);
			if (book == null || chapter < 1 || chapter > (Integer) book.get("chapter_count") || !ReaderRoutes.isPaid(s, book, chapter)) {
				return BackendServer.Reply.text(404, "no such chapter");
			}
			return new BackendServer.Reply(200, "application/zip", chapterFile(s, book, chapter));
		});
		// Chapters picked in the download grid: bought with the user's coins when they suffice,
		// answered with each chapter's file address.
		s.get("/download/fee_tpl/chapter/discrete", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("book_id"));
			List<Integer> ids = new ArrayList<Integer>();
			for (String id : String.valueOf(r.param("chapter_ids")).split(",")) {
				int c = id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0;
				if (book == null || c < 1 || c > (Integer) book.get("chapter_count")) {
					return BackendServer.fail(100012, "no such chapter");
				}
				ids.add(c);
			}
			Map<String, Object> reply = FeeRoutes.quote(s, r, book, ids, 1, true);
			Map<String, Object> body = (Map<String, Object>) reply.get("body");
			Map<String, Object> info = body == null ? null : (Map<String, Object>) body.get("download_info");
			if (info != null) {
				List<Object> files = new ArrayList<Object>();
				for (int c : ids) {
					files.add(ReaderRoutes.record("id", c, "url", s.baseUrl() + "/cps/v1/downloadChapter?bookId=" + book.get("id") + "&chapId=" + c));
				}
				info.put("chapters", files);
			}
			return reply;
		});
		// The web order page of a paid chapter: its price, the reader's coins and the link that buys
		// it with them; the page of a bought chapter hands the app its order (FeeType -1: paid).
		s.get("/zyhw/u/p/order.php", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("bid"));
			Map<String, Object> user = AccountRoutes.user(s, r);
			int chapter = r.intParam("cid", 0);
			if (book == null || user == null || chapter < 1 || chapter > (Integer) book.get("chapter_count")) {
				return BackendServer.Reply.text(404, "no such order");
			}
			String title = book.get("name") + ": Chapter " + chapter;
			if (!"buy".equals(r.param("Act"))) {
				String buy = s.baseUrl() + "/zyhw/u/p/order.php?Act=buy&bid=" + book.get("id") + "&cid=" + chapter + "&usr=" + user.get("name");
				return page(title, "<p>Price: " + book.get("price") + " coins</p><p>Your coins: " + user.get("coins") + "</p>"
						+ "<p><a href=\"" + buy + "\">Buy with coins</a></p>");
			}
			Map<String, Object> body = (Map<String, Object>) FeeRoutes.quote(s, r, book, chapter, chapter, 1, true).get("body");
			if (!Boolean.TRUE.equals(body.get("is_download"))) {
				return page(title, "<p>Not enough coins: recharge first.</p>");
			}
			Map<String, Object> info = ReaderRoutes.record("DownloadUrl", s.baseUrl() + "/cps/v1/downloadChapter?bookId=" + book.get("id") + "&chapId=" + chapter,
					"Ebk3DownloadUrl", "", "FileName", book.get("id") + "_" + chapter + ".zip", "FileId", book.get("id"), "FeeUnit", 20);
			String order = gson.toJson(ReaderRoutes.record("Action", "order", "Data", ReaderRoutes.record("DownloadInfo", info,
					"Charging", ReaderRoutes.record("FeeType", "-1"))));
			return page(title, "<p>Bought.</p><script>ReaderJs.do_command('" + order + "');</script>");
		});
		s.get("/cps/v1/getCoverPic", r -> {
			Map<String, Object> book = comic(s, r);
			return book == null ? BackendServer.Reply.text(404, "no such comic")
					: new BackendServer.Reply(200, "image/png", StoreRoutes.png(60, 80, 200, 120, 40));
		});
	}

	private static BackendServer.Reply page(String title, String body) {
		return new BackendServer.Reply(200, "text/html; charset=utf-8", BackendServer.bytes("<html><head><meta charset=\"utf-8\"/><title>"
				+ title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>"));
	}

	/** The comic the request names (bookId), or null when the catalogue has no such comic. */
	private static Map<String, Object> comic(BackendServer s, BackendServer.Request r) {
		Map<String, Object> book = s.store.find("books", "id", r.param("bookId"));
		return book != null && "Comics".equals(book.get("category")) ? book : null;
	}

	private static Map<String, Object> header(BackendServer s, Map<String, Object> book, int chapter) throws java.io.IOException {
		List<Object> pages = new ArrayList<Object>();
		for (int i = 1; i <= PAGES; i++) {
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("index", i);
			p.put("type", "png");
			p.put("url", s.baseUrl() + "/cps/v1/getPage?bookId=" + book.get("id") + "&chapId=" + chapter + "&index=" + i);
			p.put("width", WIDTH);
			p.put("height", HEIGHT);
			p.put("size", page(chapter, i).length);
			pages.add(p);
		}
		Map<String, Object> h = new LinkedHashMap<String, Object>();
		h.put("bookID", String.valueOf(book.get("id")));
		h.put("bookName", book.get("name"));
		h.put("chapID", chapter);
		h.put("chapName", "Chapter " + chapter);
		h.put("readType", 15);
		h.put("pageList", pages);
		return h;
	}

	private static byte[] page(int chapter, int index) throws java.io.IOException {
		return StoreRoutes.png(WIDTH, HEIGHT, (chapter * 37) % 256, (index * 61) % 256, 128);
	}

	private byte[] chapterFile(BackendServer s, Map<String, Object> book, int chapter) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("header.json"));
		zip.write(gson.toJson(header(s, book, chapter)).getBytes("UTF-8"));
		for (int i = 1; i <= PAGES; i++) {
			zip.putNextEntry(new ZipEntry(String.format("%03d.png", i)));
			zip.write(page(chapter, i));
		}
		zip.close();
		return out.toByteArray();
	}
}
