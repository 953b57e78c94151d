/*
 * Contract for views that show or hide loading and supply an RxLifecycle transformer bound to
 * their lifecycle.
 */
package app.base.view

interface LoadingView {
    fun showLoading()

    fun hideLoading()

    /**
     * 绑定生命周期
     */
    fun <T> bindToLifecycle(): com.trello.rxlifecycle2.LifecycleTransformer<T>
}
