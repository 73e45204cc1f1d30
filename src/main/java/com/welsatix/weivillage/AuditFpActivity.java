/*
 * Shows a list of convenience-information entries inside a fragment container, driven by one
 * request. onCreate wires the back button, publishes the static instance and calls updataDataList.
 * That method shows a loading state and sends the request, or shows the no-network view. The
 * callback then swaps the container for the list fragment, a no-data view or a failure view whose
 * retry click goes back through MyOnclick. start_id is shared statically and is reset on retry and
 * on destroy.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentConvenienceInformationListView;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ConvenienceInforamtion;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * <p>
 * Title: AuditFpActivity
 * </p>
 * <p>
 * Description: 便民信息列表展示页面
 * </p>
 */
public class AuditFpActivity extends BaseHaveFragmentActivity {
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static AuditFpActivity instance=null;
	/**
	 * Back button; its click finishes the activity through AppManager.
	 */
	private Button back_add_store_mg__btn;
	private MyOnclick myOnclick=null;
	/**
	 * Static count sent with every request; a change here affects later requests from any
	 * instance.
	 */
	public static int number=10;
	/**
	 * Id of the last entry received, shared statically; 0 means nothing loaded yet.
	 */
	public static int start_id=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_audit_fp_layout);
		myOnclick=new MyOnclick();
		back_add_store_mg__btn=(Button) findViewById(R.id.back_add_store_mg__btn);
		back_add_store_mg__btn.setOnClickListener(myOnclick);
		instance=this;
		updataDataList();
	}
	
	
	
	/** 便民信息列表回调 */
	AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), ""+t);
			ArrayList<ConvenienceInforamtion> list=null;
			try {
				if(BaseUtils.IsNotEmpty(t))
				{
					String status=JSONParser.getStringFromJsonString("status", t);
					// Any status other than "1", an empty body or a parse exception all lead to
					// the same retry view.
					if(status.equals("1"))
					{
						String data=JSONParser.getStringFromJsonString("data", t);
						String seller_list=JSONParser.getStringFromJsonString("seller_list", data);
						list=(ArrayList<ConvenienceInforamtion>)JSONParser.JSON2Array(seller_list, ConvenienceInforamtion.class);
						if(list!=null&&list.size()>0)
						{
							// Keeps the id of the last entry, e.g. ids 31, 30, 22 leave start_id
							// at 22.
							start_id=list.get(list.size()-1).id;
							showConvenienceInformationList(list);
						}
						else showNotHaveData(R.id.convenience_information_audit_fragement, "暂时没有便民信息噢!");
					}else showUpdateFail(R.id.convenience_information_audit_fragement, myOnclick);
				}
				else showUpdateFail(R.id.convenience_information_audit_fragement, myOnclick);
			} catch (Exception e) {
				e.printStackTrace();
				showUpdateFail(R.id.convenience_information_audit_fragement, myOnclick);
			}
			
		}
		
		/*
		 * (non-Javadoc)
		 * @see net.tsz.afinal.http.AjaxCallBack#onFailure(java.lang.Throwable, int, java.lang.String)
		 */
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showUpdateFail(R.id.convenience_information_audit_fragement, myOnclick);
		}
	};
	

	  class MyOnclick implements View.OnClickListener
	  { 
	  	public void onClick(View v)
	  	{ 
	  		switch (v.getId()) 
	  		{ 
		  		// The retry id updateView belongs to the failure and no-network views, which
		  		// receive myOnclick as their listener.
		  		case R.id.back_add_store_mg__btn:
		  			AppManager.getAppManager().finishActivity();
	  			break;  	
		  		case R.id.updateView:
		  			// Reset before reloading so that a retry starts from the beginning.
		  			start_id=0;
		  			updataDataList();
	  			break;  	
	  			
	  		} 
	  	} 
	  }
	  
	  private void showConvenienceInformationList(ArrayList<ConvenienceInforamtion> list)
	  {
		  	FragmentTransaction fragmentTransaction= getSupportFragmentManager().beginTransaction();
		  	FragmentConvenienceInformationListView fragment=new FragmentConvenienceInformationListView();
		  	fragment.setDataList(list);
			fragmentTransaction.replace(R.id.convenience_information_audit_fragement,fragment);
			// The reply can arrive after the activity saved its state; commitAllowingStateLoss
			// avoids the IllegalStateException that commit() would throw there.
			fragmentTransaction.commitAllowingStateLoss();
	  }
	  
	  public void updataDataList()
		{
			if (BaseUtils.isNetworkAvailable(mActivity)) 
			{
				showUpdateing(R.id.convenience_information_audit_fragement);
				// Sends the fixed values 4 and "0" together with number as text; start_id is not
				// part of this request.
				ConnectManager.getInstance().getConvenienceInformationList(4,"0",number+"",ajaxCallBack);
			} else {
				showNetworkNotAvailable(R.id.convenience_information_audit_fragement, myOnclick);
			}
		}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		start_id=0;
		// The identity check stops an older instance being destroyed late from clearing a newer
		// instance's reference.
		if(instance==this) instance=null;
	}
}
