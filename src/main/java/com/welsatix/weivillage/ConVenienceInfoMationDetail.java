/*
 * Shows the detail page of one convenience-information entry and lets a logged-in user vote on it
 * or, as a reviewer, approve or reject it. The entry is either taken straight from the launching
 * intent or, when the "entity" extra is present, fetched from the server by its id. Every network
 * call shares one callback, and the clickType field, set just before each request, tells that
 * callback how to treat the reply. setFPDetailValue turns the current dataEntity into view state,
 * including the picture list that both the grid view and the image popup read.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.custom.view.MyCamreaGridView;
import com.welsatix.custom.view.ShowImgPopuWindow;
import com.welsatix.hl.util.CommonUtils;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.table.PictureBean;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;
import com.zvezda.android.utils.TimeConversion;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Implements item clicks so that tapping any grid picture opens the full-size popup.
 */
public class ConVenienceInfoMationDetail extends BaseActivity implements AdapterView.OnItemClickListener{
	private ProgressBar fp_info_title_load;
	private TextView fp_info_title;
	private ScrollView fp_detail_scroll;
	private Button reset_comit_btn;
	private Button back_fp_detail_btn;
	private TextView fp_detail_sort_text;
	private TextView fp_detail_name;
	private FrameLayout detail_photo_layout;
	private ImageView detail_default_img;
	private FrameLayout detail_gridview;
	private MyCamreaGridView sd_resume_upload_image_girdview;
	protected ConvenienceInforamtion dataEntity;
	private ArrayList<PictureBean> pictureBeanList;
	private TextView fp_detail_principal_name;
	private TextView add_edit_add_address;
	private ImageButton get_btn_address;
	/**
	 * Map target for the location button; it stays null until an entry with both lat and lng is
	 * rendered.
	 */
	private LatLng point = null;
	private TextView fp_detail_phone;
	private TextView fp_detail_btn_time;
	private TextView add_btn_style_email;
	private TextView fp_detail_edit_website;
	private TextView fp_detail_edit_summary;
	private View rootView;
	private RelativeLayout praise_btn_layout;
	//审核与评价统一标识
	private static final int FIND_FP_INFO = 4;
	/**
	 * Request kinds stored in clickType; the callback's switch dispatches on them, so each value
	 * must stay distinct from FIND_FP_INFO and from the initial -1.
	 */
	private static final int TRUE_IMGVIEW = 2;
	private static final int FALSE_IMGVIEW = 3;
	private static final int AUDIT_SUCCESS = 0;
	private static final int AUDIT_FAIL = 1;
	/**
	 * Only one request kind is remembered, so a reply is handled according to whichever request
	 * was started last.
	 */
	private int clickType = -1;//标识当前请求的操作类型
	private RelativeLayout audit_praise_btn_layout;
	private LinearLayout index_contxt2_layout;//驿站信息
	private LinearLayout audit_btn_layout;//审核按钮区域
	private Button false_imgview;
	private Button true_imgview;
	private Button audit_fail_btn;
	private Button audit_success_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated without a parent and then installed as the content view, so
		// rootView.findViewById and the activity's findViewById below search the same tree.
		rootView = LayoutInflater.from(mActivity).inflate(R.layout.fp_detail_layout, null);
		setContentView(rootView);
		initWidget();
	}
	
	private void initWidget() {
		Intent it = getIntent();
		if(it != null){
			// This extra is used only for its id; the full record is then fetched by getFpInfo.
			dataEntity = (ConvenienceInforamtion) it.getSerializableExtra("entity");
		}
		fp_detail_scroll = (ScrollView) rootView.findViewById(R.id.fp_detail_scroll);
		fp_info_title_load = (ProgressBar) rootView.findViewById(R.id.fp_info_title_load);
		fp_info_title = (TextView) rootView.findViewById(R.id.fp_info_title);
		reset_comit_btn = (Button) rootView.findViewById(R.id.reset_comit_btn);
		back_fp_detail_btn = (Button) rootView.findViewById(R.id.back_fp_detail_btn);
		fp_detail_sort_text = (TextView) rootView.findViewById(R.id.fp_detail_sort_text);
		fp_detail_name = (TextView) rootView.findViewById(R.id.fp_detail_name);
		add_edit_add_address = (TextView) rootView.findViewById(R.id.add_edit_add_address);
		get_btn_address = (ImageButton) rootView.findViewById(R.id.get_btn_address);
		detail_photo_layout = (FrameLayout) findViewById(R.id.detail_photo_layout);
		detail_default_img = (ImageView) findViewById(R.id.detail_default_img);
		detail_gridview = (FrameLayout) findViewById(R.id.detail_gridview);
		sd_resume_upload_image_girdview = (MyCamreaGridView) findViewById(R.id.sd_resume_upload_image_girdview);
		
		fp_detail_principal_name = (TextView) rootView.findViewById(R.id.fp_detail_principal_name);
		fp_detail_phone = (TextView) rootView.findViewById(R.id.fp_detail_phone);
		fp_detail_btn_time = (TextView) rootView.findViewById(R.id.fp_detail_btn_time);
		add_btn_style_email = (TextView) rootView.findViewById(R.id.add_btn_style_email);
		fp_detail_edit_website = (TextView) rootView.findViewById(R.id.fp_detail_edit_website);
		fp_detail_edit_summary = (TextView) rootView.findViewById(R.id.fp_detail_edit_summary);
		index_contxt2_layout = (LinearLayout) rootView.findViewById(R.id.index_contxt2_layout);
		//驿站评论
		audit_praise_btn_layout = (RelativeLayout) rootView.findViewById(R.id.audit_praise_btn_layout);
		//驿站评价
		praise_btn_layout = (RelativeLayout) rootView.findViewById(R.id.praise_btn_layout);
		//审核部分
		audit_btn_layout = (LinearLayout) rootView.findViewById(R.id.audit_btn_layout);
		true_imgview = (Button) rootView.findViewById(R.id.true_imgview);
		false_imgview = (Button) rootView.findViewById(R.id.false_imgview);
		audit_fail_btn = (Button) rootView.findViewById(R.id.audit_fail_btn);
		audit_success_btn = (Button) rootView.findViewById(R.id.audit_success_btn);
		back_fp_detail_btn.setOnClickListener(new MyOnClick());
		get_btn_address.setOnClickListener(new MyOnClick());
		detail_default_img.setOnClickListener(new MyOnClick());
		reset_comit_btn.setOnClickListener(new MyOnClick());
		// The grid view is handed this same list object, so later clear and addAll calls in
		// setFPDetailValue change what it shows once setAdapter runs again.
		pictureBeanList = new ArrayList<PictureBean>();//图片列表对象
		sd_resume_upload_image_girdview.setPictureBeanList(pictureBeanList);
		sd_resume_upload_image_girdview.setType(2);
		sd_resume_upload_image_girdview.setAdapter();
		sd_resume_upload_image_girdview.setOnItemClickListener(this);
		// With an "entity" extra the page waits on the server; otherwise the "dataEntity" extra is
		// shown as-is, so the spinner is swapped for the content right away.
		if(dataEntity != null) {
			getFpInfo();	
		} else {
			if(getIntent() != null){
				dataEntity = (ConvenienceInforamtion) getIntent().getSerializableExtra("dataEntity");
				L.e(getClass(), "-------------------------------" + dataEntity.getAlbums_list());
				fp_info_title_load.setVisibility(View.GONE);
				fp_info_title.setVisibility(View.VISIBLE);
				fp_detail_scroll.setVisibility(View.VISIBLE);
				setFPDetailValue();
			} else {
				C.showToast(mActivity, "获取详情失败", 3000);
			}
		}
	}
	/**
	 * 网络请求回调
	 */
	AjaxCallBack<String> ajaxCallBackZJ = new AjaxCallBack<String>() {

		// Runs for every request, votes and audits included, hiding the content behind the
		// spinner.
		@Override
		public void onStart() {
			fp_info_title.setVisibility(View.GONE);
			fp_info_title_load.setVisibility(View.VISIBLE);
			fp_detail_scroll.setVisibility(View.GONE);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// The title and scroll view are shown again before parsing, so a parse failure still
			// leaves the page visible with the failure title.
			fp_info_title_load.setVisibility(View.GONE);
			fp_info_title.setVisibility(View.VISIBLE);
			fp_detail_scroll.setVisibility(View.VISIBLE);
			L.e(getClass(), "" + t);
			try {
				if(BaseUtils.IsNotEmpty(t)) {
					String status = JSONParser.getStringFromJsonString("status", t);
					// Only status "1" counts as success; any other value shows error_desc as a
					// toast.
					if(status.equals("1")) {
						//成功
						switch (clickType) {
						case AUDIT_SUCCESS:
							C.showToast(mActivity, "审核成功", 3000);
							// The list screen is refreshed through its static instance only while
							// that instance is set.
							if(ConvenienceInformationListActivity.instance != null) {
								ConvenienceInformationListActivity.instance.updataDataList();
							}
							// After approval the page stays open and reloads the record, so its
							// status and counts are redrawn.
							getFpInfo();
							break;
						case AUDIT_FAIL:
							C.showToast(mActivity, "审核成功", 3000);
							if(ConvenienceInformationListActivity.instance != null) {
								ConvenienceInformationListActivity.instance.updataDataList();
							}
							// A rejected entry closes this page through the app's activity stack.
							AppManager.getAppManager().finishActivity();
							break;
						// After a valid vote only reviewers (hy_verify of 1) reload the record,
						// and only reviewers are shown the rightnum and wrongnum counts.
						case TRUE_IMGVIEW:
							if(application.userInfo != null) {
								int hy_verify = application.userInfo.hy_verify;
								if(hy_verify == 1) {
									getFpInfo();
								}
							}
							break;
						case FALSE_IMGVIEW:
							if(application.userInfo != null) {
								int hy_verify = application.userInfo.hy_verify;
								if(hy_verify == 1) {
									getFpInfo();
								}
							}
							getFpInfo();
							break;
						// The lookup reply nests the record under data.hy_item and its photos
						// under data.albums_list; the photos are attached to the parsed entity
						// before rendering.
						case FIND_FP_INFO:
							String data = JSONParser.getStringFromJsonString("data", t);
							String hy_item = JSONParser.getStringFromJsonString("hy_item", data);
							String albums_list = JSONParser.getStringFromJsonString("albums_list", data);
							dataEntity = (ConvenienceInforamtion) JSONParser.JSON2Object(hy_item, ConvenienceInforamtion.class);
							ArrayList<PictureBean> pictureBean = (ArrayList<PictureBean>) JSONParser.JSON2Array(albums_list, PictureBean.class);
							dataEntity.setAlbums_list(pictureBean);//设置camerlist
							setFPDetailValue();
							break;
						default:
							break;
						}
					}else {
						String reString = JSONParser.getStringFromJsonString("error_desc", t);
						// A non-success reply whose error_desc equals the audit-success text still
						// triggers a reload, so the page follows the server's state.
						if("审核成功".equals(reString)) {
							getFpInfo();
						}
						C.showToast(mActivity, JSONParser.getStringFromJsonString("error_desc", t), 3000);
					}
				}
			} catch (Exception e) {
				// Any parse or render exception, for example a lat that Double.parseDouble
				// rejects, ends here, showing the retry button and the failure title.
				e.printStackTrace();
				reset_comit_btn.setVisibility(View.VISIBLE);
				fp_info_title.setText("加载失败");
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			C.showToast(mActivity, strMsg, 3000);
			// The scroll view hidden by onStart stays hidden; only the title and the retry button
			// come back.
			fp_info_title_load.setVisibility(View.GONE);
			reset_comit_btn.setVisibility(View.VISIBLE);
			fp_info_title.setVisibility(View.VISIBLE);
			fp_info_title.setText("加载失败");
		}
	};
	/**
	 * 获取详情
	 */
	private void getFpInfo() {
		// Setting clickType here makes the shared callback parse the reply as a record lookup,
		// whatever request came before.
		clickType = FIND_FP_INFO;
		// dataEntity must be non-null here, since its id picks the record.
		ConnectManager.getInstance().findByFPInfo(dataEntity.id, ajaxCallBackZJ);
	}
	/**
	 * 设置数据
	 */
	private void setFPDetailValue() {
		if(dataEntity != null) {
			// The point is built only when both coordinates are non-empty; otherwise it keeps its
			// earlier value, which is null on the first render.
			if(BaseUtils.IsNotEmpty(dataEntity.lat) && BaseUtils.IsNotEmpty(dataEntity.lng)) {
				double lat = Double.parseDouble(dataEntity.lat);
				double lng = Double.parseDouble(dataEntity.lng);
				point = new LatLng(lat, lng);
			}
			// Appending "" makes setText receive a String; a null field is shown as the text null.
			fp_detail_sort_text.setText(dataEntity.cname+"");
			fp_detail_name.setText(dataEntity.company+"");
			add_edit_add_address.setText(dataEntity.address+"");
			detail_photo_layout.setVisibility(View.VISIBLE);
			// The list is cleared first so that a reload does not append the photos a second time.
			pictureBeanList.clear();
			if(dataEntity.getAlbums_list() != null && dataEntity.getAlbums_list().size() > 0) {
				pictureBeanList.addAll(dataEntity.getAlbums_list());
				// setAdapter is called again after the list changes so the grid picks up the new
				// contents.
				sd_resume_upload_image_girdview.setAdapter();
				detail_gridview.setVisibility(View.VISIBLE);
				detail_default_img.setVisibility(View.GONE);
			} else {
				detail_default_img.setVisibility(View.VISIBLE);
				// With no album, the logo becomes the only entry in the list, so tapping the
				// default image shows it in the popup; with no logo the popup gets an empty list.
				if(BaseUtils.IsNotEmpty(dataEntity.logo)) {
					PictureBean bean = new PictureBean();
					bean.setImg(dataEntity.logo);
					pictureBeanList.add(bean);
					FinalBitmap.create(mActivity).display(detail_default_img, dataEntity.logo);
				}
				detail_gridview.setVisibility(View.GONE);
			}
			//驿站信息----------
			if(dataEntity.info_type == 2) {//驿站信息，不显示驿站信息模块
				index_contxt2_layout.setVisibility(View.GONE);
			} else {
				fp_detail_principal_name.setText(dataEntity.contact+"");
				// Example: starttime "0" and an empty endtime both convert to "", so the field
				// reads "-".
				fp_detail_btn_time.setText(convertTime(dataEntity.starttime)+"-"+convertTime(dataEntity.endtime));
				add_btn_style_email.setText(dataEntity.email+"");
				fp_detail_edit_website.setText(dataEntity.url+"");
				fp_detail_phone.setText(dataEntity.telephone);
				fp_detail_edit_summary.setText(dataEntity.description+"");
			}
			//判断评论按钮or审核模块是否能展示出来
			if(dataEntity.getStatus() == 0) {//待审核
				audit_praise_btn_layout.setVisibility(View.VISIBLE);//显示评论模块
				praise_btn_layout.setVisibility(View.VISIBLE);//显示评论按钮
				if(application.userInfo != null) {//是否登录
					int hy_verify = application.userInfo.hy_verify;
					if(hy_verify == 1) {
						audit_btn_layout.setVisibility(View.VISIBLE);//显示审核按钮
						true_imgview.setText(dataEntity.rightnum+"");
						false_imgview.setText(dataEntity.wrongnum+"");
						audit_fail_btn.setOnClickListener(new MyOnClick());
						audit_success_btn.setOnClickListener(new MyOnClick());
					}
				}
				//未登录状态可以点击
				true_imgview.setOnClickListener(new MyOnClick());
				// The vote buttons get listeners even when logged out; the click handler then
				// sends the user to the login screen.
				false_imgview.setOnClickListener(new MyOnClick());
				
			}else {
				audit_praise_btn_layout.setVisibility(View.GONE);//隐藏评论模块
			}
			//-----------------
		}else {
			C.showToast(mActivity, "未获取到详情", 3000);
		}
	}
	
	/**
	 * 时间戳转为HH:mm
	 */
	private String convertTime(String timeStr) {
		String format = "HH:mm";
		// Empty input and "0" count as no time and give an empty string, as does a conversion that
		// returns empty.
		if(BaseUtils.IsNotEmpty(timeStr) && !"0".equals(timeStr)) {
			String s = TimeConversion.timeStampToTime(timeStr, format);
			if(BaseUtils.IsNotEmpty(s)) {
				return s;
			}
		}
		return "";
	}
	/**
	 * One listener type serves every button; it first drops taps that
	 * CommonUtils.isFastDoubleClick reports as too fast. Buttons with fixed ids are handled
	 * directly, and all other ids need a logged-in user.
	 */
	class MyOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()) {
				if(v.getId() == R.id.back_fp_detail_btn) {
					AppManager.getAppManager().finishActivity();
				} else if(v.getId() == R.id.get_btn_address) {
					//获取位置按钮
					ConvenienceDetailLocationMapView.setEndPoint(point, dataEntity.company, dataEntity.address);
					// The end point reaches the map screen through a static setter before it is
					// opened, and it may be null when the entry had no coordinates.
					goActivity(ConvenienceDetailLocationMapView.class);
				} else if(v.getId() == R.id.detail_default_img) {//默认图片
					ShowImgPopuWindow popuWindow = new ShowImgPopuWindow(mActivity, pictureBeanList);
					// The popup is centred on the root view with offsets of 200 in x and y.
					popuWindow.showAtLocation(rootView, Gravity.CENTER, 200, 200);
				} else if(v.getId() == R.id.reset_comit_btn) {
					//加载失败重新获取
					reset_comit_btn.setVisibility(View.GONE);
					fp_info_title_load.setVisibility(View.VISIBLE);
					fp_info_title.setVisibility(View.GONE);
					fp_detail_scroll.setVisibility(View.GONE);
					// Retry repeats the record lookup with the same id, after restoring the
					// loading state that onStart would also set.
					getFpInfo();
				} else {
					if(application.userInfo != null) {
						String username = application.userInfo.username;
						// The token is uid#username, so uid 7 and name "ann" give "7#ann", which
						// is encrypted with C.getDesStr before being sent.
						String token_strs = application.userInfo.uid+"#"+username;
						String verify_code = C.getDesStr(token_strs, C.DES_KEY);
						switch (v.getId()) {
						case R.id.audit_fail_btn:
							//审核失败
							clickType = AUDIT_FAIL;
							// Audits pass 2 for rejection and 1 for approval; votes below pass 1
							// for valid and 2 for invalid.
							ConnectManager.getInstance().userAuditFPInfo(verify_code, dataEntity.id, dataEntity.domain, 2, ajaxCallBackZJ);
							break;
						case R.id.audit_success_btn:
							//审核成功
							clickType = AUDIT_SUCCESS;
							ConnectManager.getInstance().userAuditFPInfo(verify_code, dataEntity.id, dataEntity.domain, 1, ajaxCallBackZJ);
							break;
						case R.id.true_imgview:
							//有效
							clickType = TRUE_IMGVIEW;
							ConnectManager.getInstance().userCommentFPInfo(verify_code, dataEntity.id, dataEntity.domain, 1, ajaxCallBackZJ);
							break;
						case R.id.false_imgview:
							//无效
							clickType = FALSE_IMGVIEW;
							ConnectManager.getInstance().userCommentFPInfo(verify_code, dataEntity.id, dataEntity.domain, 2, ajaxCallBackZJ);
							break;
						default:
							break;
						}
					}else {
						// Without a logged-in user, any of these buttons opens the login screen
						// instead.
						goActivity(UserLoginActivity.class);
					}
				}
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tapped position is ignored; the popup always gets the whole picture list.
		ShowImgPopuWindow popuWindow = new ShowImgPopuWindow(mActivity, pictureBeanList);
		popuWindow.showAtLocation(rootView, Gravity.CENTER, 200, 200);
	}
}
