/*
 * Fills a goods detail page from a Goods object and sends its buttons to buying, the seller's page
 * and comments. setGoods must be called before onCreateView, because initWidget looks up every
 * view and then initWidgetData reads goods. That data sets the image, prices, rating, badges and
 * two HTML panes. MyOnclick shares the same goods: each click builds a Business from its uId. It
 * passes that Business, or the goods, through static setters before goActivity opens the next
 * screen.
 */
package com.welsatix.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welsatix.table.Business;
import com.welsatix.table.Goods;
import com.welsatix.weivillage.BusinessPartCommentListActivity;
import com.welsatix.weivillage.BusinessPartDetailActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingCarListActivity;
import com.welsatix.weivillage.UserLoginActivity;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.FinalBitmap;

public class FragmentShoppingDetailView extends BaseFragment {

	private Goods goods;
	private ImageView shopping_detail_goods_image;
	private TextView shopping_detail_price_now;
	private TextView shopping_detail_price_old;
	private RatingBar shopping_detail_evaluation;
	private TextView shopping_detail_buy_count;
	private TextView shopping_detail_title;
	private TextView shopping_detail_info;
	private TextView shopping_detail_comment_count;
	private TextView shopping_detail_goods_is_quit;
	private TextView shopping_detail_goods_date_quit;
	private TextView shopping_detail_to_business_detail;
	private WebView shopping_detail_order;
	private WebView shopping_detail_order_alert;
	private Button shopping_detail_buy;
	private MyOnclick myOnclick;
	
	public FragmentShoppingDetailView (){}
	
	
	
