/*
 * Runs onBack on a new thread and delivers its result to a BackHandler through a Handler. start
 * calls backHandler.start on the caller's thread. The worker then stores the result in obj and
 * posts an empty message, and handleMessage passes action and obj to end.
 */
package com.melrito.palerp.util.threadtask;

import android.os.Handler;
import android.os.Message;

/**
 * 异步任务,方法将在子线程运行,通过{@link #backHandler}返回主ui 
 *
 */
public abstract class BackTask {
	private int action = 0;
    private Object obj=null;
    /**
     * The no-argument Handler binds to the Looper of the thread constructing the task, so end runs
     * on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	backHandler.end(action, obj);
        }
    };
	private BackHandler backHandler;
    /**
     * 请参考 BackTaskAction
     * 
     * @param backHandler
     *            异步任务的执行起始,结束回调
     * @param action
     *            一次异步任务的ID
     */
    public BackTask(BackHandler backHandler, int action) {
    	this.backHandler = backHandler;
        this.action = action;
    }
    /**
     *  开始执行一次异步任务
     */
    public void start() {
    	backHandler.start(action);
    	new Thread() {
            @Override
            public void run() {
                obj=onBack();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }
    /**
     *  异步任务的处理,请在本方法内完成原本耗时操作
     */
    public abstract Object onBack();
}
