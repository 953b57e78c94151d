/*
 * Presenter created through FlashActivity's initPresenter; it has no model and returns null.
 */
package com.calvaria.ybb

import com.lib.utilslibrary.base.BasePresenter

class FlashPresenter : BasePresenter<Any, Any>() {

    override fun getModel(): Any? {
        return null
    }

}
