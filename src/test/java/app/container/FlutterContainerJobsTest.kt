/*
 * Robolectric tests that drive the Flutter container through its router and check the started
 * intents, the path each container shows, engine reuse and the engine cap. Every activity a test
 * builds is recorded so teardown can destroy the ones still alive, and the direct-jump flag is set
 * before each test and cleared after. started() pops the next activity started from the
 * Application, so null means the call pushed into an open container instead of starting one.
 */
package app.container

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.container.route.ActivityTracker
import com.calvaria.ybb.MainActivity
import com.calvaria.ybb.R
import com.calvaria.ybb.debug.FlutterJumpActivity
import h.b0.bridge.handler.CanDirectJumpHandler
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The Flutter container's router, interceptors, engine pool and the screens that open it. */
@RunWith(RobolectricTestRunner::class)
class FlutterContainerJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun open(url: String) = ContainerManager.getRouterOrFail().open(app, url)
    private fun started(): Intent? = shadowOf(app).nextStartedActivity
    private fun launch(intent: Intent?) =
        Robolectric.buildActivity(ContainerManager.config.activityClass(), intent).setup().also { opened += it }
    /**
     * Reads the first child of the content view, the TextView where the container shows its
     * current path.
     */
    private fun shown(a: Activity) = (a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString()

    @Before fun allowDirectJump() { CanDirectJumpHandler.canDirectJump = true }

    /**
     * Only activities not yet destroyed are closed, so a test may destroy some itself.
     */
    @After fun closeAll() { opened.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }; CanDirectJumpHandler.canDirectJump = false }

    @Test fun openStartsContainerThenPushesIntoIt() {
        open("/")
        val intent = started()!!
        assertEquals(ContainerManager.config.activityClass().name, intent.component?.className)
        assertEquals("/", intent.getStringExtra("uri_path"))
        // A start from the Application context, which is not an Activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val container = launch(intent).get()
        assertEquals("/", shown(container))
        // Opening from inside a running container pushes the path into it and starts nothing.
        ContainerManager.getRouterOrFail().open(container, "/detail?id=3")
        assertNull(started())
        assertEquals("/detail?id=3", shown(container))
    }

    @Test(expected = IllegalArgumentException::class) fun emptyUrlIsRefused() = open("")

    @Test fun externalUrlLeavesAndPathIsWrapped() {
        open("https://x.test/a")
        val out = started()!!
        // An external link starts exactly one intent that carries only the URI, with no action.
        assertEquals(Uri.parse("https://x.test/a"), out.data)
        assertNull(out.action)
        assertNull(started())
        CanDirectJumpHandler.canDirectJump = false
        open("/a?b=1")
        // With direct jumps off, the path is sent to the root as an encoded parameter: "/a?b=1"
        // becomes "/?path=%2Fa%3Fb%3D1".
        assertEquals("/?path=%2Fa%3Fb%3D1", started()!!.getStringExtra("uri_path"))
    }

    @Test fun idleEngineIsReusedUpToTheMaximum() {
        open("/a")
        // Destroying the container leaves its engine idle in the pool.
        launch(started()).pause().stop().destroy()
        val id = ContainerManager.engineManager.getIdleEngineId(null)!!
        var preloaded: Any? = null
        // Listens on the start-up channel to capture what the idle engine is told before its
        // activity exists.
        FlutterEngineCache.getInstance()[id]!!.dartExecutor.setMessageHandler("ybb_start_up_channel") { m, _ -> preloaded = m }
        open("/b")
        val reuse = started()!!
        assertEquals("/b", preloaded)
        launch(reuse)
        // Once reused, the engine is busy and no idle id is left.
        assertEquals("", ContainerManager.engineManager.getIdleEngineId(null))
        opened += Robolectric.buildActivity(Activity::class.java).setup()
        // With a plain activity in front, no runner is reported even though a container is still
        // open.
        assertFalse(ActivityTracker.hasFlutterRunner())
        // Together with the one open container, this reaches the maximum; for a maximum of 3, the
        // loop opens two more.
        repeat(ContainerManager.config.maxEngineCount() - 1) { ContainerManager.getRouterOrFail().openNewContainer(app, "/c$it"); launch(started()) }
        ContainerManager.getRouterOrFail().openNewContainer(app, "/d")
        assertNull(started())
        // One past the maximum starts nothing and shows a toast instead.
        assertEquals("engine count has been the maximum", ShadowToast.getTextOfLatestToast())
    }

    @Test fun containerStartedAboveAnotherScreenIsOnTop() {
        open("/a")
        val first = launch(started())
        // A plain screen on top makes the next open start a second container.
        opened += Robolectric.buildActivity(Activity::class.java).setup()
        open("/b")
        val second = launch(started()).get()
        first.pause().stop().destroy()
        // With the first container gone, /c goes into the second one without a new start.
        open("/c")
        assertNull(started())
        assertEquals("/c", shown(second))
    }

    @Test fun startButtonOpensRoot() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        main.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("/", started()!!.getStringExtra("uri_path"))
        assertFalse(main.isFinishing)
    }

    @Test fun jumpScreenStoresAndOpensPath() {
        val jump = Robolectric.buildActivity(FlutterJumpActivity::class.java).setup().also { opened += it }
        assertNull(jump.get().supportActionBar) // the screen draws its own title bar
        val input = jump.get().findViewById<EditText>(R.id.et_path)
        input.setText("/a")
        jump.get().findViewById<View>(R.id.bt_jump).performClick()
        // Tapping jump saves the path to the history set as well as opening it.
        assertEquals(setOf("/a"), jump.get().getSharedPreferences("flutter_history", 0).getStringSet("history", null))
        assertEquals("/a", started()!!.getStringExtra("uri_path"))
        input.setText("")
        // Pausing and resuming redraws the history list from storage.
        jump.pause().resume()
        jump.get().findViewById<ViewGroup>(R.id.ftl_history).getChildAt(0).performClick()
        // Tapping a history entry puts its path back into the input.
        assertEquals("/a", input.text.toString())
    }
}
