/*
 * Carries device and install details (mobile, UUID, country, device, info, OS version, API level
 * and install date) plus notification, app and max ids, and exposes them to ksoap2 through
 * KvmSerializable. ksoap2 asks getPropertyCount how many properties there are. For each index it
 * then takes the name and type from getPropertyInfo and the value from getProperty, and writes
 * incoming values back with setProperty. The switches set the index order, not the field order:
 * device is 8, userinstallationdate 9 and maxId 10. All four index-based methods must agree, and a
 * new field needs a case in each and a higher count.
 */
package com.android.quickhis.BO;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class NotificationParametersBO implements KvmSerializable{
	
	String mobile;
    String UUID;
    String country;
    String device;
    String info;
    String osversion;
    String apilevel;
    long maxId;
    long notificationId;
    long appId;
    String userinstallationdate;
    public void setMobile(String mobile)
	{
		this.mobile =mobile;
	}
	public void setUUID(String UUID)
	{
		this.UUID =UUID;
	}
    /**
     * The accessor names do not follow one case pattern: setNotificationID pairs with
     * getNotificationID, setappId with getAppID, and setMaxId with getMaxID.
     */
    public void setNotificationID(long notificationId)
    {
        this.notificationId =notificationId;
    }
    public void setappId(long appId)
    {
        this.appId =appId; 
    }
    public void setInfo(String info)
    {
        this.info =info; 
    }
    public void setCountry(String country)
    {
        this.country =country; 
    }
    public void setOsVersion(String osversion)
    {
    	this.osversion = osversion;
    }
    public void setApiLevel(String apilevel)
    {
    	this.apilevel = apilevel;
    }
    public void setUserInstallationDate(String userinstallationdate)
    {
    	this.userinstallationdate = userinstallationdate;
    }
    public void setDevice(String device)
    {
    	this.device = device;
    }
    public void setMaxId(long maxId)
    {
    	this.maxId = maxId;
    }
	public String getMobile()
	{
		return this.mobile;
	}
	public String getUUID()
	{
		return this.UUID;
	}
    public long getNotificationID()
    {
        return this.notificationId;
    }
    public long getAppID()
    {
        return this.appId;
    }
    public String getInfo()
    {
        return this.info;
    }
    public String getCountry()
    {
        return this.country;
    }
    public String getApiLevel()
    {
    	return this.apilevel;	
    }
    public String getOsVersion()
    {
    	return this.osversion;
    }
    public String getUserInstallationDate()
    {
    	return this.userinstallationdate;
    }
    public String getDevice()
    {
    	return this.device;
    }
    public long getMaxID()
    {
    	return this.maxId;
    }
	
	/**
	 * Matches indices 0 through 10; a higher count without new cases would give properties whose
	 * PropertyInfo is left unfilled and whose value is null.
	 */
	public int getPropertyCount() {
		return 11;
	}

	/**
	 * Sets the wire name and ksoap2 type for index arg0. The three ids use LONG_CLASS and the rest
	 * STRING_CLASS; arg1 is never read, and an unknown index leaves arg2 as it was.
	 */
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "mobile";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "UUID";
			break;
        case 2:
            arg2.type = PropertyInfo.LONG_CLASS;
            arg2.name = "notificationId";
            break;
        case 3:
            arg2.type = PropertyInfo.LONG_CLASS;
            arg2.name = "appId";
            break;
        case 4:
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = "info";
            break;
        case 5:
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = "country";
            break;
        case 6:
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = "osversion";
            break;
        case 7:
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = "apilevel";
            break;
        case 8:
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = "device";
            break;
        case 9:
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = "userinstallationdate";
            break;
        case 10:
            arg2.type = PropertyInfo.LONG_CLASS;
            arg2.name = "maxId";
            break;
		}
			
	}

	/**
	 * Converts arg1 with toString, so it must be non-null. Indices 2, 3 and 10 then go through
	 * Long.parseLong, so "17" becomes 17 and "x7" throws NumberFormatException. Indices outside 0
	 * to 10 are ignored.
	 */
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		
		case 0:
			this.mobile = arg1.toString();
			break;
		case 1:
			this.UUID = arg1.toString();
			break;
        case 2:
            this.notificationId = Long.parseLong(arg1.toString());
            break;
        case 3:
            this.appId= Long.parseLong(arg1.toString());
            break;
        case 4:
            this.info= arg1.toString();
            break;
        case 5:
            this.country = arg1.toString(); 
            break;
        case 6:
            this.osversion = arg1.toString();
            break;
        case 7:
            this.apilevel = arg1.toString();
            break;
        case 8:
            this.device = arg1.toString();
            break;
        case 9:
            this.userinstallationdate = arg1.toString();
            break;
        case 10:
            this.maxId = Long.parseLong(arg1.toString());
            break;
		}
			
	}
	/**
	 * Returns the long fields at indices 2, 3 and 10 boxed as Long, the strings as stored, and
	 * null for any index outside 0 to 10.
	 */
	public Object getProperty(int arg0) {
		switch (arg0) {

		case 0:
			return this.mobile;

		case 1:
			return this.UUID;
		case 2:
			return this.notificationId;
		case 3:
			return this.appId;
		case 4:
			return this.info;
		case 5:
			return this.country;
		case 6:
			return this.osversion;
		case 7:
			return this.apilevel;
		case 8:
			return this.device;
		case 9:
			return this.userinstallationdate;
		case 10:
			return this.maxId;
		}
		return null;
	}
}
