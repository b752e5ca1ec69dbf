/*
 * Starts the app the way the launcher does and follows it from the splash screen to the home
 * screen. It checks the launch intent's target, the progress bar in the splash layout, and that
 * back is ignored on the splash. It also checks that the home screen starts, and the splash
 * finishes, at three seconds and not before.
 */
package com.android.quickhis.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import quick.call.log.R;
import standin.DeviceProviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, and the README's start command: the app started from its launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsSplashThenHomeAfterThreeSeconds() {
		DeviceProviders.install();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("quick.call.log");
		assertEquals(splashActivity.class.getName(), launch.getComponent().getClassName());

		ActivityController<splashActivity> controller = Robolectric.buildActivity(splashActivity.class, launch).setup();
		Activity splash = controller.get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The third child of the layout root is expected to be the progress bar.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(2) instanceof ProgressBar);

		// onKeyDown returning false, with the activity still not finishing, shows that back is not
		// acted on during the splash.
		assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(splash.isFinishing());

		// 2900 ms is just under the delay, so nothing has started yet; the extra 200 ms, 3100 ms
		// in all, passes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Home is built from the very intent the splash sent, as the system would build it.
		StartActivity home = Robolectric.buildActivity(StartActivity.class, next).setup().get();
		assertNotNull(home.findViewById(R.id.btn_manual));
		System.out.println("Quick Caller History started: " + home.getClass().getSimpleName());
	}
}
