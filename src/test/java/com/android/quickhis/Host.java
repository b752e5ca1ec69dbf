/*
 * Lets Robolectric tests drive the main looper in two ways. press clicks a dialog button and
 * drains the queued tasks once, while waitFor keeps draining until a condition holds, for work
 * that posts its results back from other threads.
 */
package com.android.quickhis;

import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the main looper until the app's background work has come back to it. */
public final class Host {

	private Host() {
	}

	/** Presses a button of the newest alert dialog; its click arrives through the main looper. */
	public static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls every 20 ms and fails after 15 seconds of wall-clock time. The looper is idled before
	 * each check, so results posted back to it run before the condition is read.
	 */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the app");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
