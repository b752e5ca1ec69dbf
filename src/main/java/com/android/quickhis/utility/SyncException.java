/*
 * Service that uploads the exception records stored in the local database. onCreate starts
 * UploadExceptions, whose worker thread runs syncEceptions and then stops the service. With a
 * network available, the records from DBHelper go to BusinessLogic.syncException. On success their
 * status becomes 1 and "firstsync" is set 24/UpdatesInDay hours ahead; on a false result or an
 * exception the status becomes 3, and the false result sets "firstsync" one hour ahead.
 */
package com.android.quickhis.utility;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.android.quickhis.BO.ExceptionBO;
import com.android.quickhis.businesslogic.BusinessLogic;
import com.galdeVan.DAO.DBHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SyncException extends Service {

	DBHelper db=null;
	SharedPreferences prefs;
	BusinessLogic businessLogic =null;
	Context con;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();		
        new UploadExceptions().execute((Object)null);
	}
	    
	  class UploadExceptions extends AsyncTask
	    {
	        @Override
	    	protected Object doInBackground(Object... params)  {
	    		try
	    		{
	    			syncEceptions();
	 	        }catch(Exception e) {
	 	        	return null;
	 	        	} finally
	 	        	{
	 	        	stopSelf();
	 	        	}
	 			return null;
	    	}	
	    }

	  
	void syncEceptions()
	{
		con=getApplication().getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		try
		{	
			if(UtilityManager.isNetworkAvailable(getApplication().getApplicationContext()))
			{
				db= new DBHelper(con);
				businessLogic=new BusinessLogic();
				
				ExceptionBO[] list =db.getExceptions();
				// A null list means nothing is sent, no status changes and "firstsync" keeps its
				// old value.
				if(list!=null){
					if(businessLogic.syncException(list))
					{
						db.updateExceptionStatus(1, true);
						db=null;
						businessLogic=null;
						Calendar cal = Calendar.getInstance();
						SimpleDateFormat sdf_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						
						// Integer division: if UpdatesInDay were 4, the next sync time would be 6
						// hours from now.
						cal.add(Calendar.HOUR, 24/Constants.UpdatesInDay);
						String date=sdf_.format(cal.getTime()); 
						prefs.edit().putString("firstsync", date).commit();
						
					}else{
						db.updateExceptionStatus(3,false);
						db=null;
						businessLogic=null;
						Calendar cal = Calendar.getInstance();
						SimpleDateFormat sdf_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						
						cal.add(Calendar.HOUR, 1);
						String date=sdf_.format(cal.getTime()); 
						prefs.edit().putString("firstsync", date).commit();
					}
				}
			}
		
		
		}catch(Exception e) {
			UtilityManager.LogException("SyncException - syncEceptions\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(), e,"SyncException");
			try{
				// If the exception came before db was assigned, this call throws too; that is
				// caught and logged below.
				db.updateExceptionStatus(3,false);
			}catch(Exception eq) {
				UtilityManager.LogException("SyncException - syncEceptions\n"+eq.getLocalizedMessage(), getApplication().getApplicationContext(), eq,"SyncException");
			}
			db=null;
			businessLogic=null;
		}
	}
}
