package com.torbedor.iReader.nativeBookStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.bookdetail.SortAdapter;

/** Reordered store tabs go back to the store home and are saved for its next start. */
@RunWith(RobolectricTestRunner.class)
public class SortTabActivityTest {
    private static BookStoreTag tag(String group, String title) {
        BookStoreTag t = new BookStoreTag();
        t.setGroup(group);
        t.setId(group);
        t.setTitle(title);
        t.setVisible(true);
        return t;
    }

    @Test
    public void draggedOrderIsReturnedAndSaved() throws Exception {
        ArrayList<BookStoreTag> tags = new ArrayList<BookStoreTag>();
        tags.add(tag("1", "Fantasy"));
        tags.add(tag("2", "Romance"));
        tags.add(tag("3", "Comics"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortTabActivity.class)
                .putExtra(SortTabActivity.SORT_DATA_KEY, tags);
        SortTabActivity page = Robolectric.buildActivity(SortTabActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.store_tab_list_recycleview);
        assertEquals(3, list.getAdapter().getItemCount());

        // What dragging the first tab onto the last one does.
        ((SortAdapter) list.getAdapter()).onItemMove(0, 2);
        page.findViewById(R.id.title_iv_back).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        List<BookStoreTag> sorted = (List<BookStoreTag>) shadowOf(page).getResultIntent().getSerializableExtra(SortTabActivity.SORT_DATA_KEY);
        assertEquals("Comics", sorted.get(0).getTitle());
        assertEquals("Fantasy", sorted.get(2).getTitle());
        String saved = new String(Files.readAllBytes(new File(PATH.getSortDir(), LanguageUtil.detectLanguage()).toPath()), "UTF-8");
        assertTrue(saved, saved.indexOf("Comics") < saved.indexOf("Fantasy"));
    }
}
