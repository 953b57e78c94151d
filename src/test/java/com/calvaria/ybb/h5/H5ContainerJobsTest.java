package com.calvaria.ybb.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.calvaria.ybb.R;
import com.just.ynbweb.JsBridge;
import com.just.ynbweb.bean.LocationInfo;
import com.normeno.app.crm.order.activity.AlbumActivity;
import com.normeno.app.crm.order.photo.PhotoBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.api.ApiHosts;
import app.common.util2.SessionManager;
import backend.CrmBackend;

/** The H5 container and the JS handlers, called as the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerJobsTest {
    /**
     * Robolectric's WebView records this URL without fetching it, so only the string matters.
     */
    static final String PAGE = "http://127.0.0.1:8080/p.html";

    @BeforeClass
    public static void backend() throws Exception {
        CrmBackend.start();
    }

    @Before
    public void login() {
        // The token tok-1 should reappear as the TGC header, the TGC cookie and the user token,
        // and oaId 7 as userId "7".
        RuntimeEnvironment.getApplication().getSharedPreferences("ybb_user", 0).edit()
                .putString("ybb_token", "tok-1").putInt("ybb_oaId", 7).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BDLocation fix = new BDLocation();
        fix.setLatitude(30.1);
        fix.setLongitude(120.2);
        // With this position set, getLocation answers latitude 30.1.
        LocationClient.setFix(fix);
    }

    @After
    public void noFix() {
        // The position is static, so it is cleared to keep it out of the next test.
        LocationClient.setFix(null);
    }

    static YNBHybridActivity open(Intent intent) {
        // setup() takes the container through create, start and resume, so the page is loaded when
        // it returns.
        return Robolectric.buildActivity(YNBHybridActivity.class, intent).setup().get();
    }

    /**
     * jumpYnb is called from a plain host activity, and the intent it starts is then used to build
     * the container, so the test goes through the same extras as the app.
     */
    static YNBHybridActivity openPage() {
        LocationInfo loc = new LocationInfo();
        loc.setLatitude("30.1");
        loc.setLongitude("120.2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YNBHybridActivity.jumpYnb(host, PAGE, loc);
        return open(shadowOf(host).getNextStartedActivity());
    }

    static WebView web(YNBHybridActivity a) {
        return a.ynbWeb.getWebView();
    }

    /** The page calls a handler; returns the JSON it is answered with, or null. */
    static JSONObject call(YNBHybridActivity a, String name, String params) throws Exception {
        ((JsBridge) shadowOf(web(a)).getJavascriptInterface(JsBridge.NAME)).callHandler(name, params, "c1");
        // Idling lets handlers that answer through the main looper do so before the answer is
        // read. The callback id is always "c1", which answer() expects.
        shadowOf(Looper.getMainLooper()).idle();
        return answer(a);
    }

    /**
     * Expects a script of the form CALLBACK('c1','json'). For one ending in {"ok":true}') the head
     * and the closing '); are cut off, leaving {"ok":true}. Escaped quotes are undone before
     * escaped backslashes. No script, or one for another callback id, gives null.
     */
    static JSONObject answer(YNBHybridActivity a) throws Exception {
        String js = shadowOf(web(a)).getLastEvaluatedJavascript();
        String head = JsBridge.CALLBACK + "('c1','";
        return js == null || !js.startsWith(head) ? null
                : new JSONObject(js.substring(head.length(), js.length() - 2).replace("\\'", "'").replace("\\\\", "\\"));
    }

    /**
     * Encodes a 4×4 PNG as one line of Base64, in the form the handlers take as image data.
     */
    static String png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void openByJumpYnbLoadsPageWithTgcHeaderAndCookies() {
        YNBHybridActivity a = openPage();
        assertEquals(PAGE, shadowOf(web(a)).getLastLoadedUrl());
        // The page is requested with the stored token in a TGC header.
        assertEquals("tok-1", shadowOf(web(a)).getLastAdditionalHttpHeaders().get("TGC"));
        String cookies = CookieManager.getInstance().getCookie(ApiHosts.getAltApiHost());
        // The cookies are checked on the alternate API host, and both TGC and source=8 must be set
        // there.
        assertTrue(cookies, cookies.contains("TGC=tok-1") && cookies.contains("source=8"));
        a.ivClose.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void openByUrlQueryPutsApiHostBeforeRelativeUrl() {
        // The url query holds the relative path /h5/order.html, percent-encoded. The container
        // must put ApiHosts.getApiHost() in front of it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ybb://h5?url=%2Fh5%2Forder.html"));
        assertEquals(YNBHybridActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        YNBHybridActivity a = open(link);
        assertEquals(ApiHosts.getApiHost() + "/h5/order.html", shadowOf(web(a)).getLastLoadedUrl());
    }

    @Test
    public void infoHandlersAnswerJson() throws Exception {
        YNBHybridActivity a = openPage();
        JSONObject app = call(a, "getAppInfo", "{}");
        assertEquals("com.calvaria.ybb", app.getString("packageName"));
        assertEquals("0.0.6", app.getString("YNBVersion"));
        assertEquals("Android", call(a, "getDeviceInfo", "{}").getString("os"));
        JSONObject user = call(a, "getUserInfo", "{}");
        assertEquals("tok-1", user.getString("token"));
        assertEquals("7", user.getString("userId"));
        assertEquals(-1, user.getInt("roleType"));
        assertEquals("30.1", call(a, "getLocation", "{}").getString("latitude"));
    }

    @Test
    public void titleBarHandlersAndClose() throws Exception {
        YNBHybridActivity a = openPage();
        call(a, "setTitle", "{\"title\":\"客户\"}");
        assertEquals("客户", a.tvTitle.getText().toString());
        // With code "text" the right button shows text and its image view stays hidden.
        call(a, "setNavRightButton", "{\"code\":\"text\",\"text\":\"保存\"}");
        assertEquals("保存", a.tvRightView.getText().toString());
        assertEquals(View.GONE, a.ivRightView.getVisibility());
        call(a, "resetNavRightButton", "{}");
        assertEquals(View.GONE, a.tvRightView.getVisibility());
        call(a, "closeWebView", "{}");
        assertTrue(a.isFinishing());
    }

    @Test
    public void navRightButtonShowsItsViewAfterResetAndOnSwitch() throws Exception {
        YNBHybridActivity a = openPage();
        // After a reset, setting the button must make the text view visible again. Switching to
        // base64 must then show the image and hide the text.
        call(a, "resetNavRightButton", "{}");
        call(a, "setNavRightButton", "{\"code\":\"text\",\"text\":\"保存\"}");
        assertEquals(View.VISIBLE, a.tvRightView.getVisibility());
        call(a, "setNavRightButton", "{\"code\":\"base64\",\"base64\":\"" + png() + "\"}");
        assertEquals(View.VISIBLE, a.ivRightView.getVisibility());
        assertEquals(View.GONE, a.tvRightView.getVisibility());
    }

    @Test
    public void openerStillAnswersAfterThePageItOpenedCloses() throws Exception {
        YNBHybridActivity a = openPage();
        call(a, "openWebView", "{\"url\":\"http://127.0.0.1:8080/next.html\"}");
        // The page opened from this one is built from the started intent and destroyed completely
        // before the opener is called again.
        Robolectric.buildActivity(YNBHybridActivity.class, shadowOf(a).getNextStartedActivity()).setup().pause().stop().destroy();
        JSONObject app = call(a, "getAppInfo", "{}");
        // The null check turns a missing answer into an assertion failure rather than a
        // NullPointerException.
        assertEquals("com.calvaria.ybb", app == null ? null : app.getString("packageName"));
    }

    @Test
    public void openWebViewOpensAnotherContainerWithTheLocation() throws Exception {
        YNBHybridActivity a = openPage();
        // isClose true also finishes the opener. The location passed to jumpYnb travels on as the
        // locationInfo extra.
        call(a, "openWebView", "{\"url\":\"http://127.0.0.1:8080/next.html\",\"isClose\":true}");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8080/next.html", next.getStringExtra("url"));
        assertEquals("120.2", ((LocationInfo) next.getParcelableExtra("locationInfo")).longitude);
        assertTrue(a.isFinishing());
    }

    @Test
    public void chooseImageFromCameraAnswersThePhotoTheCameraWrote() throws Exception {
        YNBHybridActivity a = openPage();
        call(a, "chooseImage", "{\"source\":\"camera\"}");
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] photo = {1, 2, 3, 4};
        // The test writes to the path where the container expects the camera's photo. Then it
        // returns RESULT_OK with no data, and the answer must be these bytes in Base64,
        // "AQIDBA==".
        try (FileOutputStream out = new FileOutputStream(SessionManager.getInstance().getImgPath())) {
            out.write(photo);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Base64.encodeToString(photo, Base64.NO_WRAP), answer(a).getString("photo"));
    }

    @Test
    public void multipleChooseImageFromAlbumAnswersMediaUrls() throws Exception {
        YNBHybridActivity a = openPage();
        // count 3 is passed to the album screen as max_piece 3.
        call(a, "multipleChooseImage", "{\"source\":\"gallery\",\"count\":3}");
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(3, album.intent.getIntExtra("max_piece", 0));
        PhotoBean p = new PhotoBean();
        p.url = "/sdcard/DCIM/p1.jpg";
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("result", new ArrayList<>(Arrays.asList(p))));
        assertEquals("ynb-media://client?imageUrl=/sdcard/DCIM/p1.jpg", answer(a).getJSONArray("photoInfos").getString(0));
    }

    @Test
    public void uploadImageUploadsToBackendAndAnswersAlsoForMissingFile() throws Exception {
        YNBHybridActivity a = openPage();
        File file = new File(a.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(png(), Base64.DEFAULT));
        }
        // The second path names no file. The answer must still hold two entries, one of them an
        // empty string.
        JSONObject answer = call(a, "uploadImage", "{\"photoUrls\":[\"ynb-media://client?imageUrl=" + file
                + "\",\"ynb-media://client?imageUrl=/no/such.png\"]}");
        // The upload answers later, so the answer is polled up to 100 times every 50 ms, about
        // five seconds.
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            answer = answer(a);
        }
        assertEquals("", answer.getJSONArray("photoUrls").getString(0));
        assertTrue(answer.getJSONArray("photoUrls").getString(1).startsWith(CrmBackend.start().host + "/files/"));
    }

    @Test
    public void savePhotoToAlbumsReportsAFailedWrite() throws Exception {
        YNBHybridActivity a = openPage();
        // With external storage unmounted, the save must report success false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(call(a, "savePhotoToAlbums", "{\"photo\":\"" + png() + "\"}").getBoolean("success"));
    }

    @Test
    public void savePhotoToAlbumsAndShare() throws Exception {
        YNBHybridActivity a = openPage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(call(a, "savePhotoToAlbums", "{\"photo\":\"" + png() + "\"}").getBoolean("success"));
        // After one save the 豆芽 folder on external storage holds exactly one file.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "豆芽").list().length);
        // Empty parameters give no photo, and the answer carries a message instead.
        JSONObject empty = call(a, "savePhotoToAlbums", "");
        assertEquals("图片不存在", empty.getString("msg"));
        // Sharing answers with a toast rather than opening anything.
        call(a, "shareForWeChat", "{\"type\":\"web\",\"id\":\"1\",\"media\":{\"title\":\"t\"}}");
        assertEquals("暂不支持分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainFrameErrorShowsRetryViewThatReloads() {
        YNBHybridActivity a = openPage();
        WebView w = web(a);
        WebResourceRequest main = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(PAGE); }
            // The request is marked as the main frame, which is the case this test checks.
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        // The error is delivered straight to the container's WebViewClient, as the WebView would
        // deliver a failed page load.
        shadowOf(w).getWebViewClient().onReceivedError(w, main, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "offline"; }
        });
        View retry = a.findViewById(R.id.bt_afreshLoad);
        assertTrue(retry.isShown());
        // The retry button must reload the WebView exactly once.
        retry.performClick();
        assertEquals(1, shadowOf(w).getReloadInvocations());
    }

    @Test
    public void backGoesThroughWebHistoryThenFinishes() {
        YNBHybridActivity a = openPage();
        // With two history entries the first back click goes back a page and keeps the activity.
        // The second click finishes it.
        shadowOf(web(a)).pushEntryToHistory(PAGE);
        shadowOf(web(a)).pushEntryToHistory("http://127.0.0.1:8080/second.html");
        a.ivBack.performClick();
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertTrue(!a.isFinishing());
        a.ivBack.performClick();
        assertTrue(a.isFinishing());
    }
}
