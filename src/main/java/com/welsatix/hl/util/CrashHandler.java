package com.welsatix.hl.util;

import android.content.Context;

import com.welsatix.constdata.L;
import com.zvezda.android.utils.AppManager;

/**
 * 全局未捕获异常处理器（单例），记录崩溃的线程信息后结束当前Activity
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{

	private Context mContext;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler()
	{
	}

	public static CrashHandler getInstance()
	{
		return CrashHolder.crashHandler;
	}

	/**
	 * The holder class creates the instance on the first getInstance call, guarded by class
	 * initialization.
	 */
	private static class CrashHolder
	{
		static final CrashHandler crashHandler = new CrashHandler();
	}

	public void init(Context context)
	{
		// Replaces the process-wide default handler; the earlier one is stored and called after logging.
		this.mContext = context;
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous != this)
		{
			mDefaultHandler = previous;
		}
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 记录异常及所在线程，然后结束当前Activity
	 * 
	 * @param thread
	 * @param ex
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		L.e(getClass(), "uncaughtException--->thread" + thread
				+ " name: " + thread.getName() + " id: " + thread.getId()
				+ "exception--->" + ex);
		String threadName = thread.getName();
		// Relies on the main thread keeping the name "main".
		if ("main".equals(threadName)) // 主线程
		{
			L.e(getClass(), "在主线程的崩溃！");
		} else
		{
			L.e(getClass(), "在子线程中崩溃!");
		}
		// The current Activity is finished after logging, then the earlier handler, if any, ends the process.
		AppManager.getAppManager().finishActivity();
		if (mDefaultHandler != null)
		{
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
