/*
 * Shows a Baidu map for a Flutter page: it first centres on a region marker, then loads honeycomb
 * points as markers when that marker is tapped, and loads a point's customers into a bottom sheet
 * with a claim button when a point is tapped. All network calls share one Disposable, so each new
 * request disposes the previous one and only the latest result arrives. currentMarker tracks the
 * selected marker through clicks, dialog dismissal and failed loads, so its icon can be reset.
 * Flutter is told through the ybb_call_method channel to toggle its title bar, open a customer and
 * refresh after a claim.
 */
package com.calvaria.ybb.honeycomb

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.mikhaellopez.circleview.CircleView
import com.lannetia.common.utils.DimensionUtils
import com.lannetia.common.utils.ScreenUtils
import lib.utils.ToastUtils
import com.lib.utilslibrary.base.IBaseView
import app.net.rx.RxSchedulers
import com.calvaria.ybb.R
import com.calvaria.ybb.bridge.net.RequestBean
import app.bridge.request.RetrofitClient
import app.bridge.request.YBBFlutterProxyConsumer
import com.calvaria.ybb.dialog.ClaimDialog
import com.calvaria.ybb.honeycomb.data.CustomerByHoneycomb
import com.calvaria.ybb.honeycomb.data.CustomerItemByHoneycomb
import com.calvaria.ybb.honeycomb.data.HoneycombPoint
import com.calvaria.ybb.honeycomb.data.RegionCenter
import com.calvaria.ybb.widget.CustomerBottomSheetDialogV2
import app.api.callback.ErrorConsumer
import app.location2.LocationHelper
import app.flutter.platform.HoneycombApi
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.reactivex.disposables.Disposable

/**
 * Also acts as the marker click listener, the location receiver and the MobileCallback for the
 * customer list adapter, so one instance routes all map, location and list events. The context
 * must lead to a FragmentActivity that implements IBaseView, because the init block starts
 * requests that read baseView.
 */
