/*
 * Lets the user pick one phone number and either all dates or a single day, then opens the manual
 * history screen with those choices. The number comes from the contact picker, which returns to
 * onActivityResult under request code 111, or from the typed field, whose watcher copies each edit
 * into Num. onDateSet turns a picked day into DateFrom and DateTo as millisecond strings. The
 * show-history case of onClick checks these shared fields and is_selec_date before packing them
 * into a bundle. The same screen also opens settings, a Facebook share prompt and ads.
 */
package com.android.quickhis.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickhis.utility.Advertise;
import com.android.quickhis.utility.Constants;
import com.android.quickhis.utility.DatePickerDialog;
import com.android.quickhis.utility.FacebookHandler;
import com.android.quickhis.utility.UtilityManager;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import quick.call.log.R;

/**
 * The activity is its own click listener for the views wired in onCreate and for the rate dialog
 * buttons, and its own date callback for the picker built in onCreate.
 */
public class ManualSettings extends FragmentActivity implements View.OnClickListener,
	RadioGroup.OnCheckedChangeListener,DatePickerDialog.OnDateSetListener {

    RadioGroup manualsettings_rdb_gr_option;
    Advertise advertise=new Advertise();
    ImageButton btn_setting_manulset=null,btn_fashreapp_manualset;
    ImageView btn_search_con;
    TextView manualsettingrName=null;
    TextView manual_selectedtime = null;
	 TextView manualsettingrNumber=null;
	 TextView manuaL_selected_date=null;
    RadioButton manual_date_all, manual_date_select;
    RadioButton manual_selection_contact, manual_selection_enternumber;
	EditText manual_enter_contact;
	/**
	 * Num is the number sent to the history screen and must be non-empty to go on; Name is only
	 * filled by the contact picker and stays empty for a typed number.
	 */
	String Name,Num;
	LinearLayout manual_datapicker,manual_contact_options;
	SharedPreferences prefs;
	RelativeLayout manualsettings_selectednum;
	/**
	 * True while single-day mode is chosen; it is set when the picker is opened, so it can be true
	 * before any date has been picked.
	 */
	boolean is_selec_date=false;
	Button btn_manual_showhistory;
	/**
	 * Start of the picked day as an epoch-millisecond string; it stays null until the first
	 * onDateSet and is not cleared when switching back to all dates.
	 */
	String DateFrom;
    String DateTo;
	Context con;
	public static final String DATEPICKER_TAG = "datepicker";
    DatePickerDialog datePickerDialog=null;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.manualsettings);

			// The masked screen-size class is stored in a shared static field that other code can
			// read.
			Constants.screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

			// The application context is kept for message boxes, logging and the Facebook handler.
			con = this.getApplication().getApplicationContext();

       prefs = PreferenceManager
			.getDefaultSharedPreferences(ManualSettings.this);

			// Both start empty, so the show-history check fails until a number is chosen or typed.
			Num = "";
			Name = "";
			is_selec_date = false;

			manualsettings_selectednum = (RelativeLayout) findViewById(R.id.manualsettings_selectednum);
			manualsettings_selectednum.setOnClickListener(this);
			manualsettings_selectednum.setVisibility(View.GONE);

			manual_enter_contact = (EditText) findViewById(R.id.manual_enter_contact);
			manual_enter_contact.setVisibility(View.GONE);

			manual_selection_contact = (RadioButton) findViewById(R.id.manual_selection_contact);
			manual_selection_contact.setOnClickListener(this);
			// Contact mode and all dates are the starting choices, matching the hidden
			// typed-number field, number panel and date label.
			manual_selection_contact.setChecked(true);

			manual_selection_enternumber = (RadioButton) findViewById(R.id.manual_selection_enternumber);
			manual_selection_enternumber.setOnClickListener(this);

			manual_date_all = (RadioButton) findViewById(R.id.manual_date_all);
			manual_date_all.setOnClickListener(this);
			manual_date_all.setChecked(true);

			manual_date_select = (RadioButton) findViewById(R.id.manual_date_select);
			manual_date_select.setOnClickListener(this);
			btn_manual_showhistory = (Button) findViewById(R.id.btn_manual_showhistory);
			btn_manual_showhistory.setOnClickListener(this);

			manualsettingrName = (TextView) findViewById(R.id.manualsettingrName);

			manualsettingrNumber = (TextView) findViewById(R.id.manualsettingrNumber);
			manuaL_selected_date=(TextView)findViewById(R.id.manuaL_selected_date);
			manuaL_selected_date.setOnClickListener(this);
			manuaL_selected_date.setVisibility(View.GONE);
			
			btn_fashreapp_manualset=(ImageButton)findViewById(R.id.btn_fashreapp_manualset);
			btn_fashreapp_manualset.setOnClickListener(this);

			btn_setting_manulset = (ImageButton) findViewById(R.id.btn_setting_manulset);
			btn_setting_manulset.setOnClickListener(this);
			
			btn_search_con=(ImageView)findViewById(R.id.btn_search_contact);
			 btn_search_con.setOnClickListener(this);

			 // The picker opens on today's date and only allows years 1985 to 2028.
			 Calendar calendar = Calendar.getInstance();
		        datePickerDialog = DatePickerDialog.newInstance(this, 
		        	calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);

		        datePickerDialog.setVibrate(false);
		        datePickerDialog.setYearRange(1985, 2028);
		        datePickerDialog.setCloseOnSingleTapDay(false);

			manual_enter_contact.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable arg0) {

					try {

						// Lower-casing with the default locale leaves digits as they are. The
						// setText("") done when switching modes also fires this watcher and resets
						// Num to empty.
						Num = "";

						Num = manual_enter_contact.getText().toString()
								.toLowerCase(Locale.getDefault());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}
			});

            // The banner goes into the ad_manual_settings container and an interstitial is
            // requested; an interstitial failure is logged without undoing the rest of setup.
            LinearLayout layout = (LinearLayout) findViewById(R.id.ad_manual_settings);
            advertise.advertise(layout, this);
            try {

                advertise.InterstitialAd(this);

            } catch (Exception e1) {
                UtilityManager.LogException("StartActivity - onAds\n" + e1.getLocalizedMessage(),con,e1, "StartActivity");
            }

		} catch (Exception e) {
			// Any setup failure is logged, and onCreate returns before the notification is shown.
			e.printStackTrace();
            UtilityManager.LogException("StartActivity - onCreate\n" + e.getLocalizedMessage(),con,e, "StartActivity");
            return;
		}
        try{
            // Notification errors are swallowed so they cannot end the screen.
            UtilityManager.showNotification(con, this);
        }catch (Exception e){

        }
	}
	

	@Override
	public void onClick(View v) {
		Intent in = null;
		Bundle bundle = null;

		try {

			switch (v.getId()) {

			case R.id.btn_setting_manulset:
				startActivity(new Intent(
						"com.android.quickhis.activities.SettingsActivity"));

				break;
			case R.id.btn_fashreapp_manualset:
				showShareDialog(Constants.Messages.FBSHAREAPP,
						Constants.Messages.fbmessagepost);
				break;
			// Going back to contact mode discards any typed or picked number, so a new contact
			// must be chosen before history can be shown.
			case R.id.manual_selection_contact:
				Num="";
				Name="";
				
				 manual_enter_contact.setVisibility(View.GONE);
				 manualsettings_selectednum.setVisibility(View.GONE);
				 btn_search_con.setVisibility(View.VISIBLE);
				manual_selection_enternumber.setChecked(false);
				break;
			case R.id.btn_search_contact:
				 Num = "";
				 Name="";
				 manual_selection_enternumber.setChecked(false);
				 manual_enter_contact.setVisibility(View.GONE);
			 manualsettings_selectednum.setVisibility(View.GONE);
			// Both fields are cleared before the picker opens, so cancelling the picker leaves no
			// number selected.
			startActivityForResult(new Intent(
					"com.android.quickhis.activities.ManualSelectContact"),
					111);
			btn_search_con.setVisibility(View.VISIBLE);

				break;	
			case R.id.manual_selection_enternumber:
				Num="";
				Name="";
				// Clearing the text triggers the watcher, which sets Num to empty again.
				manual_enter_contact.setText("");
			 
				 manual_enter_contact.setVisibility(View.VISIBLE);
				 manualsettings_selectednum.setVisibility(View.GONE);
				 btn_search_con.setVisibility(View.GONE);
				 manual_selection_contact.setChecked(false);

				break;
			case R.id.manual_date_all:
				is_selec_date=false;	 
				manual_date_select.setChecked(false);
			manual_date_all.setChecked(true);
			// All-dates mode hides the date label but keeps DateFrom and DateTo, which are still
			// sent in the bundle alongside is_date false.
			manuaL_selected_date.setVisibility(View.GONE);
			
			break;

		case R.id.manual_date_select:
			manual_date_select.setChecked(true);
			manual_date_all.setChecked(false);
			// The flag is set whether or not a date is then chosen; dismissing the picker leaves
			// DateFrom as it was.
			datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
			is_selec_date=true;

			break;
			case R.id.manuaL_selected_date:
				// Tapping the shown date reopens the picker to change the day.
				datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
				is_selec_date=true;	
				break;

			case R.id.btn_manual_showhistory:
				// Checks run in order: an empty number is reported before a missing date, and a
				// date is needed only in single-day mode. Because DateFrom is never cleared, a day
				// picked earlier still passes the date check.
				if (Num.equals("")) {
					UtilityManager.MessageBox(con, "Please select contact or enter number");
				}
				else if(DateFrom == null && is_selec_date) {
					UtilityManager.MessageBox(con, "Please select date");
				} 
				else {
					 // ManualActivity receives the keys datefrom, dateto, number, name and
					 // is_date; in all-dates mode the two dates may be null.
					 bundle = new Bundle();
					 bundle.putString("datefrom", DateFrom);
					 bundle.putString("dateto",DateTo);
					 bundle.putString("number", Num);
					 bundle.putString("name", Name);
					 bundle.putBoolean("is_date", is_selec_date);

					 in = new Intent(
							"com.android.quickhis.activities.ManualActivity");
					 in.putExtras(bundle);
					startActivity(in);

				}

				break;
				
			case R.id.btn_fashreapp_main:
                showShareDialog(Constants.Messages.FBSHAREAPP,
                        Constants.Messages.fbmessagepost);

                break;

			}
		} catch (Exception e) {
			e.printStackTrace();
            UtilityManager.LogException("StartActivity - onClick\n" + e.getLocalizedMessage(),con,e, "StartActivity");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result from the contact picker is handled; on cancel Num stays empty
		// from the clear done before launch.
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				Name = data.getStringExtra("name");
				manualsettingrName.setText(Name);
				 // The panel with name and number becomes visible only after a contact is
				 // returned.
				 manualsettings_selectednum.setVisibility(View.VISIBLE);
				Num = data.getStringExtra("number");
				manualsettingrNumber.setText(Num);
			}
		}
	}

	/**
	 * usermsg is the prompt text, and fbMessage is what gets posted when Share is pressed.
	 */
	void showShareDialog(String usermsg, final String fbMessage) {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);

		myAlertDialog.setTitle("Share on Facebook");
		myAlertDialog.setMessage(usermsg);

		myAlertDialog.setPositiveButton("Share",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
                        // The handler gets the application context and this activity.
                        FacebookHandler facebook = new FacebookHandler(con,ManualSettings.this);
                        facebook.PostMessage(fbMessage);

					}
				});

		// Cancel has no action of its own; the dialog closes when the button is pressed.
		myAlertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});

		myAlertDialog.show();
	}

	void showUserDialog(String Title, String Message, String button_text) {
		TextView about = new TextView(this);
		// Mask value 1 is the Linkify web-URL flag, so web addresses in Message become tappable.
		about.setAutoLinkMask(1);
		about.setText(Message);
		about.setPadding(10, 0, 10, 0);
		about.setTextSize(17);
		about.setTextColor(ColorStateList.valueOf(Color.parseColor("#06918E")));
		about.setBackgroundColor(Color.WHITE);

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The button only closes the dialog.
		alertDialog.setButton(button_text,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setTitle(Title);
		alertDialog.setView(about);
		alertDialog.show();
	}

	void showRateDialog() {
		// custom dialog
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.ratedialog);
		dialog.setTitle("Please Rate Us");

		// Both buttons report to this activity's onClick.
		Button rate = (Button) dialog.findViewById(R.id.btn_rate_dialog);
		rate.setOnClickListener(this);

		Button nothanks = (Button) dialog.findViewById(R.id.btn_nothanks_dialog);
		nothanks.setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedID) {
		// Choosing contact mode through the group also opens the contact picker with request code
		// 111, which onActivityResult handles.
		switch (checkedID) {
		case R.id.manual_selection_contact:
			
			manual_enter_contact.setVisibility(View.GONE);
			 manualsettings_selectednum.setVisibility(View.GONE);
			startActivityForResult(new Intent(
					"com.android.quickhis.activities.ManualSelectContact"),
					111);
			break;
		case R.id.manual_selection_enternumber:
			manual_enter_contact.setVisibility(View.VISIBLE);
			 manualsettings_selectednum.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Builds a single-day range as epoch milliseconds in local time. DateFrom is midnight, DateTo
	 * 23:59:59 the same day. Picking 2020, 0, 15 gives 15 Jan 00:00 and 15 Jan 23:59:59. Only hour,
	 * minute and second are set, so milliseconds keep the current clock's value.
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
			int dayOfMonth) {
		
		 // The device locale's default date format is used for the label.
		 DateFormat[] Date = {DateFormat.getDateInstance()};
		 Calendar calendar = Calendar.getInstance();
		 // calendar holds the end of the day and also feeds the label; calendarto holds the start.
		 calendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
		 Calendar calendarto = Calendar.getInstance();
		 calendarto.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
		 
		 DateFrom=String.valueOf(calendarto.getTimeInMillis());
		 DateTo=String.valueOf(calendar.getTimeInMillis());		

         int month = monthOfYear + 1;
		
				manuaL_selected_date.setVisibility(View.VISIBLE);
				// The label shows the day from the end-of-day calendar, which is the same date as
				// the start.
				manuaL_selected_date.setText(String.valueOf(Date[0].format(calendar.getTime())));
		
	}
}
