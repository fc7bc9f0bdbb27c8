package jump;

import com.torbedor.iReader.DB.SPHelper;

/**
 * The book an install link points at ("appflyer_jump_book_id", kept by the install-referrer
 * receiver): load() reads it at start-up, so that the store can open that book.
 */
public class JumpManager {

    private static final JumpManager INSTANCE = new JumpManager();

    private String bookId = "";

    public static JumpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void load() {
        bookId = SPHelper.getInstance().getString("appflyer_jump_book_id", "");
    }

}
