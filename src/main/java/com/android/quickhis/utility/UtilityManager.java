/*
 * Static helpers shared by the app's screens: network and Wi-Fi checks, local IP lookup, toasts
 * and dialogs, analytics start and stop, and a device-info string. Failures in the network helpers
 * and in getSystemInfo go to LogException. Once the preference firsttime holds "2", LogException
 * builds an ExceptionBO from the message, the first half of the stack trace and getSystemInfo
 * output, and stores it through DBHelper. The prompt dialogs all use an AlertDialog.Builder on the
 * given activity: the positive button opens a store page or a preference-supplied link with an
 * ACTION_VIEW intent, and Cancel only dismisses. showNotification reads and then clears a
 * preference flag, so it shows its dialog once each time the flag is set.
 */
package com.android.quickhis.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.quickhis.BO.ExceptionBO;
import com.google.analytics.tracking.android.EasyTracker;
import com.galdeVan.DAO.DBHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import quick.call.log.R;

public class UtilityManager 
{	
	/**
	 * Returns true as soon as ConnectivityManager reports an active network record, without asking
	 * whether that network is connected. Any exception is logged and yields false.
	 */
	public static boolean isNetworkAvailable(Context cont)
	{
		 boolean isAvailable = false;
		
		try{
		     ConnectivityManager  cm = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
		     NetworkInfo info = cm.getActiveNetworkInfo();
		     if(info!=null)
		    	 isAvailable = true;
		    
		  }
		  catch(Exception e){
			  UtilityManager.LogException("UtilityManager - isNetworkAvailable\n"+e.getLocalizedMessage() ,cont,e,"UtilityManager");
		  }
		
		return isAvailable;
	}
	 
	  /**
	   * Pair with AnalyticsStop on the same activity, since EasyTracker follows activity lifetimes
	   * from these start and stop calls.
	   */
	  public static void AnalyticsStart(Context cont, Activity act)
	  {
		    EasyTracker.getInstance(cont).activityStart(act);
	  }
	  
	  public static void AnalyticsStop(Context cont, Activity act)
	  {
		    EasyTracker.getInstance(cont).activityStop(act); 
	  }
	
	  public static void MessageBox(Context cont,String message)
	  {
		  Toast.makeText(cont, message, Toast.LENGTH_LONG).show();
	  }
	  
	  public static void MessageBoxShort(Context cont,String message)
	  {
		  Toast.makeText(cont, message, Toast.LENGTH_SHORT).show();
	  }
	  
