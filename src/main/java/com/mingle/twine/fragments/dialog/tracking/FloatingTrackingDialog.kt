/*
 * A service that, on each start command, draws a small non-focusable window over other apps at the
 * top centre of the screen and fills it with the text returned by EventTracker.dumpRecentEvents().
 * Each start first removes any window left by an earlier start, so repeated starts replace the
 * overlay instead of stacking it. Tapping the text clears the tracked events and stops the
 * service, and onDestroy then takes the window down.
 */
package com.mingle.twine.fragments.dialog.tracking

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.tracking.EventTracker
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import network.request.ErrorLogger

class FloatingTrackingDialog : Service() {

	private var windowManager: WindowManager? = null
	private var overlayView: View? = null
	private var contentText: TextView? = null
	private var timer: CountDownTimer? = null

	/**
	 * On API 23 and later, when the app may not draw over other apps, opens the system settings
	 * page for this package. FLAG_ACTIVITY_NEW_TASK is needed because a Service has no task to
	 * start the activity in. The call does not wait for the user's answer, so addView on this same
	 * start can still fail.
	 */
	private fun requestOverlayPermission() {
		var intent: Intent
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(this)) {
				intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
				intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
				startActivity(intent)
			}
		}
	}

	/**
	 * Acts only while a view is shown. On success it clears both view references, so a second call
	 * does nothing. If removeView throws, the error is logged and the references are kept.
	 */
	private fun removeOverlay() {
		if (overlayView != null) {
			try {
				windowManager!!.removeView(overlayView)
				overlayView = null
				contentText = null
			} catch (t: Throwable) {
				ErrorLogger.log(t)
			}

			timer?.cancel()
		}
	}

	override fun onDestroy() {
		removeOverlay()
		super.onDestroy()
	}

	override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
		val instance = TwineApplication.getInstance()


		if (instance != null) {
			requestOverlayPermission()
			windowManager = instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
			val layoutInflater = LayoutInflater.from(instance)
			var params: WindowManager.LayoutParams

			// Runs before a new view is inflated, so at most one overlay from this service stays
			// attached.
			removeOverlay()

			// Get action bar height
			var actionBarHeight = 0
			val tv = TypedValue()
			// Places the overlay just below where an action bar of the theme's size would sit. If
			// the attribute does not resolve, the offset stays 0.
			if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
			}

			// API 26 and later accept only TYPE_APPLICATION_OVERLAY for windows drawn over other
			// apps.
			val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
			} else {
				@Suppress("DEPRECATION")
				WindowManager.LayoutParams.TYPE_PHONE
			}

			// FLAG_NOT_FOCUSABLE keeps key input going to the app underneath.
			params = WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT
			)
			params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
			params.x = 0
			params.y = actionBarHeight
			overlayView = layoutInflater.inflate(R.layout.dialog_tracking, null)
			windowManager?.let {
				try {
					it.addView(overlayView, params)
				} catch (e: Exception) {
					ErrorLogger.log(e)
				}
			}
			// This still runs when addView failed, because the view was inflated either way.
			contentText = overlayView!!.findViewById<View>(R.id.tvTrackingContent) as TextView?
			contentText?.text = EventTracker.dumpRecentEvents()
			contentText?.textSize = 15f
			contentText?.setOnClickListener {
				EventTracker.clearEvents()
				stopSelf()
			}
		}

		// The system will not recreate the service after killing it.
		return START_NOT_STICKY
	}

	override fun onBind(intent: Intent): IBinder? {
		return null
	}
}
