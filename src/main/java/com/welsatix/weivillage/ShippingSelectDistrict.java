/*
 * Shows a list of top-level districts from the local database, for the address screens to pick
 * from. onCreate binds the list view to listData. initDataBase then gets the District DAO, and
 * queryProvince loads every row whose lv is "1" into that list.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.welsatix.hl.ui.widget.SelectCityListView;
import com.welsatix.table.District;
import com.zvezda.android.utils.AppManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ShippingSelectDistrict extends BaseActivity {
	private ImageView back_img;
	private SelectCityListView listview;
	private List<District> listData = new ArrayList<District>();
	private Dao<District, ?> districtDao = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipping_select_city_layout);
		
		back_img= (ImageView)findViewById(R.id.main_header_left_view);
		listview = (SelectCityListView) findViewById(R.id.shipping_select_city_layout);
		listview.setListData(listData);
		listview.setSelectCityAdapter();
		
		back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity();
			}
		});
		// Must run before queryProvince, because districtDao starts out null.
		initDataBase();
		
		queryProvince();
	}

	private void initDataBase() {
		districtDao = ormOpearationDao.getDao(District.class);
	}

	private void queryProvince() {
		try {
			QueryBuilder<District, ?> qb = districtDao.queryBuilder();
			List<District> list = qb.where().eq("lv", "1").query();
			listData.addAll(list);
			// The adapter is set again once the rows are in listData; if a SQLException occurs,
			// the list stays empty.
			listview.setSelectCityAdapter();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
