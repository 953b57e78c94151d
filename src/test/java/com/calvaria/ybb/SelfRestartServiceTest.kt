/*
 * Tests killSelfService. Started with a PackageName and a Delayed extra of 100 ms, it must start
 * com.calvaria.ybb.FlashActivity only after the delay and then stop itself. Started with a null
 * intent, it must stop at once. The delay is stepped through by advancing the main looper's clock.
 */
package com.calvaria.ybb

import android.content.Intent
import com.lannetia.common.killSelfService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SelfRestartServiceTest {
    @Test
    fun restartsTheLauncherAfterTheDelay() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, killSelfService::class.java)
            .putExtra("PackageName", app.packageName).putExtra("Delayed", 100L)
        // Only create() runs here, so onStartCommand is called by hand with startId 1.
        val service = Robolectric.buildService(killSelfService::class.java, intent).create().get()
        service.onStartCommand(intent, 0, 1)
        // 50 ms into the 100 ms delay nothing may have started yet.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(app).nextStartedActivity)
        // Another 60 ms brings the clock to 110 ms, past the delay, so the posted start must have
        // run.
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS)
        assertEquals("com.calvaria.ybb.FlashActivity", shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(true, shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun stickyRestartWithoutIntentStops() {
        val service = Robolectric.buildService(killSelfService::class.java).create().get()
        // Android passes a null intent when it restarts a sticky service, and the service must
        // stop itself then.
        service.onStartCommand(null, 0, 2)
        assertEquals(true, shadowOf(service).isStoppedBySelf)
    }
}
