/*
 * Stand-in backend handlers of the web store and web pay area (part of BackendServer): Google Play
 * orders and their purchase notices, the store pages' tag and cart calls, the cloud backup of the
 * reader settings, and magazine updates.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.Gson;

public class OnlineRoutes implements BackendServer.Routes {
	private final Gson gson = new Gson();

	public void register(final BackendServer s) {
		s.store.add("magazines", record("magazine_id", 20001, "version", 2));

		// A new order for one product: its PayLoad goes into the Play purchase.
		s.get("/account/charge/info/android/pinklove", r -> {
			String feeId = r.param("fee_id");
			if (feeId == null || feeId.isEmpty()) {
				return BackendServer.fail(1, "fee_id missing");
			}
			Map<String, Object> item = s.store.find("charge_items", "fee_id", feeId);
			String amount = item == null ? "" : String.valueOf(item.get("amount"));
			int orderId = s.store.list("charge_orders").size() + 1;
			s.store.add("charge_orders", record("orderId", orderId, "feeId", feeId, "user", StoreRoutes.user(r), "status", 0));
			Map<String, Object> payload = record("feeId", feeId, "user", StoreRoutes.user(r), "orderId", String.valueOf(orderId), "amount", amount);
			return BackendServer.ok(record("PayLoad", gson.toJson(payload), "orderId", orderId, "amount", amount));
		});

		// A paid purchase: it is booked when its payload names an open order.
		BackendServer.Handler notify = r -> {
			s.store.add("charge_notify", r.params());
			int result = 1;
			try {
				Map<?, ?> purchase = gson.fromJson(r.param("purchase"), Map.class);
				Map<?, ?> payload = gson.fromJson(String.valueOf(purchase.get("developerPayload")), Map.class);
				Map<String, Object> order = s.store.find("charge_orders", "orderId", payload.get("orderId"));
				if (order != null) {
					order.put("status", 1);
					order.put("paid_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					result = 0;
				}
			} catch (RuntimeException e) {
				result = 1;
			}
			Map<String, Object> reply = BackendServer.ok(record("notify_result", result));
			reply.put("status", result == 0 ? "ok" : "fail");
			return reply;
		};
		s.post("/account/charge/notify/android/pinklove", notify);
		s.post("/account/charge/notify/android/app", notify);

		s.handle("/smart/tag/save", r -> {
			s.store.add("smart_tags", r.params());
			return BackendServer.ok(null);
		});

		s.ca("Cart.Num", r -> {
			int num = 0;
			for (Map<String, Object> item : s.store.snapshot("cart")) {
				if (String.valueOf(item.get("usr")).equals(r.param("usr"))) {
					num++;
				}
			}
			return record("status", 0, "num", num);
		});

		// Settings backup: the uploaded file of a user, and its download.
		s.post("/cloud/config/backup", r -> {
			s.store.add("config_backup", record("usr", user(r), "data", filePart(r.body)));
			return BackendServer.ok(null);
		});
		s.get("/cloud/config/restore", r -> {
			Map<String, Object> last = null;
			for (Map<String, Object> b : s.store.snapshot("config_backup")) {
				if (b.get("usr").equals(user(r))) {
					last = b;
				}
			}
			return last == null ? BackendServer.Reply.text(404, "no backup") : last.get("data");
		});

		// Magazine issues: a newer zip than the reader's version, else code 9005.
		s.get("/cps/magazine/update", r -> {
			Map<String, Object> m = s.store.find("magazines", "magazine_id", r.param("magazine_id"));
			int version = r.intParam("zip_version", 0);
			if (m == null || (Integer) m.get("version") <= version) {
				return BackendServer.fail(9005, "no newer magazine");
			}
			return BackendServer.ok(record("zip_url", s.baseUrl() + "/cps/magazine/zip?magazine_id=" + m.get("magazine_id") + "&zip_version=" + m.get("version")));
		});
		s.get("/cps/magazine/zip", r -> {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("issue_" + r.param("zip_version") + ".txt"));
			zip.write(BackendServer.bytes("Magazine " + r.param("magazine_id") + ", issue " + r.param("zip_version")));
			zip.close();
			return out.toByteArray();
		});
	}

	static Map<String, Object> record(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	/** The user a request names; a guest (no or an empty usr) is "". */
	static String user(BackendServer.Request r) {
		String usr = r.param("usr");
		return usr == null ? "" : usr;
	}

	/** The file of a multipart body: the bytes between the part's blank line and the next boundary. */
	static byte[] filePart(byte[] body) {
		String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n");
		int end = text.lastIndexOf("\r\n--");
		if (start < 0 || end <= start) {
			return body;
		}
		return text.substring(start + 4, end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
