/*
 * Presents an information page with three tabs: introduction, conditions and process. A thin
 * cursor slides under the active tab. initCursorView sizes the cursor to a third of the screen
 * width, places it under tab 0, and requests a header image URL whose response is handled by
 * ajaxCallBack. Each tab click calls onPageSelected to animate the cursor from the stored
 * currIndex and then swaps the text view and process image. The static city_id set through
 * setCityID is handed on to the convenience-information screen.
 */
package com.welsatix.weivillage;

import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;

public class JoinInWeiCunActivity extends BaseHaveFragmentActivity {

	private LinearLayout join_in_introduce = null;
	private LinearLayout join_in_condition = null;
	private LinearLayout join_in_process = null;
	private ImageView join_in_bottom_cursor = null;
	private TextView join_in_weicun_content = null;

	private ImageView join_in_weicun_process = null;

	private ImageView join_in_weicun_title_image = null;

	private Button i_want_join_in = null;

	private Button convenience_info = null;
	/**
	 * offset, currIndex and bmpW are shared by initCursorView and onPageSelected. onPageSelected
	 * must not run before initCursorView has set bmpW.
	 */
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private ImageView main_header_left_view;

	private TextView main_title_view;

	private MyOnclick myOnclick = null;

	/**
	 * Static and zero until setCityID is called. Every instance reads the same value.
	 */
	public static int city_id;

