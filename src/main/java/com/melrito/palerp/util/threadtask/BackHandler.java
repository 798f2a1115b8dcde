/*
 * Callbacks that bracket one BackTask run, both receiving that task's action id.
 */
package com.melrito.palerp.util.threadtask;

/**
 * 异步任务回调,方法将在主线程运行
 */
public interface BackHandler {
	public void start(int action);
	public void end(int action,Object result);
}
