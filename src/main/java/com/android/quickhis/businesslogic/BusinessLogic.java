package com.android.quickhis.businesslogic;

import com.android.quickhis.BO.ExceptionBO;
import com.android.quickhis.BO.NotificationParametersBO;
import com.android.quickhis.BO.NotificationsBO;
import com.android.quickhis.utility.WebServiceCaller;

/**
 * Each server call gets a new WebServiceCaller that is dropped afterwards, on success and on
 * failure alike.
 */
public class BusinessLogic {
	
	WebServiceCaller caller = null;
	
	public BusinessLogic(){

	}

	/**
	 * Retrieve Notification List from server
	 * @param notificationsparams NotificationParametersBO, notification request parameters
	 * @return NotificationsBO
	 * @throws Exception if any
	 */
	public NotificationsBO getNotifications(NotificationParametersBO notificationsparams) throws Exception{
		try
		{
			initializeService();
			NotificationsBO notifications = caller.getNotifications(notificationsparams);
			unInitializeService();
			return notifications;
		}
		catch(Exception ex)
		{
			// The caller is released before the exception is rethrown unchanged.
			unInitializeService();
			throw ex;
		}

	}
	
	/**
	 * Synchronize Application Exceptions to server
	 * @param exp exceptions to synchronize
	 * @return boolean, whether updating success or not
	 * @throws Exception if any
	 */
	public boolean syncException(ExceptionBO[] exp) throws Exception{
		try
		{
			initializeService();
			boolean ans = caller.syncExeption(exp);
			unInitializeService();
			return ans;
		}
		catch(Exception ex)
		{
			unInitializeService();
			throw ex;
		}
	}
	
	/**
	 * Synchronize User Info to server
	 * @param UUID defines UUID
	 * @param UserInstallationDate defines application installation datetime 
	 * @return boolean, whether updating success or not
	 * @throws Exception if any
	 */
	public boolean userInfo(String UUID, String Country, String OSVersion, String ApiLevel, String device, String UserInstallationDate, String mobile) throws Exception{
		try
		{
			initializeService();
			boolean ans = caller.userInfo(UUID, Country, OSVersion, ApiLevel, device, UserInstallationDate, mobile);
			unInitializeService();
			return ans;
		}
		catch(Exception ex)
		{
			unInitializeService();
			throw ex;
		}
	}
	
	/**
	 * Synchronize Ratings to server
	 * @param UUID defines UUID
	 * @param quoteId defines rated quote
	 * @return int, result returned by the server
	 * @throws Exception if any
	 */
	public int insertRating(String UUID, long quoteId) throws Exception{
		try
		{
			initializeService();
			int ans = caller.InsertRating(UUID, quoteId);
			unInitializeService();
			return ans;
		}
		catch(Exception ex)
		{
			unInitializeService();
			throw ex;
		}
	}
	
	/**
	 * caller is non-null only between this call and unInitializeService, and the methods above use
	 * it only inside that window.
	 */
	void initializeService(){
		caller = new WebServiceCaller();
	}
	void unInitializeService(){
		caller = null;
	}
}
