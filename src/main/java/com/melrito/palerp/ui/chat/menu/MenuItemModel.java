/*
 * The constructor sets name, drawable id and menu id once; after creation, only the public type
 * field can change.
 */
package com.melrito.palerp.ui.chat.menu;

/**
 * 聊天"+"菜单中的一项:名称、图标和菜单ID
 */
public class MenuItemModel {
	/** -1 为普通菜单项,1 为添加项,其它只显示更多图片 */
	public int type = -1;
	private String name;
	private int drawId;
	private int menuId;

	public MenuItemModel(String name, int drawId, int menuId) {
		this.name = name;
		this.drawId = drawId;
		this.menuId = menuId;
	}

	public String getName() {
		return name;
	}

	public int getDrawId() {
		return drawId;
	}

	public int getMenuId() {
		return menuId;
	}
}
