package com.calvaria.ybb.honeycomb.data

/**
 * One customer (pharmacy) in a honeycomb; distance in metres from the user's fix, when known.
 */
class CustomerItemByHoneycomb(val id: Int?, val customerName: String?, val address: String?, val distance: Double?)
