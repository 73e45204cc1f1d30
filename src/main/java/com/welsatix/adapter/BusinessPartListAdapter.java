/*
 * Lists merchants, one row per Business, showing the logo, group-buy badge, name, average spend,
 * address, phone and an average star rating. Rows follow the recycle pattern: a new row is
 * inflated and its eight child views are cached in a ViewHolder tag, while a recycled row reuses
 * them and every field is rebound for the current position. Logos load through the one FinalBitmap
 * created with the adapter. The row button's listener first passes the chosen Business to
 * BusinessPartDetailActivity.initBusinessPart and only then starts that activity, so the static
 * data is in place before the detail screen opens.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welsatix.table.Business;
import com.welsatix.weivillage.BusinessPartDetailActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class BusinessPartListAdapter extends BaseAdapter {

	//声明一个ItemView的布局适配器 
	private LayoutInflater layoutInflater = null;
	
	//商家数据
	private ArrayList<Business> businesses = null;
	
	//上下文
	private Activity context = null;
	
	//图片
	private FinalBitmap finalBitmap = null;
	
	public BusinessPartListAdapter(Activity activity, ArrayList<Business> dataList)
	{
		//初始化参数
		this.layoutInflater = LayoutInflater.from(activity);
		
		// One FinalBitmap is created per adapter and shared by every row's logo load.
		this.finalBitmap = FinalBitmap.create(activity);
		
		//初始化data
		businesses = dataList;
		//初始化context
		this.context = activity;
	}
	
	@Override
	public int getCount() {
		return businesses != null ? businesses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return businesses != null ? businesses.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		Business business = null;
		
		if (convertView == null)
	    {   
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.business_part_list_item_view, null);
    
			//商家视图
			viewHolder.business_part_list_item_image = (ImageView)convertView.findViewById(R.id.business_part_list_item_image);
			//是否是团购商家
			viewHolder.business_part_list_item_is_seller = (ImageView)convertView.findViewById(R.id.business_part_list_item_is_seller);
			//商家名称
			viewHolder.business_part_list_item_title = (TextView)convertView.findViewById(R.id.business_part_list_item_title);
			//人均费用
			viewHolder.business_part_list_item_fee = (TextView)convertView.findViewById(R.id.business_part_list_item_fee);
			//商家位置
			viewHolder.business_part_list_item_local = (TextView)convertView.findViewById(R.id.business_part_list_item_local);
			//商家电话
			viewHolder.business_part_list_item_telephone = (TextView)convertView.findViewById(R.id.business_part_list_item_telephone);
			//评分
			viewHolder.business_part_list_item_evaluation = (RatingBar)convertView.findViewById(R.id.business_part_list_item_evaluation);
			//查看更多按钮
			viewHolder.business_part_list_item_look_btn = (Button) convertView.findViewById(R.id.business_part_list_item_look_btn);
			
			convertView.setTag(viewHolder);
	    } 
	    else
	    {
	    	viewHolder = (ViewHolder) convertView.getTag();
	    }
		
		// getItem returns null only when the list is null, and then getCount is 0, so no row is
		// requested.
		business = (Business) getItem(position);
		
		//商家名称
		viewHolder.business_part_list_item_title.setText(business.company_name);
		//人均费用
		String avg_price = "0";
		// An empty avg_price is shown as 0 rather than left blank. For avg_price "35" the text is
		// 人均：￥ followed by 35, passed through getColorHtmlText with colour #D40001, and
		// Html.fromHtml parses the result.
		if(BaseUtils.IsNotEmpty(business.avg_price))
		{
			avg_price = business.avg_price;
		}
		viewHolder.business_part_list_item_fee.setText(Html.fromHtml("人均："+"￥"+BaseUtils.getColorHtmlText(avg_price + "", "#D40001")));
		//地址
		viewHolder.business_part_list_item_local.setText("地址:"+business.address);
		//电话
		viewHolder.business_part_list_item_telephone.setVisibility(View.GONE);
		// The phone line is hidden in every row, but its text is still set to the current
		// merchant's number.
		viewHolder.business_part_list_item_telephone.setText("电话:"+business.telephone);
		//评分
		int business_part_list_item_evaluation = 0;
		// The rating is the total score divided by the comment count, both integral, so the
		// division truncates: sj_score 14 over comment 3 gives 4, not 4.67. A count of 0 is
		// checked first because integer division by zero would throw ArithmeticException.
		if(business.comment == 0)
		{
			business_part_list_item_evaluation = 0;
		}
		else 
		{
			business_part_list_item_evaluation = (business.sj_score/business.comment);
		}
		viewHolder.business_part_list_item_evaluation.setRating(business_part_list_item_evaluation);
		//评分控件只做展示，拦截触摸事件
		viewHolder.business_part_list_item_evaluation.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the bar's own handling never runs and a
				// tap cannot change the shown score.
				return true;
			}
		});
		
		//商家视图
		if(BaseUtils.IsNotEmpty(business.logo))
		{
			// A recycled ImageView is always given either this merchant's logo or the failure
			// image, so it never keeps another merchant's picture.
			finalBitmap.display(viewHolder.business_part_list_item_image,business.logo);
		}
		else
		{
			viewHolder.business_part_list_item_image.setImageResource(R.drawable.loading_image_fail); 
		}
		
		//是否是团购商家
		if(business.is_tuan == 1)
		{
			// Only is_tuan equal to 1 shows the badge. Any other value hides it, which also clears
			// a badge left over from a recycled row.
			viewHolder.business_part_list_item_is_seller.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.business_part_list_item_is_seller.setVisibility(View.GONE);
		}
		
		//隐藏查看按钮
		viewHolder.business_part_list_item_look_btn.setVisibility(View.GONE);
		
		//设置监听事件
		viewHolder.business_part_list_item_look_btn.setOnClickListener(new MyOnclick(position));
		
		return convertView;
	}
	
	//class 放置控件
	private class ViewHolder
	{
		//商家视图
		public ImageView business_part_list_item_image = null;
		//是否是团购商家
		public ImageView business_part_list_item_is_seller = null;
		//商家名称
		public TextView business_part_list_item_title = null;
		//人均费用
		public TextView business_part_list_item_fee = null;
		//商家位置
		public TextView business_part_list_item_local = null;
		//商家电话
		public TextView business_part_list_item_telephone = null;
		//评分
		public RatingBar business_part_list_item_evaluation = null;
		//查看更多
		public Button business_part_list_item_look_btn = null;
	}
	
	/**
	 * The click handler is bound to one row position. A new handler is built on each bind, so a
	 * recycled button points at the item it currently shows.
	 */
	class MyOnclick implements View.OnClickListener {
		private int postion;
		public MyOnclick(int pos) {
			postion = pos;
		}
		
		@Override
		public void onClick(View v) {
			// Switching on the view id makes only the look button react. Any other view given this
			// listener does nothing.
			switch (v.getId()) {
			case R.id.business_part_list_item_look_btn:
				{
					//初始化商家信息
					BusinessPartDetailActivity.initBusinessPart((Business)getItem(postion));
					
					Intent intent = new Intent(context, BusinessPartDetailActivity.class);
					context.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

}
