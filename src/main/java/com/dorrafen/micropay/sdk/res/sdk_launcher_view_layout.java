/*
 * Builds the launch screen in code: a RelativeLayout with a drawable background and five images
 * hung from the top edge. Each image keeps its drawable's own size and is placed only by alignment
 * rules plus margins read through ResLoader. To move one image, change its own margin dimensions;
 * the others are unaffected. Four images carry fixed numeric ids for lookup on the returned tree,
 * and the last has none.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.onekeyshare.R;

import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * 启动页面
 */
public class sdk_launcher_view_layout{
	
	public View createView(Context context){
		LinearLayout.LayoutParams fLayoutLayoutParams;

		RelativeLayout relativeLayout=new RelativeLayout(context);

		relativeLayout.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.auth_follow_cb_unc));

		{
			ImageView iv=new ImageView(context);
			// Top and right margins push this image in from the top-right corner.
			iv.setId(2131230759);
			iv.setImageDrawable(ResLoader.getDrawable(com.welsatix.weivillage.R.drawable.alpha_list_item_back));

			RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlParams.setMargins(
					ResLoader.getDim(0f,"dp"),
					ResLoader.getDim(2131034116),
					ResLoader.getDim(2131034115),
					ResLoader.getDim(0f,"dp"));
			relativeLayout.addView(iv,rlParams);
		}

		{
			ImageView iv=new ImageView(context);
			iv.setId(2131230760);
			// This image and the next use the same drawable and differ only in placement. This one
			// is centred horizontally at a top offset.
			iv.setImageDrawable(ResLoader.getDrawable(com.welsatix.weivillage.R.drawable.app_name_icon));

			RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlParams.setMargins(
					ResLoader.getDim(0f,"dp"),
					ResLoader.getDim(2131034117),
					ResLoader.getDim(0.0f,"dp"),
					ResLoader.getDim(0.0f,"dp"));
			relativeLayout.addView(iv,rlParams);
		}

		{
			ImageView iv=new ImageView(context);
			iv.setId(2131230761);
			iv.setImageDrawable(ResLoader.getDrawable(com.welsatix.weivillage.R.drawable.app_name_icon));

			RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Left and top alignment with both margins places this image, and the one after it, by
			// fixed offsets from the top-left corner.
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlParams.setMargins(
					ResLoader.getDim(2131034118),
					ResLoader.getDim(2131034119),
					ResLoader.getDim(0.0f,"dp"),
					ResLoader.getDim(0.0f,"dp"));
			relativeLayout.addView(iv,rlParams);
		}

		{
			ImageView iv=new ImageView(context);
			iv.setId(2131230762);
			iv.setImageDrawable(ResLoader.getDrawable(com.welsatix.weivillage.R.drawable.arrow));

			RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlParams.setMargins(
					ResLoader.getDim(2131034120),
					ResLoader.getDim(2131034121),
					ResLoader.getDim(0.0f,"dp"),
					ResLoader.getDim(0.0f,"dp"));
			relativeLayout.addView(iv,rlParams);
		}

		{
			ImageView iv=new ImageView(context);
			// This image has no id. It shares the centred-top placement of the second image and
			// differs only in its top margin dimension.
			iv.setImageDrawable(ResLoader.getDrawable(R.drawable.auth_title_back));

			RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlParams.setMargins(
					ResLoader.getDim(0f,"dp"),
					ResLoader.getDim(2131034122),
					ResLoader.getDim(0f,"dp"),
					ResLoader.getDim(0f,"dp"));
			relativeLayout.addView(iv,rlParams);
		}

		fLayoutLayoutParams=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return relativeLayout;
	}
}
