/*
 * Backs one list of a two-level cascading menu, filling choose_item rows whose text and cursor bar
 * colours mark the selected item. The selection is kept as the item's name, not its index. It is
 * set by callers through setSelectedPosition or by a row click. A click goes through MyClick,
 * which records the selection, requests a redraw, then passes the view and position to the
 * OnItemClickListener. The ListViewType given at construction picks the highlight: LEFT uses a
 * selectColor cursor bar, RIGHT uses a grey bar.
 */
package com.vellatec.cascadingmenu.adpater;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatec.cascadingmenu.ListViewType;
import com.vellatec.cascadingmenu.R;
import com.vellatec.cascadingmenu.entity.MenuItem;

import java.util.List;

/**
 * 子项菜单
 * 
 */
public class MenuItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<? extends MenuItem> mListData;
	private LayoutInflater layoutInflater = null;
	/**
	 * getView compares each row's name with this, so every row with the same name is drawn as
	 * selected.
	 */
	private String selectedText = "";
	private int selectColor;
	private int pressColor = Color.parseColor("#FFFFFF");
	private int normalColor = Color.parseColor("#F5F5F5");
	private float textSize;
	private OnItemClickListener mOnItemClickListener;
	private ListViewType viewType;//区分左右侧列表

	public MenuItemAdapter(Context context, List<? extends MenuItem> allData,
			int selectColor, ListViewType vtype) {
		mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
		mListData = allData;
		this.selectColor = selectColor;
		this.viewType = vtype;
	}

	public void setTextSize(float tSize) {
		this.textSize = tSize;
	}

	/**
	 * Stores the name at pos and redraws. A null list or a pos at or past the end leaves the
	 * selection unchanged.
	 */
	public void setSelectedPosition(int pos) {
		if (mListData != null && pos < mListData.size()) {
			selectedText = ((MenuItem) mListData.get(pos)).getName();
			notifyDataSetChanged();
		}
	}

	/**
	 * Like setSelectedPosition but without notifying, so the change shows only on the next redraw.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		if (mListData != null && pos < mListData.size()) {
			selectedText = ((MenuItem) mListData.get(pos)).getName();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// Inflates only when no recycled row is given. The holder kept in the tag saves repeated
		// findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.choose_item, null);
			viewHolder.item_left_cusor = (View) convertView
					.findViewById(R.id.item_left_cusor);
			viewHolder.item_left_text = (TextView) convertView
					.findViewById(R.id.item_left_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 设置显示内容
		String mString = "";
		if (mListData != null && position < mListData.size()) {
			mString = mListData.get(position).getName();
		}
		// Names containing 不限 display as just 不限, while the selection check below still uses the
		// full name.
		if (mString.contains("不限")) {
			viewHolder.item_left_text.setText("不限");
		} else {
			viewHolder.item_left_text.setText(mString);
			viewHolder.item_left_text.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, textSize);
		}

		if (selectedText != null && selectedText.equals(mString)) {

			viewHolder.item_left_text.setTextColor(selectColor);
			if (viewType == ListViewType.LEFT) {
				viewHolder.item_left_text.setBackgroundColor(pressColor);
				viewHolder.item_left_cusor.setBackgroundColor(selectColor);
			} else {
				viewHolder.item_left_text.setBackgroundColor(pressColor);
				viewHolder.item_left_cusor.setBackgroundColor(normalColor);
			}
		} else {
			viewHolder.item_left_text.setTextColor(Color.BLACK);
			if (viewType == ListViewType.LEFT) {
				viewHolder.item_left_cusor.setBackgroundColor(normalColor);
				viewHolder.item_left_text.setBackgroundColor(normalColor);
			} else {
				viewHolder.item_left_text.setBackgroundColor(pressColor);
				viewHolder.item_left_cusor.setBackgroundColor(pressColor);
			}
		}

		viewHolder.item_left_text.setPadding(20, 0, 0, 0);
		// Rebuilt on every bind so that a recycled row reports its current position.
		viewHolder.item_left_text.setOnClickListener(new MyClick(position));

		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(View v, int position);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolder {
		public View item_left_cusor;
		public TextView item_left_text;
	}

	class MyClick implements View.OnClickListener {
		private int pos;

		public MyClick(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {

			// Selection is updated before the callback, so the listener sees the clicked row
			// already marked.
			MenuItemAdapter.this.setSelectedPosition(pos);

			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v, pos);
			}

		}
	}
}
