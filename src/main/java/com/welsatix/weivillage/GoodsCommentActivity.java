/*
 * Lets the user score a bought item on four star bars, write a text comment and send it. A caller
 * must store the order, product and comment holder through initBusinessPart before this screen
 * starts, because initWidget reads the product title during onCreate. Star changes the user makes
 * are echoed as text next to each bar. The submit button copies the text and all four current
 * ratings into the shared comment object and posts it with ConnectManager.writeComment. On
 * success, the callback reloads the comment list screen if it is live.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.MyGoodsOrComment;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

public class GoodsCommentActivity extends BaseActivity {

	/**
	 * Set only at the end of onCreate, after initWidget. It stays null if initWidget throws, for
	 * example when goodsOrComment was never set.
	 */
	public static GoodsCommentActivity instance = null;
	private TextView title = null;
	private ImageView showLeftMenuView = null;
	private RelativeLayout head_layout = null;
	private Button business_part_ssubmit_replay_content = null;

	private RatingBar business_part_comment_total_score_bar = null;
	private RatingBar business_part_comment_service_score_bar = null;
	private RatingBar business_part_comment_price_score_bar = null;
	private RatingBar business_part_comment_enevorinment_score_bar = null;

	private TextView business_part_comment_total_score_content = null;
	private TextView business_part_comment_service_score_content = null;
	private TextView business_part_comment_price_score_content = null;
	private TextView business_part_comment_enevorinment_score_content = null;
	private EditText business_part_replay_content = null;

	private MyOnclick myOnclick = null;
	private MyOnRatingBarChangeListener barChangeListener;
	/**
	 * Static, so every instance of this screen shares the last value passed to initBusinessPart.
	 * It must be non-null before onCreate, or the title line in initWidget throws.
	 */
	private static MyGoodsOrComment goodsOrComment = null;

	/**
	 * Must be called before this activity is started. It only stores the reference; nothing is
	 * copied.
	 */
	public static void initBusinessPart(MyGoodsOrComment goodsOrComment) {
		GoodsCommentActivity.goodsOrComment = goodsOrComment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_part_comment_reply_view);
		initWidget();
		instance = this;
	}

	private void initWidget() {
		this.head_layout = (RelativeLayout) this.findViewById(R.id.head_layout);
		this.showLeftMenuView = (ImageView) this.findViewById(R.id.showLeftMenuView);
		this.business_part_ssubmit_replay_content = (Button) this.findViewById(R.id.business_part_ssubmit_replay_content);
		this.title = (TextView) this.findViewById(R.id.setDeftultTitle);

		this.business_part_comment_total_score_content = (TextView) this.findViewById(R.id.business_part_comment_total_score_content);
		this.business_part_comment_service_score_content = (TextView) this.findViewById(R.id.business_part_comment_service_score_content);
		this.business_part_comment_price_score_content = (TextView) this.findViewById(R.id.business_part_comment_price_score_content);
		this.business_part_comment_enevorinment_score_content = (TextView) this.findViewById(R.id.business_part_comment_enevorinment_score_content);
		this.business_part_replay_content = (EditText) this.findViewById(R.id.business_part_replay_content);//获取输入的评论内容 

		this.business_part_comment_total_score_bar = (RatingBar) this.findViewById(R.id.business_part_comment_total_score_bar);
		this.business_part_comment_service_score_bar = (RatingBar) this.findViewById(R.id.business_part_comment_service_score_bar);
		this.business_part_comment_price_score_bar = (RatingBar) this.findViewById(R.id.business_part_comment_price_score_bar);
		this.business_part_comment_enevorinment_score_bar = (RatingBar) this.findViewById(R.id.business_part_comment_enevorinment_score_bar);

		this.myOnclick = new MyOnclick();
		this.barChangeListener = new MyOnRatingBarChangeListener();

		this.showLeftMenuView.setOnClickListener(this.myOnclick);
		this.business_part_ssubmit_replay_content.setOnClickListener(this.myOnclick);

		this.business_part_comment_total_score_bar.setOnRatingBarChangeListener(this.barChangeListener);
		this.business_part_comment_service_score_bar.setOnRatingBarChangeListener(this.barChangeListener);
		this.business_part_comment_price_score_bar.setOnRatingBarChangeListener(this.barChangeListener);
		this.business_part_comment_enevorinment_score_bar.setOnRatingBarChangeListener(this.barChangeListener);

		// The empty-string prefix turns a null title into the text "null" instead of throwing. A
		// null product still throws.
		this.title.setText("" + GoodsCommentActivity.goodsOrComment.getProduct().title);
		this.head_layout.setBackgroundColor(this.getResources().getColor(R.color.main_center_color_3));
	}

	class MyOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

		/**
		 * 评分
		 * @param ratingBar  被操作的评分条
		 * @param rating   被操作评分条值
		 * @param fromUser  操作状态，true表示用户点击操作，false表示非用户点击操作（例如调用setRating()方法）
		 */
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

			if (fromUser) {// 只对用户点击评分有效，对set方式无效
				// 设置评分分数
				switch (ratingBar.getId()) {
					// A bar whose id matches none of the four cases leaves every label unchanged.
					case R.id.business_part_comment_total_score_bar:
						// The float is appended directly, so a rating of 3.5 shows "3.5分" and a
						// rating of 4 shows "4.0分".
						GoodsCommentActivity.this.business_part_comment_total_score_content.setText(rating + "分");
						break;
					case R.id.business_part_comment_service_score_bar:
						GoodsCommentActivity.this.business_part_comment_service_score_content.setText(rating + "分");
						break;
					case R.id.business_part_comment_price_score_bar:
						GoodsCommentActivity.this.business_part_comment_price_score_content.setText(rating + "分");
						break;
					case R.id.business_part_comment_enevorinment_score_bar:
						GoodsCommentActivity.this.business_part_comment_enevorinment_score_content.setText(rating + "分");
						break;
				}
			}
		}
	}

	class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.showLeftMenuView:
					// The back icon hands closing to AppManager. Nothing typed or rated is kept.
					AppManager.getAppManager().finishActivity();
					break;

				case R.id.business_part_ssubmit_replay_content:
					/**发表评论的业务逻辑***/

					//判断输入内容是否为空：
					if (BaseUtils.IsNotEmpty(GoodsCommentActivity.this.business_part_replay_content.getText().toString())) {
						// This is reached only for non-empty text, so an empty comment never
						// overwrites earlier content on the shared object.
						GoodsCommentActivity.goodsOrComment.getComment().setContent(GoodsCommentActivity.this.business_part_replay_content.getText().toString());

						//设置获取的评分内容
						GoodsCommentActivity.goodsOrComment.getComment().setTotal_fen(GoodsCommentActivity.this.business_part_comment_total_score_bar.getRating());
						// Ratings are read from the bars at submit time, not from the labels. A
						// bar the user never touched sends whatever rating the layout gave it.
						GoodsCommentActivity.goodsOrComment.getComment().setFuwu(GoodsCommentActivity.this.business_part_comment_service_score_bar.getRating());
						GoodsCommentActivity.goodsOrComment.getComment().setHuanjing(GoodsCommentActivity.this.business_part_comment_enevorinment_score_bar.getRating());
						GoodsCommentActivity.goodsOrComment.getComment().setPrice(GoodsCommentActivity.this.business_part_comment_price_score_bar.getRating());

						SingleResultCallBack singleResultCallBack = new SingleResultCallBack(GoodsCommentActivity.this.mActivity, "评论", true);
						singleResultCallBack.setSuccessAjax(new SingleResultCallBack.SuccessAjax() {

							@Override
							public void excuteSuccess() {
								// startId is reset to 0 before updateData, so the list screen
								// reloads from the zero start rather than its previous position.
								// Nothing happens if that screen is not live.
								if (MyCommentActivity.instance != null) {
									MyCommentActivity.startId = 0;
									MyCommentActivity.instance.updateData();
								}
							}
						});

						if (GoodsCommentActivity.goodsOrComment != null) {
							// The request carries the verify code, the logged-in nickname, the
							// filled comment and the order id. The result is reported only through
							// singleResultCallBack.
							ConnectManager.getInstance().writeComment(GoodsCommentActivity.getVerify_code(GoodsCommentActivity.this.mActivity), //
									GoodsCommentActivity.this.application.userInfo.nickname, GoodsCommentActivity.goodsOrComment.getComment(),//
									GoodsCommentActivity.goodsOrComment.getOrder().id, singleResultCallBack);
						} else {
							C.showToast(GoodsCommentActivity.this.mActivity, "已评论或未购买商品", 3000);
						}
					} else {
						// With empty text nothing is sent and no rating is stored. The user just
						// sees this long toast.
						C.showToast(GoodsCommentActivity.this.mActivity, "亲，你还是说点什么撒!", Toast.LENGTH_LONG);
					}

					break;
			}
		}
	}
}
