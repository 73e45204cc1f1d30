/*
 * Maps one convenience entry to the ORMLite table convenienceTable, with every annotated field
 * stored as a column and local_id as the key. Pictures are not stored here: albums_list is
 * unmapped and filled separately, e.g. from PictureBean rows whose cid equals this local_id. Being
 * Serializable, the whole object, list included, can go through Java serialization, while each
 * picture's bitmap is transient and drops out.
 */
package com.welsatix.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 便民信息；保存在手机上的以local_id为主键，其图片在PictureBean表中（cid=local_id）
 */
@DatabaseTable(tableName="convenienceTable")
public class ConvenienceInforamtion implements Serializable{

	/**
	 * With id=true the key is assigned, not generated, so the caller must set a distinct local_id
	 * before saving; the 0 default would make every unset entry share one key.
	 */
	@DatabaseField(id=true)
	public long local_id = 0;
	@DatabaseField
	public int id = 0;
	@DatabaseField
	public int cid = 0; //分类id
	@DatabaseField
	public String cname = ""; //分类名
	@DatabaseField
	public int info_type = 0; //2:驿站信息
	@DatabaseField
	public String company = "";
	@DatabaseField
	public String address = "";
	@DatabaseField
	public String contact = "";
	@DatabaseField
	public String telephone = "";
	@DatabaseField
	public String email = "";
	@DatabaseField
	public String url = "";
	@DatabaseField
	public String starttime = "";
	@DatabaseField
	public String endtime = "";
	@DatabaseField
	public String description = "";
	@DatabaseField
	public String lat = "";
	@DatabaseField
	public String lng = "";
	@DatabaseField
	public String logo = "";
	@DatabaseField
	public String domain = "";
	@DatabaseField
	public int status = 0; //0:待审核
	@DatabaseField
	public int rightnum = 0; //有效票数
	@DatabaseField
	public int wrongnum = 0; //无效票数
	
	public ArrayList<PictureBean> albums_list;

	/**
	 * Fields without an accessor here, such as id, domain and logo, are read and written directly,
	 * since every field is public.
	 */
	public long getLocal_id() {
		return local_id;
	}
	public void setLocal_id(long local_id) {
		this.local_id = local_id;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public int getInfo_type() {
		return info_type;
	}
	public void setInfo_type(int info_type) {
		this.info_type = info_type;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getEmail() {
		return email;
	}
	public String getUrl() {
		return url;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public int getStatus() {
		return status;
	}
	public ArrayList<PictureBean> getAlbums_list() {
		return albums_list;
	}
	public void setAlbums_list(ArrayList<PictureBean> albums_list) {
		this.albums_list = albums_list;
	}
}
