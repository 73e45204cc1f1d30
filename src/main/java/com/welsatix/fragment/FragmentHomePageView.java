/*
 * Builds the home screen by inflating the center layout, placing an ad carousel fragment in its ad
 * container, and hooking six menu tiles to one shared click listener that opens the matching
 * screen. onCreateView runs the ad setup and then the menu setup, and returns the inflated view.
 * refreshADData reloads the carousel later and does nothing until onCreateView has created it.
 * Before launching, the shopping and convenience tiles set static values on their target
 * activities.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welsatix.weivillage.BusinessPartListActivity;
import com.welsatix.weivillage.ConvenienceInformationListActivity;
import com.welsatix.weivillage.ForumGroupActivity;
import com.welsatix.weivillage.MainActivity;
import com.welsatix.weivillage.NewsContentActivity;
import com.welsatix.weivillage.R;
import com.welsatix.weivillage.ShoppingListActivity;
import com.zvezda.android.utils.BaseUtils;

public class FragmentHomePageView extends BaseFragment {
    private RelativeLayout main_layout_news;
    private RelativeLayout main_layout_group;
    private RelativeLayout main_layout_business;
    private RelativeLayout main_layout_shopping;
    private RelativeLayout main_layout_fast;
    private RelativeLayout main_layout_community;

    /**
     * Kept so refreshADData can reach the carousel; it stays null until onCreateView has run.
     */
    private FragmentADView fragmentADView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root takes no layout params from container; the
        // fragment manager attaches the returned view itself.
        View mainCtenr = inflater.inflate(R.layout.main_center_view, null);

        initAdViewPagerWidget(mainCtenr);

        initMenuWidget(mainCtenr);

        return mainCtenr;
    }

    /**
     * 广告轮播对象
     *
     * @param view
     */
    private void initAdViewPagerWidget(View view) {
        // The carousel goes in through the activity's support fragment manager with replace, so a
        // recreated view swaps in a fresh carousel rather than stacking a second one in
        // main_ad_layout.
        FragmentTransaction fragmentTransaction = mActivity
                .getSupportFragmentManager().beginTransaction();
        fragmentADView = new FragmentADView();
        fragmentADView.setADImageType(0);
        // Reads the static MainActivity.instance, so the main activity must be set up before this
        // fragment's view is built.
        fragmentADView.setGiveUpTouchView(MainActivity.instance.main_center_view);
        RelativeLayout r = (RelativeLayout) view.findViewById(R.id.main_ad_layout);
        // Width fills the parent and height is application.AD_H_DP converted from dp to pixels;
        // because these are LinearLayout params, main_ad_layout's parent must be a LinearLayout.
        r.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                BaseUtils.dipToPx(mActivity, application.AD_H_DP)));
        fragmentTransaction.replace(R.id.main_ad_layout, fragmentADView);
        // commit only schedules the transaction, so the carousel is not yet attached when this
        // method returns.
        fragmentTransaction.commit();
    }

    /**
     * Safe to call at any time; before the view exists the null check makes it a no-op.
     */
    public void refreshADData(){
        if(fragmentADView != null){
            fragmentADView.updateADData();
        }
    }
    /**
     * 首页中间按钮对象初始化
     *
     * @param view
     */
    private void initMenuWidget(View view) {
        main_layout_news = (RelativeLayout) view.findViewById(R.id.main_layout_news);
        main_layout_group = (RelativeLayout) view.findViewById(R.id.main_layout_group);
        main_layout_business = (RelativeLayout) view.findViewById(R.id.main_layout_business);
        main_layout_shopping = (RelativeLayout) view.findViewById(R.id.main_layout_shopping);
        main_layout_fast = (RelativeLayout) view.findViewById(R.id.main_layout_fast);
        main_layout_community = (RelativeLayout) view.findViewById(R.id.main_layout_community);

        // One listener instance serves every tile and tells them apart by view id in onClick.
        MyOnclick myOnclick = new MyOnclick();
        main_layout_news.setOnClickListener(myOnclick);
        main_layout_group.setOnClickListener(myOnclick);
        main_layout_business.setOnClickListener(myOnclick);
        main_layout_shopping.setOnClickListener(myOnclick);
        main_layout_fast.setOnClickListener(myOnclick);
        main_layout_community.setOnClickListener(myOnclick);
    }

    class MyOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each case launches one activity through goActivity; ids without a case fall to
            // default and do nothing.
            switch (v.getId()) {
                case R.id.main_layout_business:
                    goActivity(BusinessPartListActivity.class);
                    break;
                case R.id.main_layout_shopping:
                    // Resets the static seller_uid to an empty string so a value left by an
                    // earlier screen is not carried into this launch.
                    ShoppingListActivity.seller_uid = "";
                    goActivity(ShoppingListActivity.class);
                    break;
                case R.id.main_layout_news:
                    goActivity(NewsContentActivity.class);
                    break;
                //小区
                case R.id.main_layout_community:
                    goActivity(ForumGroupActivity.class);
                    break;
                //便民信息
                case R.id.main_layout_fast:
                    // The city id is handed over through a static setter before launch, so
                    // application.defaultAreaCity must be non-null when this tile is tapped.
                    ConvenienceInformationListActivity.setCityID(application.defaultAreaCity.city_id);
                    goActivity(ConvenienceInformationListActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

}
