/*
 * Holds one static, mutable int flag shared app-wide, starting at 1.
 */
package com.android.quickhis.activities;

public class Global 
{
	public static int IS_RUNNING = 1;
}
