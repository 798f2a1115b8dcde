package com.melrito.palerp.util.ui.face;

import android.support.v4.view.ViewPager;

/**
 * 页面指示器接口，页面指示器描述与ViewPager组合使用
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
	/**
	 * 绑定指示器控制页面的变化,默认情况下指示器会从0开始，即偏移量为0，实现广告循环播放的时候
	 * 需要先将适配器中的数值设置一个偏移量，因此为了防止指示器对应的内容出现错误一般需要偏移量
	 * @param view {@link ViewPager}
	 */
	public void setViewPager(ViewPager view);
	
	/**
	 * 绑定指示器控制页面的变化，默认情况下指示器会从0开始，即偏移量为0，实现广告循环播放的时候
	 * 需要先将适配器中的数值设置一个偏移量,因此为了防止指示器对应的内容出现错误一般需要偏移量
	 * @param view {@link ViewPager}
	 * @param initialPosition Position used to initialize the indicator's
	 *            offset.
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * 设置当前位置
	 * @param item the new current item
	 */
	public void setCurrentItem(int item);

	/**
	 * 设置页面滚动监听器
	 * @param listener the new listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	
	/**
	 * 该方法是调用适配器的变化通知方法，以刷新指示器
	 */
	public void notifyDataSetChanged();
	
}
