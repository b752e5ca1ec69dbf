/*
 * Background service that, once created, asks a server for a notification and shows it in the
 * status bar. onCreate starts UpdateNotifications, whose worker thread runs GetDataFromWeb and
 * then stops the service whether or not that call throws. Unless the "network" preference is true,
 * getNotifications sends device details and the last seen notification id through BusinessLogic.
 * When a notification comes back, Notify stores its text, link and icon link in default
 * preferences, downloads and saves the icon, and posts a notification that opens the app's launch
 * activity. The next check time goes to "notifytime": 24 hours ahead after a notification, 2 hours
 * ahead otherwise.
 */
package com.android.quickhis.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.android.quickhis.BO.NotificationParametersBO;
import com.android.quickhis.BO.NotificationsBO;
import com.android.quickhis.businesslogic.BusinessLogic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import quick.call.log.R;

public class NotificationService extends Service {
	Context con;
	
	NotificationManager mNotificationManager;
	Notification notifyDetails;
	PendingIntent intent;

	SharedPreferences prefs;
	
	
//User Information
	BusinessLogic businessLogic =null;
	 
	
	 String UUID=" ";
	 String Country=" ";
	 String OSVersion=" ";
	 String ApiLevel=" ";
	 String device=" ";
	 String UserInstallationDate=" ";
	 String mobile=" ";
	 	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();		
        new UpdateNotifications().execute((Object)null);
	}
	    
	 class UpdateNotifications extends AsyncTask
	    {
	        @Override
	    	protected Object doInBackground(Object... params)  {
	    		try
	    		{
	    			GetDataFromWeb();
	 	        }catch(Exception e) {
	 	        	return null;
	 	        	} finally
	 	        	{
	 	        	// stopSelf runs whether GetDataFromWeb returns or throws, so each start makes
	 	        	// exactly one attempt.
	 	        	stopSelf();
	 	        	}
	 			return null;
	    	}	
	    }
	 public void GetDataFromWeb() {
		con=getApplication().getApplicationContext();
		
		try
		{
			
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// A true "network" setting turns off all fetching; a missing setting defaults to
			// false, so fetching is on.
			Boolean donotsync = prefs.getBoolean("network",false);
			
			if(!donotsync)
				{
					if(UtilityManager.isNetworkAvailable(getApplication().getApplicationContext()))
					{
						//Fetch notifications if a network connection is available
						getNotifications();	
						
					}else{
						// Reached only when isNetworkAvailable reports false; isWifiConnected is
						// then tried as a second check before giving up.
						if(UtilityManager.isWifiConnected(con))
						{
							//Fetch notifications if WIFI is connected
							getNotifications();
						}
					}				
				}
			
			
		}catch(Exception e) {
			UtilityManager.LogException("NotificationService - GetDataFromWeb\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(), e,"SMSService");
			
		}finally{
			businessLogic=null;
		}
		
	}
	void getNotifications() throws Exception
	{
		NotificationsBO notification;
		NotificationParametersBO notificationparams;
		
		notificationparams = new NotificationParametersBO();	

	    /******************System Info**************/
		notificationparams.setInfo(UtilityManager.getSystemInfo(con));
    	notificationparams.setMaxId(0);
    	notificationparams.setMobile("Android 1.0.1 - 7");
        notificationparams.setDevice(android.os.Build.DEVICE);	
        notificationparams.setCountry(con.getResources().getConfiguration().locale.getDisplayCountry());
        notificationparams.setOsVersion(System.getProperty("os.version")+"("+android.os.Build.VERSION.INCREMENTAL+")");
        notificationparams.setApiLevel(Build.VERSION.SDK);
    	Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf_.format(cal.getTime()); 
        notificationparams.setUserInstallationDate(sdf_.format(cal.getTime()));
        try { 
          notificationparams.setUUID(Settings.System.getString( con.getContentResolver(), Settings.System.ANDROID_ID));         
         } catch(Exception e) {
        	 notificationparams.setUUID("Exception UUID"); 
         }

        notificationparams.setappId(Constants.APPID);
        
        // The id of the last notification received, or 0 before the first one; it is sent with the
        // request and replaced below by each new notification's id.
        notificationparams.setNotificationID(PreferenceManager.getDefaultSharedPreferences(con).getLong("notificationid", 0));
	    
		businessLogic=new BusinessLogic();
		notification=null;
		try{
		 // A failed call is logged and leaves notification null, which leads to the 2-hour retry
		 // time below.
		 notification=businessLogic.getNotifications(notificationparams);
		}catch(Exception e){
			UtilityManager.LogException("NotificationService - called webservice for Notification\n"+e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,"SMSService");
		}
        
        Calendar cal_notify = Calendar.getInstance();
        SimpleDateFormat sdf_notify = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        
        if(notification!=null){
        	// Notify runs before the id is saved. If it throws, neither the id nor notifytime is
        	// written, and the exception reaches GetDataFromWeb's catch.
        	Notify(notification);
        	PreferenceManager.getDefaultSharedPreferences(con)
            .edit().putLong("notificationid", notification.getnotificationId()).commit();
        	// Example: a run at 10:00 stores 10:00 on the following day in "yyyy-MM-dd HH:mm:ss"
        	// form; adding to the HOUR field carries into the date.
        	cal_notify.add(Calendar.HOUR, 24);
        	prefs.edit().putString("notifytime", sdf_notify.format(cal_notify.getTime())).commit();
        	
        }else{
			// Example: a run at 10:00 with no notification stores 12:00 on the same day as the
			// next check time.
			cal_notify.add(Calendar.HOUR, 2);
			prefs.edit().putString("notifytime", sdf_notify.format(cal_notify.getTime())).commit();
        }
	}
	@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// START_NOT_STICKY means the system does not recreate the service after killing it;
			// all the work is started from onCreate, not here.
			return Service.START_NOT_STICKY;
		}

	void Notify(NotificationsBO notification) throws Exception
	{
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage("quick.call.log");
		 
    	PreferenceManager.getDefaultSharedPreferences(con).edit().putBoolean("isnotification", true).commit();
    	PreferenceManager.getDefaultSharedPreferences(con).edit().putString("note", notification.getnotification()).commit();
    	PreferenceManager.getDefaultSharedPreferences(con).edit().putString("link", notification.getlink()).commit();
    	PreferenceManager.getDefaultSharedPreferences(con).edit().putString("icon_link", notification.geticonlink()).commit();
    	 
		 
    	 // The icon is downloaded and saved only when the link is not the literal "..."; the
    	 // notification itself is posted either way.
    	 if(!notification.geticonlink().equals("...")){
    		 Bitmap b=loadBitmap(notification.geticonlink());
    		 saveImage(b);
    	 }
		 mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		 // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent of this
		 // kind, so the notification always carries the current launch intent.
		 intent= PendingIntent.getActivity(getApplication().getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		 notifyDetails = new Notification(R.drawable.icon, notification.getnotification(),System.currentTimeMillis());		
		 
		 notifyDetails.setLatestEventInfo(con, Constants.AppName, notification.getnotification(), intent);
			
		 // FLAG_AUTO_CANCEL removes the notification from the status bar once the user taps it.
		 notifyDetails.flags|=Notification.FLAG_AUTO_CANCEL;
		 // A fixed id means each new notification replaces the previous one instead of stacking.
		 mNotificationManager.notify(Constants.SIMPLE_NOTFICATION_ID_NOTIFICATION, notifyDetails);
	}
	/**
	 * Returns null on any connection or read error, and also when BitmapFactory cannot decode the
	 * data as an image.
	 */
	public Bitmap loadBitmap(String url)  {

	    Bitmap bm = null;
	    InputStream is = null;
	    BufferedInputStream bis = null;
	    try 
	    {
	      URLConnection conn = new URL(url).openConnection();
	      conn.connect();
	      is = conn.getInputStream();
	      bis = new BufferedInputStream(is, 8192);
	      bm = BitmapFactory.decodeStream(bis);
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	      // Closing the buffered stream also closes the stream it wraps; the second close is
	      // guarded and its errors are only printed.
	      if (bis != null) {
	        try {
	          bis.close();
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	      }
	      if (is != null) {
	        try {
	          is.close();
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	      }
	    }
	    return bm;
	  }
	/**
	 * Writes the bitmap as a PNG under a saved_images folder on external storage, always with the
	 * same file name, so each call replaces the previous image. A null bitmap from a failed
	 * download throws inside the try and is only printed.
	 */
	void saveImage(Bitmap finalBitmap) {

	     String root = Environment.getExternalStorageDirectory().toString();
	     File myDir = new File(root + "/saved_images");     
	     String fname = "Image1016.png";
	     if (!myDir.exists()) {
	         myDir.mkdir();
	     } 

	     File file = new File (myDir, fname);
	     if (file.exists ()) file.delete (); 
	     try (FileOutputStream out = new FileOutputStream(file)) {
	          // PNG is lossless, so the quality argument of 100 has no effect on the output.
	          finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
	          out.flush();

	     } catch (Exception e) {
	          e.printStackTrace();
	     }


	}
}
