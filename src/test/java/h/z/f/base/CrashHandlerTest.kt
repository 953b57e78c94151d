/*
 * Robolectric tests of CrashHandler's singleton, which call uncaughtException directly and look
 * for the log it writes into the app's files directory as a non-empty file whose name ends in
 * log.txt. The first test clears the handler to chain to and checks the log's text. The second
 * installs a handler that records whether the log exists at the moment it is called.
 */
package h.z.f.base

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @Test
    fun uncaughtExceptionWritesTheLogFile() {
        // the Application's start installs the crash handler (Bugly's, set up after it, hands on to it)
        val handler = CrashHandler.getInstance()
        assertSame(RuntimeEnvironment.getApplication(), handler.context)
        // earlier tests' app starts left their handlers chained in this JVM: don't hand on to them
        handler.defaultHandler = null
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom", Exception("root cause")))

        val dir = RuntimeEnvironment.getApplication().filesDir
        var log: File? = null
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s, because the log may appear after the call returns; if
        // none is found, log!! throws and fails the test.
        while (log == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            log = dir.listFiles { f -> f.name.endsWith("log.txt") && f.length() > 0 }?.firstOrNull()
        }
        val text = log!!.readText()
        assertTrue(text.contains("异常明细：boom"))
        assertTrue(text.contains("root cause"))
    }

    @Test
    fun previousHandlerRunsAfterTheLogIsWritten() {
        val handler = CrashHandler.getInstance()
        val dir = RuntimeEnvironment.getApplication().filesDir
        var written = false
        handler.defaultHandler = Thread.UncaughtExceptionHandler { _, _ ->
            written = dir.listFiles { f -> f.name.endsWith("log.txt") && f.length() > 0 }!!.isNotEmpty()
        }
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        assertTrue(written)
    }
}
