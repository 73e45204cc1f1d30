/*
 * Shows the current user's collected goods in a pull-to-refresh list, opens a goods detail screen
 * on tap and offers removal on long press. A host supplies the initial list through setDataList
 * before the view is created. onCreateView then swaps the layout's ListView for a
 * PullToRefreshListView and wires the adapter and listeners. Pulling down, or a confirmed delete,
 * runs onUpdateListener, which requests the collection with ajaxCallBack as the reply handler.
 * ajaxCallBack parses the reply and, depending on loadType, replaces or appends to dataList.
 * loadType, dataList and the two footer views are state that the click listener and the callback
 * both read and change.
 */
package com.welsatix.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsatix.adapter.UserInfoCollectGoodsListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.common.SingleResultCallBack;
import com.welsatix.constdata.C;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.CollectionGoods;
import com.welsatix.table.Goods;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingDetailActivity;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentUserInfoCollectGoodsListView extends BaseFragment{
    private ListView listView;
    private UserInfoCollectGoodsListAdapter listAdapter;
    /**
     * Shared with the adapter; a refresh clears and refills this same object instead of assigning
     * a new list to the field.
     */
    private ArrayList<CollectionGoods> dataList;//商品列表数据
    private PullToRefreshListView pullToRefreshListView = null;

    // 下拉更新或者重试
    private final int LOAD_AGAIN = 100;
    // 加载更多
    private final int LOAD_MORE = 101;
    // 是哪一种加载模式,默认为下拉加载重试
    private int loadType = LOAD_AGAIN;

    /**
     * Last scroll offsets, recorded when the scroll state changes and reapplied with scrollTo
     * after a page is appended.
     */
    private int scrollX = 0;
    private int scrollY = 0;
    
    /**
     * footView holds the load-more button and loadView the loading indicator; they are swapped on
     * a load-more click and swapped back when the reply arrives.
     */
    private View footView = null;
    private View loadView = null;

    /**
     * Must be called before onCreateView, since initWidgetData builds the adapter from this list
     * and the success callback clears and fills it.
     */
    public void setDataList(ArrayList<CollectionGoods> dataList) {
        this.dataList = dataList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both footer layouts are inflated up front so the click listener and the callback can
        // swap them without inflating again.
        View view = inflater.inflate(R.layout.user_info_collect_goods_list_fragment_view, null);
        footView = inflater.inflate(R.layout.foot_layout, null);
        loadView = inflater.inflate(R.layout.foot_load_more_layout, null);
        Button loadMoreView = (Button)footView.findViewById(R.id.loadMoreView);
        // onClickListener is a field initializer, so it is already set by the time the fragment's
        // view is created.
        if(null != onClickListener){
            loadMoreView.setOnClickListener(onClickListener);
        }
        initListView(view);
        initWidgetData();
        return view;
    }

    private void initListView(View view) {
        ListView lv = (ListView) view.findViewById(R.id.userInfoCollectGoodsListView);// 获取到在XML中定义的ListView
        ViewGroup parent = (ViewGroup) lv.getParent();

        // The XML ListView is removed and the pull-to-refresh wrapper goes in at the same child
        // index with the same layout params, so it takes the list's place in the layout.
        int lvIndex = parent.indexOfChild(lv);
        parent.removeViewAt(lvIndex);

        pullToRefreshListView = new PullToRefreshListView(mActivity);// 创建一个pullToRefreshListView对象

        parent.addView(pullToRefreshListView, lvIndex, lv.getLayoutParams());

        // All adapter, footer and click work below targets this inner ListView, not the wrapper.
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // delivers item clicks.
                return false;
            }
        });
        listView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));// 去除背景默认色
        listView.setDivider(mActivity.getResources().getDrawable(R.color.white_f5));
        listView.setDividerHeight(BaseUtils.dipToPx(mActivity, 7));
    }

    private void initWidgetData() {
        listAdapter = new UserInfoCollectGoodsListAdapter(mActivity, dataList);
        listView.setAdapter(listAdapter);
        if (null != onUpdateListener) {
            pullToRefreshListView.setOnRefreshListener(onUpdateListener);
        }
        // A null or empty list only produces a toast; the adapter is already set, and the list
        // stays empty until a refresh succeeds.
        if(null == dataList || dataList.size() < 1){
            C.showToast(getActivity(), R.string.noDataShow, Toast.LENGTH_SHORT);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrollX = listView.getScrollX();
                scrollY = listView.getScrollY();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                
            }
            
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The code treats position 0 as a non-data row and reads dataList at position-1; a
                // position past the list size is ignored. With three items, positions 1 to 3 map
                // to indexes 0 to 2, and position 4 returns here.
                if (position > dataList.size()) {
                    return;
                }
                // Only id, image and title are copied into a new Goods, which goes to
                // ShoppingDetailActivity through its static initGoods before that activity is
                // started.
                Goods goods = new Goods();
                goods.id = dataList.get(position-1).product_id;
                goods.img = dataList.get(position-1).img;
                goods.title = dataList.get(position-1).title;
                ShoppingDetailActivity.initGoods(goods);
                goActivity(ShoppingDetailActivity.class);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // Uses the same position-1 offset as the click handler. The delete request gets
                // the collection record's id, not its product_id. Returning true keeps the long
                // press from also firing a click.
                openDialog(mActivity, "是否确定删除此收藏？", dataList.get(position-1).id +"");
                return true;
            }
        });
    }
    
    /**
     * Builds a custom confirmation dialog. The window feature is requested before show, and
     * findViewById only finds the buttons after setContentView has installed the layout.
     */
    public void openDialog(Context context,String title,final String favorites_id){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false); // 点击屏幕，对话框不消失
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除对话框标题
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        alertDialog.show();
        // 关联具体哪一个xml。里面定义了显示在对话框里面的具体控件。
        alertDialog.getWindow().setContentView(R.layout.exit_dialog_layout);
        // This later call overrides the earlier setCancelable(false), so the dialog ends up
        // dismissible with the back key.
        alertDialog.setCancelable(true);

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.okView:
                    // The verify code is the string uid#username passed through C.getDesStr with
                    // C.DES_KEY, rebuilt on each confirm.
                    String verify_code = C.getDesStr(application.userInfo.uid + "#"
                            + application.userInfo.username, C.DES_KEY);
                    SingleResultCallBack singleResultCallBack = new SingleResultCallBack(mActivity, "删除收藏");
                    singleResultCallBack.setSuccessAjax(new SingleResultCallBack.SuccessAjax() {
                        
                        @Override
                        public void excuteSuccess() {
                            // Once the server reports success, the whole list is reloaded through
                            // the pull-to-refresh listener rather than removing the row locally.
                            onUpdateListener.onRefresh(pullToRefreshListView);
                        }
                    });
                    ConnectManager.getInstance().deleteCollectGoods(verify_code, favorites_id,
                            singleResultCallBack);
                    // The dialog closes at once, without waiting for the delete reply.
                    alertDialog.dismiss();
                    break;
                case R.id.cancleView:
                    alertDialog.dismiss();
                    break;

                default:
                    break;
                }

            }

        };

        TextView okView = (TextView) alertDialog.findViewById(R.id.okView);
        okView.setOnClickListener(onClickListener);
        TextView cancleView = (TextView) alertDialog.findViewById(R.id.cancleView);
        cancleView.setOnClickListener(onClickListener);
        TextView dialog_title = (TextView) alertDialog.findViewById(R.id.dialog_title);
        // If the title is empty, the layout's own title text stays.
        if (BaseUtils.IsNotEmpty(title)) {
            dialog_title.setText("" + title);
        }
    }

    /**
     * Called first in both callback paths, so the refresh header stops whatever the outcome.
     */
    private void closeHeadView() {
        if (null != pullToRefreshListView) {
            pullToRefreshListView.onRefreshComplete();
        }
        if (null != listAdapter) {
            listAdapter.notifyDataSetChanged();
        }
    }
    
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.loadMoreView:// 加载更多
                if (listView != null) {
                    // Swaps the button footer for the loading footer and marks the next reply as
                    // an append.
                    listView.removeFooterView(footView);
                    listView.addFooterView(loadView);
                    loadType = LOAD_MORE;
                    CollectionGoods collectionGoods = dataList.get(dataList.size() - 1);
                }
                break;
            default:
                break;
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> onUpdateListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
            // 显示系统时间
            String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // The last-updated label shows the time of this pull, as an abbreviated date and time.
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // 重试或者下拉刷新
            loadType = LOAD_AGAIN;
            // Requests the collection list. The reply reaches ajaxCallBack, which replaces
            // dataList because loadType is now LOAD_AGAIN.
            String verify_code = C.getDesStr(application.userInfo.uid + "#"
                    + application.userInfo.username, C.DES_KEY);
            ConnectManager.getInstance().getCollectGoodsList(verify_code, ajaxCallBack);
        }
    };
    
    AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // On failure only the header is closed; dataList and the footers stay as they were.
            closeHeadView();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            closeHeadView();
            Log.e("ERROR_TAG", t + "");
            try {

                // Anything but a non-empty body whose status field is the string "1" ends the
                // handler with the list unchanged.
                if (BaseUtils.IsNotEmpty(t)) {
                    String statusStr = JSONParser.getStringFromJsonString("status", t);
                    if (!statusStr.equals("1")) {
                        return;
                    }
                } else {
                    return;
                }

                // The items sit under data.favorites_lists in the reply.
                String jresult = JSONParser.getStringFromJsonString("data", t);

                String postListStr = JSONParser.getStringFromJsonString("favorites_lists",
                        jresult);

                ArrayList<CollectionGoods> newPostLists = (ArrayList<CollectionGoods>) JSONParser
                        .JSON2Array(postListStr, CollectionGoods.class);

                // LOAD_AGAIN replaces the list contents in place and jumps back to the first row.
                // LOAD_MORE restores the button footer and appends, or shows a no-more-data toast
                // when the page is empty.
                if (loadType == LOAD_AGAIN) {
                    dataList.clear();
                    dataList.addAll(newPostLists);
                    listAdapter.notifyDataSetChanged();
                    resetPose();
                } else if (loadType == LOAD_MORE) {

                    listView.removeFooterView(loadView);
                    listView.addFooterView(footView);

                    if (newPostLists.size() == 0) {
                        C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
                    } else {
                        dataList.addAll(newPostLists);
                        listAdapter.notifyDataSetChanged();
                        // Reapplies the offsets stored by the scroll listener after the new rows
                        // are added.
                        listView.scrollTo(scrollX, scrollY);
                    }
                }
            } catch (Exception e) {
                // A parse error is handled like an empty reply: a refresh returns to the top, and
                // an append restores the button footer and reports no more data.
                if (loadType == LOAD_AGAIN) {
                    resetPose();
                } else {
                    listView.removeFooterView(loadView);
                    listView.addFooterView(footView);
                    C.showToast(getActivity(), R.string.noMoreData, Toast.LENGTH_SHORT);
                }
                e.printStackTrace();
            }
        }
    };

    /**
     * 复原值
     */
    public void resetPose() {
        // setSelection(0) scrolls to the first row; nothing happens before the list exists.
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
