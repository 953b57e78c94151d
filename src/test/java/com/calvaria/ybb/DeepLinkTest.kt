package com.calvaria.ybb

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.route.service.CrmRouter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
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

/** Job 51: a deep link reaches SchemeFilterActivity (manifest filter) and goes on through ARouter. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /** The repo has no /crm/examine_log screen: the test plays it. */
    class ExamineLog : Activity()

    @Test
    fun examineLogLinkNavigatesToItsRoute() {
        ARouter.getInstance().addRouteGroup { it["/crm/examine_log"] = RouteMeta.build(RouteType.ACTIVITY, ExamineLog::class.java, "/crm/examine_log", "crm", -1, Int.MIN_VALUE) }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("crmpage://examinelog?id=1"))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(SchemeFilterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val filter = Robolectric.buildActivity(SchemeFilterActivity::class.java, link).create().get()
        assertEquals(ExamineLog::class.java.name, shadowOf(filter).nextStartedActivity.component!!.className)
        assertTrue(filter.isFinishing)
    }

    @Test
    fun logoutActionOpensLogin() {
        assertTrue(CrmRouter.openUrl(null, "crmaction://logout"))
        assertEquals("crmlogin://crm.example/login/home", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }
}
