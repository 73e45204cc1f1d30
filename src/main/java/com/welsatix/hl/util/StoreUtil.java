/*
 * Provides a wheel dialog that picks an hour and minute and writes them to a button as HH:mm. It
 * also validates a ConvenienceInforamtion entry: it toasts the first problem it finds and returns
 * false, or returns true when every check passes.
 */
package com.welsatix.hl.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welsatix.constdata.C;
import com.welsatix.hl.adapter.NumericWheelAdapter;
import com.welsatix.hl.ui.widget.PopDialog;
import com.welsatix.hl.ui.widget.WheelView;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 门店创建，门店信息管理 时间相关
 *
 */
public class StoreUtil
{
	
	public static final int number = 15;

	public static void selectTime(final Activity context, final Button btn)
	{
		View timeView = LayoutInflater.from(context)
				.inflate(R.layout.dialog_time_select, null);

		ScreenInfo screenInfo = new ScreenInfo(context);
		final WheelView wv_hours = (WheelView) timeView.findViewById(R.id.hour);
		final WheelView wv_mins = (WheelView) timeView.findViewById(R.id.min);

		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setCyclic(true);// 是否可循环滑动
		wv_hours.setLabel("点");
		wv_hours.setCurrentItem(0);

		wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
		wv_mins.setCyclic(true);// 是否可循环滑动
		wv_mins.setLabel("分");
		wv_mins.setCurrentItem(0);

		// Integer division happens first, so a 1920-pixel-high screen gives 19 * 3 = 57.
		int textSize = (screenInfo.getHeight()) / 100 * 3;

		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;

		final PopDialog timeDialog = new PopDialog();	
		// A null action leaves the height to the window, and the width is set to 94% of the
		// display.
		timeDialog.popDialog(context, timeView, 0.94F, null);

		timeView.findViewById(R.id.time_cansle).setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						timeDialog.dismiss();
					}
				});

		timeView.findViewById(R.id.time_sure).setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// The parts are not zero-padded, as in 9:5; formaTime parses that and
						// reformats it to 09:05.
						String time = wv_hours.getCurrentItem() + ":"
								+ wv_mins.getCurrentItem();
						formaTime(time, btn);
						timeDialog.dismiss();
					}
				});
	}

	public static void formaTime(String time, Button btn)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date;
		try
		{
			date = sdf.parse(time);
			btn.setText(sdf.format(date));
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

	}

	public static boolean validate(Context context,ConvenienceInforamtion bean,
			boolean isShow)
	{

		// Address, cid, company and at least one album are required whatever isShow is.
		if (!BaseUtils.IsNotEmpty(bean.getAddress()) ||bean.albums_list==null||bean.albums_list.size()<=0||
				!BaseUtils.IsNotEmpty(bean.getCid())||!BaseUtils.IsNotEmpty(bean.getCompany()))
		{
			C.showToast(context, "带*号内容不能为空", Toast.LENGTH_LONG);
			return false;
		}
		// When isShow is false, a description is also required. A non-empty telephone must then be
		// an 11-digit number starting with 1, or a 5 to 8 digit number not starting with 0 with an
		// optional area code and extension, such as 010-12345678.
		if (!isShow)
		{
			if (!BaseUtils.IsNotEmpty(bean.getDescription()))
			{
				C.showToast(context, "带*号内容不能为空", Toast.LENGTH_LONG);
				return false;
			}
			if (BaseUtils.IsNotEmpty(bean.getTelephone())
					&& !bean.getTelephone().matches(
					"^1\\d{10}$|^(0\\d{2,3}-?|\\(0\\d{2,3}\\))?[1-9]\\d{4,7}(-\\d{1,8})?$"))
			{
				C.showToast(context, "电话号码格式有误", Toast.LENGTH_LONG);
				return false;
			}
		}
		if (!BaseUtils.IsNotEmpty(bean.lat)||!BaseUtils.IsNotEmpty(bean.lng))
		{ 
			C.showToast(context, "未获取到经纬度",
					Toast.LENGTH_LONG);
			return false;
		} else if ((int)(Double.parseDouble(bean.lat))==0|| (int)(Double.parseDouble(bean.lng))==0)
		{
				C.showToast(context, "未获取到经纬度",
						Toast.LENGTH_LONG);
				return false;
			} 
		else if (bean.getCid()==-1)
		{
			C.showToast(context, "信息分类获取有误",
					Toast.LENGTH_LONG);
			return false;
		}

		return true;

	}
}
