/*
 * Debug screen that takes a route path typed by the user, stores it in a private preferences
 * history and hands it to the container router to open. Each jump first records the path, then
 * opens it. onResume rebuilds the tag list from the stored history. Tapping a tag copies its text
 * back into the input field so it can be jumped to again.
 */
package com.calvaria.ybb.debug

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import ui.titlebar.BaseTitleBar
import ui.titlebar.DefaultTitleBar
import app.checkable.Checkable
import com.lannetia.common.widget.flowtag.FlowTagLayout
import com.lannetia.common.widget.flowtag.adaper.BaseFlowAdapter
import com.lannetia.common.widget.flowtag.adaper.BaseTagHolder
import app.container.ContainerManager
import com.lannetia.utilslibrary.base.activity.BaseCompatActivity
import com.calvaria.ybb.R
import java.util.LinkedHashSet

class FlutterJumpActivity : BaseCompatActivity() {

    companion object {

        /**
         * Does nothing when context is null; otherwise starts this activity from that context.
         */
        fun launch(context: Context?) {
            context?.run {
                val intent = Intent(context, FlutterJumpActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * These getters call findViewById on every access instead of caching the view.
     */
    private val bt_jump get() = findViewById<View>(R.id.bt_jump)
    private val et_path get() = findViewById<EditText>(R.id.et_path)
    private val ftl_history get() = findViewById<FlowTagLayout<Checkable>>(R.id.ftl_history)

    override fun getLayoutId() = R.layout.activity_flutter_jump

    override fun initData(savedInstanceState: Bundle?) {

        bt_jump.setOnClickListener {
            var path = et_path.text.trim().toString()
            // A blank or whitespace-only entry counts as the root path, so "  " is saved and
            // opened as "/".
            if (path.isEmpty()) {
                path = "/"
            }
            // The path is recorded before opening, so it stays in history even if the router call
            // fails.
            saveHistory(path)
            ftl_history.adapter.notifyDataSetChanged()
            handleUrl(path)
        }

        ftl_history.run {
            tagCheckedMode = 1
            tagShowMode = 1
            visibility = View.VISIBLE
            onTagClickListener = object : FlowTagLayout.OnTagClickListener {
                override fun onTagClick(parent: FlowTagLayout<Checkable>, view: View, position: Int) {
                    // The view's tag is the item's content string set in convert, so the tapped
                    // entry fills the input.
                    et_path.setText(view.tag as String?)
                }

            }
        }
    }

    override fun initHead(): BaseTitleBar<*> {
        val titleBar = DefaultTitleBar.DefaultTitleBarBuilder(this)
                .setTitle("跳转Flutter页面")
                .setNavigationIcon(R.drawable.nav_return)
                .build()

        return titleBar
    }

    /**
     * Logs how Uri parses the input, then opens it through the router; any exception is logged and
     * swallowed so a bad path does not crash the screen.
     */
    private fun handleUrl(url: String) {
        try {
            Log.e("guan", "---------------------------start---------------------------")
            Log.e("guan", "url:$url")
            val uri = Uri.parse(url)
            Log.e("guan", "isRelative:${uri.isRelative}")
            Log.e("guan", "scheme:${uri.scheme}")
            Log.e("guan", "host:${uri.host}")
            Log.e("guan", "path:${uri.path}")
            Log.e("guan", "query:${uri.query}")

            ContainerManager.getRouterOrFail().open(this, url)
        } catch (e: Exception) {
            Log.e("guan", "error:${e.message}")
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        var list = ArrayList<Tag>()
        getHistoryList().forEach { list.add(Tag(it)) }
        // A new adapter is built on each resume, so entries saved while the screen was away show
        // up on return.
        ftl_history.adapter = object : BaseFlowAdapter<Tag, BaseTagHolder>(R.layout.item_flutter_history, list) {
            override fun convert(holder: BaseTagHolder?, item: Tag?) {
                holder?.setText(R.id.tv_content, item?.content ?: "")
                holder?.itemView?.tag = item?.content ?: ""
            }
        }
    }


    /**
     * 记录历史数据
     */
    private fun saveHistory(path: String) {
        val sp = getSharedPreferences("flutter_history", Context.MODE_PRIVATE)
        var list = sp.getStringSet("history", setOf<String>())
        if (list == null) {
            return
        } else {
            // Duplicates are skipped. A new set is written because the set returned by
            // getStringSet must not be modified in place.
            if (!list.contains(path)) {
                sp.edit().putStringSet("history", LinkedHashSet<String>().apply {
                    this.addAll(list)
                    this.add(path)
                }).apply()
            }
        }
    }

    fun getHistoryList(): List<String> {
        val sp = getSharedPreferences("flutter_history", Context.MODE_PRIVATE)
        // Returns an empty list when nothing is stored.
        return sp.getStringSet("history", setOf())?.toList() ?: emptyList()
    }

    /**
     * Checkable item for the flow layout; it is always active and starts unchecked.
     */
    class Tag(val content: String) : Checkable {
        var checkedState = false
        override fun setChecked(checked: Boolean) {
            checkedState = checked
        }

        override fun isActive(): Boolean {
            return true
        }

        override fun isChecked(): Boolean {
            return checkedState
        }
    }
}
