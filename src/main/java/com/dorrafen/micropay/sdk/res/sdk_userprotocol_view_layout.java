/*
 * Builds a screen with a title bar over a WebView and returns the root view. The bar has an image
 * button pinned left and a centred title, built the same way as the other bars. Each call creates
 * a new tree, and the WebView loads nothing here, so the caller must find it by id and load its
 * content.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_userprotocol_view_layout
{
    /**
     * Builds the bar first and then the web view, so the web view sits below the bar in the
     * vertical root.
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
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(ResLoader.getDim(R.raw.project), ResLoader.getDim(2131034113));
        // The same rules as the other bars.
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
        imagebutton.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        relativelayout.addView(imagebutton, layoutparams);
        TextView titleview = new TextView(context);
        titleview.setTextColor(Color.WHITE);
        titleview.setText("\u6536\u94F6\u53F0-\u6613\u6781\u4ED8");
        titleview.setTextSize(ResLoader.getDim(2131034135));
        // A new params object is made because the previous one is already attached to the button.
        layoutparams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativelayout.addView(titleview, layoutparams);
        linearlayout.addView(relativelayout, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(2131034114)));
        WebView webview = new WebView(context);
        // Id used to find the WebView and load its content.
        webview.setId(R.id.wv_protocol_content);
        // MATCH_PARENT height after the bar makes the web view reach the bottom of the root.
        linearlayout.addView(webview, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return linearlayout;
    }
}
