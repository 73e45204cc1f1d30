/*
 * Collects the form for joining the village service and submits it. On start it shows the current
 * city from the application object and asks ConnectManager for a header image, which the
 * ajaxCallBack field displays when the reply has status 1. The confirm button runs packData, which
 * copies the trimmed text of every field into a JoinInBean and passes it to validate. The bean is
 * sent only when validate returns true, and a failed check shows a toast. The back image finishes
 * the activity through AppManager.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.common.JSONParser;
import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.JoinInBean;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 微村见面加盟--->填写相应地信息
 * 
 */

public class JoinInWeiCunWriteInfoActivity extends BaseActivity{

	private TextView cbo_city_edit;//所在城市
	private EditText cbo_company_name_edit,//公司名称
					 cbo_corporate_representative_edit,//企业法人代表
					 cbo_contacts_edit,//企业联系人
					 cbo_email_edit,//电子邮箱
					 cbo_company_address_edit,//公司地址
					 cbo_zip_code_edit,//邮编
					 cbo_landline_tel_one_edit,//固定电话1
					 cbo_landline_tel_two_edit,//固定电话2
					 cbo_tel_edit,//手机号码
					 cbo_messages_edit,//备注信息
					 cbo_company_url;
	
	private ImageView backView,cbo_head_img;
	private Button cbo_ok_btn;
	private MyOnClick myOnClick;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canvass_business_orders_add_info_layout);
		initView();
	}

	private void initView() {
		cbo_city_edit = (TextView)findViewById(R.id.cbo_city_edit);//所在城市
		cbo_company_address_edit = (EditText)findViewById(R.id.cbo_company_address_edit);//公司地址
		cbo_company_name_edit = (EditText)findViewById(R.id.cbo_company_name_edit);//公司名称
		cbo_corporate_representative_edit = (EditText)findViewById(R.id.cbo_corporate_representative_edit);//企业法人代表
		cbo_contacts_edit = (EditText)findViewById(R.id.cbo_contacts_edit);//企业联系人
		cbo_email_edit = (EditText)findViewById(R.id.cbo_email_edit);//电子邮箱
		cbo_landline_tel_one_edit = (EditText)findViewById(R.id.cbo_landline_tel_one_edit);//固定电话1
		cbo_landline_tel_two_edit = (EditText)findViewById(R.id.cbo_landline_tel_two_edit);//固定电话2
		cbo_tel_edit = (EditText)findViewById(R.id.cbo_tel_edit);//电话号码
		cbo_zip_code_edit = (EditText)findViewById(R.id.cbo_zip_code_edit);//邮编
		cbo_messages_edit = (EditText)findViewById(R.id.cbo_messages_edit);//备注信息
		cbo_company_url = (EditText)findViewById(R.id.cbo_company_url);//公司网址
		
		cbo_ok_btn = (Button)findViewById(R.id.cbo_ok_btn);
		backView = (ImageView)findViewById(R.id.backView);
		cbo_head_img = (ImageView)findViewById(R.id.cbo_head_img);//返回图片
		
		myOnClick = new MyOnClick();
		
		//事件注册
		cbo_ok_btn.setOnClickListener(myOnClick);
		backView.setOnClickListener(myOnClick);
		
		//初始化默认数据格式
		cbo_city_edit.setText(application.city + "");
		// The image request can start here because ajaxCallBack is a field initializer, so it is
		// already set before onCreate runs.
		ConnectManager.getInstance().getJoinInWeiCunImage(ajaxCallBack);
	}
	/**
	 * 返回图片回调事件
	 */
	AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
		
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), t + "");
			try{
				// The reply is read as a JSON string whose status is 1 on success, and the url
				// comes from the nested data object. For example, status 1 with a data object
				// holding a non-empty url loads that image into cbo_head_img. A parse exception is
				// caught below, so a malformed reply leaves the image unchanged.
				if(BaseUtils.IsNotEmpty(t) && JSONParser.getStringFromJsonString("status", t).equals("1")){
					String data = JSONParser.getStringFromJsonString("data", t);
					
					String url = JSONParser.getStringFromJsonString("url", data);
					
					if(BaseUtils.IsNotEmpty(url)){
						FinalBitmap.create(mActivity).display(cbo_head_img, url);
					}
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// Failure only defers to the base callback: no message is shown and the header image
			// is left as it was.
			super.onFailure(t, errorNo, strMsg);
		}
		
	};
    
    class MyOnClick implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		// Only the back image and the confirm button are registered with this listener; any
    		// other id falls through the switch and does nothing.
    		switch(v.getId()){
    		case R.id.backView: //返回
    			AppManager.getAppManager().finishActivity();
    			break;
    		case R.id.cbo_ok_btn:
    			packData();
    			break;
    		}
    	}
    }
    
    private void packData(){
    	JoinInBean joinInBean = new JoinInBean();
    	// Every value is trimmed, so input made only of spaces becomes empty and fails the
    	// required check in validate.
    	joinInBean.city = cbo_city_edit.getText().toString().trim();
    	joinInBean.address = cbo_company_address_edit.getText().toString().trim();
    	joinInBean.cname = cbo_company_name_edit.getText().toString().trim();
    	joinInBean.corporate_representative = cbo_corporate_representative_edit.getText().toString().trim();
    	joinInBean.contacts = cbo_contacts_edit.getText().toString().trim();
    	joinInBean.email = cbo_email_edit.getText().toString().trim();
    	joinInBean.landline_tel_one = cbo_landline_tel_one_edit.getText().toString().trim();
    	joinInBean.landline_tel_two = cbo_landline_tel_two_edit.getText().toString().trim();
    	joinInBean.tel = cbo_tel_edit.getText().toString().trim();
    	joinInBean.zip_code = cbo_zip_code_edit.getText().toString().trim();
    	joinInBean.messages = cbo_messages_edit.getText().toString().trim();
    	joinInBean.url = cbo_company_url.getText().toString().trim();
    	
    	boolean flag = validate(joinInBean);
    	if(flag){
    		//提交数据
    		SingleResultCallBack ajaxCallBack = new SingleResultCallBack(mActivity, "提交申请", true);
    		// The argument order (city, company name, address, url, zip code, representative,
    		// contact, landlines, mobile, email, remarks) differs from the order the bean was
    		// filled in, so a change to the joinInWeiCun signature must be matched position by
    		// position.
    		ConnectManager.getInstance().joinInWeiCun(joinInBean.city, 
    											 joinInBean.cname, 
    											 joinInBean.address, 
    											 joinInBean.url, 
    											 joinInBean.zip_code, 
    											 joinInBean.corporate_representative, 
    											 joinInBean.contacts, 
    											 joinInBean.landline_tel_one, 
    											 joinInBean.landline_tel_two, 
    											 joinInBean.tel, 
    											 joinInBean.email, 
    											 joinInBean.messages, 
    											 ajaxCallBack);
    	}
    }
    
	private boolean validate(JoinInBean joinInBean) {
		// Required fields are city, address, company name, legal representative, contact, zip
		// code, email, first landline, mobile and remarks; the second landline and company url may
		// be empty. If any required field is empty, a single combined toast is shown and no format
		// check runs.
		if(BaseUtils.IsNotEmpty(joinInBean.city) 
				&& BaseUtils.IsNotEmpty(joinInBean.address)
				&& BaseUtils.IsNotEmpty(joinInBean.cname)
				&& BaseUtils.IsNotEmpty(joinInBean.corporate_representative) 
				&& BaseUtils.IsNotEmpty(joinInBean.contacts) 
				&& BaseUtils.IsNotEmpty(joinInBean.zip_code) 
				&& BaseUtils.IsNotEmpty(joinInBean.email)
				&& BaseUtils.IsNotEmpty(joinInBean.landline_tel_one)
				&& BaseUtils.IsNotEmpty(joinInBean.tel)
				&& BaseUtils.IsNotEmpty(joinInBean.zip_code)
				&& BaseUtils.IsNotEmpty(joinInBean.messages)){
			//邮编
			if (!joinInBean.zip_code.matches("[1-9]{1}(\\d+){5}")) {
				// The zip pattern needs a first digit from 1 to 9 and then at least five more
				// digits, so 400000 passes and 040000 reaches this toast.
				C.showToast(mActivity, "邮编格式不正确", Toast.LENGTH_LONG);
				return false;
			}
			//固定号码1
			else if (!joinInBean.landline_tel_one.matches("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$")){
				// The landline pattern allows an optional area prefix of 0 plus two or three
				// digits and a hyphen. The local number has seven or eight digits starting 2 to 9,
				// with an optional hyphenated extension of up to four digits. So 023-68881234 and
				// 68881234-12 pass, while 12345678 does not.
				C.showToast(mActivity, "固定号码1格式不正确", Toast.LENGTH_LONG);
				return false;
			}
			//手机格式
			else if (!joinInBean.tel.matches("^0?1[3-9][0-9]{9}$")) {
				// The mobile pattern takes an optional leading 0, then 1, a digit from 3 to 9 and
				// nine more digits, so 13812345678 passes and 12812345678 fails.
				C.showToast(mActivity, "手机号码格式不正确", Toast.LENGTH_LONG);
				return false;
			} else if(BaseUtils.IsNotEmpty(joinInBean.landline_tel_two)){
				//固定号码2
				if(!joinInBean.landline_tel_two.matches("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$")){
					// The second landline is checked with the same pattern only when it is filled
					// in, and only after the earlier checks passed, since the else-if chain stops
					// at the first failure.
					C.showToast(mActivity, "固定号码2格式不正确", Toast.LENGTH_LONG);
					return false;
				}
			}
		}else{
			C.showToast(mActivity, "带*项不能为空", Toast.LENGTH_LONG);
			return false;
		}
		// Reached only when every required field is present and every format check has passed.
		return true;
	}
}
