/*
 * Lets a list adapter hand any kind of row click to one listener.
 */
package com.melrito.palerp.util.app;

import android.view.View;

/**
 * 列表项点击回调：type 区分点击的种类（由各适配器约定），model 为点击行的数据，view 为被点的视图
 */
public interface PublicClickByTypeListener {

	/**
	 * T is a per-call type variable, so an implementation must cast model itself.
	 */
	public <T> void onClick(int type, T model, View view);

}
