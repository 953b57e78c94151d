/*
 * Tests AppUpdateManager.startUpdate on a Robolectric activity, checking the dialogs the user sees
 * and what the app starts. The first test serves the apk from CrmBackend and presses the dialog's
 * positive button. It then polls the main looper for up to five seconds until an install intent
 * appears, and checks the downloaded file and the Tracker log events. The second test reports a
 * mobile network and checks the message of the dialog that follows the click when the last
 * argument of startUpdate is true.
 */
package com.calvaria.ybb

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.core.content.FileProvider
import backend.CrmBackend
import com.calvaria.ybb.utils.AppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** startUpdate shows the update dialog; "update" downloads the apk and hands it to the installer. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity; setup() takes
     * it through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** FileProvider keeps each authority's roots for the JVM; every test here has its own files directory. */
    @Before
    fun forgetFileProviderRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * Both tests rely on the latest dialog being the one to press. Idling the main looper
     * afterwards runs the work the click posts, such as the next dialog in the second test.
     */
    private fun clickUpdate() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startUpdateDownloadsAndInstalls() {
        // The URL points at CrmBackend's host, whose /files/ybb-1.2.0.apk is later expected to
        // hold the text "PK-ybb-1.2.0". The second test passes true as the last argument.
        AppUpdateManager(activity).startUpdate("1.2.0", "fix", CrmBackend.start().host + "/files/ybb-1.2.0.apk", false)
        assertEquals("fix", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        clickUpdate()
        var install: Intent? = null
        // The download does not finish on the main thread, so the loop sleeps and idles in 20 ms
        // steps until an activity start is recorded or five seconds pass.
        val end = System.currentTimeMillis() + 5000
        while (install == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each recorded start is seen
            // here once.
            install = shadowOf(activity).nextStartedActivity
        }
        // On a timeout install is still null and the !! fails the test here.
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The downloaded file is looked up by the last path segment of the intent's content URI,
        // in the activity's external Download files directory. This only works while the
        // FileProvider URI ends with the file's own name.
        val apk = File(activity.getExternalFilesDir("Download"), install.data!!.lastPathSegment!!)
        assertTrue(apk.name.endsWith(".apk"))
        assertEquals("PK-ybb-1.2.0", apk.readText())
        // Takes the second word of each Tracker message; a message such as "event clickUpdateBt"
        // yields "clickUpdateBt". A message without a space would throw here.
        val events = ShadowLog.getLogsForTag("Tracker").map { it.msg.split(" ")[1] }
        assertTrue(events.containsAll(listOf("showUpdateDialog", "clickUpdateBt", "apkInstallSucceed")))
    }

    @Test
    fun forcedUpdateOffWifiAsksFirst() {
        // A connected network of TYPE_MOBILE makes the active network anything but WiFi.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        // The test stops at the dialog after the click, so nothing is fetched from this URL before
        // the assertion.
        AppUpdateManager(activity).startUpdate("1.2.0", "fix", "http://127.0.0.1:1/a.apk", true)
        clickUpdate()
        // After the click the latest dialog is the new one, and its message must match this text
        // exactly.
        assertEquals("当前不在WiFi环境中，更新将消耗您的数据流量。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}
