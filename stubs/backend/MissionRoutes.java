/*
 * Stand-in backend, missions part (of BackendServer): the welfare centre (its tabs, activity lists,
 * a campaign's targets or event and drawing its gifts), the reward tasks with the user's level
 * (task list, a task's gifts, claiming one) and the book pre-sales (list, one pre-sale, pre-order).
 * Campaigns, tasks and pre-sales are the small set below; what the app claims and pre-orders is
 * kept in the Store ("campaign_draws", "task_draws", "presale_orders") and shows in later replies.
 * Also the web task and gift-centre pages, and the reading experience the reader's records add up to.
 */
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static backend.ReaderRoutes.record;

public class MissionRoutes implements BackendServer.Routes {
	/** Welfare tabs by tab_id: title, description. "1" is the new-user tab, "2" the daily one. */
	static final String[][] TABS = {{"1", "Welcome gifts", "Gifts for your first week"}, {"2", "Daily gifts", "Come back every day"}};
	/**
	 * Campaigns: id, tab, name, target type (1 targets, 2 one event), description, then per gift:
	 * gift id, finished (1/0), name, gift description.
	 */
	static final Object[][] CAMPAIGNS = {
			{"801", "1", "Newcomer week", 1, "Finish a target to open its gift",
					new Object[][]{{8011, 1, "Day 1", "Sign in once", "5 coins"}, {8012, 0, "Day 2", "Read one chapter", "10 coins"}}},
			{"802", "2", "Daily gift", 2, "Open the app today to get the gift",
					new Object[][]{{8021, 1, "Today", "Open the app", "10 coins"}}},
	};
	/**
	 * Reward tasks: id, type id, name, description, current progress, then per gift: gift id, gift
	 * type (530 experience, 284 coins, 9047 vouchers), amount, progress needed.
	 */
	static final Object[][] TASKS = {
			{1, 263, "Read for 10 minutes", "Read any book for 10 minutes today.", 10,
					new int[][]{{11, 530, 10, 10}, {12, 284, 5, 10}}},
			{2, 261, "Add a book to the shelf", "Put a book from the store on your shelf.", 0,
					new int[][]{{21, 9047, 20, 1}}},
			{3, 266, "Read three days", "Read on three days of this week.", 2,
					new int[][]{{31, 530, 20, 1}, {32, 284, 30, 3}}},
	};
	/** Pre-sales: id, book id, voucher, start, end. */
	static final Object[][] PRESALES = {
			{901, 10002, "PRE901", "2026-12-01 00:00:00", "2027-01-31 00:00:00"},
			{902, 10006, "PRE902", "2026-12-15 00:00:00", "2027-02-15 00:00:00"},
	};

