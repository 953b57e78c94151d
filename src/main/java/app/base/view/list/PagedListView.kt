/*
 * LoadingView for paged lists: receives each page, whether it is a refresh, any ApiException, and
 * a no-more-data flag.
 */
package app.base.view.list

import app.base.view.LoadingView
import com.normeno.app.crm.channel.http.ApiException

interface PagedListView<T> : LoadingView {
    fun renderList(list: List<@JvmSuppressWildcards T>?, isRefresh: Boolean, e: ApiException?)

    fun setNoMoreData(noMoreData: Boolean)
}
