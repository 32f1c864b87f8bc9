package com.qihoo.hao360.module;

import com.qihoo.hao360.report.PeriodicTask;

/**
 * Runs one periodic task's report off the main thread.
 */
class TaskThread extends Thread {
	final PeriodicTask task;

	TaskThread(PeriodicTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.report();
	}
}
