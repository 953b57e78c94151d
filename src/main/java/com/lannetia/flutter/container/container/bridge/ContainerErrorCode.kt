package com.lannetia.flutter.container.container.bridge

/**
 * Error codes the container answers on the bridge channel.
 */
enum class ContainerErrorCode(val errorCode: String, val errorMsg: String) {
    INTERNAL_ERROR("INTERNAL_ERROR", "internal error"),
    ACTIVITY_IS_NULL("ACTIVITY_IS_NULL", "activity is null"),
    NOT_IMPLEMENTED("NOT_IMPLEMENTED", "bridge impl is not set"),
    VALUE_ERROR("VALUE_ERROR", "data must be a map"),
    KEY_ERROR("KEY_ERROR", "key must be a string")
}
