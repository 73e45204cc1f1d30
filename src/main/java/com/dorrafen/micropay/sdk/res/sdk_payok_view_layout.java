/*
 * Builds the payment-result screen in code as a vertical LinearLayout. It holds a fixed-height
 * title bar, a status block with a hidden message above a full-width button, and a last area
 * filling the remaining height, with footer text at its bottom. The message and the button carry
 * ids so their text and visibility can be changed on the returned tree. One
 * LinearLayout.LayoutParams variable is reassigned before each addView, so the order of those
 * assignments decides which params each child gets.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * 支付结果显示界面
 */
public class sdk_payok_view_layout{
	
	public View createView(Context context){
		LinearLayout.LayoutParams fLayoutLayoutParams;

		LinearLayout linearLayout=new LinearLayout(context);
		linearLayout.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		{
			// The title bar is vertical and has one weighted child, so that child takes the bar's
			// full fixed height.
			LinearLayout titleBar=new LinearLayout(context);
			titleBar.setId(2131230763);
			titleBar.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));
			titleBar.setOrientation(LinearLayout.VERTICAL);

			{
				RelativeLayout titleArea=new RelativeLayout(context);

				{
					TextView tv=new TextView(context);
					tv.setTextColor(Color.WHITE);
					tv.setText("收银台-易极付");
					tv.setTextSize(ResLoader.getDim(2131034135));

					RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					titleArea.addView(tv,rlParams);
				}

				// Zero height plus weight 1, as the only weighted child, makes the title area fill
				// the whole bar. The centred title is therefore centred in the full bar height.
				fLayoutLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(0.0f,"dp"));
				fLayoutLayoutParams.weight=1f;
				titleBar.addView(titleArea,fLayoutLayoutParams);
			}

			fLayoutLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(2131034114));
			linearLayout.addView(titleBar,fLayoutLayoutParams);
		}

		{
			LinearLayout statusBlock=new LinearLayout(context);
			statusBlock.setOrientation(LinearLayout.VERTICAL);
			statusBlock.setPadding(ResLoader.getDim(2131034123),ResLoader.getDim(0f,"dp"),ResLoader.getDim(2131034123),ResLoader.getDim(0f,"dp"));
			{
				TextView tv=new TextView(context);
				tv.setId(2131230764);
				tv.setText("交易进行中，请稍候");

				fLayoutLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// The text takes no space, and its 40 dp bottom margin only shows
				// once it is made visible.
				tv.setVisibility(View.GONE);
				fLayoutLayoutParams.setMargins(ResLoader.getDim(0f,"dp"),ResLoader.getDim(0f,"dp"),ResLoader.getDim(0f,"dp"),ResLoader.getDim(40f,"dp"));
				statusBlock.addView(tv,fLayoutLayoutParams);
			}

			{
				// The button shows the in-progress text. It shares its id with the next-step
				// button of the card-selection screen.
				Button button=new Button(context);
				button.setId(R.style.shipping_adress_img);
				button.setBackgroundColor(ResLoader.getColor(2130968597));
				button.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
				button.setText("交易中");

				fLayoutLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(2131034129));
				statusBlock.addView(button,fLayoutLayoutParams);
			}

			{
				// These params are built in a block of their own but are used by the addView just
				// below for the status block. The 100 dp top margin pushes the block down from the
				// title bar. Adding the block before this point would give it the button's params.
				fLayoutLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				fLayoutLayoutParams.setMargins(ResLoader.getDim(0f,"dp"),ResLoader.getDim(100f,"dp"),ResLoader.getDim(0f,"dp"),ResLoader.getDim(0f,"dp"));
			}
			linearLayout.addView(statusBlock,fLayoutLayoutParams);
		}

		{
			RelativeLayout relativeLayout=new RelativeLayout(context);

			{
				TextView tv=new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(ResLoader.getColor(2130968596));
				tv.setText(ResLoader.getString(cn.sharesdk.R.string.wechat_client_inavailable));
				tv.setTextSize(ResLoader.getDim(2131034137));

				RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				rlParams.setMargins(ResLoader.getDim(0.0f,"dp"),ResLoader.getDim(0.0f,"dp"),ResLoader.getDim(0.0f,"dp"),ResLoader.getDim(2131034131));
				relativeLayout.addView(tv,rlParams);
			}

			// As the last child with MATCH_PARENT height, this area gets the height left after the
			// title bar and the status block. Its bottom-aligned footer therefore sits at the
			// bottom of the screen.
			fLayoutLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			linearLayout.addView(relativeLayout,fLayoutLayoutParams);
		}

		fLayoutLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

		// A new, unattached tree is returned on each call; nothing is kept between calls.
		return linearLayout;
	}
}
