/*
 * Robolectric test of the shake gesture on MainActivity, fed through simulated accelerometer
 * readings. The accelerometer is added to the application's SensorManager before the activity is
 * built, and swing then sends readings to every registered listener. After one run of five
 * readings no dialog may exist. After a further run of six, a dialog must be showing, and its
 * positive button must open the DoraemonKit panel. Tapping the panel's first item must then start
 * FlutterJumpActivity.
 */
package com.lannetia.utilslibrary.base.activity

import android.content.Context
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.app.AlertDialog
import android.os.Looper
import com.calvaria.ybb.MainActivity
import com.calvaria.ybb.debug.FlutterJumpActivity
import com.didichuxing.doraemonkit.DoraemonKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ShakeToDebugTest {
    /**
     * Creates a sensor of accelerometer type that the shadow SensorManager can list and attach to
     * events.
     */
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)

    /**
     * Sends one reading per swing along x, alternating +20 and -20 with timestamps 100 ms apart
     * (in nanoseconds). For example, times=3 sends 20, -20, 20 at 100, 200 and 300 ms.
     */
    private fun swing(activity: MainActivity, times: Int) {
        val sensors = shadowOf(activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        for (i in 1..times) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(floatArrayOf(if (i % 2 == 0) -20f else 20f, 0f, 0f)).setTimestamp(i * 100_000_000L).build())
        }
    }

    @Test
    fun sixSwingsOpenTheDebugPanel() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(accelerometer)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        swing(activity, 5)
        assertNull(ShadowDialog.getLatestDialog())
        // Timestamps restart at 100 ms for this run, and once these six readings arrive the latest
        // dialog must be a showing AlertDialog.
        swing(activity, 6)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DoraemonKit.isShow())
        // the debug panel lists the debug build's kit; a tap opens the jump screen
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        assertEquals(FlutterJumpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
