package com.calvaria.ybb

import android.content.Intent
import android.net.Uri
import app.route.service.CrmRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.normeno.app.crm.utils.router.SchemeFilterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** A deep link reaches SchemeFilterActivity (manifest filter) and goes on through ARouter. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun examineLogLinkNavigatesToItsRoute() {
        // Without openLog ARouter does not write the "ARouter::" log lines that the assertion
        // below reads.
        ARouter.openLog()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("crmpage://examinelog?id=1"))
        val app = RuntimeEnvironment.getApplication()
        // resolveActivity goes by the manifest's intent filters; the !! fails the test if no
        // activity matches the link.
        assertEquals(SchemeFilterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // Only create() is run; the route must already have been handed to ARouter by then, since
        // the test goes straight to the log.
        Robolectric.buildActivity(SchemeFilterActivity::class.java, link).create()
        // the project holds no screen for the route: ARouter reports the path it was handed
        assertTrue(ShadowLog.getLogsForTag("ARouter::").any { it.msg.contains("path [/crm/examine_log]") })
    }

    @Test
    fun logoutActionOpensLogin() {
        val user = RuntimeEnvironment.getApplication().getSharedPreferences("ybb_user", 0)
        // commit() writes at once, so openUrl sees the token "t1" when it runs.
        user.edit().putString("ybb_token", "t1").commit()
        assertTrue(CrmRouter.openUrl(null, "crmaction://logout"))
        // With "" as the default, a removed key and an emptied value both pass.
        assertEquals("", user.getString("ybb_token", ""))
        // The login link is started from the application, not an activity, so the application's
        // shadow records it.
        assertEquals("crmlogin://crm.example/login/home", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }
}
