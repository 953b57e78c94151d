/*
 * Robolectric tests for taking a picture through a BaseSelectPictureActivity subclass and for
 * viewing documents in TbsActivity. Picker records the list handed to onPicturesSelected. With
 * camera and storage granted, selectPic must start an image-capture intent for a result, and a
 * RESULT_OK reply must deliver the session's image path. One document test uploads a PDF to a
 * CrmBackend as a multipart form, reads back its url, and waits for TbsActivity to write it into
 * downloadDir. It then compares the bytes and the shown name and size. The other test checks that
 * a url with a query string resolves to the named file.
 */
package com.normeno.app.crm.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.lib.utilslibrary.base.BasePresenter;
import com.normeno.app.crm.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import app.common.util2.SessionManager;
import backend.CrmBackend;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The camera for picture screens and the document viewer. */
@RunWith(RobolectricTestRunner.class)
public class PictureAndDocumentJobsTest {

    /** A picture screen, as the app's screens subclass it. */
    public static class Picker extends BaseSelectPictureActivity<BasePresenter> {
        /**
         * Set by onPicturesSelected; it stays null until a result is handled.
         */
        List<String> picked;
        @Override public void onPicturesSelected(List<String> list) { picked = list; }
        @Override public int unlockOrientation() { return 0; }
        @Override public int getLayoutId() { return R.layout.activity_tbs; }
        @Override public void initData(Bundle savedInstanceState) { }
        @Override public void showNetError() { }
        /**
         * Returns null, so this screen runs with no presenter.
         */
        @Override public BasePresenter<?, ?> initPresenter() { return null; }
    }

    @Test
    public void selectPicOpensCameraAndHandsOnThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        picker.selectPic();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is not run, so the test writes two bytes to the path the capture was given
        // before it replies.
        String path = SessionManager.getInstance().getImgPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{9, 9});
        }
        // The reply carries no data intent, so the selected picture must come from the session
        // path.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(path, picker.picked.get(0));
    }

    @Test
    public void documentViewerDownloadsTheServedFile() throws Exception {
        CrmBackend backend = CrmBackend.start();
        // These 13 bytes are what the reader must report as "(13 B)".
        byte[] pdf = "%PDF-1.4 test".getBytes();
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.pdf", RequestBody.create(MediaType.parse("application/pdf"), pdf)).build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(backend.host + "/upload").post(form).build())
                .execute().body().string();
        // The upload response holds a "fileName" array whose first entry is the document url.
        String docUrl = new org.json.JSONObject(body).getJSONArray("fileName").getString(0);

        TbsActivity tbs = Robolectric.buildActivity(TbsActivity.class, new Intent().putExtra("docUrl", docUrl)).setup().get();
        // The expected local name is the url's last path segment.
        File file = new File(tbs.downloadDir, docUrl.substring(docUrl.lastIndexOf('/') + 1));
        // Polls up to 100 times at 50 ms, about 5 seconds, until the download creates the file.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
        }
        // The file can exist before its last byte is written, so a further pause comes before the
        // read. Idling then runs the main-thread update that shows the name and size.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(pdf, Files.readAllBytes(file.toPath()));
        assertEquals(file.getName() + " (13 B)", ((android.widget.TextView) tbs.readerView.getChildAt(0)).getText().toString());
    }

    @Test
    public void documentUrlWithQueryOpensTheNamedFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory() + "/download/bean/document/");
        dir.mkdirs();
        // Three zero bytes placed in the document folder, so the screen must show a size of 3 B.
        Files.write(new File(dir, "b.pdf").toPath(), new byte[3]);
        // The query "?v=2" must be dropped when the name is taken from the url, which leaves
        // b.pdf.
        String docUrl = CrmBackend.start().host + "/files/b.pdf?v=2";
        TbsActivity tbs = Robolectric.buildActivity(TbsActivity.class, new Intent().putExtra("docUrl", docUrl)).setup().get();
        assertEquals("b.pdf (3 B)", ((android.widget.TextView) tbs.readerView.getChildAt(0)).getText().toString());
    }
}