	public static void setCityID(int city_id) {
		JoinInWeiCunActivity.city_id = city_id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_in_weicun_view);
		initWidget();
	}

	private void initWidget() {
		this.myOnclick = new MyOnclick();
		this.main_header_left_view = (ImageView) this.findViewById(R.id.main_header_left_view);
		this.main_title_view = (TextView) this.findViewById(R.id.main_title_view);

		this.join_in_introduce = (LinearLayout) this.findViewById(R.id.join_in_introduce);
		this.join_in_condition = (LinearLayout) this.findViewById(R.id.join_in_condition);
		this.join_in_process = (LinearLayout) this.findViewById(R.id.join_in_process);
		this.join_in_bottom_cursor = (ImageView) this.findViewById(R.id.join_in_bottom_cursor);
		this.join_in_weicun_title_image = (ImageView) this.findViewById(R.id.join_in_weicun_title_image);
		this.join_in_weicun_content = (TextView) this.findViewById(R.id.join_in_weicun_content);

		this.join_in_weicun_process = (ImageView) this.findViewById(R.id.join_in_weicun_process);
		this.i_want_join_in = (Button) this.findViewById(R.id.i_want_join_in);

		this.convenience_info = (Button) this.findViewById(R.id.convenience_info);

		this.join_in_introduce.setOnClickListener(this.myOnclick);
		this.join_in_condition.setOnClickListener(this.myOnclick);
		this.join_in_process.setOnClickListener(this.myOnclick);
		this.convenience_info.setOnClickListener(this.myOnclick);
		this.i_want_join_in.setOnClickListener(this.myOnclick);
		this.main_header_left_view.setOnClickListener(this.myOnclick);
		this.initCursorView();
		// Uses the GPS-detected city name when one exists, otherwise the join string resource.
		String text = this.application.gpsAreaCity == null ? "" + this.resources.getString(R.string.i_want_join_in) : this.application.gpsAreaCity.name;
		this.main_title_view.setText("" + text);
	}

	/**
	 * 添加开通服务，网络服务切换动画
	 */
	private void initCursorView() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Both values come from the same integer division of widthPixels, so offset is always 0.
		// For example, a 1080 px width gives bmpW 360 and offset (360 - 360) / 2 = 0.
		this.bmpW = dm.widthPixels / 3;
		this.offset = (screenW / 3 - this.bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(this.offset, 0);
		// The cursor is one tab wide and 2 dp tall after conversion to pixels.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(this.bmpW,
		        BaseUtils.dipToPx(this.mActivity, 2));
		this.join_in_bottom_cursor.setLayoutParams(l);
		this.join_in_bottom_cursor.setImageMatrix(matrix);// 设置动画初始位置
		// Runs with currIndex already 0, so this is a zero-length move that just puts the cursor
		// under the first tab.
		this.onPageSelected(0);
		// The image loads asynchronously. Until onSuccess runs, the title image keeps its layout
		// content.
		ConnectManager.getInstance().getJoinInWeiCunImage(this.ajaxCallBack);
	}

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(this.getClass(), "" + t);
			try {
				// Only a response whose status is "1" is used. Any parsing exception is caught and
				// printed, and the image is left unchanged.
				if (BaseUtils.IsNotEmpty(t) && JSONParser.getStringFromJsonString("status", t).equals("1")) {
					String data = JSONParser.getStringFromJsonString("data", t);
					// The url is read from the nested data object, not from the top level.
					String url = JSONParser.getStringFromJsonString("url", data);
					if (BaseUtils.IsNotEmpty(url)) {
						FinalBitmap.create(JoinInWeiCunActivity.this.mActivity).display(JoinInWeiCunActivity.this.join_in_weicun_title_image, url);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// A failure only calls the base handler, so the title image simply stays as it was.
			super.onFailure(t, errorNo, strMsg);
		}
	};

	public void onPageSelected(int position) {
		//开通微村，网络切换动画：
		int one = this.offset * 2 + this.bmpW;// 页卡1 -> 页卡2 偏移量
		// Starts from the previous tab's position. Going from tab 0 to tab 2 on a 1080 px screen
		// animates from 0 to 720 px.
		Animation animation = new TranslateAnimation(this.currIndex * one, one * position, 0, 0);
		// Updated after the animation is built, so the start point still uses the old tab.
		this.currIndex = position;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		this.join_in_bottom_cursor.startAnimation(animation);
	}

	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.main_header_left_view:
					AppManager.getAppManager().finishActivity();
					break;

				case R.id.join_in_introduce://开通服务介绍
					JoinInWeiCunActivity.this.onPageSelected(0);
					JoinInWeiCunActivity.this.join_in_weicun_content.setText(JoinInWeiCunActivity.this.resources.getString(R.string.join_in_weicun_introduce));
					JoinInWeiCunActivity.this.join_in_weicun_content.setVisibility(View.VISIBLE);
					// Introduction and conditions share one text view; the process tab shows the
					// image and hides that text instead.
					JoinInWeiCunActivity.this.join_in_weicun_process.setVisibility(View.GONE);
					break;

				case R.id.join_in_condition://服务条件：
					JoinInWeiCunActivity.this.onPageSelected(1);
					JoinInWeiCunActivity.this.join_in_weicun_content.setText(JoinInWeiCunActivity.this.resources.getString(R.string.join_in_weicun_condition));
					JoinInWeiCunActivity.this.join_in_weicun_content.setVisibility(View.VISIBLE);
					JoinInWeiCunActivity.this.join_in_weicun_process.setVisibility(View.GONE);
					break;

				case R.id.join_in_process://服务流程
					JoinInWeiCunActivity.this.onPageSelected(2);
					JoinInWeiCunActivity.this.join_in_weicun_process.setVisibility(View.VISIBLE);
					JoinInWeiCunActivity.this.join_in_weicun_content.setVisibility(View.GONE);
					break;

				case R.id.i_want_join_in:
					JoinInWeiCunActivity.this.goActivity(JoinInWeiCunWriteInfoActivity.class);
					break;

				case R.id.convenience_info://便民信息。
					// The city is handed over through a static setter before the screen opens, so
					// the target activity reads it when it starts.
					ConvenienceInformationListActivity.setCityID(JoinInWeiCunActivity.city_id);
					JoinInWeiCunActivity.this.goActivity(ConvenienceInformationListActivity.class);
					break;
			}
		}
	}
}
