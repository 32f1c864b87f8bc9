package com.qihoo.hao360.report;

/**
 * A task that ModuleRegistry runs once its next run time has passed.
 */
public interface PeriodicTask {
	long getNextRunTime();

	boolean report();
}
