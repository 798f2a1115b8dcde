/*
 * Adds nothing to BaseViewPagerAdapter and passes the prepared page views straight to it.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.view.View;

import com.melrito.palerp.ui.main.BaseViewPagerAdapter;

import java.util.ArrayList;

/**
 * 聊天菜单的分页,每页是一个现成的View
 */
public class MenuViewPagerAdapter extends BaseViewPagerAdapter {

	public MenuViewPagerAdapter(ArrayList<View> viewList) {
		super(viewList);
	}
}
