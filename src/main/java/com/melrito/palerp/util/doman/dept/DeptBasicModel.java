/*
 * Basic department data: a nullable Integer Id and a name, both private.
 */
package com.melrito.palerp.util.doman.dept;

import java.io.Serializable;

/**
 * 部门基本信息
 */

public class DeptBasicModel implements Serializable {
    private Integer DeptId;
    private String DeptName;
}
