/*
 * Robolectric tests for the WeChat entry activity. A listener set on WXEntryActivity records each
 * callback as a string in events, and the tests pass SendMessageToWX responses to onResp directly.
 * The success case starts the activity through the manifest alias named after the application id
 * and checks that the alias resolves to this class. It then expects the "from" extra of the
 * starting intent to reach the success Bundle and the activity to finish. The failure case expects
 * a single failure event.
 */
package com.normeno.app.crm.channel.wxapi

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeChatCallbackTest {
    /**
     * JUnit creates a new instance for each test, so events starts empty. The listener is set on
     * the class, not on an instance, so each test registers it again.
     */
    private val events = mutableListOf<String>()
    private val listener = object : WXEntryActivity.ShareListener {
        override fun onSuccess(data: Bundle?) { events += "success ${data?.getString("from")}" }
        override fun onFailure() { events += "failure" }
        override fun cancel() { events += "cancel" }
    }

    @Test
    fun successfulShareReachesTheListener() {
        val app = RuntimeEnvironment.getApplication()
        WXEntryActivity.setShareListener(listener)
        // WeChat calls <applicationId>.wxapi.WXEntryActivity: the manifest hands it to this class
        val alias = ComponentName(app, "com.calvaria.ybb.wxapi.WXEntryActivity")
        // The alias entry's targetActivity must name the real class, or WeChat's call would not
        // reach this code.
        assertEquals(WXEntryActivity::class.java.name, app.packageManager.getActivityInfo(alias, 0).targetActivity)

        val activity = Robolectric.buildActivity(WXEntryActivity::class.java,
            Intent().setComponent(alias).putExtra("from", "share")).create().get()
        activity.onResp(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })

        assertEquals(listOf("success share"), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedShareReachesTheListener() {
        WXEntryActivity.setShareListener(listener)
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        activity.onResp(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_SENT_FAILED })
        assertEquals(listOf("failure"), events)
    }
}
