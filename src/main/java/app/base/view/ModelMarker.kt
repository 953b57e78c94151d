package app.base.view

/**
 * 模型标记接口
 */
interface ModelMarker
