package app.bookdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Opens store pages the way a link does and finds the adapters their lists show. */
final class Screens {
    private Screens() {
    }

    static BookStoreMainActivity open(int type, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreMainActivity.class)
                .putExtra("type", type).putExtra("bundle", args);
        return Robolectric.buildActivity(BookStoreMainActivity.class, intent).setup().get();
    }

    /** The first list under the activity's window whose adapter is a T, or null. */
    static <T> T adapter(BookStoreMainActivity activity, Class<T> type) {
        return adapter(activity.getWindow().getDecorView(), type);
    }

    static <T> T adapter(View view, Class<T> type) {
        List<T> found = adapters(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every adapter of type T shown by a list under view, in layout order. */
    static <T> List<T> adapters(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        Object a = view instanceof RecyclerView ? ((RecyclerView) view).getAdapter()
                : view instanceof AdapterView ? ((AdapterView<?>) view).getAdapter() : null;
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        if (type.isInstance(a)) {
            found.add(type.cast(a));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(adapters(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Taps a view as a user does: the store drops a tap that follows the previous one within 500 ms. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }

    /** A top-level comment on a book as the stand-in server keeps it when the app posts one. */
    static Map<String, Object> comment(String id, String bookId, String content, int agree) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", id);
        c.put("topic_id", bookId);
        c.put("content", content);
        c.put("vote", 4);
        c.put("agree", agree);
        c.put("user", "ann");
        c.put("parent_id", "");
        c.put("replied", "");
        c.put("create_time", "2020-05-01 10:00:00");
        c.put("deleted", false);
        return c;
    }
}
