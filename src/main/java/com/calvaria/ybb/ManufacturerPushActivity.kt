/*
 * Handles a tap on a push notification delivered through the Umeng click activity. onMessage
 * parses the intent's "body" extra as JSON, takes its extra.url, percent-encodes it and opens it
 * through the container router, then closes the activity.
 */
package com.calvaria.ybb

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import app.container.ContainerManager
import app.common.util.JsonUtils
import com.umeng.message.UmengNotifyClickActivity

/**
 * 厂商push跳转activity
 */
class ManufacturerPushActivity : UmengNotifyClickActivity() {
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setContentView(R.layout.activity_manufacturer_push)
    }

    override fun onMessage(intent: Intent?) {
        super.onMessage(intent)
        val pushBody = intent?.getStringExtra("body")
        Log.i("CXD", "origin1 url --> $pushBody")
        try {
            val pushBean = JsonUtils.fromJson<ManufacturePushBean>(pushBody, ManufacturePushBean::class.java)
            // A missing body, bean, extra or url gives an empty string, which the next step turns
            // into "/".
            val originStr = pushBean?.extra?.url ?: ""
            // Every character in the allowed set is kept as is, so the scheme, path and query
            // separators survive; others such as spaces become escapes, e.g. "a b" becomes
            // "a%20b".
            val url = Uri.encode(originStr, ":._-$,;~()/?&=").let {
                if (it.isNullOrEmpty()) "/" else it
            }.apply {
                Log.i("CXD", "url encoded --> $this")
            }
            ContainerManager.router.open(
                applicationContext,
                url
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when parsing or routing throws, so the activity never stays on screen.
        finish()
    }
}
