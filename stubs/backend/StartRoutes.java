/*
 * Stand-in backend handlers of the first start (part of BackendServer): the reading
 * preference the new user picks (kept, kind "preferences"), the starter books for each preference
 * (the store's books; a magazine issue is none) and their files: a starter's file is the book's
 * free chapters as plain text, each under its heading (ReaderRoutes.freeText).
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartRoutes implements BackendServer.Routes {
	static final List<String> FOR_HIM = Arrays.asList("Fantasy", "Mystery", "Science");

	public void register(final BackendServer s) {
		s.post("/store/preference/set", r -> {
			s.store.add("preferences", r.form());
			return BackendServer.ok(null);
		});

		// body.male / body.female / body.secret: the starter books for each preference.
		s.get("/common/initial_books", r -> {
			Map<String, Object> body = new LinkedHashMap<String, Object>();
			body.put("male", starters(s, true));
			body.put("female", starters(s, false));
			body.put("secret", starters(s, null));
			return BackendServer.ok(body);
		});

		for (final Map<String, Object> book : s.store.snapshot("books")) {
			if (isStarter(book)) {
				s.get("/start/book/" + book.get("id") + ".txt", r -> BackendServer.Reply.text(200, ReaderRoutes.freeText(book)));
			}
		}
	}

	/** A book of the store may be a starter; a magazine's issue may not. */
	static boolean isStarter(Map<String, Object> book) {
		return book.get("magazine_id") == null;
	}

	/** The starter books of the store for him (true), for her (false) or for anyone (null). */
	static List<Map<String, Object>> starters(BackendServer s, Boolean male) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> book : s.store.snapshot("books")) {
			boolean forHim = FOR_HIM.contains(String.valueOf(book.get("category")));
			if (isStarter(book) && (male == null || male == forHim)) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", book.get("id"));
				item.put("name", book.get("name"));
				item.put("type", 1);
				item.put("file_name", book.get("name") + ".txt");
				item.put("download_url", "https://api.books.example/start/book/" + book.get("id") + ".txt");
				list.add(item);
			}
		}
		return list;
	}
}
