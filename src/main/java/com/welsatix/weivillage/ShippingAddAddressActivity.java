/*
 * Collects a new delivery address from a form, validates it and sends it to the server for the
 * logged-in user. Tapping the area row opens ShippingSelectDistrict for a result, and
 * onActivityResult stores the picked town in city_id and shows the area name. On save, packInfo
 * checks the fields and fills receiptAdress. addReceiviingAddress is then called with a verify
 * code, city_id and that object, and ajaxCallBack handles the reply. A successful save refreshes
 * the open address list, if there is one, and closes the screen.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ReceiptAdress;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

//新增收货地址
public class ShippingAddAddressActivity extends BaseActivity {

	private ImageView back_btn;
	/**
	 * left_address_editview is a plain TextView that is filled only from the district picker's
	 * result, so the area cannot be typed in.
	 */
	private TextView left_address_textview, left_address_editview;

	private EditText left_street_editview;

	private EditText left_name_editview;

	private EditText left_phone_editview;

	private EditText left_zipcode_editview;

	private Button save_addressinfo_btn;

	private RelativeLayout address_layout;

	private MyOnclick mtOnclick = new MyOnclick();

	/**
	 * Static, so it keeps the last picked town across instances of this screen; it is only
	 * assigned in onActivityResult.
	 */
	public static int city_id;

	/**
	 * Written by packInfo only after every check passes, so a failed attempt leaves the previous
	 * values in place.
	 */
	public ReceiptAdress receiptAdress = new ReceiptAdress();

	/**
	 * Request code for the district picker; onActivityResult matches it to know that the result
	 * holds a district.
	 */
	public final int city_Code = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipping_address_info);
		initView();

	}

	private void initView() {

		back_btn = (ImageView) findViewById(R.id.main_header_left_view);
		left_address_textview = (TextView) findViewById(R.id.left_address_textview);
		left_address_editview = (TextView) findViewById(R.id.left_address_editview);
		left_street_editview = (EditText) findViewById(R.id.left_street_editview);

		left_name_editview = (EditText) findViewById(R.id.left_name_editview);

		left_phone_editview = (EditText) findViewById(R.id.left_phone_editview);

		left_zipcode_editview = (EditText) findViewById(R.id.left_zipcode_editview);

		save_addressinfo_btn = (Button) findViewById(R.id.save_addressinfo_btn);

		address_layout = (RelativeLayout) findViewById(R.id.address_layout);

		address_layout.setOnClickListener(mtOnclick);
		save_addressinfo_btn.setOnClickListener(mtOnclick);
		back_btn.setOnClickListener(mtOnclick);

	}

	class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_header_left_view:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.save_addressinfo_btn:

				// 保存详细信息
				if (packInfo()) {
					if(application.userInfo != null){
						// The verify code starts from "uid#username", so uid 42 and name "li" give
						// "42#li", which then goes through C.getDesStr with C.DES_KEY.
						String verify_code = C.getDesStr(application.userInfo.uid+"#"+application.userInfo.username,
								C.DES_KEY);
						ConnectManager.getInstance().addReceiviingAddress(verify_code, city_id, receiptAdress,
								ajaxCallBack);
					}else{
						C.showToast(ShippingAddAddressActivity.this, "请先登录", 3000);
						AppManager.getAppManager().finishActivity();
					}

				}

				break;
			case R.id.address_layout:

				Intent it = new Intent(ShippingAddAddressActivity.this, ShippingSelectDistrict.class);
				startActivityForResult(it, city_Code);

				break;

			default:
				break;
			}

		}

	}

	// 显示区域
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// data is null when the picker closes without a result, for example on its back button,
		// and then nothing changes.
		if (data != null) {
			switch (requestCode) {
			case city_Code:
				ReceiptAdress districtIdInfo = (ReceiptAdress) data.getSerializableExtra("districtIdInfo");
				// Only the town id is kept for the request; the area name goes into the view, and
				// packInfo later reads it back as city_name.
				city_id = districtIdInfo.town;
				left_address_textview.setText(R.string.shipping_adress_area_hint);
				left_address_editview.setText(districtIdInfo.city_name);
				left_address_textview.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			if (BaseUtils.IsNotEmpty(t)) {
				String status = JSONParser.getStringFromJsonString("status", t);
				// Status "1" only means the request was accepted; the save itself counts as done
				// only when the nested data.result is "1", and other results leave the screen
				// open.
				if (status.equals("1")) {
					// 获取消息成功
					String data = JSONParser.getStringFromJsonString("data", t);
					String result = JSONParser.getStringFromJsonString("result", data);
					if ("1".equals(result)) {
						C.showToast(mActivity, "保存成功", Toast.LENGTH_LONG);
						// The address list is refreshed through its static instance, and only when
						// that instance exists.
						if (ShoppingReceivingAddressManeger.instance != null) {
							ShoppingReceivingAddressManeger.instance.updataDataList();
						}
						AppManager.getAppManager().finishActivity();
					}
				} else {
					// Any status other than "1" shows the server's error_desc to the user.
					String error_desc = JSONParser.getStringFromJsonString("error_desc", t);
					C.showToast(mActivity, error_desc, Toast.LENGTH_LONG);
				}
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			C.showToast(mActivity, "网络连接失败，请稍后重试", Toast.LENGTH_LONG);
		}
	};

	// 封装数据结构
	private boolean packInfo() {

		String city_name = left_address_editview.getText().toString().trim();
		String street = left_street_editview.getText().toString().trim();
		String realname = left_name_editview.getText().toString().trim();
		String telephone = left_phone_editview.getText().toString().trim();
		String zip = left_zipcode_editview.getText().toString().trim();

		// Every field was trimmed first, so input that is only whitespace counts as empty.
		if ("".equals(city_name) || "".equals(street) || "".equals(realname) || "".equals(telephone)
				|| "".equals(zip)) {
			C.showToast(this, "所填内容不能为空", 3000);
			return false;
		}
		// Mobile numbers only: 11 digits, first digit 1, second digit 3 to 9; "13812345678"
		// passes, while "12812345678" and "1381234567" fail.
		if (!telephone.matches("^1[3-9]\\d{9}$")) {
			C.showToast(this, "电话号码格式不正确", 3000);
			return false;
		}
		// Only the length is checked here: "100080" passes and "10008" fails.
		if (zip.length() != 6) {
			C.showToast(this, "邮编为6位数字", 3000);
			return false;
		}
		receiptAdress.address = street;// 小区
		receiptAdress.realname = realname;
		receiptAdress.telephone = telephone;
		receiptAdress.zip = zip;
		receiptAdress.city_name = city_name;

		return true;

	}

}
