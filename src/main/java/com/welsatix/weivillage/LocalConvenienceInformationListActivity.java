/*
 * Lists the convenience records saved in the local database together with their pictures.
 * updataDataList re-reads the collected and uploaded counters from C.softwareSP, fetches the ORM
 * DAOs and loads every record. It then attaches the PictureBean rows whose cid matches each
 * record's local id. Finally it either puts a FragmentLocalConvenience holding the list into the
 * container or shows an empty-state message. The same refresh runs at start and each time the
 * select-all checkbox is tapped.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentLocalConvenience;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.table.PictureBean;
import com.zvezda.android.utils.AppManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑数据
 * 
 */

public class LocalConvenienceInformationListActivity extends BaseHaveFragmentActivity{
	private ArrayList<ConvenienceInforamtion> daoConveniences;
	private CheckBox fp_local_all;
	private ImageView showLeftMenuView;
	private TextView local_count_txt;
	private MyOnclick myOnclick = null;
	private DatabaseConnection databaseConnection = null;
	private Dao<ConvenienceInforamtion,?> convenienceDao;
	private Dao<PictureBean,?> pictureBeanDao;
	protected ArrayList<ConvenienceInforamtion> listData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_convenience_layout);
		initWidget();
	};
	
	private void initWidget(){
		showLeftMenuView = (ImageView)findViewById(R.id.showLeftMenuView);
		fp_local_all = (CheckBox)findViewById(R.id.fp_local_all);
		local_count_txt = (TextView)findViewById(R.id.local_count_txt);
		
		myOnclick = new MyOnclick();
		fp_local_all.setOnClickListener(myOnclick);
		showLeftMenuView.setOnClickListener(myOnclick);
		local_count_txt.setText("已采集" + C.softwareSP.getIValue("sumcount", 0) + "条，已上传" + C.softwareSP.getIValue("upcount", 0) + "条");
		
		updataDataList();
	}

	private void showConvenienceInformationList(ArrayList<ConvenienceInforamtion> datas){
		// A new fragment replaces the old one on every refresh; commitAllowingStateLoss lets the
		// commit go ahead even after the activity state has been saved.
		FragmentTransaction ftran = getSupportFragmentManager().beginTransaction();
		FragmentLocalConvenience fragment = new FragmentLocalConvenience();
		fragment.setDataList(datas, convenienceDao, pictureBeanDao);
		
		ftran.replace(R.id.local_convenience_information_fragement, fragment);
		ftran.commitAllowingStateLoss();
	}
	
	public boolean isCheckedAll(){
		return fp_local_all.isChecked();
	}
	
	/**
	 * 刷新数据
	 */
	public void updataDataList(){
		local_count_txt.setText("已采集" + C.softwareSP.getIValue("sumcount", 0) + "条，已上传" + C.softwareSP.getIValue("upcount", 0) + "条");
		
		// The DAOs are fetched again on each refresh, so convenienceDao and pictureBeanDao are set
		// before the queries below and before they are handed to the fragment.
		initDataBase();
		
		try {
			daoConveniences = (ArrayList<ConvenienceInforamtion>)convenienceDao.queryForAll();
			if(daoConveniences != null && daoConveniences.size() > 0){
				for(int i = 0; i < daoConveniences.size(); i++){
					// Pictures are linked through the record's local id stored as a string in cid,
					// so record 5 gets every picture whose cid is "5". One query runs per record.
					List<PictureBean> list = pictureBeanDao.queryBuilder().where().eq("cid", daoConveniences.get(i).getLocal_id() + "").query();
					
					if(list != null){
						L.e(getClass(), "-----------list--------" + list);
						daoConveniences.get(i).setAlbums_list((ArrayList<PictureBean>)list);
					}
				}
			}
		}catch (SQLException e) {
			// If a query throws, daoConveniences keeps the list from the previous refresh, or
			// stays null on the first one, and the display branch below works from that value.
			e.printStackTrace();
		}
		
		if(daoConveniences != null && daoConveniences.size() > 0){
			showConvenienceInformationList(daoConveniences);
			fp_local_all.setVisibility(View.VISIBLE);
		}else{
			showNotHaveData(R.id.local_convenience_information_fragement, "本地暂时没有便民信息!");
			// The checkbox is hidden when the list is empty, so it only appears alongside a shown
			// list.
			fp_local_all.setVisibility(View.GONE);
		}
	}

	private void initDataBase() {
		pictureBeanDao = ormOpearationDao.getDao(PictureBean.class);
		convenienceDao = ormOpearationDao.getDao(ConvenienceInforamtion.class);
	}
	
	class MyOnclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.fp_local_all://刷新列表
				updataDataList();
				break;
				
			case R.id.showLeftMenuView://返回上一级
				AppManager.getAppManager().finishActivity();
				break;
			}
		}
	}	
}
