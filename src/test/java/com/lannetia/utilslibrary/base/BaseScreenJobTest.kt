/*
 * Robolectric tests that drive small subclasses of the MVP base activity and fragment through
 * their lifecycle. They check that the layout is inflated, that the presenter points back at its
 * view, and that page-tracking lines appear in the log under the "Tracker" tag. DemoPresenter
 * supplies no model. DemoActivity records in initData whether its presenter is already attached,
 * and DemoFragment keeps the view handed to initView. The activity test also covers the wait
 * dialog, and it checks that ending the screen logs a page-time value and detaches the presenter.
 */
package com.lannetia.utilslibrary.base

import android.os.Bundle
import android.os.Looper
import android.view.View
import com.lannetia.utilslibrary.base.activity.BaseMVPCompatActivity
import com.lannetia.utilslibrary.base.fragment.BaseMVPCompatFragment
import com.lib.utilslibrary.base.BasePresenter
import com.normeno.app.crm.platform.R
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

class DemoPresenter : BasePresenter<Any, Any>() {
    override fun getModel(): Any? = null
}

class DemoActivity : BaseMVPCompatActivity<DemoPresenter>() {
    /**
     * Becomes true only if the presenter's view is already this activity when initData runs, so it
     * proves the presenter was created and attached first.
     */
    var dataReady = false
    override fun getLayoutId() = R.layout.platform_fragment_recyclerview
    override fun initData(savedInstanceState: Bundle?) {
        dataReady = presenter?.view === this
    }
    override fun initPresenter() = DemoPresenter()
    override fun showNetError() {}
}

class DemoFragment : BaseMVPCompatFragment<DemoPresenter>() {
    var shown: View? = null
    override fun getLayoutId() = R.layout.platform_layout_error
    override fun initView(view: View, savedInstanceState: Bundle?) {
        shown = view
    }
    override fun initPresenter() = DemoPresenter()
    override fun showNetError() {}
}

/** The base screens start with their layout, presenter and page tracking. */
@RunWith(RobolectricTestRunner::class)
class BaseScreenJobTest {
    /**
     * Collects the message text of every log line written under the "Tracker" tag, so the tracking
     * calls can be checked as plain strings.
     */
    private fun tracked() = ShadowLog.getLogsForTag("Tracker").map { it.msg }

    @Test
    fun activityStartsWithLayoutPresenterAndTracking() {
        val controller = Robolectric.buildActivity(DemoActivity::class.java).setup()
        val activity = controller.get()
        assertNotNull(activity.findViewById<View>(R.id.recycler_view))
        assertTrue(activity.dataReady)
        assertTrue(tracked().contains("page Page-Android-DemoActivity {}"))
        assertTrue(tracked().contains("event PV-Android-DemoActivity {}"))

        activity.showWaitDialog(null)
        assertTrue(activity.loadingDialog.isShowing)
        activity.hideWaitDialog()
        // Moves the main looper's clock on by 200 ms so a delayed dismissal posted by
        // hideWaitDialog runs before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(!activity.loadingDialog.isShowing)

        // The screen is paused and then destroyed. Afterwards the log must hold a value line that
        // carries pageTime, and the presenter must no longer hold the activity.
        controller.pause().destroy()
        assertTrue(tracked().any { it.startsWith("value Page-Android-DemoActivity {\"pageTime\":") })
        assertNull(activity.presenter.view)
    }

    @Test
    fun fragmentTracksWhenVisible() {
        // A plain SupportActivity hosts the fragment. commitNow attaches the fragment
        // synchronously, and idling the main looper runs what the fragment posts while it becomes
        // visible.
        val host = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val fragment = DemoFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(fragment.shown!!.findViewById<View>(R.id.error_text))
        assertEquals(fragment, fragment.presenter.view)
        assertTrue(fragment.isActive)
        assertTrue(tracked().contains("page Page-Android-DemoFragment {}"))
        assertTrue(tracked().contains("event PV-Android-DemoFragment {}"))
    }
}
