/*
 * Lets the user choose a delivery method for an order by editing the static
 * ShoppingOrderCheckActivity.DELIVERY_TYPE directly. initWidget pre-checks the radio button that
 * matches the current value, then attaches a listener that writes the new code and finishes the
 * activity. Codes 1 to 4 map to self pickup, ordinary mail, ordinary courier and EMS. There is no
 * result Intent: the order screen sees the choice only through the shared static.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zvezda.android.utils.AppManager;

/**
 * Description:选择配送方式
 */
public class ShoppingSelectDeliveryTypeActivity extends BaseActivity {

    private TextView main_title_view = null;
    private ImageView main_header_left_view = null;
    private RadioGroup shopping_select_delivery_type_group = null;
    /**
     * Created in initWidget, before the header listener is attached.
     */
    private MyOnclick myOnclick = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_select_delivery_type_view);
        initWidget();
    }


    /**
     * 初始化控件
     */
    private void initWidget() {
        main_header_left_view = (ImageView) findViewById(R.id.main_header_left_view);
        main_title_view = (TextView) findViewById(R.id.main_title_view);
        shopping_select_delivery_type_group = (RadioGroup) findViewById(R.id.shopping_select_delivery_type_group);
        myOnclick = new MyOnclick();
        // Pre-selection runs before the change listener is set, so check() here does not fire
        // onCheckedChanged and close the screen at once. Moving the listener setup above this
        // switch would break that.
        switch (ShoppingOrderCheckActivity.DELIVERY_TYPE) {
            case 1:// 1:自提
                shopping_select_delivery_type_group.check(R.id.shopping_select_delivery_type_self);
                break;
            case 2://2:平邮
                shopping_select_delivery_type_group.check(R.id.shopping_select_delivery_type_ordinary_mail);
                break;
            case 3://3:普通快递
                shopping_select_delivery_type_group.check(R.id.shopping_select_delivery_type_ordinary_courier);
                break;
            case 4://4:EMS
                shopping_select_delivery_type_group.check(R.id.shopping_select_delivery_type_ems_courier);
                break;
            // Any other code leaves no button checked, so the first tap on any option still counts
            // as a change.
            default:
                break;
        }
        main_header_left_view.setOnClickListener(myOnclick);
        shopping_select_delivery_type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button back to its code, for example the EMS button to 4; this
                // is the reverse of the switch above.
                switch (checkedId) {
                    case R.id.shopping_select_delivery_type_self:
                        ShoppingOrderCheckActivity.DELIVERY_TYPE = 1;
                        break;
                    case R.id.shopping_select_delivery_type_ordinary_mail:
                        ShoppingOrderCheckActivity.DELIVERY_TYPE = 2;
                        break;
                    case R.id.shopping_select_delivery_type_ordinary_courier:
                        ShoppingOrderCheckActivity.DELIVERY_TYPE = 3;
                        break;
                    case R.id.shopping_select_delivery_type_ems_courier:
                        ShoppingOrderCheckActivity.DELIVERY_TYPE = 4;
                        break;
                    // An unknown id leaves DELIVERY_TYPE unchanged, but the activity still
                    // finishes below.
                    default:
                        break;
                }
                // Any change of selection ends the screen, so one tap both chooses and returns.
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * Only the header's back view is handled here; option taps go through the RadioGroup listener.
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
