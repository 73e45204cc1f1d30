/*
 * Shows one business's details (logo, average price, star rating, per-aspect averages, comment
 * count, address, phone, tags, introduction and traffic notes) and routes taps to the shopping,
 * map, phone, comment and photo album screens. setBusiness must run before onCreateView, because
 * view setup and every click case read the business field without a null check. Each navigation
 * case first hands the business, or its uid, to the target activity through a static field or
 * setter, so that activity sees whatever was stored last. The star rating and the service,
 * environment and price figures are integer averages of totals over the comment count, shown as 0
 * when there are no comments.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatix.hl.util.CommonUtils;
import com.welsatix.table.Business;
import com.welsatix.weivillage.BusinessPartCommentListActivity;
import com.welsatix.weivillage.BusinessPartMapActivity;
import com.welsatix.weivillage.BusinessPartPhotoAlbumActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingListActivity;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.FinalBitmap;

/**
 * 商家详情
 */
public class FragmentBusinessPartDetail extends BaseFragment {

	private ImageView business_detail_business_image;
	private TextView business_detail_fee;
	private Button business_detail_buy;
	private RatingBar business_detail_evaluation;
	private TextView business_detail_title;
	private TextView business_detail_service_environment_price;
	private TextView business_detail_comment_count;
	private ImageView business_detail_look_line_way;
	private TextView business_detail_local;
	private TextView business_detail_telephone;
	private TextView business_detail_mark;
	private TextView business_detail_introduce;
	private TextView business_detail_traffic;
	private ImageView business_detail_call_phone;
	/**
	 * Set by setBusiness and read by view setup and the click handler; the fragment itself never
	 * replaces it.
	 */
	private Business business;

