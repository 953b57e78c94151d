/*
 * Robolectric tests for the native handlers of the Flutter bridge. Before each test the router
 * opens the root path, the test builds the container activity it started, and pulls out its
 * FlutterEngine. call() invokes a method over that engine's messenger, idles the main looper so
 * the reply is delivered, and returns a Reply holding the answer and how many answers came. The
 * network and upload tests also poll, because their replies arrive from another thread.
 */
package app.container.bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import app.container.ContainerManager
import backend.CrmBackend
import com.lannetia.flutter.container.container.ui.FlutterRunnerActivity
import h.b0.bridge.handler.CanDirectJumpHandler
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The bridge methods; the Dart side is played by calls on the container engine's messenger. */
@RunWith(RobolectricTestRunner::class)
class BridgeJobsTest {
    companion object {
        /** Before the Application reads the host setting. */
        @BeforeClass @JvmStatic fun startBackend() { CrmBackend.start() }
    }

    private lateinit var controller: ActivityController<FlutterRunnerActivity>
    private lateinit var activity: FlutterRunnerActivity
    private lateinit var engine: FlutterEngine

    /**
     * Counting answers as well as keeping the last one lets tests tell "no reply" (0) from one
     * reply, and catch a second one.
     */
    class Reply : MethodChannel.Result {
        var value: Any? = null
        var code: String? = null
        var message: String? = null
        var count = 0
        override fun success(result: Any?) { value = result; count++ }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { code = errorCode; message = errorMessage; count++ }
        override fun notImplemented() { code = "notImplemented"; count++ }
    }

    @Before
    fun openContainerByRouter() {
        val app = RuntimeEnvironment.getApplication()
        ContainerManager.router.open(app, "/")
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<FlutterRunnerActivity>
        controller = Robolectric.buildActivity(cls, intent).setup()
        activity = controller.get()
        // getFlutterEngine is not public on FlutterFragmentActivity, so reflection makes it
        // callable.
        engine = FlutterFragmentActivity::class.java.getDeclaredMethod("getFlutterEngine")
            .apply { isAccessible = true }.invoke(activity) as FlutterEngine
    }

    @After
    fun closeContainer() {
        controller.pause().stop().destroy()
    }

    /**
     * The default channel is the bridge; the container plugin is reached by passing its own
     * channel name.
     */
    private fun call(method: String, args: Any? = mapOf<String, Any>(), channel: String = "XYYXX_bridge") = Reply().also {
        MethodChannel(engine.dartExecutor.binaryMessenger, channel).invokeMethod(method, args, it)
        // Replies are posted to the main thread, and idling runs them before the Reply is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun unknownMethodNotImplemented_handlerExceptionInternalError() {
        // A method without a handler answers notImplemented.
        assertEquals("notImplemented", call("x").code)
        // A number where the url string is expected makes the handler throw, and the throw is
        // answered as INTERNAL_ERROR.
        val r = call("router", mapOf("url" to 5))
        assertEquals("INTERNAL_ERROR", r.code)
    }

