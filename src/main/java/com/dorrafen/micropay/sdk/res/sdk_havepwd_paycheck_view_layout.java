/*
 * Builds in code the payment check shown when a password already exists: a title bar with an image
 * button, then a ScrollView column holding a heading row, an SMS code field with a request button,
 * a forgot-password link, a password row, a tip, a card check block for expiry date and CVN2, and
 * a next button. createView works inside out: each child is styled, given LayoutParams of its
 * parent's type and added before the parent itself is added. Inputs and buttons get ids so the
 * caller can find them; no listeners or input checks are attached here.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * 有密码的支付验证
 */
public class sdk_havepwd_paycheck_view_layout {
	
	/**
	 * Each call returns a new, unattached tree; the RelativeLayout root holds only ll_content,
	 * which fills it.
	 */
	public View createView(Context context) {
	RelativeLayout rl_content = new RelativeLayout(context);
	{
		// Vertical column: the fixed-height title bar comes first, then the ScrollView, which
		// takes the height left below it.
		LinearLayout ll_content = new LinearLayout(context);
		{
			// The column background colour comes from a lookup; rows with their own background
			// colour sit on top of it.
			ll_content.setBackgroundColor(ResLoader.getColor(2130968590));
			ll_content.setOrientation(LinearLayout.VERTICAL);
			
		}
		{
			RelativeLayout title_rl = new RelativeLayout(context);
			{
				// The same dimension id pads left and right, so the image button sits as far from
				// the left edge as the bar's content does from the right.
				title_rl.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));
				title_rl.setPadding(
						ResLoader.getDim(2131034123), 
						ResLoader.getDim(0.0, "dp"), 
						ResLoader.getDim(2131034123), 
						ResLoader.getDim(0.0, "dp"));
				
			}
			{
				ImageButton btn_home = new ImageButton(context);
				{
					// The id lets the caller find the button and attach its action.
					btn_home.setId(R.style.add_store_item_style);
					btn_home.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.account_icon));
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							ResLoader.getDim(R.raw.project),
							ResLoader.getDim(2131034113));
					{
						// ALIGN_PARENT_LEFT with CENTER_VERTICAL pins the button to the left edge
						// at mid-height; the title is centred on its own with CENTER_IN_PARENT, so
						// its position does not shift with the button's width.
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params.addRule(RelativeLayout.CENTER_VERTICAL);
					}
					btn_home.setScaleType(ImageView.ScaleType.FIT_CENTER);
					title_rl.addView(btn_home,params);
					
				}
				TextView title_txt = new TextView(context);
				{
					// White comes straight from Color rather than from a ResLoader lookup, and the
					// title text is a fixed literal.
					title_txt.setTextColor(Color.WHITE);
					title_txt.setText("收银台-易极付");
					title_txt.setTextSize(ResLoader.getDim(2131034135));
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					{
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
					}
					title_rl.addView(title_txt,params);
					
				}
				// The title bar spans the width at a fixed height taken from a dimension id.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						ResLoader.getDim(2131034114));
				{
				}
				
				ll_content.addView(title_rl,params);
				
			}
			// A ScrollView holds a single direct child, so every form row goes into pg_view_ll,
			// and the whole column scrolls when it is taller than the space below the title.
			ScrollView main_view_sv = new ScrollView(context);
			{
				LinearLayout pg_view_ll = new LinearLayout(context);
				{
					pg_view_ll.setOrientation(LinearLayout.VERTICAL);
					
				}
				{
					LinearLayout send_to_ll_content = new LinearLayout(context);
					{
						// CENTER gravity centres the heading both ways inside a row of fixed
						// height.
						send_to_ll_content.setGravity( Gravity.CENTER);
						send_to_ll_content.setBackgroundColor(ResLoader.getColor(2130968594));
						send_to_ll_content.setOrientation(LinearLayout.HORIZONTAL);
						
					}
					{
						TextView item_title_txt = new TextView(context);
						{
							item_title_txt.setId(R.style.add_store_item_title_style);
							item_title_txt.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
							// The heading text comes from a string lookup by id instead of a
							// literal.
							item_title_txt.setText(ResLoader.getString(cn.sharesdk.R.string.google_plus_client_inavailable));
							item_title_txt.setPadding(
									ResLoader.getDim(2131034123), 
									ResLoader.getDim(0.0, "dp"), 
									ResLoader.getDim(2131034123), 
									ResLoader.getDim(0.0, "dp"));
							item_title_txt.setTextSize(ResLoader.getDim(2131034136));
							
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						{
						}
						
						send_to_ll_content.addView(item_title_txt,params);
						
					}
					// The heading row spans the width at a fixed height taken from a dimension id.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							ResLoader.getDim(2131034124));
					{
					}
					
					pg_view_ll.addView(send_to_ll_content,params);
					
				}
				{
					// A 1dp View with a background colour draws a full-width divider; the same
					// pattern recurs between later rows.
					View divider = new View(context);
					{
						divider.setBackgroundColor(ResLoader.getColor(2130968593));
						
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							ResLoader.getDim(1.0, "dp"));
					{
					}
					
					pg_view_ll.addView(divider,params);
					
				}
				{
					// SMS row: the code field takes the free width by weight, while the request
					// button keeps its text width.
					LinearLayout ll_sms = new LinearLayout(context);
					{
						ll_sms.setOrientation(LinearLayout.HORIZONTAL);
						ll_sms.setPadding(
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"), 
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"));
						
					}
					{
						EditText edit_sms = new EditText(context);
						{
							edit_sms.setKeyListener(DigitsKeyListener.getInstance("1234567890"));//设置输入内容为数字
							edit_sms.setId(R.style.fp_detail_item_title_style);
							// IME_ACTION_NEXT makes the keyboard's action key move focus on to the
							// next field instead of finishing input.
							edit_sms.setImeOptions(EditorInfo.IME_ACTION_NEXT);
							// TYPE_CLASS_NUMBER asks the soft keyboard for a numeric layout.
							edit_sms.setInputType(InputType.TYPE_CLASS_NUMBER);
							edit_sms.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
							edit_sms.setHintTextColor(ResLoader.getColor(2130968595));
							// Only the left side is padded, which insets the text from the field's
							// left edge.
							edit_sms.setPadding(
									ResLoader.getDim(2131034151), 
									ResLoader.getDim(0.0, "dp"), 
									ResLoader.getDim(0.0, "dp"), 
									ResLoader.getDim(0.0, "dp"));
							edit_sms.setTextSize(ResLoader.getDim(2131034136));
							// The hint reads "enter verification code" and shows only while the
							// field is empty.
							edit_sms.setHint("填写验证码");
							
						}
						// Width 0 with weight 1 gives the field what is left after the row's side
						// padding, the button's width and the button's 10dp left margin. For
						// example, 300px of inner width, a 100px button and a 10px margin leave
						// 190px.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ResLoader.getDim(0.0, "dp"),
								LayoutParams.MATCH_PARENT);
						{
							// Single-line mode keeps the code on one line, so Enter runs the IME
							// action rather than inserting a line break.
							edit_sms.setSingleLine();
							params.weight = 1;
						}
						
						ll_sms.addView(edit_sms,params);
						
					}
					{
						// Button labelled "get verification code"; it only gets an id here, so
						// pressing it does nothing until a listener is set on it.
						Button btn_sms = new Button(context);
						{
							btn_sms.setId(R.style.add_store_item_title_no_style);
							btn_sms.setBackgroundColor(ResLoader.getColor(2130968592));
							btn_sms.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
							btn_sms.setText("获取验证码");
							btn_sms.setPadding(
									ResLoader.getDim(10.0, "dp"), 
									ResLoader.getDim(10.0, "dp"), 
									ResLoader.getDim(10.0, "dp"), 
									ResLoader.getDim(10.0, "dp"));
							btn_sms.setTextSize(ResLoader.getDim(2131034136));
							
						}
						// MATCH_PARENT height stretches the button to the row's fixed height so
						// that it lines up with the field.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT);
						{
							// Single-line mode keeps the button label from wrapping onto a second
							// line.
							btn_sms.setSingleLine();
							params.setMargins(
									ResLoader.getDim(10.0, "dp"),
									ResLoader.getDim(0.0, "dp"), 
									ResLoader.getDim(0.0, "dp"), 
									ResLoader.getDim(0.0, "dp"));
						}
						
						ll_sms.addView(btn_sms,params);
						
					}
					// The row height and the gap above the row both come from dimension ids.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							ResLoader.getDim(2131034148));
					{
						params.setMargins(
								ResLoader.getDim(0.0, "dp"),
								ResLoader.getDim(2131034147), 
								ResLoader.getDim(0.0, "dp"), 
								ResLoader.getDim(0.0, "dp"));
					}
					
					pg_view_ll.addView(ll_sms,params);
					
				}
				{
					TextView tv_forget_pwd = new TextView(context);
					{
						// RIGHT gravity in a view that is MATCH_PARENT wide puts the link text at
						// the right edge of the row.
						tv_forget_pwd.setGravity( Gravity.RIGHT);
						tv_forget_pwd.setId(R.style.add_store_edit_style);
						tv_forget_pwd.setBackgroundDrawable(null);
						tv_forget_pwd.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
						tv_forget_pwd.setText("忘记密码?");
						// Clickable only makes the view react to presses; a tap does nothing until
						// a click listener is set on the view found by its id.
						tv_forget_pwd.setClickable(true);
						tv_forget_pwd.setPadding(
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"), 
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"));
						tv_forget_pwd.setTextSize(ResLoader.getDim(2131034136));
						
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					{
						// Equal top and bottom margins from one dimension id space the link evenly
						// between the SMS row and the divider below it.
						params.setMargins(
								ResLoader.getDim(0.0, "dp"),
								ResLoader.getDim(2131034157), 
								ResLoader.getDim(0.0, "dp"), 
								ResLoader.getDim(2131034157));
					}
					
					pg_view_ll.addView(tv_forget_pwd,params);
					
				}
				{
					View divider = new View(context);
					{
						divider.setBackgroundColor(ResLoader.getColor(2130968593));
						
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							ResLoader.getDim(1.0, "dp"));
					{
					}
					
					pg_view_ll.addView(divider,params);
					
				}
				{
					// Password row: a label and a field side by side, centred vertically in a row
					// of fixed height.
					LinearLayout ll_password = new LinearLayout(context);
					{
						ll_password.setGravity( Gravity.CENTER_VERTICAL);
						ll_password.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
						ll_password.setOrientation(LinearLayout.HORIZONTAL);
						ll_password.setPadding(
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"), 
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"));
						
					}
					{
						TextView tv_password = new TextView(context);
						{
							tv_password.setText("密码");
							tv_password.setTextSize(ResLoader.getDim(2131034136));
							
						}
						// Weights 2 and 9 split the free width into 11 parts: the label gets 2/11
						// and the field 9/11, e.g. 330px gives 60px and 270px.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ResLoader.getDim(0.0, "dp"),
								LayoutParams.WRAP_CONTENT);
						{
							params.weight = 2;
						}
						
						ll_password.addView(tv_password,params);
						
					}
					{
						// Password text input, shown masked. The password transformation is set after
						// setInputType because setInputType can install a single-line
						// transformation that would replace the mask.
						EditText et_password = new EditText(context);
						{
							et_password.setId(R.style.fp_detail_txt_style);
							et_password.setImeOptions(EditorInfo.IME_ACTION_NEXT);
							// The password variation marks the field as a password for the soft
							// keyboard.
							et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
							// With no background of its own, the field shows the row's background
							// colour behind its text.
							et_password.setBackgroundDrawable(null);
							et_password.setTextColor(ResLoader.getColor(R.anim.push_left_out));
							et_password.setHintTextColor(ResLoader.getColor(2130968595));
							et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
							et_password.setTextSize(ResLoader.getDim(2131034136));
							et_password.setHint("请输入密码");
							
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ResLoader.getDim(0.0, "dp"),
								LayoutParams.WRAP_CONTENT);
						{
							params.weight = 9;
						}
						
						ll_password.addView(et_password,params);
						
					}
					// This uses the same height id as the expiry and CVN2 rows, so the three input
					// rows match.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							ResLoader.getDim(2131034141));
					{
					}
					
					pg_view_ll.addView(ll_password,params);
					
				}
				{
					View divider = new View(context);
					{
						divider.setBackgroundColor(ResLoader.getColor(2130968593));
						
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							ResLoader.getDim(1.0, "dp"));
					{
					}
					
					pg_view_ll.addView(divider,params);
					
				}
				{
					// Tip block, padded on the sides like the other rows so that its text lines up
					// with the labels above.
					LinearLayout ll_pwd_tip = new LinearLayout(context);
					{
						ll_pwd_tip.setOrientation(LinearLayout.VERTICAL);
						ll_pwd_tip.setPadding(
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"), 
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"));
						
					}
					{
						// Text from the string lookup. Equal top and bottom margins space it
						// inside ll_pwd_tip.
						TextView tv_pwd_tip = new TextView(context);
						{
							tv_pwd_tip.setTextColor(ResLoader.getColor(R.anim.push_left_out));
							tv_pwd_tip.setText(ResLoader.getString(cn.sharesdk.R.string.qq_client_inavailable));
							// The text size comes from its own dimension id, not the one most
							// labels share.
							tv_pwd_tip.setTextSize(ResLoader.getDim(2131034137));
							
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						{
							params.setMargins(
									ResLoader.getDim(0.0, "dp"),
									ResLoader.getDim(2131034142), 
									ResLoader.getDim(0.0, "dp"), 
									ResLoader.getDim(2131034142));
						}
						
						ll_pwd_tip.addView(tv_pwd_tip,params);
						
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					{
					}
					
					pg_view_ll.addView(ll_pwd_tip,params);
					
				}
				{
					LinearLayout ll_card_check = new LinearLayout(context);
					{
						// One id covers the whole block: hiding this single view hides the expiry
						// and CVN2 rows and their three dividers together.
						ll_card_check.setId(R.style.dialog_area);
						ll_card_check.setOrientation(LinearLayout.VERTICAL);
						
					}
					{
						View divider = new View(context);
						{
							divider.setBackgroundColor(ResLoader.getColor(2130968593));
							
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								ResLoader.getDim(1.0, "dp"));
						{
						}
						
						ll_card_check.addView(divider,params);
						
					}
					{
						// Expiry row, built like the password row: label weight 2, field weight 9
						// and a fixed row height.
						LinearLayout ll_validity = new LinearLayout(context);
						{
							ll_validity.setPadding(
									ResLoader.getDim(2131034123), 
									ResLoader.getDim(0.0, "dp"), 
									ResLoader.getDim(2131034123), 
									ResLoader.getDim(0.0, "dp"));
							ll_validity.setGravity(Gravity.CENTER_VERTICAL);
							ll_validity.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
							ll_validity.setOrientation(LinearLayout.HORIZONTAL);
							
						}
						{
							TextView tv_validity = new TextView(context);
							{
								tv_validity.setText("有效期");
								tv_validity.setTextSize(ResLoader.getDim(2131034136));
								
							}
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									ResLoader.getDim(0.0, "dp"),
									LayoutParams.WRAP_CONTENT);
							{
								params.weight = 2;
							}
							
							ll_validity.addView(tv_validity,params);
							
						}
						{
							EditText et_validity = new EditText(context);
							{
								et_validity.setKeyListener(DigitsKeyListener.getInstance("1234567890/"));//设置输入内容
								et_validity.setId(R.style.shipping_adress_text);
								// IME_ACTION_DONE makes the action key end input here, where the
								// SMS and password fields use NEXT.
								et_validity.setImeOptions(EditorInfo.IME_ACTION_DONE);
								et_validity.setInputType(InputType.TYPE_CLASS_NUMBER);
								et_validity.setBackgroundDrawable(null);
								et_validity.setTextColor(ResLoader.getColor(R.anim.push_left_out));
								et_validity.setHintTextColor(ResLoader.getColor(2130968595));
								et_validity.setTextSize(ResLoader.getDim(2131034136));
								// The hint asks for the expiry on the card front as four digits:
								// 03/13 is typed as 0313.
								et_validity.setHint("卡正面有效期，如03/13就输入0313");
								
							}
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									ResLoader.getDim(0.0, "dp"),
									LayoutParams.WRAP_CONTENT);
							{
								params.weight = 9;
							}
							
							ll_validity.addView(et_validity,params);
							
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								ResLoader.getDim(2131034141));
						{
						}
						
						ll_card_check.addView(ll_validity,params);
						
					}
					{
						View divider = new View(context);
						{
							divider.setBackgroundColor(ResLoader.getColor(2130968593));
							
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								ResLoader.getDim(1.0, "dp"));
						{
						}
						
						ll_card_check.addView(divider,params);
						
					}
					{
						// CVN2 row, laid out the same way as the expiry row above it.
						LinearLayout ll_cvn = new LinearLayout(context);
						{
							ll_cvn.setGravity( Gravity.CENTER_VERTICAL);
							ll_cvn.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
							ll_cvn.setOrientation(LinearLayout.HORIZONTAL);
							ll_cvn.setPadding(
									ResLoader.getDim(2131034123), 
									ResLoader.getDim(0.0, "dp"), 
									ResLoader.getDim(2131034123), 
									ResLoader.getDim(0.0, "dp"));
							
						}
						{
							TextView tv_cvn = new TextView(context);
							{
								tv_cvn.setText("CVN2");
								tv_cvn.setTextSize(ResLoader.getDim(2131034136));
								
							}
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									ResLoader.getDim(0.0, "dp"),
									LayoutParams.WRAP_CONTENT);
							{
								params.weight = 2;
							}
							
							ll_cvn.addView(tv_cvn,params);
							
						}
						{
							EditText et_cvn = new EditText(context);
							{
								et_cvn.setKeyListener(DigitsKeyListener.getInstance("1234567890"));//设置输入内容为数字
								et_cvn.setId(R.style.shipping_adress_edit);
								et_cvn.setImeOptions(EditorInfo.IME_ACTION_DONE);
								et_cvn.setInputType(InputType.TYPE_CLASS_NUMBER);
								et_cvn.setBackgroundDrawable(null);
								et_cvn.setTextColor(ResLoader.getColor(R.anim.push_left_out));
								et_cvn.setHintTextColor(ResLoader.getColor(2130968595));
								et_cvn.setTextSize(ResLoader.getDim(2131034136));
								// The hint asks for the last three or four digits on the back of
								// the card.
								et_cvn.setHint("银行卡背面末三位或四位数字");
								
							}
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									ResLoader.getDim(0.0, "dp"),
									LayoutParams.WRAP_CONTENT);
							{
								params.weight = 9;
							}
							
							ll_cvn.addView(et_cvn,params);
							
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								ResLoader.getDim(2131034141));
						{
						}
						
						ll_card_check.addView(ll_cvn,params);
						
					}
					{
						View divider = new View(context);
						{
							divider.setBackgroundColor(ResLoader.getColor(2130968593));
							
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								ResLoader.getDim(1.0, "dp"));
						{
						}
						
						ll_card_check.addView(divider,params);
						
					}
					// The block wraps its content, so its height is the sum of its two rows and
					// three dividers.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					{
					}
					
					pg_view_ll.addView(ll_card_check,params);
					
				}
				{
					// Vertical container with side padding for the full-width next button, placed
					// below the form by a top margin.
					LinearLayout ll_completedBtn = new LinearLayout(context);
					{
						ll_completedBtn.setOrientation(LinearLayout.VERTICAL);
						ll_completedBtn.setPadding(
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"), 
								ResLoader.getDim(2131034123), 
								ResLoader.getDim(0.0, "dp"));
						
					}
					{
						// Button labelled "next"; it fills the container's width at a fixed height
						// taken from a dimension id.
						Button btn_next = new Button(context);
						{
							btn_next.setId(R.style.shipping_adress_img);
							btn_next.setBackgroundColor(ResLoader.getColor(2130968591));
							btn_next.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
							btn_next.setText("下一步");
							btn_next.setTextSize(ResLoader.getDim(2131034135));
							
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								ResLoader.getDim(2131034129));
						{
						}
						
						ll_completedBtn.addView(btn_next,params);
						
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					{
						// A top margin from a dimension id sets the gap between the form rows and
						// the next button.
						params.setMargins(
								ResLoader.getDim(0.0, "dp"),
								ResLoader.getDim(2131034154), 
								ResLoader.getDim(0.0, "dp"), 
								ResLoader.getDim(0.0, "dp"));
					}
					
					pg_view_ll.addView(ll_completedBtn,params);
					
				}
				// ScrollView extends FrameLayout, so its child takes FrameLayout.LayoutParams,
				// just as children of LinearLayout and RelativeLayout parents take those types.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				{
				}
				
				main_view_sv.addView(pg_view_ll,params);
				
			}
			// MATCH_PARENT height after the fixed title bar lets the ScrollView fill the rest of
			// the column.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			{
			}
			
			ll_content.addView(main_view_sv,params);
			
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		{
		}
		
		rl_content.addView(ll_content,params);
		
	}
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		{
		}
		
	}

		return rl_content;
	}
}
