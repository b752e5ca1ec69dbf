/*
 * newInstance fills the fields, and the setters adjust them. onCreateDialog then builds a platform
 * date picker from those fields, so setters called after the dialog exists do not affect it. The
 * date the user picks is written back to year, month and day before the listener runs, so showing
 * the same fragment again opens on that last pick.
 */
package com.android.quickhis.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * The app's date picker: a dialog fragment around the platform date picker that reports the picked
 * day to its OnDateSetListener. Months are zero-based, as in Calendar.
 */
public class DatePickerDialog extends DialogFragment {

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
	}

	private OnDateSetListener listener;
	private int year, month, day;
	private boolean vibrate;
	private boolean closeOnSingleTapDay;
	/**
	 * When setYearRange is never called, the picker spans 1900 to 2100.
	 */
	private int minYear = 1900, maxYear = 2100;

	public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month,
			int day, boolean vibrate) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.listener = listener;
		dialog.year = year;
		dialog.month = month;
		dialog.day = day;
		dialog.vibrate = vibrate;
		return dialog;
	}

	/** A short buzz on each day change when true. */
	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	/** Only days from 1 January of minYear to 31 December of maxYear can be picked. */
	public void setYearRange(int minYear, int maxYear) {
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	/** When true, changing the day picks it at once and closes; otherwise OK picks it. */
	public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
		this.closeOnSingleTapDay = closeOnSingleTapDay;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Context context = getActivity();
		// Runs when the platform dialog delivers a date. It updates the fields first and then
		// notifies the listener; with a null listener only the fields change.
		android.app.DatePickerDialog.OnDateSetListener picked = new android.app.DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int y, int m, int d) {
				year = y;
				month = m;
				day = d;
				if (listener != null)
					listener.onDateSet(DatePickerDialog.this, y, m, d);
			}
		};
		android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, picked,
				year, month, day) {
			@Override
			public void onDateChanged(DatePicker view, int y, int m, int d) {
				super.onDateChanged(view, y, m, d);
				if (vibrate)
					((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
				if (closeOnSingleTapDay) {
					// Clicking the positive button makes the platform dialog deliver the date to
					// picked as if OK had been pressed; dismiss then closes the dialog.
					onClick(this, DialogInterface.BUTTON_POSITIVE);
					dismiss();
				}
			}
		};
		// One Calendar is reused, and the minimum is read before it is overwritten with the
		// maximum. For example, minYear 2000 and maxYear 2010 allow 1 Jan 2000 00:00:00 through 31
		// Dec 2010 23:59:59, local time.
		Calendar bound = Calendar.getInstance();
		bound.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
		dialog.getDatePicker().setMinDate(bound.getTimeInMillis());
		bound.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
		dialog.getDatePicker().setMaxDate(bound.getTimeInMillis());
		return dialog;
	}
}
