package com.calvaria.ybb

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.CrmBackend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not a test; surefire runs it only when asked: -Dtest=StartApp).
 * Starts the launcher activity from the manifest through the Application, with the backend
 * stand-in serving and the permissions granted (-Dybb.deny=true: denied), and prints what the
 * screen shows and what the app opens next.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            CrmBackend.start()
        }
    }

    @Test
    fun start() {
        println("backend stand-in: " + System.getProperty("ybb.host"))
        if (System.getProperty("ybb.deny") != "true") shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PERMISSIONS)
        var screen: Activity = launch()
        var last = ""
        var next: Intent? = null
        val end = System.currentTimeMillis() + 8000
        while (next == null && System.currentTimeMillis() < end) {
            val shown = "${screen.javaClass.simpleName} shows: ${texts(screen.window.decorView)}"
            if (shown != last) println(shown.also { last = it })
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            next = shadowOf(screen).nextStartedActivity
        }
        if (next == null) return
        println("opens ${next.component?.className ?: next.action} route=${next.getStringExtra("uri_path")}")
        val cls = Class.forName(next.component?.className ?: return)
        @Suppress("UNCHECKED_CAST")
        screen = Robolectric.buildActivity(cls as Class<Activity>, next).setup().get()
        println("${screen.javaClass.simpleName} shows: ${texts(screen.window.decorView)}")
    }
}
