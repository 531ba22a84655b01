/*
 * Keeps a process-wide list of weak references to the activities passed to addActivity, so
 * registering a screen does not keep it in memory after it closes. exit finishes each one still
 * reachable and not already finishing, then kills the process.
 */
package com.yg.yjbabyshop.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记住打开过的 Activity（弱引用），退出时一起关闭并结束进程
 */
public class ExitApplication {

	private static ExitApplication instance;
	private List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(new WeakReference<Activity>(activity));
	}

	public void exit() {
		for (WeakReference<Activity> ref : activityList) {
			// get returns null once the activity has been collected, and such entries are skipped.
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
