/*
 * Service that reports device details to a server once per start. onCreate launches the UserLog
 * task, whose worker thread runs AddUserToServer and then stops the service. After a one-second
 * pause and a network check, it gathers the device id, country, OS version, API level, device
 * name, the current time and a fixed mobile string. Each value is read in its own try, so a
 * failing read leaves its " " default. When BusinessLogic.userInfo returns true, the "userlog"
 * preference is set to false; on any failure the preference is left as it was.
 */
package com.android.quickhis.utility;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.quickhis.businesslogic.BusinessLogic;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserLogService extends Service {

	
	BusinessLogic businessLogic =null;
	Context con; 
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();		
        new UserLog().execute((Object)null);
	}
	    
	 class UserLog extends AsyncTask
	    {
	        @Override
	    	protected Object doInBackground(Object... params)  {
	    		try
	    		{
	    			AddUserToServer();
	 	        }catch(Exception e) {
	 	        	return null;
	 	        	} finally
	 	        	{
	 	        	stopSelf();
	 	        	}
	 			return null;
	    	}	
	    }
	 public void AddUserToServer() {

		 try
		 {
			 con=getApplication().getApplicationContext(); 
			// When called from UserLog this pauses the worker thread, not the UI thread, for one
			// second.
			Thread.sleep(1000);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			
				if(UtilityManager.isNetworkAvailable(getApplication().getApplicationContext()))
				{
					businessLogic=new BusinessLogic();
					
					String 	UUID=" ";
					 String Country=" ";
					 String OSVersion=" ";
					 String ApiLevel=" ";
					 String device=" ";
					 String UserInstallationDate=" ";
					 String mobile=" ";
					
					
					Calendar cal = Calendar.getInstance();
			        SimpleDateFormat sdf_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        sdf_.format(cal.getTime()); 
					
					
			        try{
			        	UUID=Settings.System.getString( con.getContentResolver(), Settings.System.ANDROID_ID);
			        	if(UUID==null)
			        		UUID=" ";
			        }catch(Exception e){}
			        
			        
			        try{
			        	// Any exception here leaves Country as " ", which is not empty, so the
			        	// locale fallback below is skipped.
			        	Country=((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
			        	
			        }catch(Exception e){}
			        // An empty SIM country falls back to the locale's display country name, so the
			        // value sent may be either an ISO code or a full country name.
			        if(Country.equals("")){
			        	try{
			        		Country=con.getResources().getConfiguration().locale.getDisplayCountry();
			        		if(Country==null)
			        			Country=" ";
			        		}catch(Exception e){}
			        	}
			        
			        
			        try{OSVersion=System.getProperty("os.version")+"("+android.os.Build.VERSION.INCREMENTAL+")";
			        	if(OSVersion==null)
			        		OSVersion=" ";
			        }catch(Exception e){}
			        try{ApiLevel=Build.VERSION.SDK;
			        	if(ApiLevel==null)
			        		ApiLevel=" ";
			        }catch(Exception e){}
			        try{device=android.os.Build.DEVICE;
			        	if(device==null)
			        		device=" ";
			        }catch(Exception e){}
			        // Holds the moment of this call in "yyyy-MM-dd HH:mm:ss" form, read from the
			        // calendar built above.
			        try{UserInstallationDate=sdf_.format(cal.getTime()); 
			        	if(UserInstallationDate==null)
			        		UserInstallationDate=" ";
			        }catch(Exception e){}
			        
			        mobile="Android 1.0.1 - 7";
			        // All seven values go to userInfo in this fixed order; only a true result
			        // clears the "userlog" flag.
			        if(businessLogic.userInfo(UUID,Country,OSVersion,ApiLevel,device,UserInstallationDate,mobile))
			        	prefs.edit().putBoolean("userlog", false).commit();
				}
		 }catch(Exception e){}
	}
	
	@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			return Service.START_NOT_STICKY;
		}

	
}
