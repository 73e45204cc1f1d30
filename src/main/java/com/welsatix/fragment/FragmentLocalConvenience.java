/*
 * Shows locally stored convenience entries, lets the user tick several, and then either uploads
 * the ticked ones to the server one by one or deletes them from the local database. The host must
 * call setDataList before the view is created, because initView builds the adapter from that list
 * and the upload and delete paths use both DAOs. An upload is a chain: the click handler sends the
 * first ticked item, and each server reply in MyAjaxCallBack advances currentIndex and sends the
 * next one. All of these requests share one callback and one progress dialog. After uploads and
 * deletes, the host LocalConvenienceInformationListActivity is asked to reload its list.
 */
package com.welsatix.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.welsatix.adapter.LocalConvenienceInformationListAdapter;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.hl.ui.widget.LoadDataDialog;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.table.PictureBean;
import com.welsatix.weivillage.BaseActivity;
import com.welsatix.weivillage.ConVenienceInfoMationDetail;
import com.welsatix.weivillage.LocalConvenienceInformationListActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.AppManager;
import com.zvezda.android.utils.BaseUtils;

import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 本地便民信息
 * 
 */
public class FragmentLocalConvenience extends BaseFragment implements AdapterView.OnItemClickListener {

	private ArrayList<ConvenienceInforamtion> dataList = null;
	private ListView listView = null;
	private Button local_up_btn = null;
	private Button local_del_btn = null;
	private Dao<ConvenienceInforamtion, ?> convenienceDao = null;
	private Dao<PictureBean, ?> pictureBeanDao = null;
	private LocalConvenienceInformationListAdapter adapter = null;
	private LinearLayout local_op_layout = null;// 按钮布局文件
	/**
	 * A single callback object is reused for every request in one upload run, so its counters add
	 * up over the whole selection.
	 */
	public MyAjaxCallBack ajaxCallBack = null;
	/**
	 * Read once when the upload button is pressed and reused for every later request in the same
	 * run.
	 */
	public String verify_code;
	// 用来标识当前数据上传的索引
	private int currentIndex = 0;
	/**
	 * Shared by the callback and the failure handler; while it is non-null a run is showing
	 * progress, and onStart only builds a new one when it is null.
	 */
	private LoadDataDialog loadDataDialog = null;

	/**
	 * Stores the list by reference, so removals made here also change the caller's list.
	 */
	public void setDataList(ArrayList<ConvenienceInforamtion> list, Dao<ConvenienceInforamtion, ?> convenienceDao,
			Dao<PictureBean, ?> pictureBeanDao) {
		this.dataList = list;
		this.convenienceDao = convenienceDao;
		this.pictureBeanDao = pictureBeanDao;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.convenience_information_list_fragment_view, null);

		initView(view);

