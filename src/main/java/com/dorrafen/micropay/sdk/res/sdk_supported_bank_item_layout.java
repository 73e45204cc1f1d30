package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Builds one row of the supported-bank list: a logo cell, a spacer and a right-aligned text.
 */
public class sdk_supported_bank_item_layout
{

    public View createView(Context context)
    {
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setGravity(16);
        linearlayout.setOrientation(0);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setGravity(16);
        ImageView imageview = new ImageView(context);
        imageview.setId(R.id.image_logo);
        android.widget.LinearLayout.LayoutParams imageparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(2131034160), ResLoader.getDim(2131034159));
        // FIT_XY stretches the logo to the fixed box and ignores its aspect ratio.
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        linearlayout1.addView(imageview, imageparams);
        android.widget.LinearLayout.LayoutParams logoparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034158));
        // All three children have zero width and share the row by weight 3 : 0.3 : 1.5 (total
        // 4.8). A 480 px row gives 300 px to the logo, 30 px to the spacer and 150 px to the text.
        logoparams.weight = 3F;
        linearlayout.addView(linearlayout1, logoparams);
        View spacer = new View(context);
        android.widget.LinearLayout.LayoutParams spacerparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), -2);
        spacerparams.weight = 0.3F;
        linearlayout.addView(spacer, spacerparams);
        TextView textview = new TextView(context);
        // Gravity 5 is RIGHT, so the text hugs the row's right edge.
        textview.setGravity(5);
        textview.setId(R.style.roomRatingBarSmall);
        textview.setTextColor(ResLoader.getColor(2130968598));
        textview.setTextSize(ResLoader.getDim(2131034136));
        android.widget.LinearLayout.LayoutParams textparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), -2);
        textparams.weight = 1.5F;
        linearlayout.addView(textview, textparams);
        new android.widget.LinearLayout.LayoutParams(-1, -2);
        return linearlayout;
    }
}
