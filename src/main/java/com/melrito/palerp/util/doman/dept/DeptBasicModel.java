package com.melrito.palerp.util.doman.dept;

import java.io.Serializable;

/**
 * 部门基本信息
 */

public class DeptBasicModel implements Serializable {
    private Integer DeptId;
    private String DeptName;

    public Integer getDeptId() {
        return DeptId;
    }

    public void setDeptId(Integer deptId) {
        DeptId = deptId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }
}
