/*
 * Loads convenience-information entries from the server and shows them in a fragment, either by
 * category and city (FP_TYPE 0) or by keyword search (FP_TYPE 1). The static fields start_id,
 * FP_TYPE, city_id, cid and searchContext hold the query shared by both request paths and by
 * ajaxCallBack, which reads FP_TYPE when the response arrives. They are saved in
 * onSaveInstanceState, restored in onCreate and reset in onDestroy. The right menu button chains
 * two category requests, opens GroupByActivity, and the selection returns through initGroup, which
 * reloads when the category changes. Typed or spoken text leads to searchFpReqeust, and clearing
 * the text field returns to browse mode and reloads.
 */
package com.welsatix.weivillage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tts.STTSpeechRecognizer;
import com.iflytek.mscdemo.util.CallBackGetSpeakText;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentConvenienceInformationListView;
import com.welsatix.hl.ui.AddStoreActivity;
import com.welsatix.hl.ui.SellerLocationMapView;
import com.welsatix.hl.ui.widget.LoadDataDialog;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.table.MyMenuItem;
import com.vellatec.cascadingmenu.entity.MenuItem;
import com.vellatec.cascadingmenu.interfaces.CascadingMenuViewOnSelectListener;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 便民信息主页
 */
public class ConvenienceInformationListActivity extends BaseHaveFragmentActivity implements OnCheckedChangeListener
{

    private TextView                              title                  = null;
    private ImageView                             showLeftMenuView       = null;
    private ImageView                             showRightMenuView      = null;
    private ImageView                             showRightMapView       = null;
    private FrameLayout                           convenience_information_fragement;
    private RadioGroup                            radiogroup_conven;
    private ImageView                             action_cancel_search;
    private RadioButton                           radiobutton_list;
    /**
     * Tells groupByAjaxCallBack which request it is answering: 1 for top-level categories, 2 for
     * their children. showGroupBy sets it to 1 and the level-1 response sets it to 2.
     */
    private int                                   level                  = 1;
    /**
     * The list from the last successful response, kept so onCheckedChanged can show it again
     * without a request. An empty response leaves an empty list here, not null.
     */
    protected ArrayList<ConvenienceInforamtion>   listData;

    /**
     * Top-level categories. showGroupBy replaces this list and childMenuItems with new empty lists
     * on each call.
     */
    private ArrayList<MyMenuItem>                 menuItems              = null;
    private ArrayList<MyMenuItem>                 childMenuItems         = null;
    /**
     * True when no category request is running. showGroupBy starts a request only while it is
     * true, and every ending of the two-step chain sets it back to true.
     */
    private boolean                               isConnected            = true;
    private MyOnclick                             myOnclick              = null;
    /**
     * Page size sent with the browse request and with searches started from searchFpReqeust.
     */
    public static final int number                 = 15;
    /**
     * 0 selects the category/city request and 1 the keyword search in updataDataList. ajaxCallBack
     * uses it to decide on the loading dialog and the search hint.
     */
    public static int                           FP_TYPE                = 0;
    private ImageView                             voice_btn;
    // 语音识别
    private STTSpeechRecognizer                   mSTTSpeechRecognizer;
    private EditText                              editcConvenienceInfo;
    private Button                                search_btn;
    /**
     * After a non-empty response this holds the id of the last item received, e.g. a page ending
     * with id 42 makes the next page start at "42". updataDataList starts again at 0.
     */
    public static int start_id                 = 0;              // 服务器请求开始id
    /**
     * Sent as a string with the browse request. It takes effect on the next updataDataList.
     */
    public static int city_id                  = 0;
    private LinearLayout                          fp_mg_add_layout;
    /**
     * Set after the first load in onCreate. onDestroy clears it only when it still points to this
     * activity, so a newer instance stays registered when an older one is destroyed later.
     */
    public static ConvenienceInformationListActivity instance               = null;
    private RelativeLayout                        search_hint_layout;
    private TextView                              search_context_txt;
    /**
     * Last search text. The hint shows it in quotes, e.g. abc becomes "abc".
     */
    public static String                        searchContext          = "";
    /**
     * Selected category id, 0 until a category is picked. initGroup reloads only when a different
     * id arrives.
     */
    public static int                         cid                    = 0;
    public static final int                          SELECT_REQUEST         = 0x00;
    public static final int                          SEARCH_REQUEST         = 0x01;

