/*
 * Base RxJava Consumer that sorts each emitted value before handing it to onSuccess, and can show
 * a wait dialog from construction. A String or null is passed on whole, with code and msg read
 * from it as a RequestBean envelope. A RequestBean hides the dialog and reaches onSuccess only
 * when its code is CODE_SUCCESS; otherwise a toast may be shown.
 */
package app.bridge.request

import app.common.util.JsonUtils
import com.lib.utilslibrary.base.IBaseView
import com.calvaria.ybb.bridge.net.RequestBean
import io.reactivex.functions.Consumer

abstract class YBBFlutterProxyConsumer<T> @JvmOverloads constructor(
    val iBaseView: IBaseView?,
    val isShowLoading: Boolean = false
) : Consumer<T> {

    companion object {
        const val CODE_SUCCESS = 1000
        const val CODE_ERROR = 1001
        const val CODE_TOKEN_INVALID = 1002
    }

    /**
     * Holds the last accepted value, set before any dispatch.
     */
    var result: T? = null

    init {
        if (isShowLoading) {
            iBaseView?.showWaitDialog("")
        }
    }

    override fun accept(t: T?) {
        result = t
        // 判断是string还是RequestBean
        if (t is String?) {
            val bean = extractRequestBean(t)
            // When no bean is read, CODE_ERROR is passed; onSuccess is called either way.
            onSuccess(t, bean?.code ?: CODE_ERROR, bean?.msg)
        } else if (t is RequestBean<*>? || (t == null)) {
            iBaseView?.hideWaitDialog()
            val bean = t as RequestBean<*>?
            val code = bean?.code
            // Codes other than 1000, 1001 and 1002 are dropped with no callback or toast.
            when {
                code == CODE_SUCCESS -> {
                    onSuccess(t!!, bean!!.code, bean.msg)
                }

                code == null || code == CODE_ERROR -> {
                    iBaseView?.showToast(bean?.msg ?: "网络请求错误，请稍后重试")
                }

                code == CODE_TOKEN_INVALID -> {
                    iBaseView?.showToast(bean?.msg ?: "token失效，您需要重新登录")
                }
            }
        }
    }

    abstract fun onSuccess(data: T?, code: Int?, msg: String?)

    /**
     * 提取bean
     */
    private fun extractRequestBean(result: String?): RequestBean<*>? {
        return result?.let {
            JsonUtils.fromJson(it, RequestBean::class.java)
        }
    }


}
