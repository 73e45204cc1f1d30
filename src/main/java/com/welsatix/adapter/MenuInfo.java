/*
 * Plain pair of a menu icon resource id and its label text.
 */
package com.welsatix.adapter;

public class MenuInfo
{
	public int iconId		= 0;
	public String menuStr	= "";
}
