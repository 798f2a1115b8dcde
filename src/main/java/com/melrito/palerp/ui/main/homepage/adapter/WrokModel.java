/*
 * Fixed description of one home-grid entry: a type code from HomePageModelType that picks the
 * screen to open, a label and a drawable resource id.
 */
package com.melrito.palerp.ui.main.homepage.adapter;

/**
 * 首页网格中的一个模块入口
 */
public class WrokModel {

	private int type;// 模块类型，见 HomePageModelType
	private String name;// 显示名称
	private int iconRId;// 图标

	public WrokModel(int type, String name, int iconRId) {
		this.type = type;
		this.name = name;
		this.iconRId = iconRId;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getIconRId() {
		return iconRId;
	}
}
