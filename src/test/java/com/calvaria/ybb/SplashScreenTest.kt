/*
 * Top-level helpers launch the manifest's launcher activity, pump the main looper until a
 * condition holds, and collect or find visible texts; StartApp also uses them. The tests check the
 * splash screen with permissions granted: it counts down, or skips, to the "/" route. They check
 * the ad shown when logged in, the return from the settings screen, and the denied case.
 * CrmBackend is started once for the class, before any test.
 */
package com.calvaria.ybb

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import backend.CrmBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The splash tests grant all three together; the denied test grants none of them.
 */
val PERMISSIONS = arrayOf(
    Manifest.permission.READ_PHONE_STATE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/** Starts the launcher activity that the manifest names, as the home screen does. */
fun launch(): Activity {
    val app = RuntimeEnvironment.getApplication()
    // The manifest's launcher activity is found the way the home screen finds it; the !! fails if
    // the package has none.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Runs the main looper until cond holds (background work posts to it). */
fun waitFor(cond: () -> Boolean) {
    // After 15 seconds check() throws IllegalStateException("timed out").
    val end = System.currentTimeMillis() + 15000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Idling first runs what background threads have posted; the sleep then gives those
        // threads time to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The texts on screen, in layout order. */
fun texts(v: View): List<String> = when {
    // A view that is not VISIBLE hides its whole subtree, so none of its texts count.
    v.visibility != View.VISIBLE -> emptyList()
    // TextViews with empty text add nothing.
    v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Depth-first, returns the first visible TextView whose text equals the given one exactly. A
 * hidden ViewGroup's children are still searched, unlike in texts().
 */
fun find(v: View, text: String): View? = when {
    v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE -> v
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
    else -> null
}

/** The splash screen, started from the manifest through the Application. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            CrmBackend.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun grantedCountsDownThenOpensRootRoute() {
        shadowOf(app).grantPermissions(*PERMISSIONS)
        val splash = launch()
        val skip = splash.findViewById<TextView>(R.id.btn_skip)
        // Waits until the countdown on the skip button reads 跳过 1.
        waitFor { skip.text == "跳过 1" }
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // The root route travels as the uri_path extra.
        assertEquals("/", shadowOf(splash).nextStartedActivity.getStringExtra("uri_path"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun skipOpensAtOnce() {
        shadowOf(app).grantPermissions(*PERMISSIONS)
        val splash = launch()
        // No looper idling is needed: the click alone must start the route.
        splash.findViewById<View>(R.id.btn_skip).performClick()
        assertEquals("/", shadowOf(splash).nextStartedActivity.getStringExtra("uri_path"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun loggedInShowsTodaysAdAndRefreshesCache() {
        shadowOf(app).grantPermissions(*PERMISSIONS)
        // A stored token makes the splash treat the user as logged in.
        app.getSharedPreferences("ybb_user", Context.MODE_PRIVATE).edit().putString("ybb_token", "t1").commit()
        // The cached row's showDay uses the same yyyy-MM-dd form as today's date, so only that row
        // matches today.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val cached = """{"rows":[{"showDay":"$today","url":"${CrmBackend.start().host}/files/ad.png"}]}"""
        val ads = app.getSharedPreferences("showAd", Context.MODE_PRIVATE)
        ads.edit().putString("adCache", cached).commit()
        val splash = launch()
        val bg = splash.findViewById<ImageView>(R.id.flash_bg_view)
        // The ad is loaded from CrmBackend's /files/ad.png; the wait ends once a bitmap is set.
        waitFor { bg.drawable is BitmapDrawable }
        // Any change of the cache string means it was replaced, and the next line checks that the
        // new value still holds rows.
        waitFor { ads.getString("adCache", "") != cached }
        assertTrue(ads.getString("adCache", "")!!.contains("rows"))
    }

    @Test
    fun grantedInSettingsOpensRootRouteOnReturn() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // The controller is kept, not just the activity, so the lifecycle can be driven again
        // below.
        val splash = Robolectric.buildActivity(FlashActivity::class.java, intent).setup()
        // With no permissions granted yet, the dialog with 去授权 is on screen; its button leads to
        // the app's settings page.
        find(splash.get().window.decorView, "去授权")!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash.get()).nextStartedActivity.action)
        shadowOf(app).grantPermissions(*PERMISSIONS)
        // Going through pause, stop, restart, start and resume is how the activity comes back from
        // the settings screen, now with the permissions granted.
        splash.pause().stop().restart().start().resume()
        waitFor { shadowOf(splash.get()).peekNextStartedActivity() != null }
        assertEquals("/", shadowOf(splash.get()).nextStartedActivity.getStringExtra("uri_path"))
    }

    @Test
    fun deniedShowsSettingsDialogOnly() {
        // No permissions are granted in this test.
        val splash = launch()
        val decor = splash.window.decorView
        // Idling runs anything posted while the activity started, so the dialog is complete before
        // it is searched.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog has no 取消 button, only the one to settings.
        assertNull(find(decor, "取消"))
        find(decor, "去授权")!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).nextStartedActivity.action)
        // The splash stays open while the user is in settings.
        assertFalse(splash.isFinishing)
    }
}