	   /**
	    * Shows a one-button dialog. The OK listener is empty because a dialog button dismisses the
	    * dialog by itself after its listener runs.
	    */
	   public static void AlertDialog(Context cont,String message)
	   {
		    AlertDialog alertDialog = new AlertDialog.Builder(cont).create();
		  
	        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	
	                }
	        });
	        
	        alertDialog.setMessage(message);
	        alertDialog.show();	  
	   }  
	   
	     public static String getLocalIpAddress(Context cont) 
	     {
	    	   // Starts empty, so the caller gets an empty string when no address is found or an
	    	   // exception is logged.
	    	   String ip="";
	    	   
	    	   try {
	    	        // On Wi-Fi the address comes from WifiInfo; otherwise every network interface
	    	        // is scanned.
	    	        if(isWifiConnected(cont))
	    	        {
	    	        WifiManager myWifiManager = (WifiManager) cont.getSystemService(Context.WIFI_SERVICE);
	    	        WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
	    	        // getIpAddress packs the IPv4 address with its first octet in the lowest byte,
	    	        // so the octets are peeled off and printed starting from the low byte.
	    	        int myIp = myWifiInfo.getIpAddress();

	    	        // unsigned split so octets >= 128 in the high byte do not turn negative
	    	        int intMyIp3 = myIp>>>24;
	    	        // Example: myIp 0x04030201 gives intMyIp3 4 and a remainder 0x030201, which
	    	        // then splits into 3, 2 and 1, producing the text 1.2.3.4.
	    	        int intMyIp3mod = myIp&0xFFFFFF;

	    	        int intMyIp2 = intMyIp3mod/0x10000;
	    	        int intMyIp2mod = intMyIp3mod%0x10000;

	    	        int intMyIp1 = intMyIp2mod/0x100;
	    	        int intMyIp0 = intMyIp2mod%0x100;
	    	        
	    	        ip =String.valueOf(intMyIp0)
	    	        +"."+String.valueOf(intMyIp1)
	    	        +"."+String.valueOf(intMyIp2)
	    	        +"."+String.valueOf(intMyIp3);
	    	        }	    	       
	    	        else
	    	        {	
	    		        // Each non-loopback address overwrites ip, so the result is the last one
	    		        // met across all interfaces, and that address may be in IPv6 form.
	    		        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
	    		        {
	    		              NetworkInterface intf = en.nextElement();
	    		              for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) 
	    		              {
	    		                    InetAddress inetAddress = enumIpAddr.nextElement();
	    		                    if (!inetAddress.isLoopbackAddress()) 
	    		                    {	                    	        
	    		                           ip =inetAddress.getHostAddress().toString();
	    		                     }
	    		               }
	    		         }
	    	        }
	    		}	    		    
	    	   catch (Exception ex) 
	    	   {
	    		   LogException("UtilityManager - getLocalIpAddress\n"+ex.getLocalizedMessage() ,cont,ex,"UtilityManager");
	    		   
	    	  }
	    	  return ip;
	    }
	     /**
	      * Returns the Wi-Fi network's isConnected state. A missing ConnectivityManager or Wi-Fi
	      * record leaves the result false, and exceptions are logged and also give false.
	      */
	     public static boolean isWifiConnected(Context context){
	    	    boolean is_connected = false;
	    	    try {
	    	        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	        NetworkInfo networkInfo = null;
	    	        if(connManager != null)
	    	            networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    	            if(networkInfo != null)
	    	                is_connected = networkInfo.isConnected();
	    	        }
	    	        catch(Exception e){
	    	        	LogException("UtilityManager - isWifiConnected\n"+e.getLocalizedMessage() ,context,e,"UtilityManager");
	    		    }
	    	    return is_connected;
	    	}
	   
	     
	     public static String getSystemInfo(Context con)
	     {
	    	
	     	// This text is returned unchanged if reading the locale throws before s is reset to
	     	// the header. A later failure returns the lines built so far.
	     	String s = "Error getSystemInfo";
	    	
	     	try 
	     	{
	     		String country=con.getResources().getConfiguration().locale.getDisplayCountry();
	     		
	     	       s = "Debug-infos:";
	 	           // Builds one line per field, each starting with a newline, for the debug info
	 	           // stored with an exception record.
	 	           s += "\n OS Version: " + System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")";
	 	           s += "\n OS API Level: " + android.os.Build.VERSION.SDK;
	 	           s += "\n Device: " + android.os.Build.DEVICE;
	 	           s+= "\n Country: "+country;
	 	           s += "\n Model (and Product): " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";
	         } 
	     	catch (Exception ex) 
	     	{
	     		
	     		LogException("getSystemInfo"+ex.getLocalizedMessage() ,con,ex,"Utility");
	     		
	         }

	        return s;
	     }
	     /**
	      * Records an exception only once the preference firsttime equals "2". With the default
	      * "1", the call does nothing.
	      */
	     public static void LogException(String msg ,Context con, Exception ex,String classnme )
	     {
	     	 SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(con); 
	     	 String firsttime=sharedPreferences.getString("firsttime", "1");
	     	  if(firsttime.equals("2"))
	     	  {
	     		  DBHelper db = new DBHelper(con);
	     		// Any failure from here through the insert is caught and dropped, so logging never
	     		// throws back into the caller's own catch block.
	     		try 
		     	{
		     		String country=con.getResources().getConfiguration().locale.getDisplayCountry();
		     		ExceptionBO exp = new ExceptionBO();	 		
		     			exp.setAppVersion( con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName);
		     			 exp.setDebugInfo(getSystemInfo(con));	
		     			 exp.setJavaClass(classnme);	 	       
		 	           // Appends only the first half of the stack frames, with integer division
		 	           // rounding down: a trace of 9 frames adds 4 lines after msg.
		 	           for (int i=0;i<ex.getStackTrace().length/2;i++)
		 	            {	
		 	            	msg+="\n"+ex.getStackTrace()[i].toString();
		 	            }
		 	           // Caps the stored message at 3900 characters, so a 5000-character message
		 	           // keeps only its first 3900.
		 	           if(msg.length()>3900)
		 	           {
		 	        	   msg=msg.substring(0, 3900);
		 	           }
		 	           exp.setMessage(msg);
		 	           // Tags the record with the device's ANDROID_ID from system settings, so
		 	           // records from one device can be grouped.
		 	           exp.setUUID(Settings.System.getString(con.getContentResolver(),
	                               Settings.System.ANDROID_ID)); 
		 	           exp.setCountry(country);
		 	           
		 	            db.insertExeption(exp);
		         } 
		     	catch (Exception exx) 
		     	{}
	     	  }	
	    }
	     
	     
	     /**
	      * Does nothing unless the preference isnotification is true. It sets the flag back to
	      * false before building the view, so one set flag yields one dialog.
	      */
	     public static void showNotification(final Context con, final Activity activity)
	     {
	    	 
	    	 if(PreferenceManager.getDefaultSharedPreferences(con).getBoolean("isnotification", false)){
	    	        String txt_dialog="OK";
	    	    	 PreferenceManager.getDefaultSharedPreferences(con).edit().putBoolean("isnotification", false).commit();

	    	     	 View view = LayoutInflater.from(activity).inflate(R.layout.notificationlayout, null);
	    	     	 TextView txt_notify = (TextView)view.findViewById(R.id.txt_notify);
	    	     	 // The message text comes from the preference note; if that key is absent, a
	    	     	 // fixed default is shown.
	    	     	 txt_notify.setText(PreferenceManager.getDefaultSharedPreferences(con).getString("note", "Good news"));
	    	     	 ImageView img_notify =(ImageView)view.findViewById(R.id.img_notify); 
	    	     	 // The image is loaded from a fixed file under external storage unless
	    	     	 // icon_link holds the marker "...".
	    	     	 if(!PreferenceManager.getDefaultSharedPreferences(con).getString("icon_link", "aa").equals("..."))
	    	 	     img_notify.setImageURI(Uri.parse(Environment.getExternalStorageDirectory().toString() + "/saved_images/"+"Image1016.png"));
	    	 		
	    	     	AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
	    	 		myAlertDialog.setIcon(R.drawable.icon);
	    	 		myAlertDialog.setTitle("Quick Caller History");
	    	 		
	    	 		myAlertDialog.setView(view);
	        	 		
	    	 		 // The same "..." marker on link sets both this button label and whether the
	    	 		 // click opens link as an ACTION_VIEW target.
	    	 		 if(!PreferenceManager.getDefaultSharedPreferences(con).getString("link", "aa").equals("..."))
	    	            	 txt_dialog="Get it!";
	    	 		
	    	 		myAlertDialog.setPositiveButton(txt_dialog, new DialogInterface.OnClickListener() 
	    	 		{			
	    	 			public void onClick(DialogInterface dialog, int which) 
	    	 			{
	    	 				  if(!PreferenceManager.getDefaultSharedPreferences(con).getString("link", "aa").equals("..."))
	    		            	 {
	    	 					   Intent intent_rate = new Intent(Intent.ACTION_VIEW);
	    	 					   intent_rate.setData(Uri.parse(PreferenceManager.getDefaultSharedPreferences(con).getString("link", "aa")));
	    	 					   activity.startActivity(intent_rate);
	    		            	 }
	    	
	    	 				}
	    	 		});
	    	 		
	    	 		myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
	    	 		{
	   				public void onClick(DialogInterface dialog, int whichButton) 
	   				{
	   				
	   				}
	    	 		});
	    	 		myAlertDialog.create();
	    	 		myAlertDialog.show();
	    	 		
	    }
	     }   
	     
		/**
		 * play picks the message: false says a feature needs the paid version, and true offers
		 * removing ads. Either way, the positive button opens the paid app's store page.
		 */
		public static void showProDialog(final Context con, final Activity activity,boolean play)
		{
	    	 
	    	 
	    	 	AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
					myAlertDialog.setIcon(R.drawable.icon);
					myAlertDialog.setTitle("Buy Pro App");
					if(!play)
						myAlertDialog.setMessage("This feature is only available in pro application (Quick Caller History Pro). Please buy pro app to use all features of Quick Caller History");
					else
						myAlertDialog.setMessage("Make app ads free, buy pro version (Quick Caller History pro) and use all features of Quick Caller History");
					
					myAlertDialog.setPositiveButton("Buy Pro!", new DialogInterface.OnClickListener() 
					{			
						public void onClick(DialogInterface dialog, int which) 
						{
												 
							   final Intent intent_rate = new Intent(Intent.ACTION_VIEW);
							   intent_rate.setData(Uri.parse("market://details?id=quick.call.log.pro"));
					          
							   activity.startActivity(intent_rate);	
					    }
					});
					
					myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{ 
					    
						}
					});
					myAlertDialog.create();
					myAlertDialog.show();
					
		}
		
		/**
		 * Same layout as showProDialog but without the message switch. Install opens another app's
		 * store page through ACTION_VIEW.
		 */
		public static void showEzeeSMSDialog(final Context con, final Activity activity)
		{
	    	 
	    	 
	    	 	AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
					myAlertDialog.setIcon(R.drawable.icon);
					myAlertDialog.setTitle("Install Ezee SMS Collection");
						myAlertDialog.setMessage("Install Ezee SMS Collection, the largest offline sms collection.");
					
					myAlertDialog.setPositiveButton("Install", new DialogInterface.OnClickListener() 
					{			
						public void onClick(DialogInterface dialog, int which) 
						{
												 
							   final Intent intent_rate = new Intent(Intent.ACTION_VIEW);
							   intent_rate.setData(Uri.parse("market://details?id=com.sms.punch.collection"));
					           activity.startActivity(intent_rate);	
					    }
					});
					
					myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{ 
					    
						}
					});
					myAlertDialog.create();
					myAlertDialog.show();
					
		}
		
		/**
		 * Identical in shape to showEzeeSMSDialog, differing only in its texts and the store page
		 * the Install button opens.
		 */
		public static void showValentineWishesDialog(final Context con, final Activity activity)
		{
	    	 	AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
					myAlertDialog.setIcon(R.drawable.icon);
					myAlertDialog.setTitle("Install Valentine Day Wallpaper Wishes");
						myAlertDialog.setMessage("Install Valentine Day Wallpaper Wishes Free?");
					
					myAlertDialog.setPositiveButton("Install", new DialogInterface.OnClickListener() 
					{			
						public void onClick(DialogInterface dialog, int which) 
						{
												 
							   final Intent intent_rate = new Intent(Intent.ACTION_VIEW);
							   intent_rate.setData(Uri.parse("market://details?id=is.valentines.wallpapers.wishes"));					          
							   activity.startActivity(intent_rate);	
					    }
					});
					
					myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{ 
					    
						}
					});
					myAlertDialog.create();
					myAlertDialog.show();
		
		}

}
