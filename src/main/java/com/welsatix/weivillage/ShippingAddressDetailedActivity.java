/*
 * Loads one saved delivery address by its id, shows it in the shared address form, and lets the
 * user edit it, mark it as default, save it or delete it. initView reads the static mAdressId and
 * sends the fetch request while the screen is created. ajaxCallBack then replaces receiptAdress
 * with the parsed record, and setViewValues fills the fields. Saving and deleting reuse the same
 * callback, which tells the three replies apart by RESPONSE_TYPE, so each request sets that field
 * just before it is sent. The district picker's result and the default checkbox write straight
 * into receiptAdress, and packInfo copies the text fields into it right before a save.
 */
package com.welsatix.weivillage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.hl.ui.widget.LoadDataDialog;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ReceiptAdress;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.http.AjaxCallBack;

//显示地址详细信息
public class ShippingAddressDetailedActivity extends BaseActivity {

	private ImageView back_btn;
	private TextView left_address_textview;

	private TextView left_street_textview;

	private TextView left_name_textview;

	private TextView left_phone_textview;

	private TextView left_zipcode_textview;

	private TextView left_address_editview;
	private EditText left_street_editview;

	private EditText left_name_editview;

	private EditText left_phone_editview;

	private EditText left_zipcode_editview;

	private Button delete_addressinfo_btn;
	private Button save_addressinfo_btn;

	private RelativeLayout address_layout;

	private RelativeLayout set_defult_adress_layout;
	// 是否默认设置
	private CheckBox set_defult_checked;
	private TextView main_title_view;// 小标题

	/**
	 * Id of the address to show; -1 means none, and then no fetch, save or delete request is sent.
	 * initView reads it, so it has to be set before this activity is created.
	 */
	public static int mAdressId = -1;

	private MyOnclick mtOnclick = new MyOnclick();

	public static int city_id;

	public ReceiptAdress receiptAdress = new ReceiptAdress();

