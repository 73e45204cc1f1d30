package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Builds this step's view tree in code. Only the root is returned and no child is kept in a field,
 * so the ids set with setId are the only way to reach the children afterwards. Changing an id
 * means changing every lookup that uses it.
 */
public class sdk_step1_view_layout {
	
	
	/**
	 * Creates a new tree on every call and caches nothing. The root RelativeLayout holds the
	 * content column pinned to the top and the footer text pinned to the bottom.
	 */
	public View createView(Context context) {
		/*RelativeLayout*/
		RelativeLayout _RelativeLayout0 = new RelativeLayout(context);
		_RelativeLayout0.setBackgroundColor(ResLoader.getColor(2130968590));
		/*LinearLayout*/
		LinearLayout _LinearLayout1 = new LinearLayout(context);
		_LinearLayout1.setOrientation(LinearLayout.VERTICAL);
		/*RelativeLayout*/
		RelativeLayout _RelativeLayout2 = new RelativeLayout(context);
		_RelativeLayout2.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));
		// Horizontal padding comes from a dimension resource, and the vertical padding is zero.
		// The content rows below repeat the same side padding, so their edges line up with the
		// header.
		_RelativeLayout2.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		/*ImageButton*/
		ImageButton _ImageButton3 = new ImageButton(context);
		_ImageButton3.setId(R.style.add_store_item_style);
		_ImageButton3.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.account_icon));
		RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.project), ResLoader.getDim(2131034113));
		p4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		p4.addRule(RelativeLayout.CENTER_VERTICAL);
		_ImageButton3.setScaleType(ImageButton.ScaleType.FIT_CENTER);
		
		_RelativeLayout2.addView(_ImageButton3, p4);
		
		/*TextView*/
		TextView _TextView5 = new TextView(context);
		_TextView5.setTextColor(Color.WHITE);
		_TextView5.setText("收银台-易极付");
		// setTextSize reads a plain float as sp, so whatever getDim returns is taken as sp here
		// and in every other setTextSize call in this method.
		_TextView5.setTextSize(ResLoader.getDim(2131034135));
		RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p6.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		_RelativeLayout2.addView(_TextView5, p6);
		
		// The header fills the width and has a fixed height, so its centred title does not move
		// with the content.
		_LinearLayout1.addView(_RelativeLayout2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034114)));
		
		/*LinearLayout*/
		LinearLayout _LinearLayout7 = new LinearLayout(context);
		_LinearLayout7.setGravity(Gravity.CENTER_VERTICAL);
		_LinearLayout7.setId(R.style.convenience_menu_list_style);
		_LinearLayout7.setBackgroundColor(ResLoader.getColor(2130968594));
		_LinearLayout7.setOrientation(LinearLayout.HORIZONTAL);
		_LinearLayout7.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		/*LinearLayout*/
		LinearLayout _LinearLayout8 = new LinearLayout(context);
		_LinearLayout8.setOrientation(LinearLayout.VERTICAL);
		/*TextView*/
		TextView _TextView9 = new TextView(context);
		_TextView9.setId(R.style.update_resume_layout);
		_TextView9.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		_TextView9.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams p10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A single line with a middle ellipsis keeps both the start and the end of a long value
		// visible at a fixed height.
		_TextView9.setSingleLine();
		_TextView9.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		
		_LinearLayout8.addView(_TextView9, p10);
		
		/*LinearLayout*/
		LinearLayout _LinearLayout11 = new LinearLayout(context);
		_LinearLayout11.setOrientation(LinearLayout.HORIZONTAL);
		/*TextView*/
		TextView _TextView12 = new TextView(context);
		_TextView12.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		_TextView12.setText("订单号:");
		_TextView12.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams p13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		_LinearLayout11.addView(_TextView12, p13);
		
		/*TextView*/
		TextView _TextView15 = new TextView(context);
		_TextView15.setId(R.style.update_resume_layout_child);
		_TextView15.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		_TextView15.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams p16 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Same single-line, middle-ellipsis rule as the name line, so a long order number keeps
		// its head and tail.
		_TextView15.setSingleLine();
		_TextView15.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		
		_LinearLayout11.addView(_TextView15, p16);
		
		_LinearLayout8.addView(_LinearLayout11, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		/*LinearLayout*/
		LinearLayout _LinearLayout18 = new LinearLayout(context);
		_LinearLayout18.setId(R.style.update_resume_layout_child_title);
		/*TextView*/
		TextView _TextView19 = new TextView(context);
		_TextView19.setId(R.style.update_resume_layout_child_xin);
		_TextView19.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		// Same as the main amount: the zero value stays until the text is set. It is only seen
		// once its parent row is made visible.
		_TextView19.setText("$0.00");
		_TextView19.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams p20 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		_LinearLayout18.addView(_TextView19, p20);
		
		/*TextView*/
		TextView _TextView21 = new TextView(context);
		_TextView21.setId(R.style.update_resume_layout_child_context);
		_TextView21.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		_TextView21.setText("汇率：");
		_TextView21.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams p22 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p22.setMargins(ResLoader.getDim(2131034144), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"));
		
		_LinearLayout18.addView(_TextView21, p22);
		
		/*TextView*/
		TextView _TextView23 = new TextView(context);
		_TextView23.setId(R.style.update_resume_layout_child_context_many);
		_TextView23.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		// Empty at first, so only the label shows until this field is filled.
		_TextView23.setText("");
		_TextView23.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams p24 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		_LinearLayout18.addView(_TextView23, p24);
		
		LinearLayout.LayoutParams p25 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// This row starts GONE, so it takes no space in the column until something sets it visible
		// through its id.
		_LinearLayout18.setVisibility(View.GONE);
		_LinearLayout8.addView(_LinearLayout18, p25);
		
		LinearLayout.LayoutParams p26 = new LinearLayout.LayoutParams(ResLoader.getDim(0d, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both children of this row have width 0 with weights 3 and 2, so the row's width is split
		// 3:2. For example, 500px inside the padding gives 300px to the order details and 200px to
		// the amount. The width must be 0 so the weights divide the whole row rather than the
		// space left over after the content is measured.
		p26.weight = 3.000000000f;
		_LinearLayout7.addView(_LinearLayout8, p26);
		
		/*RelativeLayout*/
		RelativeLayout _RelativeLayout27 = new RelativeLayout(context);
		/*TextView*/
		TextView _TextView28 = new TextView(context);
		_TextView28.setId(R.style.loading_dialog);
		_TextView28.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		// The zero amount is what shows until the text is replaced.
		_TextView28.setText("￥0.00");
		_TextView28.setTextSize(ResLoader.getDim(2131034135));
		RelativeLayout.LayoutParams p29 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p29.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p29.addRule(RelativeLayout.CENTER_VERTICAL);
		
		_RelativeLayout27.addView(_TextView28, p29);
		
		LinearLayout.LayoutParams p30 = new LinearLayout.LayoutParams(ResLoader.getDim(0d, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		p30.weight = 2.000000000f;
		_LinearLayout7.addView(_RelativeLayout27, p30);
		
		_LinearLayout1.addView(_LinearLayout7, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034124)));
		
		/*View*/
		View _View31 = new View(context);
		_View31.setBackgroundColor(ResLoader.getColor(2130968593));
		
		// The first of two 1dp divider lines. The second one gets a top margin, so the two lines
		// are separated by a gap.
		_LinearLayout1.addView(_View31, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1d, "dp")));
		
		/*View*/
		View _View32 = new View(context);
		_View32.setBackgroundColor(ResLoader.getColor(2130968593));
		LinearLayout.LayoutParams p33 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1d, "dp"));
		p33.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034138), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"));
		
		_LinearLayout1.addView(_View32, p33);
		
		/*LinearLayout*/
		LinearLayout _LinearLayout34 = new LinearLayout(context);
		_LinearLayout34.setGravity(Gravity.CENTER_VERTICAL);
		_LinearLayout34.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
		_LinearLayout34.setOrientation(LinearLayout.HORIZONTAL);
		_LinearLayout34.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		/*TextView*/
		TextView _TextView35 = new TextView(context);
		_TextView35.setText("卡号");
		_TextView35.setTextSize(ResLoader.getDim(2131034136));
		LinearLayout.LayoutParams p36 = new LinearLayout.LayoutParams(ResLoader.getDim(0d, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		// The label and the input split the row 2:9. With 550px available, the label gets 100px
		// and the field gets 450px.
		p36.weight = 2.000000000f;
		
		_LinearLayout34.addView(_TextView35, p36);
		
		/*EditText*/
		EditText _EditText37 = new EditText(context);
		_EditText37.setId(R.style.roomRatingBarBig);
		// The keyboard's action key moves focus on to the next field instead of submitting.
		_EditText37.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// Number class input gives a digit keyboard and accepts digits only.
		_EditText37.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Dropping the default background also drops the field's underline and its built-in
		// padding, so the input sits flat on the row's own background colour.
		_EditText37.setBackgroundDrawable(null);
		_EditText37.setTextColor(ResLoader.getColor(2130968596));
		_EditText37.setHintTextColor(ResLoader.getColor(2130968595));
		_EditText37.setTextSize(ResLoader.getDim(2131034136));
		_EditText37.setHint("请输入银行卡卡号");
		LinearLayout.LayoutParams p38 = new LinearLayout.LayoutParams(ResLoader.getDim(0d, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		p38.weight = 9.000000000f;
		
		_LinearLayout34.addView(_EditText37, p38);
		
		_LinearLayout1.addView(_LinearLayout34, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034141)));
		
		/*View*/
		View _View39 = new View(context);
		_View39.setBackgroundColor(ResLoader.getColor(2130968593));
		LinearLayout.LayoutParams p40 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1d, "dp"));
		p40.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034127));
		
		// The bottom margin here sets the space between the card-number block and the row below
		// it.
		_LinearLayout1.addView(_View39, p40);
		
		/*RelativeLayout*/
		RelativeLayout _RelativeLayout41 = new RelativeLayout(context);
		_RelativeLayout41.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		/*TextView*/
		TextView _TextView42 = new TextView(context);
		_TextView42.setId(R.id.text_title);
		_TextView42.setBackgroundDrawable(null);
		_TextView42.setTextColor(ResLoader.getColor(com.vellatec.cascadingmenu.R.anim.short_menu_pop_in));
		// Starts empty. With wrap_content it takes no width until text is set, so the link on the
		// right is not pushed.
		_TextView42.setText("");
		_TextView42.setTextSize(ResLoader.getDim(2131034136));
		RelativeLayout.LayoutParams p43 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p43.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		p43.addRule(RelativeLayout.CENTER_VERTICAL);
		
		_RelativeLayout41.addView(_TextView42, p43);
		
		/*TextView*/
		TextView _TextView44 = new TextView(context);
		_TextView44.setId(R.id.t_query);
		_TextView44.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		_TextView44.setText("查询支持的银行列表");
		// Marked clickable so it takes taps and shows a pressed state. No click handler is
		// attached in this method.
		_TextView44.setClickable(true);
		_TextView44.setTextSize(ResLoader.getDim(2131034136));
		RelativeLayout.LayoutParams p45 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p45.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p45.addRule(RelativeLayout.CENTER_VERTICAL);
		
		_RelativeLayout41.addView(_TextView44, p45);
		
		_LinearLayout1.addView(_RelativeLayout41, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		/*Button*/
		Button _Button46 = new Button(context);
		_Button46.setId(R.style.shipping_adress_img);
		_Button46.setBackgroundColor(ResLoader.getColor(2130968591));
		_Button46.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
		_Button46.setText("下一步");
		_Button46.setTextSize(ResLoader.getDim(2131034135));
		LinearLayout.LayoutParams p47 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034129));
		p47.setMargins(ResLoader.getDim(2131034123), ResLoader.getDim(2131034128), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		
		_LinearLayout1.addView(_Button46, p47);
		RelativeLayout.LayoutParams p50 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p50.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The column and the footer are placed against opposite edges, and no rule relates them to
		// each other. On a short screen they can overlap.
		_RelativeLayout0.addView(_LinearLayout1, p50);
		
		/*TextView*/
		TextView _TextView48 = new TextView(context);
		_TextView48.setGravity(Gravity.CENTER);
		_TextView48.setTextColor(ResLoader.getColor(2130968596));
		// The footer text comes from a string resource through ResLoader, not from a literal like
		// the other labels.
		_TextView48.setText(ResLoader.getString(cn.sharesdk.R.string.wechat_client_inavailable));
		_TextView48.setTextSize(ResLoader.getDim(2131034137));
		RelativeLayout.LayoutParams p49 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p49.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		p49.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034131));
		// Because the footer is added after the column, it draws on top wherever the two overlap.
		_RelativeLayout0.addView(_TextView48, p49);
		
		new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		return _RelativeLayout0;
	}
}
