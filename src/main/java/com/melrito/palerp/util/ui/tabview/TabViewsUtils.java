package com.melrito.palerp.util.ui.tabview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记下可排序的表头格子，点了一个表头后清除其他表头的排序状态（同一时间只按一列排序）。
 * 只持有弱引用，页面关闭后其表头自然消失。
 */
public class TabViewsUtils {
	private static List<WeakReference<TabItemView>> tabViews = new ArrayList<WeakReference<TabItemView>>();

	public static void AddTabView(TabItemView view) {
		tabViews.add(new WeakReference<TabItemView>(view));
	}

	/**
	 * 除 view 之外的表头都回到未排序状态
	 */
	public static void ReSetTabView(TabItemView view) {
		Iterator<WeakReference<TabItemView>> it = tabViews.iterator();
		while (it.hasNext()) {
			TabItemView item = it.next().get();
			if (item == null) {
				it.remove();
			} else if (item != view) {
				item.setSortState(TabItemView.SORT_NONE);
			}
		}
	}
}