	public void setBusiness(Business business) {
		this.business = business;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.business_part_detail_fragment_view, null);
		// Registers the business with the photo album activity as soon as the view is built, not
		// only when the image is tapped.
		BusinessPartPhotoAlbumActivity.initBusinessPart(business);
		initWidget(view);
		return view;
	}

	private void initWidget(View view) {
		business_detail_business_image = (ImageView) view
				.findViewById(R.id.business_detail_business_image);
		business_detail_fee = (TextView) view
				.findViewById(R.id.business_detail_fee);
		business_detail_buy = (Button) view
				.findViewById(R.id.business_detail_buy);
		business_detail_evaluation = (RatingBar) view
				.findViewById(R.id.business_detail_evaluation);
		business_detail_title = (TextView) view
				.findViewById(R.id.business_detail_title);
		business_detail_service_environment_price = (TextView) view
				.findViewById(R.id.business_detail_service_environment_price);
		business_detail_comment_count = (TextView) view
				.findViewById(R.id.business_detail_comment_count);
		business_detail_local = (TextView) view
				.findViewById(R.id.business_detail_local);
		business_detail_telephone = (TextView) view
				.findViewById(R.id.business_detail_telephone);
		business_detail_mark = (TextView) view
				.findViewById(R.id.business_detail_mark);
		business_detail_look_line_way = (ImageView) view
				.findViewById(R.id.business_detail_look_line_way);
		business_detail_introduce = (TextView) view
				.findViewById(R.id.business_detail_introduce);
		business_detail_traffic = (TextView) view
				.findViewById(R.id.business_detail_traffic);
		business_detail_call_phone = (ImageView) view
				.findViewById(R.id.business_detail_call_phone);
		MyOnclick myOnclick = new MyOnclick();
		// The buy button is made INVISIBLE rather than GONE, so it still takes its space in the
		// layout; it gets a listener only when is_tuan is 1.
		if (business.is_tuan == 1) {
			business_detail_buy.setVisibility(View.VISIBLE);
			business_detail_buy.setOnClickListener(myOnclick);
		} else {
			business_detail_buy.setVisibility(View.INVISIBLE);
		}
		business_detail_look_line_way.setOnClickListener(myOnclick);
		business_detail_comment_count.setOnClickListener(myOnclick);
		business_detail_call_phone.setOnClickListener(myOnclick);
		business_detail_business_image.setOnClickListener(myOnclick);
		initWidgetData();
	}

	private void initWidgetData() {
		// The image fills the parent width, and its height is fixed at application.AD_H_DP
		// converted to pixels, so the banner height does not depend on the logo's size.
		business_detail_business_image
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, BaseUtils.dipToPx(
								mActivity, application.AD_H_DP)));
		FinalBitmap.create(mActivity).display(
				business_detail_business_image, business.logo);
		// An empty or missing avg_price is shown as 0 instead of the raw value.
		String avg_price="0";
		if (BaseUtils.IsNotEmpty(business.avg_price)) {
			avg_price=business.avg_price;
		} 
		business_detail_fee.setText(Html.fromHtml("人均："
				+ "￥"
				+ BaseUtils.getColorHtmlText(avg_price + "", "#D40001")));
		business_detail_title.setText(business.company_name + "");
		// Integer division truncates: an sj_score of 9 over 2 comments gives 4, not 4.5. The zero
		// check keeps a business with no comments from dividing by zero.
		int avg_score;
		if (business.comment == 0) {
			avg_score = 0;
		} else
			avg_score = business.sj_score / business.comment;
		business_detail_evaluation.setRating(avg_score);
		// the rating bar only displays the score and must not react to touches
		business_detail_evaluation.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
		String service_environment_price;
		// Uses the same truncating average for the service, environment and price totals, each
		// wrapped in colour markup that Html.fromHtml renders below. Each is 0 when there are no
		// comments.
		service_environment_price = "服务：" + BaseUtils.getColorHtmlText((business.comment == 0 ? 0
				:(business.fw_comment / business.comment)) + "", "#FF6A28") + "环境："
				+ BaseUtils.getColorHtmlText((business.comment == 0 ? 0
						: (business.hj_comment / business.comment)) + "", "#FF6A28")
				+ " 价格："
				+ BaseUtils.getColorHtmlText((business.comment != 0 ? (business.jw_comment / business.comment)
						: 0) + "", "#FF6A28");
		Log.e("service_environment_price-----", service_environment_price);
		business_detail_service_environment_price
				.setText(Html.fromHtml(service_environment_price));
		business_detail_comment_count.setText(Html.fromHtml("已有"
				+ BaseUtils.getColorHtmlText(business.comment + "", "#D40001")
				+ "评价  >"));
		// Concatenating with an empty string turns a null field into the visible text null rather
		// than an empty view.
		business_detail_local.setText("" + business.address);
		business_detail_telephone.setText("" + business.telephone);
		business_detail_mark.setText("" + business.tags);
		business_detail_introduce.setText(Html.fromHtml(""
				+ business.introduction));
		business_detail_traffic.setText("" + business.traffic);
	}

	/**
	 * A single listener is shared by every tappable view and dispatches on the view id.
	 */
	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Taps that CommonUtils.isFastDoubleClick reports as repeats are dropped, so a quick
			// double tap opens only one screen.
			if (!CommonUtils.isFastDoubleClick())
				switch (v.getId()) {
				case R.id.business_detail_buy:
					ShoppingListActivity.seller_uid = business.uid+"";
					goActivity(ShoppingListActivity.class);
					break;
					case R.id.business_detail_look_line_way:
						BusinessPartMapActivity.business=business;
					goActivity(BusinessPartMapActivity.class);
					break;
				case R.id.business_detail_call_phone:
					// Dials the number as it is displayed in the telephone view, which is
					// business.telephone turned into text.
					BaseUtils.callTelephone(
							business_detail_telephone.getText().toString(),
							mActivity);
					break;
				case R.id.business_detail_comment_count:
					BusinessPartCommentListActivity.setBusines(business);
					goActivity(BusinessPartCommentListActivity.class);
					break;
				case R.id.business_detail_business_image:
					BusinessPartPhotoAlbumActivity.initBusinessPart(business);
					goActivity(BusinessPartPhotoAlbumActivity.class);
					break;
				}
		}
	};
}
