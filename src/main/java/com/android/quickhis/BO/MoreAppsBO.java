/*
 * Holds an app's name, icon and link as public strings set by the only constructor; there are no
 * setters, but the fields are public.
 */
package com.android.quickhis.BO;

public class MoreAppsBO {
	
	public String appname;
	public String appicon;
	public String applink;
	
	
	public MoreAppsBO(String appname, String appicon, String applink) {
		this.appname= appname;
		this.appicon= appicon;
		this.applink = applink;
	}

}
