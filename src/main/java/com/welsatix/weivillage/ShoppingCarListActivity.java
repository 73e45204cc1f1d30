/*
 * Shows the shopping cart stored in an ORMLite Goods table and lets the user delete selected
 * goods, add them to favourites, or turn them into an order. onCreate opens the DAO and wires the
 * click listener. Each onResume reloads every row, stores the pending static goods if it has no
 * row yet, and rebuilds the list and totals. Creating an order shows a loading dialog and uses the
 * default address from getDefaultAddressInfo, or fetches one first through ajaxCallBack; that then
 * fires the create-order request handled by createOrderAjaxCallBack.
 */
package com.welsatix.weivillage;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.welsatix.common.JSONParser;
import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.custom.view.ShoppingCarItemView;
import com.welsatix.hl.ui.widget.LoadDataDialog;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Goods;
import com.welsatix.table.Order;
import com.welsatix.table.ReceiptAdress;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class ShoppingCarListActivity extends BaseActivity{

	/**
	 * Pending goods queued by addShoppingCarGoods and written to the table on the next
	 * initShoppingCarData if no row has its id; it is cleared when goods with the same id are
	 * deleted.
	 */
	public static Goods   goods = null;
	/**
	 * Set in onCreate and cleared in onDestroy only when it still points at this object, so
	 * destroying an older screen does not null out a newer one.
	 */
	public static ShoppingCarListActivity instance = null;
	/**
	 * Filled by createOrderAjaxCallBack from the order_info array of a successful create-order
	 * response.
	 */
	public static List<Order>  order_list = null;
	/**
	 * Created and shown on each create-order click; every exit of that click and of both callbacks
	 * dismisses it.
	 */
	public LoadDataDialog dialog = null;
	public ReceiptAdress mReceiptAdress = null;
	
	private TextView   main_title_view = null;
	private TextView   shopping_car_total_goods = null;
	private TextView   shopping_car_total_price = null;
	private TextView   shopping_car_delete = null;
	private TextView   shopping_car_collect = null;
	private Button      shopping_create_order = null;
	private ImageView   main_header_left_view = null;
	private ListView    shoppingCarListView = null;
	private ShoppingCarListAdapter  shoppingCarListAdapter = null;
	/**
	 * Static so callers can queue goods without an instance; it only reaches the table and list on
	 * the next onResume.
	 */
	public static void  addShoppingCarGoods(Goods goods){
		
		ShoppingCarListActivity.goods = goods;
	}
	
	private ArrayList<Goods>  shoppingCarArrayList = null;
	/**
	 * Keyed by list position, and each value holds exactly one goods, as built by sortGoods.
	 */
	private SparseArray<ArrayList<Goods>>  dataList = null;
	/**
	 * Snapshot of the selected goods taken at the create-order click; sent with the order request
	 * and later handed to ShoppingOrderListActivity.
	 */
	public SparseArray<ArrayList<Goods>>  sellectedGoods = null;
	private MyOnclick  myOnclick = null;
	private Dao<Goods, Integer> newsDao = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_car_list_view);

		// Must run before onResume, because initShoppingCarData skips all table access while
		// newsDao is null.
		initDataBase();
		initWidget();
		instance = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		initShoppingCarData();
		refreshShoppingCar();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
	
	private  void  initWidget(){
		
		main_header_left_view = (ImageView) findViewById(R.id.main_header_left_view);
		shopping_car_total_goods = (TextView) findViewById(R.id.shopping_car_total_goods);
		shopping_car_total_price = (TextView) findViewById(R.id.shopping_car_total_price);
		shopping_car_delete = (TextView) findViewById(R.id.shopping_car_delete);
		shopping_car_collect = (TextView) findViewById(R.id.shopping_car_collect);
		shopping_create_order = (Button) findViewById(R.id.shopping_create_order);
		main_title_view = (TextView) findViewById(R.id.main_title_view);
		shoppingCarListView = (ListView) findViewById(R.id.shoppingCarListView);
		
		myOnclick = new MyOnclick();
		
		main_header_left_view.setOnClickListener(myOnclick);
		shopping_car_delete.setOnClickListener(myOnclick);
		shopping_car_collect.setOnClickListener(myOnclick);
		shopping_create_order.setOnClickListener(myOnclick);
	}
	
	private void initShoppingCarData(){
		
		// A fresh list on every resume keeps rows from piling up across reloads.
		shoppingCarArrayList = new ArrayList<Goods>();
		
		if (newsDao != null) {
			try {
				@SuppressWarnings("unchecked")
				ArrayList<Goods> daoList = (ArrayList<Goods>) newsDao.queryForAll();
				if (daoList != null) {
					shoppingCarArrayList.addAll(daoList);
				}
				// queryForAll already includes the pending goods once it has a row, so it is only
				// inserted and appended when the id lookup finds nothing; repeated resumes
				// therefore never add it twice.
				if (goods != null) {
					Goods daoGoods = newsDao.queryForId(goods.id);
					if (daoGoods == null) {
						newsDao.createOrUpdate(goods);
						shoppingCarArrayList.add(goods);
					}
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		// Every reload resets isChecked on all goods, while isSelected is left as stored on each
		// object.
		if (shoppingCarArrayList != null && shoppingCarArrayList.size() > 0) {
			for (int i = 0; i < shoppingCarArrayList.size(); i++) {
				shoppingCarArrayList.get(i).isChecked = false;
			}
		}
		
		dataList = sortGoods(shoppingCarArrayList);
		
		shoppingCarListAdapter = new ShoppingCarListAdapter(mActivity, dataList);
		shoppingCarListView.setAdapter(shoppingCarListAdapter);
	}
	
	// 初始化数据库
	private void initDataBase() {

		newsDao = ormOpearationDao.getDao(Goods.class);
	}
	
	/**
	 * Collects the goods held by every item view, keeps the isSelected ones and shows their count
	 * and the sum of price times bugCout. For example, selected goods at 2.5 with count 2 and 10
	 * with count 1 give 15.0, shown as "￥15.0".
	 */
	public void refreshShoppingCar(){
		
		ArrayList<Goods> arrayListSelected = new ArrayList<Goods>();
		ArrayList<Goods> arrayList = shoppingCarListAdapter.getTotalGoods();
		
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).isSelected) {
				arrayListSelected.add(arrayList.get(i));
			}
		}
		
		if (arrayListSelected != null & arrayListSelected.size() > 0) {
			shopping_car_total_goods.setText(Html.fromHtml("总"+BaseUtils.getColorHtmlText(arrayListSelected.size()+"", "#D40001")+"件商品，商品总价：  "));
			
			float totalPrice = 0.0f;
			for (int i = 0; i < arrayListSelected.size(); i++) {
				float price = arrayListSelected.get(i).price;
				totalPrice += price*arrayListSelected.get(i).bugCout;
			}
			shopping_car_total_price.setText("￥"+totalPrice);
		}else {
			shopping_car_total_goods.setText(Html.fromHtml("总"+BaseUtils.getColorHtmlText("0", "#D40001")+"件商品，商品总价：  "));
			shopping_car_total_price.setText("￥"+0f);
		}
	}
	
	/**
	 * Filters the given list by isSelected and regroups the result with sortGoods, so the keys run
	 * 0..n-1 over the selected goods only.
	 */
	public SparseArray<ArrayList<Goods>>  getSelectedGoods(ArrayList<Goods> allGoods){
		
		ArrayList<Goods>  arrayListSelected = new ArrayList<Goods>();
		
		for (int i = 0; i < allGoods.size(); i++) {
			if (allGoods.get(i).isSelected) {
				arrayListSelected.add(allGoods.get(i));
			}
		}
		
		return sortGoods(arrayListSelected);
	}
	
	
	/**
	 * Does no ordering: each goods goes into its own one-element list keyed by its index, e.g.
	 * [A,B,C] becomes {0:[A],1:[B],2:[C]}. Null or empty input gives an empty SparseArray, never
	 * null.
	 */
	private SparseArray<ArrayList<Goods>> sortGoods(ArrayList<Goods> data){
		
		SparseArray<ArrayList<Goods>>   tempMap = new SparseArray<ArrayList<Goods>>();
		
		if (data!=null && data.size() > 0) {
			ArrayList<Goods>  tempGoods = null;
			for (int i = 0; i < data.size(); i++) {
				tempGoods = new ArrayList<Goods>();
				tempGoods.add(data.get(i));
				tempMap.put(i, tempGoods);
			}
			
			return tempMap;
		}
		
		return tempMap;
	}
	
	
	/**
	 * Builds one ShoppingCarItemView per SparseArray entry.
	 */
	class ShoppingCarListAdapter extends BaseAdapter{

		private SparseArray<ArrayList<Goods>>  dataList = null;
		private Activity context = null;
		
		public ShoppingCarListAdapter(Activity context,
				SparseArray<ArrayList<Goods>> dataList) {
			super();
			this.dataList = dataList;
			this.context = context;
		}


		@Override
		public int getCount() {
			return dataList !=null ? dataList.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Uses the position as the SparseArray key, which works because sortGoods always
			// produces keys 0..n-1 with no gaps.
			return dataList != null?dataList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Ignores convertView and builds a new item view on every call; it returns null only when
		 * dataList is empty, and then getCount is 0.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ShoppingCarItemView   itemView = null;
			if (dataList != null && dataList.size() > 0) {
				itemView = new ShoppingCarItemView(context, dataList.get(position));
			}
			return itemView;
		}
		
		/**
		 * Builds a throwaway item view for each index and gathers the public dataList of each, so
		 * the totals reflect whatever goods each item view holds.
		 */
		public ArrayList<Goods>  getTotalGoods(){
			ArrayList<Goods>    arrayList = new ArrayList<Goods>();
			for (int i = 0; i < dataList.size(); i++) {
				if (((ShoppingCarItemView)getView(i, null, null)).dataList != null &&
						((ShoppingCarItemView)getView(i, null, null)).dataList.size() > 0) {
					arrayList.addAll(((ShoppingCarItemView)getView(i, null, null)).dataList);	
				}
			}
			return arrayList;
		}
	}
	
	
	/**
	 * One listener for the back arrow and the delete, favourite and create-order buttons,
	 * dispatched by view id.
	 */
	class  MyOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.main_header_left_view:
				AppManager.getAppManager().finishActivity();
				break;
			// Deletes every selected goods from the table by id, removes it from the in-memory
			// list, then rebuilds the adapter and totals. A failed table delete is only logged,
			// and the goods is still removed from the list.
			case R.id.shopping_car_delete:
				ArrayList<Goods>    arrayListSelected = new ArrayList<Goods>();
				int i = 0;
				for ( i = 0; i < shoppingCarArrayList.size(); i++) {
					if (shoppingCarArrayList.get(i).isSelected) {
						arrayListSelected.add(shoppingCarArrayList.get(i));
					}
				}
				
				if (arrayListSelected != null && arrayListSelected.size() > 0) {
					for ( i = 0; i < arrayListSelected.size(); i++) {
						// Without this reset, the next onResume would find no row for the pending
						// goods and insert it again.
						if (ShoppingCarListActivity.goods != null && arrayListSelected.get(i).id == ShoppingCarListActivity.goods.id) {
							ShoppingCarListActivity.goods = null;
						}
						if (newsDao != null) {
							try {
								newsDao.deleteById(arrayListSelected.get(i).id);
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}
					
					shoppingCarArrayList.removeAll(arrayListSelected);
					
					dataList = sortGoods(shoppingCarArrayList);
					shoppingCarListAdapter = new ShoppingCarListAdapter(mActivity, dataList);
					shoppingCarListView.setAdapter(shoppingCarListAdapter);
					refreshShoppingCar();
				}else {
					C.showToast(mActivity, "请选择你要删除的商品!", Toast.LENGTH_LONG);
				}
				break;
			case R.id.shopping_car_collect:
				
				// A missing user or a uid of 0 counts as not logged in and opens the login screen.
				if (application.userInfo == null || application.userInfo.uid == 0) {
					goActivity(UserLoginActivity.class);
					return;
				}
				
				ArrayList<Goods>    arrayListSelected1 = new ArrayList<Goods>();
				for ( i = 0; i < shoppingCarArrayList.size(); i++) {
					if (shoppingCarArrayList.get(i).isSelected) {
						arrayListSelected1.add(shoppingCarArrayList.get(i));
						// The verification string is the DES-encrypted "uid#username". One
						// favourite request with its own callback is sent for each selected goods.
						String verify_code  = C.getDesStr(application.userInfo.uid+"#"+application.userInfo.username, C.DES_KEY);
						ConnectManager.getInstance().addCollectGoods(verify_code, shoppingCarArrayList.get(i).id+"", new SingleResultCallBack(mActivity, "收藏"));
					}
				}
				
				if (arrayListSelected1 != null && arrayListSelected1.size() > 0) {
					
				}else {
					C.showToast(mActivity, "请选择你要收藏的商品!", Toast.LENGTH_LONG);
				}
				break;
			case R.id.shopping_create_order:
			
				// The dialog is shown before any check, so each early exit below has to dismiss
				// it.
				dialog = new LoadDataDialog(mActivity, "订单创建中...");
				dialog.show();
				
				sellectedGoods = getSelectedGoods(shoppingCarArrayList);
				
				if (sellectedGoods != null && sellectedGoods.size() > 0) {
					
					String verify_code = getVerify_code(mActivity);
					
					// An empty verification code is treated as not logged in.
					if ("".equals(verify_code)) {
						C.showToast(mActivity, "请先登录", 3000);
						if (dialog != null) {
							dialog.dismiss();
						}
						return;
					}
					
					mReceiptAdress = getDefaultAddressInfo();
					
					// With no locally held default address, it is fetched first and ajaxCallBack
					// then sends the order request; otherwise the order is sent straight away.
					if (mReceiptAdress == null) {
						ConnectManager.getInstance().getDefaultReceiviingAddress(verify_code, ajaxCallBack);
					}else {
						ConnectManager.getInstance().getCreateDefualtOrder(verify_code, mReceiptAdress.id, sellectedGoods, createOrderAjaxCallBack);
					}
				}else {
					C.showToast(mActivity, "请选择创建订单的商品!", Toast.LENGTH_LONG);
					if (dialog != null) {
						dialog.dismiss();
					}
				}
				
				break;
			default:
				break;
			}
		}
		
	}
	
	
	/**
	 * Handles the create-order response: it needs status "1", then data.result "1", then a
	 * non-empty order_info list. Only then does it clear the cart and open the order screen; any
	 * other response just ends with the dialog dismissed.
	 */
	AjaxCallBack<String> createOrderAjaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
		}
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			if (dialog != null) {
				dialog.dismiss();
			}
			L.e(getClass(), ""+t);
			try {
				if (BaseUtils.IsNotEmpty(t)) {
				
					if (JSONParser.getStringFromJsonString("status", t).equals("1")) {
						String data = JSONParser.getStringFromJsonString("data", t);
						String result = JSONParser.getStringFromJsonString("result", data);
						
						if ("1".equals(result)) {
							String order_info = JSONParser.getStringFromJsonString("order_info", data);
							
							order_list = (ArrayList<Order>) JSONParser.JSON2Array(order_info, Order.class);
							
							if (order_list != null && order_list.size() > 0) {
								
								//刷新购物车
								shopping_car_delete.performClick();
								ShoppingOrderListActivity.addShoppingOrderGoods(sellectedGoods);
								goActivity(ShoppingOrderListActivity.class);
							}
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (dialog != null) {
				dialog.dismiss();
			}
			C.showToast(mActivity, strMsg+"", 3000);
		}
	};
	
	/**
	 * Handles the default-address response. The first receipt_info entry becomes the order address
	 * and the order request is sent. An empty list sends the user to address management, and a
	 * non-"1" status shows error_desc.
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), "-------->"+t);
			
			if (BaseUtils.IsNotEmpty(t)) {
				
					if (JSONParser.getStringFromJsonString("status", t).equals("1")) {
						String data = JSONParser.getStringFromJsonString("data", t);
						String receipt_info = JSONParser.getStringFromJsonString("receipt_info", data);
						List<ReceiptAdress>   list = (List<ReceiptAdress>) JSONParser.JSON2Array(receipt_info, ReceiptAdress.class);
						if (list != null && list.size() > 0) {
							mReceiptAdress = list.get(0);
							
							ConnectManager.getInstance().getCreateDefualtOrder(getVerify_code(mActivity), mReceiptAdress.id, sellectedGoods, createOrderAjaxCallBack);
						}else {
							if (dialog != null) {
								dialog.dismiss();
							}
							C.showToast(mActivity, "请先选择默认收获地址!", Toast.LENGTH_LONG);
							goActivity(ShoppingReceivingAddressManeger.class);
						}
					}else {
						if (dialog != null) {
							dialog.dismiss();
						}
						String error_desc = JSONParser.getStringFromJsonString("error_desc", t);
						C.showToast(mActivity, error_desc+"", 3000);
					}
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};
}
