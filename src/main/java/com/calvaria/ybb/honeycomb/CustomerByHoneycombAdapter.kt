/*
 * Binds each customer to a row of item_map_customer: name, address, a formatted distance, and a
 * call button that shows only when isClaim is true. A tap on the button calls
 * MobileCallback.onCall and a tap on the row calls jumpCustomerDetail, both with that row's
 * customer.
 */
package com.calvaria.ybb.honeycomb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.ybb.R
import com.calvaria.ybb.honeycomb.data.CustomerItemByHoneycomb

/**
 * The customers of a honeycomb. A row tap opens the customer; the call button shows only once the
 * honeycomb is claimed.
 */
class CustomerByHoneycombAdapter(
    private val isClaim: Boolean,
    private val customers: List<CustomerItemByHoneycomb>?,
    private val callback: MobileCallback
) : RecyclerView.Adapter<CustomerByHoneycombAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_customer_name)!!
        val address: TextView = view.findViewById(R.id.tv_customer_address)!!
        val distance: TextView = view.findViewById(R.id.tv_customer_distance)!!
        val call: View = view.findViewById(R.id.iv_call)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_map_customer, parent, false))

    /**
     * A null list counts as empty, so no row is ever bound and the !! in onBindViewHolder is not
     * reached.
     */
    override fun getItemCount() = customers?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val customer = customers!![position]
        holder.name.text = customer.customerName
        holder.address.text = customer.address
        // Under 1000 the metres are truncated to a whole number, e.g. 987.6 gives "987m". From
        // 1000 on the value is shown in kilometres to one decimal, e.g. 1530.0 gives "1.5km". A
        // null distance leaves the field blank.
        holder.distance.text = customer.distance?.let {
            if (it < 1000) "${it.toInt()}m" else String.format("%.1fkm", it / 1000)
        } ?: ""
        holder.call.visibility = if (isClaim) View.VISIBLE else View.GONE
        holder.call.setOnClickListener { callback.onCall(customer) }
        holder.itemView.setOnClickListener { callback.jumpCustomerDetail(customer) }
    }
}
