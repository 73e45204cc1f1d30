/*
 * Lets the user pick a receiving address, following the same load path as the address manager.
 * onCreate sets the title and calls initDataList. That method checks the network, shows a loading
 * state and requests addresses with the code from getVerify_code. The callback parses the reply
 * into ReceiptAdress objects and places them in a FragmentShippingSelectrAddress, or shows a
 * retryable failure view. Unlike the manager screen, no static instance is kept.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentShippingSelectrAddress;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ReceiptAdress;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Description:选择收货地址 view
 */
public class ShoppingReceivingAddressSelect extends BaseHaveFragmentActivity {
    /**
     * Built at field initialisation so it is ready before onCreate hands it out to the header and
     * the failure view.
     */
    private MyOnclick myOnclick = new MyOnclick();
    private ImageView main_header_left_view;
    private TextView main_title_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping_address_list_layout);
        main_header_left_view = (ImageView) findViewById(R.id.main_header_left_view);
        main_title_view = (TextView) findViewById(R.id.main_title_view);
        main_title_view.setText(getResources().getString(R.string.shipping_select_adress));
        main_header_left_view.setOnClickListener(myOnclick);
        initDataList();
    }

    /**
     * Called on create and again from the failure view's retry; each successful call replaces the
     * fragment with a new one.
     */
    private void initDataList() {
        if (BaseUtils.isNetworkAvailable(mActivity)) {
            showUpdateing(R.id.maneger_address_layout);
            String verify_code = getVerify_code(this);
            // An empty code from getVerify_code is taken to mean nobody is logged in, so the
            // screen shows a hint and finishes instead of sending a request.
            if("".equals(verify_code)){
                C.showToast(this, "请先登录", 3000);
                AppManager.getAppManager().finishActivity();
            }else{
                ConnectManager.getInstance().getReceiviingAddress(verify_code, ajaxCallBack);
            }
        } else {
            // Offline: the failure view shows, and its updateView calls back into this method.
            showUpdateFail(R.id.maneger_address_layout, myOnclick);
        }
    }

    AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            L.e(this.getClass(), result);
            try {
                if (BaseUtils.IsNotEmpty(result)) {
                    String status = JSONParser.getStringFromJsonString("status", result);
                    // Anything other than status "1" is a failure, even if the body parsed.
                    if (status.equals("1")) {
                        // The list sits at data.receipt_info, so the two lookups must run in this
                        // order.
                        String stringFromJsonString = JSONParser.getStringFromJsonString("data", result);
                        String receipt_info = JSONParser.getStringFromJsonString("receipt_info", stringFromJsonString);
                        List<ReceiptAdress> dataList = (List<ReceiptAdress>) JSONParser.JSON2Array(receipt_info, ReceiptAdress.class);
                        showSuccessDataList(dataList);
                    } else {
                        showUpdateFail(R.id.maneger_address_layout, myOnclick);
                    }
                } else {
                    showUpdateFail(R.id.maneger_address_layout, myOnclick);
                }
            } catch (Exception e) {
                // Exceptions from parsing or casting fall back to the failure view instead of
                // leaving the loading state up.
                e.printStackTrace();
                showUpdateFail(R.id.maneger_address_layout, myOnclick);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Transport errors show the same retryable view.
            showUpdateFail(R.id.maneger_address_layout, myOnclick);
        }
    };

    private void showSuccessDataList(List<ReceiptAdress> dataList) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentShippingSelectrAddress fragmentShipping = new FragmentShippingSelectrAddress();
        fragmentShipping.setDataList(dataList);
        transaction.replace(R.id.maneger_address_layout, fragmentShipping);
        // Allows the commit after onSaveInstanceState, since the network reply can arrive at any
        // time; a plain commit() would throw there.
        transaction.commitAllowingStateLoss();
    }

    /**
     * updateView comes from the failure view and reloads; the header's left view closes the
     * screen.
     */
    class MyOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.updateView:
                    initDataList();
                    break;
                case R.id.main_header_left_view:
                    AppManager.getAppManager().finishActivity();
                    break;
            }
        }
    }
}
