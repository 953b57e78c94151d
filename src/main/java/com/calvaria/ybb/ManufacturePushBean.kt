package com.calvaria.ybb

/**
 * The `body` of a vendor push: `{"extra":{"url":"..."}}`.
 */
class ManufacturePushBean {
    var extra: Extra? = null

    class Extra {
        var url: String? = null
    }
}
