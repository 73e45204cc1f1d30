/*
 * Startup screen that prepares app-wide settings and then either plays a countdown of cached start
 * adverts or goes straight to MainActivity. onCreate sizes the advert area, runs softwareInit
 * (cache folder, network receiver, upload service, push, current city, domain) and loads adverts
 * and their bitmaps saved by an earlier launch. Three seconds later `runable` picks the advert
 * ViewPager or the main page. In the advert case `runable2` ticks once a second, and the handler
 * turns pages and shows the remaining count until loadMainActivity runs. In parallel,
 * `ajaxCallBack` fetches the current advert list and downloadImageSave replaces the database rows
 * for the next launch.
 */
package com.welsatix.weivillage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.j256.ormlite.dao.Dao;
import com.welsatix.adapter.StartAdvertViewPagerAdapter;
import com.welsatix.common.CheckedCityCallBack;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.AdvertTable;
import com.welsatix.table.AreaCity;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.BitmapUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * <p>
 * Title: AppStartActivity
 * </p>
 * <p>
 * Description: APP开启Activity
 * </p>
 */
public class AppStartActivity extends BaseActivity {
	/**
	 * Number of one-second ticks each advert page stays on screen; the handler turns the page only
	 * when the tick count is a multiple of this.
	 */
	private static final int time_fold=2;
	/** 启动广告页面数据 */
	protected List<AdvertTable> adv_lists;
	/** 启动广告DAO */
	private Dao<AdvertTable, Integer> advertTableDao;
	/** 广告计时计数 */
	private int time = 0;
	/**
	 * Tick count at which the countdown ends; it is 3 only until initViewPager sets it to twice
	 * the number of adverts, matching two ticks per page.
	 */
	private int time_max = 3;
	/**
	 * Raw screen height minus the reported display height, in pixels, filled by initScreenPixels;
	 * it stays 0 below API 13 or when the reflective call throws.
	 */
	private int heightNavigation = 0;
	/** 广告FrameLayout */
	private FrameLayout advert_layout;
	/** 广告ViewPager */
	private ViewPager advert_viewpager;
	
	/** 倒数时间 */
	private TextView advert_time_text;
	
	
	/** 广告ViewPager适配器 */
	private StartAdvertViewPagerAdapter adapter;
	
