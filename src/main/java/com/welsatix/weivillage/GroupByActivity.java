/*
 * Shows a cascading menu fragment built from items that a caller supplies through the static
 * initMenuData, which must run before this activity is created. pos picks the header colour and
 * the fragment's left highlight colour; only 1, 2 and 5 change them, and other values keep the
 * defaults. A selection is forwarded to the caller's listener, and then the screen closes.
 * Child-item lookups are delegated to that same listener.
 */
package com.welsatix.weivillage;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatix.fragment.CascadingMenuFragment;
import com.welsatix.table.MyMenuItem;
import com.vellatec.cascadingmenu.entity.MenuItem;
import com.vellatec.cascadingmenu.interfaces.CascadingMenuViewOnSelectListener;
import com.zvezda.android.utils.AppManager;

import java.util.ArrayList;

public class GroupByActivity extends BaseActivity {

	private TextView title = null;
	private ImageView showLeftMenuView = null;
	private ImageView showRightMenuView = null;

	private RelativeLayout head_layout = null;

	private CascadingMenuFragment fragment = null;
	private MyOnclick myOnclick = null;
	/**
	 * These statics hold the last initMenuData call and are shared by every instance until the
	 * next call overwrites them.
	 */
	private static ArrayList<MyMenuItem> menuItems = null;
	private static String titleC = "";
	private static int pos = 0;

	private static CascadingMenuViewOnSelectListener cascadingMenuViewOnSelectListener = null;

	/**
	 * Only stores references; the list and the listener are used as given when onCreate runs.
	 */
	public static void initMenuData(int pos, ArrayList<MyMenuItem> menuItems, String titleC, CascadingMenuViewOnSelectListener cascadingMenuViewOnSelectListener) {
		GroupByActivity.menuItems = menuItems;
		GroupByActivity.titleC = titleC;
		GroupByActivity.pos = pos;
		GroupByActivity.cascadingMenuViewOnSelectListener = cascadingMenuViewOnSelectListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_by_menu_view);
		initWidget();
		showBusinessPartGroupBy();
		//设置延时默认菜单项选中
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Runs 550 ms after onCreate. The replace transaction is applied asynchronously,
				// so selecting at once could reach the fragment before its views exist.
				GroupByActivity.this.fragment.setSelect(0);
			}
		}, 550);
	}

	private void initWidget() {
		this.showLeftMenuView = (ImageView) this.findViewById(R.id.showLeftMenuView);
		this.showRightMenuView = (ImageView) this.findViewById(R.id.showRightMenuView);

		this.head_layout = (RelativeLayout) this.findViewById(R.id.head_layout);
		this.title = (TextView) this.findViewById(R.id.setDeftultTitle);
		this.myOnclick = new MyOnclick();
		//点击事件
		this.showLeftMenuView.setOnClickListener(this.myOnclick);
		this.showRightMenuView.setOnClickListener(this.myOnclick);

		this.title.setText(titleC);
		// These three checks are independent, but at most one can match a given pos.
		if (pos == 1) {
			this.head_layout.setBackgroundDrawable(this.resources.getDrawable(R.color.main_center_color_1));
		}
		if (pos == 2) {
			this.head_layout.setBackgroundDrawable(this.resources.getDrawable(R.color.main_center_color_2));
		}
		if (pos == 5) {
			this.head_layout.setBackgroundDrawable(this.resources.getDrawable(R.color.main_center_color_5));
		}
	}

	/**
	 * 业务部展示
	 */
	private void showBusinessPartGroupBy() {
		//Fragment
		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		this.fragment = CascadingMenuFragment.getInstance();
		this.fragment.setMenuItems(menuItems);
		if (pos == 1) {
			this.fragment.setLeftSelectDrawableColor(this.getResources().getColor(R.color.main_center_color_1));
		}
		if (pos == 2) {
			this.fragment.setLeftSelectDrawableColor(this.getResources().getColor(R.color.main_center_color_2));
		}
		if (pos == 5) {
			this.fragment.setLeftSelectDrawableColor(this.getResources().getColor(R.color.main_center_color_5));
		}

		this.fragment.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());//设置监听器
		fragmentTransaction.replace(R.id.group_by_fragement, this.fragment);
		// Unlike commit, this does not throw if the activity state has already been saved. In that
		// case the transaction can be lost when the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 点击事件
	 */
	class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.showLeftMenuView:
					AppManager.getAppManager().finishActivity();
					break;

				// The right icon is wired up but has no action.
				case R.id.showRightMenuView:

					break;
			}
		}

	}

	class NMCascadingMenuViewOnSelectListener implements
	        CascadingMenuViewOnSelectListener {

		@Override
		public void getValue(MenuItem menuItem) {
			// The activity closes after a selection even when no outside listener was supplied.
			if (GroupByActivity.cascadingMenuViewOnSelectListener != null) {
				GroupByActivity.cascadingMenuViewOnSelectListener.getValue(menuItem);
			}
			AppManager.getAppManager().finishActivity();
		}

		@Override
		public ArrayList<? extends MenuItem> getChildMenuItem(int id) {
			// Without a listener no children are returned, so the menu gets null for every parent
			// id.
			if (GroupByActivity.cascadingMenuViewOnSelectListener != null) {
				return GroupByActivity.cascadingMenuViewOnSelectListener.getChildMenuItem(id);
			}
			return null;
		}
	}
}
