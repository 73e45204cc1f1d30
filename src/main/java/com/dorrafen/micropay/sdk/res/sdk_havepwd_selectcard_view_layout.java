/*
 * Builds, entirely in code, the screen for paying with a saved card. A full-size RelativeLayout
 * holds a vertical column: title bar, order summary, a divider-framed card section, an "other
 * card" link and a next-step button. A footer text is pinned to the bottom of the same
 * RelativeLayout. Sizes, colours, drawables and strings all come from ResLoader, either by
 * resource id or from a dp value. createView keeps no state, so each call returns a fresh,
 * unattached tree. Views with ids can be looked up on that tree with findViewById; views without
 * ids are fixed decoration.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * 支付界面
 */
public class sdk_havepwd_selectcard_view_layout{
	
	/**
	 * One LinearLayout.LayoutParams variable is reassigned just before each addView, so each child
	 * gets the params built directly above it. If an addView is moved below a later assignment,
	 * that child silently takes another view's size and margins.
	 */
	public View createView(Context context){
		LinearLayout.LayoutParams fLayoutLayoutParams;
		ViewGroup.LayoutParams fLayoutParams;
		// The root is a RelativeLayout so the footer can be aligned to its bottom while the column
		// fills the whole area. The footer is added after the column, so it is drawn above the
		// column wherever the two overlap.
		RelativeLayout relativeLayout=new RelativeLayout(context);
		relativeLayout.setBackgroundColor(ResLoader.getColor(R.anim.slide_out_to_top));

		{

			LinearLayout column=new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);

			{
				// The title bar is a RelativeLayout, so the back button and the title are placed
				// by rules rather than stacked. Its height is fixed when the bar is added to the
				// column.
				RelativeLayout titleBar=new RelativeLayout(context);
				titleBar.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));
				titleBar.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0f, "dp"), ResLoader.getDim(2131034123),
						ResLoader.getDim(0f, "dp"));
				{
					// An ImageButton held through an ImageView reference; the id is what lets the
					// returned tree expose it for a click handler.
					ImageView iv=new ImageButton(context);
					iv.setId(R.style.add_store_item_style);
					iv.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.account_icon));

					RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
							ResLoader.getDim(R.raw.project),
							ResLoader.getDim(2131034113));
					// Aligning to the left edge and the vertical centre keeps the button at the
					// start of the bar at any bar height.
					rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
					iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
					titleBar.addView(iv,rlParams);
				}
				{
					TextView tv=new TextView(context);
					tv.setTextColor(Color.WHITE);
					tv.setText("收银台-易极付");
					tv.setTextSize(ResLoader.getDim(2131034135));

					RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// CENTER_IN_PARENT centres the title over the whole bar, independent of the
					// button beside it.
					rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					titleBar.addView(tv,rlParams);
				}

				fLayoutLayoutParams=new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(2131034114));
				column.addView(titleBar,fLayoutLayoutParams);
			}

			{
				// The order summary row splits horizontally into an order-details column and an
				// amount cell, with shared side padding.
				LinearLayout summaryRow=new LinearLayout(context);
				// CENTER_VERTICAL centres both WRAP_CONTENT children inside the fixed row height
				// set when the row is added below.
				summaryRow.setGravity(Gravity.CENTER_VERTICAL);
				summaryRow.setId(R.style.convenience_menu_list_style);
				summaryRow.setBackgroundColor(ResLoader.getColor(2130968594));
				summaryRow.setOrientation(LinearLayout.HORIZONTAL);
				summaryRow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0f, "dp"), ResLoader.getDim(2131034123),
						ResLoader.getDim(0f, "dp"));

				{
					// Stacks three pieces vertically: a single-line text, the order-number row and
					// the rate row, which starts hidden.
					LinearLayout orderColumn=new LinearLayout(context);
					orderColumn.setOrientation(LinearLayout.VERTICAL);

					{
						TextView tv=new TextView(context);
						tv.setId(R.style.update_resume_layout);
						tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
						tv.setTextSize(ResLoader.getDim(2131034137));

						fLayoutLayoutParams=new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Single line with middle ellipsis keeps both ends of a long value
						// visible. For example, a long identifier shows its first and last
						// characters around "…", so the distinguishing tail is not lost.
						tv.setSingleLine();
						tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
						orderColumn.addView(tv,fLayoutLayoutParams);
					}

					{
						// The fixed label and the value with id update_resume_layout_child sit
						// side by side in this row.
						LinearLayout orderNoRow=new LinearLayout(context);
						orderNoRow.setOrientation(LinearLayout.HORIZONTAL);

						{
							TextView tv=new TextView(context);
							tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
							tv.setText("订单号:");
							tv.setTextSize(ResLoader.getDim(2131034137));

							fLayoutLayoutParams=new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							orderNoRow.addView(tv,fLayoutLayoutParams);
						}

						{
							TextView tv=new TextView(context);
							// The text is left unset here; it is the field that the id exposes for
							// the order number, with the same middle-ellipsis rule as above.
							tv.setId(R.style.update_resume_layout_child);
							tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
							tv.setTextSize(ResLoader.getDim(2131034137));

							fLayoutLayoutParams=new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							tv.setSingleLine();
							tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
							orderNoRow.addView(tv,fLayoutLayoutParams);
						}

						fLayoutLayoutParams=new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						orderColumn.addView(orderNoRow,fLayoutLayoutParams);
					}

					{
						// The rate row holds an amount, a rate label and an empty value text, each
						// with its own id so all three can be filled in.
						LinearLayout rateRow=new LinearLayout(context);
						rateRow.setId(R.style.update_resume_layout_child_title);

						{
							TextView tv=new TextView(context);
							tv.setId(R.style.update_resume_layout_child_xin);
							tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
							tv.setText("$0.00");
							tv.setTextSize(ResLoader.getDim(2131034137));

							fLayoutLayoutParams=new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							rateRow.addView(tv,fLayoutLayoutParams);
						}

						{

							TextView tv=new TextView(context);
							tv.setId(R.style.update_resume_layout_child_context);
							tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
							tv.setText("汇率：");
							tv.setTextSize(ResLoader.getDim(2131034137));

							fLayoutLayoutParams=new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							// The left margin, read from a dimension id, separates the rate label
							// from the amount in front of it.
							fLayoutLayoutParams.setMargins(
									ResLoader.getDim(2131034144),
									ResLoader.getDim(0f, "dp"),
									ResLoader.getDim(0.0f, "dp"),
									ResLoader.getDim(0.0f, "dp"));
							rateRow.addView(tv,fLayoutLayoutParams);
						}

						{
							TextView tv=new TextView(context);
							tv.setId(R.style.update_resume_layout_child_context_many);
							tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
							// Starts empty; the value is meant to be set through this view's id.
							tv.setText("");
							tv.setTextSize(ResLoader.getDim(2131034137));

							fLayoutLayoutParams=new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							rateRow.addView(tv,fLayoutLayoutParams);
						}


						fLayoutLayoutParams=new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// GONE rather than INVISIBLE means the row takes no height. The column
						// therefore shows only two lines until this row is made VISIBLE through
						// its id.
						rateRow.setVisibility(View.GONE);
						orderColumn.addView(rateRow,fLayoutLayoutParams);
					}

					// Zero width plus weight 3, against the amount cell's weight 2, splits the
					// row's inner width 3:2. For example, 500 px inside the padding gives the
					// order column 300 px and the amount cell 200 px.
					fLayoutLayoutParams=new LinearLayout.LayoutParams(
							ResLoader.getDim(0f,"dp"),
							ViewGroup.LayoutParams.WRAP_CONTENT);
					fLayoutLayoutParams.weight=3f;
					summaryRow.addView(orderColumn,fLayoutLayoutParams);
				}

				{
					RelativeLayout amountCell=new RelativeLayout(context);
					{
						TextView tv=new TextView(context);
						// The larger amount text is placed at the right edge of its cell. It shows
						// the zero placeholder until its text is replaced through this id.
						tv.setId(R.style.loading_dialog);
						tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
						tv.setText("￥0.00");
						tv.setTextSize(ResLoader.getDim(2131034135));

						RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
						amountCell.addView(tv,rlParams);
					}

					fLayoutLayoutParams=new LinearLayout.LayoutParams(
							ResLoader.getDim(0f,"dp"),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					fLayoutLayoutParams.weight=2f;
					summaryRow.addView(amountCell,fLayoutLayoutParams);
				}

				// The row height comes from a dimension id, not from its content, so long texts
				// are cut by the ellipsis instead of growing the row.
				fLayoutLayoutParams=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(2131034124));
				column.addView(summaryRow,fLayoutLayoutParams);
			}

			{
				// A full-width divider one dp high. The same colour id is used for all three
				// dividers so they match.
				View divider=new View(context);
				divider.setBackgroundColor(ResLoader.getColor(2130968593));

				fLayoutLayoutParams=new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(1f,"dp"));
				column.addView(divider,fLayoutLayoutParams);
			}

			{
				// The caption above the card row has no id. Its horizontal padding matches the
				// other rows so the texts line up.
				TextView tv=new TextView(context);
				tv.setTextColor(ResLoader.getColor(R.anim.push_left_out));
				tv.setText("选择支付的银行卡");
				tv.setPadding(
						ResLoader.getDim(2131034123),
						ResLoader.getDim(0f,"dp"),
						ResLoader.getDim(2131034123),
						ResLoader.getDim(0f,"dp"));
				tv.setTextSize(ResLoader.getDim(2131034136));

				fLayoutLayoutParams=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				fLayoutLayoutParams.setMargins(
						ResLoader.getDim(0f,"dp"),
						ResLoader.getDim(2131034155),
						ResLoader.getDim(0f,"dp"),
						ResLoader.getDim(2131034155));
				column.addView(tv,fLayoutLayoutParams);
			}

			{
				View divider=new View(context);
				divider.setBackgroundColor(ResLoader.getColor(2130968593));

				fLayoutLayoutParams=new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(1f,"dp"));
				column.addView(divider,fLayoutLayoutParams);
			}

			{
				// The card row pairs a fixed label with a detail cell that holds three texts, each
				// with an id.
				LinearLayout cardRow=new LinearLayout(context);
				cardRow.setGravity(Gravity.CENTER_VERTICAL);
				cardRow.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
				cardRow.setOrientation(LinearLayout.HORIZONTAL);
				cardRow.setPadding(
						ResLoader.getDim(2131034123),
						ResLoader.getDim(0f,"dp"),
						ResLoader.getDim(2131034123),
						ResLoader.getDim(0f,"dp"));

				{
					TextView tv=new TextView(context);
					tv.setText("卡类型");
					tv.setTextSize(ResLoader.getDim(2131034136));

					fLayoutLayoutParams=new LinearLayout.LayoutParams(
							ResLoader.getDim(0f,"dp"),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Weights 2 and 9, both with zero width, give the label 2/11 of the row and
					// the detail cell 9/11. At 550 px that is 100 px and 450 px.
					fLayoutLayoutParams.weight=2f;
					cardRow.addView(tv,fLayoutLayoutParams);
				}

				{
					// The first detail text is offset by a margin, the second sits right of the
					// first, and the third is aligned to the cell's right edge.
					RelativeLayout cardDetailCell=new RelativeLayout(context);

					{
						TextView tv=new TextView(context);
						tv.setId(R.style.main_sub_footer_style);
						tv.setTextColor(ResLoader.getColor(R.anim.push_left_out));
						tv.setTextSize(ResLoader.getDim(2131034136));

						RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						rlParams.setMargins(
								ResLoader.getDim(2131034144),
								ResLoader.getDim(0f,"dp"),
								ResLoader.getDim(0.0f,"dp"),
								ResLoader.getDim(0.0f,"dp"));
						cardDetailCell.addView(tv,rlParams);
					}

					{
						TextView tv=new TextView(context);
						tv.setId(R.style.roomRatingBarSmall);
						tv.setTextColor(ResLoader.getColor(R.anim.push_left_out));
						tv.setTextSize(ResLoader.getDim(2131034136));

						RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// RIGHT_OF is resolved against the sibling whose id is
						// R.style.main_sub_footer_style, set on the first text above. If either id
						// changes alone, the rule finds no anchor and this text moves to the left
						// edge.
						rlParams.addRule(RelativeLayout.RIGHT_OF,R.style.main_sub_footer_style);
						rlParams.setMargins(
								ResLoader.getDim(8.5f,"dp"),
								ResLoader.getDim(0f,"dp"),
								ResLoader.getDim(0.0f,"dp"),
								ResLoader.getDim(0.0f,"dp"));
						cardDetailCell.addView(tv,rlParams);
					}

					{
						TextView tv=new TextView(context);
						tv.setId(R.style.roomRatingBarBig);
						tv.setTextColor(ResLoader.getColor(R.anim.push_left_out));
						tv.setTextSize(ResLoader.getDim(2131034136));

						RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// Aligned to the right edge independently of the other two, so it stays at
						// the end of the row.
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						cardDetailCell.addView(tv,rlParams);
					}

					fLayoutLayoutParams=new LinearLayout.LayoutParams(
							ResLoader.getDim(0f,"dp"),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					fLayoutLayoutParams.weight=9f;
					cardRow.addView(cardDetailCell,fLayoutLayoutParams);
				}

				fLayoutLayoutParams=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(2131034141));
				column.addView(cardRow,fLayoutLayoutParams);
			}

			{
				View divider=new View(context);
				divider.setBackgroundColor(ResLoader.getColor(2130968593));

				fLayoutLayoutParams=new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(1f,"dp"));
				// The bottom margin on this last divider is the gap before the "other card" link.
				fLayoutLayoutParams.setMargins(
						ResLoader.getDim(0f,"dp"),
						ResLoader.getDim(0f,"dp"),
						ResLoader.getDim(0f,"dp"),
						ResLoader.getDim(2131034127));
				column.addView(divider,fLayoutLayoutParams);
			}

			{
				TextView tv=new TextView(context);
				tv.setId(R.id.textmsg);
				tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
				tv.setText("使用其它银行卡>>");
				// Clickable makes the text accept presses. No listener is set here, so the handler
				// has to be attached through R.id.textmsg.
				tv.setClickable(true);
				tv.setPadding(
						ResLoader.getDim(2131034123),
						ResLoader.getDim(0f,"dp"),
						ResLoader.getDim(2131034123),
						ResLoader.getDim(0f,"dp"));
				tv.setTextSize(ResLoader.getDim(2131034136));

				// FILL_PARENT is the older name for MATCH_PARENT and has the same value.
				fLayoutLayoutParams=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				fLayoutLayoutParams.setMargins(
						ResLoader.getDim(0f,"dp"),
					ResLoader.getDim(2131034155),
						ResLoader.getDim(0f,"dp"),
						ResLoader.getDim(2131034156));
				column.addView(tv,fLayoutLayoutParams);
			}

			{
				Button button=new Button(context);
				// The next-step button uses the same id as the button on the payment-result
				// screen, so both can be found with one id.
				button.setId(R.style.shipping_adress_img);
				button.setBackgroundColor(ResLoader.getColor(2130968591));
				button.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
				button.setText("下一步");
				button.setTextSize(ResLoader.getDim(2131034135));

				fLayoutLayoutParams=new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(2131034129));
				fLayoutLayoutParams.setMargins(
						ResLoader.getDim(2131034123),
						ResLoader.getDim(2131034156),
						ResLoader.getDim(2131034123),
						ResLoader.getDim(0f,"dp"));
				column.addView(button,fLayoutLayoutParams);
			}

			// The column takes the root's full size, so its children stack from the top edge.
			fLayoutParams=new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			relativeLayout.addView(column,fLayoutParams);
		}

		{
			// The footer text is centred and pinned to the root's bottom. The bottom margin from a
			// dimension id lifts it off the edge.
			TextView tv=new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(ResLoader.getColor(2130968596));
			tv.setText(ResLoader.getString(cn.sharesdk.R.string.wechat_client_inavailable));
			tv.setTextSize(ResLoader.getDim(2131034137));

			fLayoutParams=new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			((RelativeLayout.LayoutParams)fLayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			((RelativeLayout.LayoutParams)fLayoutParams).setMargins(
					ResLoader.getDim(0.0f, "dp"),
					ResLoader.getDim(0.0f, "dp"),
					ResLoader.getDim(0.0f, "dp"),
					ResLoader.getDim(2131034131));
			relativeLayout.addView(tv,fLayoutParams);
		}

		fLayoutLayoutParams=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// The root is returned unattached; the caller adds it to a window or a parent.
		return relativeLayout;
	}
}
