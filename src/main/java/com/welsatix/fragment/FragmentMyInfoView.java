/*
 * Builds the user's profile page: onCreateView inflates the layout and initWidget looks up each
 * view and attaches one shared MyOnclick listener to the clickable ones. On every onResume the
 * page is redrawn from application.userInfo, so it reflects logins or logouts done elsewhere. A
 * user counts as logged in only when userInfo is non-null and its uid is not 0. MyOnclick routes
 * each tap by view id: for account pages it sends guests to the login screen and otherwise opens
 * the target activity. Logging out clears the in-memory user and the stored login settings, then
 * reruns onResume to switch the page to its guest state.
 */
package com.welsatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatix.constdata.C;
import com.welsatix.custom.view.RoundedImageView;
import com.welsatix.weivillage.AuditFpActivity;
import com.welsatix.weivillage.LocalConvenienceInformationListActivity;
import com.welsatix.weivillage.MyCommentActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingCarListActivity;
import com.welsatix.weivillage.ShoppingReceivingAddressManeger;
import com.welsatix.weivillage.UserInfoActivity;
import com.welsatix.weivillage.UserInfoAllOrderListActivity;
import com.welsatix.weivillage.UserInfoCollectBusinessListActivity;
import com.welsatix.weivillage.UserInfoCollectGoodsListActivity;
import com.welsatix.weivillage.UserLoginActivity;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.FinalBitmap;

public class FragmentMyInfoView extends BaseFragment {
	private RoundedImageView my_infor_head_img = null;
	private TextView my_infor_nick_name = null;
	private ImageView my_infor_auth_gou = null;
	private ImageView my_infor_auth_hui = null;
	private TextView my_infor_receive_address = null;
	private TextView my_infor_integral = null;
	private TextView my_infor_waiting_payment = null;
	private TextView my_infor_waiting_receive = null;
	private TextView my_infor_waiting_comment = null;
	private TextView my_infor_waiting_shopping_car = null;
	private TextView my_infor_waiting_sales_return = null;
	// 下面的ListView按钮
	private LinearLayout my_info_allorder = null;
	private LinearLayout my_info_buyrecord = null;
	private LinearLayout my_info_detail = null;
	private LinearLayout my_info_dear_collect = null;
	private LinearLayout my_info_business_collect = null;
	private LinearLayout my_info_my_comment = null;

	// 立即登录的按钮
	private Button my_infor_login_at_once = null;
	private Button exit_login = null;
	private LinearLayout my_info_up_convenience;// 我要提供便民资讯

	/**
	 * Made visible and given its click listener only in onResume, and only when the user's
	 * hy_verify is 1; initWidget leaves it without a listener.
	 */
	private TextView audit_list_btn = null;

	private FinalBitmap finalBitmap = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		finalBitmap = FinalBitmap.create(mActivity);

