package app.base.view

/**
 * Presenter requires its view type to implement this.
 */
interface LoadingView {
    fun showLoading()

    fun hideLoading()

    /**
     * 绑定生命周期
     */
    fun <T> bindToLifecycle(): h.w.a.c_2<T>
}
