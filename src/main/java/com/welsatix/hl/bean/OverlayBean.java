/*
 * Plain holder for one map marker: a LatLng position plus a company name and an address, with
 * getters and setters that do no validation.
 */
package com.welsatix.hl.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图上的一个标注点：坐标、名称、地址
 */
public class OverlayBean {
	private LatLng point;
	private String company;
	private String address;

	public LatLng getPoint() {
		return point;
	}

	public void setPoint(LatLng point) {
		this.point = point;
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
}
