/*
 * Turns service entries into map overlay points, one per usable entry in input order, each
 * carrying its coordinates, company and address.
 */
package com.welsatix.hl.util;

import com.baidu.mapapi.model.LatLng;
import com.welsatix.hl.bean.OverlayBean;
import com.welsatix.table.ConvenienceInforamtion;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class MapOverlayUtil
{

	public static List<OverlayBean> searchNearbyPoi(double lat, double lng,
			double distance,List<ConvenienceInforamtion> childMenuItem)
	{
		new LatLng(lat, lng);
		List<OverlayBean> pointList=new ArrayList<>();
		for (ConvenienceInforamtion myChildMenuItem:childMenuItem)
		{
			// Null entries and entries with an empty latitude or longitude are skipped. A
			// non-numeric coordinate makes parseDouble throw NumberFormatException.
			if (myChildMenuItem != null&&BaseUtils.IsNotEmpty(myChildMenuItem.getLat())&&BaseUtils.IsNotEmpty(myChildMenuItem.getLng()))
			{
			double mlat=Double.parseDouble(myChildMenuItem.getLat());
			double mlng=Double.parseDouble(myChildMenuItem.getLng());
				LatLng pt = new LatLng(mlat,mlng);
				OverlayBean bean=new OverlayBean();
				bean.setPoint(pt);
				bean.setCompany(myChildMenuItem.getCompany());
				bean.setAddress(myChildMenuItem.getAddress());
				pointList.add(bean);
			}
		}
		return pointList;
	}

}