	/** 初始化ImageView数组对象初始化状态小圆点 */
	private ImageView[] indicator_imgs;
	/**
	 * 广告页启动倒数计时
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 0 is ever sent, by runable2, with the tick in arg1. With two adverts
			// (time_max 4): tick 0 shows page 0 and "4", tick 1 shows "3", tick 2 shows page 1 and
			// "2", and tick 3 shows "1".
			switch (msg.what) {
			case 0:
				if (msg.arg1 % time_fold == 0)
					advert_viewpager.setCurrentItem(msg.arg1/time_fold);
				advert_time_text.setText(String.valueOf((time_max - msg.arg1)));
				break;
			default:
				break;
			}
		}
	};
	/** 倒数延时线程对象 */
	private Runnable runable2 = new Runnable() {
		@Override
		public void run() {
			// The next tick is queued before the end check, so it is already pending when
			// loadMainActivity runs; that method's removeCallbacks(runable2) is what stops the
			// loop.
			handler.postDelayed(runable2, 1000);
			// The main page starts on the tick after the last one, so the last advert keeps its
			// full time_fold ticks.
			if(time >= time_max)// 倒计时结束，加载主页
			{
				loadMainActivity();
				return;
			}
			Message mgs = new Message();
			mgs.what = 0;
			mgs.arg1 = time;
			handler.sendMessage(mgs);
			// Incremented only after sending, so the first message carries 0 and shows the full
			// time_max.
			time++;
		}
	};
	private Runnable runable = new Runnable() {
		@Override
		public void run() {
			// adv_lists holds only adverts cached by an earlier launch; the server reply started
			// in onCreate never reassigns it, so newly fetched adverts show from the next launch
			// on.
			if (adv_lists != null && adv_lists.size() > 0) {
				initViewPager();
			} else {
				loadMainActivity();
			}
		}
	};
	private View root=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept in a field; the advert layout ids are looked up in it later by
		// initViewPager.
		root=LayoutInflater.from(mActivity).inflate(R.layout.logo_layout, null);
		setContentView(root);
		initScreenPixels();//获取屏幕宽高
		L.e(getClass(), C.SCR_W+"*"+C.SCR_H);
		// Integer pixel math scaled by 363/668 of the width, less the same share of the navigation
		// bar; e.g. width 720 and no bar gives 720*363/668 = 391 px before conversion to dp.
		// initScreenPixels must run first so that C.SCR_W and heightNavigation are set.
		application.AD_H_DP=BaseUtils.pxToDip(mActivity, C.SCR_W*363/668-heightNavigation*363/668);//计算启动广告图的适配尺寸
		L.e(getClass(), "广告尺寸高--->" +application.AD_H_DP+"dp");
		softwareInit();
		time = 0;
		initDataBase();
		try {
			// If this query throws, adv_lists stays null and runable falls through to the main
			// page.
			adv_lists = advertTableDao.queryForAll();
			L.e(getClass(), "广告条数为:"+adv_lists.size());
			for (AdvertTable table : adv_lists) {
				table.setBitmap(BitmapUtils.readBitMap(table.getPath()));
				L.e(getClass(), "table="+table.toSting());
			}
		} catch (SQLException e) {
			L.e(getClass(), "查询广告异常:");
			e.printStackTrace();
		}
		// Fixed three-second logo delay before runable decides between the adverts and the main
		// page.
		handler.postDelayed(runable, 3000);
		// The reply only rewrites the database and image files for later launches; it does not
		// affect this launch's countdown.
		ConnectManager.getInstance().getStartAdvert(ajaxCallBack);
	}
	
	/**
	 * Each branch below sets MainActivity as the target, so the INTRODUCE and notTeachAgain values
	 * read here do not change where the app goes. It is called either from runable (no cached
	 * adverts) or from runable2 at the end of the countdown.
	 */
	protected void loadMainActivity()
	{
		time = 0;
		Intent intent=new Intent();
		boolean introduce = C.softwareSP.getBValue("INTRODUCE",false);
		if(introduce)//已经看过了使用介绍
		{
			if(C.notTeachAgain)
			{
				intent.setClass(AppStartActivity.this, MainActivity.class);
			}
			else
			{
				intent.setClass(AppStartActivity.this, MainActivity.class);
			}
		}
		else//没有看过使用介绍
		{
			intent.setClass(AppStartActivity.this, MainActivity.class);
		}
		
		startActivity(intent);// 主页啟動
		this.finish();
		// Must follow startActivity and finish so that the advert slide animations apply to this
		// transition.
		this.overridePendingTransition(R.anim.push_advert_in,R.anim.push_advert_out);
		handler.removeCallbacks(runable2);
	}
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		L.e(getClass(), "有广告，初始化ViewPager");
		// Two ticks per advert, in step with time_fold; three adverts give a 6-tick countdown.
		time_max = adv_lists.size() * 2;
		advert_layout = (FrameLayout) findViewById(R.id.advert_layout);
		advert_viewpager = (ViewPager) findViewById(R.id.advert_viewpager);
		advert_time_text = (TextView) findViewById(R.id.advert_time_text);
		advert_layout.setVisibility(View.VISIBLE);
		List<View> list = new ArrayList<View>();
		for (int i = 0; i < adv_lists.size(); i++) {
			View item = LayoutInflater.from(this).inflate(R.layout.start_advert_img_layout, null);
			list.add(item);
		}
		adapter = new StartAdvertViewPagerAdapter(mActivity, list, adv_lists);
		advert_viewpager.setAdapter(adapter);
		advert_viewpager.setOnPageChangeListener(new MyListener());
		// Posted, not run inline, so initIndicator below has built indicator_imgs before the first
		// setCurrentItem can reach MyListener.
		handler.post(runable2);
		initIndicator();
	}
	
	private void initIndicator() {
		/** 小圆点父布局 */
		View v = findViewById(R.id.advert_dot_layout);
		// One 15x15 px dot per advert with 10 px margins; only index 0 starts focused, which
		// matches the first page.
		indicator_imgs = new ImageView[adv_lists.size()];
		for (int i = 0; i < indicator_imgs.length; i++) {
			ImageView imgView = new ImageView(this);
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(15, 15);
			params_linear.setMargins(10, 10, 10, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {
				indicator_imgs[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicator_imgs[i].setBackgroundResource(R.drawable.page_indicator);
			}
			((ViewGroup)v).addView(indicator_imgs[i]);
		}
	}
	
    /**软件启动初始化操作*/
	private void softwareInit()
    {
    	File file=new File(C.getImageCachePath(mActivity));
    	//判断图片缓存区是不是存在
    	if(!file.exists()){
    		// mkdir creates only the last folder level, so the parent of the cache path has to
    		// exist already.
    		file.mkdir();//若不存在创建缓存文件夹
    	}
    	C.downLoadImage=C.softwareSP.getBValue("DOWNLOAD_IMAGE", false);//无图模式
    	//注册网络状态改变广播接收器
    	NetTypeReceiver.openNetTypeReceiver(getApplicationContext());
    	Intent intent=new Intent();
    	intent.setClass(getApplicationContext(), UpLoadService.class);
    	startService(intent);
    	C.pushNotice=C.softwareSP.getBValue("PUSH_NOTICE", true);//推送通知
    	
    	if(C.pushNotice)
    	{
	    	// When push is enabled, it is stopped and resumed before init, so a service left
	    	// stopped earlier starts again.
	    	JPushInterface.stopPush(getApplicationContext());
			JPushInterface.resumePush(getApplicationContext());
			JPushInterface.init(getApplicationContext());
			JPushInterface.setDebugMode(false);
    	}
    	C.isAutoLogin=C.softwareSP.getBValue("AUTO_LOGIN", true);//自动登录
    	// TEACH_AGAIN defaults to true when never stored.
    	C.notTeachAgain=C.softwareSP.getBValue("TEACH_AGAIN", true);//再也不用教
    	
    	//获取当前城市
    	initCurrentArea();
    	
    	/** 域名 */
    	C.DIMAIN = C.softwareSP.getSValue("DOMAIN_KEY",C.DEFAULT_CITY_DIMAIN);
    }
	
	private Dao<AreaCity, Integer> cityDao;
	/**
	 * 初始化当前城市
	 */
	private void initCurrentArea(String... x) {
		// Any exception here is only logged, which leaves application.defaultAreaCity unset.
		try {
			cityDao = ormOpearationDao.getDao(AreaCity.class);
			/** 上次缓存的城市 */
			int cityId = C.softwareSP.getIValue("DEFAULT_CITY_ID", -1);
			// A missing stored id (-1) falls back to C.DEFAULT_CITY_ID and saves it, so later
			// launches read the same city.
			if (cityId == -1) {
				cityId = C.DEFAULT_CITY_ID;
				C.softwareSP.setValue("DEFAULT_CITY_ID", cityId);
			}
			application.defaultAreaCity = cityDao.queryForId(cityId);
			if (application.defaultAreaCity != null) {
				// Written before softwareInit reads DOMAIN_KEY into C.DIMAIN, so the cached city's
				// domain is the one used; the fallback branch writes nothing, leaving the earlier
				// stored value or the default.
				C.softwareSP.setValue("DOMAIN_KEY",application.defaultAreaCity.domain+"");
				String endTime = application.defaultAreaCity.last_update+"";
				CheckedCityCallBack checkedCityCallBack = new CheckedCityCallBack(cityDao, mActivity);
				// The city's last_update is sent so that CheckedCityCallBack can update the local
				// city table.
				ConnectManager.getInstance().getIsUpdateCityList(cityId + "", endTime, checkedCityCallBack);
			} else {
				// The fallback city exists only in memory and is not saved through cityDao.
				AreaCity areaCity = new AreaCity();
				areaCity.domain = C.DEFAULT_CITY_DIMAIN;
				areaCity.name = "渝北区";
				areaCity.city_id = C.DEFAULT_CITY_ID;
				application.defaultAreaCity = areaCity;
			}

		} catch (Exception e) {
			L.e(getClass(), "初始当前城市异常--------->" + e.toString());
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing both runnables stops pending posts from touching views or starting MainActivity
		// after this screen is gone.
		handler.removeCallbacks(runable);
		handler.removeCallbacks(runable2);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Consuming BACK means the user cannot leave the startup screen with the back key.
			return true;
		}else return super.onKeyUp(keyCode, event);
	}	
	private void initScreenPixels()
	{
		Display display = getWindowManager().getDefaultDisplay();
        C.SCR_H = display.getHeight();
        C.SCR_W = display.getWidth();
        
        // Both branches take the raw height through reflection and subtract the display height;
        // below API 13 nothing is measured and the bar height stays 0.
        int ver = Build.VERSION.SDK_INT;
        // 通过反射获取屏幕原始高度，以计算导航栏高度
        if (ver == 13) {
            try {
					Method mt = display.getClass().getMethod("getRealHeight");
					heightNavigation = (Integer) mt.invoke(display)-C.SCR_H;
			} catch (Exception e){
				e.printStackTrace();
			}
         } else if (ver > 13) {
					try {
							Method mt = display.getClass().getMethod("getRawHeight");
							heightNavigation = (Integer) mt.invoke(display)-C.SCR_H;
				} catch (Exception e) {
					e.printStackTrace();
				}
         }
	}
	/** 启动广告数据回调 */
	AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), "首页广告返回数据Json:" + t);
			List<AdvertTable> list;
			try {
				if(BaseUtils.IsNotEmpty(t))
				{
					String status = JSONParser.getStringFromJsonString("status", t);
						// Only status "1" with a non-empty adv_list leads to any change; any other
						// reply leaves the cached adverts as they are.
						if(status.equals("1"))
						{
							String data = JSONParser.getStringFromJsonString("data", t);
							String adv_list = JSONParser.getStringFromJsonString("adv_list", data);
							list= (List<AdvertTable>)JSONParser.JSON2Array(adv_list, AdvertTable.class);
							if(list!=null&&list.size()>0)
							{
								downloadImageSave(list);
							}
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
				L.e(getClass(), "获取首页广告数据异常");
			}
		};
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// A failed request is only logged; the cached adverts stay for the next launch.
			L.e(getClass(), "获取首页广告数据失败:"+strMsg);
		}
	};
	
	private class MyListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			// All dots are reset before the selected one is highlighted, so exactly one dot is
			// focused after each page change.
			for (int i = 0; i < indicator_imgs.length; i++) {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
			indicator_imgs[position]
						.setBackgroundResource(R.drawable.page_indicator_focused);
		}
		
	}

	/**
	 * 下载图片保存本地并添加到数据库
	 * 
	 * @param list
	 *            新的广告数据
	 */
	private void downloadImageSave(final List<AdvertTable> list) {
		//删除数据库中旧的广告记录
		try {
			// Old rows are removed by the ids loaded in onCreate, on the calling thread, before
			// the download thread starts.
			if (adv_lists != null) {
				for (AdvertTable advertTable : adv_lists) {
					advertTableDao.deleteById(advertTable.id);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 启动线程下载图片
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					AdvertTable table = list.get(i);
					// Files are named by list position (adv_0.jpg, adv_1.jpg, ...), so a new list
					// overwrites earlier files of the same index.
					table.setBitmap(BitmapUtils.getLocalOrNetBitmap(table.img));
					String path = BitmapUtils.SaveBitmap(table.getBitmap(),
							C.getImageCachePath(mActivity), "adv_" + i + ".jpg");
					table.setPath(path);
					// 对象存储到数据库
					try {
						// One row per advert, stored with its saved file path, which the next
						// onCreate reads back through readBitMap.
						advertTableDao.create(table);
						L.e(getClass(), "储存图片信息到数据库");
					} catch (SQLException e) {
						L.e(getClass(), "储存图片信息到数据库发生异常");
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	/**
	 * 启动数据层
	 */
	private void initDataBase() {
		// Must run before the query in onCreate and before any use in downloadImageSave, because
		// advertTableDao is null until then.
		advertTableDao = ormOpearationDao.getDao(AdvertTable.class);
	}
}
