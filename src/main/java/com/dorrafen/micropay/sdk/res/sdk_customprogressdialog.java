/*
 * Builds in code the content of a wait indicator: a vertical LinearLayout with a spinning
 * ProgressBar above a "please wait" label, both centred across the width. createView returns a new
 * tree on each call.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_customprogressdialog {
	
	public View createView(Context context) {
	LinearLayout ll = new LinearLayout(context);
	{
		ll.setGravity( Gravity.CENTER_HORIZONTAL);
		ll.setBackgroundColor(ResLoader.getColor(R.anim.push_right_in));
		ll.setOrientation(LinearLayout.VERTICAL);
	}
	{
		// A ProgressBar made from a context alone uses the default indeterminate style, so it
		// spins without any progress value being set.
		ProgressBar pb = new ProgressBar(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		{
			// This puts 10dp above the spinner; the label below adds its own 15dp top margin, so
			// the gap between the two is 15dp.
			params.setMargins(
					ResLoader.getDim(0.0, "dp"),
					ResLoader.getDim(10.0, "dp"), 
					ResLoader.getDim(0.0, "dp"), 
					ResLoader.getDim(0.0, "dp"));
		}
		
		ll.addView(pb,params);
		
	}
	{
		TextView tv = new TextView(context);
		{
			tv.setId(R.style.line_view_style);
			tv.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
			tv.setText("请稍候");
			tv.setTextSize(ResLoader.getDim(20.0, "sp"));
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		{
			params.setMargins(
					ResLoader.getDim(10.0, "dp"),
					ResLoader.getDim(15.0, "dp"), 
					ResLoader.getDim(10.0, "dp"), 
					ResLoader.getDim(10.0, "dp"));
			
		}
		
		ll.addView(tv,params);
		
	}
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		{
		}
		
	}

		return ll;
	}
}
