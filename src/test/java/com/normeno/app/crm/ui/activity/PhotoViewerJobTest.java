/*
 * Robolectric test for the full-screen photo viewer. PhotoViewActivity.launch is called from a
 * plain host activity, and the intent it starts is captured and used to build the viewer. launch
 * and the viewer must therefore agree on the extras. With two urls, the counter must read "1/2"
 * once the looper idles, and a click on the photo view must finish the viewer.
 */
package com.normeno.app.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.normeno.app.crm.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The full-screen viewer pages through the urls with a counter; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerJobTest {

    @Test
    public void twoUrlsShowCounterAndTapCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoViewActivity.launch(host, new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png")), null);
        // launch only starts an activity, so the intent is taken from the host's shadow and
        // replayed below.
        Intent started = shadowOf(host).getNextStartedActivity();

        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = viewer.findViewById(R.id.tv_count);
        // The first page out of two urls, counted from one.
        assertEquals("1/2", count.getText().toString());

        viewer.findViewById(R.id.photo_view).performClick();
        assertTrue(viewer.isFinishing());
    }
}
