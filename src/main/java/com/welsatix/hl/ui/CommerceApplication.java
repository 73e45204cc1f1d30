/*
 * Sets up the whole app when its process starts: it initializes the Baidu map SDK, installs the
 * crash handler, opens a preference store named WeiCun backed by a DES instance, and writes the
 * bundled raw project resource to project.sqlite. Beyond that it holds app-wide state, such as the
 * user, ad images, position, city and area cities. Screens read and write that state through
 * public fields and plain getters and setters.
 */
package com.welsatix.hl.ui;

import com.baidu.mapapi.SDKInitializer;
import com.welsatix.hl.util.CrashHandler;
import com.welsatix.table.AdImage;
import com.welsatix.table.AreaCity;
import com.welsatix.table.UserInfo;
import com.welsatix.weivillage.R;
import com.dorrafen.micropay.activity.SDKApplication;
import com.zvezda.algorithm.utils.DES;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.data.utils.DataSP;

import java.util.ArrayList;

public class CommerceApplication extends SDKApplication {

	public UserInfo userInfo = null;
	private DataSP softwareSP = null;

	public int AD_H_DP = 176;
	private ArrayList<AdImage> adImages = null;

	public double latitude = 0;
	public double longitude = 0;
	public String position = null;
	public String city; // 城市名称
	public String districtName = null;

	public AreaCity defaultAreaCity = null;
	public AreaCity gpsAreaCity = null;
	private ArrayList<AreaCity> allAreaCities = null;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		CrashHandler.getInstance().init(getApplicationContext());
		softwareSP = new DataSP(getApplicationContext(), "WeiCun",
				new DES("des-key-placeholder"));
		BaseUtils.writeDB(this, R.raw.project, "project.sqlite");
	}

	/**
	 * Rebuilds the store with the same name and DES setup when the field is still null, so this
	 * getter never returns null.
	 */
	public DataSP getSoftwareSP() {
		if (softwareSP == null)
			softwareSP = new DataSP(getApplicationContext(), "WeiCun",
					new DES("des-key-placeholder"));
		return softwareSP;
	}

	public void setAdImages(ArrayList<AdImage> adImageList) {
		this.adImages = adImageList;
	}

	public ArrayList<AdImage> getAdImages() {
		return this.adImages;
	}

	public ArrayList<AreaCity> getAllAreaCities() {
		return allAreaCities;
	}

	public void setAllAreaCities(ArrayList<AreaCity> allAreaCities) {
		this.allAreaCities = allAreaCities;
	}

}
