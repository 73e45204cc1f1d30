/*
 * Lets the user add a convenience-information entry and either save it locally or submit it to the
 * server. A category is picked through a cascading menu in GroupByActivity, whose listener records
 * the choice; onResume then copies it onto the shared bean. Location fixes, the map screen's
 * result and up to four photos also write into bean and pictureBeanList. Pressing submit runs
 * subComit, then packBean, then saveConvenience. That either writes the entry and its pictures
 * through the ORM DAOs, or first checks the server for nearby entries (getAllFPInfo, then
 * showDialog) before uploading through addFPInfo and addSellerResponse. The loading dialog opened
 * in subComit is dismissed at the end of whichever branch finishes the work.
 */
package com.welsatix.hl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.custom.view.MyCamreaGridView;
import com.welsatix.hl.bean.OverlayBean;
import com.welsatix.hl.ui.widget.LoadDataDialog;
import com.welsatix.hl.util.CommonUtils;
import com.welsatix.hl.util.MapOverlayUtil;
import com.welsatix.hl.util.StoreUtil;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.table.MyMenuItem;
import com.welsatix.table.PictureBean;
import com.welsatix.weivillage.BaseActivity;
import com.welsatix.weivillage.ConvenienceInformationListActivity;
import com.welsatix.weivillage.GroupByActivity;
import com.welsatix.weivillage.R;
import com.vellatec.cascadingmenu.entity.MenuItem;
import com.vellatec.cascadingmenu.interfaces.CascadingMenuViewOnSelectListener;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/*
 * 商户管理 - 添加
 */

public class AddStoreActivity extends BaseActivity implements View.OnClickListener {
	private Button add_btn_select_address, back_add_store_mg__btn,
			add_store_comit_btn, add_btn_style_of_cooking, add_btn_hour,
			add_btn_minute, add_btn_photograph, add_btn_album;
	private EditText add_edit_add_store_name, add_edit_add_address,
			add_layout_principal_name, add_layout_principal_phone,
			add_edit_summary;
	private CheckBox add_is_save_station;

	private MyCamreaGridView sd_resume_upload_image_girdview;

	private LinearLayout add_fp_context_index2_layout;

	private FrameLayout detail_photo_layout;
	/**
	 * Single entity built up over the screen's lifetime: location fixes, the map result, the
	 * category choice and packBean all write into it, and both the local save and the upload read
	 * from it.
	 */
	private ConvenienceInforamtion bean = new ConvenienceInforamtion();
	private LoadDataDialog loadDataDialog;

	/**
	 * Both DAOs are obtained in initDataBase and are used only by the local-save branch of
	 * saveConvenience.
	 */
	private Dao<ConvenienceInforamtion, ?> convenienceDao;
	private Dao<PictureBean, ?> pictureBeanDao;
	/**
	 * The same list object is handed to bean as its albums list in initContext, so adding or
	 * removing photos here changes what is saved or uploaded; onActivityResult stops adding once
	 * it holds four.
	 */
	private ArrayList<PictureBean> pictureBeanList;
	/**
	 * Request code for the map screen; it must differ from RESULT_LOAD_IMAGE (2) and
	 * GET_IMAGE_VIA_CAMERA (3) so onActivityResult can tell the three results apart.
	 */
	private final int request_Code = 1;
	private ArrayList<MyMenuItem> list;

	// 定位相关
	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * isFirstLoc is cleared by the first non-null fix, even one without an address, so afterwards
	 * the address field is only overwritten while isRequest is set by a tap on that field.
	 */
	protected boolean isRequest;
	protected boolean isFirstLoc = true;

	private final int RESULT_LOAD_IMAGE = 2;
	private final int GET_IMAGE_VIA_CAMERA = 3;

	/**
	 * Set by the cascading-menu listener while GroupByActivity is showing and read in onResume;
	 * packBean refuses to continue while it is null.
	 */
	private MenuItem myMenuItem = null;
	/**
	 * 1 while the top-level categories are being fetched, 2 for their children;
	 * groupByAjaxCallBack uses it to decide which list a response goes into.
	 */
	protected int level = 1;

