/*
 * Lets the user drill down from province to city to county through District rows read from a local
 * ORMLite table. The caller supplies the starting rows with setListData and then calls
 * setSelectCityAdapter. After that, each click rewrites listData in place and refreshes the same
 * adapter. Picking a county puts the three ids and the joined names into a ReceiptAdress, sets it
 * as the Activity result and finishes the Activity. The name fields are static and shared by all
 * instances.
 */
package com.welsatix.hl.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;
import com.welsatix.database.DataHelper;
import com.welsatix.hl.adapter.SelectCityAdapter;
import com.welsatix.table.District;
import com.welsatix.table.ReceiptAdress;
import com.welsatix.weivillage.ShippingAddAddressActivity;
import com.zvezda.android.utils.AppManager;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.List;

/**
 * 选择省、市、县的ListView，通过setListData传入数据后调用setSelectCityAdapter即可使用，
 * 可以用在PopWindow或者Dialog上面。
 */
public class SelectCityListView extends ListView
{
	private SelectCityAdapter adapter;
	private List<District> listData;
	private Context context;

	public SelectCityListView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public SelectCityListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	public SelectCityListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView()
	{
		try
		{
			// Over-scroll is turned off through reflection. Any failure is only printed.
			Method method = AbsListView.class.getMethod(
					"setOverScrollMode", int.class);
			method.invoke(this, View.OVER_SCROLL_NEVER);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// 点击省、市、县逐级选择
		setOnItemClickListener(new MyOnItemClickListener());
		initDataBase();
	}

	private DataHelper districtDatabaseHelper = null;
	private Dao<District, ?> districtDao = null;

	private void initDataBase()
	{
		// 创建地址表Database
		districtDatabaseHelper = new DataHelper(context);
		// On SQLException the error is only printed, and districtDao may stay null.
		try
		{
			districtDao = districtDatabaseHelper.getDao(District.class);
			TableUtils.createTableIfNotExists(districtDatabaseHelper.getConnectionSource(),
					District.class);
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 首次调用时创建adapter，之后只刷新listData的显示
	 */
	public void setSelectCityAdapter()
	{
		// Later calls only notify the existing adapter, which is how the in-place edits made by
		// the click handling reach the screen.
		if (adapter == null)
		{
			adapter = new SelectCityAdapter(context, listData);
			setAdapter(adapter);
		} else
		{
			adapter.notifyDataSetChanged();
		}
	}

	public void setListData(List<District> listData)
	{
		this.listData = listData;
	}

	public List<District> getListData()
	{
		return this.listData;
	}

	/**
	 * Returns the rows whose key column equals values, or null if the query throws.
	 */
	private List<District> executeSql(String key, int values)
	{
		List<District> list = null;
		try
		{
			QueryBuilder<District, ?> qb = districtDao.queryBuilder();
			list = qb.where().eq(key, values).query();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	private boolean isProvince = false;
	private boolean isCity = false;
	private static String province = "";
	private static String city = "";
	private static String county = "";

	class MyOnItemClickListener implements OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// The row id is used as the index into listData, so ids must match positions.
			District bean = listData.get((int) id);

			switch (bean.lv)
			{
			case 1:
				// While a province is open, that province is the only level-1 row in the list. A
				// second tap on it reopens the full province list and clears both flags.
				if (isProvince)
				{
					// 再次点击省时，重新列出所有省
					queryProvince();
					isProvince = false;
					isCity = false;
				} else
				{
					createListView(view, bean);
					isProvince = true;

					districtIdInfo.province = bean.city_id;
				}
				province = bean.name;
				break;
			case 2:
				// Tapping the open city again relists the cities of the current province.
				if (isCity)
				{
					queryCity();
					isCity = false;
				} else
				{
					createListView(view, bean);
					isCity = true;

					districtIdInfo.city = bean.city_id;
				}
				city = bean.name;
				break;
			case 3:
				// Names are joined without separators, so A, B and C give ABC. The cast requires
				// context to be an Activity.
				county = bean.name;
				Log.i("city", province + city + county);
				
				districtIdInfo.town = bean.city_id;
				districtIdInfo.city_name = province + city + county;
				// 选择完县后，把地址信息作为结果返回并关闭当前Activity
				Intent aintent = new Intent(context,
						ShippingAddAddressActivity.class);
				aintent.putExtra("districtIdInfo", districtIdInfo);
				((Activity) context).setResult(
						0, aintent);
				AppManager.getAppManager().finishActivity();
				break;
			}
		}
	}

	private District districtProvince, districtCity;

	// 再次点击省时，重新列出所有省
	private void queryProvince()
	{
		try
		{
			QueryBuilder<District, ?> qb = districtDao.queryBuilder();
			// 查询所有省（lv为1）
			List<District> list = qb.where().eq("lv", "1").query();

			listData.clear();
			listData.addAll(list);
			setSelectCityAdapter();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	private void queryCity()
	{
		try
		{
			QueryBuilder<District, ?> qb = districtDao.queryBuilder();
			List<District> list = qb.where()
					.eq("parent_city", districtCity.parent_city).query();
			listData.clear();
			// 再次点击城市时，重新添加省的信息
			listData.add(districtProvince);
			listData.addAll(list);
			setSelectCityAdapter();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	private ReceiptAdress districtIdInfo = new ReceiptAdress();

	private void createListView(View view, District bean)
	{
		switch (bean.lv)
		{
		// Level 1 shows the province on top followed by its cities. Level 2 shows the province,
		// the city and the city's counties. The header rows stay tappable for going back.
		case 1:
			List<District> listDataLv2 = executeSql("parent_city",
					bean.city_id);
			listData.clear();
			listData.add(bean);
			districtProvince = bean;
			listData.addAll(listDataLv2);
			break;
		case 2:
			List<District> listDataLv3 = executeSql("parent_city",
					bean.city_id);
			listData.clear();
			listData.add(districtProvince);
			listData.add(bean);
			districtCity = bean;
			listData.addAll(listDataLv3);
			break;
		}
		setSelectCityAdapter();
	}
}
