/*
 * Builds a payment form screen in code and returns its root view, with colours, dimensions,
 * drawables and strings looked up through ResLoader. The class has no fields, and each call to
 * createView builds a fresh view tree from the given Context. The tree is a vertical column. At
 * the top is a bar holding an image button and a centred title. Below it is a ScrollView with an
 * info strip, a numeric code field beside a button, a pre-ticked checkbox, two masked password
 * rows with a tip, and a full-width button above a centred text line. The caller receives only the
 * root, so the ids set here are how it reaches individual views later.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_step3_view_layout
{
    /**
     * Builds the tree bottom-up: each container gets its children before it is added to its own
     * parent, and the root is returned unattached, so the caller decides where it goes. Each child
     * is added with the LayoutParams class of its parent: RelativeLayout params inside the bar,
     * FrameLayout params for the ScrollView's child, and LinearLayout params elsewhere. Each
     * parent expects its own params type.
     */
    public View createView(Context context)
    {
        LinearLayout rootlayout = new LinearLayout(context);
        // The root's background shows wherever the bar and the scroll content do not cover it.
        rootlayout.setBackgroundColor(ResLoader.getColor(2130968590));
        // The bar stacks above the scroll area.
        rootlayout.setOrientation(LinearLayout.VERTICAL);
        // The vertical wrapper carries the bar's id, while the inner RelativeLayout does the
        // positioning. Both are given the same height dimension below, so the wrapper adds no
        // height of its own.
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setId(R.id.yiji_view_top_bar);
        linearlayout.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));
        // Equal left and right padding from one dimension; the button's left alignment is measured
        // from inside this padding, not from the screen edge.
        relativelayout.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        ImageButton imagebutton = new ImageButton(context);
        // This id is how a caller finds the button with findViewById and attaches its behaviour
        // after createView returns.
        imagebutton.setId(R.style.add_store_item_style);
        imagebutton.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.account_icon));
        // The button's size comes from two dimension lookups rather than from its drawable, and a
        // background drawable is stretched to the view's bounds, so the drawable fills exactly
        // this box.
        android.widget.RelativeLayout.LayoutParams buttonlayoutparams = new android.widget.RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.project), ResLoader.getDim(2131034113));
        // Together they pin the button to the bar's left edge, centred in its height.
        buttonlayoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttonlayoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
        imagebutton.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        relativelayout.addView(imagebutton, buttonlayoutparams);
        TextView titleview = new TextView(context);
        titleview.setTextColor(Color.WHITE);
        titleview.setText("\u6536\u94F6\u53F0-\u6613\u6781\u4ED8");
        titleview.setTextSize(ResLoader.getDim(2131034135));
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar and ignores the button's width. A long title can
        // overlap the button.
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativelayout.addView(titleview, layoutparams);
        // The inner bar fills the wrapper's width at the fixed bar height.
        linearlayout.addView(relativelayout, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034114)));
        rootlayout.addView(linearlayout, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034114)));
        // A ScrollView takes only one direct child, so all form content goes into contentlayout,
        // which in turn holds the single vertical column built below.
        ScrollView scrollview = new ScrollView(context);
        RelativeLayout contentlayout = new RelativeLayout(context);
        // The form column, in top-to-bottom order: info strip, divider, code row, checkbox,
        // password block, then the next-button block.
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setId(R.id.new_user_layout);
        linearlayout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout infolayout = new LinearLayout(context);
        // Centred on both axes.
        infolayout.setGravity(Gravity.CENTER);
        infolayout.setBackgroundColor(ResLoader.getColor(2130968594));
        infolayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textview = new TextView(context);
        textview.setId(R.style.add_store_item_title_style);
        textview.setTextColor(ResLoader.getColor(R.anim.push_advert_out));
        textview.setText(ResLoader.getString(cn.sharesdk.R.string.google_plus_client_inavailable));
        textview.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        textview.setTextSize(ResLoader.getDim(2131034136));
        infolayout.addView(textview, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The strip has a fixed height from its dimension, and its text view wraps its content, so
        // the centring gravity set above places the text in the middle of that height.
        linearlayout1.addView(infolayout, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034124)));
        // A divider is a plain View whose background colour is the line. It is 1dp high and as
        // wide as its parent; the three lines in the password block follow the same pattern.
        View line = new View(context);
        line.setBackgroundColor(ResLoader.getColor(2130968593));
        linearlayout1.addView(line, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0D, "dp")));
        LinearLayout codelayout = new LinearLayout(context);
        codelayout.setOrientation(LinearLayout.HORIZONTAL);
        codelayout.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        EditText codetext = new EditText(context);
        // DigitsKeyListener accepts only the ten digit characters, so typed letters, signs and
        // separators are refused.
        codetext.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        codetext.setId(R.style.fp_detail_item_title_style);
        // The last password field uses IME_ACTION_DONE instead.
        codetext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        codetext.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A flat colour replaces the EditText's default background, so the field is drawn as a
        // plain block.
        codetext.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        codetext.setHintTextColor(ResLoader.getColor(2130968595));
        // Only left padding is set, which keeps the hint and the digits off the field's left edge.
        codetext.setPadding(ResLoader.getDim(2131034151), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
        codetext.setTextSize(ResLoader.getDim(2131034136));
        codetext.setHint("\u586B\u5199\u9A8C\u8BC1\u7801");
        // Width 0 with weight 1, while the button wraps its content. The button takes its text
        // width plus padding and margin, and the field gets the rest of the row. For example, in a
        // row 360 wide inside its padding, a button needing 120 including its margin leaves 240
        // for the field.
        android.widget.LinearLayout.LayoutParams codetextparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.MATCH_PARENT);
        // A single line keeps Enter from inserting a newline, so the Next action applies instead.
        codetext.setSingleLine();
        codetextparams.weight = 1.0F;
        codelayout.addView(codetext, codetextparams);
        Button codebutton = new Button(context);
        // Id for the caller to find this button.
        codebutton.setId(R.style.add_store_item_title_no_style);
        codebutton.setBackgroundColor(ResLoader.getColor(2130968592));
        codebutton.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
        codebutton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
        // 10dp of padding on every side sets the button's size around its text, and the 10dp left
        // margin below keeps it apart from the field.
        codebutton.setPadding(ResLoader.getDim(10D, "dp"), ResLoader.getDim(10D, "dp"), ResLoader.getDim(10D, "dp"), ResLoader.getDim(10D, "dp"));
        codebutton.setTextSize(ResLoader.getDim(2131034136));
        android.widget.LinearLayout.LayoutParams codebuttonparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        codebutton.setSingleLine();
        codebuttonparams.setMargins(ResLoader.getDim(10D, "dp"), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
        codelayout.addView(codebutton, codebuttonparams);
        // The row's height is fixed, and the field and the button both use MATCH_PARENT height, so
        // they are the same height. The top margin separates the row from the divider above.
        android.widget.LinearLayout.LayoutParams codelayoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034148));
        codelayoutparams.setMargins(ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034147), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
        linearlayout1.addView(codelayout, codelayoutparams);
        LinearLayout checklayout = new LinearLayout(context);
        checklayout.setOrientation(LinearLayout.VERTICAL);
        checklayout.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        CheckBox checkbox = new CheckBox(context);
        // Id for the caller to read the checkbox state.
        checkbox.setId(R.id.cb_fastpayment);
        checkbox.setText("  \u5F00\u901A\u5FEB\u6377\u652F\u4ED8");
        // The box starts ticked, so code reading it sees true until the user unticks it.
        checkbox.setChecked(true);
        checkbox.setPadding(ResLoader.getDim(2131034153), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
        checkbox.setTextSize(ResLoader.getDim(2131034136));
        android.widget.LinearLayout.LayoutParams checkboxparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the default check-box graphic with this drawable. The left padding above spaces
        // the label from it.
        checkbox.setButtonDrawable(ResLoader.getDrawable(R.drawable.alpha));
        checklayout.addView(checkbox, checkboxparams);
        android.widget.LinearLayout.LayoutParams checklayoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same dimension is used for the top and bottom margins, so the checkbox sits evenly
        // between the code row and the password block.
        checklayoutparams.setMargins(ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034142), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034142));
        linearlayout1.addView(checklayout, checklayoutparams);
        // Password block: dividers above, between and below the two rows, then the tip. Its id
        // lets a caller reach the whole block as one view.
        LinearLayout passwordlayout = new LinearLayout(context);
        passwordlayout.setId(R.id.old_user_layout);
        passwordlayout.setOrientation(LinearLayout.VERTICAL);
        View line1 = new View(context);
        line1.setBackgroundColor(ResLoader.getColor(2130968593));
        passwordlayout.addView(line1, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0D, "dp")));
        LinearLayout passwordrow = new LinearLayout(context);
        // The label and field share a baseline area inside the fixed row height.
        passwordrow.setGravity(Gravity.CENTER_VERTICAL);
        // The row supplies the white-style background itself, because the field inside it has its
        // background removed.
        passwordrow.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        passwordrow.setOrientation(LinearLayout.HORIZONTAL);
        passwordrow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        TextView passwordlabel = new TextView(context);
        passwordlabel.setText("\u8BBE\u7F6E\u5BC6\u7801");
        passwordlabel.setTextSize(ResLoader.getDim(2131034136));
        // Label weight 3 against the field's 9, out of 12 in total, with zero base widths. The
        // label gets a quarter of the row and the field three quarters. For example, 320 inside
        // the padding becomes 80 for the label and 240 for the field.
        android.widget.LinearLayout.LayoutParams passwordlabelparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordlabelparams.weight = 3F;
        passwordrow.addView(passwordlabel, passwordlabelparams);
        EditText passwordtext = new EditText(context);
        // Id for the caller to read the first password.
        passwordtext.setId(R.style.fp_detail_txt_style);
        // Next moves focus on to the confirm field, which is the next focusable view in layout
        // order.
        passwordtext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The transformation method set a few lines below also masks the text.
        passwordtext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Removing the default background leaves only the row colour behind the text; the 1dp
        // divider Views draw the separating lines instead.
        passwordtext.setBackgroundDrawable(null);
        passwordtext.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        passwordtext.setHintTextColor(ResLoader.getColor(2130968595));
        passwordtext.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordtext.setTextSize(ResLoader.getDim(2131034136));
        passwordtext.setHint("\u8BF7\u8F93\u5165\u5BC6\u7801");
        android.widget.LinearLayout.LayoutParams passwordtextparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordtextparams.weight = 9F;
        passwordrow.addView(passwordtext, passwordtextparams);
        // Both password rows use this same height dimension, so they match.
        passwordlayout.addView(passwordrow, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034141)));
        View line2 = new View(context);
        line2.setBackgroundColor(ResLoader.getColor(2130968593));
        passwordlayout.addView(line2, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0D, "dp")));
        LinearLayout confirmrow = new LinearLayout(context);
        confirmrow.setGravity(Gravity.CENTER_VERTICAL);
        confirmrow.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        confirmrow.setOrientation(LinearLayout.HORIZONTAL);
        confirmrow.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        TextView confirmlabel = new TextView(context);
        confirmlabel.setText("\u786E\u8BA4\u5BC6\u7801");
        confirmlabel.setTextSize(ResLoader.getDim(2131034136));
        // The confirm row repeats the 3:9 weights, so its label and field edges line up with the
        // row above.
        android.widget.LinearLayout.LayoutParams confirmlabelparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmlabelparams.weight = 3F;
        confirmrow.addView(confirmlabel, confirmlabelparams);
        EditText confirmtext = new EditText(context);
        // Id for the caller to read the repeated password and compare it with the first one.
        confirmtext.setId(R.id.edt_confirm_password);
        // This is the last field in the form.
        confirmtext.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmtext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmtext.setBackgroundDrawable(null);
        confirmtext.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        confirmtext.setHintTextColor(ResLoader.getColor(2130968595));
        confirmtext.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmtext.setTextSize(ResLoader.getDim(2131034136));
        confirmtext.setHint("\u8BF7\u518D\u6B21\u8F93\u5165\u5BC6\u7801");
        android.widget.LinearLayout.LayoutParams confirmtextparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmtextparams.weight = 9F;
        confirmrow.addView(confirmtext, confirmtextparams);
        passwordlayout.addView(confirmrow, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034141)));
        View line3 = new View(context);
        line3.setBackgroundColor(ResLoader.getColor(2130968593));
        passwordlayout.addView(line3, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0D, "dp")));
        // A LinearLayout's default orientation is horizontal, and it has one child, so the tip
        // simply sits inside the side padding.
        LinearLayout tiplayout = new LinearLayout(context);
        tiplayout.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        TextView tipview = new TextView(context);
        tipview.setTextColor(ResLoader.getColor(R.anim.push_left_out));
        tipview.setText(ResLoader.getString(cn.sharesdk.R.string.qq_client_inavailable));
        // The tip uses the smaller text-size dimension, also used for the line under the next
        // button.
        tipview.setTextSize(ResLoader.getDim(2131034137));
        android.widget.LinearLayout.LayoutParams tipparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipparams.setMargins(ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034142), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034142));
        tiplayout.addView(tipview, tipparams);
        passwordlayout.addView(tiplayout, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        android.widget.LinearLayout.LayoutParams passwordlayoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin separates the password block from the checkbox above it.
        passwordlayoutparams.setMargins(ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034146), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
        linearlayout1.addView(passwordlayout, passwordlayoutparams);
        // The next-button block: a full-width button at a fixed height, with a centred line of
        // text under it.
        LinearLayout nextlayout = new LinearLayout(context);
        nextlayout.setOrientation(LinearLayout.VERTICAL);
        nextlayout.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        Button nextbutton = new Button(context);
        // Id for the caller to find the main action button.
        nextbutton.setId(R.style.shipping_adress_img);
        nextbutton.setBackgroundColor(ResLoader.getColor(2130968591));
        nextbutton.setTextColor(ResLoader.getColor(R.anim.slide_in_from_top));
        nextbutton.setText("\u4E0B\u4E00\u6B65");
        nextbutton.setTextSize(ResLoader.getDim(2131034135));
        nextlayout.addView(nextbutton, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034129)));
        TextView protocolview = new TextView(context);
        // The text view is as wide as the block, so centring gravity centres the text across the
        // full width.
        protocolview.setGravity(Gravity.CENTER);
        protocolview.setTextColor(ResLoader.getColor(2130968596));
        protocolview.setText(ResLoader.getString(cn.sharesdk.R.string.wechat_client_inavailable));
        protocolview.setTextSize(ResLoader.getDim(2131034137));
        android.widget.LinearLayout.LayoutParams protocolparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        protocolparams.setMargins(ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034131), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
        nextlayout.addView(protocolview, protocolparams);
        android.widget.LinearLayout.LayoutParams nextlayoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin separates this block from the password block.
        nextlayoutparams.setMargins(ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034154), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
        linearlayout1.addView(nextlayout, nextlayoutparams);
        // The column fills the RelativeLayout's width.
        contentlayout.addView(linearlayout1, new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The ScrollView's child uses FrameLayout params because ScrollView is a FrameLayout.
        scrollview.addView(contentlayout, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(0.0D, "dp")));
        // Added last, so the scroll area sits below the bar in the vertical root.
        rootlayout.addView(scrollview, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return rootlayout;
    }
}
