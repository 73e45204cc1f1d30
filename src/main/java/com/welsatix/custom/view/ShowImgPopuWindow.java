/*
 * Shows a list of pictures as a full-screen, swipeable popup over a translucent dark backdrop. The
 * constructor inflates the layout, builds one ImageView per picture whose bitmap FinalBitmap loads
 * from the picture's path, attaches a pager adapter that hands those prebuilt views to the
 * ViewPagerInViewPager, and then sizes and configures the popup. The context must be an Activity,
 * because the popup setup reads the screen size through its window.
 */
package com.welsatix.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.welsatix.table.PictureBean;
import com.welsatix.weivillage.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * 类名:ShowImgPopuWindow.java
 * <p>
 * 功能:轮播图片
 *
 */
public class ShowImgPopuWindow extends PopupWindow{
	private View contentView;
	private Context context;
	/**
	 * Shared by every instance and overwritten with the display size in pixels each time a popup
	 * is built; they stay 0 until the first one is constructed.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	
	private ViewPagerInViewPager show_images_viewpager = null;
	private ArrayList<ImageView> imageViews;
	private ArrayList<PictureBean> pictureBeanList = null;
	private FinalBitmap finalBitmap = null;
	/**
	 * 参数列表：上下文，图片列表
	 * @param context 上下文
	 * @param pictureBeanList 图片列表
	 */
	public ShowImgPopuWindow(Context context,ArrayList<PictureBean> pictureBeanList) {
		
		this.context = context;
		this.pictureBeanList = pictureBeanList;
		
		finalBitmap = FinalBitmap.create(context);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = li.inflate(R.layout.show_images_dialog_view, null);
		
		setContentView(contentView);
		
		show_images_viewpager = (ViewPagerInViewPager)contentView.findViewById(R.id.show_images_viewpager);
		// The pager is filled before the window is configured; with a null or empty list no
		// adapter is set and imageViews stays null.
		initImagesViewPager();
		
		initPopuWindow();
	}

	/**
	 * 
	 * 功能:轮播内容展示 
	 */
	private void initImagesViewPager(){
		
		if(pictureBeanList != null && pictureBeanList.size()>0){
			imageViews = new ArrayList<ImageView>();
			for (int i = 0; i < pictureBeanList.size(); i++) {
					ImageView iv = new ImageView(context);
					String imagePath = pictureBeanList.get(i).getImg();
					// The view exists before its bitmap does; FinalBitmap fills it from the path,
					// so a page can show empty at first.
					finalBitmap.display(iv, imagePath);
					
					iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
					
					imageViews.add(iv);
			}
			
			show_images_viewpager.setAdapter(new MyAdapter());
			show_images_viewpager.setOnPageChangeListener(new MyPageChangeListener());
		}
		
	}
	
	/**
	 * 
	 * 功能:初始播窗体与大小
	 */
	private void initPopuWindow(){
		//获得屏幕大小
		screenWidth = ((Activity) context) .getWindow().getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）
		// The cast throws a ClassCastException if the popup was built from a context that is not
		// an Activity.
		screenHeight = ((Activity) context) .getWindow().getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高（像素，如：800p）
		
		//初始化窗口大小
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		
		//设置可以获取集点
		setFocusable(true);
		
		//设置点外区域可取消显示
		setOutsideTouchable(true);
	    
		update();
		
	    // Black with alpha 0x88, so the screen stays dimly visible behind the pictures.
	    ColorDrawable dw = new ColorDrawable(0x88000000);
	    setBackgroundDrawable(dw);
	}
	
	
	/**
	 * 
	 * 类名:ShowImgPopuWindow.java
	 * <p>
	 * 功能:轮播适配器
	 *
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
		 * Each position always maps to the same prebuilt ImageView, which is added to the pager
		 * and returned as its own page key; isViewFromObject then matches by identity and
		 * destroyItem removes that same view.
		 */
		public Object instantiateItem(View v, final int position) {
			
			((ViewPager) v).addView( imageViews.get(position));				
			
			imageViews.get(position).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			return  imageViews.get(position);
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
	 * 
	 * 类名:ShowImgPopuWindow.java
	 * <p>
	 * 功能:顕示内容页卡顕示
	 *
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
	
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		}

		@Override
		public void onPageSelected(int arg0) {
			
		}
		
	}
}
