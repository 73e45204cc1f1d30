/*
 * Read-only order counterpart of the cart block: for a non-empty list it inflates one merchant's
 * section, shows the first item's title as the name and binds the goods to a ListView through
 * ShoppingOrderGoodsListAdapter. There are no totals or selection, and the Context constructor
 * leaves the view empty.
 */
package com.welsatix.custom.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welsatix.adapter.ShoppingOrderGoodsListAdapter;
import com.welsatix.table.Goods;
import com.welsatix.weivillage.R;

import java.util.ArrayList;

/**
 * 用于显示订单每一项商户具体商品列表
 * 1、定义数据存放ArrayList
 * 2、订单商品列表Adapter
 */
public class ShoppingOrderItemView extends LinearLayout {
    private Activity content = null;
    public ArrayList<Goods> dataList = null;//商户名下的商品列表
    private ShoppingOrderGoodsListAdapter listAdapter = null;


    public ShoppingOrderItemView(Activity content, ArrayList<Goods> dataList) {
        super(content);
        this.content = content;
        this.dataList = dataList;
        // init runs only for a non-null, non-empty list, so dataList.get(0) there always has an
        // element.
        if (dataList != null && dataList.size() > 0) {
            init();
        }
    }

    public ShoppingOrderItemView(Context context) {
        super(context);
    }

    private void init() {
        // Inflated with a null parent, so the root's layout_ attributes are not applied when it is
        // added.
        View childView = LayoutInflater.from(content).inflate(R.layout.shopping_order_list_item_view, null);// 获得子结点数据显示布局
        this.addView(childView);
        ListView shoppingOrderListViewListView = (ListView) childView.findViewById(R.id.shoppingOrderListViewListView);
        TextView shopping_order_list_item_name = ((TextView) childView.findViewById(R.id.shopping_order_list_item_name));
        // The adapter gets the same list object this view holds.
        listAdapter = new ShoppingOrderGoodsListAdapter(content, dataList);
        shoppingOrderListViewListView.setAdapter(listAdapter);
        shopping_order_list_item_name.setText("" + dataList.get(0).title);// 在子结点视图中显示组名
    }
}
