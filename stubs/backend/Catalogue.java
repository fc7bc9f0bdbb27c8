/*
 * Stand-in backend's shipped catalogue (part of BackendServer): a few books with the fields the
 * store, detail and download pages read. Covers are served by the cover routes.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Catalogue {
	private static final Object[][] BOOKS = {
			// id, name, author, category, chapters, price, complete, description
			{10001, "The River Road", "Ann Marsh", "Fiction", 12, 0, 1, "Two brothers follow a river home."},
			{10002, "Stars Over Kell", "Tom Hale", "Fantasy", 30, 5, 0, "A mapmaker finds a city that moves."},
			{10003, "Quiet Hours", "Lena Park", "Romance", 20, 3, 1, "A night-shift nurse and a radio voice."},
			{10004, "Iron Gate", "Rui Costa", "Mystery", 18, 4, 1, "A locked garden and a missing key."},
			{10005, "Small Engines", "Mia Brandt", "Science", 8, 0, 1, "How little motors changed the world."},
			{10006, "Paper Comets", "Jo Wren", "Comics", 25, 2, 0, "A comic about a kid who builds rockets."},
	};

	public static List<Map<String, Object>> books() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object[] b : BOOKS) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", b[0]);
			m.put("name", b[1]);
			m.put("author", b[2]);
			m.put("category", b[3]);
			m.put("chapter_count", b[4]);
			m.put("price", b[5]);
			m.put("is_free", ((Integer) b[5]) == 0 ? 1 : 0);
			m.put("is_complete", b[6]);
			m.put("description", b[7]);
			m.put("cover", "/cover/" + b[0] + ".png");
			list.add(m);
		}
		return list;
	}
}
