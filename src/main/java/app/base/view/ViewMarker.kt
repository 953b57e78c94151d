package app.base.view

/**
 * 视图标记接口
 */
interface ViewMarker
