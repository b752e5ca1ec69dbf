/*
 * Holds one contact's id, name, number and its inactive and selected flags, filled through the
 * constructors and the Set/Get accessors.
 */
package com.android.quickhis.BO;

public class ContactBO
{
	private Boolean			selected;
	private int	ContactId;
	private String	Name;
	private String	Number;
	private Boolean Inactive;
	public ContactBO()
	{
		
	}
	/**
	 * The number comes first and the name second; both are strings, so swapped arguments still
	 * compile and store the wrong values.
	 */
	public ContactBO(String number,String name)
	{
		this.Number=number;
		this.Name=name;
	}
	public ContactBO(String name)
	{
		this.Name=name;
	}
	public void SetContactId(int contactid)
	{
		this.ContactId=contactid;
	}
	public int GetContactId()
	{
		return this.ContactId;
	}
	public void SetName(String name)
	{
		this.Name=name;
	}
	public String GetName()
	{
		return this.Name;
	}
	public void SetNumber(String number)
	{
		this.Number=number;
	}
	public String GetNumber()
	{
		return this.Number;
	}
	public void SetInactive(Boolean inactive)
	{
		this.Inactive=inactive;
	}
	public Boolean GetInactive()
	{
		return this.Inactive;
	}
	public void SetSelected(Boolean selected)
	{
		this.selected=selected;
	}
	/**
	 * The Boolean field is unboxed here, so SetSelected must have been given a non-null value
	 * first, or this call throws NullPointerException.
	 */
	public boolean getSelected()
	{
		return this.selected;
	}
}
