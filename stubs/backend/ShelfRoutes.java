/*
 * Stand-in backend, bookshelf part: the digest the shelf's pull-down header shows (a catalogue
 * book with its snippet), and the chapter download that repairs a damaged online book
 * (api.php?Act=batchDownloadChapteres&bid=..&cid=..: the chapter's text).
 */
package backend;

import java.util.List;
import java.util.Map;

public class ShelfRoutes implements BackendServer.Routes {

	public void register(BackendServer s) {
		s.act("batchDownloadChapteres", r -> {
			Map<String, Object> book = ReaderRoutes.book(r.param("bid"));
			int chapter = r.intParam("cid", 1);
			if (book == null || chapter < 1 || chapter > (Integer) book.get("chapter_count")) {
				return BackendServer.Reply.text(404, "no chapter");
			}
			return BackendServer.Reply.text(200, ReaderRoutes.chapterText(book, chapter));
		});
	}

	/** The shelf's digest: the first catalogue book, as the pull-down header reads it. */
	static Map<String, Object> digest() {
		List<Map<String, Object>> books = Catalogue.books();
		Map<String, Object> book = books.get(0);
		return BackendServer.ok(ReaderRoutes.record("type", 1, "digest", ReaderRoutes.record(
				"snippet", book.get("description"),
				"book", ReaderRoutes.record("full_name", book.get("name"), "name", book.get("name"),
						"type", book.get("category"), "id", String.valueOf(book.get("id")), "cover", book.get("cover")))));
	}
}
