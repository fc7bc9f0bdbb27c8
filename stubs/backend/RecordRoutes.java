/*
 * Stand-in backend handlers of the account's records (part of BackendServer): the recharge history
 * (the coin purchases the server booked: "charge_orders" with status 1, see OnlineRoutes) and the
 * coupons a user holds ("coupons" records: claimed from a gift, then used or expired; usableCoupons
 * counts those still to be used, for /user/info).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RecordRoutes implements BackendServer.Routes {
	public void register(final BackendServer s) {
		s.get("/account/recharge/list", r -> {
			String user = StoreRoutes.user(r);
			List<Object> data = new ArrayList<Object>();
			for (Map<String, Object> order : s.store.snapshot("charge_orders")) {
				if (user.equals(order.get("user")) && Integer.valueOf(1).equals(order.get("status"))) {
					Map<String, Object> item = s.store.find("charge_items", "fee_id", order.get("feeId"));
					data.add(0, StoreRoutes.record("receive_time", order.get("paid_time"), "recharging_type", 36,
							"total_amount", item == null ? "" : item.get("amount"), "display", true));
				}
			}
			return BackendServer.ok(StoreRoutes.record("data", data));
		});

		// The user's coupons of one status (0 usable, 1 used, 2 expired), or all of them for -1.
		s.get("/user/voucher/list", r -> {
			String user = StoreRoutes.user(r);
			int status = r.intParam("use_status", -1);
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> c : s.store.snapshot("coupons")) {
				if (user.equals(c.get("userName")) && (status < 0 || Integer.valueOf(status).equals(c.get("status")))) {
					list.add(c);
				}
			}
			return BackendServer.ok(BackendServer.page(list, r.intParam("current_page", 1), r.intParam("page_size", 10)));
		});

		// A gift coupon is claimed once per key; it can be used on any book for 30 days.
		s.post("/activity/gift/obtain", r -> {
			String key = r.param("gift_key");
			if (key == null || s.store.find("coupons", "key", key) != null) {
				return BackendServer.ok(StoreRoutes.record("successful", false));
			}
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			s.store.add("coupons", StoreRoutes.record("key", key, "userName", StoreRoutes.user(r), "voucherName", r.param("gift_type"),
					"discount", Float.parseFloat(r.param("gift_amount")), "grantTime", day.format(new Date()),
					"expireTime", day.format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)), "status", 0, "voucherLimitType", 0));
			return BackendServer.ok(StoreRoutes.record("successful", true));
		});
	}

	/** How many of the user's coupons are unused and unexpired, and expire by lastDay (yyyy-MM-dd; null: any day). */
	static int usableCoupons(BackendServer s, String user, String lastDay) {
		int count = 0;
		for (Map<String, Object> c : s.store.snapshot("coupons")) {
			String expires = String.valueOf(c.get("expireTime"));
			count += user.equals(c.get("userName")) && Integer.valueOf(0).equals(c.get("status")) && expires.compareTo(NativeStoreRoutes.day(0)) >= 0
					&& (lastDay == null || expires.compareTo(lastDay) <= 0) ? 1 : 0;
		}
		return count;
	}
}
