package com.calvaria.ybb

import android.content.Intent
import h.b0.bridge.handler.CanDirectJumpHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VendorPushClickTest {
    private fun click(body: String): Intent {
        CanDirectJumpHandler.canDirectJump = false
        // a vendor push channel starts the activity with the push body
        val activity = Robolectric.buildActivity(ManufacturerPushActivity::class.java,
            Intent().putExtra("body", body)).create().get()
        assertTrue(activity.isFinishing)
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun pushBodyOpensItsRoute() {
        // until Flutter allows direct jumps, the route goes to the root with the path as a query
        assertEquals("/?path=%2Forder%3Fid%3D1", click("""{"extra":{"url":"/order?id=1"}}""").getStringExtra("uri_path"))
    }

    @Test
    fun bodyWithoutUrlOpensTheRoot() {
        assertEquals("/", click("{}").getStringExtra("uri_path"))
    }
}
