/*
 * Binds cart Goods to rows with an image, name, price, a selection checkbox, and a quantity field
 * with minus and plus buttons. Clicks and typing write straight into the shared Goods objects,
 * changing bugCout or isSelected. After a change, the optional CheckedChangeListener is told
 * through refreshGoods and ShoppingCarListActivity.instance.refreshShoppingCar is called. Every
 * notifyDataSetChanged also calls refreshShoppingCar, so that static instance must be set before
 * this adapter is notified or edited.
 */
package com.welsatix.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatix.table.Goods;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingCarListActivity;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ShoppingCarGoodsListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<Goods> dataList = null;
	private Activity context = null;
	private FinalBitmap finalBitmap = null;
	/**
	 * Optional. While null, the refreshGoods calls are skipped.
	 */
	private CheckedChangeListener changeListener = null;

	public ShoppingCarGoodsListAdapter(Activity context,
			ArrayList<Goods> dataList) {
		layoutInflater = LayoutInflater.from(context);
		this.finalBitmap = FinalBitmap.create(context);

		this.dataList = dataList;
		this.context = context;
	}

	public void setChangeListener(CheckedChangeListener changeListener) {
		this.changeListener = changeListener;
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
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.shopping_car_list_item_item_view, null);
			viewHolder.shopping_list_item_item_image = (ImageView) convertView
					.findViewById(R.id.shopping_list_item_item_image);
			viewHolder.shopping_list_item_item_name = (TextView) convertView
					.findViewById(R.id.shopping_list_item_item_name);

			viewHolder.shopping_list_item_item_number = (EditText) convertView
					.findViewById(R.id.shopping_list_item_item_number);

			viewHolder.shopping_list_item_item_price = (TextView) convertView
					.findViewById(R.id.shopping_list_item_item_price);

			viewHolder.shopping_list_item_item_checkbox = (CheckBox) convertView
					.findViewById(R.id.shopping_list_item_item_checkbox);

			viewHolder.shopping_list_item_item_number_reduce = (Button) convertView
					.findViewById(R.id.shopping_list_item_item_number_reduce);
			viewHolder.shopping_list_item_item_number_add = (Button) convertView
					.findViewById(R.id.shopping_list_item_item_number_add);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Goods goods = (Goods) getItem(position);
		viewHolder.shopping_list_item_item_name.setText(goods.title);
		// setText fires onTextChanged, so the old watcher is removed first. Otherwise binding a
		// reused row would write this item's count into the old position and trigger refreshes.
		viewHolder.shopping_list_item_item_number
				.removeTextChangedListener(viewHolder.numberWatcher);
		viewHolder.shopping_list_item_item_number.setText(goods.bugCout
				+ "");
		viewHolder.shopping_list_item_item_number.setInputType(InputType.TYPE_CLASS_PHONE);
		// The fresh watcher is added only after the text is set and is bound to the current
		// position, so only later edits reach it.
		viewHolder.numberWatcher = new MyTextWatcher(position);
		viewHolder.shopping_list_item_item_number
				.addTextChangedListener(viewHolder.numberWatcher);
		viewHolder.shopping_list_item_item_price.setText(Html
				.fromHtml(BaseUtils.getColorHtmlText("￥" + goods.price,
						"#DF3840")));
		// Each bind makes new listeners that capture this position and this row's EditText,
		// replacing those of any earlier item.
		viewHolder.shopping_list_item_item_checkbox
				.setOnClickListener(new MyOnclick(position,
						viewHolder.shopping_list_item_item_number));
		viewHolder.shopping_list_item_item_number_add
				.setOnClickListener(new MyOnclick(position,
						viewHolder.shopping_list_item_item_number));
		viewHolder.shopping_list_item_item_number_reduce
				.setOnClickListener(new MyOnclick(position,
						viewHolder.shopping_list_item_item_number));

		// setChecked does not fire the OnClickListener, so syncing the box from isSelected here
		// never toggles the item.
		if (goods.isSelected) {
			viewHolder.shopping_list_item_item_checkbox.setChecked(true);
		} else {
			viewHolder.shopping_list_item_item_checkbox.setChecked(false);
		}
		finalBitmap.display(viewHolder.shopping_list_item_item_image,
				goods.img);

		return convertView;
	}

	/**
	 * Sets every item's flag and redraws once; for example, three goods and true marks all three.
	 * A null or empty list returns without notifying, so no refresh runs.
	 */
	public void setSelectedAllGoods(boolean isSelected) {
		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				dataList.get(i).isSelected = isSelected;
			}
			notifyDataSetChanged();
		} else {
			return;
		}
	}

	class MyOnclick implements View.OnClickListener {
		private int pos = 0;
		private EditText editText = null;

		public MyOnclick(int pos, EditText editText) {
			this.pos = pos;
			this.editText = editText;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shopping_list_item_item_number_reduce:
				// Reduce stops at 1: 3 becomes 2, and 1 stays 1. The setText then fires the row's
				// watcher, which parses the same number back and runs the refreshes.
				if (dataList.get(pos).bugCout > 1) {
					dataList.get(pos).bugCout--;
				}

				editText.setText(dataList.get(pos).bugCout + "");
				break;
			case R.id.shopping_list_item_item_number_add:

				// Add caps at 999, e.g. 998 becomes 999 and 999 stays 999. A count of 0, left by
				// clearing the field, becomes 1.
				if (dataList.get(pos).bugCout < 999) {
					dataList.get(pos).bugCout++;
				}
				editText.setText(dataList.get(pos).bugCout + "");
				break;

			case R.id.shopping_list_item_item_checkbox:
				// The CheckBox has already toggled itself on click. Flipping isSelected and
				// notifying rebinds the row from the data so both match, and the notify refreshes
				// the activity before refreshGoods runs.
				dataList.get(pos).isSelected = !dataList.get(pos).isSelected;
				notifyDataSetChanged();
				if (changeListener != null) {
					changeListener.refreshGoods();
				}
				break;

			default:
				break;
			}
		}
	}

	class MyTextWatcher implements TextWatcher {
		private int pos = 0;

		public MyTextWatcher(int pos) {
			this.pos = pos;

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every keystroke. For example, clearing the field then typing 12 stores 0,
			// then 1, then 12, refreshing each time.
			int number = 0;
			// Empty text stores 0. Text that is not an int, for example too many digits, is
			// ignored and the stored count stays.
			if (BaseUtils.IsNotEmpty(s.toString())) {
				try {
					number = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					return;
				}
			}
			dataList.get(pos).bugCout = number;
			if (changeListener != null) {
				changeListener.refreshGoods();
			}
			// Called unconditionally, so the static instance must be non-null whenever the field
			// changes, including the setText calls made by the buttons.
			ShoppingCarListActivity.instance.refreshShoppingCar();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	private class ViewHolder {
		public ImageView shopping_list_item_item_image = null;
		public TextView shopping_list_item_item_name = null;
		public EditText shopping_list_item_item_number = null;
		public TextView shopping_list_item_item_price = null;
		public CheckBox shopping_list_item_item_checkbox = null;
		public Button shopping_list_item_item_number_reduce = null;//减少
		public Button shopping_list_item_item_number_add = null;//增加
		// watcher currently bound to the number field, replaced when the row is reused
		public MyTextWatcher numberWatcher = null;
	}

	/**
	 * Every notify, including those from setSelectedAllGoods and the checkbox, also refreshes the
	 * static activity instance.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		ShoppingCarListActivity.instance.refreshShoppingCar();
	}

	/**
	 * refreshGoods is called after a checkbox toggle and after each accepted quantity change, but
	 * not from setSelectedAllGoods.
	 */
	public interface CheckedChangeListener {
		public void refreshGoods();
	}
}
