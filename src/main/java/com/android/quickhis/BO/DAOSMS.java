/*
 * Holds one text message as public strings, each starting as "--default--" so that an unset field
 * shows that marker.
 */
package com.android.quickhis.BO;

public class DAOSMS 
{
	    public String name = "--default--";
	    public String type = "--default--";
	    public String read = "--default--";
	    public String date = "--default--";
	    public String person = "--default--";
	    public String body = "--default--";
	    public String number = "--default--";

	    
	    
	    public String toString()
	    {
	      // The person field is not part of this text.
	      return  "  Date : "+this.date + ", Name : " + this.name+", Number : "+this.number  +", Type : " + this.type + ", Body : " + this.body + ", Read : " + this.read;
	    }
}
