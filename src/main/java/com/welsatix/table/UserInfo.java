/*
 * Profile of the signed-in user as public fields with "" or 0 defaults; being Serializable, the
 * whole object, password field included, can go through Java serialization.
 */
package com.welsatix.table;

import java.io.Serializable;

/**
 * 登录用户，uid为0表示未登录
 */
public class UserInfo implements Serializable{
	public int uid = 0;
	public String username = "";
	public String password = "";
	public String nickname = "";
	public String realname = "";
	public int gender = 0; //性别下标
	public String birthday = "";
	public String email = "";
	public String qq = "";
	public String telephone = "";
	public String mobile = "";
	public String id_card = "";
	public String address = "";
	public int city_id = 0;
	public int hy_verify = 0; //1:便民信息审核员
}
