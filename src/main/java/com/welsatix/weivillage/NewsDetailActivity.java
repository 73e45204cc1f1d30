/*
 * Shows the full content of one item, which is a news article or a forum post depending on the
 * static cid set by initNewsDetail. updateData asks for forum detail when cid is "" and for news
 * detail otherwise. ajaxCallBack parses the reply into news, turning a forum post into a News, and
 * then shows it in a FragmentNewsDetail. The share button shares the stored news once it has
 * loaded. The menu key opens a popup with two entries: one closes the popup, the other closes it
 * and reloads. Failure views send retries back to updateData through onClickListener.
 */
package com.welsatix.weivillage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.welsatix.adapter.MenuInfo;
import com.welsatix.adapter.PopMenuAdpater;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.fragment.FragmentNewsDetail;
import com.welsatix.service.ConnectManager;
import com.welsatix.share.wxapi.ShareToWant;
import com.welsatix.table.Forum;
import com.welsatix.table.News;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class NewsDetailActivity extends BaseHaveFragmentActivity{
	public static NewsDetailActivity instance = null;
	private static int aid = 0;
	/**
	 * Stays null until initNewsDetail runs. updateData calls cid.equals, so without that call the
	 * request fails into the catch and the failure view is shown.
	 */
	private static String cid = null;	
	
	private TextView titleView = null;
	private ImageView backView = null;
	private ImageView shareToImage = null;
	
	private PopupWindow popupWindow = null;
	private ListView menuListView = null;
	
	/**
	 * Placeholders that initPopMenu replaces with dp-based sizes. The popup's touch listener reads
	 * them to decide whether a tap landed outside the menu.
	 */
	private int popW = 100, popH = 200;
	/**
	 * Set only by a successful load. The share button does nothing while it is null.
	 */
	private News news = null;
	
	/**
	 * 初始化要展示的新闻ID和分类ID
	 * @param entity
	 * @param id
	 */
	public static void  initNewsDetail(News entity,String id){
		// The entity must not be null; only its aid is kept. The fragment is later handed the
		// reloaded detail, not this object.
		aid = entity.aid;
		cid = id;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_news_layout);
		instance = this;
		/**
		 * 调用第三方分享需要调用initSDK
		 */
		ShareSDK.initSDK(this);
		titleView = (TextView) findViewById(R.id.titleView);
		backView = (ImageView) findViewById(R.id.backView);
		backView.setOnClickListener(onClickListener);
		shareToImage = (ImageView) findViewById(R.id.shareToImage);
		shareToImage.setOnClickListener(onClickListener);
		titleView.setText(resources.getString(R.string.main_center_news1)+"内容");
		//获取热点详细内容
		initDetailNews();
		//初始化PopMenu
		initPopMenu();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	
	/**
	 * 初始化新闻内容
	 */
	public void initDetailNews(){
			// When offline, the loading view is not shown. The network-unavailable view's buttons
			// retry or open the system settings.
			if(BaseUtils.isNetworkAvailable(this)){
				updateData();
			}else{
				showNetworkNotAvailable(R.id.fragmentLayout,onClickListener);
			}
		
	}
	
	/**
	 * 初始化PopMenu
	 */
	private void initPopMenu() {
		View popMenuView = this.getLayoutInflater().inflate(R.layout.pop_menu_list_layout, null);
		// Focusable in touch mode so the view receives key events, which lets the back key close
		// the popup instead of the activity.
		popMenuView.setFocusableInTouchMode(true);
		popMenuView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& popupWindow != null) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		
		popMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release outside the box from 0 to popW and 0 to popH closes the popup.
					// Returning false leaves the touch to the list items as well.
					if(event.getX() < 0 || event.getX() > popW || event.getY() < 0 || event.getY() > popH){
						popupWindow.dismiss();
					}
				}
				return false;
			}
		});
		
		menuListView = (ListView) popMenuView.findViewById(R.id.menuListView);
		
		ArrayList<MenuInfo> poplist = new ArrayList<MenuInfo>();
		// Icons are matched to menu strings by index, so popMenuArr must have at most two entries
		// or imgID[i] throws.
		int[] imgID = { R.drawable.comment_pop_icon, R.drawable.update_pop_icon };
		String[] menuNames = this.getResources().getStringArray(R.array.popMenuArr);
		
		int menuLength = menuNames.length;
		for (int i = 0; i < menuLength; i++) {
			MenuInfo menuInfo = new MenuInfo();
			menuInfo.iconId = imgID[i];
			menuInfo.menuStr = menuNames[i];
			poplist.add(menuInfo);
		}
		
		PopMenuAdpater popMenuAdpater = new PopMenuAdpater(this, poplist);
		menuListView.setAdapter(popMenuAdpater);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch(position){
				// Entry 0 only closes the popup. Entry 1 reloads the item, which shows the loading
				// view through onStart, and then closes the popup.
				case 0:
					popupWindow.dismiss();
					break;
				case 1:
					updateData();
					popupWindow.dismiss();
					break;
				}
				
			}
		});
		
		popW = BaseUtils.dipToPx(this, 97);
		// The height grows by 47dp per entry, so two entries make a popup 97dp wide and 94dp tall.
		popH = BaseUtils.dipToPx(this, poplist.size()*47);
		
		// The popup is focusable, so it receives the key and touch events handled above.
		popupWindow = new PopupWindow(popMenuView,popW, popH,true);
	}
	
	@SuppressLint("HandlerLeak")
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.backView:
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				break;
			case R.id.shareToImage:
				if(news != null){
					// Null title and summary become empty strings so the share text never contains
					// "null".
					String content = resources.getString(R.string.main_center_news1) + "："+(news.title != null ? news.title : "")
							+"\n"+resources.getString(R.string.main_center_news1) + "简介：" +(news.summary != null ? news.summary : "");
					// The Handler shows the share result's msg.obj as a long toast.
					ShareToWant.oneKeyToShare(mActivity, news.url, content+"!", news.img != null ? news.img : "", new Handler(){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							C.showToast(mActivity, msg.obj+"", Toast.LENGTH_LONG);
						}
					});
				}
				break;
			case R.id.openNtwork:
				// Both retry buttons put the loading view up first and then request again.
				showUpdateing(R.id.fragmentLayout);
				updateData();
				break;
			case R.id.goOpenNtwork:
				startActivity(new Intent(Settings.ACTION_SETTINGS));
				break;
			case R.id.updateView:
				showUpdateing(R.id.fragmentLayout);
				updateData();
				break;
			}
		}
	};
	
	/**
	 * 展示详细新闻内容
	 * @param entity	当前热点详细内容
	 */
	private void showDetailNews(News entity){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		FragmentNewsDetail fragmentNewsDetail = new FragmentNewsDetail();
		// cid is passed along so the fragment receives the same category the request used.
		fragmentNewsDetail.setDataInfo(entity,cid);
		fragmentTransaction.replace(R.id.fragmentLayout, fragmentNewsDetail);
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	AjaxCallBack<String> ajaxCallBack  = new AjaxCallBack<String>(){
		@Override
		public void onStart() {
			super.onStart();
			showUpdateing(R.id.fragmentLayout);
		}
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			L.e(getClass(), ""+t);
			try {
				if(BaseUtils.IsNotEmpty(t)){
					String status = JSONParser.getStringFromJsonString("status", t);
					if(status.equals("1")){
						String data = JSONParser.getStringFromJsonString("data", t);
						// An empty cid means a forum post. Its fields are copied into a new News
						// so the fragment and share code handle one type. The full message also
						// fills summary, so the share text carries the whole post.
						if(cid.equals("")){
							String topic_detail =  JSONParser.getStringFromJsonString("topic_detail", data);
							Forum entity = (Forum) JSONParser.JSON2Object(topic_detail, Forum.class);
							
							news = new News();
							news.aid = entity.tid;
							news.title = entity.subject;
							news.content = entity.message;
							news.ptime = entity.dateline;
							news.source = entity.author;
							news.comments = entity.replies;
							
							news.summary = entity.message;
						}else{
							String news_detail =  JSONParser.getStringFromJsonString("news_detail", data);
							news = (News) JSONParser.JSON2Object(news_detail, News.class);
						}
						showDetailNews(news);
					}else{
						// On a non-success status the server's error_desc is shown as a toast
						// before the failure view.
						C.showToast(mActivity,JSONParser.getStringFromJsonString("error_desc", t),Toast.LENGTH_SHORT);
						showUpdateFail(R.id.fragmentLayout, onClickListener);
					}
				}else{
					showUpdateFail(R.id.fragmentLayout, onClickListener);
				}
			} catch (Exception e) {
				showUpdateFail(R.id.fragmentLayout, onClickListener);
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			showUpdateFail(R.id.fragmentLayout, onClickListener);
		}
		
	};
	
	public void updateData(){
		try {
			/**
			 * cid为空时获取论坛帖子详情,否则获取新闻详情
			 */
			if(cid.equals("")){
				// aid is sent as a string, and a new request reuses the shared ajaxCallBack.
				ConnectManager.getInstance().getForumDetail(aid+"",ajaxCallBack);
			}else{
				ConnectManager.getInstance().getNewsDetail(aid+"",cid+"",ajaxCallBack);
			}
		} catch (Exception e) {
			L.e(getClass(), "获取热点详情数据异常----------->" + e.toString());
			showUpdateFail(R.id.fragmentLayout, onClickListener);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// popupWindow is built in onCreate, so the menu key always has a popup to show under
			// the share icon. Returning true consumes the key.
			popupWindow.showAsDropDown(shareToImage);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with the slide-out animation, and the event is still passed on to
			// super.onKeyDown.
			finish();
			overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}
