/*
 * Binds a list of Goods to rows showing an image, title, editable quantity, colored price and a
 * settle button. Each row's text watcher writes typed quantities back into the bugCout of that
 * row's Goods. Settle checks the count, copies a matching order id from
 * ShoppingCarListActivity.order_list into ShoppingOrderListActivity.order_id, passes the whole
 * list to ShoppingOrderCheckActivity and then starts it. Checked goods are shown read-only with
 * the button hidden.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatix.constdata.C;
import com.welsatix.hl.ui.widget.LoadDataDialog;
import com.welsatix.table.Goods;
import com.welsatix.table.Order;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingCarListActivity;
import com.welsatix.weivillage.ShoppingOrderCheckActivity;
import com.welsatix.weivillage.ShoppingOrderListActivity;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 订单商品列表
 */
public class ShoppingOrderGoodsListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;

	private FinalBitmap finalBitmap = null;

	/**
	 * Held by reference, not copied, so quantity edits made by MyTextWatcher land in the caller's
	 * Goods objects.
	 */
	private ArrayList<Goods> dataList = null;

	private Activity context = null;

	public LoadDataDialog loadDialog;

	public ShoppingOrderGoodsListAdapter(Activity context,
			ArrayList<Goods> dataList) {
		this.layoutInflater = LayoutInflater.from(context);
		this.finalBitmap = FinalBitmap.create(context);
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList != null ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Only a new row inflates and caches its views; a recycled row reuses the holder from its
		// tag, so every field below is reset for the new position.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.shopping_order_list_item_item_view, null);
			viewHolder.shopping_order_list_item_item_image = (ImageView) convertView
					.findViewById(R.id.shopping_order_list_item_item_image);
			viewHolder.shopping_order_list_item_item_name = (TextView) convertView
					.findViewById(R.id.shopping_order_list_item_item_name);
			viewHolder.shopping_order_list_item_item_number = (EditText) convertView
					.findViewById(R.id.shopping_order_list_item_item_number);
			viewHolder.shopping_order_list_item_item_price = (TextView) convertView
					.findViewById(R.id.shopping_order_list_item_item_price);
			viewHolder.shopping_order_list_item_item_settlement = (Button) convertView
					.findViewById(R.id.shopping_order_list_item_item_settlement);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Goods tempEntity = (Goods) getItem(position);
		viewHolder.shopping_order_list_item_item_name
				.setText(tempEntity.title);

		// 数量至少为1
		tempEntity.bugCout = tempEntity.bugCout == 0 ? 1 : tempEntity.bugCout;

		// The old watcher is still bound to the row's earlier position; removing it before setText
		// keeps this text from overwriting that earlier Goods' count.
		if (viewHolder.watcher != null)
			viewHolder.shopping_order_list_item_item_number
					.removeTextChangedListener(viewHolder.watcher);
		viewHolder.shopping_order_list_item_item_number.setText(""
				+ tempEntity.bugCout);

		// Phone input allows characters such as '-' and '+', which the watcher turns into 0 when
		// the text does not parse.
		viewHolder.shopping_order_list_item_item_number
				.setInputType(InputType.TYPE_CLASS_PHONE);
		viewHolder.watcher = new MyTextWatcher(position);
		viewHolder.shopping_order_list_item_item_number
				.addTextChangedListener(viewHolder.watcher);

		viewHolder.shopping_order_list_item_item_price.setText(Html
				.fromHtml(BaseUtils.getColorHtmlText("￥" + tempEntity.price,
						"#DF3840")));

		viewHolder.shopping_order_list_item_item_settlement
				.setOnClickListener(new MyOnclick(position));

		// Checked goods get a disabled field, white backgrounds and no button; otherwise editing
		// and the button are turned back on, since a recycled view may have been checked before.
		if (tempEntity.isChecked) {
			viewHolder.shopping_order_list_item_item_number
					.setEnabled(false);
			viewHolder.shopping_order_list_item_item_number
					.setBackgroundDrawable(context.getResources().getDrawable(
							com.android.utils.R.color.white));
			viewHolder.shopping_order_list_item_item_price
					.setBackgroundDrawable(context.getResources().getDrawable(
							com.android.utils.R.color.white));
			viewHolder.shopping_order_list_item_item_settlement
					.setVisibility(View.GONE);
		} else {
			viewHolder.shopping_order_list_item_item_number
					.setEnabled(true);
			viewHolder.shopping_order_list_item_item_settlement
					.setVisibility(View.VISIBLE);
		}

		finalBitmap.display(
				viewHolder.shopping_order_list_item_item_image,
				tempEntity.img);
		return convertView;
	}

	class MyOnclick implements OnClickListener {

		private int pos;

		public MyOnclick(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.shopping_order_list_item_item_settlement:

				// Empty or unparsable text, or a negative entry such as "-2", reaches here below 1
				// and stops settlement with a toast.
				if (dataList.get(pos).bugCout < 1) {
					C.showToast(context, "结算的商品数量不能小于1!",
							Toast.LENGTH_LONG);
					break;
				}

				// Each row has its own adapter: the order is the one made for this row's goods.
				for (Order order : ShoppingCarListActivity.order_list) {
					// Each match overwrites order_id, so with two orders for one product the last
					// in order_list wins; with none, order_id keeps its earlier value.
					if (order.product_id == dataList.get(pos).id) {
						ShoppingOrderListActivity.order_id = order.order_id + "";
					}
				}
				ShoppingOrderCheckActivity.addShoppingOrderGoodsCheck(dataList);
				context.startActivity(new Intent(context,
						ShoppingOrderCheckActivity.class));

				break;

			default:
				break;
			}
		}
	}

	class MyTextWatcher implements TextWatcher {

		private int pos;

		public MyTextWatcher(int pos) {
			this.pos = pos;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// The whole text is parsed on each change: "12" gives 12, an empty field or "1-2"
			// gives 0, and "99999999999" exceeds int range, throws and also gives 0.
			int number = 0;

			if (BaseUtils.IsNotEmpty(s.toString()))
				try {
					number = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					number = 0;
				}

			dataList.get(pos).bugCout = number;
		}

		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * watcher keeps the listener currently attached so it can be removed when the row is reused.
	 */
	private class ViewHolder {
		public ImageView shopping_order_list_item_item_image = null;
		public TextView shopping_order_list_item_item_name = null;
		public EditText shopping_order_list_item_item_number = null;
		public TextView shopping_order_list_item_item_price = null;
		public Button shopping_order_list_item_item_settlement = null;
		public MyTextWatcher watcher = null;
	}
}
