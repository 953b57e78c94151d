package com.calvaria.ybb

import android.Manifest
import android.app.Activity
import android.widget.TextView
import network.diagnosis.NetDiagnosisTask
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NetDiagnosisTest {
    @Test
    fun diagnosisPrintsItsLinesForTheHost() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // READ_PHONE_STATE is granted before start() so the task runs with it.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val log = TextView(activity).also { activity.setContentView(it) }
        NetDiagnosisTask(activity, "127.0.0.1", log, "ybb", "1", "d").start()
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends when 诊断结束 shows up or after ten seconds. On a timeout the assertions still
        // run.
        while (!log.text.contains("诊断结束") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        // The whole log text is the failure message, so a failing run shows everything the task
        // wrote.
        assertTrue(log.text.toString(), log.text.contains("DNS解析结果: 127.0.0.1"))
        // The connect line names port 80 on the diagnosed host.
        assertTrue(log.text.contains("connect 127.0.0.1:80"))
        assertTrue(log.text.contains("trace 127.0.0.1"))
    }
}