		return view;
	}

	private void initView(View view) {
		local_op_layout = (LinearLayout) view.findViewById(R.id.local_op_layout);
		local_op_layout.setVisibility(View.VISIBLE);
		local_up_btn = (Button) view.findViewById(R.id.local_up_btn);
		local_del_btn = (Button) view.findViewById(R.id.local_del_btn);

		MyOnclick myOnclick = new MyOnclick();
		local_up_btn.setOnClickListener(myOnclick);
		local_del_btn.setOnClickListener(myOnclick);

		listView = (ListView) view.findViewById(R.id.convenienceInformationListView);
		listView.setCacheColorHint(mActivity.getResources().getColor(com.android.utils.R.color.cacheColor));
		listView.setDivider(mActivity.getResources().getDrawable(R.color.white_f5));
		// Entries are separated by a 7dp gap drawn with the white_f5 color.
		listView.setDividerHeight(BaseUtils.dipToPx(mActivity, 7));

		listView.setOnItemClickListener(this);

		adapter = new LocalConvenienceInformationListAdapter(mActivity, dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * 多选后 数据加工
	 * 
	 * @return
	 */
	private ArrayList<ConvenienceInforamtion> getTrueData() {
		// Maps the adapter's checked flags onto dataList by position; for example, flags
		// {true,false,true} select items 0 and 2. Returns null only when no list was set, and an
		// empty list when nothing is ticked.
		ArrayList<ConvenienceInforamtion> lists = null;
		if (dataList == null) {
			return null;
		}
		lists = new ArrayList<ConvenienceInforamtion>();
		boolean[] isCheckeds = adapter.getCheckeds();
		for (int i = 0; i < isCheckeds.length; i++) {
			if (isCheckeds[i] == true) {
				lists.add(dataList.get(i));
			}
		}
		return lists;
	}

	/**
	 * 上传失败处理
	 */
	private void uploadConvenienceFailed() {
		// Nulls the dialog so the next run's onStart creates a fresh one, and reloads the host
		// list because earlier items in the run may already have been deleted.
		if (loadDataDialog != null) {
			loadDataDialog.dismiss();
			loadDataDialog = null;
		}
		// 防卫式的刷新数据
		((LocalConvenienceInformationListActivity) mActivity).updataDataList();
		C.showToast(mActivity, "服务器异常，请重新提交一次吧!", 3000);
	}

	class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both buttons need at least one ticked item before anything happens.
			ArrayList<ConvenienceInforamtion> lists = getTrueData();
			if (lists == null || lists.size() < 1) {
				C.showToast(mActivity, "请选择你要操作的数据", 3000);
				return;
			}
			switch (v.getId()) {
			case R.id.local_up_btn:
				verify_code = BaseActivity.getVerify_code(mActivity);
				// An empty verify code is taken as not logged in; the current activity is finished
				// instead of uploading.
				if ("".equals(verify_code)) {
					C.showToast(mActivity, "请先登录", 3000);
					AppManager.getAppManager().finishActivity();
					return;
				}
				// Each run starts from the first ticked item. Only that item's image paths are
				// rewritten to compressed-image paths here; later items are rewritten in isUpEnd
				// just before their own request.
				currentIndex = 0;
				try {
					// 重新生成对应的 文件路径
					for (int i = 0; i < lists.get(currentIndex).getAlbums_list().size(); i++) {
						String picPath = C.getCompressImagePath(mActivity,
								lists.get(currentIndex).getAlbums_list().get(i).getImg());
						lists.get(currentIndex).getAlbums_list().get(i).setImg(picPath);
					}
					// A new callback per run starts the success, failure and repeat counters at
					// zero.
					ajaxCallBack = new MyAjaxCallBack(lists);
					ConnectManager.getInstance().addSeller(ajaxCallBack, lists.get(currentIndex),
							lists.get(currentIndex).getInfo_type(), verify_code);
				} catch (Exception e) {
					e.printStackTrace();
					uploadConvenienceFailed();
				}
				break;
			case R.id.local_del_btn:
				new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("确定删除？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// 从数据库中删除
									convenienceDao.delete(lists);

									// 从数据集合中删除
									dataList.removeAll(lists);

									// Lowers the stored total by the number deleted; for example,
									// 10 minus 3 deleted leaves 7.
									C.softwareSP.setValue("sumcount",
											C.softwareSP.getIValue("sumcount", 0) - lists.size());

									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
									((LocalConvenienceInformationListActivity) mActivity).updataDataList();
								} catch (SQLException e) {
									e.printStackTrace();
								}
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).create().show();
			default:
				break;
			}

		}
	}

	class MyAjaxCallBack extends AjaxCallBack<String> {

		private int successCount = 0;
		private int failureCount = 0;
		private int repeatCount = 0;
		private ArrayList<ConvenienceInforamtion> lists = null;

		public MyAjaxCallBack(ArrayList<ConvenienceInforamtion> lists) {
			this.lists = lists;
		}

		@Override
		public void onStart() {
			// Since the dialog is created only while null, it appears once per run, with a time of
			// 30 per item; for example, 4 items give 120.
			if (loadDataDialog == null) {
				loadDataDialog = new LoadDataDialog(mActivity, "上传中,数据量较大,请耐心等待...");
				int uploadTime = 0;
				if (lists != null) {
					uploadTime = lists.size();
				}
				loadDataDialog.showLoading(false, uploadTime * 30);
				L.e(getClass(), "锁定屏幕时间--->" + uploadTime * 30);
			}
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				// A status of "1" means the server handled the item. A result of 1 adds one to
				// upcount and a result of 2 counts a repeat, but with any result the local record
				// is deleted. Any other status counts as a failure and keeps the record. A parse
				// error goes to the failure handler, which ends the chain.
				String status = JSONParser.getStringFromJsonString("status", t);
				if ("1".equals(status)) {
					String data = JSONParser.getStringFromJsonString("data", t);
					int result = Integer.parseInt(JSONParser.getStringFromJsonString("result", data));
					if (result == 1) {
						// 成功
						successCount++;
						C.softwareSP.setValue("upcount", C.softwareSP.getIValue("upcount", 0) + 1);
					} else if (result == 2) {
						// 重复提交
						repeatCount++;
					}
					// 删除数据库记录
					convenienceDao.delete(lists.get(currentIndex));
					dataList.remove(lists.get(currentIndex));
				} else {
					// 失败
					failureCount++;
				}
				// 判断上传是否结束
				isUpEnd();
			} catch (Exception e) {
				uploadConvenienceFailed();
				L.e(getClass(), "Exception-----------" + e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// A network failure ends the chain; items not yet sent stay stored locally.
			super.onFailure(t, errorNo, strMsg);
			L.e(getClass(), errorNo + "Exception-----------" + t);
			uploadConvenienceFailed();
		}

		/**
		 * 判断上传是否结束
		 */
		private void isUpEnd() {
			L.e(getClass(), "正在上传被选中的第" + currentIndex + "条数据!");
			// Increments before comparing; for example, with 3 items the reply for index 2 raises
			// it to 3, which equals the size and ends the run.
			if ((++currentIndex) == lists.size()) {
				// 上传完毕
				if (loadDataDialog != null) {
					loadDataDialog.dismiss();
					loadDataDialog = null;
				}
				// The summary shows successCount and failureCount, and the list is refreshed once
				// more after the dialog.
				new AlertDialog.Builder(mActivity).setTitle("温馨提示")
						.setMessage("上传完成:成功" + successCount + "条,失败" + failureCount + "条!")
						.setPositiveButton("确定", null).create().show();
				adapter.notifyDataSetChanged();
				((LocalConvenienceInformationListActivity) mActivity).updataDataList();
			} else {
				// 继续上传数据
				if (loadDataDialog != null && loadDataDialog.isShowing()) {
					((LocalConvenienceInformationListActivity) mActivity).updataDataList();
				}
				try {
					// 更新图片地址
					for (int i = 0; i < lists.get(currentIndex).getAlbums_list().size(); i++) {
						String picPath = C.getCompressImagePath(mActivity,
								lists.get(currentIndex).getAlbums_list().get(i).getImg());
						lists.get(currentIndex).getAlbums_list().get(i).setImg(picPath);
					}
					// The next request reuses the same callback object, so its counters and lists
					// carry over into this send.
					ConnectManager.getInstance().addSeller(ajaxCallBack, lists.get(currentIndex),
							lists.get(currentIndex).getInfo_type(), verify_code);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					uploadConvenienceFailed();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ConvenienceInforamtion item = (ConvenienceInforamtion) adapter.getItem(position);
		Intent it = new Intent(mActivity, ConVenienceInfoMationDetail.class);
		it.putExtra("dataEntity", item);
		startActivity(it);
	}
}
