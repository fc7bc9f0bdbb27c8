package com.torbedor.iReader.messageCenter;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.notice.model.NoticeBadge;

/**
 * The tab bar's red dot: what the badges add up to, and that they are kept across starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPointManagerTest {

    private static NoticeBadge badge(String url, boolean show, int number) throws Exception {
        return NoticeBadge.parse(new JSONObject().put("url", url).put("isShow", show).put("number", number));
    }

    @Test
    public void countIsHiddenDotOrNewItems() throws Exception {
        RedPointManager m = RedPointManager.getInstance();
        final int[] shown = {Integer.MIN_VALUE};
        m.setChangeListener(new RedPointManager.RedPointChangeListener() {
            @Override
            public void onCountChanged(int count) {
                shown[0] = count;
            }
        });
        m.updateAll(Collections.<NoticeBadge>emptyList());
        assertEquals(-1, shown[0]);
        m.updateAll(Arrays.asList(badge("open://gift", true, 0), badge("open://hidden", false, 9)));
        assertEquals(0, shown[0]);
        m.updatePoint("open://message", badge("open://message", true, 3));
        assertEquals(3, shown[0]);

        m.persist();
        m.updateAll(Collections.<NoticeBadge>emptyList());
        m.init();
        assertEquals(3, shown[0]);
        m.setChangeListener(null);
    }
}
