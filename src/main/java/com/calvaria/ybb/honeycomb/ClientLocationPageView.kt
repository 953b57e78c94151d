/*
 * Wraps a Baidu MapView in a FrameLayout, zoomed to level 18 with a single marker at the given
 * coordinates. The host forwards pause, resume and destroy through the public methods. Attaching
 * the view to a window or detaching it also resumes or pauses the map.
 */
package com.calvaria.ybb.honeycomb

import android.content.Context
import android.widget.FrameLayout
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.calvaria.ybb.R

class ClientLocationPageView @JvmOverloads constructor(context: Context,
                                                       val lat: Double,
                                                       val lng: Double) : FrameLayout(context) {

    /**
     * Set to null by onDestroy, after which every lifecycle call here becomes a no-op.
     */
    var mapView: MapView? = null

    init {
        mapView = MapView(context)

        mapView?.let {
            it.showZoomControls(true)
            it.showScaleControl(true)
            it.map.mapType = 1
            it.map.isMyLocationEnabled = true
            it.map.animateMapStatus(MapStatusUpdateFactory.zoomTo(18.0f))
            // If either coordinate equals Double.MIN_VALUE, no marker is added and the map is not centred.
            if (lat != Double.MIN_VALUE && lng != Double.MIN_VALUE) {
                val latLng = LatLng(lat, lng)
                val bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.client_location_marker)
                val option = MarkerOptions().position(latLng).icon(bitmap)
                it.map.addOverlay(option)
                // Centres the map on the marker position.
                it.map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
            }
        }
        addView(mapView)
    }

    fun onDestroy() {
        mapView?.onDestroy()
        mapView = null
    }

    fun onPause() {
        mapView?.onPause()
    }

    fun onResume() {
        mapView?.onResume()
    }

    /**
     * Resuming on attach and pausing on detach keep the map in step when the view is added to or
     * removed from a window, apart from the host's own calls.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mapView?.onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mapView?.onPause()
    }
}
