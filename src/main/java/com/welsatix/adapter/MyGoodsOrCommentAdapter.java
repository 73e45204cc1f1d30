/*
 * Binds MyGoodsOrComment items to rows of the my_comment_on_list_item layout, showing each item's
 * product image, title, order money and number. The static MyCommentActivity.comment_type is read
 * on every bind to pick the row mode. With 0 the row shows a write button wired to
 * MyOnClickListener. With 1 it shows the stored comment's rating, scores, text and date. Clicking
 * the button hands the row's item to GoodsCommentActivity.initBusinessPart and then starts that
 * activity.
 */
package com.welsatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welsatix.hl.util.ViewHolder;
import com.welsatix.table.MyGoodsOrComment;
import com.welsatix.weivillage.GoodsCommentActivity;
import com.welsatix.weivillage.MyCommentActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.TimeConversion;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyGoodsOrCommentAdapter extends BaseAdapter {
	private Context context;
	private List<MyGoodsOrComment> list;
	private FinalBitmap finalBitmap = null;
	private LayoutInflater inflater;

	public MyGoodsOrCommentAdapter(Context context,
			List<MyGoodsOrComment> myGoodsOrComments) {
		this.list = myGoodsOrComments;
		this.context = context;
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are inflated only when no recycled view is passed. A reused row keeps the
		// visibility set for its earlier item until a comment_type branch below overwrites it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_comment_on_list_item,
					null);
		}
		
		ImageView goods_img = (ImageView) ViewHolder.get(convertView,
				R.id.goods_img);
		
		TextView goods_name = (TextView) ViewHolder.get(convertView,
				R.id.goods_name);
		TextView goods_money = (TextView) ViewHolder.get(convertView,
				R.id.goods_money);
		TextView goods_number = (TextView) ViewHolder.get(convertView,
				R.id.goods_number);

		// A null title or money is joined into text rather than passed as null, so a null title
		// shows as the word null.
		finalBitmap.display(goods_img, list.get(position).getProduct().img);
		goods_name.setText(list.get(position).getProduct().title + "");
		goods_money.setText("¥" + list.get(position).getOrder().money);
		goods_number.setText("×" + list.get(position).getOrder().number);

		Button write_comment_on_btn = (Button) ViewHolder.get(convertView,
				R.id.write_comment_on_btn);
		LinearLayout comment_on_info_layout = (LinearLayout) ViewHolder.get(
				convertView, R.id.comment_on_info_layout);
		// Only values 0 and 1 are handled. Any other value runs neither branch and leaves both
		// views as the inflated or recycled row had them.
		if (MyCommentActivity.comment_type == 0) {
			write_comment_on_btn.setVisibility(View.VISIBLE);
			comment_on_info_layout.setVisibility(View.GONE);
			// A new listener holding this row's item is made on each bind, so a recycled button
			// acts on the item now shown.
			write_comment_on_btn
					.setOnClickListener(new MyOnClickListener(list.get(position)));

		} else if (MyCommentActivity.comment_type == 1) {// 已经评论过的数据
			comment_on_info_layout.setVisibility(View.VISIBLE);
			write_comment_on_btn.setVisibility(View.GONE);
			RatingBar ratingbar = (RatingBar) ViewHolder.get(convertView,
					R.id.ratingbar);
			TextView serve_txt = (TextView) ViewHolder.get(convertView,
					R.id.serve_txt);
			TextView environment_txt = (TextView) ViewHolder.get(convertView,
					R.id.environment_txt);
			TextView price_txt = (TextView) ViewHolder.get(convertView,
					R.id.price_txt);
			TextView comment_on_txt = (TextView) ViewHolder.get(convertView,
					R.id.comment_on_txt);
			TextView comment_on_time = (TextView) ViewHolder.get(convertView,
					R.id.comment_on_time);
			// Total_fen drives the stars. Ctime is formatted by TimeConversion.timeStampToTime
			// with pattern yyyy-MM-dd after a fixed prefix.
			ratingbar.setRating(list.get(position).getComment().getTotal_fen());
			serve_txt.setText(list.get(position).getComment().getFuwu() + "");
			environment_txt.setText(list.get(position).getComment()
					.getHuanjing() + "");
			price_txt.setText(list.get(position).getComment().getPrice() + "");
			comment_on_txt
					.setText(list.get(position).getComment().getContent() + "");
			comment_on_time.setText("评于"
					+ TimeConversion.timeStampToTime(list.get(position)
							.getComment().getCtime(), "yyyy-MM-dd")
					+ "");

		}
		return convertView;
	}

	class MyOnClickListener implements View.OnClickListener {
		private MyGoodsOrComment myGoodsOrComment = null;

		public MyOnClickListener(MyGoodsOrComment myGoodsOrComment) {
			this.myGoodsOrComment = myGoodsOrComment;
		}

		@Override
		public void onClick(View v) {
			// Only write_comment_on_btn is handled, the one view this listener is set on. Other
			// ids fall to the no-op default.
			switch (v.getId()) {
			case R.id.write_comment_on_btn:
				// 初始化评论数据。
				GoodsCommentActivity.initBusinessPart(myGoodsOrComment);
				// startActivity runs after initBusinessPart has taken the captured item. The
				// Intent names GoodsCommentActivity and carries no extras.
				MyGoodsOrCommentAdapter.this.context.startActivity(new Intent(
						MyGoodsOrCommentAdapter.this.context,
						GoodsCommentActivity.class));
				break;
			default:
				break;
			}
		}
	}
}
