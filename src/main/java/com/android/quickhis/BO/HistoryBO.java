/*
 * Holds one history entry (type, status, name, number, duration, date, message, tag and
 * read/unread state), all as strings set and read through accessors.
 */
package com.android.quickhis.BO;

public class HistoryBO
{
	 /**
	  * Fields without a modifier are package-private, so other classes in this package can read
	  * and write them directly without the accessors; only Tag and ReadUnread are private.
	  */
	 String  Type;

	 String  Status;
	 String  Name;
	 String  Number;
	 String  duration;
	 String  Date;
	 String  Message;
	 private String Tag;
	 private String ReadUnread;
	 public String getReadUnread()
	 {
		 return this.ReadUnread;
	 }
	 public void setReadUnread(String ReadUnread)
		{
			this.ReadUnread=ReadUnread;
		}
	 public String getTag()
	 {
		 return this.Tag;
	 }
	 public void setTag(String Tag)
		{
			this.Tag=Tag;
		}
	 public void setDate(String date)
	 {
		 this.Date=date;
	 }
	 public void setName(String Name)
	 {
		 this.Name=Name;
	 }
	 public void setStatus(String Status)
	 {
		 this.Status=Status;
	 }
	 public void setNumber(String Number)
	 {
		 this.Number=Number;
	 }
	 /**
	  * Duration is kept as text, so any arithmetic on it needs parsing by the caller.
	  */
	 public void setduration(String duration)
	 {
		 this.duration=duration;
	 }
	   public String getduration()
	 {
		 return this.duration;
	 }
	 public void setMessage(String Message)
	 {
		 this.Message=Message;
	 }

	 public String getNumber()
	 {
		 return this.Number;
	 }
	 public String getDate()
	 {
		 return this.Date;
	 }
	 public String getStatus()
	 {
		 return this.Status;

	 }
	 public String getName()
	 {
		 return this.Name;

	 }
	 public String getMessage()
	 {
		 return this.Message;

	 }
	 public void setType(String Type)
		{
			this.Type=Type;
		}
		public String getType()
		{
			return this.Type;
		}
}
