/*
 * Builds, in code and without inflating any XML, the whole view tree for a card-payment step
 * screen and returns its root. A vertical root holds a fixed-height header bar: a back button on
 * the left and a centred white title. Below the header is a ScrollView whose single column stacks
 * an order summary row, a card-type row, a hint line, labelled input rows, a CVN2 group, an
 * agreement row, an error line and a submit button. Colours, sizes, drawables and one string come
 * from static ResLoader calls. Nothing is kept in fields, so every call builds a fresh tree. The
 * caller reaches the widgets it needs through the ids set here.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Has no fields and no constructor logic, so one instance can build any number of independent
 * trees, and createView can run once per screen or Context.
 */
public class sdk_step2_view_layout {

    /**
     * Creates every view with the given Context, sets each one up, and nests it in its parent
     * before that parent is nested in turn, working from the header down to the submit button. The
     * root is returned without a parent and without layout params, so whoever attaches it supplies
     * those.
     */
    public View createView(Context context){
        // The root column is vertical, so the header and the ScrollView sit one above the other in
        // the order they are added.
        LinearLayout _contentview =new LinearLayout(context);
        _contentview.setBackgroundColor(ResLoader.getColor(2130968590));
        _contentview.setOrientation(LinearLayout.VERTICAL);

        // The wrapper gets an R.id id, so the caller can find the header area. The wrapper and the
        // RelativeLayout inside it are both given the height from resource 2131034114, so the bar
        // fills the wrapper exactly.
        LinearLayout yiji_ll_android_back =new LinearLayout(context);
        yiji_ll_android_back.setId(R.id.yiji_ll_android_back);
        yiji_ll_android_back.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));
        yiji_ll_android_back.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout layout =new RelativeLayout(context);
        layout.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));

        // Only the left and right sides get a padding resource. Top and bottom use ResLoader's 0.0
        // dp value, so the bar's height is set entirely by the layout params it receives later.
        layout.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));

        // The back button gets an id so a click handler can be attached by lookup. Its picture is
        // set as a background rather than an image, so it stretches to the width and height given
        // in the params below.
        ImageButton yiji_ib_tv_leftback =new ImageButton(context);
        yiji_ib_tv_leftback.setId(R.style.add_store_item_style);
        yiji_ib_tv_leftback.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.account_icon));

        // ALIGN_PARENT_LEFT together with CENTER_VERTICAL pins the button to the left padding edge
        // and centres it in the bar's height, whatever that height resolves to.
        RelativeLayout.LayoutParams yiji_ib_tv_leftback_params = new RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.project),ResLoader.getDim(2131034113));
        yiji_ib_tv_leftback_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        yiji_ib_tv_leftback_params.addRule(RelativeLayout.CENTER_VERTICAL);
        yiji_ib_tv_leftback.setScaleType(ScaleType.FIT_CENTER);
        //添加到布局
        layout.addView(yiji_ib_tv_leftback, yiji_ib_tv_leftback_params);

        // The title has no id, so it can't be looked up and changed later. CENTER_IN_PARENT
        // centres it across the full bar, not in the space to the right of the back button.
        TextView tv_title =new TextView(context);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setText("\u6536\u94f6\u53f0-\u6613\u6781\u4ed8");
        tv_title.setTextSize(ResLoader.getDim(2131034135));
        RelativeLayout.LayoutParams tv_title_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_title_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        //添加到布局
        layout.addView(tv_title, tv_title_params);
        //添加到布局
        yiji_ll_android_back.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResLoader.getDim(2131034114)));
        //添加到布局
        _contentview.addView(yiji_ll_android_back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034114)));
        //创建内容视图
        ScrollView scrollView = new ScrollView(context);

        // A ScrollView accepts only one direct child, so everything that has to scroll (the form,
        // the error line and the button) is nested in this one vertical column.
        LinearLayout llayout =new LinearLayout(context);
        llayout.setOrientation(LinearLayout.VERTICAL);

        // main_ll groups the form sections only. The error text and the submit button are added to
        // llayout after it, so they always come below the last form row.
        LinearLayout main_ll =new LinearLayout(context);
        main_ll.setOrientation(LinearLayout.VERTICAL);

        // The summary row is horizontal. Both of its children have a 0 dp width and weights 3 and
        // 2, so they share the row's width 3:2. For example, with 500 px left inside the padding,
        // the left column gets 300 px and the right side 200 px.
        LinearLayout step2_ll =new LinearLayout(context);
        step2_ll.setGravity(Gravity.CENTER_VERTICAL);
        step2_ll.setId(R.style.convenience_menu_list_style);
        step2_ll.setBackgroundColor(ResLoader.getColor(2130968594));
        step2_ll.setOrientation(LinearLayout.HORIZONTAL);
        step2_ll.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));

        LinearLayout step2_ll_left =new LinearLayout(context);
        step2_ll_left.setOrientation(LinearLayout.VERTICAL);

        // No text is set here. The id lets the caller fill it. Single-line mode with a MIDDLE
        // ellipsis keeps both the start and the end of a long value visible and drops characters
        // from the centre.
        TextView step2_ll_left_tv =new TextView(context);
        step2_ll_left_tv.setId(R.style.update_resume_layout);
        step2_ll_left_tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
        step2_ll_left_tv.setTextSize(ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams step2_ll_left_tv_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_ll_left_tv.setSingleLine ();

        step2_ll_left_tv.setEllipsize( TruncateAt.MIDDLE);
        //添加到布局
        step2_ll_left.addView(step2_ll_left_tv, step2_ll_left_tv_params);
        // This is a horizontal row made of a fixed label and a value TextView. Only the value has
        // an id, so it is the one part the caller can fill. It also ellipsizes in the middle, like
        // the line above it.
        LinearLayout yiji_ll_order_id_tv =new LinearLayout(context);
        yiji_ll_order_id_tv.setOrientation(LinearLayout.HORIZONTAL);

        TextView yiji_tv_order_id_tv =new TextView(context);
        yiji_tv_order_id_tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
        yiji_tv_order_id_tv.setText("\u8ba2\u5355\u53f7:");
        yiji_tv_order_id_tv.setTextSize(ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams yiji_tv_order_id_tv_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加到布局
        yiji_ll_order_id_tv.addView(yiji_tv_order_id_tv, yiji_tv_order_id_tv_params);

        TextView yiji_tv_order_id =new TextView(context);
        yiji_tv_order_id.setId(R.style.update_resume_layout_child);
        yiji_tv_order_id.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
        yiji_tv_order_id.setTextSize(ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams yiji_tv_order_id_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        yiji_tv_order_id.setSingleLine ();

        yiji_tv_order_id.setEllipsize( TruncateAt.MIDDLE);
        //添加到布局
        yiji_ll_order_id_tv.addView(yiji_tv_order_id, yiji_tv_order_id_params);
        //添加到布局
        step2_ll_left.addView(yiji_ll_order_id_tv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // yiji_ll_rate never gets an orientation, so it uses LinearLayout's default of horizontal
        // and its three TextViews sit side by side. Both the row and each child carry ids, so they
        // can be shown and filled one at a time.
        LinearLayout yiji_ll_rate =new LinearLayout(context);
        yiji_ll_rate.setId(R.style.update_resume_layout_child_title);

        TextView yiji_tv_rate =new TextView(context);
        yiji_tv_rate.setId(R.style.update_resume_layout_child_xin);
        yiji_tv_rate.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
        // The amount starts with a placeholder value. The caller is expected to replace it through
        // the id once it has real data.
        yiji_tv_rate.setText("$0.00");
        yiji_tv_rate.setTextSize(ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams yiji_tv_rate_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加到布局
        yiji_ll_rate.addView(yiji_tv_rate, yiji_tv_rate_params);

        TextView yiji_tei_rate_hint =new TextView(context);
        yiji_tei_rate_hint.setId(R.style.update_resume_layout_child_context);
        yiji_tei_rate_hint.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
        yiji_tei_rate_hint.setText("\u6c47\u7387\uff1a");
        yiji_tei_rate_hint.setTextSize(ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams yiji_tei_rate_hint_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the left margin uses a size resource, which keeps a gap between the amount and this
        // label. The other three sides use the 0.0 dp value.
        yiji_tei_rate_hint_params.setMargins(ResLoader.getDim(2131034144), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        //添加到布局
        yiji_ll_rate.addView(yiji_tei_rate_hint, yiji_tei_rate_hint_params);

        TextView yiji_tv_rate_statement =new TextView(context);
        yiji_tv_rate_statement.setId(R.style.update_resume_layout_child_context_many);
        yiji_tv_rate_statement.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
        // Set to an empty string so the view shows nothing until the caller fills it through its
        // id. With WRAP_CONTENT it then takes no width in the row.
        yiji_tv_rate_statement.setText("");
        yiji_tv_rate_statement.setTextSize(ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams yiji_tv_rate_statement_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加到布局
        yiji_ll_rate.addView(yiji_tv_rate_statement, yiji_tv_rate_statement_params);
        //添加到布局
        LinearLayout.LayoutParams yiji_ll_rate_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // GONE, not INVISIBLE, means the row is hidden and also takes no height inside
        // step2_ll_left. The summary row looks the same as if it weren't there until the caller
        // makes it visible.
        yiji_ll_rate.setVisibility(View.GONE);
        step2_ll_left.addView(yiji_ll_rate, yiji_ll_rate_params);
        //添加到布局
        LinearLayout.LayoutParams step2_ll_left_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the right side's weight of 2, this weight decides the 3:2 split. Changing
        // one weight without the other shifts where the amount column begins.
        step2_ll_left_params.weight = 3;
        step2_ll.addView(step2_ll_left, step2_ll_left_params);
        RelativeLayout step2_ll_right =new RelativeLayout(context);

        // The fee text has an id for updates and starts with a placeholder. ALIGN_PARENT_RIGHT
        // plus CENTER_VERTICAL keeps it flush with the right edge of its 2-part share, however
        // long the number grows.
        TextView fee_tv =new TextView(context);
        fee_tv.setId(R.style.loading_dialog);
        fee_tv.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
        fee_tv.setText("￥"+"0.00");
        fee_tv.setTextSize(ResLoader.getDim(2131034135));
        RelativeLayout.LayoutParams fee_tv_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fee_tv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fee_tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
        //添加到布局
        step2_ll_right.addView(fee_tv, fee_tv_params);
        //添加到布局
        LinearLayout.LayoutParams step2_ll_right_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_ll_right_params.weight = 2;
        step2_ll.addView(step2_ll_right, step2_ll_right_params);
        //添加到布局
        main_ll.addView(step2_ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034124)));
        // This 1 dp View, coloured from resource 2130968593, acts as a horizontal separator line.
        // The same pattern is repeated between the sections further down.
        View step2_content =new View(context);
        step2_content.setBackgroundColor(ResLoader.getColor(2130968593));
        //添加到布局
        main_ll.addView(step2_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp")));

        // The second separator has a top margin, which leaves a gap between two lines. Because
        // main_ll has no background of its own, the root's colour shows through that gap.
        View step2_content_1 =new View(context);
        step2_content_1.setBackgroundColor(ResLoader.getColor(2130968593));
        LinearLayout.LayoutParams step2_content_1_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp"));
        step2_content_1_params.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034138), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        //添加到布局
        main_ll.addView(step2_content_1, step2_content_1_params);
        // The card-type row opens the form section's pattern: horizontal, vertically centred, with
        // side padding. It has a 0 dp label with weight 2 and a 0 dp right part with weight 9, so
        // the label gets 2/11 of the width. For example, with 330 px the label gets 60 px and the
        // value 270 px. The name, ID-number, phone, validity and CVN2 rows use the same 2:9 split,
        // so their labels and inputs line up in columns.
        LinearLayout step2_card_ll =new LinearLayout(context);
        step2_card_ll.setGravity(Gravity.CENTER_VERTICAL);
        step2_card_ll.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        step2_card_ll.setOrientation(LinearLayout.HORIZONTAL);
        step2_card_ll.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));

        TextView step2_card_ll_left =new TextView(context);
        step2_card_ll_left.setText("\u5361\u7c7b\u578b");
        step2_card_ll_left.setTextSize(ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams step2_card_ll_left_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_card_ll_left_params.weight = 2;
        //添加到布局
        step2_card_ll.addView(step2_card_ll_left, step2_card_ll_left_params);
        // The right side is a RelativeLayout holding three TextViews, all with ids and no text.
        // The bank name sits at the left, a second view is placed right after it, and the third is
        // pinned to the right edge.
        RelativeLayout step2_card_ll_right =new RelativeLayout(context);
        TextView  yiji_bank_name=new TextView(context);
        yiji_bank_name.setId(R.style.main_sub_footer_style);
        yiji_bank_name.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        yiji_bank_name.setTextSize(ResLoader.getDim(2131034136));
        RelativeLayout.LayoutParams  yiji_bank_name_params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        yiji_bank_name_params.setMargins(ResLoader.getDim(2131034144), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        //添加到布局
        step2_card_ll_right.addView(yiji_bank_name, yiji_bank_name_params);
        TextView  yj_no_support_btn_tv_anchor=new TextView(context);
        yj_no_support_btn_tv_anchor.setId(R.style.roomRatingBarSmall);
        yj_no_support_btn_tv_anchor.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        yj_no_support_btn_tv_anchor.setTextSize(ResLoader.getDim(2131034136));
        RelativeLayout.LayoutParams  yj_no_support_btn_tv_anchor_params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF needs the bank-name view's id, and that id was set before getId was called
        // here. Without it, getId would return View.NO_ID and the anchor view would not be placed
        // next to the bank name.
        yj_no_support_btn_tv_anchor_params.addRule(RelativeLayout.RIGHT_OF,yiji_bank_name.getId());
        yj_no_support_btn_tv_anchor_params.setMargins(ResLoader.getDim(8.5, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        //添加到布局
        step2_card_ll_right.addView(yj_no_support_btn_tv_anchor, yj_no_support_btn_tv_anchor_params);
        TextView   star=new TextView(context);
        star.setId(R.style.roomRatingBarBig);
        star.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        star.setTextSize(ResLoader.getDim(2131034136));
        RelativeLayout.LayoutParams  star_params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        star_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        //添加到布局
        step2_card_ll_right.addView(star, star_params);
        //添加到布局
        LinearLayout.LayoutParams step2_card_ll_right_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_card_ll_right_params.weight = 9;
        step2_card_ll.addView(step2_card_ll_right, step2_card_ll_right_params);
        //添加到布局
        main_ll.addView(step2_card_ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034141)));
        View step2_content_2 =new View(context);
        step2_content_2.setBackgroundColor(ResLoader.getColor(2130968593));
        //添加到布局
        main_ll.addView(step2_content_2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp")));
        // This hint line sits outside any row and has no id. The same margin resource is used
        // above and below it, so it floats with equal space between the separators on either side.
        TextView  ll_reserved_phone_hint=new TextView(context);
        ll_reserved_phone_hint.setTextColor(ResLoader.getColor(2130968595));
        ll_reserved_phone_hint.setText("\u8bf7\u586b\u5199\u94f6\u884c\u9884\u7559\u4fe1\u606f");
        ll_reserved_phone_hint.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));
        ll_reserved_phone_hint.setTextSize(ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams  ll_reserved_phone_hint_params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_reserved_phone_hint_params.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034142),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034142));
        //添加到布局
        main_ll.addView(ll_reserved_phone_hint, ll_reserved_phone_hint_params);
        View step2_content_3 =new View(context);
        step2_content_3.setBackgroundColor(ResLoader.getColor(2130968593));
        //添加到布局
        main_ll.addView(step2_content_3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp")));
        // The name row follows the card row's pattern. The only thing the caller needs from it is
        // the EditText on the right, which has an R.id id.
        LinearLayout step2_name_ll =new LinearLayout(context);
        step2_name_ll.setGravity(Gravity.CENTER_VERTICAL);
        step2_name_ll.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        step2_name_ll.setOrientation(LinearLayout.HORIZONTAL);
        step2_name_ll.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));

        TextView step2_name_ll_left =new TextView(context);
        step2_name_ll_left.setText("\u59d3\u540d");
        step2_name_ll_left.setTextSize(ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams step2_name_ll_left_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_name_ll_left_params.weight = 2;
        //添加到布局
        step2_name_ll.addView(step2_name_ll_left, step2_name_ll_left_params);

        // IME_ACTION_NEXT makes the keyboard's action key move focus to the next field, not close
        // the keyboard. Plain TYPE_CLASS_TEXT places no limit on which characters can be entered.
        EditText step2_name_ll_right =new EditText(context);
        step2_name_ll_right.setId(R.id.step2_name_ll_right);
        step2_name_ll_right.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        step2_name_ll_right.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // Removing the EditText's default background also removes its underline and built-in
        // padding. The field then blends into the white row, and the separators do the visual work
        // instead.
        step2_name_ll_right.setBackgroundDrawable(null);
        step2_name_ll_right.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        step2_name_ll_right.setHintTextColor(ResLoader.getColor(2130968595));
        step2_name_ll_right.setTextSize(ResLoader.getDim(2131034136));
        step2_name_ll_right.setHint("\u6301\u5361\u4eba\u59d3\u540d");
        LinearLayout.LayoutParams step2_name_ll_right_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_name_ll_right_params.weight = 9;

        //添加到布局
        step2_name_ll.addView(step2_name_ll_right, step2_name_ll_right_params);
        //添加到布局
        main_ll.addView(step2_name_ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034141)));

        View step2_name_content_1 =new View(context);
        step2_name_content_1.setBackgroundColor(ResLoader.getColor(2130968593));
        LinearLayout.LayoutParams step2_name_content_1_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp"));

        //添加到布局
        main_ll.addView(step2_name_content_1, step2_name_content_1_params);
        // The ID-number row repeats the 2:9 label and field layout, with its own R.id id on the
        // EditText.
        LinearLayout step2_name_content_ll =new LinearLayout(context);
        step2_name_content_ll.setGravity(Gravity.CENTER_VERTICAL);
        step2_name_content_ll.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        step2_name_content_ll.setOrientation(LinearLayout.HORIZONTAL);
        step2_name_content_ll.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));

        TextView step2_name_content_ll_left =new TextView(context);
        step2_name_content_ll_left.setText("\u8bc1\u4ef6\u53f7");
        step2_name_content_ll_left.setTextSize(ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams step2_name_content_ll_left_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_name_content_ll_left_params.weight = 2;
        //添加到布局
        step2_name_content_ll.addView(step2_name_content_ll_left, step2_name_content_ll_left_params);

        EditText step2_name_content_ll_right =new EditText(context);
        step2_name_content_ll_right.setId(R.id.step2_name_content_ll_right);
        step2_name_content_ll_right.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        step2_name_content_ll_right.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // The key listener is set after setInputType. TextView takes its input type from the
        // newest listener, so this filter (digits plus an upper-case X) is what governs typing.
        // Putting the two calls the other way round would let setInputType replace this filter.
        step2_name_content_ll_right.setKeyListener(DigitsKeyListener.getInstance("1234567890X"));
        step2_name_content_ll_right.setBackgroundDrawable(null);
        step2_name_content_ll_right.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        step2_name_content_ll_right.setHintTextColor(ResLoader.getColor(2130968595));
        step2_name_content_ll_right.setTextSize(ResLoader.getDim(2131034136));
        step2_name_content_ll_right.setHint("\u8eab\u4efd\u8bc1\u53f7");
        LinearLayout.LayoutParams step2_name_content_ll_right_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_name_content_ll_right_params.weight = 9;

        //添加到布局
        step2_name_content_ll.addView(step2_name_content_ll_right, step2_name_content_ll_right_params);
        //添加到布局
        main_ll.addView(step2_name_content_ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034141)));

        View step2_name_content_2 =new View(context);
        step2_name_content_2.setBackgroundColor(ResLoader.getColor(2130968593));
        LinearLayout.LayoutParams step2_name_content_2_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp"));

        //添加到布局
        main_ll.addView(step2_name_content_2, step2_name_content_2_params);
        // This separator has a top margin, which leaves a gap that starts the phone and card-check
        // section as a separate block from the identity fields above.
        View step2_name_content_3 =new View(context);
        step2_name_content_3.setBackgroundColor(ResLoader.getColor(2130968593));
        LinearLayout.LayoutParams step2_name_content_3_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp"));
        step2_name_content_3_params.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034138), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        //添加到布局
        main_ll.addView(step2_name_content_3, step2_name_content_3_params);
        LinearLayout step2_phone_ll =new LinearLayout(context);
        step2_phone_ll.setGravity(Gravity.CENTER_VERTICAL);
        step2_phone_ll.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        step2_phone_ll.setOrientation(LinearLayout.HORIZONTAL);
        step2_phone_ll.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));

        TextView step2_phone_ll_left =new TextView(context);
        step2_phone_ll_left.setText("\u624b\u673a\u53f7");
        step2_phone_ll_left.setTextSize(ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams step2_phone_ll_left_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_phone_ll_left_params.weight = 2;
        //添加到布局
        step2_phone_ll.addView(step2_phone_ll_left, step2_phone_ll_left_params);

        // The phone field accepts only digits and gets a number keyboard. Its action key is DONE,
        // not NEXT.
        EditText step2_phone_ll_right =new EditText(context);
        step2_phone_ll_right.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        step2_phone_ll_right.setId(R.id.step2_phone_ll_right);
        step2_phone_ll_right.setImeOptions(EditorInfo.IME_ACTION_DONE);
        step2_phone_ll_right.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        step2_phone_ll_right.setBackgroundDrawable(null);
        step2_phone_ll_right.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        step2_phone_ll_right.setHintTextColor(ResLoader.getColor(2130968595));
        step2_phone_ll_right.setTextSize(ResLoader.getDim(2131034136));
        step2_phone_ll_right.setHint("\u94f6\u884c\u9884\u7559\u624b\u673a\u53f7");
        LinearLayout.LayoutParams step2_phone_ll_right_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_phone_ll_right_params.weight = 9;

        //添加到布局
        step2_phone_ll.addView(step2_phone_ll_right, step2_phone_ll_right_params);
        //添加到布局
        main_ll.addView(step2_phone_ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034141)));

        View step2_phone_content_1 =new View(context);
        step2_phone_content_1.setBackgroundColor(ResLoader.getColor(2130968593));
        LinearLayout.LayoutParams step2_phone_content_1_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp"));

        //添加到布局
        main_ll.addView(step2_phone_content_1, step2_phone_content_1_params);
        // Unlike the other input rows, the validity row carries an id on the row itself as well as
        // on its field. The whole row, label included, can therefore be looked up and shown or
        // hidden.
        LinearLayout step2_validity_ll =new LinearLayout(context);
        step2_validity_ll.setGravity(Gravity.CENTER_VERTICAL);
        step2_validity_ll.setId(R.id.step2_validity_ll);
        step2_validity_ll.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        step2_validity_ll.setOrientation(LinearLayout.HORIZONTAL);
        step2_validity_ll.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));

        TextView step2_validity_ll_left =new TextView(context);
        step2_validity_ll_left.setText("\u6709\u6548\u671f");
        step2_validity_ll_left.setTextSize(ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams step2_validity_ll_left_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_validity_ll_left_params.weight = 2;
        //添加到布局
        step2_validity_ll.addView(step2_validity_ll_left, step2_validity_ll_left_params);

        EditText step2_validity_ll_right =new EditText(context);
        step2_validity_ll_right.setKeyListener(DigitsKeyListener.getInstance("1234567890/"));
        step2_validity_ll_right.setId(R.style.shipping_adress_text);
        step2_validity_ll_right.setImeOptions(EditorInfo.IME_ACTION_DONE);
        step2_validity_ll_right.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        step2_validity_ll_right.setBackgroundDrawable(null);
        step2_validity_ll_right.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        step2_validity_ll_right.setHintTextColor(ResLoader.getColor(2130968595));
        step2_validity_ll_right.setText("");
        step2_validity_ll_right.setTextSize(ResLoader.getDim(2131034136));
        step2_validity_ll_right.setHint("\u5361\u6b63\u9762\u6709\u6548\u671f\uff0c\u598203/13\u5c31\u8f93\u51650313");
        LinearLayout.LayoutParams step2_validity_ll_right_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        step2_validity_ll_right_params.weight = 9;

        //添加到布局
        step2_validity_ll.addView(step2_validity_ll_right, step2_validity_ll_right_params);
        //添加到布局
        main_ll.addView(step2_validity_ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034141)));

        // The CVN2 group wraps its top separator, the input row and its bottom separator in one
        // vertical container with its own id. Its height is WRAP_CONTENT, so setting this one view
        // to GONE removes all three pieces and closes the space. The validity row has no separator
        // below it, so this group's top separator is the line between the two.
        LinearLayout cvn_ll =new LinearLayout(context);
        cvn_ll.setId(R.id.cvn_ll);
        cvn_ll.setOrientation(LinearLayout.VERTICAL);

        View cvn_view =new View(context);
        cvn_view.setBackgroundColor(ResLoader.getColor(2130968593));
        //添加到布局
        cvn_ll.addView(cvn_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp")));
        LinearLayout cvn_ll_cvn =new LinearLayout(context);
        cvn_ll_cvn.setGravity(Gravity.CENTER_VERTICAL);
        cvn_ll_cvn.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        cvn_ll_cvn.setOrientation(LinearLayout.HORIZONTAL);
        cvn_ll_cvn.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));

        TextView cvn_ll_cvn_left =new TextView(context);
        cvn_ll_cvn_left.setText("CVN2");
        cvn_ll_cvn_left.setTextSize(ResLoader.getDim(2131034136));
        LinearLayout.LayoutParams cvn_ll_cvn_left_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cvn_ll_cvn_left_params.weight = 2;
        //添加到布局
        cvn_ll_cvn.addView(cvn_ll_cvn_left, cvn_ll_cvn_left_params);

        // The CVN2 field uses the number input class with a DONE action. The field has its own id,
        // so its value can be read separately from the group's visibility.
        EditText cvn_ll_cvn_right =new EditText(context);
        cvn_ll_cvn_right.setId(R.id.cvn_ll_cvn_right);
        cvn_ll_cvn_right.setImeOptions(EditorInfo.IME_ACTION_DONE);
        cvn_ll_cvn_right.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        cvn_ll_cvn_right.setBackgroundDrawable(null);
        cvn_ll_cvn_right.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        cvn_ll_cvn_right.setHintTextColor(ResLoader.getColor(2130968595));
        cvn_ll_cvn_right.setText("");
        cvn_ll_cvn_right.setTextSize(ResLoader.getDim(2131034136));
        cvn_ll_cvn_right.setHint("\u94f6\u884c\u5361\u80cc\u9762\u672b\u4e09\u4f4d\u6216\u56db\u4f4d\u6570\u5b57");
        LinearLayout.LayoutParams cvn_ll_cvn_right_params = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cvn_ll_cvn_right_params.weight = 9;

        //添加到布局
        cvn_ll_cvn.addView(cvn_ll_cvn_right, cvn_ll_cvn_right_params);
        //添加到布局
        cvn_ll.addView(cvn_ll_cvn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034141)));

        View cvn_ll_ll_view_1 =new View(context);
        cvn_ll_ll_view_1.setBackgroundColor(ResLoader.getColor(2130968593));
        LinearLayout.LayoutParams cvn_ll_ll_view_1_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(1.0, "dp"));

        //添加到布局
        cvn_ll.addView(cvn_ll_ll_view_1, cvn_ll_ll_view_1_params);
        //添加到布局
        main_ll.addView(cvn_ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The agreement row is made clickable and given an id, so the whole row can take one click
        // listener rather than only its text or its icon.
        RelativeLayout xieyi_relativelayout =new RelativeLayout(context);
        xieyi_relativelayout.setId(R.id.xieyi_relativelayout);
        xieyi_relativelayout.setClickable(true);
        xieyi_relativelayout.setPadding(
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));
        TextView xieyi_content_text =new TextView(context);
        xieyi_content_text.setBackgroundDrawable(null);
        xieyi_content_text.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
        xieyi_content_text.setText("\u67e5\u770b\u5feb\u6377\u652f\u4ed8\u670d\u52a1\u534f\u8bae");
        xieyi_content_text.setTextSize(ResLoader.getDim(2131034136));
        RelativeLayout.LayoutParams xieyi_content_text_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // LEFT_OF refers to the image by its R.id before that image is added. RelativeLayout
        // resolves these rules among its children when it lays them out, so the order of the two
        // addView calls doesn't matter, as long as the image receives that same id.
        xieyi_content_text_params.addRule(RelativeLayout.LEFT_OF, R.id.yiji_xieyi_iv);
        xieyi_content_text_params.addRule(RelativeLayout.CENTER_VERTICAL);
        xieyi_content_text_params.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034145), ResLoader.getDim(0.0, "dp"));
        //添加到布局
        xieyi_relativelayout.addView(xieyi_content_text, xieyi_content_text_params);
        // The icon is pinned to the right edge and centred vertically, with a fixed width and
        // height taken from two size resources. The text above keeps the margin resource
        // 2131034145 between itself and the icon.
        ImageView  yiji_xieyi_iv=new ImageView(context);
        yiji_xieyi_iv.setId(R.id.yiji_xieyi_iv);
        yiji_xieyi_iv.setImageDrawable(ResLoader.getDrawable(R.drawable.action_cancel_press));
        RelativeLayout.LayoutParams  yiji_xieyi_iv_params =
                new RelativeLayout.LayoutParams(ResLoader.getDim(2131034140),
                        ResLoader.getDim(2131034139));
        yiji_xieyi_iv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        yiji_xieyi_iv_params.addRule(RelativeLayout.CENTER_VERTICAL);
        //添加到布局
        xieyi_relativelayout.addView(yiji_xieyi_iv, yiji_xieyi_iv_params);
        //添加到布局
        main_ll.addView(xieyi_relativelayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResLoader.getDim(2131034141)));
        //添加到布局
        llayout.addView(main_ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The error line sits in llayout, outside main_ll, so it appears between the form and the
        // button. It starts with a loaded string and no visibility change, so it shows until the
        // caller hides it or changes it through its id.
        TextView yiji_step2_error =new TextView(context);
        yiji_step2_error.setId(R.id.yiji_step2_error);
        yiji_step2_error.setTextColor(ResLoader.getColor(2130968596));
        yiji_step2_error.setText(ResLoader.getString(cn.sharesdk.R.string.pinterest_client_inavailable));
        yiji_step2_error.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));
        yiji_step2_error.setTextSize(ResLoader.getDim(2131034137));
        LinearLayout.LayoutParams yiji_step2_error_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        yiji_step2_error_params.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(2131034143), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        //添加到布局
        llayout.addView(yiji_step2_error, yiji_step2_error_params);
        // Setting a background colour replaces the Button's default background, which also removes
        // its pressed-state look. The button's height is a size resource, and margins on three
        // sides inset it from the screen edges.
        Button  step2_sumbit=new Button(context);
        step2_sumbit.setId(R.style.shipping_adress_img);
        step2_sumbit.setBackgroundColor(ResLoader.getColor(2130968591));
        step2_sumbit.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
        step2_sumbit.setText("\u4e0b\u4e00\u6b65");
        step2_sumbit.setTextSize(ResLoader.getDim(2131034135));
        LinearLayout.LayoutParams  step2_sumbit_params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ResLoader.getDim(2131034129));
        step2_sumbit_params.setMargins(ResLoader.getDim(2131034123), ResLoader.getDim(2131034146), ResLoader.getDim(2131034123), ResLoader.getDim(0.0, "dp"));
        //添加到布局
        llayout.addView(step2_sumbit, step2_sumbit_params);
        //添加到布局
        scrollView.addView(llayout,new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Because the root is vertical and the header comes first, the ScrollView is measured
        // against the height left over below the header. Content taller than that space scrolls
        // instead of making the root grow.
        _contentview.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // The caller receives the root with the whole tree already built. Every lookup by id has
        // to be done on this returned view or on whatever it is attached to.
        return _contentview;
    }
}
