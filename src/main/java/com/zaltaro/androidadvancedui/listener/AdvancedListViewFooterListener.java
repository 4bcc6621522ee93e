package com.zaltaro.androidadvancedui.listener;

/**
 * 高级listview底部listener
 * @ClassName: AdvancedListViewFooterListener
 */
public interface AdvancedListViewFooterListener {

	/**
	 * start footer pull
	 * @Title: onStartPullUp
	 * @return: void
	 */
	public abstract void onStartPullUp();

	/**
	 * stop footer pull
	 * @Title: onStopPullUp
	 * @return: void
	 */
	public abstract void onStopPullUp();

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
