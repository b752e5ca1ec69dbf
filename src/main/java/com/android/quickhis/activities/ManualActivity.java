/*
 * Shows the call and SMS history for one phone number as an expandable list of groups, or reloads
 * a log saved earlier in the local database when the intent carries "islog" as true. onCreate
 * copies the intent extras into fields and starts LoadSearchResult. On the live path its
 * background step calls SetStandardGroups, and each query method it runs appends one group to the
 * shared list and every row to dbhistory. SaveLogAsync later writes dbhistory to DBHelper under a
 * new log id, and DeleteLogAsync removes call-log rows and SMS whose number ends in the same
 * digits. Buttons and drawer items all route through onClick.
 */
package com.android.quickhis.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.quickhis.BO.DAOSMS;
import com.android.quickhis.BO.ExpandListGroup;
import com.android.quickhis.BO.GetMenuItems;
import com.android.quickhis.BO.HistoryBO;
import com.android.quickhis.BO.LogBO;
import com.android.quickhis.BO.TypeBO;
import com.android.quickhis.utility.Advertise;
import com.android.quickhis.utility.Constants;
import com.android.quickhis.utility.FacebookHandler;
import com.android.quickhis.utility.UtilityManager;
import com.galdeVan.DAO.DBHelper;

import java.util.ArrayList;
import java.util.Date;

import net.simonvt.menudrawer.MenuDrawer;

import quick.call.log.R;

/**
 * The activity is its own click listener, so the share button, the drawer button and the four
 * drawer items all arrive in one onClick switch keyed by view id.
 */
@SuppressWarnings("deprecation")
public class ManualActivity extends Activity implements View.OnClickListener{

	 /**
	  * Built in LoadSearchResult.onPostExecute on the UI thread from ExpListItems, then set on
	  * listView.
	  */
	 private ExpandListAdapter ExpAdapter;
	 /**
	  * Filled off the UI thread by LoadSearchResult, either from the database for a saved log or
	  * from SetStandardGroups for a live search.
	  */
	 private ArrayList<ExpandListGroup> ExpListItems;
	 ExpandableListView listView = null;
	 TextView caller_name, caller_mobile,Name_text,Num_text,emptyresult= null;
	 TextView tv;
	 Button btn_ok;
	 LinearLayout findcontact;
	 ImageView im;
	 /**
	  * One indeterminate dialog shared by the load, save and delete tasks; each task shows it in
	  * onPreExecute and dismisses it in a finally block.
	  */
	 ProgressDialog prog;
	 /**
	  * Application context, used for logging, notifications and the share handler, so none of them
	  * hold this activity through it.
	  */
	 Context con;
	 SharedPreferences prefs;
	 /**
	  * Replaced with a fresh list on each SetStandardGroups call; every query method appends
	  * exactly one group to it when its query and row loop finish without an exception.
	  */
	 ArrayList<ExpandListGroup> list = null;
	 
	 String sortOrder = "";
	 ArrayList<TypeBO> array_typeBO = new ArrayList<TypeBO>();
	 HistoryBO[] his = null;
	 /**
	  * Overwritten by deleteMessage with the row count of each single-message delete, so it ends
	  * up holding the result of the last delete, not a total.
	  */
	 int count = 0;
	 TypeBO[] Full_history = new TypeBO[5];
	 HistoryBO[] cat = null;
	 Advertise advertise = new Advertise();
	 ContentObserver content;
	 /**
	  * Num is the number every query matches against after removeSpacing, and Name is only
	  * displayed and saved; both come from the intent extras.
	  */
	 String Name,Num,Date;
	 
	 ImageButton btn_fbappshare = null;
	 ImageButton btn_setting_manul = null;
	 
	 /**
	  * Bounds taken from the "datefrom" and "dateto" extras and bound into the "date >? AND date
	  * <?" clauses, so both ends are exclusive.
	  */
	 String fromDate,toDate;
	 
	 
	 /**
	  * Chooses, in every query method, between the date-bounded selection and the number-only one.
	  */
	 boolean is_selec_date = false;
	 
	 DBHelper db;
	 /**
	  * True when the screen shows a saved log: logid then selects the rows from the database and
	  * no content-provider query is run.
	  */
	 boolean islog = false;
	 /**
	  * Filled by the name dialog just before SaveLogAsync runs and passed whole to
	  * db.Insert_into_log.
	  */
	 LogBO LogBO = new LogBO();
	
	 int logid;
	 // --------------- Menu Drawer  Instance ---------------- //
	 
