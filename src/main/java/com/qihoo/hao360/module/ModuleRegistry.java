package com.qihoo.hao360.module;

import android.content.Context;

import com.qihoo.hao360.report.PeriodicTask;

import java.util.HashMap;

/**
 * Keeps the app's periodic tasks by tag, and runs a task off the main thread once its next run
 * time has passed.
 */
public class ModuleRegistry {
	private static ModuleRegistry instance;
	private final HashMap tasks = new HashMap();

	public static synchronized ModuleRegistry getInstance() {
		if (instance == null) {
			instance = new ModuleRegistry();
		}
		return instance;
	}

	public synchronized void register(String tag, PeriodicTask task, Context ctx) {
		tasks.put(tag, task);
		if (System.currentTimeMillis() >= task.getNextRunTime()) {
			new TaskThread(task).start();
		}
	}
}
