/*
 * Shows the list of banks supported for card payment. The list comes from the session cache under
 * "supportedBankList" when present. Otherwise it is fetched with a querySupportBank request, whose
 * response is parsed with Gson and cached for later opens. closePage releases managed bitmaps and
 * flags the page, so onResume rebuilds its views from the layout and reuses the cached list.
 */
package com.dorrafen.micropay.sdk.bankbind;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welsatix.weivillage.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.page.BasePage;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.util.SdkClient;

import java.util.List;

import org.json.JSONObject;

/**
 * 银行选择页面
 */
public class BankListPage extends BasePage {

    private ListView listView;
    private List<CardBinInfo> banks;
    private BankCardAdapter adapter;
    /**
     * Set only by closePage and cleared by onResume. While it is false, onResume does nothing.
     */
    private boolean needsReload = false;

    public BankListPage(BaseActivity activity) {
        super(activity);
    }

    /**
     * The first call creates an adapter bound to the current list, and later calls only notify it.
     * The adapter keeps the list it was built with, so notifying shows only changes made to that
     * same list.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new BankCardAdapter(this, banks);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final Object getLayout() {
        return ResLoader.getLayout(R.layout.business_part_comment_list_item_view);
    }

    @Override
    public final void onRequestResult(int statusCode, String apiMethod, JSONObject response, Throwable error) {
        if (statusCode == 200 && error == null) {
            if ("querySupportBank".equals(apiMethod)) {
                try {
                    // The "banks" array is turned back into a string so Gson can parse it into
                    // List<CardBinInfo> through BankListTypeToken.
                    List<CardBinInfo> bankList = (List<CardBinInfo>) getGson().fromJson(response.getJSONArray("banks").toString(),
                            new BankListTypeToken(this).getType());
                    String resultCode = response.getString("resultCode");
                    // The list is kept only on SUCCESS with at least one bank. Otherwise nothing
                    // is cached, and the next open requests it again.
                    if ("SUCCESS".equals(resultCode) && bankList != null && bankList.size() > 0) {
                        banks = bankList;
                        sessionCache.put("supportedBankList", banks);
                        refreshList();
                    }
                } catch (Exception e) {
                    error = e;
                }
            }
        }
        // The base class receives every result, including a successful one.
        super.onRequestResult(statusCode, apiMethod, response, error);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        findViewById(R.style.add_store_item_style).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview_supportedbank);
        // A list cached earlier in the session avoids another request.
        banks = (List<CardBinInfo>) sessionCache.get("supportedBankList");
        if (banks == null) {
            request(SdkClient.buildQuerySupportBankParams(null));
        } else {
            refreshList();
        }
    }

    @Override
    public final void closePage() {
        // Managed bitmaps are released before leaving, so rows read their icons again from the
        // cache-directory files after a rebuild.
        ResLoader.cleanUpManagedPic();
        needsReload = true;
        super.closePage();
    }

    @Override
    public final void onResume() {
        // Rebuilds just as a fresh page would, and the cached bank list avoids a new request.
        if (needsReload) {
            needsReload = false;
            // Clearing adapter makes refreshList create a new one for the new ListView that
            // initViews finds.
            adapter = null;
            removeAllViews();
            // Inflates the layout as for a fresh page: an Integer id is inflated into this page,
            // and a View is added filling both dimensions.
            Object layout = getLayout();
            if (layout != null) {
                if (layout instanceof Integer) {
                    LayoutInflater.from(activity).inflate((Integer) layout, this);
                } else if (layout instanceof View) {
                    addView((View) layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
            initViews();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.style.add_store_item_style) {
            closePage();
        }
    }
}