	 private MenuDrawer mMenuDrawer;	 
	 MenuItemAdapter ma = null;
	 /**
	  * Flat list of every row the query methods found, across all groups; SaveLogAsync stores it
	  * as the history of a saved log. Only the query methods add to it, so on the islog path it
	  * stays empty.
	  */
	 ArrayList<HistoryBO> dbhistory;
	
		
	 /**
	  * Sets up the drawer and views, reads the extras, then starts the load. Any exception in the
	  * main block is logged and onCreate returns at once, so the interstitial ad and the
	  * notification below are skipped.
	  */
	 @Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.manualactivity);
			
			con = getApplication().getApplicationContext();
			
			// --------------- attach Menu Drawer  Instance ---------------- //
			
			mMenuDrawer = MenuDrawer.attach(this);
			// The layout is handed to the drawer as its content view; findViewById calls after
			// onContentChanged resolve views inside that content.
			mMenuDrawer.setContentView(R.layout.manualactivity);
			onContentChanged();
			mMenuDrawer.setMenuView(R.layout.menu);
			mMenuDrawer.setDrawerIndicatorEnabled(true);
			
			 
			// Configured once here and reused by the three AsyncTasks; the save and delete tasks
			// change its message, and the new text stays for later shows.
			prog = new ProgressDialog(this);
			prog.setIndeterminate(true);
			prog.setIcon(R.drawable.icon);
			prog.setTitle("Please Wait");
			prog.setMessage("Loading...");
			
			listView = (ExpandableListView) findViewById(R.id.list_manual); 
			caller_mobile = (TextView) findViewById(R.id.manualcallerNum);
			caller_mobile.setVisibility(View.GONE);
			caller_name = (TextView) findViewById(R.id.manualcallerName);
			caller_name.setVisibility(View.GONE);
			emptyresult = (TextView) findViewById(R.id.empty_history);
			
			btn_fbappshare = (ImageButton) findViewById(R.id.btn_fashreapp_manual);
			btn_fbappshare.setOnClickListener(this);
			
			btn_setting_manul = (ImageButton) findViewById(R.id.btn_menu_manul);
			btn_setting_manul.setOnClickListener(this);
			
			db = new DBHelper(this);
			
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int widthPixels = metrics.widthPixels;
			
			// getExtras returns null when the intent has no extras; the getBoolean call below then
			// throws, and the catch at the end of this block logs it and leaves onCreate.
			Bundle b = getIntent().getExtras();
			
			islog = b.getBoolean("islog");
			
			// A saved log needs only the number, name and database id; the search extras,
			// including the date range, are read only on the live path.
			if(islog){
				
				Num = b.getString("SaveNum");
				Name = b.getString("SaveName");
				logid = b.getInt("LogId");
			}
			
			else {
			Date = b.getString("date");
			Num = b.getString("number");
			Name = b.getString("name");
			toDate = b.getString("dateto");
			fromDate = b.getString("datefrom");
			is_selec_date = b.getBoolean("is_date");
			}
			
			// Must exist before the load starts, because the query methods add to it from the
			// background thread.
			dbhistory = new ArrayList<HistoryBO>();
			
			// The task runs SetStandardGroups in the background, which reads prefs; prefs is
			// assigned a few lines below, after this call, and SetStandardGroups sleeps one second
			// before its first read of it.
			new LoadSearchResult().execute();
			
			caller_mobile.setVisibility(View.VISIBLE);
			caller_name.setVisibility(View.VISIBLE);
			// A space is prepended to the name, so a missing name shows as " null".
			caller_name.setText(" " + Name);
			caller_mobile.setText(Num);
			

			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			
			// The view with id textNum receives Name and the view with id textName receives Num.
			Name_text = (TextView) findViewById(R.id.textNum);
			Name_text.setText(Name);
			Num_text = (TextView) findViewById(R.id.textName);
			Num_text.setText(Num);
			
			
			// The four drawer items are handled by onClick: item1 calls, item2 opens the SMS
			// composer, item3 goes to UtilityManager.showProDialog, and item4 asks before
			// deleting.
			findViewById(R.id.item1).setOnClickListener(this);
			findViewById(R.id.item2).setOnClickListener(this);
			findViewById(R.id.item3).setOnClickListener(this);
			findViewById(R.id.item4).setOnClickListener(this);			
			
			final LinearLayout layout = (LinearLayout) this.findViewById(R.id.ad_manualact);
			advertise.advertise(layout, this);
			
		}
		 catch(Exception e){
	    	e.printStackTrace();
			// Logs with the application context; con is still null if the failure happened before
			// it was assigned.
			UtilityManager.LogException("ManualActivity - onCreate\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
			return;
		}
		
		// Each of these two steps has its own empty catch, so a failure in one never stops the
		// other or the activity.
		try{
			advertise.InterstitialAd(this);
		}
		catch(Exception e){}
		
		try{
			UtilityManager.showNotification(con, this);
		}
		catch(Exception e){}
		
		
	}
	 
	 
		/**
		 * Converts density-independent units to whole pixels, rounding to nearest by adding 0.5
		 * before the int cast truncates: at density 1.5, 15 gives 22.5 + 0.5 = 23.0, so 23.
		 */
		public int GetPixelFromDips(float pixels) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (pixels * scale + 0.5f);

		}
			
		/**
		 * Strips dashes and spaces, then keeps only the last ten characters, so numbers written
		 * with and without a country prefix reduce to the same suffix. For example "+91
		 * 98765-43210" becomes "+919876543210", 13 characters, then "9876543210". Shorter strings
		 * are returned whole, and a null argument throws.
		 */
		public static String removeSpacing(String phoneNumber)
		{
			phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
			if (phoneNumber.length() >= 10) {
				phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
			}
			return phoneNumber;
		}
		
		@Override
	    protected void onResume() {
	        try{
	        super.onResume();	        
	        }
	        catch(Exception e){
		    	UtilityManager.LogException("ManualActivity - onResume \n" + e.getLocalizedMessage(), con, e, "ManualActivity");
		    }
	    }
		
		/**
		 * Destroys the ad view only when one exists; advertise is cleared only in that case.
		 */
		@Override
	    protected void onDestroy() {
	        try{
	        if (advertise.getAdView()!=null) 
	        {
	        	 advertise.getAdView().destroy();
	        	 advertise=null;	         
	        }
	        super.onDestroy();
	        }        
	        catch(Exception e){
		    	UtilityManager.LogException("CategoriesActivity - onDestroy \n" + e.getLocalizedMessage(), con, e, "CategoriesActivity");
		    }
	    }
		
		/**
		 * Runs on LoadSearchResult's background thread and builds the groups in a fixed order:
		 * missed calls, unread SMS, received calls, dialled calls, sent SMS, received SMS. Each
		 * group is gated by a preference that defaults to true, and "inbox" gates both inbox
		 * groups. A failing query method logs its own exception and adds no group, so the list can
		 * hold fewer groups than enabled.
		 */
		public ArrayList<ExpandListGroup> SetStandardGroups() 
		{	
			
			try{
				list = new ArrayList<ExpandListGroup>();
				
				// One-second pause on the background thread before the first prefs read.
				Thread.sleep(1000);
				
				// Every query below matches against this ten-digit suffix; the call queries use
				// "%" + n (ends with), the SMS queries use "%" + n + "%" (contains).
				final String n = removeSpacing(Num);
			
			if(prefs.getBoolean("missedcall_his", true)){
				miscall_logs(n);
			}
			
			if(prefs.getBoolean("inbox", true)){
				inboxunread_specific(n);
			}

			if(prefs.getBoolean("reccall_his", true)){
				reccall_logs(n);
			}
			
			if(prefs.getBoolean("diacall_his", true)){
				diacall_logs(n);
			}
			
			if(prefs.getBoolean("outbox", true)){
				Outbox(n);
			}			
			
			if(prefs.getBoolean("inbox", true)){
				inbox_specific(n);
			}
			
			}
			catch(Exception e){
				e.printStackTrace();
				UtilityManager.LogException("ManualActivity - SetStandardGroups\n" + e.getLocalizedMessage(), con, e, "ManualActivity");			
			}
			return list;
		}
		
		@Override
		protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
			
		}

		@Override
		public boolean onCreateOptionsMenu(final Menu menu)
		{
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}
	
		
		
		/**
		 * Queries missed calls for the number and appends a " Missed Call" group, or " No Missed
		 * Call" with count "0" and no items when nothing matched. Each row also goes into
		 * dbhistory.
		 */
		public void miscall_logs(String sel_num)
		{
			
			try{
				
				// Declared outside the row loop, so once a row has NEW equal to "1" every later
				// row and the group's miss_isread keep "unreadmissed". With rows NEW = 0, 1, 0 in
				// date order the types become "", "unreadmissed", "unreadmissed".
				String read = "";
				
				// Holds the number pattern and the two date bounds; only the date-filtered query
				// uses it, and the other query passes the pattern alone because its selection has
				// a single placeholder.
				String[] whereValue = {"%" + sel_num, fromDate, toDate};
				String[] columns = { CallLog.Calls.NUMBER,
						CallLog.Calls.TYPE,
						CallLog.Calls.DATE,
						CallLog.Calls.CACHED_NAME,
						CallLog.Calls.DURATION,
						CallLog.Calls.NEW
						};
				
				Cursor c = null; 
				String strOrder ;
				
				// The row limit rides on the sort-order string: the preference "5" gives "date
				// DESC LIMIT 5", the default gives LIMIT 2, and "MAX" drops the limit but keeps
				// newest first.
				if(!prefs.getString("selec_no_call", "2").equals("MAX")){
			   strOrder = android.provider.CallLog.Calls.DATE + " DESC LIMIT " + prefs.getString("selec_no_call", "2") ;
				}
				else
					strOrder = android.provider.CallLog.Calls.DATE + " DESC " ;
				
				
				if(is_selec_date)
				{
					// The call type is concatenated into the selection rather than bound, so only
					// the number and dates are parameters.
					final String select =  android.provider.CallLog.Calls.NUMBER+" LIKE ? AND "+android.provider.CallLog.Calls.TYPE  + "=" + android.provider.CallLog.Calls.MISSED_TYPE + " AND date >? AND date <?";
					final Uri callUri = Uri.parse("content://call_log/calls");
					c = getContentResolver().query(callUri,columns,select ,whereValue,strOrder);
				}
				
				else{
					final String select = android.provider.CallLog.Calls.NUMBER+" LIKE ? AND "+android.provider.CallLog.Calls.TYPE  + "=" + android.provider.CallLog.Calls.MISSED_TYPE+"" ;
					final Uri callUri = Uri.parse("content://call_log/calls");
					c = getContentResolver().query(callUri,columns,select,new String[]{"%" + sel_num},strOrder);
				}
				
				final ArrayList<HistoryBO> list2 = new ArrayList<HistoryBO>();
				
				ExpandListGroup gru1 = new ExpandListGroup();
				
				final int number = c.getColumnIndex(CallLog.Calls.NUMBER);
				final int type = c.getColumnIndex(CallLog.Calls.TYPE);
				final int date = c.getColumnIndex(CallLog.Calls.DATE);
				final int Name = c.getColumnIndex(CallLog.Calls.CACHED_NAME);
				final int duration = c.getColumnIndex(CallLog.Calls.DURATION);
				final int isread = c.getColumnIndex(CallLog.Calls.NEW);
				
				// A null cursor throws at the column lookups above, before this loop, and the
				// catch logs it, so no group is added for that query.
				while (c.moveToNext())
				{
					String name = c.getString(Name);
					String phNumber = c.getString(number);
					String callType = c.getString(type);
					String callDate = c.getString(date);
					// The call-log date column holds epoch milliseconds, parsed from its string
					// form; a null date would throw here and abort the whole group.
					final Date callDayTime = new Date(Long.valueOf(callDate));
					String callDuration = c.getString(duration);
					String isRead = c.getString(isread);
					String dir = null;
					// Because the selection already restricts TYPE to missed calls, this switch
					// yields "MISSED" for every row; an unknown code would leave dir null.
					int dircode = Integer.parseInt(callType);
					switch (dircode)
					{
						case CallLog.Calls.INCOMING_TYPE:
							dir = "INCOMING";
							break;
						case CallLog.Calls.OUTGOING_TYPE:
							dir = "OUTGOING";
							break;
						case CallLog.Calls.MISSED_TYPE:
							dir = "MISSED";
							break;
					}
					
					if(isRead.equals("1"))
						read = "unreadmissed";
					
					final HistoryBO his = new HistoryBO();
					his.setType(read);
					his.setName(name);
					his.setNumber(phNumber);
					his.setduration(callDuration);
					his.setDate(callDayTime.toString());
					his.setStatus(dir);				
					his.setTag(null);
					list2.add(his);
					dbhistory.add(his);
				}
				
				// The count is stored as text and set only together with the items, so the empty
				// group carries count "0" and no item list.
				if(list2.size() > 0){
					gru1.setName(" Missed Call");
					gru1.setmiss_isread(read);
					gru1.setcount(String.valueOf(list2.size()));
					gru1.setItems(list2);
				}else{
					gru1.setName(" No Missed Call");
					gru1.setcount("0");
				}
				
				list.add(gru1);
				c.close();
				
			}catch(final Exception e){
				e.printStackTrace();
	        	UtilityManager.LogException("ManualActivity - Missed_Calls\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
			}
		}
	
		 /**
		  * Same flow as miscall_logs for incoming calls, without the NEW column; every row is
		  * typed "Call Log History" and the group is named " Received Call" or " No Received
		  * Call".
		  */
		 public void reccall_logs(String sel_num)
		 {
			try{
				
				String[] whereValue = {"%" + sel_num, fromDate, toDate};
			
				
				final String[] columns = { CallLog.Calls.NUMBER,
						CallLog.Calls.TYPE,
						CallLog.Calls.DATE,
						CallLog.Calls.CACHED_NAME,
						CallLog.Calls.DURATION
						};
				
				Cursor c = null; 
				String strOrder ;
				
				// Shares the "selec_no_call" limit with the missed and dialled queries, so all
				// three call groups are capped alike.
				if(!prefs.getString("selec_no_call", "2").equals("MAX")){
					   strOrder = android.provider.CallLog.Calls.DATE + " DESC LIMIT " + prefs.getString("selec_no_call", "2") ;
						}
						else
							strOrder = android.provider.CallLog.Calls.DATE + " DESC " ;
						
				if(is_selec_date)
				{
					final String select = android.provider.CallLog.Calls.NUMBER+" LIKE ? AND "+android.provider.CallLog.Calls.TYPE  + "=" + android.provider.CallLog.Calls.INCOMING_TYPE + " AND date >? AND date <?";
					final Uri callUri = Uri.parse("content://call_log/calls");
					c = getContentResolver().query(callUri,columns,select,whereValue,strOrder);
				}
				
				else{
				final String select = android.provider.CallLog.Calls.NUMBER+" LIKE ? AND "+android.provider.CallLog.Calls.TYPE  + "=" + android.provider.CallLog.Calls.INCOMING_TYPE+"" ;
				final Uri callUri = Uri.parse("content://call_log/calls");
				c = getContentResolver().query(callUri,columns,select,new String[]{"%" + sel_num},strOrder);
				}
				final ArrayList<HistoryBO> list2 = new ArrayList<HistoryBO>();
				final ExpandListGroup gru1 = new ExpandListGroup();
				final int number = c.getColumnIndex(CallLog.Calls.NUMBER);
				final int type = c.getColumnIndex(CallLog.Calls.TYPE);
				final int date = c.getColumnIndex(CallLog.Calls.DATE);
				final int Name = c.getColumnIndex(CallLog.Calls.CACHED_NAME);
				final int duration = c.getColumnIndex(CallLog.Calls.DURATION);
				
				while (c.moveToNext())
				{
					final String name = c.getString(Name);
					final String phNumber = c.getString(number);
					final String callType = c.getString(type);
					final String callDate = c.getString(date);
					final Date callDayTime = new Date(Long.valueOf(callDate));
					final String callDuration = c.getString(duration);
					String dir = null;
					final int dircode = Integer.parseInt(callType);
					switch (dircode)
					{					
					case CallLog.Calls.INCOMING_TYPE:
						dir = "INCOMING";
						break;					
					case CallLog.Calls.OUTGOING_TYPE:
						dir = "OUTGOING";
						break;
					case CallLog.Calls.MISSED_TYPE:
						dir = "MISSED";
						break;
					}
					final HistoryBO his = new HistoryBO();
					his.setType("Call Log History");
					his.setName(name);
					his.setNumber(phNumber);
					his.setduration(callDuration);
					his.setDate(callDayTime.toString());
					his.setStatus(dir);
					his.setTag(null);
					list2.add(his);
					dbhistory.add(his);
				}
				
				if(list2.size() > 0){
				gru1.setName(" Received Call");
				gru1.setItems(list2);
				gru1.setcount(String.valueOf(list2.size()));
				}
				else
				{
					gru1.setName(" No Received Call");
					gru1.setcount("0");
				}
				list.add(gru1);	
				c.close();
			}catch(Exception e){
				e.printStackTrace();
				UtilityManager.LogException("ManualActivity - Received_calls\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
			}	
		}
	 
					
		
		/**
		 * Same flow as reccall_logs for outgoing calls, producing " Dialled Call" or " No Dialled
		 * Call".
		 */
		public void diacall_logs(String sel_num)
		{				
			try{
				
				String[] whereValue = {"%" + sel_num, fromDate, toDate};
				final String[] columns = { CallLog.Calls.NUMBER,
						CallLog.Calls.TYPE,
						CallLog.Calls.DATE,
						CallLog.Calls.CACHED_NAME,
						CallLog.Calls.DURATION
						};
				
				Cursor c = null; 
				String strOrder ;
				
				if(!prefs.getString("selec_no_call", "2").equals("MAX")){
					   strOrder = android.provider.CallLog.Calls.DATE + " DESC LIMIT " + prefs.getString("selec_no_call", "2") ;
						}
						else
							strOrder = android.provider.CallLog.Calls.DATE + " DESC " ;
						
				if(is_selec_date)
				{
					
					final String select = android.provider.CallLog.Calls.NUMBER+" LIKE ? AND "+android.provider.CallLog.Calls.TYPE  + "=" + android.provider.CallLog.Calls.OUTGOING_TYPE + " AND date >? AND date <?";
					final Uri callUri = Uri.parse("content://call_log/calls");
					c = getContentResolver().query(callUri,columns,select,whereValue,strOrder);
				}
				
				else{
				
				final String select = android.provider.CallLog.Calls.NUMBER+" LIKE ? AND "+android.provider.CallLog.Calls.TYPE  + "=" + android.provider.CallLog.Calls.OUTGOING_TYPE;
				final Uri callUri = Uri.parse("content://call_log/calls");
				c = getContentResolver().query(callUri,columns,select,new String[]{"%" + sel_num},strOrder);
				}
				
				final ArrayList<HistoryBO> list2 = new ArrayList<HistoryBO>();
				final ExpandListGroup gru1 = new ExpandListGroup();
				final int number = c.getColumnIndex(CallLog.Calls.NUMBER);
				final int type = c.getColumnIndex(CallLog.Calls.TYPE);
				final int date = c.getColumnIndex(CallLog.Calls.DATE);
				final int Name = c.getColumnIndex(CallLog.Calls.CACHED_NAME);
				final int duration = c.getColumnIndex(CallLog.Calls.DURATION);
				
				while (c.moveToNext())
				{
					final String name = c.getString(Name);
					final String phNumber = c.getString(number);
					final String callType = c.getString(type);
					final String callDate = c.getString(date);
					final Date callDayTime = new Date(Long.valueOf(callDate));
					final String callDuration = c.getString(duration);
					String dir = null;
					final int dircode = Integer.parseInt(callType);
					switch (dircode)
					{					
					case CallLog.Calls.INCOMING_TYPE:
						dir = "INCOMING";
						break;
					case CallLog.Calls.OUTGOING_TYPE:
						dir = "OUTGOING";
						break;					
					case CallLog.Calls.MISSED_TYPE:
						dir = "MISSED";
						break;
					}
					
					final HistoryBO his = new HistoryBO();
					his.setType("Call Log History");
					his.setName(name);
					his.setNumber(phNumber);
					his.setduration(callDuration);
					his.setDate(callDayTime.toString());
					his.setStatus(dir);
					his.setTag(null);
					list2.add(his);
					dbhistory.add(his);
					
				}
			if(list2.size() > 0){
				gru1.setName(" Dialled Call");
				gru1.setItems(list2);
				gru1.setcount(String.valueOf(list2.size()));
					}
			else{
				gru1.setName(" No Dialled Call");
				gru1.setcount("0");
			}
					
			list.add(gru1);
				c.close();
				
			}catch(Exception e){
				e.printStackTrace();
				UtilityManager.LogException("ManualActivity - Dialled_calls\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
			}
		}
	
		 
		 /**
		  * Reads sent SMS whose address contains the suffix, newest first, capped by the
		  * "selec_no_outbox" preference, and appends a " Sent SMS" group.
		  */
		 public void Outbox(String sel_num) 
			{
				try{
					
					// Unlike the call queries, the SMS patterns have "%" on both sides, so the
					// suffix may appear anywhere in the address.
					String[] whereValue = {"%" + sel_num + "%", fromDate, toDate};
					
					final ContentResolver cr = getContentResolver();
					final Uri uri = Uri.parse("content://sms/sent");
					final String selection = "address LIKE ? ";
					final String[] columns = { "_id", "address", "body", "date", "read", "type"};
					
					String sortOrder = "";
					Cursor messagesCursor = null ;
					
					if(!prefs.getString("selec_no_outbox", "2").equals("MAX")){
						sortOrder =  "date DESC LIMIT " + prefs.getString("selec_no_outbox", "2") ;
					}
					else
						sortOrder = "date DESC ";
					
					if(is_selec_date){
						String sel_date = "address LIKE ? AND date >? AND date <?  ";
						messagesCursor = cr.query(uri, columns, sel_date, whereValue, sortOrder);
					}else{
						messagesCursor = cr.query(uri, columns, selection, new String[]{"%" + sel_num + "%"}, sortOrder);
					}	
					
					final ArrayList<HistoryBO> list2 = new ArrayList<HistoryBO>();
					final ExpandListGroup gru1 = new ExpandListGroup();
					 
					// The getCount check only skips the loop; an empty cursor still falls through
					// to the " No Sent SMS" group below.
					if (messagesCursor.getCount() > 0){
						
						while (messagesCursor.moveToNext())
						{						
							final DAOSMS obj = new DAOSMS();
							obj.number = messagesCursor
									.getString(messagesCursor
											.getColumnIndex("address"));
							obj.body = messagesCursor.getString(messagesCursor
									.getColumnIndex("body"));
							String read = messagesCursor.getString(messagesCursor
									.getColumnIndex("read")); 
							String date = messagesCursor.getString(messagesCursor.getColumnIndex("date")); 
							
							String type = messagesCursor.getString(messagesCursor
									.getColumnIndex("type")); 
							
							String messageType = "";
							// Maps the provider type codes 1 and 2 to "Inbox" and "Sent"; any
							// other value leaves an empty string as the status.
							if (type.equalsIgnoreCase("1")) {
								messageType = "Inbox";
							}
							else if (type.equalsIgnoreCase("2")) {
								messageType = "Sent";
							}												
							obj.type = messageType;							
							// Read flag "0" becomes "Unread" and any other value "Read", so a null
							// read column throws here instead.
							if (read.equalsIgnoreCase("0")) {
								read = "Unread";
							}
							else
								read = "Read";							
							obj.read = read;							
							Date dayTime = new Date(Long.valueOf(date));							
							obj.date = dayTime.toString();
							final HistoryBO his = new HistoryBO();
							his.setType("Outbox  History");
							his.setNumber(obj.number);
							his.setDate(obj.date);
							his.setMessage(obj.body);
							his.setStatus(obj.type);
							his.setReadUnread(obj.read);
							his.setTag(null);
							list2.add(his);
							dbhistory.add(his);
							
						}
						
					}
					if (list2.size()>0) {
						gru1.setName(" Sent SMS");
						gru1.setItems(list2);
						gru1.setcount(String.valueOf(list2.size()));
						
						}
					else{
						gru1.setName(" No Sent SMS");
						gru1.setcount("0");
					}
					
					list.add(gru1);
					
					messagesCursor.close();
					
				}catch(Exception e){
					e.printStackTrace();
					UtilityManager.LogException("ManualActivity - Outbox\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
				}
			}
		
		 
		 /**
		  * Reads received SMS by address, capped by "selec_no_inbox", and appends a " Received
		  * SMS" group whose item status comes from the type column.
		  */
		 public void inbox_specific(String sel_num) 
			{
				try{
					// One DAOSMS is reused across rows; each row's strings are moved into a new
					// HistoryBO before the next row overwrites them, so the items do not share
					// state.
					final DAOSMS obj = new DAOSMS();
					
					String[] whereValue = {"%" + sel_num + "%", fromDate, toDate};
					final ContentResolver cr = getContentResolver();
					final String[] columns = { "_id", "address", "body", "date", "read", "type"};
					final Uri uri = Uri.parse("content://sms/inbox");
					
					final String selection = "address LIKE ? ";
					
					String sortOrder = "";
					Cursor messagesCursor = null ;
					
					if(!prefs.getString("selec_no_inbox", "2").equals("MAX")){
						sortOrder =  "date DESC LIMIT " + prefs.getString("selec_no_inbox", "2") ;
					}
					else
						sortOrder = "date DESC ";
					
					if(is_selec_date){
						String sel_date = "address LIKE ? AND date >? AND date <?  ";
						messagesCursor = cr.query(uri, columns, sel_date, whereValue, sortOrder);
					}else{
						messagesCursor = cr.query(uri, columns, selection, new String[]{"%" + sel_num + "%"}, sortOrder);
					}
					
					final ArrayList<HistoryBO> list2 = new ArrayList<HistoryBO>();
					final ExpandListGroup gru1 = new ExpandListGroup();
					
					if (messagesCursor.getCount() > 0){
						
						while (messagesCursor.moveToNext())
						{
							obj.number = messagesCursor
									.getString(messagesCursor
											.getColumnIndex("address"));
							obj.body = messagesCursor.getString(messagesCursor
									.getColumnIndex("body"));
							String read = messagesCursor.getString(messagesCursor
									.getColumnIndex("read"));
							
							String date = messagesCursor.getString(messagesCursor.getColumnIndex("date")); 
							
							String type = messagesCursor.getString(messagesCursor
									.getColumnIndex("type"));
							
							String messageType = "";
							if (type.equalsIgnoreCase("1")) {
								messageType = "Inbox";
							} else if (type.equalsIgnoreCase("2")) {
								messageType = "Sent";
							}
							
							obj.type = messageType;
							
							if (read.equalsIgnoreCase("0")) {
								read = "Unread";
							} else
								read = "Read";
							
							
							
							    obj.read = read;	
							Date dayTime = new Date(Long.valueOf(date));							
							obj.date = dayTime.toString();
							 HistoryBO his = new HistoryBO();
								his.setType("Outbox  History");
								his.setNumber(obj.number);
								his.setDate(obj.date);
								his.setMessage(obj.body);
								his.setStatus(obj.type);
								his.setReadUnread(obj.read);
								his.setTag(null);
								list2.add(his);
								dbhistory.add(his);
							
						}
						
					}
					if (list2.size()>0) {
						gru1.setName(" Received SMS");
						gru1.setItems(list2);
						gru1.setcount(String.valueOf(list2.size()));
								
							}
							else {
								gru1.setName(" No Received SMS");
								gru1.setcount("0");
								}
							
							list.add(gru1);
							messagesCursor.close();
				}catch(Exception e){
					e.printStackTrace();
					UtilityManager.LogException("ManualActivity - Inbox\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
				}
			}
		
		 /**
		  * Like inbox_specific but with "read = 0" in both selections, giving the " UnRead SMS"
		  * group. It shares the "selec_no_inbox" limit with the received-SMS group.
		  */
		 public void inboxunread_specific(String sel_num) 
			{
				try{
					final DAOSMS obj = new DAOSMS();
					
					String[] whereValue = {"%" + sel_num + "%", fromDate, toDate};
					final ContentResolver cr = getContentResolver();
					final String[] columns = { "_id", "address", "body", "date", "read", "type"};
					final Uri uri = Uri.parse("content://sms/inbox");
					
					final String selection = "address LIKE ? AND read = 0 ";
					
					String sortOrder = "";
					Cursor messagesCursor = null ;
					
					if(!prefs.getString("selec_no_inbox", "2").equals("MAX")){
						sortOrder =  "date DESC LIMIT " + prefs.getString("selec_no_inbox", "2") ;
					}
					else
						sortOrder = "date DESC ";
					
					if(is_selec_date){
						// The read filter is appended after the date bounds, so the three bound
						// values still line up with the three placeholders in whereValue.
						String sel_date = "address LIKE ? AND date >? AND date <? AND read = 0 ";
						messagesCursor = cr.query(uri, columns, sel_date, whereValue, sortOrder);
					}else{
						messagesCursor = cr.query(uri, columns, selection, new String[]{"%" + sel_num + "%"}, sortOrder);
					}
					
					final ArrayList<HistoryBO> list2 = new ArrayList<HistoryBO>();
					final ExpandListGroup gru1 = new ExpandListGroup();
					
					if (messagesCursor.getCount() > 0){
						
						while (messagesCursor.moveToNext())
						{
							
							obj.number = messagesCursor
									.getString(messagesCursor
											.getColumnIndex("address"));
							obj.body = messagesCursor.getString(messagesCursor
									.getColumnIndex("body"));
							String read = messagesCursor.getString(messagesCursor
									.getColumnIndex("read"));
							
							
							String date = messagesCursor.getString(messagesCursor.getColumnIndex("date")); 
							
							String type = messagesCursor.getString(messagesCursor
									.getColumnIndex("type"));
							
							String messageType = "";
							if (type.equalsIgnoreCase("1")) {
								messageType = "Inbox";
							} else if (type.equalsIgnoreCase("2")) {
								messageType = "Sent";
							}
							
							obj.type = messageType;
							
							if (read.equalsIgnoreCase("0")) {
								read = "Unread";
							} else
								read = "Read";
							
							
							    obj.read = read;	
								
								Date dayTime = new Date(Long.valueOf(date));							
								obj.date = dayTime.toString();
								 HistoryBO his = new HistoryBO();
									his.setType("Outbox  History");
									his.setNumber(obj.number);
									his.setDate(obj.date);
									his.setMessage(obj.body);
									// Here the status is the read text ("Unread") rather than the
									// message type used by the other SMS groups.
									his.setStatus(obj.read);
									his.setReadUnread(obj.read);
									his.setTag(null);
									list2.add(his);
									dbhistory.add(his);
							
							
						}
						
					}
					if (list2.size()>0) {
						gru1.setName(" UnRead SMS");
						gru1.setItems(list2);
						gru1.setcount(String.valueOf(list2.size()));
						
						}
					else{
						gru1.setName(" No UnRead SMS");
						gru1.setcount("0");
					}
					list.add(gru1);
					
					messagesCursor.close();
					
				}catch(Exception e){
					e.printStackTrace();
					UtilityManager.LogException("ManualActivity - Inbox\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
				}
			}
		 
		 
		/**
		 * Any exception from a branch is logged and swallowed, so a failed call or SMS intent
		 * leaves the screen open.
		 */
		@Override
		public void onClick(View v)
		{
			try{			
			switch (v.getId()) 
			{				
				case R.id.btn_menu_manul:
					try{
						 mMenuDrawer.openMenu();
					}
					catch(Exception e){}
					break;
					
				case R.id.btn_fashreapp_manual:
					showShareDialog(Constants.Messages.FBSHAREAPP,Constants.Messages.fbmessagepost);
		               
					break;
						
				case R.id.item1:
					// ACTION_CALL dials at once without showing the dialer, using the number as
					// given, only trimmed and without removeSpacing.
					String uri = "tel:" + Num.trim();
					final Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(uri));
					startActivity(intent);					
					break;
					
				case R.id.item2:
					final Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
					// Opens the messaging app's composer with the raw number passed as the
					// "address" extra.
					smsIntent.setType("vnd.android-dir/mms-sms");
					smsIntent.putExtra("address", Num);
					startActivity(smsIntent);
					break;
					
				case R.id.item3:
					UtilityManager.showProDialog(con, this,false);
					break;					
					
				case R.id.item4:
					// Closes the drawer before showing the delete confirmation; the deletion
					// starts only from the dialog's Yes button.
					mMenuDrawer.closeMenu();
					showDelDialog();					
					break;
				     
			}
			
			
			}
			catch(Exception e){
	    		UtilityManager.LogException("ManualActivity - OnClick\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
	    	}		
		}
		
		 /**
		  * Menu toggles the drawer (an open or opening drawer is closed and the key consumed),
		  * Back finishes the activity, and other keys go to the default handler, which also serves
		  * as the fallback after a logged exception.
		  */
		 @Override
		 public boolean onKeyDown(final int keycode, final KeyEvent e) {
			 
				boolean flag = false;
				try{
					switch (keycode) {
					case KeyEvent.KEYCODE_MENU:					
						// --------------- draw Menu ---------------- // 
						
						final int drawerState = mMenuDrawer.getDrawerState();
			            if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
			            	mMenuDrawer.closeMenu();
			                return true;
			            }
			 
			            mMenuDrawer.openMenu();
						flag = true;
						
						break;
						
					case KeyEvent.KEYCODE_BACK:
						finish();
						flag = true;
						
						break;

					

					default:
						flag = super.onKeyDown(keycode, e);
						break;
					}
				}
				catch(Exception ex){
					UtilityManager.LogException( "CategoriesActivity - onKeyDown \n" + ex.getLocalizedMessage(), con, ex, "CategoriesActivity");
					flag = super.onKeyDown(keycode, e);
				}
				return flag;
			}	
		
		
		 /**
		  * Builds a confirmation dialog; only Share creates a FacebookHandler with the application
		  * context and posts fbMessage, and Cancel just closes the dialog.
		  */
		 void showShareDialog(String usermsg,final String fbMessage) {
		        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		        myAlertDialog.setTitle("Share on Facebook");
		        myAlertDialog.setMessage(usermsg);
	                          
		        myAlertDialog.setPositiveButton("Share", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface arg0, int arg1) {
		            	 FacebookHandler facebook = new FacebookHandler(con, ManualActivity.this);
				         facebook.PostMessage(fbMessage);
				          
		            }
		        });
		        myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface arg0, int arg1) {
		            	
		            }
		        });
		        myAlertDialog.show();
		    }
		 
		 /**
		  * Asks for a log name, stores it with the current Name and Num in LogBO, and starts
		  * SaveLogAsync, which saves dbhistory under that name. An empty name is accepted as is.
		  */
		 void showDialog(){
				
				AlertDialog.Builder alert = new AlertDialog.Builder(this);

				final EditText input = new EditText(this);
				input.setBackgroundColor(Color.WHITE);
				alert.setTitle("Enter Log Name");  			
			    alert.setView(input);

			    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	String value = input.getText().toString().trim(); 
			    	try{
			    		LogBO.SetLogName(value);
			    		LogBO.SetSaveName(Name);
			    		LogBO.SetSaveNumber(Num);
			    		new SaveLogAsync().execute();
			    		
			    	}
			    	   catch(Exception e){
			    		   e.printStackTrace();
			    	   }
			  }
			});

			    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    dialog.cancel();
			  }
			});

			  alert.show();    
		 
		 }
		 
		 
		 /**
		  * Loads the groups off the UI thread and binds them in onPostExecute; the progress dialog
		  * is dismissed in finally whether binding worked or not.
		  */
		 class LoadSearchResult extends AsyncTask<Object,Object,Object>{

			 	protected void onPreExecute() {
			 		super.onPreExecute();		 		
					prog.show();
				}
				@Override
				protected Object  doInBackground(final Object... params) {
					
					try{
						// Both branches assign ExpListItems; if either throws, the field keeps its
						// earlier value, which onPostExecute binds anyway.
						if(islog){
						ExpListItems = db.gethistory(logid);
						} else {
						ExpListItems = SetStandardGroups();	
						}
					}
					 catch(Exception e){
						 e.printStackTrace();		    	
							UtilityManager.LogException("LoadSearchResult - doInBackground\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
					 }
					
					return null;
				}
				
				protected void onPostExecute(final Object result) {
			 	    
					try{
						
					     super.onPostExecute(result);					     
					    // Adapter creation must stay here on the UI thread; doInBackground only
					    // prepares the data.
					    ExpAdapter = new ExpandListAdapter(ManualActivity.this,ExpListItems);
					    listView.setAdapter(ExpAdapter);
					    					  
					}
					catch(Exception e){
						e.printStackTrace();		    	
						UtilityManager.LogException("LoadSearchResult - onPostExecute\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
					}
					finally{
						prog.dismiss();
						}
				}						
			}// LoadSearchResult END;
		 
		 		    
	// --------------- create Menu ---------------- //   
	
	    private ArrayList<GetMenuItems> generateItems() {
			
			// Four drawer entries, all with the app icon, in the order save, delete, call,
			// message.
			ArrayList<GetMenuItems> menuItems = new ArrayList<GetMenuItems>();
			menuItems.add(new GetMenuItems("Save this Log " , R.drawable.icon));
			menuItems.add(new GetMenuItems("Delete all Log", R.drawable.icon));
			menuItems.add(new GetMenuItems("Make Call ",R.drawable.icon));
			menuItems.add(new GetMenuItems("Make Message ", R.drawable.icon));
			
			return menuItems;
		}
	    
	    /**
	     * Confirmation before deleting; only Yes starts DeleteLogAsync, and Cancel is placed on
	     * the neutral button.
	     */
	    void showDelDialog() {
			    AlertDialog.Builder alert = new AlertDialog.Builder(this);
			    alert.setTitle("Are you sure to delete all history log for this contact ? ");
			   

			    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	try{
			    		
			    		new DeleteLogAsync().execute();
			    		
			    	
			    	}
			    	   catch(Exception e){
			    		   e.printStackTrace();
			    	   }
			  }
			});

			    alert.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    	dialog.cancel();
			     }
			    });

			  alert.show();
		 
		}
	    
	    /**
	     * Deletes every SMS in any folder whose address ends with the trimmed number, one delete
	     * per message id. Column 0 is "_id" because of the projection order.
	     */
	    private int deleteMessage() {
	    	
		   	// One-second pause before querying; an interruption is printed and the deletion goes
		   	// on.
		   	try{
				Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			
			
			String pid;
			
			String sortOrder = "";
			Cursor messagesCursor = null ;
			
			
			// Same ten-digit suffix as the search, matched as "ends with", so every message whose
			// address ends in those digits is selected.
			final String n = removeSpacing(Num);
			
				sortOrder = "date DESC ";
			
			final String selection = "address LIKE ? ";
			
			final ContentResolver cr = getContentResolver();
			final String[] columns = { "_id", "address", "body", "date", "read", "type"};
			
			// The root SMS URI covers every folder, so sent, received and other messages are all
			// removed.
			final Uri uri = Uri.parse("content://sms");
			messagesCursor = cr.query(uri, columns, selection, new String[]{"%" + n} , sortOrder);
			
			while (messagesCursor.moveToNext()) {
		    	  // Delete the SMS
		    	   try{	    	  
		    	  // A failure on one message is printed and the loop moves on to the next, so
		    	  // deletion can be partial without an exception reaching the caller.
		    	  pid = messagesCursor.getString(0); // Get me the message id
		    	  final String urii = "content://sms/" + pid; 
		    	  count = getContentResolver().delete(Uri.parse(urii), null, null);
		    	   }
		    	  catch(Exception e){
		    		  e.printStackTrace();
		    	  }
			}
			messagesCursor.close();
			
			return count;
			
		}
	    
	    /**
	     * Deletes calls and SMS by suffix match, then closes the screen when that worked. The
	     * progress message is changed to "Deleting" and stays that way for later shows of prog.
	     */
	    class DeleteLogAsync extends AsyncTask<Object,Object,Object>{
		 	 
		 	protected void onPreExecute() {
		 		super.onPreExecute();
		 		prog.setMessage("Deleting");
				prog.show();
			}
		 	
			@Override
			protected Object  doInBackground(final Object... params) {
				
				try {
					
					// Call-log rows are removed first in one bulk delete by number suffix, then
					// the SMS are removed message by message; an exception from either step is
					// returned as the task result.
					final Uri callUri = Uri.parse("content://call_log/calls");
				    
					final String n = removeSpacing(Num);
					
					final String queryString = "number LIKE ?";					
					getContentResolver().delete(callUri,  queryString, new String[]{"%" + n});
					
					 deleteMessage();
					 
				} catch (Exception e) {
					e.printStackTrace();
					UtilityManager.LogException("LoadSearchResult - doInBackground\n" + e.getLocalizedMessage(), con, e,"ManualActivity");
					return e;
				}	
				
				return null;
			}
			 	
			 protected void onPostExecute(final Object result) {
				
				 try{
					 super.onPostExecute(result);
					 // The result decides the toast: null means both deletes finished, any other
					 // value is the caught exception.
					 Toast.makeText(getApplicationContext(), result == null ? "Successfully delete all log from cell" : "Failed to delete log from cell", Toast.LENGTH_SHORT).show();
					 // A failed delete comes back as its exception and leaves the screen open.
					 if(result == null)
						 finish();	
				 }
					catch(Exception e){					
						e.printStackTrace();
						UtilityManager.LogException("LoadSearchResult - onPostExecute\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
					 }
				 finally{
					 prog.dismiss();
				 }
	     }						
	    }
	    
	    /**
	     * Saves the current search as a named log: inserts LogBO, reads the highest log id to find
	     * the new row, then stores every dbhistory item under that id.
	     */
	    class SaveLogAsync extends AsyncTask<Object,Object,Object>{
		 	 
		 	protected void onPreExecute() {
		 		super.onPreExecute();
		 		prog.setMessage("Saving");
				prog.show();
			}
		 	
			@Override
			protected Object  doInBackground(final Object... params) {
				
				try {
					
			      db.Insert_into_log(LogBO);
			      // The id lookup relies on the log just inserted having the largest id, so the
			      // two calls must stay in this order with no other log insert in between.
			      int id = db.getlogmaxid();
			      db.Insert_into_Historylog(dbhistory,id);
			      
				} catch (Exception e) {
					e.printStackTrace();
					UtilityManager.LogException("LoadSearchResult - doInBackground\n" + e.getLocalizedMessage(), con, e,"ManualActivity");
					return e;
				}	
				
				return null;
			}
			 	
			 protected void onPostExecute(final Object result) {
				
				 try{
					 super.onPostExecute(result);
					 	
					 // A failed save comes back as its exception.
					 Toast.makeText(getApplicationContext(), result == null ? "Successfully Save all log" : "Failed to save log", Toast.LENGTH_SHORT).show();
					 // The drawer is closed after either outcome; the screen stays open.
					 mMenuDrawer.closeMenu();
				 }
					catch(Exception e){					
						e.printStackTrace();
						UtilityManager.LogException("LoadSearchResult - onPostExecute\n" + e.getLocalizedMessage(), con, e, "ManualActivity");
					 }
				 finally{
					 prog.dismiss();
				 }
	     }						
	    }
	    
	    
	    // --------------- MenuItemAdapter Class Instance ---------------- //
	    
		public class MenuItemAdapter extends ArrayAdapter<GetMenuItems> {
			
			private final Context context;
			private final ArrayList<GetMenuItems> menuitems;

			public MenuItemAdapter(Context context,
					ArrayList<GetMenuItems> menuitems) {
				super(context, R.layout.menudrawer, menuitems);
				this.context = context;
				this.menuitems = menuitems;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent){
					LayoutInflater inflater = (LayoutInflater) context				
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					// Inflating only when convertView is null lets the list recycle rows; the text
					// and image are still reset on every call so a reused row never shows stale
					// content.
					if (convertView == null) {
					convertView = inflater.inflate(R.layout.menudrawer, parent, false);
					}
					TextView menuItem = (TextView) convertView
					.findViewById(R.id.menutxt);

					menuItem.setText(menuitems.get(position).getItemName());

					ImageView menuImage = (ImageView) convertView
							.findViewById(R.id.imageView1);
					
					
					
					menuImage.setImageResource(menuitems.get(position).getImageId());

					return convertView;

					}
			}
		
}
