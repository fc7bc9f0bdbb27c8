package liteserver;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** GET /books: the books on the shelf as a JSON array of {"name", "file", "size"}. */
public class BookListHandler implements RequestHandler {

    @Override
    public boolean handle(Request request, Response response) throws IOException {
        if (!"GET".equals(request.method) || !"/books".equals(request.path)) {
            return false;
        }
        JSONArray list = new JSONArray();
        ArrayList<BookItem> books = DBAdapter.queryALLBook();
        try {
            if (books != null) {
                for (BookItem book : books) {
                    File file = new File(book.mFile);
                    JSONObject item = new JSONObject();
                    item.put("name", book.mName);
                    item.put("file", file.getName());
                    item.put("size", file.length());
                    list.put(item);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        response.send(200, "application/json", list.toString());
        return true;
    }
}
