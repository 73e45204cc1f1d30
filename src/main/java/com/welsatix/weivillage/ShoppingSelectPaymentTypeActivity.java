/*
 * Lets the user choose a payment method by editing the static
 * ShoppingOrderCheckActivity.PAYMENT_TYPE, which has two codes: 0 for the zfb button and 1 for the
 * yjf button. initWidget checks the button for the current code, then attaches the listener that
 * stores the new code and finishes. A public static instance exposes the live screen while it
 * exists.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zvezda.android.utils.AppManager;

/**
 * Description: 选择支付方式
 */
public class ShoppingSelectPaymentTypeActivity extends BaseActivity {

    private TextView main_title_view = null;
    private ImageView main_header_left_view = null;
    private RadioGroup shopping_select_payment_type_group = null;
    private MyOnclick myOnclick = null;
    /**
     * Points to the live activity between onCreate and onDestroy; it is null at other times.
     */
    public static ShoppingSelectPaymentTypeActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_select_payment_type);
        initWidget();
        // Set after initWidget, so any code that reaches instance sees a screen whose widgets are
        // already found.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance that is destroyed late from clearing the
        // reference to a newer one created in the meantime.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        main_header_left_view = (ImageView) findViewById(R.id.main_header_left_view);
        main_title_view = (TextView) findViewById(R.id.main_title_view);
        shopping_select_payment_type_group = (RadioGroup) findViewById(R.id.shopping_select_payment_type_group);
        myOnclick = new MyOnclick();
        // Runs before the change listener is attached, so this initial check() cannot trigger an
        // immediate finish.
        switch (ShoppingOrderCheckActivity.PAYMENT_TYPE) {
            case 0:
                shopping_select_payment_type_group.check(R.id.shopping_select_payment_zfb);
                break;
            case 1:
                shopping_select_payment_type_group.check(R.id.shopping_select_payment_yjf);
                break;
            // Codes other than 0 and 1 leave no option checked.
            default:
                break;
        }

        main_header_left_view.setOnClickListener(myOnclick);
        shopping_select_payment_type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.shopping_select_payment_zfb:
                        // The code is written straight into the order screen's static field;
                        // nothing is returned through an Intent.
                        ShoppingOrderCheckActivity.PAYMENT_TYPE = 0;
                        break;
                    case R.id.shopping_select_payment_yjf:
                        ShoppingOrderCheckActivity.PAYMENT_TYPE = 1;
                        break;
                    default:
                        // An unexpected id keeps the previous PAYMENT_TYPE, yet the screen still
                        // closes.
                        break;
                }
                // Each selection change closes the screen at once.
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * Handles only the header back view, which finishes without changing PAYMENT_TYPE.
     */
    class MyOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_header_left_view:
                    AppManager.getAppManager().finishActivity();
                    break;
                default:
                    break;
            }
        }
    }
}
