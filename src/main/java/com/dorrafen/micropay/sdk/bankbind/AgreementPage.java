/*
 * Shows a payment agreement, loaded from a local HTML asset into a WebView, and closes the page
 * when a view routed to this listener is clicked. Stopping the WebView load before closing keeps
 * it from still loading once the page is gone.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.view.View;
import android.webkit.WebView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.page.BasePage;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * 支付协议页面
 */
public class AgreementPage extends BasePage {
    
    public AgreementPage(BaseActivity activity) {
        super(activity);
    }
    
    @Override
    protected final Object getLayout() {
        return ResLoader.getLayout(R.layout.business_part_comment_list_view);
    }

    @Override
	protected final void initViews() {
        super.initViews();

        WebView webView = (WebView) findViewById(R.id.wv_protocol_content);
        webView.loadUrl("file:///android_asset/yijipay-payment-agreement.html");
        findViewById(R.style.add_store_item_style).setOnClickListener(this);
    }

	@Override
	public void onClick(View view) {
        WebView webView = (WebView) findViewById(R.id.wv_protocol_content);
        webView.stopLoading();
		closePage();
	}
}
