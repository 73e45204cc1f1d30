/*
 * Shows the detail screen for one product, using the static goods field, which has to be set
 * through initGoods before this activity starts because onCreate reads goods.id at once. With a
 * network, a loading layout fills the fragment container and ConnectManager fetches the detail.
 * ajaxCallBack parses status, data and product_detail, swaps the parsed product into goods and
 * loads a FragmentShoppingDetailView. Every failure path shows a retry layout wired to MyOnclick,
 * whose openNtwork case repeats the request. The title-bar buttons close the screen, add the
 * product to favourites for a logged-in user, or share a text summary of it.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.welsatix.common.JSONParser;
import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentShoppingDetailView;
import com.welsatix.service.ConnectManager;
import com.welsatix.share.wxapi.ShareToWant;
import com.welsatix.table.Goods;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

public class ShoppingDetailActivity extends BaseHaveFragmentActivity{
	
	/**
	 * Static, so it is shared by every instance; after a successful load it holds the server's
	 * parsed product, which later collect and share clicks read.
	 */
	public static Goods goods = null;
	
	private TextView title = null;	
	private ImageView showLeftMenuView = null;
	private ImageView showRightMenuView = null;
	private ImageView showShare = null;
	private MyOnclick myOnclick = null;
	
	/*
	 * 跳转到此界面前设置要展示的商品
	 */
	public static void initGoods(Goods goods){
		ShoppingDetailActivity.goods = goods;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is set up here, before any share click can reach ShareToWant.
		ShareSDK.initSDK(this);
		setContentView(R.layout.shopping_detail_view);
		initWidget();
		// Must run after initWidget, since the loading and failure layouts are handed myOnclick.
		initShoppingDetail();
	}
	
	private void initWidget() {
		showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
		showRightMenuView = (ImageView) findViewById(R.id.showRightMenuView);
		showShare = (ImageView) findViewById(R.id.showShare);
		title = (TextView) findViewById(R.id.setDeftultTitle);
		myOnclick = new MyOnclick();
		showLeftMenuView.setOnClickListener(myOnclick);
		showRightMenuView.setOnClickListener(myOnclick);
		showShare.setOnClickListener(myOnclick);
		title.setText("购物详情");
	}
	/*
	 * 初始化详情数据
	 */
	private void initShoppingDetail() {
		if(BaseUtils.isNetworkAvailable(this.mActivity)){
			showUpdateing(R.id.shopping_detail_fragement);
			ConnectManager.getInstance().getGoodsDetail(goods.id+"", ajaxCallBack);
		}else{
			showNetworkNotAvailable(R.id.shopping_detail_fragement, myOnclick);
		}
	}
	/*
	 * 展示详情数据在Fragement中
	 */
	private void showDetailShopping(Goods goods) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		FragmentShoppingDetailView fragment = new FragmentShoppingDetailView();
		fragment.setGoods(goods);
		fragmentTransaction.replace(R.id.shopping_detail_fragement, fragment);
		// commitAllowingStateLoss lets the swap go through even when the response arrives after
		// the activity saved its state, though such a swap is not restored later.
		fragmentTransaction.commitAllowingStateLoss();
	}
	/*
	 * 点击事件
	 */
	class MyOnclick implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.showLeftMenuView:{
					AppManager.getAppManager().finishActivity();
				}break;
				case R.id.showRightMenuView:{
					// A null user and a uid of 0 both count as logged out and lead to the login
					// screen.
					if (application.userInfo != null&&application.userInfo.uid!=0) {
						// The verify code is the DES encryption of "uid#username", e.g. uid 42 and
						// username "amy" give "42#amy".
						String verify_code = C.getDesStr(""+application.userInfo.uid+"#"+application.userInfo.username, C.DES_KEY);
						ConnectManager.getInstance().addCollectGoods(verify_code, goods.id+"", new SingleResultCallBack(mActivity, "收藏"));
					} else {
						goActivity(UserLoginActivity.class);
					}
				}break;
				// openNtwork and goOpenNtwork belong to the network-unavailable layout that
				// received myOnclick.
				case R.id.openNtwork:{
					initShoppingDetail();
				}break;
				case R.id.goOpenNtwork:{
					startActivity(new Intent(Settings.ACTION_SETTINGS));
				}break;
				case R.id.showShare : {
					String summes = "商品名：" + goods.title + "\n商品现价："+goods.price + "\n商品原价："+ goods.market_price + "\n商品简介："+goods.summary ;
					// The Handler gets the share result and shows its msg.obj as a long toast.
					ShareToWant.oneKeyToShare(mActivity, goods.url, summes + "!", goods.img + "", new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						C.showToast(mActivity, ""+msg.obj, Toast.LENGTH_LONG);
					}
				});
				}break;
			}
		}
	}
	/*
	 * 通用的回调类，data为购物详情信息
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), ""+t);
			try {
				if(BaseUtils.IsNotEmpty(t)){
					// Only status "1" counts as success; any other value shows the failure layout.
					if(JSONParser.getStringFromJsonString("status", t).equals("1")){
						String data = JSONParser.getStringFromJsonString("data", t);
						String product_detail = JSONParser.getStringFromJsonString("product_detail", data);
						Goods goods = (Goods) JSONParser.JSON2Object(product_detail, Goods.class);
						// Replaces the static goods so the title-bar actions use the full detail
						// record.
						initGoods(goods);
						showDetailShopping(goods);//1.展示数据
					}else{
						showUpdateFail(R.id.shopping_detail_fragement, myOnclick);//2.展示失败布局
					}
				}else{
					showUpdateFail(R.id.shopping_detail_fragement, myOnclick);//2.展示失败布局
				}
			} catch (Exception e) {
				showUpdateFail(R.id.shopping_detail_fragement, myOnclick);//2.展示失败布局
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showUpdateFail(R.id.shopping_detail_fragement, myOnclick);//3.网络异常展示失败布局
		}
	};
}