	public void setGoods(Goods goods) {
		this.goods = goods;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopping_detail_fragment_view,null);
		initWidget(view);
		return view;
	}
	
	@SuppressWarnings("deprecation")
	private void initWidget(View view){
		shopping_detail_goods_image = (ImageView) view.findViewById(R.id.shopping_detail_goods_image);
		shopping_detail_price_now = (TextView) view.findViewById(R.id.shopping_detail_price_now);
		shopping_detail_price_old = (TextView) view.findViewById(R.id.shopping_detail_price_old);
		shopping_detail_evaluation = (RatingBar) view.findViewById(R.id.shopping_detail_evaluation);
		shopping_detail_buy_count = (TextView) view.findViewById(R.id.shopping_detail_buy_count);
		shopping_detail_title = (TextView) view.findViewById(R.id.shopping_detail_title);
		shopping_detail_info = (TextView) view.findViewById(R.id.shopping_detail_info);
		shopping_detail_to_business_detail = (TextView) view.findViewById(R.id.shopping_detail_to_business_detail);
		shopping_detail_order = (WebView) view.findViewById(R.id.shopping_detail_order);
		shopping_detail_order_alert = (WebView) view.findViewById(R.id.shopping_detail_order_alert);
		shopping_detail_comment_count = (TextView) view.findViewById(R.id.shopping_detail_comment_count);
		shopping_detail_goods_is_quit = (TextView) view.findViewById(R.id.shopping_detail_goods_is_quit);
		shopping_detail_goods_date_quit = (TextView) view.findViewById(R.id.shopping_detail_goods_date_quit);
		shopping_detail_buy = (Button) view.findViewById(R.id.shopping_detail_buy);
		myOnclick = new MyOnclick();
		shopping_detail_buy.setOnClickListener(myOnclick);
		shopping_detail_to_business_detail.setOnClickListener(myOnclick);
		initWidgetData();
	}
	
	@SuppressWarnings("deprecation")
	private void initWidgetData(){
		// The image height is fixed at application.AD_H_DP converted to pixels, at full width, so
		// the layout does not depend on the picture's own size.
		shopping_detail_goods_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseUtils.dipToPx(mActivity, application.AD_H_DP)));
		FinalBitmap.create(mActivity).display(shopping_detail_goods_image, goods.img);
		shopping_detail_price_now.setText(Html.fromHtml(BaseUtils.getColorHtmlText("￥"+goods.price, "#DF3840")));
		// OR-ing in STRIKE_THRU keeps the existing paint flags and crosses out the old price.
		shopping_detail_price_old.setPaintFlags(shopping_detail_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		shopping_detail_price_old.setText("原价："+goods.market_price);
		float pf_d = 0f;
		float pf_c = 0f;
		// total_fen and comments are parsed only when non-empty and otherwise stay 0. A
		// non-numeric value makes parseDouble throw.
		if(BaseUtils.IsNotEmpty(goods.total_fen))
			pf_d = (float) Double.parseDouble(goods.total_fen);
		if(BaseUtils.IsNotEmpty(goods.comments))
			pf_c = (float) Double.parseDouble(goods.comments+"");
		// Only when is_seller is 1 does the comment count get a click listener, so for other goods
		// tapping it does nothing. In that case the title also shows the auth icon on its right.
		if(goods.is_seller == 1){
			shopping_detail_to_business_detail.setVisibility(View.VISIBLE);
			shopping_detail_comment_count.setOnClickListener(myOnclick);
			shopping_detail_title.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.info_auth_hui_icon), null);
		}else{
			shopping_detail_to_business_detail.setVisibility(View.GONE);
			shopping_detail_title.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
		}
		if(goods.ifquit == 1){
			// INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
			// between goods.
			shopping_detail_goods_is_quit.setVisibility(View.VISIBLE);
		}else{
			shopping_detail_goods_is_quit.setVisibility(View.INVISIBLE);
		}
		if(goods.ifquit_expire == 1){
			shopping_detail_goods_date_quit.setVisibility(View.VISIBLE);
		}else{
			shopping_detail_goods_date_quit.setVisibility(View.INVISIBLE);
		}
		// The rating is total_fen divided by comments, an average per review. For example,
		// total_fen 45 with 10 comments gives 4.5, and zero comments gives 0 instead of a division
		// by zero.
		shopping_detail_evaluation.setRating(pf_c==0?0:(pf_d/pf_c)); 
		shopping_detail_evaluation.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch makes the rating bar display-only.
				return true;
			}
		});
		shopping_detail_buy_count.setText(Html.fromHtml(BaseUtils.getColorHtmlText(goods.sales+"","#FF716F")+"人购买"));
		shopping_detail_title.setText(goods.title+"");
		shopping_detail_info.setText(Html.fromHtml(goods.summary+""));
		shopping_detail_comment_count.setText(Html.fromHtml("已有"+BaseUtils.getColorHtmlText(goods.comments+"","#D40001")+"评价  >"));
		
		// Both panes load HTML strings from the goods with no base URL.
		shopping_detail_order.loadDataWithBaseURL(null, goods.content, "text/html", "utf-8",null);
		shopping_detail_order_alert.loadDataWithBaseURL(null, goods.shop_tip, "text/html", "utf-8",null);
		settingWebView(shopping_detail_order);
		settingWebView(shopping_detail_order_alert);
	}
	/*
	 * 设置 WebView 的显示属性
	 * */
	private void settingWebView(WebView infoView){
		WebSettings webSettings = infoView.getSettings();
		// Single-column layout with overview mode fits the HTML to the view width, while zoom
		// stays available.
		webSettings.setUseWideViewPort(false);
	    webSettings.setSupportZoom(true);   
	    webSettings.setLoadWithOverviewMode(true); 
	    webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
	}
	
	
	class MyOnclick implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Each click builds a fresh Business that carries only the goods owner's uid, even for
			// the buy button, which does not use it.
			Business business = new Business();
			business.uid = goods.uId; 
			switch(v.getId()){
			case R.id.shopping_detail_buy:
				// A missing user object or a uid of 0 counts as logged out and goes to login.
				// Otherwise the goods is added to the cart before the cart opens.
				if(application.userInfo == null||application.userInfo.uid == 0){
					goActivity(UserLoginActivity.class);
				}else{
					ShoppingCarListActivity.addShoppingCarGoods(goods);
					goActivity(ShoppingCarListActivity.class);
				}
				break;
			case R.id.shopping_detail_to_business_detail:
				BusinessPartDetailActivity.initBusinessPart(business);
				goActivity(BusinessPartDetailActivity.class);
				break;
			case R.id.shopping_detail_comment_count:
				BusinessPartCommentListActivity.setBusines(business);
				goActivity(BusinessPartCommentListActivity.class);
				break;
			}
		}
	}
}
