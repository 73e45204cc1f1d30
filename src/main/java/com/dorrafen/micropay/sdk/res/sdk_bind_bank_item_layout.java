/*
 * Builds in code one row for a bound bank card: a LinearLayout with 10dp padding on every side,
 * holding three TextViews (tv_name, tv_cardNo and tv_cardType) that share the width equally and
 * get no text here. createView makes a new tree on each call and returns its root. Each TextView
 * gets an id, so code holding the row can find it with findViewById and fill in the text.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_bind_bank_item_layout {
	
	public View createView(Context context) {
	// No orientation is set, so LinearLayout's default horizontal orientation places the three
	// labels left to right.
	LinearLayout ll_content = new LinearLayout(context);
	{
		ll_content.setGravity(Gravity.CENTER_VERTICAL);
		ll_content.setPadding(
				ResLoader.getDim(10.0, "dp"), 
				ResLoader.getDim(10.0, "dp"), 
				ResLoader.getDim(10.0, "dp"), 
				ResLoader.getDim(10.0, "dp"));
	}
	{
		TextView tv_name = new TextView(context);
		{
			tv_name.setId(R.style.main_sub_footer_style);
			tv_name.setTextColor(ResLoader.getColor(R.anim.slide_in_from_bottom));
			tv_name.setTextSize(ResLoader.getDim(2131034136));
			// A width of 0 with weight 1 shares the free width by weight; all three labels use
			// weight 1, so each gets a third, e.g. 300px of free width gives 100px each.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ResLoader.getDim(0.0, "dp"),
					LayoutParams.WRAP_CONTENT);
			{
				params.weight = 1;
			}
			ll_content.addView(tv_name,params);
			
		}
		TextView tv_cardNo = new TextView(context);
		{
			tv_cardNo.setId(R.style.roomRatingBarSmall);
			tv_cardNo.setTextColor(ResLoader.getColor(R.anim.slide_in_from_bottom));
			tv_cardNo.setTextSize(ResLoader.getDim(2131034136));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ResLoader.getDim(0.0, "dp"),
					LayoutParams.WRAP_CONTENT);
			{
				params.weight = 1;
			}
			ll_content.addView(tv_cardNo,params);
			
		}
		TextView tv_cardType = new TextView(context);
		{
			tv_cardType.setId(R.style.roomRatingBarBig);
			tv_cardType.setTextColor(ResLoader.getColor(R.anim.slide_in_from_bottom));
			tv_cardType.setTextSize(ResLoader.getDim(2131034136));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ResLoader.getDim(0.0, "dp"),
					LayoutParams.WRAP_CONTENT);
			{
				params.weight = 1;
			}
			ll_content.addView(tv_cardType,params);
			
		}
		
	}
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		{
		}
		
	}

		return ll_content;
	}
}
