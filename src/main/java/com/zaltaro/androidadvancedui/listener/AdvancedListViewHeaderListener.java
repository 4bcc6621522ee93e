package com.zaltaro.androidadvancedui.listener;

/**
 * 高级listview头部listener
 * @ClassName: AdvancedListViewHeaderListener
 */
public interface AdvancedListViewHeaderListener {

	/**
	 * start header pull
	 * @Title: onStartPullDown
	 * @return: void
	 */
	public abstract void onStartPullDown();

	/**
	 * stop header pull
	 * @Title: onStopPullDown
	 * @return: void
	 */
	public abstract void onStopPullDown();

	/**
	 * on scoll
	 * @Title: onScoll
	 * @param visibleHeight
	 * @return: void
	 */
	public abstract void onScoll(int visibleHeight);

	/**
	 * on trigger
	 * @Title: onTrigger
	 * @param isReach
	 * @return: void
	 */
	public abstract void onTrigger(boolean isReach);
}
