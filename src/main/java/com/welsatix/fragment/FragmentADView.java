/*
 * Shows a strip of advertisement images that advances one page every three seconds and opens the
 * matching content on tap. Ads come from the local AdImage table, then from the list held by the
 * application, or, when that list is empty, from a network request whose reply is stored in both
 * and redraws the pager. Each redraw rebuilds one ImageView per ad and the page indicator; a
 * single-thread scheduler posts ticks to mainHandler, on the thread that created the fragment, and
 * is shut down with the view.
 */
package com.welsatix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.j256.ormlite.dao.Dao;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.L;
import com.welsatix.custom.view.PageControlView;
import com.welsatix.custom.view.ViewPagerInViewPager;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.AdImage;
import com.welsatix.table.Business;
import com.welsatix.table.Forum;
import com.welsatix.table.Goods;
import com.welsatix.weivillage.BusinessPartDetailActivity;
import com.welsatix.weivillage.ForumDetailActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingDetailActivity;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 
 * 类名:FragmentADView.java
 * <p>
 * 功能:轮播数据
 *
 */
public class FragmentADView extends BaseFragment {
	/**
	 * Both view types enable loading and tap handling; they differ only in when the pager lets go
	 * of giveUpTouchView, as chosen in onPageSelected.
	 */
	public static final int PHOTO_AD = 0;// 有刷新动作
	public static final int PHOTO_AD_IN_LISTVIEW = 1;// 没有刷新动作
	// 内容类型
	public static final String C_TYPE_SJ = "hlsj";// 商家类型
	public static final String C_TYPE_BBS = "bbs";// 论坛类型
	public static final String C_TYPE_TG = "tg";// 特购类型
	private int viewType = PHOTO_AD;// 轮播页面类型默认
	private ViewGroup giveUpTouchView = null;// 禁止滑动的view

	private View main_ad_layout_View;

	private ViewPagerInViewPager main_ad_viewPager;
	private PageControlView main_ad_pageControlView;

	private List<ImageView> imageViews;
	private FinalBitmap finalBitmap;

	private ScheduledExecutorService scheduledExecutorService;

	// 切换当前显示的图片
	private int currentItem = 0;// 当前图片的索引号

	private ArrayList<AdImage> adImages;// 轮播数据
	private Dao<AdImage, Integer> adImageDao = null;

	// 设置展现类型
	public void setADImageType(int type) {
		this.viewType = type;
	}

	// 设置禁止滑动view
	public void setGiveUpTouchView(ViewGroup giveUpTouchView) {
		this.giveUpTouchView = giveUpTouchView;
	}

