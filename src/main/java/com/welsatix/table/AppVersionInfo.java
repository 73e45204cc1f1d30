/*
 * Plain holder for one app version record, including its download URL and a forced-update flag.
 */
package com.welsatix.table;

public class AppVersionInfo 
{
	public String version = "";
	public String version_name = "";
	public int must_update = 0; //0:不强制,1:强制
	public String publish_date = "";
	public String function = "";
	public String download_url = "";
}
