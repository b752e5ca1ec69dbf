/*
 * Carries an error report (id, class name, message, debug text, app version, creation date,
 * status, UUID, country and pictures) and exposes it to ksoap2 through KvmSerializable. The
 * serializer reads getPropertyCount, then for each index asks getPropertyInfo for the name and
 * type and getProperty for the value. Incoming values come back through setProperty by the same
 * index. The three switches and the count must stay in step, so a new field needs a case in each
 * method and a higher count.
 */
package com.android.quickhis.BO;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ExceptionBO implements KvmSerializable
{
	
	long  exceptionId;
	String  javaClass;
	String message;
	String debugInfo;
	String appVersion;
	String creationDate;
	int status;
	String UUID;
	String Country;
	String pictures;
	
	public void setExceptionId(long id)
	{
		this.exceptionId =id;
	}
	public void setJavaClass(String java_class)
	{
		this.javaClass=java_class;
	}
	public void setMessage(String message)
	{
		this.message=message;
	}
	public void setDebugInfo(String info)
	{
		this.debugInfo =info;
	}
	public void setAppVersion(String version)
	{
		this.appVersion=version;
	}
	public void setCurrentDate( String date)
	{
		this.creationDate=date;
	}
	public void setStatus(int status)
	{
		this.status=status;
	}
	public void setUUID(String UUID)
	{
		this.UUID=UUID;
	}
	public void setCountry(String Country)
	{
		this.Country=Country;
	}
	public long getExceptionId()
	{
		return this.exceptionId;
	}
	public String getJavaClass()
	{
		return this.javaClass;
	}
	public String getMessage()
	{
		return this.message;
	}
	/**
	 * pictures has no plain setter; it is only filled through setProperty index 9.
	 */
	public String  getPictures()
	{
		return this.pictures;
	}
	public String getDebugInfo()
	{
		return this.debugInfo;
	}
	public String getAppVersion()
	{
		return this.appVersion;
	}
	public String getCurrentDate()
	{
		return this.creationDate;
	}
	public int getStatus()
	{
		return this.status;
	}
	public String getUUID()
	{
		return this.UUID;
	}
	public String getCountry()
	{
		return this.Country;
	}
	/**
	 * Indices 0 and 6 return the primitives boxed as Long and Integer; any index outside 0 to 9
	 * returns null.
	 */
	public Object getProperty(int arg0) {
		switch (arg0) {
			case 0:
				return this.exceptionId;
	
			case 1:
				return this.javaClass;
	
			case 2:
				return this.message;
			case 3:
				return this.debugInfo;
			case 4:
				return this.appVersion;
			case 5:
				return this.creationDate;
			case 6:
				return this.status;
			case 7:
				return this.UUID;
			case 8:
				return this.Country;
			case 9:
				return this.pictures;
			
		}
		return null;
	}

	public int getPropertyCount() {
		// Must equal the number of indices, 0 through 9, that the switches below handle.
		return 10;
	}

	/**
	 * Fills arg2 with the wire name and ksoap2 type for index arg0; arg1 is never read, and an
	 * unknown index leaves arg2 as it was.
	 */
	public void getPropertyInfo(int arg0, Hashtable arg1,	PropertyInfo arg2) {
		switch (arg0) {
			case 0:
				arg2.type = PropertyInfo.LONG_CLASS;
				arg2.name = "exceptionId";
				break;
			case 1:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "javaClass";
				break;
	
			case 2:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "message";
				break;
			case 3:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "debugInfo";
				break;
			case 4:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "appVersion";
				break;
			case 5:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "creationDate";
				break;
			case 6:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = "status";
				break;
			case 7:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "UUID";
				break;
			case 8:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "Country";
				break;			
			case 9:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "pictures";
				break;
		}
	}
	
	/**
	 * Each value is turned into text with toString first, so arg1 must be non-null. For indices 0
	 * and 6 that text must parse as a number: "42" gives 42, while "abc" throws
	 * NumberFormatException. Unknown indices are ignored.
	 */
	public void setProperty( int arg0, Object arg1) {
		switch (arg0) {
			case 0:
				this.exceptionId = Long.parseLong(arg1.toString());
				break;
	
			case 1:
				this.javaClass=arg1.toString();
				break;

			case 2:
				this.message=arg1.toString();
				break;
				
			case 3:
				this.debugInfo=arg1.toString();
				break;
				
			case 4:
				this.appVersion=arg1.toString();
				break;
				
			case 5:
				this.creationDate=arg1.toString();
				break;
				
			case 6:
				this.status=Integer.parseInt(arg1.toString());
				break;
				
			case 7:
				this.UUID=arg1.toString();
				break;
				
			case 8:
				this.Country=arg1.toString();
				break;
			case 9:
				this.pictures=arg1.toString();
				break;
				
		}
	}
}