	@SuppressLint("HandlerLeak")
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only arg1 3, sent by ScrollTask, is handled: the index wraps to 0 after the last
			// page, so with 4 images a tick at index 3 moves to 0.
			switch (msg.arg1) {
			case 3:
				if (imageViews != null && imageViews.size() > 0) {
					currentItem = (currentItem + 1) % imageViews.size();
					main_ad_viewPager.setCurrentItem(currentItem);
				}
				break;
			default:
				break;
			}
		}
	};

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), "" + t);

			try {
				// A reply counts only when it is non-empty and its status is "1"; the ads are read
				// from data.images_list, and an empty list keeps the ads already shown.
				if (BaseUtils.IsNotEmpty(t)
						&& JSONParser.getStringFromJsonString("status", t)
								.equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String images_list = JSONParser.getStringFromJsonString(
							"images_list", data);

					ArrayList<AdImage> list = (ArrayList<AdImage>) JSONParser
							.JSON2Array(images_list, AdImage.class);
					if (list != null && list.size() > 0) {
						adImages.clear();
						adImages.addAll(list);
						// The new list is kept in memory on the application, which later views
						// read first, and written row by row to the table so the next view can
						// show it before any request.
						application.setAdImages(list);
						for (int i = 0; i < list.size(); i++) {
							adImageDao.createOrUpdate(list.get(i));
						}
						// 初始化UI
						if (getView() != null) {
							// The pager is rebuilt only while this fragment still has a view; a
							// reply arriving after onDestroyView only updates the stored data.
							initAdViewPagerWidget(main_ad_layout_View);
						}

					}
				}
			} catch (Exception e) {
				// Parsing or database errors are printed and dropped, leaving the current ads in
				// place.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化DATABASE
		this.initDataBase();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		main_ad_layout_View = inflater.inflate(R.layout.main_ad_view, null);

		main_ad_viewPager = (ViewPagerInViewPager) main_ad_layout_View
				.findViewById(R.id.main_ad_viewPager);
		main_ad_pageControlView = (PageControlView) main_ad_layout_View
				.findViewById(R.id.main_ad_pageControlView);

		adImages = new ArrayList<AdImage>();

		finalBitmap = FinalBitmap.create(mActivity);

		// 数据加载前先隐藏轮播
		main_ad_viewPager.setVisibility(View.INVISIBLE);
		// Both stay hidden until initAdViewPagerWidget has ads to show; with no ads at all they
		// remain invisible.
		main_ad_pageControlView.setVisibility(View.INVISIBLE);

		// Uses the viewType field, so setADImageType must be called before the view is created.
		this.getTurnAdImage(viewType);

		return main_ad_layout_View;
	}

	/*********************************************** 界面UI初始化 开始 ************************************************/
	/**
	 * 
	 * 功能:初始化UI
	 */
	private void initAdViewPagerWidget(View layout) {
		// Called once per data source, so a second call discards the earlier ImageViews and
		// adapter and builds them again from adImages.
		main_ad_viewPager.setVisibility(View.VISIBLE);
		main_ad_pageControlView.setVisibility(View.VISIBLE);

		if (adImages != null && adImages.size() > 0) {
			imageViews = new ArrayList<ImageView>();
			for (int i = 0; i < adImages.size(); i++) {
				ImageView iv = new ImageView(mActivity);
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.defult_load);
				// Each view shows the bundled placeholder both while loading and if the image
				// fails, and FIT_XY stretches the ad to fill the page.
				finalBitmap.display(iv, adImages.get(i).src, bmp, bmp);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViews.add(iv);
			}

			// 设置广告分页图
			main_ad_pageControlView.refreshViewGroup(imageViews.size(), currentItem,
					mActivity);

			main_ad_viewPager.setAdapter(new MyAdapter());
			main_ad_viewPager.setOnPageChangeListener(new MyPageChangeListener());

			// The condition holds for both view types, so setGiveUpScrollView always starts with
			// true; onPageSelected changes it later.
			if (viewType == FragmentADView.PHOTO_AD
					|| viewType == FragmentADView.PHOTO_AD_IN_LISTVIEW) {
				// 禁止某view滑动
				main_ad_viewPager.setGiveUpScrollView(giveUpTouchView, true);
			}
			// 开始轮播
			this.StartChangeAd();

		}
	}

	protected void StartChangeAd() {
		// A running scheduler is kept, so repeated redraws add no extra timers; after
		// onDestroyView shuts it down, a new one is made. The first tick comes after three
		// seconds, then one every three seconds.
		if (scheduledExecutorService == null
				|| scheduledExecutorService.isShutdown()) {
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3, 3,
					TimeUnit.SECONDS);
		}
	}

	@Override
	public void onDestroyView() {
		// Clearing the views and shutting the scheduler stop further ticks from paging a pager
		// whose view is gone; StartChangeAd creates a new scheduler next time.
		if (imageViews != null) {
			imageViews.clear();
		}
		
		if(scheduledExecutorService!=null&&!scheduledExecutorService.isShutdown()){
			scheduledExecutorService.shutdown();
		}
		
		super.onDestroyView();
	}

	/**
	 * 自动轮播任务
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// Runs on the scheduler thread and only posts a message, so the page change itself
			// happens in mainHandler.
			synchronized (main_ad_viewPager) {
				Message message = new Message();
				message.arg1 = 3;
				mainHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 轮播广告适配器
	 */
	private class MyAdapter extends PagerAdapter {

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		public void finishUpdate(View container) {
		}

		public int getCount() {
			return imageViews.size();
		}

		/**
		 * Returns the prebuilt ImageView for the position as its own page key, matched by identity
		 * in isViewFromObject.
		 */
		public Object instantiateItem(View v, final int position) {
			((ViewPager) v).addView(imageViews.get(position));

			imageViews.get(position).setOnClickListener(new View.OnClickListener() {
				/**
				 * 
				 * 功能:监听点击事件
				 */
				@Override
				public void onClick(View v) {
					// 监听广告点击
					if (viewType == PHOTO_AD || viewType == PHOTO_AD_IN_LISTVIEW) {
						// adtype 1 opens the ad's url with ACTION_VIEW when it is non-empty;
						// adtype 2 opens a detail screen chosen by c_type, handing extra_id to it
						// through a static setter before goActivity; other adtypes and unknown
						// c_type values do nothing.
						if (adImages.get(position).adtype == 1) {
							if (BaseUtils.IsNotEmpty(adImages.get(position).url)) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								Uri content_url = Uri.parse(adImages
										.get(position).url + "");
								intent.setData(content_url);
								mActivity.startActivity(intent);
							} else {
								// 无网站点击
							}
						} else if (adImages.get(position).adtype == 2) {
							if (BaseUtils
									.IsNotEmpty(adImages.get(position).c_type)) {
								if (adImages.get(position).c_type
										.equals(C_TYPE_SJ)) {
									Business business = new Business();
									business.uid = adImages.get(position).extra_id;
									BusinessPartDetailActivity
											.initBusinessPart(business);
									goActivity(BusinessPartDetailActivity.class);
								}
								if (adImages.get(position).c_type
										.equals(C_TYPE_TG)) {
									Goods goodss = new Goods();
									goodss.id = adImages.get(position).extra_id;
									ShoppingDetailActivity.initGoods(goodss);
									goActivity(ShoppingDetailActivity.class);
								}
								if (adImages.get(position).c_type
										.equals(C_TYPE_BBS)) {
									Forum forum = new Forum();
									forum.tid = adImages.get(position).extra_id;
									ForumDetailActivity.setForum(forum);
									goActivity(ForumDetailActivity.class);
								}
							} else {
								// 无链接跳转
							}
						}
					}
				}
			});

			return imageViews.get(position);
		}

		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}

	}

	/**
	 * 此类实现OnPageChangeListener接口类
	 * 适配器实现轮播时的逻辑
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Recording the selection lets the timer continue from a page the user swiped to.
			currentItem = position;

			// 滑动控制
			if (viewType == PHOTO_AD) {
				// For PHOTO_AD the pager passes false only on the last page, e.g. index 2 of 3
				// images, and true on every other page.
				if ((currentItem == (imageViews.size() - 1))) {
					main_ad_viewPager.setGiveUpScrollView(giveUpTouchView, false);
				} else {
					main_ad_viewPager.setGiveUpScrollView(giveUpTouchView, true);
				}
			}

			// PHOTO_AD_IN_LISTVIEW passes true whatever the page.
			if (viewType == PHOTO_AD_IN_LISTVIEW) {
				main_ad_viewPager.setGiveUpScrollView(giveUpTouchView, true);
			}

			// 广告分页图
			main_ad_pageControlView.refreshViewGroup(imageViews.size(), currentItem,
					mActivity);

		}
	}

	/*********************************************** 界面UI初始化 结束 ************************************************/

	/*********************************************** 界面数据通信 开始 ************************************************/
	private void initDataBase() {

		// Needs ormOpearationDao, which BaseFragment.onCreate creates, so it runs after
		// super.onCreate.
		this.adImageDao = this.ormOpearationDao.getDao(AdImage.class);

	}

	/**
	 * 
	 * 功能:获取轮播数据(广告段)
	 * 
	 * @param viewType
	 */
	public void getTurnAdImage(int viewType) {

		if (viewType == PHOTO_AD || viewType == PHOTO_AD_IN_LISTVIEW) {
			try {
				if (this.adImageDao != null) {
					// Table rows are shown first; if the application also holds ads, they replace
					// them and the pager is built a second time.
					ArrayList<AdImage> list = (ArrayList<AdImage>) adImageDao
							.queryForAll();
					if (list != null && list.size() > 0) {
						adImages.clear();
						adImages.addAll(list);

						// 初始化UI
						initAdViewPagerWidget(main_ad_layout_View);

					}
				}

				if (application.getAdImages() != null
						&& application.getAdImages().size() > 0) {
					adImages.clear();
					adImages.addAll(application.getAdImages());

					// 初始化UI
					this.initAdViewPagerWidget(main_ad_layout_View);
				} else {
					// The network is asked only when the application holds no ads, even if the
					// table already supplied some; the reply arrives in ajaxCallBack.
					this.updateADData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 
	 * 功能:更新广告数据
	 */
	public void updateADData() {
		L.e(getClass(), "----------->刷新广告数据!");
		ConnectManager.getInstance().getTurnAdImage(ajaxCallBack);
	}

	/*********************************************** 界面数据通信 结束 ************************************************/

}
