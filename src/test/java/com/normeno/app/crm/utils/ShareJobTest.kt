/*
 * Robolectric tests of ShareHelper's share calls, which record each callback event as a string in
 * results so that their order can be asserted. The first test registers an activity in the WeChat
 * package that accepts a text/plain ACTION_SEND, shares a URL to the moments platform, and checks
 * the started intent and that start and then result were reported. The second test registers
 * nothing and shares text, then checks that no activity starts, that a toast names the missing
 * client and that only start is reported.
 */
package com.normeno.app.crm.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareJobTest {
    /**
     * JUnit builds a fresh test instance for each test, so each test begins with an empty list.
     */
    private val results = mutableListOf<String>()
    private val callback = object : ShareHelper.ShareCallback {
        override fun onResult(platform: String?) { results += "result $platform" }
        override fun onError(platform: String?, msg: String?) { results += "error $platform" }
        override fun onCancel(platform: String?) { results += "cancel $platform" }
        override fun onStart(platform: String?) { results += "start $platform" }
    }

    @Test
    fun sharesAPageToWeChat() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val wechat = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        shadowOf(activity.packageManager).addActivityIfNotPresent(wechat)
        shadowOf(activity.packageManager).addIntentFilterForActivity(wechat,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })

        ShareHelper.shareUrl(activity, ShareHelper.Companion.SocialMedia.PLATFORM_WECHAT_CIRCLE,
            "https://crm.test/p/1", "标题", "描述", null, callback)

        // Takes the next intent the activity started, or null when none was started.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("com.tencent.mm", sent.`package`)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://crm.test/p/1"))
        // The callback gets the label WEIXIN_CIRCLE here, not the constant's name.
        assertEquals(listOf("start WEIXIN_CIRCLE", "result WEIXIN_CIRCLE"), results)
    }

    @Test
    fun withoutTheClientItSaysSoAndStartsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShareHelper.shareText(activity, ShareHelper.Companion.SocialMedia.PLATFORM_WECHAT, "hi", callback)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("没有安装WEIXIN客户端", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("start WEIXIN"), results)
    }
}
