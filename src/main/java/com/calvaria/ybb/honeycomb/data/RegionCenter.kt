package com.calvaria.ybb.honeycomb.data

/**
 * Centre of the user's region and how many honeycombs can be chosen there.
 */
class RegionCenter(val longitude: Double?, val latitude: Double?, val honeycombCount: Int)
