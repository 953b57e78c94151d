package com.calvaria.ybb

import android.app.Application

/**
 * The process start: sets up, once, what the rest of the app reads.
 */
class YBBApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
