/*
 * Shows a business's photo album in a grid, and tapping any picture opens a popup over the whole
 * album. refreshPhotoAblum(int) requests a page using the uid and number held statically on
 * BusinessPartPhotoAlbumActivity. ajaxCallBack parses the reply's pic_list and replaces the grid's
 * contents with it. Error replies, empty pages and failed requests each end in a toast.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.welsatix.adapter.PhotoAblumAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.custom.view.ShowImgPopuWindow;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.PictureBean;
import com.welsatix.weivillage.BusinessPartPhotoAlbumActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 商家相册视图
 * 
 */
public class FragmentPhotoAblumView extends BaseFragment {

	private View view;

	private GridView photoAblumGridView = null;
	private PhotoAblumAdapter ablumAdapter = null;

	private ArrayList<PictureBean> photoAblums = new ArrayList<PictureBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.business_part_photo_ablum_fragment_view, null);

		photoAblumGridView = (GridView) view.findViewById(R.id.photoAblumGridView);

		// 初始化图片数据
		initPhotoAblumData();

		return view;
	}

	/**
	 * 初始化图片数据
	 */
	private void initPhotoAblumData() {

		// The list exists from construction, so a reply that comes before this view is kept. The
		// adapter keeps this same list instance, so later updates must change its contents and
		// never reassign it.

		ablumAdapter = new PhotoAblumAdapter(mActivity, photoAblums);
		photoAblumGridView.setAdapter(ablumAdapter);

		photoAblumGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {

				// The popup gets the whole album list and is shown centred on this fragment's root
				// view, offset by 200 on each axis.
				ShowImgPopuWindow popuWindow = new ShowImgPopuWindow(
						mActivity, photoAblums);
				popuWindow.showAtLocation(view, Gravity.CENTER, 200, 200);
			}
		});
	}

	/**
	 * 刷新图片列表
	 * @param list
	 * */
	private void refreshPhotoAblum(ArrayList<PictureBean> list) {
		// Replaces rather than appends: the old pictures are cleared before the new page is added
		// to the same list.
		if (photoAblums != null && photoAblums.size() > 0) {
			photoAblums.clear();
		}

		photoAblums.addAll(list);
		if (ablumAdapter != null)
			ablumAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据页数刷新图片
	 * @param pages
	 * */
	public void refreshPhotoAblum(int pages) {
		// With no business set, the uid falls back to 0. The page sent is pages + 1, so pages 0
		// requests page 1.
		int uid = BusinessPartPhotoAlbumActivity.businessPart != null?BusinessPartPhotoAlbumActivity.businessPart.uid:0;
		/** 根据页数刷新图片 **/
		ConnectManager.getInstance().getBusinessPartPhotoAblum(pages + 1, "0",new StringBuilder(String.valueOf(uid))+"",new StringBuilder(String.valueOf(BusinessPartPhotoAlbumActivity.number))+"",ajaxCallBack);
	}

	 AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
	 @Override
	 	public void onSuccess(String t) {
		 super.onSuccess(t);

		 Log.e("ERROR_TAG", "" + t);

		 try {
		 // An empty reply is dropped without a toast.
		 if (BaseUtils.IsNotEmpty(t)) {

		 if (JSONParser.getStringFromJsonString("status",
		 t).equals("1")) {

		 String data = JSONParser.getStringFromJsonString(
		 "data", t);

		 String pic_list = JSONParser.getStringFromJsonString(
		 "pic_list", data);

		 ArrayList<PictureBean> picturelist = JSONParser.JSON2Array(
		 pic_list, PictureBean.class);

		 // A null or empty pic_list keeps the pictures already shown and only shows a no-data
		 // toast.
		 if (picturelist != null&&picturelist.size()>0) {
		 refreshPhotoAblum(picturelist);
		 } else {
			 C.showToast(
						mActivity,
						resources.getString(R.string.noDataShow),
						Toast.LENGTH_LONG);
					}
		 }else{
			 // A status other than "1" shows the reply's own error_desc text.
			 C.showToast(
						mActivity,
						JSONParser.getStringFromJsonString(
								"error_desc", t),
						Toast.LENGTH_LONG);
		 }
		 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

	 }

	 @Override
	 public void onFailure(Throwable t, int errorNo, String strMsg) {
	 super.onFailure(t, errorNo, strMsg);
	 // A failed request leaves the grid unchanged and shows the same no-data toast as an empty
	 // page.
	 C.showToast(
				mActivity,
				resources.getString(R.string.noDataShow),
				Toast.LENGTH_LONG);
	 }
	 };
}
