/*
 * Holds a log entry's id and name, plus a separate saved name and saved number, through Set/Get
 * accessors.
 */
package com.android.quickhis.BO;

public class LogBO
{
	private String  SaveNumber;
	private String  SaveName;
	private int LogId;
	private String Name;
	public void SetLogId(int LogId)
	{
		this.LogId=LogId;
	}
	public int GetLogId()
	{
		return this.LogId;
	}
	public void SetSaveNumber(String Number)
	{
		this.SaveNumber=Number;
	}
	public String GetSaveNumber()
	{
		return this.SaveNumber;
	}
    public void SetSaveName(String Name)
    {
        this.SaveName=Name;
    }
    public String GetSaveName()
    {
        return this.SaveName;
    }
	/**
	 * Writes the Name field that GetlogName returns; SaveName is a different field.
	 */
	public void SetLogName(String logName)
	{
		this.Name=logName;
	}
	public String GetlogName()
	{
		return this.Name;
	}
}
