/*
 * Loads one page of news for a column, or forum hot threads when the column id is empty, and swaps
 * child fragments inside R.id.newsLayout to show the state: loading, no network, failure with
 * retry, or the list. updateData(int) remembers the position, checks connectivity and sends the
 * request. ajaxCallBack then moves the display through onStart, onSuccess and onFailure. Forum
 * threads are converted into News entries so FragmentNewsShow renders both sources alike. Each
 * swap is skipped unless NewsContentActivity.isRunning, and commits with commitAllowingStateLoss
 * so a late callback does not throw after state is saved.
 */
package com.welsatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsatix.common.JSONParser;
import com.welsatix.constdata.L;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.Forum;
import com.welsatix.table.News;
import com.welsatix.weivillage.NewsContentActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentNewsListView extends FragmentInfoListView
{
    /**
     * Position handed to FragmentNewsShow; reset to 0 in onCreateView and replaced on each
     * updateData(int).
     */
    private int position=0;
    
    /**
     * Page size for the news path; the forum path in updateData(int) passes the literal "15", so
     * changing this does not affect it.
     */
    private final int length=15;
    
    /**
     * Only read in this class, so every request from updateData(int) starts at offset 0.
     */
    private int  startId=0;
	private FragmentDataInfo fragmentDataInfo=null;
	
	/**
	 * Cleared and refilled on each successful response, then handed to the list fragment.
	 */
	private ArrayList<News> newsDataList=new ArrayList<News>();
	
	private FragmentNewsShow fragmentNewsShow=null;
	public FragmentDataInfo getFragmentDataInfo()
    {
    	return fragmentDataInfo;
    }

	public int getLength() {
		return length;
	}
	
	/**
	 * fid decides the data source in every request and in the response parsing, so this must be
	 * set before updateData runs.
	 */
	@Override
	public <T> void  setFragmentDataInfo(FragmentDataInfo fragmentDataInfo)
	 {
		this.fragmentDataInfo = fragmentDataInfo;
	 }
	
	private View.OnClickListener onClickListener=new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
		  switch (v.getId())
		  {
			// Both retry buttons reload with the last position; goOpenNtwork opens the system
			// settings instead.
			case R.id.openNtwork:
				updateData(position);
				break;
			case R.id.goOpenNtwork:
			    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS)); 
				break;
			case R.id.updateView:
				updateData(position);
				break;
		  }
		}
		
		
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		position=0;
		View view = inflater.inflate(R.layout.fragment_news_list_layout, null);
		return view;
	}
	
	private void showNetworkNotAvailable()
	{
		// When the activity is not running, nothing is swapped and the current child stays.
		if(NewsContentActivity.isRunning)
		{
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			FragmentNotworkNotAvailable fragmentNotworkNotAvailable = new FragmentNotworkNotAvailable();
			// The listener lets the retry and settings buttons in the child reach onClick above.
			fragmentNotworkNotAvailable.setOnClickListener(onClickListener);
			fragmentTransaction.replace(R.id.newsLayout, fragmentNotworkNotAvailable);
			fragmentTransaction.commitAllowingStateLoss();
		}
		
	}
	
	private void showUpdateing()
	{
		if(NewsContentActivity.isRunning)
		{
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			FragmentUpdateing updatingFragment = new FragmentUpdateing();
			fragmentTransaction.replace(R.id.newsLayout, updatingFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	private void showUpdateFail()
	{
		if(NewsContentActivity.isRunning)
		{
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			FragmentUpdateFail fragmentUpdateFail = new FragmentUpdateFail();
			fragmentUpdateFail.setOnClickListener(onClickListener);
			
			fragmentTransaction.replace(R.id.newsLayout, fragmentUpdateFail);
			fragmentTransaction.commitAllowingStateLoss();
		}
    }
	
	private void showNewsList(ArrayList<News> newsDataList)
	{
		if(NewsContentActivity.isRunning)
		{
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			fragmentNewsShow=new FragmentNewsShow();
			fragmentNewsShow.setInfo(position,newsDataList);
			fragmentTransaction.replace(R.id.newsLayout, fragmentNewsShow);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	@Override
	public void  updateData(int postion) {
		
		this.position=postion;
		// Without a network no request is made and the no-network fragment is shown.
		if(BaseUtils.isNetworkAvailable(getActivity()))
		{
			// 没有栏目id时加载论坛热帖
			if(fragmentDataInfo.fid.equals(""))
			{
				ConnectManager.getInstance().getForumHotList(startId+"", "15", ajaxCallBack);
			}else
			{
				ConnectManager.getInstance().getNews(fragmentDataInfo.fid, length, startId, ajaxCallBack);
			}
		
		}else
		{
			showNetworkNotAvailable();
		}
	}

	
	/**
	 * Lets a caller supply its own callback, start and length, skipping the connectivity check and
	 * the state fragments.
	 */
	public void updateData(AjaxCallBack<String> callBack, int startID, int length)
	{
		if(fragmentDataInfo.fid.equals(""))
		{
			ConnectManager.getInstance().getForumHotList(startID+"",length+"", callBack);
		}else
		{
			ConnectManager.getInstance().getNews(fragmentDataInfo.fid, length, startID,callBack);
		}
	}
	
	AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>()
	{

		@Override
		public void onStart() 
		{
			super.onStart();
			// The loading fragment stays until onSuccess or onFailure replaces it.
			showUpdateing();
		}
		
		@Override
		public void onSuccess(String t)
		{
			super.onSuccess(t);
			L.e(getClass(), t+"");
			try
			{
				if(BaseUtils.IsNotEmpty(t))
				{
					if(JSONParser.getStringFromJsonString("status", t).equals("1"))
					{
						
						// The expected reply holds status, then data wrapping either topic_list or
						// news_list.
						String data=JSONParser.getStringFromJsonString("data", t);
						newsDataList.clear();
						if(fragmentDataInfo.fid.equals(""))
						{
							// 论坛帖子转换为新闻条目显示
							String topic_list=JSONParser.getStringFromJsonString("topic_list", data);
							ArrayList<Forum> forumList=(ArrayList<Forum>) JSONParser.JSON2Array(topic_list, Forum.class);
							for (Forum entity : forumList)
							{
								News news=new News();
								// Only tid, subject, dateline and attachment carry over; the other
								// News fields keep their defaults.
								news.aid=entity.tid;
								news.title=entity.subject;
								news.ptime=entity.dateline;
								news.img=entity.attachment;
								newsDataList.add(news);
							}
							
						}else
						{
							String news_list=JSONParser.getStringFromJsonString("news_list", data);
							ArrayList<News> news_data=(ArrayList<News>) JSONParser.JSON2Array(news_list, News.class);
							newsDataList.addAll(news_data);
						}
						
						// An empty parsed list is still shown as the list, not as a failure.
						showNewsList(newsDataList);
					
					}else
					{
						showUpdateFail();
					}
					
				}else
				{
					showUpdateFail();
				}
				
			}catch (Exception e1)
			{
				// Parse errors, including a null status, fall back to the retryable failure view.
				showUpdateFail();
				e1.printStackTrace();
			}
			
		}

		
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg)
		{
			super.onFailure(t, errorNo, strMsg);
			showUpdateFail();
		}
	};

	@Override
	public void resetListView()
	{
		// Does nothing until a list has been shown once.
		if(fragmentNewsShow!=null)
		    fragmentNewsShow.resetPose();
		
	}
}
