// Stand-in for the zvezda utility library's AppManager: a stack of the app's open activities.
package com.zvezda.android.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized AppManager getAppManager() {
		if (instance == null) instance = new AppManager();
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 结束最上面的(仍在运行的)Activity */
	public void finishActivity() {
		dropFinished();
		if (!activityStack.isEmpty()) activityStack.pop().finish();
	}

	/** 结束指定类的所有Activity */
	public void finishActivity(Class<?> cls) {
		for (Iterator<Activity> it = activityStack.iterator(); it.hasNext();) {
			Activity activity = it.next();
			if (activity.getClass().equals(cls)) {
				it.remove();
				activity.finish();
			}
		}
	}

	public void finishAllActivity() {
		while (!activityStack.isEmpty()) activityStack.pop().finish();
	}

	/** 已经关闭的Activity不再留在栈里 */
	private void dropFinished() {
		for (Iterator<Activity> it = activityStack.iterator(); it.hasNext();) {
			Activity activity = it.next();
			if (activity.isFinishing() || activity.isDestroyed()) it.remove();
		}
	}
}
