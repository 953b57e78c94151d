package com.calvaria.ybb.bridge.net

/**
 * The backend's envelope: code 1000 ok, 1001 error (msg shown), 1002 token expired.
 */
class RequestBean<out T>(val code: Int? = null, val msg: String? = null, val data: T? = null)
