/*
 * Main menu screen: onCreate wires its buttons to one click handler, then runUpdate does the
 * launch-time work before ads load. runUpdate keeps its state in the default shared preferences.
 * It shows the what's-new and instruction dialogs once, and starts background services when their
 * stored next-run time has passed. It also counts launches to decide when to ask for a rating. The
 * "rate" flag links these pieces: either rate button sets it, and once set it stops both the
 * rating dialog and the exit dialog that onKeyDown shows on back.
 */
package com.android.quickhis.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quickhis.utility.Advertise;
import com.android.quickhis.utility.Constants;
import com.android.quickhis.utility.FacebookHandler;
import com.android.quickhis.utility.NotificationService;
import com.android.quickhis.utility.SyncException;
import com.android.quickhis.utility.UserLogService;
import com.android.quickhis.utility.UtilityManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import quick.call.log.R;

/**
 * Acts as its own click listener, so the menu buttons and the rating dialog's buttons are all
 * dispatched by view id in onClick.
 */
public class StartActivity extends Activity implements View.OnClickListener{
	/**
	 * Application context taken in onCreate; it is what gets passed to the logging, notification,
	 * network and preference helpers.
	 */
	Context con;

	SharedPreferences prefs;
	Button showlogs, btn_settings, btn_manual, btn_moreapps ;
	ImageButton btn_fbappshare = null;
	Advertise advertise = new Advertise();	
	/**
	 * Rating dialog built by showRateDialog; onClick cancels it, so its two buttons can only be
	 * clicked after that method has assigned it.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.startactivity);
			// Keeps only the screen-size bits of the layout flags, in a static field shared
			// through Constants.
			Constants.screenSize = getResources().getConfiguration().screenLayout &
					Configuration.SCREENLAYOUT_SIZE_MASK;

			con = getApplication().getApplicationContext();
			prefs = PreferenceManager.getDefaultSharedPreferences(this); 
			
			btn_settings = (Button)findViewById(R.id.btn_settings);
			btn_settings.setOnClickListener(this);
			showlogs = (Button) findViewById(R.id.showlog);
			showlogs.setOnClickListener(this);	
			btn_manual = (Button)findViewById(R.id.btn_manual);
			btn_manual.setOnClickListener(this);				

			btn_fbappshare = (ImageButton) findViewById(R.id.btn_fashreapp_main);
			btn_fbappshare.setOnClickListener(this);

			btn_moreapps = (Button)findViewById(R.id.btn_moreapps);
			btn_moreapps.setOnClickListener(this);

			// Runs before the ad setup, so an exception from runUpdate goes to the outer catch and
			// the ads below are not loaded.
			runUpdate();
			LinearLayout layout =(LinearLayout)findViewById(R.id.ad_mainmenu);
			advertise.advertise(layout, this);
			// Has its own try so a failing interstitial is logged under its own message without
			// reaching the outer catch.
			try{
				advertise.InterstitialAd(this);
			}
			catch(Exception ex){
				UtilityManager.LogException("StartActivity - onAds\n"+ex.getLocalizedMessage(), con, ex, "StartActivity");			
			}

		}
		catch(Exception ex){
			ex.printStackTrace();
			UtilityManager.LogException("StartActivity - onCreate\n"+ex.getLocalizedMessage(), con, ex, "StartActivity");			
		}
	}

	@Override
	public void onClick(View v) {
		try{
			switch(v.getId()){
			case R.id.btn_rate_dialog:

				// Once rate is true, runUpdate stops counting launches and onKeyDown stops showing
				// the exit dialog.
				PreferenceManager.getDefaultSharedPreferences(con).edit().putBoolean("rate", true).commit();
				Intent intent_rate = new Intent(Intent.ACTION_VIEW);
				intent_rate.setData(Uri
						.parse("market://details?id=quick.call.log"));
				startActivity(intent_rate);
				dialog.cancel();
				break;
			case R.id.btn_nothanks_dialog:
				// Resets the launch counter to 1: the next launches move it 1→2 and 2→3, and the
				// third one finds 3 and shows the dialog again.
				PreferenceManager.getDefaultSharedPreferences(con).edit().putInt("ratecount", 1).commit();
				dialog.cancel();
				break;
			case R.id.btn_fashreapp_main:
				showShareDialog(Constants.Messages.FBSHAREAPP, Constants.Messages.fbmessagepost);
				break;				
			case R.id.btn_settings:
				// Opened by action string rather than class, so it needs an intent filter declared
				// for that action.
				startActivity(new Intent("com.android.quickhis.activities.SettingsActivity"));
				break;
			case R.id.btn_manual:
				startActivity(new Intent(this, ManualSettings.class));
				break;
			case R.id.showlog:
				UtilityManager.showProDialog( con,this, false);
				break;
			case R.id.btn_moreapps:
				startActivity(new Intent("com.android.quickhis.activities.MoreAppsActivity"));
				break;
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			UtilityManager.LogException("StartActivity - onClick\n"+ex.getLocalizedMessage(), con, ex, "StartActivity");			
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the exit dialog is shown the back key is consumed here, so the screen stays open
		// for the dialog's choice. Otherwise the event is passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// An exception while reading the flag is swallowed and the key falls through to super.
			try{
				boolean rateus = prefs.getBoolean("rate", false);
				if(!rateus){					
					// call showdialog
					showExitDialog();
					return true;
				}
			}
			catch(Exception ex){
				
			}
		}


		return super.onKeyDown(keyCode, event);
	}

	/**
	 * usermsg is only shown as the dialog text; fbMessage is what gets posted, through a
	 * FacebookHandler created when Share is pressed.
	 */
	void showShareDialog( String usermsg, final String fbMessage)
	{
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);

