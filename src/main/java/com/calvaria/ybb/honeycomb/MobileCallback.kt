package com.calvaria.ybb.honeycomb

import com.calvaria.ybb.honeycomb.data.CustomerItemByHoneycomb

/**
 * What a row of the honeycomb customer list asks of the map page.
 */
interface MobileCallback {
    fun onCall(customer: CustomerItemByHoneycomb)

    fun jumpCustomerDetail(customer: CustomerItemByHoneycomb)
}
