/*
 * Checks the log lines the vendor SDKs write. Umeng push registers during Application setup and
 * adds the account alias. Bugly takes its user id from the stored oaId. The Tracker writes page,
 * event and value lines when MainActivity is shown and then paused.
 */
package com.calvaria.ybb

import android.content.Context
import com.calvaria.ybb.utils.BuglyUtils
import com.calvaria.ybb.utils.UmengUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The SDKs the Application sets up (Umeng push, Bugly, the tracker). */
@RunWith(RobolectricTestRunner::class)
class VendorSdkTest {
    /**
     * True when any message logged under the tag contains the text.
     */
    private fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { it.msg.contains(text) }

    @Test
    fun pushStartsWithTheAppAndAddsTheAlias() {
        // Registration is logged while the Application starts, before the test body runs.
        assertTrue(logged("UmengPush", "register isSuccess --> true deviceToken --> "))
        UmengUtils.addPushAlias("123")
        assertTrue(logged("UmengPush", "isSuccess --> true message --> alias 123 added for YBBACCOUNT"))
    }

    @Test
    fun buglyTakesTheUser() {
        // The int 42 stored as ybb_oaId must come back as the Bugly user id "42".
        RuntimeEnvironment.getApplication().getSharedPreferences("ybb_user", Context.MODE_PRIVATE).edit().putInt("ybb_oaId", 42).commit()
        BuglyUtils.setUserInfo()
        BuglyUtils.reportException("boom")
        assertTrue(com.tencent.bugly.crashreport.CrashReport.getUserId() == "42")
    }

    @Test
    fun pageViewAndDurationAreTracked() {
        // setup() shows the page, and pause() ends its visit, which produces the value line
        // carrying pageTime.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause()
        assertTrue(logged("Tracker", "page Page-Android-MainActivity"))
        assertTrue(logged("Tracker", "event PV-Android-MainActivity"))
        assertTrue(logged("Tracker", "value Page-Android-MainActivity {\"pageTime\""))
    }
}
