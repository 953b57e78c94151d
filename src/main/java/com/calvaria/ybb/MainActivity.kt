/*
 * Screen built from activity_main whose tv_start view, when clicked, opens the root route "/"
 * through the container router, the same route the splash opens; unlike the splash, it does not
 * finish itself.
 */
package com.calvaria.ybb

import android.os.Bundle
import android.view.View
import app.container.ContainerManager
import com.lannetia.utilslibrary.base.activity.BaseCompatActivity

class MainActivity : BaseCompatActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tv_start).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ContainerManager.getRouterOrFail().open(this@MainActivity, "/")
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
}
