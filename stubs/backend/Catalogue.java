/*
 * Stand-in backend's shipped catalogue (part of BackendServer): a few books with the fields the
 * store, detail and download pages read, and a magazine: its newest issue is sold as an EPUB book,
 * and its issues are listed for the reader's Issues panel. Covers are served by the cover routes.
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
			{30012, "Garden Monthly 2", "Pageturn Press", "Magazines", 1, 0, 1, "Roses and how to keep them."},
	};
	static final int MAGAZINE_ID = 7001;
	static final String MAGAZINE_NAME = "Garden Monthly";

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
			if ("Magazines".equals(b[3])) {
				m.put("format", "epub");
				m.put("magazine_id", MAGAZINE_ID);
				m.put("magazine_name", MAGAZINE_NAME);
			}
			list.add(m);
		}
		return list;
	}

	/** The magazine's issues, oldest first: id, number, name and file name, type 0 (an EPUB). */
	public static List<Map<String, Object>> issues() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int n = 1; n <= 2; n++) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("magazine_id", MAGAZINE_ID);
			m.put("magazine_name", MAGAZINE_NAME);
			m.put("id", String.valueOf(30010 + n));
			m.put("number", n);
			m.put("name", MAGAZINE_NAME + " " + n);
			m.put("file_name", MAGAZINE_NAME + " " + n);
			m.put("type", 0);
			list.add(m);
		}
		return list;
	}
}
