package com.zaltaro.androidadvancedui.listener;

/**
 * 高级listview监听接口
 * @ClassName: AdvancedListViewListener
 */
public interface AdvancedListViewListener {
	/**
	 * start header pull down
	 * @Title: onStartHeaderPullDown
	 * @return: void
	 */
	public void onStartHeaderPullDown();

	/**
	 * stop header pull down
	 * @Title: onStopHeaderPullDown
	 * @return: void
	 */
	public void onStopHeaderPullDown();

	/**
	 * start footer push up
	 * @Title: onStartFooterPullUp
	 * @return: void
	 */
	public void onStartFooterPullUp();

	/**
	 * stop footer push up
	 * @Title: onStopFooterPullUp
	 * @return: void
	 */
	public void onStopFooterPullUp();
}
