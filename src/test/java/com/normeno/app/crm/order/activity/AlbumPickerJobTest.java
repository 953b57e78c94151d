/*
 * Robolectric tests for the album picker. Photos is a content provider registered under the
 * "media" authority, and it answers every query with three photos, which AlbumActivity loads into
 * its grid. The first test limits picks to two through the max_piece extra and taps three cells.
 * It expects a toast naming the limit, and then expects the done button to return RESULT_OK with
 * two PhotoBean entries. The second test binds an AlbumAdapter holding one photo and counts the
 * children. Each test measures and lays out the grid at 1080 by 1920 so view holders exist to
 * click or count.
 */
package com.normeno.app.crm.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.app.crm.order.adapter.AlbumAdapter;
import com.normeno.app.crm.order.photo.PhotoBean;
import com.normeno.app.crm.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The album shows the device's photos and answers at most max_piece of them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickerJobTest {

    /** The device's image store with three photos. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Builds a MatrixCursor with whatever projection the caller passed and ignores the uri,
         * selection and sort. Each row gives a path and then a name, so addRow throws unless the
         * projection names exactly two columns.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // Rows are /sdcard/DCIM/p1.jpg with name p1.jpg, then p2 and p3 in the same form.
            for (int i = 1; i <= 3; i++) c.addRow(new Object[]{"/sdcard/DCIM/p" + i + ".jpg", "p" + i + ".jpg"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void albumReturnsAtMostMaxPiecePhotos() {
        // Registers Photos under authority "media", so queries to media content uris reach it.
        Robolectric.setupContentProvider(Photos.class, "media");
        Intent intent = new Intent().putExtra("max_piece", 2);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_album);
        // Measuring and laying out gives the RecyclerView bounds, so it creates and binds view
        // holders. Without this, findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 3; i++) {
            // Taps cells 0, 1 and 2; the third tap goes past the limit of 2. Idling runs whatever
            // each click posts.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("最多只能选2张", ShadowToast.getTextOfLatestToast());

        album.findViewById(R.id.tv_album_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        ArrayList<PhotoBean> result = shadowOf(album).getResultIntent().getParcelableArrayListExtra("result");
        assertEquals(2, result.size());
        // The second entry is the second cell's photo, p2, and the rejected third tap added
        // nothing.
        assertEquals("/sdcard/DCIM/p2.jpg", result.get(1).url);
    }

    @Test
    public void gridWithTheAddTileBindsThePhotosAndTheTile() {
        Robolectric.setupContentProvider(Photos.class, "media");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_album);
        AlbumAdapter adapter = new AlbumAdapter(album);
        PhotoBean photo = new PhotoBean();
        photo.url = "/sdcard/DCIM/p1.jpg";
        adapter.setData(Collections.singletonList(photo));
        grid.setAdapter(adapter);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // One data item yields two children, one more than the data holds.
        assertEquals(2, grid.getChildCount());
    }
}
