/*
 * Stand-in backend's data (part of BackendServer): records by kind, kept in memory in the order
 * they came, seeded with the shipped Catalogue. Handlers add what the app posts (reports, comments,
 * orders...) and read it back to answer.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
	private final Map<String, List<Map<String, Object>>> kinds = new LinkedHashMap<String, List<Map<String, Object>>>();

	Store() {
		for (Map<String, Object> book : Catalogue.books()) {
			add("books", book);
		}
		for (Map<String, Object> issue : Catalogue.issues()) {
			add("magazine_issues", issue);
		}
	}

	/** Keeps record under kind and returns it. */
	public synchronized Map<String, Object> add(String kind, Map<String, ?> record) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(record);
		list(kind).add(copy);
		return copy;
	}

	/** The live list of kind (empty when none was added). */
	public synchronized List<Map<String, Object>> list(String kind) {
		List<Map<String, Object>> l = kinds.get(kind);
		if (l == null) {
			l = new ArrayList<Map<String, Object>>();
			kinds.put(kind, l);
		}
		return l;
	}

	/** The first record of kind whose field equals value (compared as text), or null. */
	public synchronized Map<String, Object> find(String kind, String field, Object value) {
		for (Map<String, Object> r : list(kind)) {
			if (r.get(field) != null && String.valueOf(r.get(field)).equals(String.valueOf(value))) {
				return r;
			}
		}
		return null;
	}

	/** A copy of list(kind), safe to hand to JSON while others add. */
	public synchronized List<Map<String, Object>> snapshot(String kind) {
		return new ArrayList<Map<String, Object>>(list(kind));
	}
}
