package com.calvaria.ybb.honeycomb.data

/**
 * The customers of one honeycomb, and how many honeycombs the user's level may claim.
 */
class CustomerByHoneycomb(val receiveLimit: Int, val customerList: List<CustomerItemByHoneycomb>?)
