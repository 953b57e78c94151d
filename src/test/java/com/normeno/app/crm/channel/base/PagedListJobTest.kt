/*
 * Robolectric tests for the paged list fragment. RowsFragment pairs a RowAdapter, which writes
 * each string into a simple text row, with a RowPresenter that builds each page as a JSON response
 * and parses it with Gson. Each request therefore passes through parsing, paging and the adapter.
 * Before each test, RxJava's io scheduler and the Android main-thread scheduler are both replaced
 * with trampoline, so requests and results complete on the calling thread and are visible right
 * after the looper idles. The After step restores both schedulers. open builds a host, adds the
 * fragment synchronously and idles the main looper.
 */
package com.normeno.app.crm.channel.base

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.base.model.PageData
import app.base.view.list.ListPresenter
import app.base.view.list.PagedListView
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.normeno.app.crm.channel.base.baselist.BaseListFragment
import com.normeno.app.crm.channel.http.BaseResponse
import com.normeno.app.crm.platform.R
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A BaseActivity with nothing added, used only to host the fragment.
 */
class ListHost : BaseActivity()

class RowAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(android.R.id.text1).text = item
    }
}

/** Serves pages from "server" JSON: full pages of 20 rows until `total` rows are sent. */
class RowPresenter(view: PagedListView<*>, private val total: Int) : ListPresenter<String>(view) {
    /**
     * Page numbers passed to createRequest, in call order, so a test can tell which pages were
     * fetched and how often.
     */
    val asked = mutableListOf<Int>()
    override fun createRequest(page: Int, rows: Int): Observable<BaseResponse<PageData<String>>> {
        asked.add(page)
        // Pages count from zero, so page 1 of 20 rows starts at row 20. count keeps only what
        // remains: a total of 25 gives 20 rows for page 0, 5 for page 1, and 0 for page 2 or for
        // any page when total is 0.
        val from = page * rows
        val count = maxOf(0, minOf(rows, total - from))
        // lastPage is true once from+count reaches total. For page 1 of 25, 20+5>=25 gives true;
        // for a total of 0, page 0 is empty and already last. Rows are named by absolute index,
        // such as row20.
        val json = """{"code":1000,"data":{"lastPage":${from + count >= total},"rows":[${(from until from + count).joinToString(",") { "\"row$it\"" }}]}}"""
        // The anonymous TypeToken keeps the generic arguments, so Gson builds a BaseResponse
        // holding a PageData of strings instead of untyped maps.
        return Observable.just(Gson().fromJson(json, object : TypeToken<BaseResponse<PageData<String>>>() {}.type))
    }
}

class RowsFragment(private val total: Int) : BaseListFragment<String, RowPresenter, RowAdapter>() {
    override fun createAdapter() = RowAdapter()
    override fun createPresenter() = RowPresenter(this, total)
}

/** The paged list screen. */
@RunWith(RobolectricTestRunner::class)
class PagedListJobTest {
    @Before
    fun onCallingThread() {
        // trampoline runs each scheduled task at once on the current thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun open(total: Int): RowsFragment {
        val host = Robolectric.buildActivity(ListHost::class.java).setup().get()
        val fragment = RowsFragment(total)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs the work the fragment posts on the main thread while starting, including the first
        // page request.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun pagesTwentyThenFiveAndStopsAtLastPage() {
        val fragment = open(25)
        assertEquals(20, fragment.listAdapter.data.size)
        // scrolling to the footer asks for the next page
        fragment.recyclerView.scrollToPosition(fragment.listAdapter.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(25, fragment.listAdapter.data.size)
        // Page 1 came back with lastPage true. A further onLoadMoreRequested must therefore not
        // request page 2, which leaves the record at pages 0 and 1.
        assertTrue(fragment.noMoreData)
        fragment.onLoadMoreRequested()
        assertEquals(listOf(0, 1), fragment.presenter.asked)
    }

    @Test
    fun emptyListShowsEmptyView() {
        val fragment = open(0)
        val text = fragment.errorView.findViewById<TextView>(R.id.error_text).text.toString()
        assertEquals(fragment.getString(R.string.platform_error_empty_data_tip), text)
        assertEquals(View.GONE, fragment.errorView.findViewById<View>(R.id.error_reload_text).visibility)
    }

    @Test
    fun emptyRefreshWithoutErrorShowsEmptyView() {
        val fragment = open(25)
        // Paging is reset, and an empty list is rendered with true and no error, so the empty tip
        // must show even though rows were loaded before.
        fragment.presenter.resetPaging()
        fragment.renderList(emptyList(), true, null)
        val text = fragment.errorView.findViewById<TextView>(R.id.error_text).text.toString()
        assertEquals(fragment.getString(R.string.platform_error_empty_data_tip), text)
    }

    @Test
    fun noNetworkShowsReloadView() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // With no active network, the fragment must open on the network tip with the reload text
        // visible, and the presenter must record no request.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val fragment = open(25)
        val text = fragment.errorView.findViewById<TextView>(R.id.error_text).text.toString()
        assertEquals(fragment.getString(R.string.platform_error_net_tip), text)
        assertEquals(View.VISIBLE, fragment.errorView.findViewById<View>(R.id.error_reload_text).visibility)
        assertTrue(fragment.presenter.asked.isEmpty())
    }
}
