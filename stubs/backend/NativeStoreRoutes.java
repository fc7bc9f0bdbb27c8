/*
 * Stand-in backend handlers of the native store's own screens (part of BackendServer): the daily
 * sign-in (the last seven days, signing today or making up a missed day, each giving one draw of a
 * voucher gift among six cards) and the voucher records those gifts make. Kept in the Store:
 * "signs" (user, date, gift, drawn), "resign_chances" (user: one make-up day each, as charging
 * grants them) and "vouchers" (user, gift_date, expiration_time, gift_type, coupon). Also the coin
 * packs of the recharge screen (kept as "charge_items", which orders and the history read) and
 * the profile edit (nick, sex, birth kept on the "users" record).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.StoreRoutes.record;

public class NativeStoreRoutes implements BackendServer.Routes {
	/** The six cards of a sign-in draw: voucher amounts. */
	static final List<Integer> CARDS = Arrays.asList(5, 10, 20, 30, 50, 100);
	/** Coin packs: fee id (the Play product), price in US dollars, coins, bonus coins, recommended. */
	static final Object[][] COIN_PACKS = {
			{"coins_100", 0.99, 100, 0, 0}, {"coins_550", 4.99, 500, 50, 1}, {"coins_1200", 9.99, 1000, 200, 0}};
	/** Vouchers given with a user's first recharge. */
	static final int FIRST_RECHARGE_VOUCHER = 100;
	/** gift_type of a voucher won by signing in. */
	static final int SIGN_GIFT_TYPE = 1;

	public void register(final BackendServer s) {
		for (Object[] p : COIN_PACKS) {
			s.store.add("charge_items", record("fee_id", p[0], "amount", p[1], "coin", p[2]));
		}
		// The coin packs; a user who never recharged gets vouchers with the first one.
		s.get("/account/charge", r -> {
			String user = StoreRoutes.user(r);
			boolean first = true;
			for (Map<String, Object> o : s.store.snapshot("charge_orders")) {
				first &= !(user.equals(o.get("user")) && Integer.valueOf(1).equals(o.get("status")));
			}
			List<Object> items = new ArrayList<Object>();
			for (Object[] p : COIN_PACKS) {
				List<Object> gifts = new ArrayList<Object>();
				gifts.add(record("base_gift", p[3], "voucher", first ? FIRST_RECHARGE_VOUCHER : 0, "name", "first_recharge"));
				items.add(record("id", p[0], "fee_id", p[0], "currency", "USD", "amount", p[1], "dolar", p[1], "amount_show", "$" + p[1],
						"coin", p[2], "is_recommend", p[4], "gifts", gifts));
			}
			return BackendServer.ok(record("items", items));
		});

		// The last seven days, today last (1 signed, 3 missed, 5 today unsigned), with books to read.
		s.get("/activity/sign/info", r -> {
			String user = StoreRoutes.user(r);
			String today = day(0);
			List<Object> week = new ArrayList<Object>();
			int draws = 0;
			for (int i = -6; i <= 0; i++) {
				week.add(record("date", day(i), "state", sign(s, user, day(i)) != null ? 1 : i < 0 ? 3 : 5));
			}
			for (Map<String, Object> m : s.store.snapshot("signs")) {
				draws += user.equals(m.get("user")) && !(Boolean) m.get("drawn") ? 1 : 0;
			}
			return BackendServer.ok(record("is_signed", sign(s, user, today) != null, "draw_times", draws,
					"resign_times", resignsLeft(s, user), "today", today, "week_records", week,
					"books", record("data", Catalogue.books())));
		});
		// Signs today (once) and answers with the cards of the oldest draw not taken yet.
		s.get("/activity/sign/gift", r -> {
			String user = StoreRoutes.user(r);
			synchronized (s.store) {
				if (sign(s, user, day(0)) == null) {
					addSign(s, user, day(0), false);
				}
			}
			return gift(s, user);
		});
		// Makes up a missed day of the last week, spending one make-up chance.
		s.get("/activity/sign/resign", r -> {
			String user = StoreRoutes.user(r);
			String date = r.param("rev_sign_date");
			synchronized (s.store) {
				if (date == null || date.compareTo(day(-6)) < 0 || date.compareTo(day(0)) >= 0
						|| sign(s, user, date) != null || resignsLeft(s, user) <= 0) {
					return BackendServer.ok(record("successful", false));
				}
				addSign(s, user, date, true);
			}
			return gift(s, user);
		});
		// Takes the oldest open draw: its gift becomes a voucher of the user, usable for 30 days.
		s.get("/activity/sign/get_gift", r -> {
			String user = StoreRoutes.user(r);
			synchronized (s.store) {
				Map<String, Object> open = openDraw(s, user);
				if (open == null) {
					return BackendServer.ok(record("successful", false));
				}
				open.put("drawn", true);
				s.store.add("vouchers", record("user", user, "gift_date", day(0), "expiration_time", day(30),
						"gift_type", SIGN_GIFT_TYPE, "coupon", open.get("gift")));
			}
			return BackendServer.ok(record("successful", true));
		});

		// The edited profile comes as one JSON text, form field "data".
		s.post("/user/profile/update", r -> {
			Map<String, Object> user = AccountRoutes.user(s, r);
			if (user == null) {
				return BackendServer.fail(7, "log in again");
			}
			Map<?, ?> data = new com.google.gson.Gson().fromJson(r.param("data"), Map.class);
			if (data == null || String.valueOf(data.get("nick")).trim().isEmpty()) {
				return BackendServer.ok(record("successful", false));
			}
			user.put("nick", data.get("nick"));
			user.put("sex", data.get("sex") == null ? 0 : ((Number) data.get("sex")).intValue());
			user.put("birth", data.get("birth"));
			return BackendServer.ok(record("successful", true));
		});

		// Voucher records: sort_type 0 the expired ones, 1 all the user got; newest first, grouped
		// by the day they were given (use_status 1 usable, 2 expired).
		s.get("/account/coupon/info", r -> {
			String user = StoreRoutes.user(r);
			boolean expiredOnly = r.intParam("sort_type", 1) == 0;
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> v : s.store.snapshot("vouchers")) {
				boolean expired = expired(v);
				if (user.equals(v.get("user")) && (expired || !expiredOnly)) {
					Map<String, Object> row = record("use_status", expired ? 2 : 1);
					row.putAll(v);
					mine.add(0, row);
				}
			}
			int size = r.intParam("page_size", 10), from = (r.intParam("current_page", 1) - 1) * size;
			List<Object> data = new ArrayList<Object>();
			Map<String, Object> group = null;
			for (Map<String, Object> v : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
				if (group == null || !group.get("date").equals(v.get("gift_date"))) {
					group = record("date", v.get("gift_date"), "coupon_details", new ArrayList<Object>());
					data.add(group);
				}
				((List<Object>) group.get("coupon_details")).add(v);
			}
			return BackendServer.ok(record("data", data));
		});
	}

	/** Whether the voucher's last day (expiration_time) has passed. */
	static boolean expired(Map<String, Object> voucher) {
		return String.valueOf(voucher.get("expiration_time")).compareTo(day(0)) < 0;
	}

	/** The amount of the user's vouchers that have not expired (the balance /user/info answers). */
	static int voucherTotal(BackendServer s, String user) {
		int total = 0;
		for (Map<String, Object> v : s.store.snapshot("vouchers")) {
			total += user.equals(v.get("user")) && !expired(v) ? ((Number) v.get("coupon")).intValue() : 0;
		}
		return total;
	}

	/** The cards of the user's oldest open draw, the won one named by current_gift. */
	static Object gift(BackendServer s, String user) {
		Map<String, Object> open = openDraw(s, user);
		if (open == null) {
			return BackendServer.ok(record("successful", false));
		}
		return BackendServer.ok(record("successful", true,
				"gift_info", record("json_item_detail", CARDS, "current_gift", open.get("gift"))));
	}

	static void addSign(BackendServer s, String user, String date, boolean resign) {
		s.store.add("signs", record("user", user, "date", date, "resign", resign,
				"gift", CARDS.get(new Random().nextInt(CARDS.size())), "drawn", false));
	}

	static Map<String, Object> openDraw(BackendServer s, String user) {
		for (Map<String, Object> m : s.store.snapshot("signs")) {
			if (user.equals(m.get("user")) && !(Boolean) m.get("drawn")) {
				return m;
			}
		}
		return null;
	}

	static Map<String, Object> sign(BackendServer s, String user, String date) {
		for (Map<String, Object> m : s.store.snapshot("signs")) {
			if (user.equals(m.get("user")) && date.equals(m.get("date"))) {
				return m;
			}
		}
		return null;
	}

	static int resignsLeft(BackendServer s, String user) {
		int left = 0;
		for (Map<String, Object> m : s.store.snapshot("resign_chances")) {
			left += user.equals(m.get("user")) ? 1 : 0;
		}
		for (Map<String, Object> m : s.store.snapshot("signs")) {
			left -= user.equals(m.get("user")) && (Boolean) m.get("resign") ? 1 : 0;
		}
		return left;
	}

	/** The date offset days from today, as yyyy-MM-dd. */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
