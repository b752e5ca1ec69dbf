/*
 * Runs as a started service whose onCreate adds a clickable icon view directly to the window
 * manager. The click handler, onDestroy and removeHead share the head field. removeHead clears
 * that field, so the view is taken out at most once, whichever of the two paths runs first. A
 * failure while adding the view is logged rather than thrown, so the service keeps running without
 * a head.
 */
package com.android.quickhis.activities;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.quickhis.utility.UtilityManager;

import quick.call.log.R;

/**
 * Shows the app icon as a floating head over other apps. A tap reopens the last caller's history
 * (GaldeVanActivity in "overraly" mode, which reads ConNumber and ConName) and ends the service.
 */
public class HUuD extends Service implements View.OnClickListener {

	WindowManager windowManager;
	ImageView head;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			head = new ImageView(this);
			head.setImageResource(R.drawable.icon);
			head.setOnClickListener(this);

			// WRAP_CONTENT keeps the window the size of the icon. TYPE_PHONE draws it above other
			// apps, and FLAG_NOT_FOCUSABLE lets key events and focus pass to the app beneath it.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.x = 0;
			// Places the icon at the left edge, 100 pixels down from the top, because gravity is
			// TOP | LEFT.
			params.y = 100;
			windowManager.addView(head, params);
		} catch (Exception e) {
			UtilityManager.LogException("HUuD - onCreate\n" + e.getLocalizedMessage(), this, e, "HUuD");
		}
	}

	@Override
	public void onClick(View v) {
		Intent history = new Intent(this, GaldeVanActivity.class);
		history.putExtra("overraly", 1);
		// A service has no task of its own, so the activity needs a new task to start in.
		history.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(history);
		removeHead();
		stopSelf();
	}

	/**
	 * head is set to null after removal, so the onDestroy that follows stopSelf does not try to
	 * remove the view a second time.
	 */
	void removeHead() {
		if (head != null) {
			windowManager.removeView(head);
			head = null;
		}
	}

	@Override
	public void onDestroy() {
		removeHead();
		super.onDestroy();
	}
}
