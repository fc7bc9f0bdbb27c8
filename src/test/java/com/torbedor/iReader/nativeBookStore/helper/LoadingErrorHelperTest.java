package com.torbedor.iReader.nativeBookStore.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jhq.fenai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingErrorHelperTest {
    private FrameLayout page;
    private LoadingErrorHelper helper;
    private int retries;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new FrameLayout(activity);
        activity.setContentView(page);
        ViewStub stub = new ViewStub(activity);
        page.addView(stub);
        helper = LoadingErrorHelper.create(stub, v -> retries++);
    }

    @Test
    public void retryOnTheErrorStateShowsLoadingAndAsksThePageAgain() {
        helper.showError();
        View retry = page.findViewById(R.id.loading_error_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();

        assertEquals(1, retries);
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_error_progress).getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void theItemCountDecidesBetweenTheEmptyStateAndThePage() {
        helper.setEmptyView(R.drawable.loading_error_image, R.string.loading_empty);
        helper.onDataLoaded(0);
        TextView text = page.findViewById(R.id.loading_error_text);
        assertEquals(page.getContext().getString(R.string.loading_empty), text.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.loading_error_retry).getVisibility());

        helper.onDataLoaded(3);
        assertEquals(View.GONE, ((View) text.getParent()).getVisibility());
    }
}
