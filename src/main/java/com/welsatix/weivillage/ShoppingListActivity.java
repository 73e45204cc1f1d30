/*
 * Lists goods for the current category and lets the user choose a category from a two-level menu.
 * onResume reloads the list each time the screen comes back, querying with the static cid, number
 * and seller_uid; ajaxCallBack then shows the goods fragment, an empty-data message or a retry
 * layout. The right title button starts a chain in groupByAjaxCallBack: level-1 categories arrive,
 * GroupByActivity opens with them, then level-2 categories are requested into childMenuItems.
 * isConnected stays false until that chain ends, so extra taps start no second chain. A menu
 * choice calls initGroup, which updates the title and reloads only when cid changed.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentShoppingListView;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Goods;
import com.welsatix.table.MyMenuItem;
import com.vellatec.cascadingmenu.entity.MenuItem;
import com.vellatec.cascadingmenu.interfaces.CascadingMenuViewOnSelectListener;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class ShoppingListActivity extends BaseHaveFragmentActivity{
	/**
	 * Assigned in onCreate to the most recently created list screen.
	 */
	public static ShoppingListActivity instance = null; // 对象间的交互
	
	/**
	 * Sent as a string in every list request.
	 */
	public static int number = 10;
	
	/**
	 * Static category filter; 0 at start, and onDestroy sets it back to 0 so the next list screen
	 * begins unfiltered.
	 */
	public static int cid = 0;
	public static String seller_uid = "";

	private TextView title = null;	
	private ImageView showLeftMenuView = null;
	private ImageView showRightMenuView = null;
	private MyOnclick myOnclick = null;
	/**
	 * Tells groupByAjaxCallBack which response it is handling: 1 for the top categories, 2 for the
	 * subcategories.
	 */
	private int level = 1;
	/*数据传递的中间变量*/
	private boolean isConnected = true;
	private ArrayList<MyMenuItem> menuItems = null;
	private ArrayList<MyMenuItem> childMenuItems = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_list_view);
		initWidget();
		instance = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the return from the category menu or another screen.
		initShoppingList();
	}
	
	private void initWidget() {
		showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
		showRightMenuView = (ImageView) findViewById(R.id.showRightMenuView);
		title = (TextView) findViewById(R.id.setDeftultTitle);
		myOnclick = new MyOnclick();
		showLeftMenuView.setOnClickListener(myOnclick);
		showRightMenuView.setOnClickListener(myOnclick);
		title.setText("同城购物");
	}
	/*
	 * 选中分类后更新标题，分类变化时重新加载列表
	 */
	public void initGroup(MenuItem menuItem) {
		if(menuItem!=null&&BaseUtils.IsNotEmpty(menuItem.getName())){
			title.setText("同城购物·"+menuItem.getName());
			// Reloads only when the category really changes, e.g. choosing cid 5 while cid is
			// already 5 only updates the title.
			if(ShoppingListActivity.cid!=menuItem.cid){
				ShoppingListActivity.cid = menuItem.cid;
				initShoppingList();
			}
		}
	}
	/*
	 * 展示列表
	 */
	private void showDetailBusinessList(ArrayList<Goods> goods) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		FragmentShoppingListView fragment = new FragmentShoppingListView();
		fragment.setGoods(goods);//1.数据
		fragmentTransaction.replace(R.id.shopping_fragement, fragment);//装载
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
					// New lists per tap, so categories from an earlier tap are not appended twice.
					menuItems = new ArrayList<MyMenuItem>();
					childMenuItems = new ArrayList<MyMenuItem>();
					if(BaseUtils.isNetworkAvailable(mActivity)){
						if(isConnected){
							isConnected = false;
							level = 1;
							// Starts the chain with the level-1 request; its response comes to
							// groupByAjaxCallBack.
							ConnectManager.getInstance().getGoodsTag("", "1", groupByAjaxCallBack);
						}
					}else{
						C.showToast(mActivity, ""+resources.getString(R.string.networkNotAvaiable), Toast.LENGTH_LONG);
					}
				}break;
				case R.id.openNtwork:{
					initShoppingList();
				}break;
				case R.id.goOpenNtwork:{
					startActivity(new Intent(Settings.ACTION_SETTINGS));
				}break;
				case R.id.updateView : {
					initShoppingList();
				}break;
			}
		}
	}
	/*
	 * 通用的回调类，data为商品列表信息
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), ""+t);
			try {
				if(BaseUtils.IsNotEmpty(t)){
					if(JSONParser.getStringFromJsonString("status", t).equals("1")){
						String data = JSONParser.getStringFromJsonString("data", t);
						String tg_list = JSONParser.getStringFromJsonString("tg_list", data);
						ArrayList<Goods> goods = (ArrayList<Goods>) JSONParser.JSON2Array(tg_list, Goods.class);
						// An empty tg_list shows a message instead of an empty fragment.
						if(goods.size()>0){
							showDetailBusinessList(goods);//1.展示数据
						}else{
							showNotHaveData(R.id.shopping_fragement,"暂时没有商品可买噢!");//2.展示数据为空
						}
					}else{
						showUpdateFail(R.id.shopping_fragement, myOnclick);//2.展示失败布局
					}
				}else{
					showUpdateFail(R.id.shopping_fragement, myOnclick);//2.展示失败布局
				}
			} catch (Exception e) {
				e.printStackTrace();
				showUpdateFail(R.id.shopping_fragement, myOnclick);//2.展示失败布局
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showUpdateFail(R.id.shopping_fragement, myOnclick);//3.网络异常展示失败布局
		}
	};
	private void initShoppingList() {
		if(BaseUtils.isNetworkAvailable(this.mActivity)){
			showUpdateing(R.id.shopping_fragement);//0.通用的更新布局
			//1.获取商品列表
			ConnectManager.getInstance().getGoodsList(cid+"", "0", number+"", seller_uid, ajaxCallBack);
		}else{
			showNetworkNotAvailable(R.id.shopping_fragement, myOnclick);//1.通用的网络有问题的更新布局
		}
	}
	/*
	 * 取出某个父分类下的子分类
	 */
	public ArrayList<MyMenuItem> getParentChildMenuItem(ArrayList<MyMenuItem> allMenuItems,MyMenuItem myMenuItem){
		ArrayList<MyMenuItem> tempList = new ArrayList<MyMenuItem>();
		for (int i = 0; i < allMenuItems.size(); i++) {
			// Keeps, in order, the items whose pid equals the parent's cid, e.g. parent cid 3
			// collects every item with pid 3; returns an empty list when none match.
			if (allMenuItems.get(i).getPid()==myMenuItem.getCid()) {
				tempList.add(allMenuItems.get(i));
			}
		}
		return tempList;
	}
	/*
	 * 分类菜单的选择回调
	 */
	class NMCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {
		@Override
		public void getValue(MenuItem menuItem){
			initGroup(menuItem);
		}
		@Override
		public ArrayList<? extends MenuItem> getChildMenuItem(int level) {
			// level is used as an index into menuItems to pick the parent; childMenuItems stays
			// empty until the level-2 response has arrived.
			return getParentChildMenuItem(childMenuItems, menuItems.get(level));
		}
	}
	/*
	 * 加载分类菜单数据：先取一级分类，再取二级分类
	 */
	AjaxCallBack<String> groupByAjaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), ""+t);
			try {
				if(BaseUtils.IsNotEmpty(t)){
					if(JSONParser.getStringFromJsonString("status", t).equals("1")){
						String data = JSONParser.getStringFromJsonString("data", t);
						String cat_list = JSONParser.getStringFromJsonString("tg_category_list", data);
						ArrayList<MyMenuItem> menuItems = (ArrayList<MyMenuItem>) JSONParser.JSON2Array(cat_list, MyMenuItem.class);
						if(level==1){
							ShoppingListActivity.this.menuItems.addAll(menuItems);
							// The menu opens with only level-1 items; the subcategories arrive
							// after it is already showing.
							GroupByActivity.initMenuData(2, ShoppingListActivity.this.menuItems,"同城购物分类", new NMCascadingMenuViewOnSelectListener());
							goActivity(GroupByActivity.class);//打开分类菜单
							// level is set before the second request so its response takes the
							// level-2 branch.
							level = 2;
							ConnectManager.getInstance().getGoodsTag("", "2", groupByAjaxCallBack);//后台请求二级分类
						}
						else if(level==2){
							childMenuItems.addAll(menuItems);
							// The chain is complete only here, so a new tap may start another one.
							isConnected = true;
						}
					}else{
						// Any failed step re-enables the button; a level-1 failure opens no menu.
						isConnected = true;
					}
				}else{
					isConnected = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isConnected = true;
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			isConnected = true;
		}
	};
	
	@Override
	protected void onDestroy() {
		// Clears the static filter before the activity is destroyed.
		cid = 0;
		super.onDestroy();
	}
}
