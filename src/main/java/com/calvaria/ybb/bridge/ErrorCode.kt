/*
 * Defines the bridge's error codes, each pairing a string code with a Chinese message. The codes
 * are grouped by range: -1 is generic, 100x covers requests, 101x covers permissions, files and
 * results, and 102x covers uploads.
 */
package com.calvaria.ybb.bridge

/**
 * @notes: Flutter混合栈错误码
 */
enum class ErrorCode(
    val errorCode: String,
    val errorMsg: String
) {
    // --------------------------------通用错误码--------------------------------
    COMMON_ERROR("-1", "桥调用错误"),

    // --------------------------------工程相关错误码--------------------------------
    ERROR_CONTAINER("1001", "容器必须继承自CustomFlutterActivity"),
    //通路
    INVALID_METHOD("1002", "请求method只能为get或post"),
    INVALID_CONTENT_TYPE("1003", "contentType只能为form或json"),
    INVALID_REQUEST_PATH("1004", "请求路径不能为空"),
    RESPONSE_EMPTY("1005", "返回response为空"),
    REQUEST_ERROR("1006", "请求错误"),
    /**
     * Codes jump from 1006 to 1011 and from 1016 to 1021, so they are not contiguous, and
     * errorCode is text rather than a number.
     */
    NO_CAMERA_PERMISSION("1011", "没有相机权限"),
    NO_STORAGE_PERMISSION("1012", "没有存储权限"),
    NO_RESULT("1013", "没有返回结果"),
    NO_EXIST("1014", "文件不存在"),
    FILE_CORRUPTED("1015", "文件已损坏"),
    RESULT_IS_EMPTY("1016", "选择返回结果为空"),
    //文件上传传返回码
    INVALID_URL("1021", "uploadUrl不合法"),
    PHOTO_LIST_EMPTY("1022", "localPaths为空"),
    INVALID_LOCAL_PATH("1023", "localPaths不合法"),
    PHOTO_COMPRESS_FAIL("1024", "图片压缩失败")
}