class HoneycombPageView(context: Context, flutterEngine: FlutterEngine) : CoordinatorLayout(context),
    BaiduMap.OnMarkerClickListener, LocationHelper.OnLocationReceived, MobileCallback {

    /**
     * Channel to the Dart side, used to toggle the title bar, report a selected customer and
     * report a successful claim.
     */
    var channel: MethodChannel
    var mapView: MapView? = null

    /**
     * Holds the single in-flight request. Every request method disposes it before replacing it, so
     * a new tap cancels a pending load.
     */
    var subscribe: Disposable? = null
    /**
     * Last received latitude. It stays 0.0 until a valid location arrives, and 0.0 means the value
     * is left out of the customer query.
     */
    var lat = 0.0
    var lng = 0.0
    /**
     * Currently highlighted marker. It may be the region-centre marker after that is tapped;
     * setHoneycombPoint resets it to null.
     */
    var currentMarker: Marker? = null
    /**
     * Non-null only while the bottom sheet exists. Its dismiss listener sets it back to null, so
     * the next point tap builds a fresh sheet.
     */
    var customerDialog: CustomerBottomSheetDialogV2? = null


    init {
        // Created before anything else so that setToolbarState and the other Flutter calls can use
        // it from the first callback.
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "ybb_call_method")
        mapView = MapView(context).apply {
            // 显示地图缩放控件
            showZoomControls(true)
            // 显示地图比例尺
            showScaleControl(true)

            map.mapType = BaiduMap.MAP_TYPE_NORMAL
            // Clicks on every overlay marker reach onMarkerClick, which dispatches on the "type"
            // string stored in each marker's extras.
            map.setOnMarkerClickListener(this@HoneycombPageView)
        }
        fitsSystemWindows = true
        addView(mapView)
        // Location and the region centre are requested at construction, so the first map content
        // needs no further call from the host.
        requestLocation()
        requestRegionCenter()
    }


    private fun buildClaimButton(
        honeycombPoint: HoneycombPoint,
        customerByHoneycomb: CustomerByHoneycomb
    ): View {
        // Builds the overlay claim button added at the bottom of this layout. It is hidden for
        // points that are already claimed, and a tap opens the confirmation dialog.
        val root = LayoutInflater.from(context).inflate(
            R.layout.layout_map_honeycomb_claim,
            null, false
        )
        root.visibility = if (honeycombPoint.isClaim) View.GONE else View.VISIBLE
        root.setOnClickListener {
            showClaimConfirm(honeycombPoint, customerByHoneycomb)
        }
        return root
    }

    private fun showClaimConfirm(
        honeycombPoint: HoneycombPoint,
        customerByHoneycomb: CustomerByHoneycomb
    ) {
        // Confirmation text includes the receiveLimit from the customer response. Only the confirm
        // callback starts claimHoneycomb.
        ClaimDialog(context).setMessage("您目前的等级可以认领${customerByHoneycomb.receiveLimit}个区域，请慎重选择，认领后如需修改请联系所属区域负责人")
            .setOnConfirmClickListener {
                claimHoneycomb(honeycombPoint)
            }.show()
    }

    private fun setDialogContent(
        container: View?,
        honeycombPoint: HoneycombPoint,
        customerByHoneycomb: CustomerByHoneycomb
    ) {
        // Binds one point's data into the sheet content. It runs both on a newly built sheet and
        // on a reused one, so every step must be safe to repeat.
        container?.apply {
            findViewById<View>(R.id.iv_close).setOnClickListener {
                customerDialog?.dismissSmooth()
            }
            (findViewById<View>(R.id.tv_parent_title) as TextView).apply {
                // Title reads the point name followed by the customer count, e.g. a name and 12
                // gives "name(12家)".
                text = honeycombPoint.honeycombName + "(${honeycombPoint.customerCount}家)"
            }

            val claimButton = findViewById<View>(R.id.fl_claim)
            claimButton?.visibility = if (honeycombPoint.isClaim) View.GONE else View.VISIBLE
            claimButton?.setOnClickListener {
                showClaimConfirm(honeycombPoint, customerByHoneycomb)
            }

            (findViewById<View>(R.id.rv_content) as RecyclerView).apply {
                (layoutParams as MarginLayoutParams).apply {
                    // For an unclaimed point the list keeps 57dp at the bottom, the same height as
                    // the claim button added over this layout, so the last row is not covered.
                    // Claimed points get only 5dp.
                    bottomMargin = DimensionUtils.dp2px(if (honeycombPoint.isClaim) 5f else 57f)
                }.let {
                    layoutParams = it
                }
                layoutManager = LinearLayoutManager(this@HoneycombPageView.context, RecyclerView.VERTICAL, false)
                // The guard is needed because this method reruns on a reused sheet, and without it
                // another decoration would be stacked on each call.
                if (itemDecorationCount == 0) {
                    addItemDecoration(HoneycombItemDecoration())
                }
                // A new adapter replaces the old list each time, and this view is passed as the
                // callback for call and detail actions.
                adapter =
                    CustomerByHoneycombAdapter(
                        honeycombPoint.isClaim,
                        customerByHoneycomb.customerList,
                        this@HoneycombPageView
                    )
            }
            (findViewById<View>(R.id.tv_toolbar_name) as TextView).apply {
                text = honeycombPoint.honeycombName
            }
        }
    }

    /**
     * 设置蜂窝客户弹窗
     */
    private fun showCustomerDialog(
        honeycombPoint: HoneycombPoint,
        customerByHoneycomb: CustomerByHoneycomb
    ) {
        // Removes any claim button already attached to this layout, so the check further down adds
        // a new one bound to the current point instead of keeping the previous point's button.
        removeView(findViewById<View>(R.id.fl_claim)) // 先删除旧的认领按钮
        // Only the first tap builds the sheet; later taps while it is open just rebind the content
        // in the else branch.
        if (customerDialog == null) {
            // Passes false to Flutter while the sheet is shown; the dismiss listener passes true
            // again.
            setToolbarState(false)
            customerDialog = CustomerBottomSheetDialogV2(
                context,
                DimensionUtils.dp2px(350f),// 弹框高度
                -1,
                DialogInterface.OnDismissListener {
                    setToolbarState(true)
                    // 弹框隐藏时
                    currentMarker?.apply {
                        updateMarkerIcon(this, false)
                        currentMarker = null
                    }
                    customerDialog = null
                    // 移除认领按钮容器
                    removeView(findViewById<View>(R.id.fl_claim))
                }
            ).also {
                val layout = LayoutInflater.from(context)
                    .inflate(R.layout.layout_map_customer_list, null, false)
                // The status bar height is added to the top margins and the toolbar padding and
                // height, so content inside the sheet sits below the status bar.
                val statusBarHeight = ScreenUtils.statusBarHeight()
                layout.findViewById<View>(R.id.rv_content).addViewMarginTop(statusBarHeight)
                layout.findViewById<View>(R.id.tv_parent_title).addViewMarginTop(statusBarHeight)
                layout.findViewById<View>(R.id.iv_arrow_up).addViewMarginTop(statusBarHeight)
                layout.findViewById<View>(R.id.v_bg).addViewMarginTop(statusBarHeight)
                layout.findViewById<View>(R.id.fl_toolbar).apply {
                    setPadding(0, statusBarHeight, 0, 0)
                    (layoutParams).height += statusBarHeight
                }
                it.setContentView(layout) // 设置弹框 Contentview
                setDialogContent(it, honeycombPoint, customerByHoneycomb)
                // setDialogContent runs before attachTo, so the sheet is already populated when it
                // is attached to this layout.
                it.attachTo(this)
            }
        } else {
            setDialogContent(customerDialog, honeycombPoint, customerByHoneycomb)
        }

        // 添加认领按钮
        if (findViewById<View>(R.id.fl_claim) == null) {
            val claimButtonView = buildClaimButton(honeycombPoint, customerByHoneycomb)
            val btnHeight = DimensionUtils.dp2px(57f)
            addView(claimButtonView, CoordinatorLayout.LayoutParams(-1, btnHeight).apply {
                gravity = Gravity.BOTTOM
            })
        }
    }
    /**
     * 获取所有蜂窝点
     */
    private fun requestHoneycombList() {
        // Disposing first cancels any pending region, customer or claim request before the point
        // list is loaded.
        subscribe?.dispose()
        subscribe = RetrofitClient.createApi(HoneycombApi::class.java)
            .getHoneycombCenterList()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object: YBBFlutterProxyConsumer<RequestBean<List<HoneycombPoint>>>(
                baseView,
                true
            ) {
                override fun onSuccess(bean: RequestBean<List<HoneycombPoint>>?, integer: Int?, s: String?) {
                    // A missing body leaves the map unchanged. Otherwise the zoom is set from the
                    // points' spread, and then the map is cleared and redrawn with their markers.
                    bean?.data?.let {
                        setScaleLevel(it)
                        setHoneycombPoint(it)
                    }
                }
            }, ErrorConsumer(baseView))
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it finds a FragmentActivity. It
     * returns null if the chain ends first.
     */
    private val activity: FragmentActivity?
        get() {
            var context = context
            while (context is ContextWrapper) {
                if (context is FragmentActivity) {
                    return context
                }
                context = context.baseContext
            }
            return null
        }

    private fun requestLocation() {
        // Registers this view as the receiver, so onReceiveLocation fills lat and lng once a fix
        // arrives.
        LocationHelper.getInstance()
            .requestPermissionAndLocate(activity, this, true, HoneycombLocationCallback)
    }

    /**
     * A non-nullable cast, so it throws if the activity is null or does not implement IBaseView.
     */
    private val baseView: IBaseView
        get() = activity as IBaseView

    private fun requestRegionCenter() {
        // 先清除全部标记
        mapView?.map?.clear()

        // Before this call the map is already cleared, so a new region marker replaces whatever
        // was drawn.
        subscribe?.dispose()
        subscribe = RetrofitClient.createApi(HoneycombApi::class.java)
            .getRegionCenter()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : YBBFlutterProxyConsumer<RequestBean<RegionCenter?>>(baseView, true) {
                override fun onSuccess(
                    bean: RequestBean<RegionCenter?>?,
                    integer: Int?,
                    s: String?
                ) {
                    // If either coordinate is missing, a fixed fallback RegionCenter is used, so
                    // the map still gets a centre and a marker.
                    bean?.data?.let { regionCenter ->
                        if (regionCenter.latitude == null || regionCenter.longitude == null) {
                            setRegionCenter(RegionCenter(116.399382, 39.939502, 0))
                        } else {
                            setRegionCenter(regionCenter)
                        }
                    }
                }
            }, ErrorConsumer(baseView))
    }


    /**
     * Finds the bounding box of all points and converts the length of its diagonal into a zoom
     * level.
     */
    private fun setScaleLevel(it: List<HoneycombPoint>) {
        var maxLatitude = Double.MIN_VALUE
        var maxLongitude = Double.MIN_VALUE
        var minLatitude = Double.MAX_VALUE
        var minLongitude = Double.MAX_VALUE
        // 获取蜂窝点最大最小经纬度
        for (honeycomb in it) {
            if (maxLatitude < honeycomb.latitude) {
                maxLatitude = honeycomb.latitude
            }
            if (minLatitude > honeycomb.latitude) {
                minLatitude = honeycomb.latitude
            }
            if (maxLongitude < honeycomb.longitude) {
                maxLongitude = honeycomb.longitude
            }
            if (minLongitude > honeycomb.longitude) {
                minLongitude = honeycomb.longitude
            }
        }
        //根据两点间的距离设置地图所显示的范围
        val zoomLevel: Float
        // The sentinels survive only when the list is empty, and then zoom 12 is used.
        if (maxLatitude == Double.MIN_VALUE || maxLongitude == Double.MIN_VALUE || minLatitude == Double.MAX_VALUE || minLongitude == Double.MAX_VALUE) {
            zoomLevel = 12f
        } else {
            // mapOf keeps insertion order, so the filter below returns matches from the smallest
            // key up, and the first match is the closest zoom whose six-times span covers the
            // distance.
            val zoomLevels = mapOf(
                5f to 21, 10f to 20, 20f to 19, 50f to 18, 100f to 17,
                200f to 16, 500f to 15, 1000f to 14, 2000f to 13, 5000f to 12,
                10000f to 11, 20000f to 10, 25000f to 9, 50000f to 8, 100000f to 7,
                200000f to 6, 500000f to 5, 1000000f to 4, 2000000f to 3
            )
            val distance = DistanceUtil.getDistance(
                LatLng(minLatitude, minLongitude),
                LatLng(maxLatitude, maxLongitude)
            )


            // Example: an 800 m diagonal fails 100×6=600 and passes 200×6=1200, giving zoom 16. A
            // 40 km diagonal passes first at 10000×6=60000, giving zoom 11. A diagonal beyond
            // 12,000 km matches nothing and falls back to 12.
            zoomLevel = zoomLevels.filter { (key, _) ->
                key * 6 > distance
            }.values.firstOrNull()?.toFloat() ?: 12f
        }
        mapView?.map?.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel))
    }

    private fun setToolbarState(hide: Boolean) {
        // Sends the flag as the argument of "area_titlebar_options"; the Dart side decides what it
        // means.
        channel.invokeMethod("area_titlebar_options", hide)
    }

    /***
     * App切换至后台时，需在Activity的生命周期中同步调用
     */
    fun onPause() {
        // The map is also paused and resumed on window detach and attach, so the host's lifecycle
        // calls and view attachment both drive it.
        mapView?.onPause()
    }

    /***
     * App切换回前台时，需在Activity的生命周期中同步调用
     */
    fun onResume() {
        mapView?.onResume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mapView?.onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mapView?.onPause()
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Returns true only when a honeycomb point was handled. The region-centre branch and all
        // other cases return false.
        if (marker == null) return false
        when (marker.extraInfo.getString("type")) {
            "RegionCenter" -> {
                // Tapping the region centre loads every point. That success path clears the map,
                // which removes this marker and resets currentMarker.
                requestHoneycombList()
                currentMarker = marker
            }
            "HoneycombPoint" -> {
                // A second tap on the already selected point is ignored, so the same customers are
                // not requested twice.
                if (currentMarker == marker) return false
                marker.extraInfo.getParcelable<HoneycombPoint>("item")?.let {
                    // The new marker is highlighted before the old one is reset, then its
                    // customers are requested. A failed or empty result resets the highlight.
                    updateMarkerIcon(marker, true)
                    currentMarker?.apply {
                        updateMarkerIcon(this, false)
                    }
                    currentMarker = marker
                    requestCustomerByHoneycomb(it)
                    return true
                }
            }
        }

        return false
    }

    override fun onReceiveLocation(bdLocation: BDLocation?) {
        // A latitude equal to Double.MIN_VALUE is treated as no fix, and the last stored
        // coordinates are kept.
        bdLocation?.takeIf { it.latitude != Double.MIN_VALUE }?.let {
            this.lat = it.latitude
            this.lng = it.longitude
        }
    }

    /**
     * 设置蜂窝点
     */
    fun setHoneycombPoint(list: List<HoneycombPoint>?) {
        // 先清除全部标记
        mapView?.map?.clear()
        // clear() removed every marker, including the region centre, so the selection reference is
        // dropped with it.
        currentMarker = null
        list?.forEach {  honeycombItem ->
            val marker = LatLng(honeycombItem.latitude, honeycombItem.longitude)
            val bitmap = BitmapDescriptorFactory.fromBitmap(
                buildHoneycombPointBitmap(honeycombItem, false)
            )
            val option = MarkerOptions().apply {
                // Each marker carries its point as a Parcelable under "item" together with its
                // type tag. onMarkerClick and updateMarkerIcon read both back from the marker.
                extraInfo(Bundle().apply {
                    putParcelable("item", honeycombItem)
                    putString("type", "HoneycombPoint")
                })
                position(marker)
                clickable(true)
                icon(bitmap)
            }
            mapView?.map?.addOverlay(option)
            mapView?.map?.setOnMarkerClickListener(this)
        }
    }

    /**
     * Renders the region-centre layout off screen into a bitmap used as the marker icon.
     */
    private fun buildRegionCenterBitmap(regionCenter: RegionCenter): Bitmap {
        val root = LayoutInflater.from(context).inflate(
            R.layout.layout_map_region_center,
            null, false
        )
        root.layoutParams = ViewGroup.LayoutParams(
            DimensionUtils.dp2px(100f),
            DimensionUtils.dp2px(100f)
        )
        val tvCount = root.findViewById<TextView>(R.id.tv_content)
        tvCount.text = "可选择${regionCenter.honeycombCount}个营业区域"

        // A spec of 0 is UNSPECIFIED with size 0, so the view measures to its content. The bitmap
        // is then created at exactly the measured size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.measuredWidth, root.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)

        return bitmap
    }

    /**
     * 设置区域中心点
     */
    fun setRegionCenter(regionCenter: RegionCenter) {
        // The !! calls throw if a coordinate is null. The catch prints the error, and nothing is
        // drawn or moved.
        try {
            val point = LatLng(regionCenter.latitude!!, regionCenter.longitude!!)
            mapView?.map?.setMapStatus(
                MapStatusUpdateFactory.newLatLng(point)
            )
            // The view is centred on the point first and then set to zoom 12, both without
            // animation.
            mapView?.map?.setMapStatus(MapStatusUpdateFactory.zoomTo(12f))

            val bitmap = BitmapDescriptorFactory.fromBitmap(
                buildRegionCenterBitmap(regionCenter)
            )
            val option = MarkerOptions().apply {
                extraInfo(Bundle().apply {
                    putString("type", "RegionCenter")
                })
                position(point)
                clickable(true)
                icon(bitmap)
            }
            mapView?.map?.addOverlay(option)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 请求蜂窝点内的客户
     */
    private fun requestCustomerByHoneycomb(honeycombPoint: HoneycombPoint) {
        subscribe?.dispose()
        subscribe = RetrofitClient.createApi(HoneycombApi::class.java)
            .queryCustomerByHoneycomb(
                hashMapOf<String, Any>("honeycombId" to honeycombPoint.id),
                hashMapOf<String, Any>().apply {
                    // The coordinates are sent only once a location has been received, because 0.0
                    // is the field's initial value.
                    if (lat != 0.0) {
                        put("latitude", lat)
                    }
                    if (lng != 0.0) {
                        put("longitude", lng)
                    }
                }
            )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object :
                YBBFlutterProxyConsumer<RequestBean<CustomerByHoneycomb>>(baseView, true) {

                override fun onSuccess(
                    bean: RequestBean<CustomerByHoneycomb>?,
                    integer: Int?,
                    s: String?
                ) {
                    // A null body or an empty customer list shows a toast and reverts the selected
                    // marker instead of opening the sheet.
                    if (bean?.data == null || bean.data?.customerList.isNullOrEmpty()) {
                        iBaseView?.showToast("蜂窝区域客户为空")
                        currentMarker?.apply {
                            updateMarkerIcon(this, false)
                            currentMarker = null
                        }
                        return
                    }
                    showCustomerDialog(honeycombPoint, bean.data!!)
                }
            }, object : ErrorConsumer(baseView) {
                // On failure the base handler runs first, and then the highlight is reverted so no
                // marker stays selected without its sheet.
                override fun onFailed(throwable: Throwable?, s: String?) {
                    super.onFailed(throwable, s)
                    currentMarker?.apply {
                        updateMarkerIcon(this, false)
                        currentMarker = null
                    }
                }
            })
    }

    /**
     * Adds the height to the existing top margin and keeps the other margins. Views whose params
     * are not MarginLayoutParams are left unchanged.
     */
    private fun View.addViewMarginTop(height: Int) {
        if (layoutParams is MarginLayoutParams) {
            (layoutParams as MarginLayoutParams).setMargins(
                (layoutParams as MarginLayoutParams).leftMargin,
                (layoutParams as MarginLayoutParams).topMargin + height,
                (layoutParams as MarginLayoutParams).rightMargin,
                (layoutParams as MarginLayoutParams).bottomMargin
            )
        }
    }

    /**
     * Listeners are removed and the pending request is disposed before the map is destroyed.
     * mapView is then set to null, so later mapView?. calls do nothing.
     */
    fun onDestroy() {
        mapView?.map?.removeMarkerClickListener(this)
        LocationHelper.getInstance().removeListener(this)
        subscribe?.dispose()
        mapView?.onDestroy()
        mapView = null
    }

    /**
     * 认领区域
     */
    private fun claimHoneycomb(honeycombPoint: HoneycombPoint) {
        subscribe?.dispose()

        // On success the sheet is dismissed, which runs its dismiss listener; then the points are
        // reloaded so claim flags update, and Flutter is notified.
        subscribe = RetrofitClient.createApi(HoneycombApi::class.java)
            .receiveHoneycomb(
                hashMapOf<String, Any>(
                    "honeycombId" to honeycombPoint.id
                )
            )
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : YBBFlutterProxyConsumer<RequestBean<String?>>(baseView, true) {
                override fun onSuccess(bean: RequestBean<String?>?, integer: Int?, s: String?) {
                    ToastUtils.debug("认领了${honeycombPoint.honeycombName}")
                    customerDialog?.dismiss()
                    requestHoneycombList()
                    broadcastReceiveSuccess()
                }

            }, ErrorConsumer(baseView))
    }

    /**
     * 更新蜂窝点状态
     */
    private fun updateMarkerIcon(marker: Marker, isSelect: Boolean) {
        // The extras are read now, and the bitmap is built and applied in a post, so the icon
        // changes on a later pass of the UI thread.
        val extraInfo = marker.extraInfo
        post {
            val honeycomb = extraInfo.getParcelable<HoneycombPoint>("item")!!
            marker.icon = BitmapDescriptorFactory.fromBitmap(buildHoneycombPointBitmap(honeycomb, isSelect))
        }
    }

    /**
     * 更新蜂窝点 View 的选中状态
     */
    private fun updatePointViewState(root:View, honeycombPoint: HoneycombPoint, isSelect: Boolean) {
        (root.findViewById<View>(R.id.tv_count) as TextView).apply {
            // The span covers everything except the trailing "家" and sizes it at 22dp. For
            // example, "12家" gets its "12" at 22dp.
            text = SpannableString("${honeycombPoint.customerCount}家") .apply {
                setSpan(AbsoluteSizeSpan(22, true), 0, length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            isSelected = isSelect
        }
        root.findViewById<TextView>(R.id.tv_name).apply {
            text = honeycombPoint.honeycombName
            isSelected = isSelect
        }

        // The circle uses one colour when selected and another when not, in step with the text
        // selection states set above.
        root.findViewById<CircleView>(R.id.v_bg).setCircleColor(
            if (isSelect) Color.parseColor("#ff3072f6") else Color.parseColor("#FFE5EDFF")
        )

        (root.findViewById<View>(R.id.tv_claim_flag))?.apply {
            // The claim flag is shown only for claimed points and follows the selection state; it
            // is hidden for unclaimed points.
            if (honeycombPoint.isClaim) {
                isSelected = isSelect
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE

            }
        }
    }

    /**
     * 将view转换成Bitmap
     */
    private fun buildHoneycombPointBitmap(honeycombPoint: HoneycombPoint, isSelect: Boolean): Bitmap {
        // Builds an 85dp marker view for the point in the given selection state and draws it into
        // a bitmap sized from an unconstrained measure.
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_map_honeycomb_item, null, false
        )
        rootView.layoutParams = ViewGroup.LayoutParams(
            DimensionUtils.dp2px(85f),
            DimensionUtils.dp2px(85f)
        )
        updatePointViewState(rootView, honeycombPoint, isSelect)

        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
        rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
        val bitmap = Bitmap.createBitmap(rootView.measuredWidth, rootView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        rootView.draw(canvas)

        return bitmap
    }

    /**
     * 请求客户联系人
     */
    override fun onCall(customer: CustomerItemByHoneycomb) {
        subscribe?.dispose()
        // The contacts response goes to CustomerContactsConsumer, which receives this view as its
        // first argument.
        subscribe = RetrofitClient.createApi(HoneycombApi::class.java)
            .getCustomerContacts(customer.id)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(CustomerContactsConsumer(this, baseView, true), ErrorConsumer(baseView))
    }

    /**
     * 将选中客户的id传给flutter
     */
    override fun jumpCustomerDetail(customer: CustomerItemByHoneycomb) {
        // Sends the customer id as a string, or an empty string when the id is null.
        channel.invokeMethod("honeycomb_customer_selected",  customer.id?.toString()?:"")
    }

    /**
     * 认领成功后通知flutter
     */
    fun broadcastReceiveSuccess() {
        // Sends "honeycomb_receive_success" with no arguments; it is called after a claim
        // succeeds.
        channel.invokeMethod("honeycomb_receive_success",  null)
    }
}
