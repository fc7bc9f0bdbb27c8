/*
 * Stand-in backend handlers of the account area (part of BackendServer): verification codes sent to
 * phones and mail addresses (the server makes them and keeps them, kind "pcodes"; nothing is really
 * sent), accounts made by phone, mail or the automatic device registration (kind "users"), login,
 * binding a phone or mail, the user's profile (with the balances: the user's coins, the amount of
 * the unexpired vouchers and the count of usable coupons in the store's lists) and avatar,
 * partner-app tokens and auth codes, QR logins, and the area and region settings.
 */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountRoutes implements BackendServer.Routes {
	static final int ERR_LOGIN = 30002;
	static final int ERR_NO_ACCOUNT = 30004;
	static final int ERR_CODE = 30005;
	static final int ERR_NOT_ACTIVE = 30001;
	private final SecureRandom random = new SecureRandom();

	public void register(final BackendServer s) {
		// A new code for a phone (SMS or voice) or, from the mail calls, for an address.
		s.post("/user/spcode/send", r -> {
			String phone = r.param("phone");
			if (phone == null || !phone.matches("\\d{5,}")) {
				return BackendServer.fail(30007, "bad phone number");
			}
			newCode(s, "phone", phone);
			return BackendServer.ok(record("expire", 120));
		});

		s.post("/user/slogin/phone", r -> {
			if (!takeCode(s, "phone", r.param("phone"), r.param("pcode"))) {
				return BackendServer.fail(ERR_CODE, "wrong code");
			}
			Map<String, Object> user = s.store.find("users", "phone", r.param("phone"));
			boolean first = user == null;
			if (first) {
				user = newUser(s, "phone", r.param("imei"));
				user.put("phone", r.param("phone"));
				user.put("country_code", r.param("country_code"));
			}
			return BackendServer.ok(login(user, first));
		});

		s.post("/user/sbind/phone", r -> {
			Map<String, Object> user = s.store.find("users", "name", r.param("user_name"));
			if (user == null) {
				return BackendServer.fail(ERR_NO_ACCOUNT, "no account");
			}
			if (!takeCode(s, "phone", r.param("phone"), r.param("pcode"))) {
				return BackendServer.fail(ERR_CODE, "wrong code");
			}
			user.put("phone", r.param("phone"));
			return BackendServer.ok(null);
		});

		s.post("/user/slogin/email", r -> {
			Map<String, Object> user = s.store.find("users", "email", r.param("email"));
			if (user == null || !String.valueOf(user.get("password")).equals(r.param("password"))) {
				return BackendServer.fail(ERR_LOGIN, "wrong mail or password");
			}
			if (!Boolean.TRUE.equals(user.get("activated"))) {
				return BackendServer.fail(ERR_NOT_ACTIVE, "not activated");
			}
			return BackendServer.ok(login(user, false));
		});

		s.post("/user/slogin", r -> {
			Map<String, Object> user = s.store.find("users", "zyeid", r.param("zyeid"));
			if (user == null || !String.valueOf(user.get("password")).equals(r.param("password"))) {
				return BackendServer.fail(ERR_LOGIN, "wrong id or password");
			}
			return BackendServer.ok(login(user, false));
		});

		// body.signed: the address already has an account.
		s.post("/user/smail/verify", r -> BackendServer.ok(record("signed", s.store.find("users", "email", r.param("email")) != null)));

		// Registration or binding of a mail address: the code goes to the address.
		s.post("/user/smail/activate", r -> {
			String email = r.param("email");
			if (email == null || !email.contains("@")) {
				return BackendServer.fail(ERR_LOGIN, "bad mail address");
			}
			Map<String, Object> code = newCode(s, "email", email);
			code.put("password", r.param("password"));
			return BackendServer.ok(null);
		});

		s.post("/user/smail/login/pcode", r -> {
			String email = r.param("email");
			Map<String, Object> code = s.store.find("pcodes", "target", "email:" + email);
			String password = code == null ? null : (String) code.get("password");
			if (!takeCode(s, "email", email, r.param("pcode"))) {
				return BackendServer.fail(ERR_CODE, "wrong code");
			}
			Map<String, Object> user = s.store.find("users", "email", email);
			boolean first = user == null;
			if (first) {
				user = newUser(s, "email", r.param("imei"));
				user.put("email", email);
				user.put("password", password);
			}
			user.put("activated", true);
			return BackendServer.ok(login(user, first));
		});

		s.post("/user/smail/bind/pcode", r -> {
			Map<String, Object> user = user(s, r);
			if (user == null) {
				return BackendServer.fail(ERR_NO_ACCOUNT, "no account");
			}
			if (!takeCode(s, "email", r.param("email"), r.param("pcode"))) {
				return BackendServer.fail(ERR_CODE, "wrong code");
			}
			user.put("email", r.param("email"));
			user.put("activated", true);
			return BackendServer.ok(null);
		});

		// A reset mail; code 0 when the address has an account.
		s.post("/user/smail/password/forget", r -> {
			if (s.store.find("users", "email", r.param("email")) == null) {
				return BackendServer.fail(ERR_NO_ACCOUNT, "no account");
			}
			s.store.add("mails", record("to", r.param("email"), "kind", "password_reset"));
			return BackendServer.ok(null);
		});

		// Automatic login of the device's account; unknown devices get a failure, then register.
		s.post("/user/login/auto", r -> {
			Map<String, Object> user = s.store.find("users", "name", r.param("client_id"));
			if (user == null) {
				user = s.store.find("users", "device", r.param("imei"));
			}
			if (user == null) {
				return BackendServer.fail(ERR_NO_ACCOUNT, "no account for this device");
			}
			Map<String, Object> body = login(user, false);
			body.put("fid", 66);
			body.put("language", "en");
			return BackendServer.ok(body);
		});
		s.act("autoRegister", r -> {
			Map<String, Object> user = newUser(s, "guest", r.param("imei"));
			return BackendServer.php(record("UserName", user.get("name"), "Rgt", user.get("reg_type"),
					"NickName", user.get("nick"), "UserToken", user.get("token"), "zyeid", user.get("zyeid")));
		});

		s.handle("/user/sbind/all", r -> {
			Map<String, Object> user = s.store.find("users", "name", r.param("user_name"));
			if (user == null) {
				return BackendServer.fail(7, "log in again");
			}
			return BackendServer.ok(record("phone", text(user.get("phone")), "email", text(user.get("email")),
					"bind_list", new ArrayList<Object>()));
		});

		s.handle("/user/info", r -> {
			Map<String, Object> user = user(s, r);
			if (user == null) {
				return BackendServer.fail(7, "log in again");
			}
			// The balances: coins kept on the user, the unexpired vouchers' amount, the usable coupons
			// and those of them that expire this week.
			String name = (String) user.get("name");
			return BackendServer.ok(record("nick", user.get("nick"), "avatar", text(user.get("avatar")), "level", 1,
					"reg_type", 1, "status", "normal", "version_id", "1", "coin_amount", user.get("coins"),
					"voucher_amount", NativeStoreRoutes.voucherTotal(s, name),
					"coupon_expire", RecordRoutes.usableCoupons(s, name, NativeStoreRoutes.day(6)),
					"coupon_total", RecordRoutes.usableCoupons(s, name, null),
					"vip", record("level", -1, "expire_at", "", "renew_time", "", "remaining_days", 0)));
		});
		s.handle("/user/profile/get", r -> {
			Map<String, Object> user = user(s, r);
			if (user == null) {
				return BackendServer.fail(7, "log in again");
			}
			return BackendServer.ok(record("nick", user.get("nick"), "sex", user.containsKey("sex") ? user.get("sex") : 0,
					"birth", text(user.get("birth")), "avatar", text(user.get("avatar")), "name", user.get("name"),
					"pinklove_name", user.get("name"), "is_vip", false));
		});
		// A new avatar (multipart, file field "upfile"): kept, served at its URL, and the URL given to the user.
		s.act("userUploadPhoto", r -> {
			Map<String, Object> user = user(s, r);
			if (user == null || r.body.length == 0) {
				return BackendServer.php(null);
			}
			int n = s.store.list("avatars").size() + 1;
			String path = "/avatar/" + user.get("name") + "_" + n + ".jpg";
			String url = "http://cps.pageturnm.example" + path;
			byte[] photo = OnlineRoutes.filePart(r.body);
			s.store.add("avatars", record("user", user.get("name"), "url", url, "size", photo.length));
			s.get(path, p -> new BackendServer.Reply(200, "image/jpeg", photo));
			user.put("avatar", url);
			return BackendServer.php(record("url", url));
		});

		// Partner apps: a token for (user, app), and a one-time auth code.
		s.handle("/open/token/clientcred", r -> {
			Map<String, Object> user = s.store.find("users", "name", r.param("user_name"));
			if (user == null) {
				return BackendServer.fail(6, "log in first");
			}
			String uid = Integer.toHexString((user.get("name") + "/" + r.param("app_id")).hashCode());
			Map<String, Object> token = s.store.add("tokens", record("uid", uid, "app_id", r.param("app_id"),
					"package", r.param("package_name"), "token", secret(), "expires", 7200));
			return BackendServer.ok(record("uid", uid, "token", token.get("token"), "expires", 7200));
		});
		s.handle("/user/slogin/genauthcode", r -> {
			if (s.store.find("users", "name", r.param("user_name")) == null) {
				return BackendServer.fail(6, "log in first");
			}
			Map<String, Object> code = s.store.add("auth_codes", record("user", r.param("user_name"), "app_id", r.param("app_id"), "auth_code", secret()));
			return BackendServer.ok(record("auth_code", code.get("auth_code")));
		});
		// A web login by QR code, approved by the logged-in user.
		// The app sends the signed fields of the scanned code as request headers.
		s.handle("/user/slogin/setqrcode", r -> {
			if (s.store.find("users", "name", r.header("user_name")) == null) {
				return BackendServer.fail(6, "log in first");
			}
			s.store.add("qr_logins", record("qrcode", r.header("qrcode"), "user_name", r.header("user_name")));
			return BackendServer.ok(null);
		});

		s.act("get_sales", r -> record("info", "default"));
		s.act("getCountryCode", r -> {
			List<Object> codes = new ArrayList<Object>();
			codes.add(record("code", "+886", "country", "Taiwan", "countryCode", "TW"));
			codes.add(record("code", "+852", "country", "Hong Kong", "countryCode", "HK"));
			codes.add(record("code", "+65", "country", "Singapore", "countryCode", "SG"));
			return record("smscode", codes);
		});
	}

	/** A new six-digit code for target (a phone or mail address); older ones for it end. */
	private Map<String, Object> newCode(BackendServer s, String kind, String target) {
		String key = kind + ":" + target;
		s.store.list("pcodes").removeIf(c -> key.equals(c.get("target")));
		return s.store.add("pcodes", record("target", key, "code", String.format("%06d", random.nextInt(1000000))));
	}

	/** Whether code is the one made for target; a matching code is used up. */
	private boolean takeCode(BackendServer s, String kind, String target, String code) {
		Map<String, Object> c = s.store.find("pcodes", "target", kind + ":" + target);
		if (c == null || code == null || !code.equals(c.get("code"))) {
			return false;
		}
		s.store.list("pcodes").remove(c);
		return true;
	}

	private Map<String, Object> newUser(BackendServer s, String regType, String device) {
		int n = s.store.list("users").size() + 1;
		return s.store.add("users", record("name", "u" + (100000 + n), "zyeid", String.valueOf(5000000 + n),
				"reg_type", regType, "nick", "Reader " + n, "token", secret(), "device", device,
				"coins", 0, "activated", !"email".equals(regType)));
	}

	/** The reply body of a login. */
	private static Map<String, Object> login(Map<String, Object> user, boolean first) {
		return record("name", user.get("name"), "reg_type", user.get("reg_type"), "nick", user.get("nick"),
				"token", user.get("token"), "zyeid", user.get("zyeid"), "first_login", first,
				"activated", Boolean.TRUE.equals(user.get("activated")));
	}

	/** The user a request is made for: its user_name or usr parameter, or the usr of X-ZY-Client. */
	static Map<String, Object> user(BackendServer s, BackendServer.Request r) {
		String name = r.param("user_name");
		if (name == null) {
			name = r.param("usr");
		}
		if (name == null && r.header("X-ZY-Client") != null) {
			name = BackendServer.parse(r.header("X-ZY-Client")).get("usr");
		}
		return name == null ? null : s.store.find("users", "name", name);
	}

	private String secret() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private static String text(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static Map<String, Object> record(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}
}
