/*
 * Stand-in backend handlers of paying (part of BackendServer): chapter prices and orders paid with
 * the coins a user holds ("coins" of the users record), the batch options, the purchase records
 * of the asset pages and the VIP page. A batch is bought by its order (POST /download/chapter/batch),
 * which the app sends after a quote that said the coins suffice. One chapter and a whole book have
 * no order of their own: the app downloads on the quote, so their quote places the order when the
 * coins suffice and answers with the download. A quote the coins don't cover answers with the price
 * and "recharge needed". Orders are kept as "chapter_orders" records (user, book_id, chapter_id,
 * row_key, price), which the reader's chapter downloads check.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeeRoutes implements BackendServer.Routes {
	/** Batch sizes offered, with the share of the price paid for each. */
	static final int[] BATCH_SIZES = {10, 20, 50, 100};
	static final double[] BATCH_DISCOUNTS = {1, 0.95, 0.9, 0.85};

	public void register(final BackendServer s) {
		s.store.add("vip_items", record("id", 1, "fee_id", "vip_month", "amount", "4.99", "type", "subs", "is_continue", 1,
				"is_recommend", 1, "desc", "Monthly VIP", "price_show", "$4.99", "base_price_show", "$5.99"));
		s.store.add("vip_items", record("id", 2, "fee_id", "vip_year", "amount", "49.99", "type", "inapp", "is_continue", 0,
				"is_recommend", 0, "desc", "One year of VIP", "price_show", "$49.99", "base_price_show", "$49.99"));
		for (Map<String, Object> item : s.store.snapshot("vip_items")) {
			s.store.add("charge_items", record("fee_id", item.get("fee_id"), "amount", item.get("amount")));
		}

		s.get("/download/fee_tpl/chapter/pinklove", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("book_id"));
			int chapter = r.intParam("chapter_id", 0);
			if (book == null || chapter < 1 || chapter > (Integer) book.get("chapter_count")) {
				return BackendServer.fail(100012, "no such chapter");
			}
			return quote(s, r, book, chapter, chapter, 1, true);
		});
		// The whole book (fee unit 10; free books too): its download is the whole book's file.
		s.get("/download/fee_tpl/book/pinklove", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("book_id"));
			if (book == null) {
				return BackendServer.fail(100012, "no such book");
			}
			Map<String, Object> reply = quote(s, r, book, 1, (Integer) book.get("chapter_count"), 1, true);
			Map<String, Object> body = (Map<String, Object>) reply.get("body");
			if (body != null && body.get("download_info") != null) {
				body.put("download_info", record("url", s.baseUrl() + "/download/book/file?book_id=" + book.get("id"),
						"file_size", 0, "is_need_drm", false, "drm_version", 0));
			}
			return reply;
		});
		// A book's file with all its chapters, once every one is free or bought.
		s.get("/download/book/file", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("book_id"));
			if (book == null || firstUnpaid(s, book) <= (Integer) book.get("chapter_count")) {
				return BackendServer.Reply.text(404, "not bought");
			}
			StringBuilder file = new StringBuilder("#name=" + book.get("name") + "\n#author=" + book.get("author") + "\n#bookid="
					+ book.get("id") + "\n#chapters=" + book.get("chapter_count") + "\n");
			for (int c = 1; c <= (Integer) book.get("chapter_count"); c++) {
				file.append(ReaderRoutes.chapterText(book, c));
			}
			return BackendServer.Reply.text(200, file.toString());
		});
		s.get("/download/fee_tpl/chapter/batch", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("book_id"));
			if (book == null) {
				return BackendServer.fail(100012, "no such book");
			}
			int count = r.intParam("chapter_count", 0);
			int start = r.intParam("start_chapter_id", firstUnpaid(s, book));
			int end = Math.min((Integer) book.get("chapter_count"), start + count - 1);
			if (start < 1 || end < start) {
				return BackendServer.fail(100012, "no chapters to buy");
			}
			return quote(s, r, book, start, end, discount(count), false);
		});
		s.get("/download/batch_options", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("book_id"));
			if (book == null) {
				return BackendServer.fail(100012, "no such book");
			}
			// Asked with the book only, while the app orders a batch from the chapter after the one
			// read: the last option, all chapters left, counts the book's chapters, and the batch
			// ends at the last chapter wherever it starts.
			int all = (Integer) book.get("chapter_count");
			List<Object> options = new ArrayList<Object>();
			for (int i = 0; i < BATCH_SIZES.length && BATCH_SIZES[i] < all; i++) {
				options.add(record("id", i + 1, "value", BATCH_SIZES[i], "discount", BATCH_DISCOUNTS[i]));
			}
			options.add(record("id", BATCH_SIZES.length + 1, "value", all, "discount", discount(all)));
			return BackendServer.ok(record("options", options));
		});
		// The order of a batch: its chapters are bought with the coins, then fetched by the app
		// from /download/chapter/new.
		s.post("/download/chapter/batch", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("book_id"));
			int count = r.intParam("chapter_count", 0);
			int start = r.intParam("start_chapter_id", book == null ? 1 : firstUnpaid(s, book));
			if (book == null || count < 1 || start < 1 || start > (Integer) book.get("chapter_count")) {
				return BackendServer.fail(100012, "no chapters to buy");
			}
			int end = Math.min((Integer) book.get("chapter_count"), start + count - 1);
			Map<String, Object> quote = quote(s, r, book, start, end, discount(count), true);
			Map<String, Object> body = (Map<String, Object>) quote.get("body");
			if (body == null || !Boolean.TRUE.equals(body.get("is_download"))) {
				return BackendServer.fail(100012, "chapters not bought");
			}
			return BackendServer.ok(record("url", "", "is_chapter_divided", false, "chapters", new ArrayList<Object>()));
		});

		// Purchase records: the books bought, the orders of one book, the chapters of one order.
		s.get("/account/asset/list", r -> {
			Map<String, Map<String, Object>> books = new LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, Object> o : orders(s, r, null)) {
				Map<String, Object> book = ReaderRoutes.book(String.valueOf(o.get("book_id")));
				Map<String, Object> item = books.get(String.valueOf(book.get("id")));
				if (item == null) {
					item = record("bookId", String.valueOf(book.get("id")), "bookName", book.get("name"),
							"bookAuthor", book.get("author"), "picUrl", s.baseUrl() + book.get("cover"), "coin", 0, "coupon", 0,
							"feeUnit", ReaderRoutes.feeUnit(book), "bookType", "0", "completeState", String.valueOf(book.get("is_complete")));
					books.put(String.valueOf(book.get("id")), item);
				}
				item.put("coin", (Integer) item.get("coin") + (Integer) o.get("price"));
				item.put("lastDownTime", o.get("create_time"));
			}
			return BackendServer.ok(BackendServer.page(new ArrayList<Object>(books.values()), r.intParam("current_page", 1),
					r.intParam("page_size", 10)));
		});
		s.get("/account/others_recharge/list", r -> {
			Map<String, Object> user = AccountRoutes.user(s, r);
			List<Object> records = new ArrayList<Object>();
			for (Map<String, Object> c : s.store.snapshot("others_recharge")) {
				if (user != null && user.get("name").equals(c.get("user"))) {
					records.add(c);
				}
			}
			return BackendServer.ok(BackendServer.page(records, 1, Math.max(1, records.size())));
		});
		s.get("/account/chapters/list", r -> {
			Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, Object> o : orders(s, r, r.param("book_id"))) {
				Map<String, Object> row = rows.get(String.valueOf(o.get("row_key")));
				if (row == null) {
					row = record("row_key", o.get("row_key"), "order_id", o.get("row_key"), "chapter_id", String.valueOf(o.get("chapter_id")),
							"display_name", "Chapter " + o.get("chapter_id"), "coin", 0, "coupon", 0, "count", 0,
							"create_time", o.get("create_time"), "buy_way", "coins");
					rows.put(String.valueOf(o.get("row_key")), row);
				} else {
					row.put("display_name", "Chapters " + row.get("chapter_id") + " to " + o.get("chapter_id"));
				}
				row.put("coin", (Integer) row.get("coin") + (Integer) o.get("price"));
				row.put("count", (Integer) row.get("count") + 1);
				row.put("pay_amount", String.valueOf(row.get("coin")));
			}
			return BackendServer.ok(BackendServer.page(new ArrayList<Object>(rows.values()), r.intParam("current_page", 1),
					r.intParam("page_size", 10)));
		});
		s.get("/account/single_chapter/list", r -> {
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> o : orders(s, r, r.param("book_id"))) {
				if (String.valueOf(o.get("row_key")).equals(r.param("row_key"))) {
					items.add(record("id", String.valueOf(o.get("chapter_id")), "name", "Chapter " + o.get("chapter_id"),
							"price", String.valueOf(o.get("price"))));
				}
			}
			return BackendServer.ok(BackendServer.page(items, r.intParam("current_page", 1), r.intParam("page_size", 10)));
		});

		// The VIP page: the offers and the user's VIP state (bought through Play billing only).
		s.get("/account/charge/vip/pinklove", r -> {
			Map<String, Object> user = AccountRoutes.user(s, r);
			Object level = user == null || user.get("vip_level") == null ? -1 : user.get("vip_level");
			Object expire = user == null || user.get("vip_expire") == null ? "" : user.get("vip_expire");
			return BackendServer.ok(record("items", s.store.snapshot("vip_items"), "desc", "Read VIP books free, get medals and vouchers.",
					"user_vip_info", record("level", level, "expire_at", expire, "renew_time", "", "remaining_days", 0,
							"is_renew_enabled", false)));
		});
	}

	/**
	 * The answer to a price quote for chapters first..last of book. Chapters already paid cost
	 * nothing; with order, the rest are bought with the user's coins when they suffice.
	 */
	static Map<String, Object> quote(BackendServer s, BackendServer.Request r, Map<String, Object> book, int first, int last,
			double discount, boolean order) {
		List<Integer> chapters = new ArrayList<Integer>();
		for (int c = first; c <= last; c++) {
			chapters.add(c);
		}
		return quote(s, r, book, chapters, discount, order);
	}

	/** The quote (and, with order, when the coins suffice, the order) for the given chapters, in order. */
	static Map<String, Object> quote(BackendServer s, BackendServer.Request r, Map<String, Object> book, List<Integer> chapters,
			double discount, boolean order) {
		int first = chapters.get(0);
		int last = chapters.get(chapters.size() - 1);
		Map<String, Object> user = AccountRoutes.user(s, r);
		if (user == null) {
			return BackendServer.fail(7, "log in again");
		}
		List<Integer> unpaid = new ArrayList<Integer>();
		for (int c : chapters) {
			if (!ReaderRoutes.isPaid(s, book, c)) {
				unpaid.add(c);
			}
		}
		int full = unpaid.size() * (Integer) book.get("price");
		int price = (int) Math.round(full * discount);
		int coins = ((Number) user.get("coins")).intValue();
		Map<String, Object> fee = record("start_chapter_id", first, "end_chapter_id", last, "price", price, "original_price", full,
				"is_book_discounted", price < full, "is_vouchers_allowed", false, "vouchers_balance", 0,
				"is_recharging_needed", coins < price);
		if (coins < price) {
			return BackendServer.ok(record("is_download", false, "fee_info", fee, "download_info", null,
					"voucher_list", new ArrayList<Object>()));
		}
		if (order) {
			synchronized (s.store) {
				user.put("coins", coins - price);
				String rowKey = "o" + (s.store.list("chapter_orders").size() + 1);
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				for (int c : unpaid) {
					s.store.add("chapter_orders", record("user", user.get("name"), "book_id", book.get("id"), "chapter_id", c,
							"row_key", rowKey, "price", (int) Math.round((Integer) book.get("price") * discount), "create_time", time));
				}
			}
		}
		String url = s.baseUrl() + "/download/chapter/file?book_id=" + book.get("id") + "&chapter_id=" + first;
		return BackendServer.ok(record("is_download", true, "fee_info", fee, "download_info",
				record("url", url, "start_chapter_id", first, "end_chapter_id", last, "file_size", 0), "voucher_list", new ArrayList<Object>()));
	}

	/** The user's orders, of one book when bookId is given. */
	static List<Map<String, Object>> orders(BackendServer s, BackendServer.Request r, String bookId) {
		Map<String, Object> user = AccountRoutes.user(s, r);
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : s.store.snapshot("chapter_orders")) {
			if (user != null && user.get("name").equals(o.get("user")) && (bookId == null || bookId.equals(String.valueOf(o.get("book_id"))))) {
				mine.add(o);
			}
		}
		return mine;
	}

	static int firstUnpaid(BackendServer s, Map<String, Object> book) {
		int c = 1;
		while (c <= (Integer) book.get("chapter_count") && ReaderRoutes.isPaid(s, book, c)) {
			c++;
		}
		return c;
	}

	static double discount(int count) {
		double d = 1;
		for (int i = 0; i < BATCH_SIZES.length; i++) {
			if (count >= BATCH_SIZES[i]) {
				d = BATCH_DISCOUNTS[i];
			}
		}
		return d;
	}

	static Map<String, Object> record(Object... kv) {
		return ReaderRoutes.record(kv);
	}
}
