/*
 * Serializable set of six boolean switches, one each for the approval, terminal attendance,
 * check-in, project, log and task modules. The field comments say each switch decides whether a
 * vice head acts as the head in that module. Every field is public and also has an is/set accessor
 * pair. All six read false until set, so a fresh instance or one filled only in part reports false
 * for every unset module.
 */
package com.melrito.palerp.util.doman.set;

import java.io.Serializable;

/**
 * Holds only boolean fields, so Java serialization writes an instance whole. Adding, removing or
 * renaming a field changes the serialized form that earlier written data must match.
 */
public class EntConfigModel implements Serializable {
    public boolean ApproveAllowViceHeaderAsHeader;//表示审批模块中副职人员领导(相当于上级)领导(相当于上级) 同意和拒绝操作能看到的审批为
    public boolean AttendanceAllowViceHeaderAsHeader;//表示终端考勤审批模块中副职人员领导(相当于上级)领导(相当于上级) 同意和拒绝操作能看到的审批为
    public boolean CheckInAllowViceHeaderAsHeader;//出勤审批模块中副职人员领导(相当于上级)领导(相当于上级) 同意和拒绝操作能看到的审批为
    public boolean ProjectAllowViceHeaderAsHeader;//项目模块中副职人员领导(相当于项目负责人)领导(相当于项目负责人) 能跟单项目,有任务下发权限为
    public boolean RecordAllowViceHeaderAsHeader;//日志中副职人员领导(相当于上级)进行点评权限领导(相当于上级)进行点评权限
    public boolean TaskAllowViceHeaderAsHeader;//任务中副职人员领导(相当于上级)引领(相当于上级) 某些操作的权限为

    /**
     * The boolean getters use the JavaBeans is prefix, so isRecordAllowViceHeaderAsHeader pairs
     * with setRecordAllowViceHeaderAsHeader as one property.
     */
    public boolean isRecordAllowViceHeaderAsHeader() {
        return RecordAllowViceHeaderAsHeader;
    }

    public void setRecordAllowViceHeaderAsHeader(boolean recordAllowViceHeaderAsHeader) {
        RecordAllowViceHeaderAsHeader = recordAllowViceHeaderAsHeader;
    }

    public boolean isTaskAllowViceHeaderAsHeader() {
        return TaskAllowViceHeaderAsHeader;
    }

    public void setTaskAllowViceHeaderAsHeader(boolean taskAllowViceHeaderAsHeader) {
        TaskAllowViceHeaderAsHeader = taskAllowViceHeaderAsHeader;
    }

    public boolean isProjectAllowViceHeaderAsHeader() {
        return ProjectAllowViceHeaderAsHeader;
    }

    public void setProjectAllowViceHeaderAsHeader(boolean projectAllowViceHeaderAsHeader) {
        ProjectAllowViceHeaderAsHeader = projectAllowViceHeaderAsHeader;
    }

    public boolean isApproveAllowViceHeaderAsHeader() {
        return ApproveAllowViceHeaderAsHeader;
    }

    public void setApproveAllowViceHeaderAsHeader(boolean approveAllowViceHeaderAsHeader) {
        ApproveAllowViceHeaderAsHeader = approveAllowViceHeaderAsHeader;
    }

    public boolean isCheckInAllowViceHeaderAsHeader() {
        return CheckInAllowViceHeaderAsHeader;
    }

    public void setCheckInAllowViceHeaderAsHeader(boolean checkInAllowViceHeaderAsHeader) {
        CheckInAllowViceHeaderAsHeader = checkInAllowViceHeaderAsHeader;
    }

    public boolean isAttendanceAllowViceHeaderAsHeader() {
        return AttendanceAllowViceHeaderAsHeader;
    }

    public void setAttendanceAllowViceHeaderAsHeader(boolean attendanceAllowViceHeaderAsHeader) {
        AttendanceAllowViceHeaderAsHeader = attendanceAllowViceHeaderAsHeader;
    }
}
