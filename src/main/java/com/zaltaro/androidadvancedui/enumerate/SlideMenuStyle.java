package com.zaltaro.androidadvancedui.enumerate;

/**
 * 滑动菜单样式
 * @ClassName: SlideMenuStyle
 *
 */
public enum SlideMenuStyle {
	/**
	 * 正常
	 */
	Normal, 
	/**
	 * 中间固定
	 */
	CenterFix, 
	/**
	 * 侧边固定
	 */
	SideFix
}
