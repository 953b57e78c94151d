/*
 * Robolectric unit tests that each pin down an edge case of a small shared helper. They cover link
 * parsing, JSON lists, styled text, amount checks, time differences, chart labels and a countdown
 * driven by a controllable scheduler.
 */
package app.common.util

import android.os.Looper
import android.widget.TextView
import app.common.util2.DateUtils
import app.common.util2.NumberValidator
import app.ui.common.ChartLabelFormatter
import com.normeno.app.crm.platform.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UtilityRulesTest {
    @Test
    fun appLinksResolveToPathsAndParams() {
        assertEquals("/orderDetail", AppLinkParser.resolvePath("bschannel://applink.example/orderDetail?id=7"))
        assertEquals(AppLinkParser.PATH_WEB_VIEW, AppLinkParser.resolvePath("https://crm.test/a?b=1"))
        // The name value is percent-encoded in the link, and the last pair contains two '=' signs.
        val params = AppLinkParser.parseParams("bschannel://applink.example/goodsDetail?id=7&name=%E8%8D%AF&bad=a=b")
        // The pair with two '=' signs is dropped, and the encoded value comes back decoded.
        assertEquals(mapOf("id" to "7", "name" to "药"), params)
    }

    @Test(expected = Exception::class)
    fun anyOtherLinkIsRejected() {
        // Links with any other scheme throw.
        AppLinkParser.resolvePath("ftp://x/y")
    }

    @Test
    fun jsonListsHoldTheGivenClass() {
        // Passing Integer as the element class makes the parsed values compare equal to Kotlin
        // Ints.
        assertEquals(listOf(1, 2), JsonUtils.parseGenericList("[1,2]", Int::class.javaObjectType))
        assertEquals(listOf(mapOf("n" to 1)), JsonUtils.parseMapList("[{\"n\":1}]", Int::class.javaObjectType))
    }

    @Test
    fun deepCopyOfNullIsNull() {
        assertNull(DeepCopyUtil.deepCopy<String>(null))
    }

    @Test
    fun styledTextWithAMissingPartStaysInsideTheText() {
        val context = RuntimeEnvironment.getApplication()
        // A null part is skipped, so the text keeps only the given parts, in order.
        assertEquals("abf", buildStyledText(context, R.color.color_9494A6, 1.5f, "ab", null, "f").toString())
        assertEquals("abcde", buildStyledText(context, R.color.color_9494A6, 1.5f, "ab", "cde", null).toString())
        assertEquals("ab", buildStyledText(context, R.color.color_9494A6, 1.5f, "ab", null).toString())
    }

    @Test
    fun amountsAreNonNegativeWithAtMostTwoDecimals() {
        assertTrue(NumberValidator.isValidAmount("12.34"))
        assertFalse(NumberValidator.isValidAmount("-1"))
        assertFalse(NumberValidator.isValidAmount("1.234"))
    }

    @Test
    fun timeDiffCountsTheEndTimeToTheSecond() {
        // From 10:00:00 to 10:30:15 is 30 minutes 15 seconds, so the last two parts are 30 and 15
        // and the leading two are 0.
        assertEquals(listOf("0", "0", "30", "15"),
            DateUtils.getTimeDiffParts("2024-05-06 10:00:00", "2024-05-06 10:30:15").toList())
    }

    @Test
    fun chartShowsItsLastLabel() {
        // The value is a label index, so 2 picks the third label.
        assertEquals("三月", ChartLabelFormatter(listOf("一月", "二月", "三月")).getFormattedValue(2f))
    }

    @Test
    fun countdownCalledAgainFollowsOnlyTheNewEndTime() {
        val ticks = TestScheduler()
        // Countdown ticks run on a TestScheduler, so time moves only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        try {
            val (hours, minutes, seconds) = List(3) { TextView(RuntimeEnvironment.getApplication()) }
            val now = System.currentTimeMillis()
            CountdownHelper.updateCountdown(now + 600_000, hours, minutes, seconds)
            // The second end time is 30 s away, and the first, 600 s away, must stop counting.
            CountdownHelper.updateCountdown(now + 30_000, hours, minutes, seconds)
            repeat(40) {
                ticks.advanceTimeBy(1, TimeUnit.SECONDS)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // After 40 s the 30 s countdown reads zero; if the first countdown were still running,
            // it would show time left.
            assertEquals("00:00:00", "${hours.text}:${minutes.text}:${seconds.text}")
        } finally {
            // Restores the default schedulers for the other tests.
            RxJavaPlugins.reset()
        }
    }
}
