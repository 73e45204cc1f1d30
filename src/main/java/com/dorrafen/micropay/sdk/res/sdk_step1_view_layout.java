/*
 * Builds the first step of a card-payment screen entirely in code and returns its root view. The
 * steps are, in order: a title bar with a back button and a centred title, an order summary row
 * with a hidden exchange-rate line, two dividers, a numeric card-number field, a hint row with a
 * clickable bank-list text, a full-width next button, and a footer text pinned to the bottom.
 * Every colour, size, drawable and footer string is looked up through static ResLoader calls, so
 * those lookups must work before createView runs. The class keeps no fields, so each call builds a
 * fresh, independent view tree. Views that other code must reach later are given ids, because the
 * method returns only the root.
 */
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
 * Holds no state; its only member builds a new view hierarchy each time it is called.
 */
public class sdk_step1_view_layout {
	
	
	/**
	 * Builds views from the outside in: each child is configured, then added to its parent, and
	 * each container is added to its own parent only after its children are in place. The root is
	 * a RelativeLayout so the content column can sit at the top while the footer sits at the
	 * bottom of the same area.
	 */
	public View createView(Context context) {
		/*RelativeLayout*/
		RelativeLayout root = new RelativeLayout(context);
		// The root background shows wherever neither the column nor the footer covers it.
		root.setBackgroundColor(ResLoader.getColor(2130968590));
		/*LinearLayout*/
		LinearLayout column = new LinearLayout(context);
		// The column stacks its sections top to bottom in the order they are added, so moving an
		// addView call moves that section on screen.
		column.setOrientation(LinearLayout.VERTICAL);
		/*RelativeLayout*/
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));
		// The left and right padding use the same dimension lookup as the summary, card and hint
		// rows, so their contents line up at the same inset; top and bottom padding are zero dp.
		titleBar.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		/*ImageButton*/
		ImageButton backButton = new ImageButton(context);
		// The back button gets an id and no click listener here, so any handler has to be attached
		// after lookup through that id.
		backButton.setId(R.style.add_store_item_style);
		backButton.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.account_icon));
		// Width and height come from two separate dimension lookups, so the button need not be
		// square; FIT_CENTER below keeps the image's aspect ratio inside that box.
		RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.project), ResLoader.getDim(2131034113));
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setScaleType(ImageButton.ScaleType.FIT_CENTER);
		
		// The title is centred in the whole bar, not in the space right of the button, so a long
		// title can run under the back button.
		titleBar.addView(backButton, backButtonParams);
		
		/*TextView*/
		TextView titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("收银台-易极付");
		titleText.setTextSize(ResLoader.getDim(2131034135));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		titleBar.addView(titleText, titleParams);
		
		// The title bar's height is fixed by a dimension lookup rather than wrapping its content.
		column.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034114)));
		
		/*LinearLayout*/
		LinearLayout summaryRow = new LinearLayout(context);
		// CENTER_VERTICAL keeps the order column and the amount cell centred against the row's
		// fixed height, which is set when the row is added to the column.
		summaryRow.setGravity(Gravity.CENTER_VERTICAL);
		summaryRow.setId(R.style.convenience_menu_list_style);
		summaryRow.setBackgroundColor(ResLoader.getColor(2130968594));
		summaryRow.setOrientation(LinearLayout.HORIZONTAL);
		summaryRow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		/*LinearLayout*/
		LinearLayout orderColumn = new LinearLayout(context);
		orderColumn.setOrientation(LinearLayout.VERTICAL);
		/*TextView*/
		TextView sellerNameText = new TextView(context);
		sellerNameText.setId(R.style.update_resume_layout);
		sellerNameText.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		sellerNameText.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams sellerNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The seller text starts empty; single-line mode with middle ellipsis keeps a long value
		// to one line and shows its start and end, e.g. the first and last characters of a long
		// name with an ellipsis in between.
		sellerNameText.setSingleLine();
		sellerNameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		
		orderColumn.addView(sellerNameText, sellerNameParams);
		
		/*LinearLayout*/
		LinearLayout orderNoRow = new LinearLayout(context);
		orderNoRow.setOrientation(LinearLayout.HORIZONTAL);
		/*TextView*/
		TextView orderNoLabel = new TextView(context);
		orderNoLabel.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		orderNoLabel.setText("订单号:");
		orderNoLabel.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams orderNoLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		orderNoRow.addView(orderNoLabel, orderNoLabelParams);
		
		/*TextView*/
		TextView orderNoText = new TextView(context);
		// This view holds the order-number value next to the order-number label and is truncated
		// in the middle the same way.
		orderNoText.setId(R.style.update_resume_layout_child);
		orderNoText.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		orderNoText.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams orderNoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		orderNoText.setSingleLine();
		orderNoText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		
		orderNoRow.addView(orderNoText, orderNoParams);
		
		orderColumn.addView(orderNoRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		/*LinearLayout*/
		LinearLayout rateRow = new LinearLayout(context);
		// The rate row uses LinearLayout's default horizontal orientation, so it shows the amount,
		// then the exchange-rate label, then the rate value side by side.
		rateRow.setId(R.style.update_resume_layout_child_title);
		/*TextView*/
		TextView swapAmountText = new TextView(context);
		swapAmountText.setId(R.style.update_resume_layout_child_xin);
		swapAmountText.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		// The dollar amount and the empty rate value are placeholders; they are only reachable
		// later through their ids.
		swapAmountText.setText("$0.00");
		swapAmountText.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams swapAmountParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		rateRow.addView(swapAmountText, swapAmountParams);
		
		/*TextView*/
		TextView rateLabel = new TextView(context);
		rateLabel.setId(R.style.update_resume_layout_child_context);
		rateLabel.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		rateLabel.setText("汇率：");
		rateLabel.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams rateLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the left margin is non-zero, which separates the exchange-rate label from the
		// dollar amount before it.
		rateLabelParams.setMargins(ResLoader.getDim(2131034144), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"));
		
		rateRow.addView(rateLabel, rateLabelParams);
		
		/*TextView*/
		TextView rateText = new TextView(context);
		rateText.setId(R.style.update_resume_layout_child_context_many);
		rateText.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		rateText.setText("");
		rateText.setTextSize(ResLoader.getDim(2131034137));
		LinearLayout.LayoutParams rateParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		rateRow.addView(rateText, rateParams);
		
		LinearLayout.LayoutParams rateRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// GONE, not INVISIBLE: the hidden rate row takes no space, so the order column wraps only
		// the seller and order-number lines until the row is shown.
		rateRow.setVisibility(View.GONE);
		orderColumn.addView(rateRow, rateRowParams);
		
		// A zero-dp width with weights makes the summary row split its whole width by weight: 3
		// for the order column and 2 for the amount cell. With 500 px inside the padding, that
		// gives 300 px and 200 px.
		LinearLayout.LayoutParams orderColumnParams = new LinearLayout.LayoutParams(ResLoader.getDim(0d, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		orderColumnParams.weight = 3.000000000f;
		summaryRow.addView(orderColumn, orderColumnParams);
		
		/*RelativeLayout*/
		RelativeLayout amountCell = new RelativeLayout(context);
		/*TextView*/
		TextView amountText = new TextView(context);
		amountText.setId(R.style.loading_dialog);
		amountText.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		// The amount cell right-aligns and vertically centres this yuan placeholder, so it sits
		// against the row's right padding.
		amountText.setText("￥0.00");
		amountText.setTextSize(ResLoader.getDim(2131034135));
		RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		amountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		amountParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		amountCell.addView(amountText, amountParams);
		
		LinearLayout.LayoutParams amountCellParams = new LinearLayout.LayoutParams(ResLoader.getDim(0d, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		amountCellParams.weight = 2.000000000f;
		summaryRow.addView(amountCell, amountCellParams);
		
		// The summary row's height is fixed; if the rate row is shown and the column grows past
		// that height, the contents are clipped.
		column.addView(summaryRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034124)));
		
		/*View*/
		View firstDivider = new View(context);
		firstDivider.setBackgroundColor(ResLoader.getColor(2130968593));
		
		// Two 1-dp lines: the first sits directly under the summary, and the second is pushed down
		// by a top margin, leaving a gap between them.
		column.addView(firstDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1d, "dp")));
		
		/*View*/
		View secondDivider = new View(context);
		secondDivider.setBackgroundColor(ResLoader.getColor(2130968593));
		LinearLayout.LayoutParams secondDividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1d, "dp"));
		secondDividerParams.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034138), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"));
		
		column.addView(secondDivider, secondDividerParams);
		
		/*LinearLayout*/
		LinearLayout cardNoRow = new LinearLayout(context);
		cardNoRow.setGravity(Gravity.CENTER_VERTICAL);
		cardNoRow.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
		cardNoRow.setOrientation(LinearLayout.HORIZONTAL);
		cardNoRow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		/*TextView*/
		TextView cardNoLabel = new TextView(context);
		cardNoLabel.setText("卡号");
		cardNoLabel.setTextSize(ResLoader.getDim(2131034136));
		// The card label and the input again use zero-dp widths, so they share the row 2:9. For
		// 550 px that gives 100 px for the label and 450 px for the input.
		LinearLayout.LayoutParams cardNoLabelParams = new LinearLayout.LayoutParams(ResLoader.getDim(0d, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		cardNoLabelParams.weight = 2.000000000f;
		
		cardNoRow.addView(cardNoLabel, cardNoLabelParams);
		
		/*EditText*/
		EditText cardNoInput = new EditText(context);
		cardNoInput.setId(R.style.roomRatingBarBig);
		// IME_ACTION_NEXT changes the keyboard's action key to "next", so the keyboard moves focus
		// forward instead of closing.
		cardNoInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// TYPE_CLASS_NUMBER brings up a digits keyboard for the card number; the field does no
		// length or format check of its own.
		cardNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Clearing the background removes the default underline; the divider below the row draws
		// the separation instead.
		cardNoInput.setBackgroundDrawable(null);
		cardNoInput.setTextColor(ResLoader.getColor(2130968596));
		cardNoInput.setHintTextColor(ResLoader.getColor(2130968595));
		cardNoInput.setTextSize(ResLoader.getDim(2131034136));
		cardNoInput.setHint("请输入银行卡卡号");
		LinearLayout.LayoutParams cardNoInputParams = new LinearLayout.LayoutParams(ResLoader.getDim(0d, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		cardNoInputParams.weight = 9.000000000f;
		
		cardNoRow.addView(cardNoInput, cardNoInputParams);
		
		column.addView(cardNoRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034141)));
		
		/*View*/
		View cardNoDivider = new View(context);
		cardNoDivider.setBackgroundColor(ResLoader.getColor(2130968593));
		LinearLayout.LayoutParams cardNoDividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1d, "dp"));
		// Only the bottom margin is set, which puts space between the card-field divider and the
		// hint row.
		cardNoDividerParams.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034127));
		
		column.addView(cardNoDivider, cardNoDividerParams);
		
		/*RelativeLayout*/
		RelativeLayout hintRow = new RelativeLayout(context);
		hintRow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		/*TextView*/
		TextView bankHintText = new TextView(context);
		bankHintText.setId(R.id.text_title);
		bankHintText.setBackgroundDrawable(null);
		bankHintText.setTextColor(ResLoader.getColor(com.vellatec.cascadingmenu.R.anim.short_menu_pop_in));
		// The bank hint starts empty, on the left of the row, with the bank-list query text on the
		// right. If both get long, they can overlap, because neither is positioned relative to the
		// other.
		bankHintText.setText("");
		bankHintText.setTextSize(ResLoader.getDim(2131034136));
		RelativeLayout.LayoutParams bankHintParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bankHintParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bankHintParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		hintRow.addView(bankHintText, bankHintParams);
		
		/*TextView*/
		TextView queryLink = new TextView(context);
		queryLink.setId(R.id.t_query);
		queryLink.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
		queryLink.setText("查询支持的银行列表");
		// Only clickable is set, so a tap gives no response until a listener is attached through
		// its id.
		queryLink.setClickable(true);
		queryLink.setTextSize(ResLoader.getDim(2131034136));
		RelativeLayout.LayoutParams queryLinkParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		queryLinkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		queryLinkParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		hintRow.addView(queryLink, queryLinkParams);
		
		column.addView(hintRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		/*Button*/
		Button nextButton = new Button(context);
		nextButton.setId(R.style.shipping_adress_img);
		nextButton.setBackgroundColor(ResLoader.getColor(2130968591));
		nextButton.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
		nextButton.setText("下一步");
		nextButton.setTextSize(ResLoader.getDim(2131034135));
		// The next button fills the column's width minus equal left and right margins, has its own
		// height lookup, and has a top margin separating it from the hint row.
		LinearLayout.LayoutParams nextButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034129));
		nextButtonParams.setMargins(ResLoader.getDim(2131034123), ResLoader.getDim(2131034128), ResLoader.getDim(2131034123), ResLoader.getDim(0d, "dp"));
		
		column.addView(nextButton, nextButtonParams);
		RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_TOP and the footer's ALIGN_PARENT_BOTTOM are independent rules, so on a
		// short screen the footer can draw over the lower part of the column.
		columnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		root.addView(column, columnParams);
		
		/*TextView*/
		TextView footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setTextColor(ResLoader.getColor(2130968596));
		// Unlike the other texts, the footer text comes from a string resource through ResLoader,
		// and a bottom margin lifts it off the screen edge.
		footerText.setText(ResLoader.getString(cn.sharesdk.R.string.wechat_client_inavailable));
		footerText.setTextSize(ResLoader.getDim(2131034137));
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerParams.setMargins(ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(0d, "dp"), ResLoader.getDim(2131034131));
		root.addView(footerText, footerParams);
		
		new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Only the root is returned; callers reach the inner views through the ids set above.
		return root;
	}
}