		// Inflated with a null parent, so layout params on the root element of main_my_info_view
		// are not applied here; the framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.main_my_info_view, null);
		this.initWidget(view);
		return view;
	}

	/**
	 * One listener instance serves every clickable view on this page, and onClick tells them apart
	 * by getId().
	 */
	private MyOnclick myOnclick = null;

	/**
	 * Must run before onResume, because onResume and initWidgetData dereference the fields
	 * assigned here; an id missing from the layout would leave a field null and fail at its
	 * setOnClickListener call below.
	 */
	private void initWidget(View view) {
		this.my_infor_head_img = (RoundedImageView) view
				.findViewById(R.id.my_infor_head_img);
		this.my_infor_nick_name = (TextView) view
				.findViewById(R.id.my_infor_nick_name);
		this.my_infor_auth_gou = (ImageView) view
				.findViewById(R.id.my_infor_auth_gou);
		this.my_infor_auth_hui = (ImageView) view
				.findViewById(R.id.my_infor_auth_hui);
		this.my_infor_receive_address = (TextView) view
				.findViewById(R.id.my_infor_receive_address);
		this.my_infor_integral = (TextView) view
				.findViewById(R.id.my_infor_integral);
		this.my_infor_waiting_payment = (TextView) view
				.findViewById(R.id.my_infor_waiting_payment);
		this.my_infor_waiting_receive = (TextView) view
				.findViewById(R.id.my_infor_waiting_receive);
		this.my_infor_waiting_comment = (TextView) view
				.findViewById(R.id.my_infor_waiting_comment);
		this.my_infor_waiting_shopping_car = (TextView) view
				.findViewById(R.id.my_infor_waiting_shopping_car);
		this.my_infor_waiting_sales_return = (TextView) view
				.findViewById(R.id.my_infor_waiting_sales_return);
		this.audit_list_btn = (TextView) view.findViewById(R.id.audit_list_btn);

		// 下面的ListView按钮
		this.my_info_allorder = (LinearLayout) view
				.findViewById(R.id.my_info_allorder);
		this.my_info_buyrecord = (LinearLayout) view
				.findViewById(R.id.my_info_buyrecord);
		this.my_info_detail = (LinearLayout) view
				.findViewById(R.id.my_info_detail);
		this.my_info_dear_collect = (LinearLayout) view
				.findViewById(R.id.my_info_dear_collect);
		this.my_info_business_collect = (LinearLayout) view
				.findViewById(R.id.my_info_business_collect);
		this.my_info_my_comment = (LinearLayout) view
				.findViewById(R.id.my_info_my_comment);

		// 立即登录的按钮
		this.my_infor_login_at_once = (Button) view
				.findViewById(R.id.my_infor_login_at_once);
		my_info_up_convenience = (LinearLayout) view
				.findViewById(R.id.my_info_up_convenience);
		this.exit_login = (Button) view
				.findViewById(R.id.exit_login);
		// 设置监听
		myOnclick = new MyOnclick();
		// 代付款
		my_infor_waiting_payment.setOnClickListener(myOnclick);
		// 待收货
		my_infor_waiting_receive.setOnClickListener(myOnclick);
		// 待评价
		my_infor_waiting_comment.setOnClickListener(myOnclick);
		// 我的购物车
		my_infor_waiting_shopping_car.setOnClickListener(myOnclick);
		// 售后管理
		my_infor_waiting_sales_return.setOnClickListener(myOnclick);
		// 收货地址管理
		my_infor_receive_address.setOnClickListener(myOnclick);

		// 全部订单
		my_info_allorder.setOnClickListener(myOnclick);
		// 购买记录
		my_info_buyrecord.setOnClickListener(myOnclick);
		// 个人资料
		my_info_detail.setOnClickListener(myOnclick);
		// 我的收藏
		my_info_dear_collect.setOnClickListener(myOnclick);
		// 我的商圈
		my_info_business_collect.setOnClickListener(myOnclick);
		// 我的评论
		my_info_my_comment.setOnClickListener(myOnclick);
		// 我要上传便民信息
		my_info_up_convenience.setOnClickListener(myOnclick);

		// 立即登录
		my_infor_login_at_once.setOnClickListener(myOnclick);
		
		//退出登录
		exit_login.setOnClickListener(myOnclick);
	}

	@Override
	public void onResume() {
		super.onResume();
		// hy_verify must be exactly 1; any other value, or no user at all, hides the audit entry,
		// and a hidden view receives no taps even if a listener was attached on an earlier resume.
		if (application.userInfo != null && application.userInfo.hy_verify == 1) {
			this.audit_list_btn.setVisibility(View.VISIBLE);
			this.audit_list_btn.setOnClickListener(myOnclick);
		} else {
			this.audit_list_btn.setVisibility(View.GONE);
		}

		// Runs after the audit check on every resume, including the direct call made by the logout
		// handler.
		this.initWidgetData();
	}

	/**
	 * Switches between the logged-in and guest layouts; both branches hide the two auth icons, and
	 * the integral view ends hidden in either branch.
	 */
	private void initWidgetData() {
		if (this.application.userInfo != null
				&& !(this.application.userInfo.uid == 0)) {// 登录
			this.my_infor_auth_gou.setVisibility(View.GONE);
			this.my_infor_auth_hui.setVisibility(View.GONE);
			this.my_infor_receive_address.setVisibility(View.VISIBLE);
			this.my_infor_integral.setVisibility(View.VISIBLE);

			// Prefers the nickname and falls back to the username when BaseUtils.IsNotEmpty
			// rejects the nickname; the empty-string concatenation would turn a null username into
			// the text "null".
			this.my_infor_nick_name
					.setText(""
							+ (BaseUtils
									.IsNotEmpty(this.application.userInfo.nickname) ? this.application.userInfo.nickname
									: this.application.userInfo.username));
			this.my_infor_receive_address.setText("我的收货地址");
			// Places the address icon on the left edge at its intrinsic size; the top, right and
			// bottom sides get no drawable.
			this.my_infor_receive_address
					.setCompoundDrawablesWithIntrinsicBounds(
							this.resources
									.getDrawable(R.drawable.my_info_receive_address_icon),
							null, null, null);
			// Overrides the VISIBLE set at the top of this branch, so logged-in users also end
			// with the integral view hidden.
			this.my_infor_integral.setVisibility(View.GONE);
			this.my_infor_login_at_once.setVisibility(View.GONE);
			this.exit_login.setVisibility(View.VISIBLE);
		} else {// 没有登录
			this.my_infor_auth_gou.setVisibility(View.GONE);
			this.my_infor_auth_hui.setVisibility(View.GONE);

			this.my_infor_nick_name.setText("您还没有登录噢~");

			// Only the guest branch sets the head image; the logged-in branch leaves whatever
			// image the view already shows.
			this.my_infor_head_img.setImageResource(R.drawable.user_default_icon);
			this.my_infor_login_at_once.setVisibility(View.VISIBLE);
			this.exit_login.setVisibility(View.GONE);
			this.my_infor_receive_address.setVisibility(View.GONE);
			this.my_infor_integral.setVisibility(View.GONE);

		}

	}

	/*
	 * 处理点击事件
	 */
	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			// Each account case repeats the login test from initWidgetData (userInfo null or uid
			// 0) and opens UserLoginActivity when it fails, so the check holds even when the shown
			// layout is stale.
			switch (v.getId()) {
			case R.id.my_infor_receive_address:// 收货地址
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					// 如果用户没有登录的话跳到登录界面
					goActivity(UserLoginActivity.class);
				} else {
					goActivity(ShoppingReceivingAddressManeger.class);
					
				}
				break;
			case R.id.my_infor_login_at_once:// 立即登录
				// No login check is made; initWidgetData shows this button only to guests.
				goActivity(UserLoginActivity.class);
				break;
			// Status 1 is passed to the order list through a static setter before launching it;
			// the receive case uses 3 and the all-orders row uses 0, so all three open the same
			// screen with a different preset status.
			case R.id.my_infor_waiting_payment:// 待付款
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
				} else {
					// 跳转到所有订单界面
					UserInfoAllOrderListActivity.setOrderStatus(1);
					goActivity(UserInfoAllOrderListActivity.class);
				}

				break;
			case R.id.my_infor_waiting_receive:// 待收货
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
				} else {
					// 跳转到所有订单界面
					UserInfoAllOrderListActivity.setOrderStatus(3);
					goActivity(UserInfoAllOrderListActivity.class);
				}

				break;
			case R.id.my_infor_waiting_comment:// 待评论
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
				} else {
					// 跳转到全部评论
					MyCommentActivity.comment_type = 0;
					// comment_type is a static field on MyCommentActivity set just before launch:
					// 0 here and 1 from the my-comment row, so both rows open one activity.
					goActivity(MyCommentActivity.class);
				}
				break;
			case R.id.my_infor_waiting_shopping_car:// 我的购物车
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
				} else {
					// 跳转到购物车列表
					goActivity(ShoppingCarListActivity.class);
				}
				break;
			case R.id.my_infor_waiting_sales_return:// 售后管理

				break;
			case R.id.audit_list_btn:// 审核门票按钮
				// Opened without a login check; the button can only be tapped after onResume made
				// it visible for a user whose hy_verify is 1.
				goActivity(AuditFpActivity.class);
				break;

			case R.id.my_info_allorder:// 全部订单
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
				} else {
					// 跳转到所有订单界面
					UserInfoAllOrderListActivity.setOrderStatus(0);
					goActivity(UserInfoAllOrderListActivity.class);
				}
				break;
			case R.id.my_info_detail:// 我的资料
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
				} else {
					// 跳转到我的资料界面
					intent = new Intent(mActivity, UserInfoActivity.class);
					// Launched directly rather than through goActivity so that
					// overridePendingTransition can set a left-push slide; that call has to follow
					// startActivity to apply to this transition.
					FragmentMyInfoView.this.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
				break;
			case R.id.my_info_dear_collect:// 我的收藏
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
				} else {
					// 跳转到我的收藏 的商品
					goActivity(UserInfoCollectGoodsListActivity.class);
				}
				break;
			case R.id.my_info_business_collect:// 我的商圈
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
				} else {
					// 跳转到我的收藏的商家
					goActivity(UserInfoCollectBusinessListActivity.class);
				}
				break;
				
			case R.id.my_info_my_comment:// 我的评论
				if (FragmentMyInfoView.this.application.userInfo == null
						|| FragmentMyInfoView.this.application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
				} else {
					// 跳转到我的评论
					MyCommentActivity.comment_type = 1;
					goActivity(MyCommentActivity.class);
				}
				break;
			case R.id.my_info_up_convenience:
				// Open to guests as well, since no login test is made for this row.
				goActivity(LocalConvenienceInformationListActivity.class);
				break;
			case R.id.exit_login:
				//退出登录
				application.userInfo= null;
				// Clears the saved user info and turns off auto login in C.softwareSP after
				// dropping the in-memory user, so both the running app and the stored settings
				// lose the session.
				C.softwareSP.setValue("TAG_USER_INFO", "");
				C.softwareSP.setValue("AUTO_LOGIN", false);
				// Calling onResume directly reruns super.onResume, the audit check and
				// initWidgetData, which flips the page to its guest layout without leaving the
				// fragment.
				onResume();
				break;
			}
		}
	}
}
