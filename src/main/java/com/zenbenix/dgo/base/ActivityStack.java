/*
 * Keeps a process-wide, insertion-ordered list of open activities behind a lazily created
 * singleton, and finishes activities from that list. finishAll finishes everything except the
 * activity held in AppConfig.currentActivity. finishAllActivities runs finishAll and then pops and
 * finishes whatever is left from the end of the list, so no entry remains.
 */
package com.zenbenix.dgo.base;

import android.app.Activity;
import android.content.Context;

import com.zenbenix.dgo.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的 Activity 列表：BaseActivity / BaseFragmentActivity 创建时加入，销毁时移除。
 */
public class ActivityStack {
	private static ActivityStack instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// The contains check keeps each activity in the list at most once, so a repeated add
		// cannot make a later finish hit the same activity twice.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Context activity) {
		activities.remove(activity);
	}

	/**
	 * 结束最后加入的 Activity
	 */
	public void finishActivity() {
		if (!activities.isEmpty()) {
			// remove returns the entry it took off, which is then finished; on an empty list
			// nothing happens.
			activities.remove(activities.size() - 1).finish();
		}
	}

	/**
	 * 结束列表中全部 Activity，当前在前台的那个除外（引导页在 onResume 里用它关掉其余界面）
	 */
	public void finishAll() {
		// Looping over a copy lets the loop re-add the kept activity to the cleared list without
		// changing the list being walked.
		List<Activity> all = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : all) {
			// The check is by identity, so only that exact instance is put back; after the loop it
			// is the sole entry.
			if (activity == AppConfig.currentActivity) {
				activities.add(activity);
			} else if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 退出应用：结束全部 Activity
	 */
	public void finishAllActivities(Context context) {
		finishAll();
		// After finishAll at most one entry is left, the current activity, so this loop finishes
		// that last one too.
		while (!activities.isEmpty()) {
			finishActivity();
		}
	}
}
