/*
 * Carries one notification (id, text, link, icon link and an inactive flag) and exposes it to
 * ksoap2 through KvmSerializable at indices 0 to 4, in the same order as the fields. It can be
 * built whole with the five-argument constructor, or built empty and filled by setters or by
 * setProperty. getPropertyInfo, getProperty and setProperty must use the same index for each
 * field, and getPropertyCount must equal the number of indices.
 */
package com.android.quickhis.BO;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class NotificationsBO implements KvmSerializable
{
    private long     notificationId;
    private String   notification;
    private String   link;
    private String   iconlink;
    private boolean inactive;
    
  
    public NotificationsBO(long notificationId, String notification, String link, String iconlink, boolean inactive)
    {
        this.notificationId = notificationId;
        this.notification = notification;
        this.link = link;
        this.iconlink = iconlink;
        this.inactive = inactive;
    }
    /**
     * Leaves the id at 0, inactive false and the three strings null until they are set.
     */
    public NotificationsBO(){}

    public void setnotificationId(long notificationId)
    {
        this.notificationId = notificationId;
    }

    public void setnotification(String notification)
    {
        this.notification = notification;
    }

    public void setlink(String link)
    {
        this.link = link;
    }

    public void seticonlink(String iconlink)
    {
        this.iconlink = iconlink;
    }

    public void setInactive(boolean inactive)
    {
        this.inactive = inactive;
    }

    public long getnotificationId()
    {
        return notificationId;
    }
    
    public String getnotification()
    {
        return notification;
    }
    
    public String getlink()
    {
        return link;
    }
    
    public String geticonlink()
    {
        return iconlink;
    }
    
    public boolean getInactive()
    {
        return inactive;
    }

	public int getPropertyCount() {
		return 5;
	}

	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
			switch (arg0) {
			case 0:
				arg2.type = PropertyInfo.LONG_CLASS;
				arg2.name = "notificationId";
				break;
			case 1:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "notification";
				break;
	
			case 2:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "link";
				break;
			case 3:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = "iconlink";
				break;
			case 4:
				arg2.type = PropertyInfo.BOOLEAN_CLASS;
				arg2.name = "inactive";
				break;
			}
		}

	/**
	 * arg1 is turned to text with toString first, so it must be non-null, and index 0 needs
	 * numeric text. For index 4, Boolean.parseBoolean gives true only for "true" in any letter
	 * case, so "1" or "yes" yields false.
	 */
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		case 0:
			this.notificationId = Long.parseLong(arg1.toString());
			break;

		case 1:
			this.notification = arg1.toString();
			break;
		case 2:
			this.link= arg1.toString();
			break;
		case 3:
			this.iconlink =  arg1.toString();
			break;
		case 4:
			this.inactive = Boolean.parseBoolean(arg1.toString());
			break;
		}
			
	}
	/**
	 * The id and the inactive flag come back boxed as Long and Boolean; an unknown index returns
	 * null.
	 */
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return this.notificationId;

		case 1:
			return this.notification;
		case 2:
			return this.link;
		case 3:
			return this.iconlink;
		case 4:
			return this.inactive;
		}
		return null;
	}
}