    public static void setCityID(int cid)
    {
        city_id = cid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.convenience_information_list_view);
        // Static fields do not survive a process restart, so they are read back from the bundle
        // when the activity is recreated.
        if (savedInstanceState != null)
        {
            start_id = savedInstanceState.getInt("start_id");
            FP_TYPE = savedInstanceState.getInt("FP_TYPE");
            city_id = savedInstanceState.getInt("city_id");
            cid = savedInstanceState.getInt("cid");
            searchContext = savedInstanceState.getString("searchContext");
        }
        // Widgets and listeners must exist before the first load, because the callbacks write to
        // search_hint_layout and search_context_txt. updataDataList then sets the restored
        // start_id back to 0.
        initWidget();
         updataDataList();
        instance = this;
    }

    @Override
    protected void onDestroy()
    {
        // Resets the shared query so the next instance opens in browse mode with no category and
        // city 0.
        cid = 0;
        FP_TYPE = 0;
        if (mSTTSpeechRecognizer != null)
        {
            mSTTSpeechRecognizer.cancelRecognize();
        }
        city_id = 0;
        start_id = 0;
        if (instance == this)
        {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // After returning from the map or add-store screen, those radio buttons are still checked.
        // Checking the list button calls onCheckedChanged, which shows listData again or reloads.
        if (radiogroup_conven.getCheckedRadioButtonId() == R.id.radiobutton_ambitus
                || radiogroup_conven.getCheckedRadioButtonId() == R.id.radiobutton_add)
        {
            radiobutton_list.setChecked(true);
        }
        super.onResume();
    }

    /**
     * 初始化控件
     */
    private void initWidget()
    {
        showLeftMenuView = (ImageView) findViewById(R.id.showLeftMenuView);
        showRightMenuView = (ImageView) findViewById(R.id.showRightMenuView);
        showRightMapView = (ImageView) findViewById(R.id.showRightMapView);
        fp_mg_add_layout = (LinearLayout) findViewById(R.id.fp_mg_add_layout);
        convenience_information_fragement = (FrameLayout) findViewById(R.id.convenience_information_fragement);
        radiogroup_conven = (RadioGroup) findViewById(R.id.radiogroup_conven);
        action_cancel_search = (ImageView) findViewById(R.id.action_cancel_search);
        radiobutton_list = (RadioButton) findViewById(R.id.radiobutton_list);
        title = (TextView) findViewById(R.id.setDeftultTitle);
        voice_btn = (ImageView) findViewById(R.id.voice_btn);
        editcConvenienceInfo = (EditText) findViewById(R.id.editcConvenienceInfo);
        search_btn = (Button) findViewById(R.id.search_btn);
        search_hint_layout = (RelativeLayout) findViewById(R.id.search_hint_layout);
        search_context_txt = (TextView) findViewById(R.id.search_context_txt);
        // Clearing the field by any means, including the cancel button, reaches textWatcher, which
        // switches back to browse mode.
        editcConvenienceInfo.addTextChangedListener(textWatcher);
        myOnclick = new MyOnclick();
        showLeftMenuView.setOnClickListener(myOnclick);
        showRightMenuView.setOnClickListener(myOnclick);
        showRightMapView.setOnClickListener(myOnclick);
        search_btn.setOnClickListener(myOnclick);
        action_cancel_search.setOnClickListener(myOnclick);
        voice_btn.setOnClickListener(myOnclick);
        title.setText(getString(R.string.information_title));
        radiogroup_conven.setOnCheckedChangeListener(this);
        // Puts the fragment container above the bottom layout from the start, before any radio
        // change.
        setLayoutParams(R.id.radiobutton_list);
    }

    /**
     * One listener for the header buttons and for the retry and settings views. Those views are
     * not found in initWidget; the listener reaches them through showUpdateFail and
     * showNetworkNotAvailable.
     */
    class MyOnclick implements OnClickListener {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.showLeftMenuView:
                    AppManager.getAppManager().finishActivity();
                    break;
                case R.id.showRightMenuView:
                    showGroupBy();
                    break;
                case R.id.voice_btn:
                    // 语音识别请求
                    voiceClick();
                    break;
                case R.id.action_cancel_search:
                    // The empty text makes textWatcher hide the hint, set FP_TYPE to 0 and reload.
                    editcConvenienceInfo.setText("");
                    break;
                case R.id.search_btn:
                    // Trimmed, so a query of only spaces becomes "" and searchFpReqeust rejects
                    // it.
                    searchContext = editcConvenienceInfo.getText().toString().trim();
                    searchFpReqeust(searchContext);
                    break;
                case R.id.openNtwork:
                    updataDataList();
                    break;
                case R.id.goOpenNtwork:
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    break;
                case R.id.updateView:
                    start_id = 0;
                    updataDataList();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called when a menu entry is chosen. It does nothing when pindex is null or
     * BaseUtils.IsNotEmpty rejects its name. The title always changes, but a request is sent only
     * for a new category. For example, choosing cid 3 while cid is already 3 changes only the
     * title.
     */
    public void initGroup(MenuItem pindex)
    {
        if (pindex != null && BaseUtils.IsNotEmpty(pindex.getName()))
        {
            title.setText("便民信息" + "·" + pindex.getName());
            if (cid != pindex.cid)
            {
                cid = pindex.cid;
                updataDataList();
            }
        }
    }

    /**
     * 使用Fragment显示便民信息列表
     *
     * @param list 数据列表
     */
    private void showConvenienceInformationList(ArrayList<ConvenienceInforamtion> list)
    {
        // Builds a new fragment on each call and replaces the container's content.
        // commitAllowingStateLoss lets a response that arrives after onSaveInstanceState still
        // update the screen, though that change is not part of the saved state.
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();

        FragmentConvenienceInformationListView fragment = new FragmentConvenienceInformationListView();
        fragment.setDataList(list);
        fragmentTransaction.replace(R.id.convenience_information_fragement, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {

        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("start_id", start_id);
        savedInstanceState.putInt("FP_TYPE", FP_TYPE);
        savedInstanceState.putInt("city_id", city_id);
        savedInstanceState.putInt("cid", cid);
        savedInstanceState.putString("searchContext", searchContext);
    }

    /**
     * Shared by browse requests and searches. The loading dialog opens only when FP_TYPE is 1 at
     * onStart, and both endings dismiss it and set it to null.
     */
    AjaxCallBack<String> ajaxCallBack               = new AjaxCallBack<String>() {
        LoadDataDialog dataDialog = null;

        @Override
        public void onStart()
        {
            if (FP_TYPE == 1)
            {
                dataDialog = new LoadDataDialog(mActivity, "搜索中...");
                dataDialog.show();
            }
        }

        @Override
        public void onSuccess(String t)
        {
            super.onSuccess(t);
            if (dataDialog != null)
            {
                dataDialog.dismiss();
                dataDialog = null;
            }
            L.e(getClass(), "" + t);
            try
            {
                if (BaseUtils.IsNotEmpty(t))
                {
                    // Only status "1" counts as success. The entries are read from
                    // data.seller_list. A missing status makes equals throw, and the catch below
                    // shows the failure view.
                    final String mstatus = JSONParser.getStringFromJsonString("status", t);
                    if (mstatus.equals("1"))
                    {
                        final String data = JSONParser.getStringFromJsonString("data", t);
                        final String seller_list = JSONParser.getStringFromJsonString("seller_list", data);
                        listData = (ArrayList<ConvenienceInforamtion>) JSONParser.JSON2Array(seller_list,
                                ConvenienceInforamtion.class);
                        // Search mode shows the quoted query above the results, and browse mode
                        // hides that hint.
                        switch (FP_TYPE)
                        {
                            case 0:
                                search_hint_layout.setVisibility(View.GONE);
                                break;

                            case 1:
                                search_hint_layout.setVisibility(View.VISIBLE);
                                search_context_txt.setText("\"" + searchContext + "\"");
                                break;

                            default:
                                break;
                        }
                        if (listData != null && listData.size() > 0)
                        {
                            start_id = listData.get(listData.size() - 1).id;
                            showConvenienceInformationList(listData);
                        }
                        else
                        {
                            // An empty page shows the placeholder, and listData stays an empty
                            // list. Switching back to the list tab then shows an empty fragment
                            // instead of loading again.
                            showNotHaveData(R.id.convenience_information_fragement, "暂时没有便民信息噢!");
                        }
                    }
                    else
                    {
                        showUpdateFail(R.id.convenience_information_fragement, myOnclick);
                    }
                }
                else
                {
                    showUpdateFail(R.id.convenience_information_fragement, myOnclick);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                showUpdateFail(R.id.convenience_information_fragement, myOnclick);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg)
        {
            super.onFailure(t, errorNo, strMsg);
            if (dataDialog != null)
            {
                dataDialog.dismiss();
                dataDialog = null;
            }
            // The hint is set the same way as on success, so a failed search still shows its query
            // above the retry view.
            switch (FP_TYPE)
            {
                case 0:
                    search_hint_layout.setVisibility(View.GONE);
                    break;

                case 1:
                    search_hint_layout.setVisibility(View.VISIBLE);
                    search_context_txt.setText("\"" + searchContext + "\"");
                    break;

                default:
                    break;
            }
            showUpdateFail(R.id.convenience_information_fragement, myOnclick);
        }
    };

    /**
     * Always loads the first page, because start_id is reset before the request is built. Without
     * network it shows the offline view, whose buttons go to myOnclick.
     */
    public void updataDataList()
    {
        if (BaseUtils.isNetworkAvailable(mActivity))
        {
            showUpdateing(R.id.convenience_information_fragement);
            start_id = 0;
            switch (FP_TYPE)
            {
                case 0:
                    // The browse request sends every parameter as a string, e.g. cid 3, start 0,
                    // 15 entries, city 0 become "3", "0", "15", "0".
                    ConnectManager.getInstance().getConvenienceInformationListNew(cid+"", start_id+"", number+"", city_id+"", ajaxCallBack);
                    break;
                case 1:
                    ConnectManager.getInstance().fp_search(ajaxCallBack, null, searchContext, start_id, 15);
                    break;

                default:
                    break;
            }

        }
        else
        {
            showNetworkNotAvailable(R.id.convenience_information_fragement, myOnclick);
        }

    }

    /**
     * Handles both steps of the category chain. The level-1 answer fills menuItems, opens
     * GroupByActivity and asks for level 2 with this same callback. The level-2 answer fills
     * childMenuItems. Any failure, bad status or exception sets isConnected back to true so the
     * button works again.
     */
    AjaxCallBack<String> groupByAjaxCallBack        = new AjaxCallBack<String>() {

        @Override
        public void onSuccess(String t)
        {
            super.onSuccess(t);
            L.e(getClass(), "" + t);
            try
            {
                if (BaseUtils.IsNotEmpty(t))
                {
                    final String mstatus = JSONParser.getStringFromJsonString("status", t);
                    if (mstatus.equals("1"))
                    {
                        final String data = JSONParser.getStringFromJsonString("data", t);
                        // Categories are read from data.hy_category_list in both steps.
                        final String category_list = JSONParser.getStringFromJsonString("hy_category_list", data);
                        ArrayList<MyMenuItem> list = (ArrayList<MyMenuItem>) JSONParser.JSON2Array(category_list,
                                MyMenuItem.class);
                        if (level == 1)
                        {
                            menuItems.addAll(list);
                            GroupByActivity.initMenuData(5, menuItems,
                                    getString(R.string.information_group_title), new NMCascadingMenuViewOnSelectListener());
                            // The screen opens before the child categories arrive.
                            // getChildMenuItem reads childMenuItems each time it is asked, so a
                            // parent expanded before the second response gets an empty list.
                            goActivity(GroupByActivity.class);
                            level = 2;
                            ConnectManager.getInstance().getConvenienceInformationGroup("", "2", groupByAjaxCallBack);
                        }
                        else if (level == 2)
                        {
                            childMenuItems.addAll(list);
                            isConnected = true;
                        }
                    }
                    else
                    {
                        isConnected = true;
                    }
                }
                else
                {
                    isConnected = true;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                isConnected = true;
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg)
        {
            super.onFailure(t, errorNo, strMsg);
            isConnected = true;
        }
    };

    /**
     * New lists are made on every tap. A tap while a request is running starts no new request.
     */
    private void showGroupBy()
    {
        menuItems = new ArrayList<MyMenuItem>();
        childMenuItems = new ArrayList<MyMenuItem>();
        if (BaseUtils.isNetworkAvailable(mActivity))
        {
            if (isConnected)
            {
                isConnected = false;
                level = 1;
                ConnectManager.getInstance().getConvenienceInformationGroup("", "1", groupByAjaxCallBack);
            }
        }
        else
        {
            C.showToast(mActivity, "" + getResources().getString(R.string.networkNotAvaiable), Toast.LENGTH_LONG);
        }
    }

    /**
     * Progress for this path comes from the LoadDataDialog that ajaxCallBack.onStart opens, not
     * from showUpdateing.
     */
    private void searchFpReqeust(String content)
    {

        if ("".equals(content))
        {
            C.showToast(mActivity, "请输入搜索内容", 3000);
        }
        else
        {
            // FP_TYPE must be 1 before the request starts, so onStart opens the dialog and
            // onSuccess shows the hint.
            FP_TYPE = 1;
            start_id = 0;
            ConnectManager.getInstance().fp_search(ajaxCallBack, null, content, start_id, number);
        }
    }

    /**
     * Only afterTextChanged acts. Non-empty edits, including text set by voice input, trigger
     * nothing here.
     */
    private TextWatcher textWatcher                 = new TextWatcher() {

                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before,
                                                                int count)
                                                        {
                                                        }

                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start,
                                                                int count, int after)
                                                        {
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s)
                                                        {
                                                            if ((s == null) || "".equals(s.toString().trim()))
                                                            {
                                                                search_hint_layout.setVisibility(View.GONE);
                                                                FP_TYPE = 0;
                                                                updataDataList();
                                                            }
                                                        }
                                                    };

    /**
     * Makes a new recognizer on each tap. If its dialog is hidden, it shows it. If it is
     * listening, it stops. Otherwise it calls showIatInvisble.
     */
    private void voiceClick()
    {
        mSTTSpeechRecognizer = STTSpeechRecognizer.newInstants(mActivity);
        if (!mSTTSpeechRecognizer.getiatDialog().isShowing())
        {
            mSTTSpeechRecognizer.showIatDialog(new CallBackGetSpeakText() {

                @Override
                public void onResult(String results)
                {
                    L.i(getClass(), results);
                    if (results != null)
                    {
                        // The character class also matches '|', so "你好。" becomes "你好" and "a|b"
                        // becomes "ab". Setting the field to non-empty text does not make
                        // textWatcher reload.
                        searchContext = results.replaceAll("[，|。|？|！]", "");
                        L.i(getClass(), searchContext);
                        editcConvenienceInfo.setText(searchContext);
                        searchFpReqeust(searchContext);
                    }
                }
            });
        }
        else if (mSTTSpeechRecognizer.isListening())
        {
            mSTTSpeechRecognizer.getSpeechRecognizer().stopListening();
        }
        else
        {
            mSTTSpeechRecognizer.showIatInvisble();
        }

    }

    /**
     * 构造下一级菜单数据
     *
     * @param allMenuItems 所有数据
     * @param parent 要找到子菜单的父菜单
     */
    public ArrayList<MyMenuItem> getParentChildMenuItem(ArrayList<MyMenuItem> allMenuItems, MyMenuItem parent)
    {
        // Keeps the entries whose pid equals the parent's cid, in their original order. The result
        // is empty when none match.
        ArrayList<MyMenuItem> tempList = new ArrayList<MyMenuItem>();
        for (int i = 0; i < allMenuItems.size(); i++)
        {
            if (allMenuItems.get(i).getPid() == parent.getCid())
            {
                tempList.add(allMenuItems.get(i));
            }
        }
        return tempList;
    }

    /**
     * Connects GroupByActivity back to this screen, which supplies its child lists and takes the
     * final choice.
     */
    class NMCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {

        @Override
        public void getValue(MenuItem menuItem)
        {
            // Browse mode is set first, so a reload triggered by initGroup uses the category
            // request and not the last search.
            FP_TYPE = 0;
            initGroup(menuItem);
        }

        @Override
        public ArrayList<? extends MenuItem> getChildMenuItem(int parentPosition)
        {
            // A position outside menuItems gives an empty list. For example, position 4 with 3
            // top-level items returns no children.
            return menuItems.size() > parentPosition ? getParentChildMenuItem(
                    (ArrayList<MyMenuItem>) childMenuItems, menuItems.get(parentPosition)) : new ArrayList<MyMenuItem>();
        }

    }

    /**
     * The list tab shows cached data or loads. The surroundings tab opens the map only when
     * online. The add tab needs a user with a non-zero uid, otherwise it opens the login screen.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.radiobutton_list:
                setLayoutParams(R.id.radiobutton_list);
                if (listData != null)
                {
                    showConvenienceInformationList(listData);
                }
                else
                {
                    updataDataList();
                }
                break;
            case R.id.radiobutton_ambitus:

                if (BaseUtils.isNetworkAvailable(this))
                {
                    goActivity(SellerLocationMapView.class);
                }
                else
                {
                    // Re-enters this method with the list id, which shows listData again or
                    // reloads.
                    radiobutton_list.setChecked(true);
                    C.showToast(this, "" + getResources().getString(R.string.networkNotAvaiable), Toast.LENGTH_LONG);
                }
                break;

            case R.id.radiobutton_add:
                if (application.userInfo != null && application.userInfo.uid != 0)
                {
                    goActivity(AddStoreActivity.class);
                }
                else
                {
                    goActivity(UserLoginActivity.class);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Only the list id changes anything. It gives the fragment container fresh full-size params
     * with an ABOVE rule, so the list ends at the top of fp_mg_add_layout.
     */
    private void setLayoutParams(int checkedId)
    {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        switch (checkedId)
        {
            case R.id.radiobutton_list:
                fp_mg_add_layout.setBackgroundResource(R.color.white);
                lp.addRule(RelativeLayout.ABOVE, R.id.fp_mg_add_layout);
                convenience_information_fragement.setLayoutParams(lp);
                break;
            default:
                break;
        }
    }
}
