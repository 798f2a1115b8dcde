/*
 * Holds four to-do counters as int fields with plain getters and setters; each starts at zero, and
 * Home4MobileModel extends this class to add its own counts.
 */
package com.melrito.palerp.util.doman.homepage;

/**
 * 描述：待办统计
 */

public class ToDoCountModel {

    private int TaskCount;//任务待办
    private int PrjCount;//项目通知
    private int DocCount;//故障申告
    private int ApproveCount;//会话管理待办

    /**
     * No counter is range-checked, so a negative or stale value set by a caller is returned
     * unchanged.
     */
    public int getTaskCount() {
        return TaskCount;
    }

    public void setTaskCount(int taskCount) {
        TaskCount = taskCount;
    }

    public int getPrjCount() {
        return PrjCount;
    }

    public void setPrjCount(int prjCount) {
        PrjCount = prjCount;
    }

    public int getDocCount() {
        return DocCount;
    }

    public void setDocCount(int docCount) {
        DocCount = docCount;
    }

    public int getApproveCount() {
        return ApproveCount;
    }

    public void setApproveCount(int approveCount) {
        ApproveCount = approveCount;
    }
}
