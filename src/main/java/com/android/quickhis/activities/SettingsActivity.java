/*
 * Hosts the app's settings screen, loaded from a preference XML resource, and keeps the enabled
 * state and summary text of its entries in line with the stored values. onCreate looks up each
 * preference by key, makes this activity its click listener (the three count lists also get the
 * change listener), then calls setsummaries to derive enabled states and the Facebook login or
 * logout labels. onPreferenceClick dispatches on the clicked key to toggle dependent lists, open
 * other activities or dialogs, launch store or mail intents, or drive FacebookHandler. onResume
 * registers for shared-preference changes, and each change reruns updatePreference to refresh the
 * summaries; onDestroy unregisters.
 */
package com.android.quickhis.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.quickhis.utility.Constants;
import com.android.quickhis.utility.FacebookHandler;
import com.android.quickhis.utility.UtilityManager;
import com.galdeVan.DAO.DBHelper;

import java.util.List;

import quick.call.log.R;

/**
 * One object serves as the click, value-change and shared-preference listener for every entry, so
 * each callback has to tell preferences apart by key.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener , Preference.OnPreferenceChangeListener {
    
    /**
     * These are filled by findPreference in onCreate and stay null until then; the casts need the
     * XML to declare matching preference types.
     */
    Preference contact,rate,about,whatsnew,instructions,pro,moreapps,selec_num,list_selected,logout,facebookResetPref ;
    CheckBoxPreference inbox, outbox, all_his,auto_call,call_his,miscall_his, diacall_his, reccall_his,popup;
    ListPreference  noof_inbox , noof_outbox , noof_call ;
    /**
     * Built from the application context in onCreate and read only for the number of selected
     * contacts shown in summaries.
     */
    DBHelper db;
    /**
     * onResume passes this key to updatePreference, which refreshes every summary whatever key it
     * receives.
     */
    private static final String KEY_EDIT_TEXT_PREFERENCE = "totalsms";
    /**
     * Application context, used for the database, UtilityManager and FacebookHandler; the dialogs
     * below are built with the activity itself.
     */
    Context con ;
    SharedPreferences prefs;
    Preference fonts ;
    /**
     * Set up in onCreate as an indeterminate dialog that the user cannot cancel.
     */
    ProgressDialog prog ;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {	 	    
	// All setup shares one try, so a key missing from the XML throws at its
	// setOnPreferenceClickListener call; the exception is printed, and every later field stays
	// null with no listener attached.
	try {
	    super.onCreate(savedInstanceState);

	    con = getApplication().getApplicationContext();
	    prefs =  PreferenceManager.getDefaultSharedPreferences(this);
	    // Has to come before every findPreference call, because the lookups return null until the
	    // hierarchy has been inflated.
	    addPreferencesFromResource(R.xml.prefernces);

	    
	    contact  = findPreference("contact");
	    contact.setOnPreferenceClickListener(this);
	    
	    rate = findPreference("rate");
	    rate.setOnPreferenceClickListener(this);
	    
	    
	    about = findPreference("about");
	    about.setOnPreferenceClickListener(this);
	    
	    whatsnew = findPreference("whatsnew");
	    whatsnew.setOnPreferenceClickListener(this);
	    
	    instructions = findPreference("instructions");
	    instructions.setOnPreferenceClickListener(this);
	    
	    moreapps = findPreference("moreapps");
	    moreapps.setOnPreferenceClickListener(this);
	    
	    pro = findPreference("pro");
	    pro.setOnPreferenceClickListener(this);
	    
	    all_his = (CheckBoxPreference)findPreference("all");
	    all_his.setOnPreferenceClickListener(this);
	    
	    selec_num  =  findPreference("selectnumber");
	    selec_num.setOnPreferenceClickListener(this);
	    
	    
	    list_selected =  findPreference("list_selected");
	    list_selected.setOnPreferenceClickListener(this);
	    
	    call_his = (CheckBoxPreference)findPreference("call_his");
	    call_his.setOnPreferenceClickListener(this);
	    
	    miscall_his = (CheckBoxPreference)findPreference("missedcall_his");
	    miscall_his.setOnPreferenceClickListener(this);
	    
	    
	    diacall_his = (CheckBoxPreference)findPreference("diacall_his");
	    diacall_his.setOnPreferenceClickListener(this);
	    
	   
	    reccall_his = (CheckBoxPreference)findPreference("reccall_his");
	    reccall_his.setOnPreferenceClickListener(this);
	    
	    inbox = (CheckBoxPreference)findPreference("inbox");
	    inbox.setOnPreferenceClickListener(this);
	    
	    outbox = (CheckBoxPreference)findPreference("outbox");
	    outbox.setOnPreferenceClickListener(this);
	    
	    // Each count list gets both listeners: the click updates its summary, and
	    // onPreferenceChange can veto the chosen value.
	    noof_call = (ListPreference)findPreference("selec_no_call");
	    noof_call.setOnPreferenceClickListener(this);
	    noof_call.setOnPreferenceChangeListener(this);
	    
	    noof_inbox = (ListPreference)findPreference("selec_no_inbox");
	    noof_inbox.setOnPreferenceClickListener(this);
	    noof_inbox.setOnPreferenceChangeListener(this);
	    
	    noof_outbox = (ListPreference)findPreference("selec_no_outbox");
	    noof_outbox.setOnPreferenceClickListener(this);
	    noof_outbox.setOnPreferenceChangeListener(this);
	    
	    auto_call = (CheckBoxPreference)findPreference("auto_history");
	    auto_call.setOnPreferenceClickListener(this);
	    
	    popup = (CheckBoxPreference)findPreference("show_popup");
	    popup.setOnPreferenceClickListener(this);
	    
	    logout = findPreference("logout");
	    logout.setOnPreferenceClickListener(this);
	    
	    facebookResetPref = findPreference(Constants.preferences.facebook_preference);
	    facebookResetPref.setOnPreferenceClickListener(this);
	    
	    // setsummaries reads every preference field and the database, so it has to run after all
	    // of them are assigned.
	    db = new DBHelper(con);
	    prog = new ProgressDialog(this);
	    prog.setIndeterminate(true);
	    prog.setIcon(R.drawable.ic_launcher);
	    prog.setTitle("Please Wait");
	    prog.setMessage("Loading.......");
	    prog.setCancelable(false);
	    setsummaries();
		
	} catch (Exception e) {
	    e.printStackTrace();
	}
	    	    
	    
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back closes the screen directly and returns true, so the default key handling never runs
	    // for it.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	try {   
		    
		    finish(); 
		    return true;
		    
		}
		catch (Exception e) {
		}
	    }
	    return super.onKeyDown(keyCode, event);
	}
    
    @Override
    public boolean onPreferenceClick(Preference preference) {
	try { 
	    
	    
	    SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(this);	   
	    prefs.getString(KEY_EDIT_TEXT_PREFERENCE, "1");	    
	    
	    // This test is separate from the else-if chain below, so after the "all" case the chain is
	    // still checked; no other key matches. The checkbox is forced back on and the pro dialog
	    // is shown.
	    if(preference.getKey().equals("all")) {
		
		all_his.setChecked(true);		
		UtilityManager.showProDialog(con, this, false);
	    }
	    if(preference.getKey().equals("auto_history")){
		// A checkbox toggles its value before its click listener runs, so isChecked already gives
		// the new state here.
		if(auto_call.isChecked()){
		    popup.setEnabled(true);
		}
		else{
		    popup.setEnabled(false);
	    	   }
	   }
	   else if(preference.getKey().equals("inbox")){
			if(inbox.isChecked()){
			    noof_inbox.setEnabled(true);
			}
			else{
			    noof_inbox.setEnabled(false);
		    	   }
		 
	   }			
	   else if(preference.getKey().equals("outbox")){
			if(outbox.isChecked()){
			    noof_outbox.setEnabled(true);
			}
			else{
			    noof_outbox.setEnabled(false);
		    	   }
	    	   }	    
	    else if(preference.getKey().equals("selectnumber")){
	    	    		
	    	    		// Implicit intents are resolved by action string; if no activity matches,
	    	    		// the exception reaches the outer catch and the click is still reported as
	    	    		// handled.
	    	    		startActivity(new Intent("com.android.quickhis.activities.ActivityContactSelection"));
	    	    		
	    	    			
	    }
	    
	    else if(preference.getKey().equals("list_selected")){
			
			startActivity(new Intent("com.android.quickhis.activities.SelectedListContacts"));
			
				
		}
	    
	    else if(preference.getKey().equals("selec_no_outbox")){
	    		    
	    // The click fires when the list opens, before a choice is made, so getEntry is still the
	    // current entry; an entry "3" gives "Last 3 sent messages will be shown in quick history".
	    // Once a new value is saved, updatePreference rewrites the text.
	    noof_outbox.setSummary("Last "+noof_outbox.getEntry()+ " sent messages will be shown in quick history");
	    
	    }
	    else if(preference.getKey().equals("selec_no_inbox")){
	    	    
	    noof_inbox.setSummary("Last "+noof_inbox.getEntry()+ " received messages will be shown in quick history");
		    
		}
	    else if(preference.getKey().equals("selec_no_call")){
	    	  
	    noof_call.setSummary("Last "+noof_call.getEntry()+ " calls will be shown in quick history");
		    
		}
	   
	    else if(preference.getKey().equals("rate")){
		    	
		    	// Opens this app's store page through a market URI.
		    	Intent intent_rate = new Intent(Intent.ACTION_VIEW);
	    	    	intent_rate.setData(Uri.parse("market://details?id=quick.call.log"));
	    	    	startActivity(intent_rate);		    		
	    	    	}
	    		    
	    else if(preference.getKey().equals("about")){	   
		    	
		    	showAbouteDialog();
	    	    	 
	    	}
	    else if(preference.getKey().equals("whatsnew")){
		    	    
	    	showUserDialog("Whats New !!!","\nVersion 1.0.1\n\n- Settings Added to handle dialog\n"
		    	    		+ "\nVersion 1.0.0\n\n- Initial release  \n\n - Please rate our application in play store\n","OK");		    	
	    	    }	    
	    
	    else if(preference.getKey().equals("instructions")){	 
			
	    LayoutInflater factory = LayoutInflater.from(this);
	    
	    // Inflated with no parent, so the layout's root parameters are not applied.
	    final View view = factory.inflate(R.layout.instruction, null);
	    
    	AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
    	 // Instructions for using GaldeVan
			    
    	myAlertDialog.setIcon(R.drawable.icon);
    	myAlertDialog.setTitle("Instructions");    
    	myAlertDialog.setView(view);    	
    	myAlertDialog.setNegativeButton("OK Got it!", new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(DialogInterface dialog, int whichButton) {
    	    
    	    }
    	});
    	// The created dialog is discarded; show builds and displays a fresh one.
    	myAlertDialog.create();
		myAlertDialog.show();
	    }
	 
	    else if(preference.getKey().equals("Resetpreference")){	    	
	    
	    // Resetting needs a network. FacebookHandler restores saved credentials and then logs out,
	    // passing the logout preference along.
	    if(UtilityManager.isNetworkAvailable(con)){	    		    	
	    	FacebookHandler facebook  = new FacebookHandler(con,this);
	    	facebook.restoreCredentials();
	    	facebook.logout(logout);
	    	
	    	UtilityManager.MessageBox(con,"Facebook Account Reset Successfully. Login Again..");
	    }
	    else
	    	{
	    	UtilityManager.MessageBox(con, Constants.Messages.INTERNET);
	    	}
	    
	}
	 
	    
	    else if(preference.getKey().equals("logout")){
		    	
		     
		  
		    	if(UtilityManager.isNetworkAvailable(con))
		    	{
		    	FacebookHandler facebook  = new FacebookHandler(con,this);
		    	facebook.restoreCredentials();
		    	
		    	// A valid session leads to logout; otherwise the same entry starts authorization.
		    	// This makes it a login or logout toggle whose label setsummaries sets.
		    	if(facebook.isSessionValid())
		    	{		    	
		    	
		    	facebook.logout(logout);
		    	UtilityManager.MessageBox(con,Constants.Messages.FBLOGUOTNottification);
		    	}
		    	else
		    	{
		    	    facebook.authorize(logout);
		    	}
		    	
		    	}
		    	else // No Networks
		    	{		    	
		    	    UtilityManager.MessageBox(con, Constants.Messages.INTERNET);
		    	}		    	
	    
		    }	    
	    else if(preference.getKey().equals("moreapps")){	 
	    
		    	Intent intent = new Intent("com.android.quickhis.activities.MoreAppsActivity");
				startActivity(intent);		    		 	    		   	    	      
	    	}
	    else if(preference.getKey().equals("pro"))
	    	{    	
	    
	    	Intent intent_rate = new Intent(Intent.ACTION_VIEW);
	    	intent_rate.setData(Uri.parse("market://details?id=quick.call.log.pro"));
	    	startActivity(intent_rate);
	    	}
	    
	    else if(preference.getKey().equals("contact")){	    	
		    	    
		    	try {
	    	        // Plain-text send intent addressed to the support inbox.
	    	        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "contact@mail.example" });	
	    	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Android | Quick Caller History" );
	    	        emailIntent.setType("text/plain");
	    	        
	    	        final PackageManager pm = getPackageManager();
	    	        // Lists every activity that can handle the send intent, filtered by the flag
	    	        // given.
	    	        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0x00010000);
	    	        ResolveInfo best = null;
	    	        // Keeps the last match whose activity class name contains "mail", so a later
	    	        // match replaces an earlier one.
	    	        for (final ResolveInfo info : matches)
	    	          if (info.activityInfo.name.toLowerCase().contains("mail")) 
	    	            best = info;
	    	        // With no mail-like match, the chooser gets the same addressed intent.
	    	        if (best != null)
	    	        {
	    	          // Pinning the class name launches that mail app directly, without a chooser.
	    	          emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
	    	          startActivity(emailIntent);
	    	        }
	    	        else
	    	        {
	    	          startActivity(Intent.createChooser(emailIntent, "Send Email..."));
	    	        }

	    	        // Returns here once the mail app or the chooser has started.
	    	        return true;
	    	    } catch (Exception e) {
	    	        // If anything above throws, a new intent with a different subject is sent
	    	        // through the chooser.
	    	        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "contact@mail.example" });
	    	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Android Ezee Quotes");
	    	        emailIntent.setType("text/plain");
	    	        startActivity(Intent.createChooser(emailIntent, "Send Email..."));
	    	    }
	    	}
    	    
	    }
	catch (Exception e) {
	}
	// Returning true marks the click as handled, so the preference's tree-click handling is
	// skipped.
	return true; 
	}
    
	

	
	    
    /**
     * Shows the about layout in a dialog whose OK button only closes it.
     */
    void showAbouteDialog(){
	    
		
	LayoutInflater factory = LayoutInflater.from(this);
	    
	final View view = factory.inflate(R.layout.aboutus, null);
	
    	AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);

    	myAlertDialog.setIcon(R.drawable.icon);
    	myAlertDialog.setTitle("About Us");
    	
    	myAlertDialog.setView(view);
    	
    	myAlertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(DialogInterface dialog, int whichButton) {
    	    
    	    }
    	});
    	myAlertDialog.create();
		myAlertDialog.show();
	    }
    
    /**
     * Shows Message in a web-linked, styled TextView inside a one-button dialog; the empty click
     * handler means the button only closes the dialog.
     */
    void showUserDialog(String Title ,String Message,String  button_text){
    	    	
    	TextView about = new TextView(this);
    	about.setAutoLinkMask(Linkify.WEB_URLS);
    	
   	about.setText(Message);
   	about.setPadding(10, 0, 10, 0);
   	about.setTextSize(17);
   	about.setTextColor(ColorStateList.valueOf(Color.parseColor("#06918E")));
   	about.setBackgroundColor(Color.WHITE);
       
	// The dialog is created first, then configured through its own setters before show.
	final  AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	
       // Set the action buttons
	alertDialog.setButton(button_text, new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int which) {
	                   // User clicked OK button
	               }
	           });
	alertDialog.setIcon(R.drawable.icon);
	alertDialog.setTitle(Title);
	alertDialog.setView(about);

	alertDialog.show();
   }

	/**
	 * Results from activities started here are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// Any change to any shared preference refreshes every summary and the call-count state,
		// not just the changed key.
		updatePreference(key);
		
	}

	private void updatePreference(String key) {
	    
	    try{
		// disable the list option if nothing is selected
		
		if(miscall_his.isChecked() || diacall_his.isChecked() || reccall_his.isChecked() || call_his.isChecked()){
		    noof_call.setEnabled(true);
		}
		else{
		    
		    noof_call.setEnabled(false);
		    
		}
		
		// Overwrites the contact-count text set by setsummaries with the current number of rows
		// from the database.
		list_selected.setSummary(" Number of selected contacts "+  String.valueOf(db.getContacts_fromList_contacts().length ));
		noof_outbox.setSummary("Last "+noof_outbox.getEntry()+ " sent messages will be shown in quick history");
		noof_inbox.setSummary("Last "+noof_inbox.getEntry()+ " received messages will be shown in quick history");
	    noof_call.setSummary("Last "+noof_call.getEntry()+ " calls will be shown in quick history");
	    }
	    catch(Exception ex){
		
		ex.printStackTrace();
	    }
	    
	}
	
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Registration happens on each resume and is matched by the unregister in onDestroy.
	    getPreferenceScreen().getSharedPreferences()
	        .registerOnSharedPreferenceChangeListener(this);  // Set up a listener whenever a key changes 
	    // Refreshing on resume shows counts changed in the contact-selection screens once the user
	    // comes back.
	    updatePreference(KEY_EDIT_TEXT_PREFERENCE);
	}
	@Override
	protected void onDestroy() {
	
	    try {
		
		// Unregisters the listener registered in onResume; any exception here is swallowed, and
		// then super.onDestroy is not reached.
		getPreferenceScreen().getSharedPreferences()
		    .unregisterOnSharedPreferenceChangeListener(this);
		finish();
		super.onDestroy();
	    
	    } catch (Exception e) {
	    }
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Both branches return true, so every preference that reaches here is reported as handled.
		if(preference.equals("selec_no_call"))
		    return true;
		else 
		    return true;
	    }
	
	/**
	 * Derives enabled states from the current checkbox values; it is called only from onCreate,
	 * and any exception it throws is caught there.
	 */
	public void setsummaries() throws Exception
	{
	    prefs.getString(KEY_EDIT_TEXT_PREFERENCE, "1");
	    
	    // When "all" is checked, the two contact-selection entries are disabled, since per-contact
	    // selection then has no effect.
	    if(all_his.isChecked()){
	    	
	    	selec_num.setEnabled(false);	    	
	    	list_selected.setEnabled(false);
	    }
	    else
	    {
		    selec_num.setEnabled(true);	    	
	    	list_selected.setEnabled(true);
	    }
	    
	    if(auto_call.isChecked()){
			
			popup.setEnabled(true);
		}
		else{
			popup.setEnabled(false);
				    	    }	
		if(call_his.isChecked() || miscall_his.isChecked() || diacall_his.isChecked() || reccall_his.isChecked())
		    noof_call.setEnabled(true);
		else 
		    noof_call.setEnabled(false);
		
		if(inbox.isChecked()){
		    
		    noof_inbox.setEnabled(true);
		}
		else{
		    noof_inbox.setEnabled(false);
		}
		
		if(outbox.isChecked()){
		    
		    noof_outbox.setEnabled(true);
		}
		else{
		    noof_outbox.setEnabled(false);
		}
		
	    // This text lasts only until onResume, where updatePreference replaces it.
	    list_selected.setSummary(" selected contacts is "+  String.valueOf(db.getContacts_fromList_contacts().length ));
	    
	    //set Facebook title and summary
	    
	    FacebookHandler facebook  = new FacebookHandler(con,this);
	    	// As in the logout click branch, saved credentials are restored before the session
	    	// check decides between the login and logout labels.
	    	facebook.restoreCredentials();
	    	if(facebook.isSessionValid())
	    	{		    	
	    	logout.setSummary(Constants.Messages.FBLOGOUTMSG);
	    	logout.setTitle("Logout (Facebook)");	    	
	    	}
	    	else
	    	{
	    		logout.setSummary(Constants.Messages.FBLOGINMSG);
	    		logout.setTitle("Login (Facebook)");
    	    }
	    
	}

	/**
	 * Returning false rejects the new value: it is not saved and no shared-preference change is
	 * reported.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

	    boolean accepted = true ;
	    
	    // The entry values "MAX", "10", "7" and "5" trigger the pro dialog and are rejected.
	    // Choosing "10" leaves the old count in place, while a value such as "3" is accepted and
	    // saved.
	    if(newValue.equals("MAX") || newValue.equals("7") || newValue.equals("10") || newValue.equals("5")){
		
		
		UtilityManager.showProDialog(con, this, false);
		
		accepted = false;
	    }
	
	    return accepted; 
	}

	
		

}
