/*
 * Pairs a type string with an array of HistoryBO entries.
 */
package com.android.quickhis.BO;

public class TypeBO
{
	 String  Type;
	 public HistoryBO[] HistoryBO;
	 
		 
		public void setTypeHis(String Type)
		{
			this.Type=Type;
		}
		public String getTypeHis()
		{
			return this.Type;
		}
	    /**
	     * Stores the array passed in; the field is also public, so callers can replace it
	     * directly.
	     */
	    public void setHistoryBO(HistoryBO[ ]  His)
		{
			this.HistoryBO=His;
		}
		public HistoryBO[] getHistoryBO()
		{
			return this.HistoryBO;
		}
}
