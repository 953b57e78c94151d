package com.calvaria.ybb

import app.container.ContainerManager
import app.runtime.RuntimeEnv
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Application named in the manifest sets the process up once. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationFromManifestSetsUpTheProcess() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is YBBApplication)
        assertSame(app, RuntimeEnv.appContext)
        assertTrue(RuntimeEnv.apiHost.startsWith("http://127.0.0.1:"))
        ContainerManager.getRouterOrFail() // throws until ContainerManager.initialize has run
    }
}
