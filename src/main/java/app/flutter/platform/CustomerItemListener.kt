/*
 * Callback that receives a CustomerItemByHoneycomb when an item is selected or changes.
 */
package app.flutter.platform

import com.calvaria.ybb.honeycomb.data.CustomerItemByHoneycomb

interface CustomerItemListener {
    fun onCustomerItemSelected(customer: CustomerItemByHoneycomb)

    fun onCustomerItemChanged(customer: CustomerItemByHoneycomb)
}