	public final int city_Code = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as the add screen; initView reveals the delete button, the default-address
		// row and the field labels that this screen needs.
		setContentView(R.layout.shipping_address_info);
		initView();
	}

	private void initView() {

		back_btn = (ImageView) findViewById(R.id.main_header_left_view);

		main_title_view = (TextView) findViewById(R.id.main_title_view);

		left_address_textview = (TextView) findViewById(R.id.left_address_textview);
		left_address_editview = (TextView) findViewById(R.id.left_address_editview);

		left_street_textview = (TextView) findViewById(R.id.left_street_textview);
		left_street_editview = (EditText) findViewById(R.id.left_street_editview);

		left_name_textview = (TextView) findViewById(R.id.left_name_textview);
		left_name_editview = (EditText) findViewById(R.id.left_name_editview);

		left_phone_textview = (TextView) findViewById(R.id.left_phone_textview);
		left_phone_editview = (EditText) findViewById(R.id.left_phone_editview);

		left_zipcode_textview = (TextView) findViewById(R.id.left_zipcode_textview);
		left_zipcode_editview = (EditText) findViewById(R.id.left_zipcode_editview);

		delete_addressinfo_btn = (Button) findViewById(R.id.delete_addressinfo_btn);

		save_addressinfo_btn = (Button) findViewById(R.id.save_addressinfo_btn);

		delete_addressinfo_btn.setVisibility(View.VISIBLE);

		main_title_view.setText(R.string.shipping_manage_info_hint);

		address_layout = (RelativeLayout) findViewById(R.id.address_layout);

		set_defult_adress_layout = (RelativeLayout) findViewById(R.id.set_defult_adress_layout);
		set_defult_adress_layout.setVisibility(View.VISIBLE);

		left_address_textview.setVisibility(View.VISIBLE);
		left_street_textview.setVisibility(View.VISIBLE);
		left_name_textview.setVisibility(View.VISIBLE);
		left_phone_textview.setVisibility(View.VISIBLE);
		left_zipcode_textview.setVisibility(View.VISIBLE);

		set_defult_checked = (CheckBox) findViewById(R.id.set_defult_checked);

		address_layout.setOnClickListener(mtOnclick);
		save_addressinfo_btn.setOnClickListener(mtOnclick);
		back_btn.setOnClickListener(mtOnclick);
		set_defult_checked.setOnClickListener(mtOnclick);
		delete_addressinfo_btn.setOnClickListener(mtOnclick);

		if (mAdressId != -1) {
			// Set before the call so that onStart and onSuccess treat this reply as a fetch.
			RESPONSE_TYPE = RESPONSE_TYPE_ID;
			String verify_code = C.getDesStr(application.userInfo.uid+"#"+application.userInfo.username, C.DES_KEY);
			ConnectManager.getInstance().getReceiviingAddressInfo(verify_code, mAdressId, ajaxCallBack);
		} else {
			C.showToast(mActivity, "获取信息失败", Toast.LENGTH_LONG);
		}

	}

	/**
	 * Tells which request the shared ajaxCallBack is waiting on; each reply is handled by the
	 * value this field holds when the reply arrives, so it must be set before every send.
	 */
	private int RESPONSE_TYPE = -1;
	private final int RESPONSE_TYPE_ID = 0;// 获取地址详细ID
	private final int RESPONSE_TYPE_DEL = 1;// 删除类型
	private final int RESPONSE_TYPE_SAVE = 2;// 保存类型

	class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_header_left_view:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.delete_addressinfo_btn:
				createDelDialog();

				break;
			case R.id.save_addressinfo_btn:

				// 保存详细信息
				if (mAdressId != -1) {
					if (packInfo()) {
						RESPONSE_TYPE = RESPONSE_TYPE_SAVE;
						String verify_code = getVerify_code(mActivity);
						// A null verify code is taken to mean no logged-in user, so no request is
						// sent.
						if (verify_code != null) {

							ConnectManager.getInstance().saveReceiviingAddress(verify_code,
									application.userInfo.email, receiptAdress, ajaxCallBack);
						} else {
							C.showToast(mActivity, "请先登录", 3000);
						}
					}
				}

				break;
			case R.id.address_layout:
				Intent it = new Intent(ShippingAddressDetailedActivity.this, ShippingSelectDistrict.class);
				startActivityForResult(it, city_Code);

				break;
			case R.id.set_defult_checked:

				// The checkbox writes into receiptAdress at once; packInfo does not touch
				// is_default, so this value is what the next save sends.
				if (set_defult_checked.isChecked())
					receiptAdress.is_default = 1;
				else
					receiptAdress.is_default = 0;
				break;
			default:
				break;
			}

		}

	}

	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

		private LoadDataDialog dialog;

		@Override
		public void onStart() {

			// The loading dialog's title follows RESPONSE_TYPE; an unset type of -1 gives an empty
			// title.
			String titleString = "";
			if (RESPONSE_TYPE == RESPONSE_TYPE_DEL) {
				titleString = "删除中...";
			} else if (RESPONSE_TYPE == RESPONSE_TYPE_SAVE) {
				titleString = "保存中...";
			} else if (RESPONSE_TYPE == RESPONSE_TYPE_ID) {
				titleString = "获取中...";
			}

			dialog = new LoadDataDialog(mActivity, titleString);
			dialog.show();

		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// The dialog is dismissed before parsing, so it closes on every successful reply,
			// including empty and error replies.
			if (dialog != null) {
				dialog.dismiss();
			}
			if (BaseUtils.IsNotEmpty(t)) {
				String status = JSONParser.getStringFromJsonString("status", t);
				if (status.equals("1")) {
					// 获取消息成功
					String data = JSONParser.getStringFromJsonString("data", t);

					switch (RESPONSE_TYPE) {
					case RESPONSE_TYPE_ID:
						String receipt_detail = JSONParser.getStringFromJsonString("receipt_detail", data);
						// This swaps in a new object; later picker results, checkbox taps and
						// packInfo all write into it.
						receiptAdress = (ReceiptAdress) JSONParser.JSON2Object(receipt_detail, ReceiptAdress.class);
						setViewValues();
						break;
					case RESPONSE_TYPE_DEL:
						String result_del = JSONParser.getStringFromJsonString("result", data);
						// Only a data.result of "1" counts as deleted; other results leave the
						// screen open.
						if ("1".equals(result_del)) {
							C.showToast(mActivity, "删除成功", 3000);
							if (ShoppingReceivingAddressManeger.instance != null) {
								ShoppingReceivingAddressManeger.instance.updataDataList();
							}
							AppManager.getAppManager().finishActivity();
						}

						break;

					case RESPONSE_TYPE_SAVE:
						String result_save = JSONParser.getStringFromJsonString("result", data);
						if ("1".equals(result_save)) {
							C.showToast(mActivity, "保存成功", 3000);
							// 设置默认地址更新
							
							saveDefaultAddressInfo(receiptAdress);
							
							ShoppingReceivingAddressManeger.instance.updataDataList();
							AppManager.getAppManager().finishActivity();
						}

						break;

					default:
						break;
					}

				} else {
					String error_desc = JSONParser.getStringFromJsonString("error_desc", t);
					C.showToast(mActivity, error_desc + "", 3000);
				}
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (dialog != null) {
				dialog.dismiss();
			}
			C.showToast(mActivity, "网络连接失败，请稍后重试", 3000);
		}
	};

	// 显示区域
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null intent, for example when the picker is closed with back, shows a failure toast
		// and leaves the area unchanged.
		if (data != null) {
			switch (requestCode) {
			case city_Code:
				ReceiptAdress districtIdInfo = (ReceiptAdress) data.getSerializableExtra("districtIdInfo");
				left_address_editview.setText(districtIdInfo.city_name);

				// The name, city, province and town are all copied, so the next save sends the
				// picked district together with its name.
				receiptAdress.city_name = districtIdInfo.city_name;
				receiptAdress.city = districtIdInfo.city;
				receiptAdress.province = districtIdInfo.province;
				receiptAdress.town = districtIdInfo.town;

				break;
			default:
				break;
			}
		}else{
			C.showToast(this, "地理信息获取失败", 3000);
		}
	}

	// 显示地址详细信息
	private void setViewValues() {
		if (receiptAdress != null) {
			left_address_editview.setText(receiptAdress.city_name);
			left_street_editview.setText(receiptAdress.address);// 街道信息

			left_name_editview.setText(receiptAdress.realname);

			left_phone_editview.setText(receiptAdress.telephone);
			left_zipcode_editview.setText(receiptAdress.zip);
			// This only ever ticks the box; a record with is_default 0 leaves the box as the
			// layout set it.
			if (receiptAdress.is_default == 1) {
				set_defult_checked.setChecked(true);
			}
		} else {
			C.showToast(this, "获取数据失败", 3000);
		}

	}

	// 提交修改后的信息
	private boolean packInfo() {

		String city_name = left_address_editview.getText().toString().trim();
		String street = left_street_editview.getText().toString().trim();
		String realname = left_name_editview.getText().toString().trim();
		String telephone = left_phone_editview.getText().toString().trim();
		String zip = left_zipcode_editview.getText().toString().trim();

		if ("".equals(city_name) || "".equals(street) || "".equals(realname) || "".equals(telephone)
				|| "".equals(zip)) {
			C.showToast(this, "所填内容不能为空", 3000);
			return false;
		}
		// Accepts either an 11-digit number starting with 1, or a landline made of an optional
		// area code (0 plus 2 to 3 digits, bare, with a "-", or in parentheses), then 5 to 8
		// digits not starting with 0, then an optional "-" extension of 1 to 8 digits. So
		// "13812345678", "010-88886666" and "(0755)1234567-12" pass, and "0123456" fails.
		if (!telephone.matches("^1\\d{10}$|^(0\\d{2,3}-?|\\(0\\d{2,3}\\))?[1-9]\\d{4,7}(-\\d{1,8})?$")) {
			C.showToast(this, "电话号码格式不正确", 3000);
			return false;
		}
		if (zip.length() != 6) {
			C.showToast(this, "邮编为6位数字", 3000);
			return false;
		}
		// The id comes from mAdressId, not from the fetched record, so the save targets the
		// address this screen was opened for.
		receiptAdress.id = mAdressId;// 地址ID
		receiptAdress.address = street;// 小区
		receiptAdress.realname = realname;
		receiptAdress.telephone = telephone;
		receiptAdress.zip = zip;
		receiptAdress.city_name = city_name;

		return true;

	}

	// 提示是否删除
	private void createDelDialog() {
		AlertDialog.Builder alertBuilder;
		alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setMessage("你确定要删除吗?");
		alertBuilder.setTitle("提示");
		alertBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (mAdressId != -1) {
					// RESPONSE_TYPE is switched just before the request, so the callback shows the
					// delete title and, on success, refreshes the list and closes the screen.
					RESPONSE_TYPE = RESPONSE_TYPE_DEL;
					String verify_code = getVerify_code(ShippingAddressDetailedActivity.this);
					if (!"".equals(verify_code)) {
						ConnectManager.getInstance().delReceiviingAddress(verify_code, mAdressId, ajaxCallBack);
					} else {
						C.showToast(ShippingAddressDetailedActivity.this, "请先登录", 3000);
					}
				}

				dialog.dismiss();
			}
		});
		alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertBuilder.create().show();
	}

}
