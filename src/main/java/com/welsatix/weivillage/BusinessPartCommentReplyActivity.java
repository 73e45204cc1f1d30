/*
 * Lets the signed-in user post a comment on a merchant, with four star ratings and a text body.
 * Callers set the static businessPart through initBusinessPart before the activity starts, because
 * initWidget reads its company_name for the title. MyOnRatingBarChangeListener copies each bar's
 * value into its matching text label. On submit, MyOnclick checks that the text is not empty,
 * builds a DES-encrypted verify code from the user's uid and username, and sends the ratings, text
 * and nickname through addBusinessPartComment. On success, the SingleResultCallBack hook refreshes
 * BusinessPartCommentListActivity through its static instance.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Business;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

/**
 * <p>Title: BusinessPartCommentReplyActivity.java</p>
 * <p>Description: 回复商家评论页面</p>
 */
public class BusinessPartCommentReplyActivity extends BaseActivity {
	/**
	 * 商家信息
	 */
	public static Business businessPart;
	private TextView title = null;
	private ImageView showLeftMenuView = null;
	private Button business_part_ssubmit_replay_content = null;
	/**
	 * The four bars (total, service, price, environment) are each paired with a text label below
	 * and sent in this order.
	 */
	private RatingBar business_part_comment_total_score_bar = null;
	private RatingBar business_part_comment_service_score_bar = null;
	private RatingBar business_part_comment_price_score_bar = null;
	private RatingBar business_part_comment_enevorinment_score_bar = null;

	/**
	 * These labels show "<rating>分" and change only when the user moves the matching bar.
	 */
	private TextView business_part_comment_total_score_content = null;
	private TextView business_part_comment_service_score_content = null;
	private TextView business_part_comment_price_score_content = null;
	private TextView business_part_comment_enevorinment_score_content = null;

	private EditText business_part_replay_content = null;

	private MyOnclick myOnclick = null;
	private MyOnRatingBarChangeListener barChangeListener = null;

	/**
	 * 商家信息
	 */
	public static void initBusinessPart(Business business) {
		// Stores the merchant in a static field, so the last call before launch decides which
		// merchant the comment goes to.
		businessPart = business;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_part_comment_reply_view);
		initWidget();
	}

	/**
	 * 初始化所有控件
	 *
	 * @methodsName: initWidget
	 */
	private void initWidget() {
		showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
		business_part_ssubmit_replay_content = (Button) findViewById(R.id.business_part_ssubmit_replay_content);
		title = (TextView) findViewById(R.id.setDeftultTitle);
		business_part_comment_total_score_content = (TextView) findViewById(R.id.business_part_comment_total_score_content);
		business_part_comment_service_score_content = (TextView) findViewById(R.id.business_part_comment_service_score_content);
		business_part_comment_price_score_content = (TextView) findViewById(R.id.business_part_comment_price_score_content);
		business_part_comment_enevorinment_score_content = (TextView) findViewById(R.id.business_part_comment_enevorinment_score_content);
		business_part_replay_content = (EditText) findViewById(R.id.business_part_replay_content);
		business_part_comment_total_score_bar = (RatingBar) findViewById(R.id.business_part_comment_total_score_bar);
		business_part_comment_service_score_bar = (RatingBar) findViewById(R.id.business_part_comment_service_score_bar);
		business_part_comment_price_score_bar = (RatingBar) findViewById(R.id.business_part_comment_price_score_bar);
		business_part_comment_enevorinment_score_bar = (RatingBar) findViewById(R.id.business_part_comment_enevorinment_score_bar);
		myOnclick = new MyOnclick();
		// A single listener instance serves all four bars and tells them apart by view id.
		barChangeListener = new MyOnRatingBarChangeListener();
		showLeftMenuView.setOnClickListener(myOnclick);
		business_part_ssubmit_replay_content.setOnClickListener(myOnclick);
		business_part_comment_total_score_bar
				.setOnRatingBarChangeListener(barChangeListener);
		business_part_comment_service_score_bar
				.setOnRatingBarChangeListener(barChangeListener);
		business_part_comment_price_score_bar
				.setOnRatingBarChangeListener(barChangeListener);
		business_part_comment_enevorinment_score_bar
				.setOnRatingBarChangeListener(barChangeListener);
		// The "" concatenation shows a null company_name as the text "null" instead of throwing;
		// businessPart itself still has to be non-null.
		title.setText(businessPart.company_name + "");
	}

	/**
	 * 操作
	 */
	class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.showLeftMenuView:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.business_part_ssubmit_replay_content:
				// Only the text is checked before posting; the ratings are sent whatever their
				// values.
				if (BaseUtils.IsNotEmpty(business_part_replay_content.getText()
						.toString())) {
					// The plaintext is uid and username joined by '#': uid 7 and username "amy"
					// give "7#amy", which is then encrypted with C.DES_KEY.
					String verify_code = C.getDesStr(application.userInfo.uid
							+ "#" + application.userInfo.username, C.DES_KEY);
					L.e(getClass(), "发表商家评论------>" + application.userInfo.uid
							+ "#" + application.userInfo.username);
					// This callback reports the server result for the action labelled "评论" and
					// runs the hook below on success.
					SingleResultCallBack singleResultCallBack = new SingleResultCallBack(
							mActivity, "评论", true);
					singleResultCallBack
							.setSuccessAjax(new SingleResultCallBack.SuccessAjax() {

								@Override
								public void excuteSuccess() {
									// Refreshes the comment list only if one is currently alive;
									// the list screen clears instance in onDestroy.
									if (BusinessPartCommentListActivity.instance != null) {
										BusinessPartCommentListActivity.instance
												.updateData();
									}

								}
							});
					// Ratings are sent as float strings in the fixed order total, service, price,
					// environment: a bar at 3.5 stars gives "3.5".
					ConnectManager
							.getInstance()
							.addBusinessPartComment(
									verify_code,
									businessPart.uid + "",
									"4",
									business_part_comment_total_score_bar
											.getRating()
											+ "",
									business_part_comment_service_score_bar
											.getRating()
											+ "",
									business_part_comment_price_score_bar
											.getRating() + "",
									business_part_comment_enevorinment_score_bar
											.getRating() + "",
									business_part_replay_content.getText()
											.toString(),
									BaseUtils
											.IsNotEmpty(application.userInfo.nickname) ? application.userInfo.nickname
											: "匿名", singleResultCallBack);
				} else {
					// Empty text never reaches the server; the user only sees this toast.
					C.showToast(mActivity, "亲，你还是说点什么撒!",
							Toast.LENGTH_LONG);
				}

				break;
			default:
				break;
			}
		}

	}

	/**
	 * 评分改变
	 */
	class MyOnRatingBarChangeListener implements
			android.widget.RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// Only changes made by the user update the labels, so setting a rating in code leaves
			// them unchanged.
			if (fromUser) {
				switch (ratingBar.getId()) {
				case R.id.business_part_comment_total_score_bar:
					// The float is printed as is, so 4 stars shows "4.0分".
					business_part_comment_total_score_content.setText(rating
							+ "分");
					break;
				case R.id.business_part_comment_service_score_bar:
					business_part_comment_service_score_content.setText(rating
							+ "分");
					break;
				case R.id.business_part_comment_price_score_bar:
					business_part_comment_price_score_content.setText(rating
							+ "分");
					break;
				case R.id.business_part_comment_enevorinment_score_bar:
					business_part_comment_enevorinment_score_content
							.setText(rating + "分");
					break;

				default:
					break;
				}
			}
		}
	}

}
