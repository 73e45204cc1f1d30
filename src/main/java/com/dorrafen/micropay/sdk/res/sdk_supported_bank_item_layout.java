/*
 * Builds one horizontal list-row view: an image inside its own container on the left, an empty
 * spacer, and a right-aligned text on the right. The row's width is split by weights, not fixed
 * sizes. Each call creates a new row, and the caller finds the image and the text by their ids to
 * fill them.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_supported_bank_item_layout
{

    public View createView(Context context)
    {
        // Centring gravity lines up the children vertically when they differ in height.
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageview = new ImageView(context);
        imageview.setId(R.id.image_logo);
        // The image has a fixed size from two dimensions, and FIT_XY stretches any picture to
        // exactly that box, ignoring its aspect ratio.
        android.widget.LinearLayout.LayoutParams imageparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(2131034160), ResLoader.getDim(2131034159));
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        linearlayout1.addView(imageview, imageparams);
        // The weights are 3, 0.3 and 1.5, for a total of 4.8, with zero base widths. The logo area
        // gets 62.5% of the row, the spacer 6.25% and the text 31.25%. For example, a 480-wide row
        // splits into 300, 30 and 150.
        android.widget.LinearLayout.LayoutParams logoparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(2131034158));
        logoparams.weight = 3F;
        linearlayout.addView(linearlayout1, logoparams);
        View spacer = new View(context);
        android.widget.LinearLayout.LayoutParams spacerparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        spacerparams.weight = 0.3F;
        linearlayout.addView(spacer, spacerparams);
        TextView textview = new TextView(context);
        // The text hugs the row's right edge.
        textview.setGravity(Gravity.RIGHT);
        // Id for the caller to find and set the row's text.
        textview.setId(R.style.roomRatingBarSmall);
        textview.setTextColor(ResLoader.getColor(2130968598));
        textview.setTextSize(ResLoader.getDim(2131034136));
        android.widget.LinearLayout.LayoutParams textparams = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
        textparams.weight = 1.5F;
        linearlayout.addView(textview, textparams);
        new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return linearlayout;
    }
}
