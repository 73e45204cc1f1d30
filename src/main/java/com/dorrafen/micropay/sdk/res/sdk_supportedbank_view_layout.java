/*
 * Builds a screen with a title bar and a list below it and returns the root view. The bar has an
 * image button pinned left and a centred title, the same as the other bars in this package. Each
 * call creates a new tree; the list has no adapter here, so the caller must find it by id and give
 * it one before any rows appear.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_supportedbank_view_layout
{

    /**
     * Children are attached before the root is returned, and each child is added with the
     * LayoutParams type of its parent.
     */
    public View createView(Context context)
    {
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setBackgroundColor(ResLoader.getColor(R.anim.slide_in_from_top));
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setBackgroundColor(ResLoader.getColor(R.anim.loading_animation));
        relativelayout.setPadding(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        ImageButton imagebutton = new ImageButton(context);
        imagebutton.setId(R.style.add_store_item_style);
        imagebutton.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.account_icon));
        // The button's size comes from two dimension lookups; the two rules pin it to the bar's
        // left edge, centred in the bar's height.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.project), ResLoader.getDim(2131034113));
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
        imagebutton.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        relativelayout.addView(imagebutton, layoutparams);
        TextView titleview = new TextView(context);
        titleview.setTextColor(Color.WHITE);
        titleview.setText("\u6536\u94F6\u53F0-\u6613\u6781\u4ED8");
        titleview.setTextSize(ResLoader.getDim(2131034135));
        // A fresh params object is required here. The earlier one now belongs to the image button,
        // and adding CENTER_IN_PARENT to it would move the button too.
        layoutparams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativelayout.addView(titleview, layoutparams);
        // The bar fills the width at a fixed height; the list is added after it, so it sits below.
        linearlayout.addView(relativelayout, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034114)));
        ListView listview = new ListView(context);
        // Id used to find the list and set its adapter.
        listview.setId(R.id.listview_supportedbank);
        android.widget.LinearLayout.LayoutParams listparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal left and right margins, from the dimension also used as the bar's side padding,
        // inset the list from the screen edges.
        listparams.setMargins(ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034123), ResLoader.getDim(0.0D, "dp"));
        linearlayout.addView(listview, listparams);
        new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return linearlayout;
    }
}
