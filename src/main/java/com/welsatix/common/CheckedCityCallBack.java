/*
 * Handles the string response of the request that checks the current city. It reads "status", then
 * "data", then "is_update" from the JSON. When the update flag is "1", it parses "city_info" into
 * an AreaCity, keeps it on the application and saves it through the DAO, then notifies the
 * listener. Every other outcome is only logged.
 */
package com.welsatix.common;

import android.app.Activity;

import com.j256.ormlite.dao.Dao;
import com.welsatix.constdata.L;
import com.welsatix.hl.ui.CommerceApplication;
import com.welsatix.table.AreaCity;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 请求接口的回调对象
 * 
 */
public class CheckedCityCallBack extends AjaxCallBack<String> {

	private Dao<AreaCity, Integer> cityDao;

	private CommerceApplication application = null;

	private SuccessAjax successAjax;

	public CheckedCityCallBack(Dao<AreaCity, Integer> cityDao, Activity context) {
		this.cityDao = cityDao;
		// The Activity's application must be a CommerceApplication, or this cast throws
		// ClassCastException.
		application = (CommerceApplication) context.getApplication();
	}

	public void setSuccessAjax(SuccessAjax successAjax) {
		this.successAjax = successAjax;
	}

	@Override
	public void onSuccess(String t) {

		super.onSuccess(t);
		L.e(this.getClass(), "" + t);
		try {
			if (BaseUtils.IsNotEmpty(t)) {
				String satus = JSONParser.getStringFromJsonString("status", t);
				if (satus.equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String is_update = JSONParser.getStringFromJsonString("is_update", data);
					if (is_update.equals("1")) {
						L.e(this.getClass(), "当前城市数据需要更新--------->0");
						String result = JSONParser.getStringFromJsonString("city_info", data);
						AreaCity area_city = (AreaCity) JSONParser.JSON2Object(result, AreaCity.class);
						if (area_city != null) {
							L.e(this.getClass(), "当前城市数据需要更新--------->1更新本地数据库");
							// The in-memory default is set before the save, so if createOrUpdate
							// throws, the application already holds the new city and the listener
							// is skipped.
							application.defaultAreaCity = area_city;
							cityDao.createOrUpdate(area_city);
						}
						// The listener runs whenever is_update is "1", even when city_info gave no
						// object.
						if (successAjax != null)
							successAjax.excuteSuccess();
					} else {
						L.e(this.getClass(), "当前城市数据不需要更新--------->2");
					}
				} else {
					L.e(this.getClass(), "请求当前城市解析数据异常--------->");
				}
			}
		} catch (Exception e) {
			// Parsing and database errors end here and are only logged.
			L.e(this.getClass(), "请求当前城市解析数据异常--------->");
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// A network failure is only logged and never reaches the listener.
		L.e(this.getClass(), "请求当前城市数据异常--------->" + strMsg);
	}

	public interface SuccessAjax {
		public void excuteSuccess();
	}
}
