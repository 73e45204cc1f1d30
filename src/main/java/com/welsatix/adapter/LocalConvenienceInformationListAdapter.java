/*
 * Shows convenience-information rows with a checkbox in each, for selecting records instead of
 * reviewing them. Selection lives in checkeds, one flag per list position, which the host activity
 * reads through getCheckeds. "Select all" comes from the host, which must be a
 * LocalConvenienceInformationListActivity: getCount and getView both query it and force the flags
 * or the boxes on. Distance is computed with Location.distanceBetween.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.welsatix.hl.ui.CommerceApplication;
import com.welsatix.hl.util.ViewHolder;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.weivillage.LocalConvenienceInformationListActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

public class LocalConvenienceInformationListAdapter extends BaseAdapter 
{

	private LayoutInflater layoutInflater	= null;
	private ArrayList<ConvenienceInforamtion> dataArrayList	= null;
	private Activity context								= null;
	private LatLng mGeoPoint;
	private CommerceApplication application 				= null;
	/**
	 * Indexed by list position and sized from the list at construction, so it must stay as long as
	 * dataArrayList.
	 */
	private boolean[] checkeds;
	
	public LocalConvenienceInformationListAdapter(Activity context, ArrayList<ConvenienceInforamtion> dataList)
	{
		layoutInflater				= LayoutInflater.from(context);
		dataArrayList		= dataList;
		this.context				= context;
		application					= (CommerceApplication) context.getApplication();
		if (dataArrayList!=null)
		checkeds		= new boolean[dataArrayList.size()];
	}
	public boolean[] getCheckeds() {
		// Returns the live array, so the activity sees each checkbox change without copying.
		return checkeds;
	}
	@Override
	public int getCount()
	{
		int counts	= 0;
		if(null != dataArrayList)
		{
			counts	= dataArrayList.size();
			// Side effect: whenever the list view asks for the count while select-all is on, every
			// flag is set to true.
			if (((LocalConvenienceInformationListActivity)context).isCheckedAll()) {
				for (int i = 0; i < checkeds.length; i++) {
					checkeds[i]=true;
				}
			}
		}
		return counts;
	}

	@Override
	public Object getItem(int position)
	{
		return (dataArrayList != null) ? dataArrayList.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ConvenienceInforamtion entity = (ConvenienceInforamtion) getItem(position);
		if(null == convertView)
		{
			convertView	= layoutInflater.inflate(R.layout.convenience_information_item_view, null);
		}
		TextView convenience_information_list_item_name	= ViewHolder.get(convertView, R.id.convenience_information_list_item_name);
		TextView convenience_information_list_item_content	= ViewHolder.get(convertView, R.id.convenience_information_list_item_content);
		TextView distanceTextView	= ViewHolder.get(convertView, R.id.distance);
		RelativeLayout praise_layout = ViewHolder.get(convertView, R.id.praise_layout);
		CheckBox local_convenience_checkbox = ViewHolder.get(convertView, R.id.local_convenience_checkbox);
		praise_layout.setVisibility(View.GONE);
		local_convenience_checkbox.setVisibility(View.VISIBLE);
		convenience_information_list_item_name.setText(BaseUtils.cutStringByLength(entity.company,10));
		LatLng geoPoint	= getGeoPoint(entity.lat,entity.lng);
		// Unlike the other convenience adapter, this is rebuilt on every bind even at (0,0), so
		// mGeoPoint is never null here.
		mGeoPoint	= new LatLng(application.latitude, application.longitude);
		String desTxtString	= "";
		if(null == geoPoint||mGeoPoint == null)
		{
			desTxtString	= "未知";
		}
		else
		{
			float[] distanceResult	= new float[2];
			Location.distanceBetween(mGeoPoint.latitude, mGeoPoint.longitude, geoPoint.latitude, geoPoint.longitude, distanceResult);
			float des = distanceResult[0];
			// Worked cases: 950 m shows "950m", 12,400 m shows "12km", and a quotient above 10000
			// (10,001 km or more) shows "未知".
			if((int) (des / 1000) == 0)
			{
				desTxtString	= (int) des + "m";
			}
			else if((int) (des / 1000) > 10000)
			{
				desTxtString	= "未知";
			}
			else
			{
				desTxtString	= (int) (des / 1000) + "km";
			}
		}
		distanceTextView.setText(desTxtString);
		String content	= "地址："+entity.address;
		if(entity.info_type == 1||BaseUtils.IsNotEmpty(entity.telephone)&&!"0".equals(entity.telephone))
		{
			content += "\n电话："+entity.telephone+"\n联系人："+entity.contact+"\n介绍："+entity.description;
		}
		convenience_information_list_item_content.setText(content);
		
		// The box is restored from the stored flag because recycled rows still carry the previous
		// item's checked state.
		local_convenience_checkbox.setChecked(checkeds[position]);
		
		local_convenience_checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is captured as a final parameter, so the click writes the flag for
				// the item bound at that moment.
				checkeds[position] = ((CheckBox)v).isChecked();
				
			}
		});
		if (((LocalConvenienceInformationListActivity)context).isCheckedAll())
			local_convenience_checkbox.setChecked(true);
		return convertView;
	}

	
	
	
	/**
	 * Same rule as the other adapter: null for empty or unparsable strings, or when both
	 * coordinates are 0.
	 */
	private LatLng getGeoPoint(String lat,String lng2)
	{
		LatLng geoPoint	= null;
		if(BaseUtils.IsNotEmpty(lat) && BaseUtils.IsNotEmpty(lng2))
		{
			try
			{
				double lat_b    = Double.parseDouble(lat);
				double lng_b    = Double.parseDouble(lng2);
				if(0 != lat_b || 0 != lng_b)
				{
					geoPoint	= new LatLng(lat_b, lng_b);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return geoPoint;
	}
	
	/**
	 * Writes the clicked checkbox's state into checkeds at the position given when it was created.
	 */
	class MyOnClick implements View.OnClickListener{
		private int position;
		public MyOnClick(int position) {
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			checkeds[position] = ((CheckBox)v).isChecked();
		}
		
	}
}
