/*
 * One merchant's block in the shopping cart: a goods ListView, the merchant name, totals and a
 * select-all checkbox. As the adapter's CheckedChangeListener, refreshGoods is called back when
 * item selection changes and recomputes the totals over the selected goods. The checkbox toggles
 * isSelectAll, has the adapter select or clear every item, and refreshes the totals. For a null or
 * empty list nothing is inflated and the view stays empty.
 */
package com.welsatix.custom.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welsatix.adapter.ShoppingCarGoodsListAdapter;
import com.welsatix.table.Goods;
import com.welsatix.weivillage.R;

import java.util.ArrayList;

/**
 * 用于显示购物车每一项商户具体商品列表
 * 1、定义数据存放ArrayList
 * 2、购物车商品列表Adapter
 */
public class ShoppingCarItemView extends LinearLayout implements ShoppingCarGoodsListAdapter.CheckedChangeListener {
    private Activity content = null;
    /**
     * The same list object goes to the adapter; the isSelected flags on these items drive the
     * totals.
     */
    public ArrayList<Goods> dataList = null;//商户名下的商品列表

    private TextView shopping_car_list_item_total_number = null;
    private TextView shopping_car_list_item_total_price = null;
    private CheckBox shopping_car_list_item_checkbox = null;

    /**
     * Kept apart from the goods' own flags and starts false, so the first tap always selects
     * everything.
     */
    private boolean isSelectAll = false;//是否全选
    private ShoppingCarGoodsListAdapter carGoodsListAdapter = null;

    public ShoppingCarItemView(Activity content, ArrayList<Goods> dataList) {
        super(content);
        this.content = content;
        this.dataList = dataList;
        if (dataList != null && dataList.size() > 0) {
            init();
        }
    }

    /**
     * Runs no init, so the views stay null and refreshGoods cannot be used on this instance.
     */
    public ShoppingCarItemView(Context context) {
        super(context);
    }

    private void init() {
        View childView = LayoutInflater.from(content).inflate(R.layout.shopping_car_list_item_view, null);// 获得子结点数据显示布局
        this.addView(childView);
        ListView shoppingCarListViewListView = (ListView) childView.findViewById(R.id.shoppingCarListViewListView);
        TextView shopping_car_list_item_name = ((TextView) childView.findViewById(R.id.shopping_car_list_item_name));
        shopping_car_list_item_total_number = ((TextView) childView.findViewById(R.id.shopping_car_list_item_total_number));
        shopping_car_list_item_total_price = ((TextView) childView.findViewById(R.id.shopping_car_list_item_total_price));
        shopping_car_list_item_checkbox = ((CheckBox) childView.findViewById(R.id.shopping_car_list_item_checkbox));
        carGoodsListAdapter = new ShoppingCarGoodsListAdapter(content, dataList);
        shoppingCarListViewListView.setAdapter(carGoodsListAdapter);
        carGoodsListAdapter.setChangeListener(this);
        // The merchant name comes from the first item's title; init runs only for non-empty lists,
        // so index 0 exists.
        shopping_car_list_item_name.setText("" + dataList.get(0).title);// 在子结点视图中显示组名
        // Initial totals reflect the isSelected flags the goods arrived with.
        refreshGoods();


        /** 绑定事件数据 **/
        MyOnclick myOnclick = new MyOnclick();
        shopping_car_list_item_checkbox.setOnClickListener(myOnclick);
    }

    @Override
    public void refreshGoods() {
        // e.g. item A at price 2.5 with count 2 selected and item B at 10 with count 1 unselected
        // give a price of 5.0 and a count of 2.
        ArrayList<Goods> arrayListSelected = new ArrayList<Goods>();
        ArrayList<Goods> arrayList = dataList;
        //商品中挑选出已经选中的
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isSelected) {
                arrayListSelected.add(arrayList.get(i));
            }
        }

        float totalPrice = 0f;
        int totalBuyCount = 0;
        for (int i = 0; i < arrayListSelected.size(); i++) {
            float price = arrayListSelected.get(i).price;
            totalPrice += arrayListSelected.get(i).bugCout * price;
            totalBuyCount += arrayListSelected.get(i).bugCout;
        }

        // Float concatenation uses Java's default text, so 5 shows as "5.0", not "5.00".
        shopping_car_list_item_total_price.setText("" + totalPrice);
        shopping_car_list_item_total_number.setText(" × " + totalBuyCount);
    }


    /**
     * 绑定点击事件
     */
    class MyOnclick implements OnClickListener {

        @Override
        public void onClick(View v) {
            /**全选和全不选**/
            switch (v.getId()) {
                case R.id.shopping_car_list_item_checkbox:
                    // Flips the flag, pushes it to every item through the adapter, then recomputes
                    // the totals.
                    if (isSelectAll) {
                        isSelectAll = false;
                        carGoodsListAdapter.setSelectedAllGoods(false);
                        refreshGoods();
                    } else {
                        isSelectAll = true;
                        carGoodsListAdapter.setSelectedAllGoods(true);
                        refreshGoods();
                    }
                    break;
            }
        }
    }

}