    @Test
    fun exitContainerFinishesWithoutReply() {
        // exit_container finishes the activity and never answers.
        assertEquals(0, call("exit_container").count)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storage() {
        // Puts mixed value types under one space: a string, an int and a list.
        val put = mapOf("space" to "ybb_user", "type" to "putAll", "data" to mapOf("ybb_token" to "t1", "ybb_oaId" to 42, "l" to listOf(1, 2)))
        assertEquals(true, call("storage", put).value)
        // A list comes back as a list.
        assertEquals(listOf(1, 2), call("storage", mapOf("space" to "ybb_user", "type" to "getValue", "key" to "l")).value)
        // The int is stored as an int preference, so it can be read with getInt.
        assertEquals(42, activity.getSharedPreferences("ybb_user", 0).getInt("ybb_oaId", 0))
        assertEquals("t1", (call("storage", mapOf("space" to "ybb_user", "type" to "getAll")).value as Map<*, *>)["ybb_token"])
        // data must be a map; a string gives VALUE_ERROR.
        assertEquals("VALUE_ERROR", call("storage", mapOf("type" to "putAll", "data" to "x")).code)
        // Map keys must be strings; an Int key gives KEY_ERROR.
        assertEquals("KEY_ERROR", call("storage", mapOf("type" to "putAll", "data" to mapOf(1 to "a"))).code)
        assertEquals(true, call("storage", mapOf("space" to "ybb_user", "type" to "deleteAll")).value)
        // deleteAll empties the whole preferences file for that space.
        assertTrue(activity.getSharedPreferences("ybb_user", 0).all.isEmpty())
    }

    @Test
    fun routerOpensUrlInRunningContainer() {
        // router sends no answer and pushes the path into the running container.
        assertEquals(0, call("router", mapOf("url" to "/detail?id=3")).count)
        assertEquals("/detail?id=3", (activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
    }

    @Test
    fun networkWithMethodPutAnswersInvalidMethod() {
        val r = call("network", mapOf("method" to "put", "path" to "/ybb/ping"))
        assertEquals("INTERNAL_ERROR", r.code)
        // A put request is answered with INVALID_METHOD as the error message.
        assertEquals("INVALID_METHOD", r.message)
    }

    @Test
    fun networkSendsANumberAsThePageGaveIt() {
        // commit() writes synchronously, so the token is stored before the request is made.
        activity.getSharedPreferences("ybb_user", 0).edit().putString("ybb_token", "t1").commit()
        val r = call("network", mapOf("method" to "get", "path" to "/ybb/ping", "parameters" to "{\"page\":2}"))
        // Polls up to 201 rounds of 20 ms, about 4 s, and idles the main looper each round so a
        // reply from the network thread can land.
        for (i in 0..200) { if (r.count > 0) break; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // The page, given as the number 2 in the JSON text, must appear as the string "2" in the
        // reply; the reply is printed if the check fails.
        assertTrue(r.value.toString(), r.value.toString().contains("\"page\":\"2\""))
    }

    @Test
    fun toastShowsSuccessIcon() {
        // toast sends no answer.
        assertEquals(0, call("toast", mapOf("msg" to "保存成功", "type" to "Success")).count)
        val view = ShadowToast.getLatestToast().view as TextView
        assertEquals("保存成功", view.text.toString())
        // Index 1 of compoundDrawables is the top drawable, so the icon must sit above the text.
        assertTrue(view.compoundDrawables[1] != null)
    }

    @Test
    fun selectPhotoFromGallery() {
        val r = call("select_photo", mapOf("source" to "album"))
        // The gallery request goes out as a start-for-result.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = File(activity.cacheDir, "a.jpg").apply { writeText("x") }
        // Answers the request with a file Uri as the picked photo.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idle()
        // The answer is a list holding the file's absolute path.
        assertEquals(listOf(photo.absolutePath), r.value)
    }

    @Test
    fun selectPhotoWithoutAFileAnswersNoResult() {
        // Each pick answers the latest request with the given data and idles so the reply is
        // delivered.
        fun pick(source: String, data: Intent) = call("select_photo", mapOf("source" to source)).also {
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A content Uri for a media row that does not exist yields no file and is answered with
        // error "1013".
        assertEquals("1013", pick("album", Intent().setData(Uri.parse("content://media/external/images/media/9"))).code)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // A camera result with no data answers with the path prepared for the photo; its parent
        // folder is then replaced by a plain file.
        val folder = File((pick("camera", Intent()).value as List<*>)[0] as String).parentFile!!
        folder.deleteRecursively()
        folder.writeText("") // the next photo's file cannot be made
        assertEquals("1013", pick("camera", Intent()).code)
        // The failure also shows a toast.
        assertTrue(ShadowToast.showedToast("可能该功能无法使用"))
        // Removes the blocking file so later tests are unaffected.
        folder.delete()
    }

    @Test
    fun selectPhotoFromCameraNeedsCameraPermission() {
        // Drains every pending start-for-result, because the sequence ends at the first null.
        fun started() = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent.action }.toList()
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        // Without the CAMERA permission, the call answers "1011" and opens no camera.
        assertEquals("1011", call("select_photo", mapOf("source" to "camera")).code)
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE in started())
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        call("select_photo", mapOf("source" to "camera"))
        assertTrue(MediaStore.ACTION_IMAGE_CAPTURE in started())
    }

    @Test
    fun uploadPhotoAnswersOnceForAllFiles() {
        // An empty upload URL fails at once with INVALID_URL.
        assertEquals("INVALID_URL", call("upload_photo", mapOf("uploadUrl" to "", "localPaths" to listOf("/a.jpg"))).message)
        activity.getSharedPreferences("ybb_user", 0).edit().putString("ybb_token", "t1").commit()
        // Two 64-byte files, each holding the bytes 0 to 63.
        val files = (1..2).map { File(activity.cacheDir, "p$it.jpg").apply { writeBytes(ByteArray(64) { b -> b.toByte() }) }.path }
        // The host is read from the ybb.host system property.
        val r = call("upload_photo", mapOf("uploadUrl" to System.getProperty("ybb.host") + "/ybb/file/v1/upload", "localPaths" to files))
        for (i in 0..200) { if (r.count > 0) break; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // Waits a little longer after the first reply, so a second reply would be counted if one
        // came.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, r.count)
        // A single answer carries one entry for each file.
        assertEquals(2, (r.value as List<*>).size)
        // the compressed image is sent, not the file as it is
        assertFalse(java.net.URL(Regex("http[^\"]+").find(r.value.toString())!!.value).readBytes().contentEquals(File(files[0]).readBytes()))
    }

    @Test
    fun reportErrorLogsAndReports() {
        // report_error sends no answer, and the detail is written to the log.
        assertEquals(0, call("report_error", mapOf("errorDetail" to "boom")).count)
        assertTrue(ShadowLog.getLogsForTag("jdoe").any { it.msg == "boom" })
    }

    @Test
    fun canDirectJump() {
        call("can_direct_jump", mapOf("can_direct_jump" to true))
        // Sets the same flag that decides whether the router wraps paths.
        assertTrue(CanDirectJumpHandler.canDirectJump)
    }

    @Test
    fun pushBindTracksAlias() {
        assertEquals(0, call("push_bind", mapOf("type" to "bind", "alias" to "123")).count)
        // push_bind sends no answer, and the tracker logs the alias.
        assertTrue(ShadowLog.getLogsForTag("Tracker").any { it.msg.startsWith("alias 123") })
    }

    @Test
    fun trackEvent() {
        call("track_event", mapOf("action_type" to "tap_buy", "sku" to 7))
        // Values are turned into strings, so sku 7 is logged as "7".
        assertTrue(ShadowLog.getLogsForTag("Tracker").any { it.msg.contains("tap_buy") && it.msg.contains("\"sku\":\"7\"") })
    }

    @Test
    fun shareByMessageOpensSmsComposer() {
        call("share", mapOf("platform" to "message", "command" to "hi"))
        val sms = shadowOf(activity).nextStartedActivity
        // Message sharing opens the SMS composer with an empty smsto: address and the text as
        // sms_body.
        assertEquals("smsto:", sms.dataString)
        assertEquals("hi", sms.getStringExtra("sms_body"))
    }

    @Test
    fun versionInfo() {
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).apply { versionCode = 12; versionName = "1.2.0" }
        // Both version numbers come back as strings.
        assertEquals(mapOf("versionCode" to "12", "versionName" to "1.2.0"), call("version_info").value)
    }

    @Test
    fun phoneCall() {
        // An empty number answers "-1" and nothing is dialled.
        assertEquals("-1", call("phone_call", mapOf("phone_num" to "")).code)
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CALL_PHONE)
        call("phone_call", mapOf("phone_num" to "10086"))
        val started = shadowOf(activity).nextStartedActivity
        // With CALL_PHONE granted, the call is placed directly with ACTION_CALL to a tel: URI.
        assertEquals(Intent.ACTION_CALL, started.action)
        assertEquals("tel:10086", started.dataString)
    }

    @Test
    fun containerPluginVersion() {
        // The container channel answers getPlatformVersion with the expected text, and any other
        // method with notImplemented.
        assertEquals("Android 15", call("getPlatformVersion", null, "container").value)
        assertEquals("notImplemented", call("other", null, "container").code)
    }
}
