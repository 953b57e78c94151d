/*
 * Declares the setup hooks a page implements: content layout id, EventBus opt-in, header, views
 * and data loading.
 */
package app.base.view

import android.os.Bundle
import android.view.View

interface PageInitializer {
    fun isRegisterEventBus(): Boolean

    fun getContentViewId(savedInstanceState: Bundle?): Int

    fun initHead()

    fun initView()

    fun initView(view: View?)

    fun loadData()

    fun initData(savedInstanceState: Bundle?)
}
