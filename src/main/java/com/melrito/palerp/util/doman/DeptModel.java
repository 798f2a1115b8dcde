package com.melrito.palerp.util.doman;

import android.text.TextUtils;

import java.io.Serializable;

public class DeptModel implements Serializable {

	private String DeptCode;
	private Integer DeptId;
	private String DeptName;
	private String style = "2,";
	private boolean isEnd=false;//是否是最后一级
	private boolean isChoose=false;//是否选中
	

	/**
	 * @return the deptCode
	 */
	public String getDeptCode() {
		return DeptCode;
	}

	/**
	 * @param deptCode
	 *            the deptCode to set
	 */
	public void setDeptCode(String deptCode) {
		DeptCode = deptCode;
	}

	/**
	 * @return the deptId
	 */
	public String getDeptId() {
		// An unset id is returned as "". equals and hashCode compare this string, so two unset
		// departments are equal.
		return DeptId == null ? "" : "" + DeptId;
	}

	/**
	 * @param deptId
	 *            the deptId to set
	 */
	public void setDeptId(String deptId) {
		// A non-numeric or out-of-int-range string is caught, and the old id is kept. An empty or
		// null string clears it.
		try {
			if (TextUtils.isEmpty(deptId))
				DeptId = null;
			else
				DeptId = Integer.valueOf(deptId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 单独部门id赋值
	 * @param deptId
	 */
	public void setDeptId(Integer deptId) {
		DeptId = deptId;
	}

	/**
	 * @return the deptName
	 */
	public String getDeptName() {
		return DeptName;
	}

	/**
	 * @param deptName
	 *            the deptName to set
	 */
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	/**
	 * @return the style
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * @param style
	 *            the style to set
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * @return the isEnd
	 */
	public boolean isEnd() {
		return isEnd;
	}

	/**
	 * @param isEnd the isEnd to set
	 */
	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	/**
	 * @return the isChoose
	 */
	public boolean isChoose() {
		return isChoose;
	}

	/**
	 * @param isChoose the isChoose to set
	 */
	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o!=null&&o instanceof DeptModel){
			DeptModel ob=(DeptModel)o;
			// Only the id is compared. Name, code and selection state are ignored.
			return (ob.getDeptId().equals(this.getDeptId()));
		}else{
			return super.equals(o);
		}
	}
	@Override
	public int hashCode() {
		return this.getDeptId().hashCode();
	}
}
