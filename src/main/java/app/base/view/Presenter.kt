/*
 * Binds a presenter to its LoadingView-based view through attach and detach calls.
 */
package app.base.view

interface Presenter<View : LoadingView> {

    fun attachView(view: View)

    fun detachView()
}