		myAlertDialog.setTitle("Share on Facebook");
		myAlertDialog.setMessage(usermsg);

		myAlertDialog.setPositiveButton("Share", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {	
				FacebookHandler facebook = new FacebookHandler(con, StartActivity.this);
				facebook.PostMessage(fbMessage);				
			}
		});

		// The empty listener leaves only the dialog's own dismissal on click.
		myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {			

			}
		});

		myAlertDialog.show();
	}

	void showExitDialog()
	{
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);

		myAlertDialog.setTitle("Please Rate Our Application in Play Store");

		// Rating sets the flag but does not finish, so the user returns to the menu and later back
		// presses go to super.
		myAlertDialog.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				PreferenceManager.getDefaultSharedPreferences(con).edit().putBoolean("rate", true).commit();
				Intent intent_rate = new Intent(Intent.ACTION_VIEW);
				intent_rate.setData(Uri
						.parse("market://details?id=quick.call.log"));
				startActivity(intent_rate);			    
			}
		});

		// This is the only choice in the dialog that closes the screen.
		myAlertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}
		});

		myAlertDialog.show();
	}

	void showUserDialog( String Title, String Message, String button_text){
		// A TextView is used as the dialog body so web URLs in Message become tappable links.
		TextView about = new TextView(this);
		about.setAutoLinkMask(Linkify.WEB_URLS);
		about.setText(Message);
		about.setPadding(10, 0, 10, 0);
		about.setTextSize(17);
		about.setTextColor(ColorStateList.valueOf(Color.parseColor("#06918E")));
		about.setBackgroundColor(Color.WHITE);
		AlertDialog alertDialog = new AlertDialog.Builder(StartActivity.this).create();
		alertDialog.setButton(button_text, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setTitle(Title);
		alertDialog.setView(about);
		alertDialog.show();
	}

	void showRateDialog(){

		// Reassigned on each call so onClick cancels the newest instance.
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.ratedialog);
		dialog.setTitle("Please Rate Us");

		Button rate = (Button) dialog.findViewById(R.id.btn_rate_dialog);
		rate.setOnClickListener(this);
		Button nothanks = (Button) dialog.findViewById(R.id.btn_nothanks_dialog);
		nothanks.setOnClickListener(this);
		dialog.show();
	}

	void runUpdate()throws Exception {

		// The default "1" never equals "1.0.1", so a fresh install and any older stored value both
		// show the notes once; after that the stored value suppresses them.
		String whatnew =prefs.getString("whatnew", "1");
		if(!"1.0.1".equals(whatnew)){
			prefs.edit().putString("whatnew", "1.0.1").commit();			
			showUserDialog("Whats New !!!", "\nVersion 1.0.1\n\n- Settings Added to handle dialog\n" +
					"\nVersion 1.0.0\n\n- Initial release  \n\n - Please rate our application in play store\n", "OK");
		}

		String instruction = prefs.getString("inst", "1");
		if(!instruction.equals("ins")){

			// The flag is written before the dialog shows, so the instructions appear only once,
			// however the dialog is dismissed.
			prefs.edit().putString("inst", "ins").commit();

			LayoutInflater factory = LayoutInflater.from(this);

			final View view = factory.inflate(R.layout.instruction, null);
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);

			myAlertDialog.setIcon(R.drawable.icon);
			myAlertDialog.setTitle("Instructions");
			myAlertDialog.setView(view);

			myAlertDialog.setNegativeButton("OK Got it!", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});

			myAlertDialog.create(); 
			myAlertDialog.show();
		}

		try{
			// Notification failures are ignored so the remaining steps still run.
			UtilityManager.showNotification(con, this);			
		}
		catch(Exception ex){

		}

		// The services and the rating prompt below run only with a network; offline launches skip
		// them and do not advance ratecount.
		if(UtilityManager.isNetworkAvailable(con)){
			boolean userlog = prefs.getBoolean("userlog", true);			
			if(userlog){
				startService(new Intent(this, UserLogService.class));
			}

			prefs.getBoolean("getgames", true);

				// firstsync holds either "First" or a time in yyyy-MM-dd HH:mm:ss. The service
				// starts on the first run or once that time is in the past. An unparsable value
				// throws out of runUpdate.
				String syncexception = prefs.getString("firstsync", "First");
				if(syncexception.equals("First")){
					startService(new Intent(this, SyncException.class));
				}
				else {
					Calendar calendar = Calendar.getInstance();
					SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = ft.parse(syncexception);

					if(date.getTime()<calendar.getTimeInMillis()){
						startService(new Intent(this, SyncException.class));
					}
				}
			// Same check as firstsync, using notifytime to decide on NotificationService.
			String notifydate = prefs.getString("notifytime", "First");
			if(notifydate.equals("First")){
				startService(new Intent(this, NotificationService.class));
			}
			else {	
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = ft.parse(notifydate);

				if(date.getTime()<calendar.getTimeInMillis()){
					startService(new Intent(this, NotificationService.class));
				}

			}

			boolean rateus = prefs.getBoolean("rate", false);
			if(!rateus){
				// A count of 0 shows the dialog here; the block below then raises the count to 1.
				if(prefs.getInt("ratecount", 0)==0){
					showRateDialog();
				}

				// Counts 1 and 2 are raised to 2 and 3 on later launches without a dialog. From 3
				// on, the count stays put and the dialog shows on every networked launch until
				// rate becomes true.
				if(prefs.getInt("ratecount", 0)<3){
					prefs.edit().putInt("ratecount",prefs.getInt("ratecount", 0)+1).commit();
				}
				else{
					// call showdialog
					showRateDialog();
				}
			}
		}
	}
}
