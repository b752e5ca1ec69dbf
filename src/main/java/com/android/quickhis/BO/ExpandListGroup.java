/*
 * Groups a list of HistoryBO entries under one name, alongside count and miss_isread values kept
 * as strings.
 */
package com.android.quickhis.BO;

import java.util.ArrayList;

public class ExpandListGroup
{
	private String Name;
	String  count,miss_isread;

	public String getName() 
	{
		return Name;
	}

	public void setName(String Name) 
	{
		this.Name = Name;
	}
    public String getcount()  
    {
        return count;
    }

    public void setcount(String count) 
    {
        this.count = count;
    }
	public String getmiss_isread()  
    {
        return miss_isread;
    }

    public void setmiss_isread(String miss_isread) 
    {
        this.miss_isread = miss_isread;
    }
	
	private ArrayList<HistoryBO> Items;

	
	public ArrayList<HistoryBO> getItems() 
	{
		return Items;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through getItems; Items
	 * stays null until this is called.
	 */
	public void setItems(ArrayList<HistoryBO> Items) 
	{
		this.Items = Items;
	}
	
}
