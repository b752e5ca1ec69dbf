/*
 * Holds one drawer entry's label and drawable id; both are set once in the constructor and
 * afterwards only read through the two getters.
 */
package com.android.quickhis.BO;

/**
 * One drawer menu entry: its label and the drawable shown beside it.
 */
public class GetMenuItems
{
	private String ItemName;
	private int ImageId;

	public GetMenuItems(String itemName, int imageId)
	{
		this.ItemName = itemName;
		this.ImageId = imageId;
	}

	public String getItemName()
	{
		return this.ItemName;
	}

	public int getImageId()
	{
		return this.ImageId;
	}
}