	public void register(final BackendServer s) {
		s.get("/store/welfare/init", r -> {
			boolean isNew = false;
			for (Object[] c : CAMPAIGNS) {
				for (Object[] g : (Object[][]) c[5]) {
					isNew |= "1".equals(c[1]) && !campaignDrawn(s, c, g);
				}
			}
			return BackendServer.ok(record("isnew", isNew, "is_presale", PRESALES.length));
		});

		s.get("/store/welfare/list", r -> {
			String[] tab = null;
			for (String[] t : TABS) {
				tab = t[0].equals(r.param("tab_id")) ? t : tab;
			}
			if (tab == null) {
				return BackendServer.fail(1, "no such tab");
			}
			List<Object> list = new ArrayList<Object>();
			for (Object[] c : CAMPAIGNS) {
				if (tab[0].equals(c[1])) {
					boolean claimable = false;
					for (Object[] g : (Object[][]) c[5]) {
						claimable |= ((Integer) g[1]) == 1 && !campaignDrawn(s, c, g);
					}
					list.add(record("campaign_id", c[0], "name", c[2], "desc", c[4], "pic_url", "/cover/campaign" + c[0] + ".png",
							"is_corner", claimable, "button_info", record("jump_url", "")));
				}
			}
			return BackendServer.ok(record("info", record("title", tab[1], "desc", tab[2], "pic", "/cover/tab" + tab[0] + ".png"),
					"campaign_list", list));
		});

		s.get("/activity/campaign/info", r -> {
			Object[] c = campaign(r.param("campaign_id"));
			if (c == null) {
				return BackendServer.fail(1, "no such campaign");
			}
			Map<String, Object> body = record("target_type", c[3], "desc", c[2], "campaign_id", c[0], "inner_pic", "/cover/campaign" + c[0] + ".png");
			Object[][] gifts = (Object[][]) c[5];
			if ((Integer) c[3] == 1) {
				List<Object> targets = new ArrayList<Object>();
				for (Object[] g : gifts) {
					targets.add(record("gift_id", g[0], "name", g[2], "desc", g[3], "is_finished", ((Integer) g[1]) == 1,
							"is_draw", campaignDrawn(s, c, g), "gift_info", giftInfo(g)));
				}
				body.put("process_info", record("desc", c[4]));
				body.put("target_info", targets);
			} else {
				Object[] g = gifts[0];
				body.put("event_info", record("gift_id", g[0], "desc", c[4], "is_finished", ((Integer) g[1]) == 1,
						"is_draw", campaignDrawn(s, c, g), "gift_info", giftInfo(g)));
				body.put("button_info", record("desc", g[4], "jump_url", ""));
			}
			return BackendServer.ok(body);
		});

		s.get("/activity/campaign/gift/draw", r -> {
			Object[] c = campaign(r.param("campaign_id"));
			boolean done = false;
			synchronized (s.store) {
				for (Object[] g : c == null ? new Object[0][] : (Object[][]) c[5]) {
					if (String.valueOf(g[0]).equals(r.param("gift_id")) && ((Integer) g[1]) == 1 && !campaignDrawn(s, c, g)) {
						s.store.add("campaign_draws", record("campaign_id", c[0], "gift_id", g[0]));
						done = true;
					}
				}
			}
			return BackendServer.ok(record("successful", done));
		});

		s.get("/itask/utask/list", r -> {
			String user = user(r);
			int exp = 0;
			for (Object[] t : TASKS) {
				for (int[] g : (int[][]) t[5]) {
					exp += g[1] == 530 && taskDrawn(s, user, t, g) ? g[2] : 0;
				}
			}
			int level = exp / 100 + 1;
			List<Object> tasks = new ArrayList<Object>();
			for (Object[] t : TASKS) {
				tasks.add(task(s, user, t));
			}
			return BackendServer.ok(record(
					"level", record("level", level, "exp", exp, "exp_range", (level - 1) * 100 + "-" + level * 100, "user_name", user,
							"next_exp", record("level", level + 1, "exp_range", level * 100 + "-" + (level + 1) * 100)),
					"list", record("code", 0, "task_list", tasks)));
		});

		s.get("/itask/ugift/list", r -> {
			Object[] t = task(r.param("task_id"));
			if (t == null) {
				return BackendServer.fail(1, "no such task");
			}
			List<Object> gifts = new ArrayList<Object>();
			for (int[] g : (int[][]) t[5]) {
				boolean drawn = taskDrawn(s, user(r), t, g);
				gifts.add(record("id", g[0], "name", giftName(g), "quota", g[3], "current", t[4], "is_drawed", drawn ? 1 : 0,
						"can_draw", (Integer) t[4] >= g[3] && !drawn, "type_id", g[1], "value", record("amount", g[2])));
			}
			return BackendServer.ok(record("code", 0, "gift_list", gifts));
		});

		s.get("/itask/utask/reward", r -> {
			Object[] t = task(r.param("task_id"));
			String user = user(r);
			synchronized (s.store) {
				for (int[] g : t == null ? new int[0][] : (int[][]) t[5]) {
					if (String.valueOf(g[0]).equals(r.param("gift_id")) && (Integer) t[4] >= g[3] && !taskDrawn(s, user, t, g)) {
						s.store.add("task_draws", record("user_name", user, "task_id", t[0], "gift_id", g[0]));
						return BackendServer.ok(record("code", 0));
					}
				}
			}
			return BackendServer.ok(record("code", 1));
		});

		s.get("/store/presale/list", r -> {
			List<Object> items = new ArrayList<Object>();
			for (Object[] p : PRESALES) {
				items.add(presale(s, p));
			}
			return BackendServer.ok(BackendServer.page(items, r.intParam("current_page", 1), r.intParam("page_size", 20)));
		});

		s.get("/store/presale/info", r -> {
			for (Object[] p : PRESALES) {
				if (String.valueOf(p[0]).equals(r.param("id")) || String.valueOf(p[1]).equals(r.param("book_id"))) {
					Map<String, Object> body = presale(s, p);
					body.put("code", 0);
					// The list gives the order state as a number, the single pre-sale as a boolean.
					body.put("status", ordered(s, p));
					return BackendServer.ok(body);
				}
			}
			return BackendServer.fail(1, "no such pre-sale");
		});

		s.post("/store/presale/pre_order", r -> {
			boolean done = false;
			synchronized (s.store) {
				for (Object[] p : PRESALES) {
					if (String.valueOf(p[1]).equals(r.form("book_id")) && p[2].equals(r.form("voucher")) && !ordered(s, p)) {
						s.store.add("presale_orders", record("book_id", p[1], "book_name", r.form("book_name"), "voucher", p[2]));
						done = true;
					}
				}
			}
			return BackendServer.ok(record("successful", done));
		});

		// The web task page: the user's (usr) tasks, their progress and gifts.
		s.ca("Task.Index", r -> {
			String user = r.param("usr") == null ? "" : r.param("usr");
			StringBuilder html = new StringBuilder("<html><body><h1>Tasks</h1><ul>");
			for (Object[] t : TASKS) {
				html.append("<li><b>").append(t[2]).append("</b> ").append(t[3]).append("<ul>");
				for (int[] g : (int[][]) t[5]) {
					String state = taskDrawn(s, user, t, g) ? "claimed" : (Integer) t[4] >= g[3] ? "ready to claim" : t[4] + " of " + g[3];
					html.append("<li>").append(giftName(g)).append(": ").append(state).append("</li>");
				}
				html.append("</ul></li>");
			}
			return page(html.append("</ul></body></html>"));
		});

		// The web gift centre: the task gifts the user (usr) has claimed.
		s.ca("User_GiftCenter.Index", r -> {
			String user = r.param("usr") == null ? "" : r.param("usr");
			StringBuilder html = new StringBuilder("<html><body><h1>My gifts</h1><ul>");
			int count = 0;
			for (Object[] t : TASKS) {
				for (int[] g : (int[][]) t[5]) {
					if (taskDrawn(s, user, t, g)) {
						html.append("<li>").append(giftName(g)).append(" from ").append(t[2]).append("</li>");
						count++;
					}
				}
			}
			return page(html.append("</ul>").append(count == 0 ? "<p>No gifts yet.</p>" : "").append("</body></html>"));
		});

		// Reading experience: the reader's records (a JSON array of {bookId, bookName, endFlag,
		// readActions: [{openDate, closeDate}]}) are added to the user's (usr) books ("read_exp");
		// an upload that brought records waits in "read_exp_uploads" for the next query.
		s.post("/behavior/readExp/upload", r -> {
			String user = r.query("usr");
			List<?> records = r.text().trim().isEmpty() ? null : GSON.fromJson(r.text(), List.class);
			if (user == null || records == null || records.isEmpty()) {
				return BackendServer.ok(record("taken", 0));
			}
			synchronized (s.store) {
				for (Object o : records) {
					Map<?, ?> rec = (Map<?, ?>) o;
					Map<String, Object> exp = readExp(s, user, String.valueOf(rec.get("bookId")));
					if (exp == null) {
						exp = s.store.add("read_exp", record("user", user, "book_id", String.valueOf(rec.get("bookId")),
								"book_name", rec.get("bookName"), "seconds", 0L, "finished", false));
					}
					for (Object a : (List<?>) rec.get("readActions")) {
						long open = ((Number) ((Map<?, ?>) a).get("openDate")).longValue();
						long close = ((Number) ((Map<?, ?>) a).get("closeDate")).longValue();
						exp.put("seconds", (Long) exp.get("seconds") + Math.max(0, close - open) / 1000);
					}
					exp.put("finished", Boolean.TRUE.equals(exp.get("finished")) || "1".equals(rec.get("endFlag")));
				}
				s.store.add("read_exp_uploads", record("user", user, "order_id", s.store.list("read_exp_uploads").size() + 1, "reported", false));
			}
			return BackendServer.ok(record("taken", records.size()));
		});

		// The user's experience, gzipped and DES-coded with the key the app decodes it with. Status
		// 1: an upload was taken since the last query (the app then drops its records); 0: none was.
		s.get("/behavior/readExp/getUserReadExp", r -> {
			String user = r.query("usr");
			int status = 0, orderId = 0;
			long seconds = 0;
			int books = 0, finished = 0;
			synchronized (s.store) {
				for (Map<String, Object> u : s.store.list("read_exp_uploads")) {
					if (u.get("user").equals(user) && Boolean.FALSE.equals(u.get("reported"))) {
						u.put("reported", true);
						status = 1;
						orderId = (Integer) u.get("order_id");
					}
				}
				for (Map<String, Object> e : s.store.list("read_exp")) {
					if (e.get("user").equals(user)) {
						books++;
						finished += Boolean.TRUE.equals(e.get("finished")) ? 1 : 0;
						seconds += (Long) e.get("seconds");
					}
				}
			}
			String json = GSON.toJson(record("status", status, "nextOrderId", orderId == 0 ? "" : String.valueOf(orderId),
					"intervalSecond", 600, "readNum", books, "readCompleteNum", finished, "secondNum", seconds));
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(zipped);
			gzip.write(BackendServer.bytes(json));
			gzip.close();
			Cipher des = Cipher.getInstance("DES");
			des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(BackendServer.bytes("YOUR_KEY"))));
			return des.doFinal(zipped.toByteArray());
		});
	}

	static final Gson GSON = new Gson();

	static BackendServer.Reply page(CharSequence html) {
		return new BackendServer.Reply(200, "text/html; charset=utf-8", BackendServer.bytes(html.toString()));
	}

	/** The experience record of a user's book, or null. */
	static Map<String, Object> readExp(BackendServer s, String user, String bookId) {
		for (Map<String, Object> e : s.store.list("read_exp")) {
			if (user.equals(e.get("user")) && bookId.equals(e.get("book_id"))) {
				return e;
			}
		}
		return null;
	}

	static Object[] campaign(String id) {
		for (Object[] c : CAMPAIGNS) {
			if (c[0].equals(id)) {
				return c;
			}
		}
		return null;
	}

	static boolean campaignDrawn(BackendServer s, Object[] c, Object[] g) {
		for (Map<String, Object> d : s.store.snapshot("campaign_draws")) {
			if (c[0].equals(d.get("campaign_id")) && g[0].equals(d.get("gift_id"))) {
				return true;
			}
		}
		return false;
	}

	static List<Object> giftInfo(Object[] g) {
		List<Object> l = new ArrayList<Object>();
		l.add(record("desc", g[4], "pic", "/cover/gift" + g[0] + ".png"));
		return l;
	}

	static String user(BackendServer.Request r) {
		return r.param("user_name") == null ? "" : r.param("user_name");
	}

	static Object[] task(String id) {
		for (Object[] t : TASKS) {
			if (String.valueOf(t[0]).equals(id)) {
				return t;
			}
		}
		return null;
	}

	static boolean taskDrawn(BackendServer s, String user, Object[] t, int[] g) {
		for (Map<String, Object> d : s.store.snapshot("task_draws")) {
			if (user.equals(d.get("user_name")) && t[0].equals(d.get("task_id")) && Integer.valueOf(g[0]).equals(d.get("gift_id"))) {
				return true;
			}
		}
		return false;
	}

	static String giftName(int[] g) {
		return g[2] + (g[1] == 530 ? " experience" : g[1] == 284 ? " coins" : " vouchers");
	}

	/** A task as the list gives it: gifts, the progress each gift needs and the user's state. */
	static Map<String, Object> task(BackendServer s, String user, Object[] t) {
		int[][] gifts = (int[][]) t[5];
		List<Object> giftList = new ArrayList<Object>();
		Map<String, Object> progress = record();
		int quota = 0;
		boolean canDraw = false, allDrawn = true;
		for (int[] g : gifts) {
			boolean drawn = taskDrawn(s, user, t, g);
			giftList.add(record("id", g[0], "name", giftName(g), "type_id", g[1], "value", record("amount", g[2])));
			progress.put(String.valueOf(g[0]), g[3]);
			quota = Math.max(quota, g[3]);
			canDraw |= (Integer) t[4] >= g[3] && !drawn;
			allDrawn &= drawn;
		}
		List<Object> targets = new ArrayList<Object>();
		targets.add(record("id", t[0], "task_id", t[0], "quota", quota, "current", t[4]));
		return record("id", t[0], "name", t[2], "display_name", t[2], "description", t[3], "type_id", t[1],
				"show_progressbar", gifts.length > 1 ? 1 : 0, "gift_list", giftList, "progress_info", progress, "target_list", targets,
				"status", record("can_draw", canDraw, "is_drawed", allDrawn, "is_finished", (Integer) t[4] >= quota),
				"op_info", record("type", "web", "url", "", "url_desc", ""));
	}

	static boolean ordered(BackendServer s, Object[] p) {
		return s.store.find("presale_orders", "book_id", p[1]) != null;
	}

	static Map<String, Object> presale(BackendServer s, Object[] p) {
		Map<String, Object> book = s.store.find("books", "id", p[1]);
		return record("id", p[0], "book_id", p[1], "voucher", p[2], "start_time", p[3], "end_time", p[4],
				"title", "Pre-order " + book.get("name"), "title_pic", "/cover/" + p[1] + ".png", "desc", "Order now and read it first.",
				"book_name", book.get("name"), "book_author", book.get("author"), "bookdescription", book.get("description"),
				"pic", book.get("cover"), "status", ordered(s, p) ? 1 : 0);
	}
}