	private ArrayList<MyMenuItem> menuItems = null;
	private ArrayList<MyMenuItem> childMenuItems = null;
	private boolean isShowGroupBy = false;
	private View root;
	/**
	 * Generated in opentCamera and read again in onActivityResult; both resolve it against the
	 * external storage root, so it must not change between the two calls.
	 */
	private String camerapathName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = getLayoutInflater().inflate(R.layout.add_store_layout, null);
		setContentView(root);
		initContext(savedInstanceState);
	}

	private void initContext(Bundle savedInstanceState) {
		initDataBase();
		initLocation();

		add_btn_select_address = (Button) findViewById(R.id.add_btn_select_address);
		back_add_store_mg__btn = (Button) findViewById(R.id.back_add_store_mg__btn);
		add_store_comit_btn = (Button) findViewById(R.id.add_store_comit_btn);
		add_edit_add_store_name = (EditText) findViewById(R.id.add_edit_add_store_name);
		add_btn_style_of_cooking = (Button) findViewById(R.id.add_btn_style_of_cooking);
		add_edit_add_address = (EditText) findViewById(R.id.add_edit_add_address);

		add_fp_context_index2_layout = (LinearLayout) findViewById(R.id.add_fp_context_index2_layout);

		add_btn_hour = (Button) findViewById(R.id.add_btn_hour);
		add_btn_minute = (Button) findViewById(R.id.add_btn_minute);

		add_btn_photograph = (Button) findViewById(R.id.add_btn_photograph);
		add_btn_album = (Button) findViewById(R.id.add_btn_album);

		sd_resume_upload_image_girdview = (MyCamreaGridView) findViewById(R.id.sd_resume_upload_image_girdview);
		detail_photo_layout = (FrameLayout) findViewById(R.id.detail_photo_layout);

		add_edit_summary = (EditText) findViewById(R.id.add_edit_summary);
		add_layout_principal_name = (EditText) findViewById(R.id.add_layout_principal_name);
		add_layout_principal_phone = (EditText) findViewById(R.id.add_layout_principal_phone);

		add_is_save_station = (CheckBox) findViewById(R.id.add_is_save_station);

		add_btn_style_of_cooking.setOnClickListener(this);
		back_add_store_mg__btn.setOnClickListener(this);
		add_store_comit_btn.setOnClickListener(this);

		add_btn_hour.setOnClickListener(this);
		add_btn_minute.setOnClickListener(this);

		add_btn_photograph.setOnClickListener(this);
		add_btn_album.setOnClickListener(this);

		add_btn_select_address.setOnClickListener(this);

		// The map-result branch of onActivityResult treats this same placeholder as "no address
		// yet".
		add_edit_add_address.setText("正在获取...");
		pictureBeanList = new ArrayList<PictureBean>();
		bean.setAlbums_list(pictureBeanList);
		// 设置适配器数据
		sd_resume_upload_image_girdview.setPictureBeanList(pictureBeanList);
		sd_resume_upload_image_girdview.setType(1);
		sd_resume_upload_image_girdview.setAdapter();

		// Tapping the address field asks for a fresh fix; isRequest lets the next fix that carries
		// an address overwrite the text and the coordinates.
		add_edit_add_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLocClient != null) {
					add_edit_add_address.setText("正在获取...");
					isRequest = true;
					requestLocation();
				}
			}
		});
	}

	private void initLocation() {
		mLocClient = new LocationClient(mActivity);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// 打开GPS
		option.setOpenGps(true);
		// Coordinates handed to the listener, and therefore stored on bean, are in this coordinate
		// type; the client also reports again every 5000 ms while it is started.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);// 设置定时定位的时间间隔。单位毫秒

		option.setPriority(1);
		option.disableCache(false);
		option.setAddrType("all");// 返回的定位结果包含地址信息

		mLocClient.setLocOption(option);
		mLocClient.start();
		requestLocation();
	}

	/**
	 * 对定位发起请求
	 */
	private void requestLocation() {
		// After onPause stops the client, or onDestroy nulls it, this only logs and no fix is
		// requested.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.requestLocation();
		} else {
			L.e(getClass(), "locClient is null or not started");
		}
	}

	/**
	 * 适配器删除操作后刷新显示
	 * 
	 * @param position
	 */
	public void deleteOrUpdateAdapter(int position) {
		if (pictureBeanList != null) {
			pictureBeanList.remove(pictureBeanList.get(position));
			sd_resume_upload_image_girdview.setAdapter();
			if (pictureBeanList.size() > 0) {
				detail_photo_layout.setVisibility(View.VISIBLE);
			} else {
				detail_photo_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Only fixes that carry an address update the form. The coordinates are stored as strings
		 * by concatenation, so a latitude of 31.2 becomes "31.2", which saveConvenience later
		 * parses back with Double.parseDouble.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 第一次定位或主动请求时，填入当前地址
			if (location != null) {
				if (location.getAddrStr() != null) {
					if (isFirstLoc || isRequest) {
						add_edit_add_address.setText(location.getAddrStr());
						bean.setLat(location.getLatitude() + "");
						bean.setLng(location.getLongitude() + "");
						bean.setAddress(location.getAddrStr() + "");
						isRequest = false;
					}
				}
				isFirstLoc = false;
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	/**
	 * Runs on return from GroupByActivity, so this is where the chosen category reaches bean and
	 * the button text; it runs on every resume, re-applying the same item, and restarts the
	 * location client that onPause stopped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (myMenuItem != null) {
			add_btn_style_of_cooking.setText(myMenuItem.getName());
			bean.setCid(myMenuItem.getCid());
			bean.setCname(myMenuItem.getName());
			bean.setInfo_type(myMenuItem.getInfo_type());

			L.i(getClass(), myMenuItem.getInfo_type() + "");
			// 如果是人能资源进入界面绑定相关数据

			if (myMenuItem.getInfo_type() == 2) {
				add_fp_context_index2_layout.setVisibility(View.GONE);
			} else {
				add_fp_context_index2_layout.setVisibility(View.VISIBLE);
			}
		}
		if (mLocClient != null)
			mLocClient.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mLocClient != null)
			mLocClient.stop();
	}

	/**
	 * 选择地址、相册或拍照返回的回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled camera, album or map screen, leave
		// every field unchanged.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case RESULT_LOAD_IMAGE: {
				if (data != null) {
					// The content URI is resolved to a file path and then replaced by a compressed
					// copy's path; a null result adds nothing, and a fifth photo is refused with a
					// toast.
					String picturePath = uriCanverPath(data.getData(), this);
					picturePath = C.getCompressImagePath(mActivity,
							picturePath);
					if (picturePath != null) {
						if (pictureBeanList.size() < 4) {
							pictureBeanList.add(new PictureBean(picturePath,
									null));
							// 适配数据
							sd_resume_upload_image_girdview.setAdapter();
						} else {
							C.showToast(mActivity, "最多上传4张", 3000);
						}
					}

					if (pictureBeanList != null && pictureBeanList.size() > 0) {
						detail_photo_layout.setVisibility(View.VISIBLE);
					} else {
						detail_photo_layout.setVisibility(View.GONE);
					}
				}
			}
				break;
			case GET_IMAGE_VIA_CAMERA: {
				// The camera wrote its full image to the file named in opentCamera. If decoding
				// fails, the branch exits before touching the photo frame. Otherwise the bitmap is
				// saved again under a new timestamped name in the image cache and recycled, and
				// the list keeps the cache path rather than the camera file.
				String fileName = Environment.getExternalStorageDirectory()
						+ "/" + camerapathName;
				Bitmap bitmap = BitmapFactory.decodeFile(fileName);
				if (bitmap == null) {
					break;
				}
				String path = BitmapUtils
						.SaveBitmap(
								bitmap,
								C.getImageCachePath(mActivity),
								System.currentTimeMillis() + "" + "_wc" + ".jpg");
				bitmap.recycle();
				if (path != null) {
					if (pictureBeanList.size() < 4) {
						pictureBeanList.add(new PictureBean(path, null));
						// 适配数据
						sd_resume_upload_image_girdview.setAdapter();
					} else {
						C.showToast(mActivity, "最多上传4张", 3000);
					}
				}

				if (pictureBeanList != null && pictureBeanList.size() > 0) {
					detail_photo_layout.setVisibility(View.VISIBLE);
				} else {
					detail_photo_layout.setVisibility(View.GONE);
				}
			}
				break;
			case request_Code: {
				if (data != null) {
					String staAddr = data.getStringExtra("strAddr");
					// "正在获取..." means the map screen had no address yet. Missing lat or lng extras
					// fall back to 0.0.
					if (staAddr != null && !"正在获取...".equals(staAddr)) {
						// Only the text field and the coordinates change here; packBean later
						// copies the field's text into bean's address.
						add_edit_add_address.setText(staAddr);
						// 设置经纬度
						double lat = data.getDoubleExtra("lat", 0.0);
						double lng = data.getDoubleExtra("lng", 0.0);
						bean.setLat(lat + "");
						bean.setLng(lng + "");
						L.e(getClass(),
								"2取到返回选择的地理位置----》" + bean.getLat() + "  "
										+ bean.getLng());
					} else {
						add_edit_add_address.setText("位置获取失败，请重试");
					}

				}
			}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 打包这个实体类
	 * 
	 * @return
	 */
	private boolean packBean() {
		// A category must be chosen first, because its info_type decides which fields are copied
		// and how StoreUtil.validate is called.
		if (myMenuItem == null) {
			C.showToast(mActivity, "请填写相关数据", Toast.LENGTH_LONG);
			return false;
		}

		String store_name = add_edit_add_store_name.getText().toString().trim();
		String address = add_edit_add_address.getText().toString().trim();

		bean.setCompany(store_name);
		bean.setAddress(address);

		// When info_type is 2, only the name and address are copied and validate gets true;
		// otherwise contact, phone, hours and description are copied as well and validate gets
		// false.
		if (myMenuItem.getInfo_type() != 2) {
			String principal_name = add_layout_principal_name.getText()
					.toString().trim();
			String principal_phone = add_layout_principal_phone.getText()
					.toString().trim();

			bean.setContact(principal_name);
			bean.setTelephone(principal_phone);

			// If only one of the two time buttons has been picked, neither time is kept and both
			// are stored as empty strings.
			if (!"选择".equals(add_btn_hour.getText())
					&& !"选择".equals(add_btn_minute.getText())) {
				bean.setStarttime(add_btn_hour.getText().toString());
				bean.setEndtime(add_btn_minute.getText().toString());
			} else {
				bean.setStarttime("");
				bean.setEndtime("");
			}

			bean.setDescription(add_edit_summary.getText().toString().trim());

			if (!StoreUtil.validate(this, bean, false)) {
				return false;
			}
		} else {
			if (!StoreUtil.validate(this, bean, true)) {
				return false;
			}
		}

		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("list", list);
	}

	/**
	 * 添加便民信息
	 */
	private void addFPInfo() {
		try {
			addSellerResponse();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			C.showToast(mActivity, "图片上传失败", Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onClick(View v) {
		// Every button goes through this guard, so a quick second tap on submit cannot start a
		// second save or upload.
		if (CommonUtils.isFastDoubleClick()) {
			L.e(getClass(), "CommonUtils.isFastDoubleClick（）-------------------------");
			return;
		} else {
			L.e(getClass(), "onClick（）-------------------------");
			if (v == back_add_store_mg__btn) {
				AppManager.getAppManager().finishActivity();
			} else if (v == add_store_comit_btn) {
				subComit();
			} else if (v == add_btn_style_of_cooking) {
				showGroupBy();
			} else if (v == add_btn_hour) {
				StoreUtil.selectTime(this, add_btn_hour);
			} else if (v == add_btn_minute) {
				StoreUtil.selectTime(this, add_btn_minute);
			} else if (v == add_btn_select_address) {
				// 显示百度地图
				Intent intent = new Intent(this, MapActivity.class);
				startActivityForResult(intent, request_Code);
			} else if (v == add_btn_photograph) {
				opentCamera();
			} else if (v == add_btn_album) {
				// 打开相册
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		}
	}

	public void opentCamera() {
		// A new timestamped name is made for each shot, and the file URI is passed as EXTRA_OUTPUT
		// so the camera writes the full image there for onActivityResult to read.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camerapathName = System.currentTimeMillis() + "" + "_wc" + ".jpg";
		Uri imageUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), camerapathName));
		// 指定照片保存路径（SD卡）
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
	}

	private void subComit() {
		// The loading dialog has to exist before saveConvenience runs, because every branch that
		// follows ends by dismissing it.
		if (packBean()) {
			String laod_txt = null;
			if (add_is_save_station.isChecked()) {
				laod_txt = "保存中...";
			} else {
				laod_txt = "提交中...";
			}
			loadDataDialog = new LoadDataDialog(this, laod_txt);
			loadDataDialog.show();
			saveConvenience();
		}
	}

	/**
	 * 保存便民信息
	 */
	private void saveConvenience() {
		// The local save gives the entry a millisecond timestamp as local_id. It creates the entry
		// first and then copies that same value into each picture's cid, which links the picture
		// rows to the entry. The sumcount counter is bumped only when all rows are written, and
		// the dialog is dismissed whether the save succeeds or fails.
		if (add_is_save_station.isChecked()) {
			try {
				bean.setLocal_id(System.currentTimeMillis());
				convenienceDao.create(bean);
				// 保存图片路径到数据库
				for (int i = 0; i < bean.getAlbums_list().size(); i++) {
					bean.getAlbums_list().get(i).setCid(bean.getLocal_id());
					pictureBeanDao.create(bean.getAlbums_list().get(i));
				}

				C.showToast(this, "成功保存我的个人中心", 3000);

				C.softwareSP.setValue("sumcount",
						C.softwareSP.getIValue("sumcount", 0) + 1);
			} catch (SQLException e) {
				e.printStackTrace();
				C.showToast(this, "保存失败", 3000);
			}
			loadDataDialog.dismiss();
		} else {
			// With both coordinates present, the server is first asked for nearby entries so the
			// user can spot a duplicate; without them the entry is uploaded straight away.
			if (BaseUtils.IsNotEmpty(bean.getLat())
					&& BaseUtils.IsNotEmpty(bean.getLng())) {
				LatLng data = new LatLng(Double.parseDouble(bean.getLat()),
						Double.parseDouble(bean.getLng()));
				// 提交到服务器,根据输入经纬度先获取附近信息，
				getAllFPInfo(mActivity, data.latitude, data.longitude, 0, 0, 10);
			} else {
				addFPInfo();
			}
		}

	}

	/********** Start : 级联数据 ************/
	private void showGroupBy() {
		// The lists are rebuilt on every open, so categories fetched earlier are not appended
		// twice; without a network connection only a toast is shown.
		menuItems = new ArrayList<MyMenuItem>();
		childMenuItems = new ArrayList<MyMenuItem>();
		if (BaseUtils.isNetworkAvailable(this)) {
			level = 1;
			if (!isShowGroupBy) {
				add_btn_style_of_cooking.setText("获取中...");
				ConnectManager.getInstance().getConvenienceInformationGroup("",
						"1", groupByAjaxCallBack);
			}
		} else {
			C.showToast(this, ""
					+ getResources().getString(R.string.networkNotAvaiable), Toast.LENGTH_LONG);
		}
	}

	/**
	 * Serves both levels. The level-1 response fills menuItems, hands them with a selection
	 * listener to GroupByActivity, opens it, and then requests level 2 with this same callback.
	 * The level-2 response fills childMenuItems, which getChildMenuItem reads on demand, so child
	 * categories appear once that second response has arrived. A status other than "1", or a parse
	 * error, is ignored apart from logging.
	 */
	AjaxCallBack<String> groupByAjaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Log.e("ERROR_TAG", "" + t);
			try {
				if (BaseUtils.IsNotEmpty(t)) {
					if (JSONParser.getStringFromJsonString("status", t).equals(
							"1")) {
						String data = JSONParser.getStringFromJsonString("data",
								t);
						String category_list = JSONParser
								.getStringFromJsonString("hy_category_list",
										data);
						ArrayList<MyMenuItem> list = (ArrayList<MyMenuItem>) JSONParser
								.JSON2Array(category_list, MyMenuItem.class);
						if (level == 1) {
							menuItems.addAll(list);
							GroupByActivity
									.initMenuData(5, menuItems, "便民信息分类",
											new NMCascadingMenuViewOnSelectListener());
							goActivity(GroupByActivity.class);
							level = 2;
							ConnectManager
									.getInstance()
									.getConvenienceInformationGroup("", "2",
											groupByAjaxCallBack);
							isShowGroupBy = false;
						} else if (level == 2) {
							childMenuItems.addAll(list);
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}
	};

	/**
	 * 上传相应数据
	 * 
	 * @throws FileNotFoundException
	 */
	private void addSellerResponse() throws FileNotFoundException {
		// An empty verify code is treated as "not logged in": a toast is shown and the screen
		// closes. Otherwise each photo path is replaced in place by its compressed copy before the
		// upload.
		String verify_code = getVerify_code(mActivity);
		if (!"".equals(verify_code)) {
			for (int i = 0; i < bean.getAlbums_list().size(); i++) {
				// 同比例压缩处理
				bean.getAlbums_list().get(i)
						.setImg(C.getCompressImagePath(mActivity, bean.getAlbums_list().get(i).getImg()));
			}

			AjaxCallBack<String> callBack = new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					if (loadDataDialog != null) {
						loadDataDialog.dismiss();
					}
					super.onSuccess(t);
					// 处理数据
					String status = JSONParser.getStringFromJsonString(
							"status", t);
					// Result 1 bumps both the sumcount and upcount counters, refreshes the list
					// screen if its instance exists, and closes this screen. Result 2 only shows a
					// toast, so the form stays open.
					if ("1".equals(status)) {
						String data = JSONParser.getStringFromJsonString(
								"data", t);
						int result = Integer.parseInt(JSONParser
								.getStringFromJsonString("result", data));
						// result 为1:提交审核 2.信息已存在
						if (result == 1) {
							C.showToast(mActivity, "便民信息以提交审核",
									3000);
							C.softwareSP.setValue("sumcount",
									C.softwareSP.getIValue("sumcount",
											0) + 1);
							C.softwareSP.setValue("upcount",
									C.softwareSP
											.getIValue("upcount", 0) + 1);
							// 刷新我的个人中心数据源
							if (ConvenienceInformationListActivity.instance != null)
								ConvenienceInformationListActivity.instance
										.updataDataList();
							finish();
						} else if (result == 2) {
							C.showToast(mActivity, "便民信息已存在", 3000);
						}
					} else {
						String error_desc = JSONParser
								.getStringFromJsonString("error_desc", t);
						L.e(getClass(), error_desc);
						C.showToast(mActivity, "添加失败", 3000);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					if (loadDataDialog != null) {
						loadDataDialog.dismiss();
					}
					L.e(getClass(), strMsg);
					C.showToast(mActivity, "添加失败", 3000);
				}
			};

			ConnectManager.getInstance().addSeller(callBack, bean,
					myMenuItem.getInfo_type(), verify_code);
		} else {
			// 没登录
			C.showToast(mActivity, "请先登录", 3000);
			AppManager.getAppManager().finishActivity();
		}

	}

	/**
	 * Reads the file path from the DATA column of the first row the content resolver returns for
	 * the URI, then closes the cursor.
	 */
	public static String uriCanverPath(Uri uri, Context context) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = context.getContentResolver().query(uri,
				filePathColumn, null, null, null);
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();

		return picturePath;
	}

	/**
	 * 一级级联菜单中方法。当选择item给子级数组赋值的回调方法
	 * 
	 */
	class NMCascadingMenuViewOnSelectListener implements
			CascadingMenuViewOnSelectListener {

		@Override
		public void getValue(MenuItem menuItem) {
			// A null selection sets bean's cid to -1 but leaves myMenuItem holding any earlier
			// choice, which onResume will re-apply.
			if (menuItem != null) {
				myMenuItem = menuItem;
			} else {
				bean.setCid(-1);
			}
		}

		@Override
		public ArrayList<? extends MenuItem> getChildMenuItem(int position) {

			// A position past the end of menuItems yields an empty child list instead of an
			// exception.
			return menuItems.size() > position ? getParentChildMenuItem(
					childMenuItems, menuItems.get(position))
					: new ArrayList<MyMenuItem>();
		}

	}

	/**
	 * 根据数组获取其下级数组
	 * 
	 * @param myMenuItem
	 * @return
	 */
	public ArrayList<MyMenuItem> getParentChildMenuItem(
			ArrayList<MyMenuItem> allMenuItems, MyMenuItem myMenuItem) {
		// Linear filter that keeps list order: with a parent cid of 3, every item whose pid is 3
		// is returned.
		ArrayList<MyMenuItem> tempList = new ArrayList<MyMenuItem>();
		for (int i = 0; i < allMenuItems.size(); i++) {
			if (allMenuItems.get(i).getPid() == myMenuItem.getCid()) {
				tempList.add(allMenuItems.get(i));
			}
		}

		return tempList;
	}

	/**
	 * 获取便民信息根据用户输入的地理位置与半径
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param distance
	 *            半径距离
	 * @param start_id
	 *            开始ID
	 * @param number
	 *            获取数量
	 */
	private void getAllFPInfo(Context context, final double lat,
			final double lng, final double distance, int start_id, int number) {
		// A status of "1" has its seller_list parsed and filtered by
		// MapOverlayUtil.searchNearbyPoi around the given point. A non-null result opens the
		// confirmation dialog. A null result, a non-"1" status or a network failure all go
		// straight to addFPInfo, so the upload is skipped only when the user cancels that dialog.
		AjaxCallBack<String> callBack = new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// 处理数据
				String status = JSONParser.getStringFromJsonString("status", t);
				if ("1".equals(status)) {
					String data = JSONParser.getStringFromJsonString("data", t);
					String category_list = JSONParser.getStringFromJsonString(
							"seller_list", data);
					ArrayList<ConvenienceInforamtion> childMenuItems = (ArrayList<ConvenienceInforamtion>) JSONParser
							.JSON2Array(category_list,
									ConvenienceInforamtion.class);
					// 根据地址搜索附近的便民信息详情
					List<OverlayBean> listGeoPoints = MapOverlayUtil
							.searchNearbyPoi(lat, lng, distance,
									childMenuItems);

					if (listGeoPoints != null) {
						// 展示弹出对话框 向用户提示信息
						showDialog(listGeoPoints);
					} else {
						addFPInfo();
					}
				} else {
					addFPInfo();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// 数据获取失败
				addFPInfo();
			}
		};
		ConnectManager.getInstance().fp_category(callBack, lat, lng, distance,
				start_id, number);
		L.e(getClass(), "3上传选择的地理位置----》" + lat + lng);

	}

	private void showDialog(List<OverlayBean> listGeoPoints) {
		String msg = "附近便民信息:\n";
		// Lists at most ten company names: with 14 nearby entries, only the first 10 are shown.
		for (int i = 0; i < (listGeoPoints.size() >= 10 ? 10 : listGeoPoints
				.size()); i++) {
			msg += "《" + listGeoPoints.get(i).getCompany() + "》" + "\n";
		}
		msg += "如果信息重复请点击取消。";
		new AlertDialog.Builder(mActivity).setTitle("确认添加").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						addFPInfo();
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling submits nothing and also closes the loading dialog, which no
						// other path would dismiss.
						dialog.dismiss();
						if (loadDataDialog != null) {
							loadDataDialog.dismiss();
						}
					}
				}).create().show();
	}

	private void initDataBase() {
		// ormOpearationDao is not declared in this class, so it comes from BaseActivity; it must
		// be ready before onCreate reaches this call.
		convenienceDao = ormOpearationDao.getDao(ConvenienceInforamtion.class);
		pictureBeanDao = ormOpearationDao.getDao(PictureBean.class);
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		super.onDestroy();
		// Nulling the client makes later onResume, onPause and requestLocation calls skip it.
		if (mLocClient != null) {
			mLocClient.stop();
			mLocClient = null;
		}
	}

}
