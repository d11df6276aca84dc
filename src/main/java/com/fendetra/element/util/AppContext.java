/*
 * Keeps a list of registered activities behind a lazily created singleton; finishAll walks the
 * list in registration order and calls finish on each activity that is not already finishing.
 */
package com.fendetra.element.util;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理所有Activity
 */
public class AppContext extends Application {
	private List<Activity> activities;
	private static AppContext instance;

	private AppContext() {
		activities = new LinkedList<Activity>();
	}

	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing())
				activity.finish();
		}
	}
}
