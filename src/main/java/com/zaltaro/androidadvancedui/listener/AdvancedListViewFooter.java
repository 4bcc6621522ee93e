package com.zaltaro.androidadvancedui.listener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 高级listview的底部布局抽象类
 * @ClassName: AdvancedListViewFooter
 */
public abstract class AdvancedListViewFooter extends LinearLayout {
	/**
	 * context
	 */
	private Context mContext;

	/**
	 * listener
	 */
	private AdvancedListViewFooterListener mListener;

	/**
	 * footer height
	 */
	private int mFooterHeight = 0;

	/**
	 * trigger height
	 */
	private int mTriggerHeight = 0;

	/**
	 * show height
	 */
	private int mShowHeight = 0;

	/**
	 * fix footer height
	 */
	private boolean mFixFooterHeight = false;

	/**
	 * footer view
	 */
	private View mFooterView;

	/**
	 * footer container
	 */
	private LinearLayout mFooterContainer;

	/**
	 * constructor
	 * @param context
	 */
	public AdvancedListViewFooter(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * init footer
	 * @Title: initFooterView
	 * @param footerView
	 * @param footerHeight
	 * @param triggerHeight
	 * @param showHeight
	 */
	public void initFooterView(View footerView, int footerHeight,
			int triggerHeight, int showHeight) {
		if (footerView == null) {
			throw new NullPointerException("footer view can not be null");
		}

		// Heights must satisfy 0 <= showHeight <= triggerHeight <= footerHeight, for example 0,
		// 60, 80; each violation throws NullPointerException even though it is a range error.
		if (footerHeight <= 0) {
			throw new NullPointerException("footer's height should > 0");
		}

		if (triggerHeight < 0 || triggerHeight > footerHeight) {
			throw new NullPointerException(
					"trigger height should >=0, and should <= footerHeight");
		}

		if (showHeight < 0 || showHeight > triggerHeight) {
			throw new NullPointerException(
					"show height should >=0, and should <= triggerHeight");
		}

		mFooterView = footerView;
		mFooterHeight = footerHeight;
		mTriggerHeight = triggerHeight;
		mShowHeight = showHeight;
		// The footer view keeps its full height inside this container, while the container starts
		// at showHeight, so only part of the view is visible at first.
		mFooterContainer = new LinearLayout(mContext);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, mFooterHeight);
		// TOP keeps the top of the footer view in sight as the container grows upward from zero.
		params.gravity = Gravity.TOP;
		mFooterContainer.addView(mFooterView, params);
		LayoutParams paramsContainer = new LayoutParams(
				LayoutParams.FILL_PARENT, mShowHeight);
		addView(mFooterContainer, paramsContainer);
	}

	/**
	 * set footer listener
	 * @param listener
	 */
	public void setFooterListener(AdvancedListViewFooterListener listener) {
		mListener = listener;
	}

	/**
	 * get footer listner
	 * @return
	 */
	public AdvancedListViewFooterListener getFooterListener() {
		return mListener;
	}

	/**
	 * set fix footer height
	 * @param fixFooterHight set fix footer height
	 * @see {@link #getVisibleHeight()}
	 */
	public void setFixFooterHeight(boolean fixFooterHight) {
		mFixFooterHeight = fixFooterHight;
	}

	/**
	 * get footer height
	 * @Title: getFooterHeight
	 * @return
	 */
	public int getFooterHeight() {
		return mFooterHeight;
	}

	/**
	 * get trigger height
	 * @Title: getTriggerHeight
	 * @return
	 */
	public int getTriggerHeight() {
		return mTriggerHeight;
	}

	/**
	 * get show height
	 * @Title: getShowHeight
	 * @return
	 */
	public int getShowHeight() {
		return mShowHeight;
	}

	/**
	 * get the visible height of footer
	 * @return
	 * @see {@link #setVisibleHeight(int)}
	 * @see {@link #setFixFooterHeight(boolean)}
	 */
	public int getVisibleHeight() {
		// Before initFooterView runs this returns 0; after it, the measured height, which can lag
		// a just-set height until the next layout pass.
		if (mFooterContainer != null) {
			return mFooterContainer.getHeight();
		}
		return 0;
	}

	/**
	 * set the visible height of footer
	 * @param height
	 * @see {@link #getVisibleHeight()}
	 * @see {@link #setFixFooterHeight(boolean)}
	 */
	public void setVisibleHeight(int height) {
		if (mFooterContainer != null) {
			if (mFixFooterHeight) {
				// With fixing on, the height is capped at footerHeight: a request of 120 with
				// footerHeight 80 becomes 80. Without it the container can grow past the view.
				height = height > mFooterHeight ? mFooterHeight : height;
			}
			// The cast relies on initFooterView having added the container to this LinearLayout,
			// so its params are LinearLayout params.
			LayoutParams params = (LayoutParams) mFooterContainer
					.getLayoutParams();
			params.height = height;
			mFooterContainer.setLayoutParams(params);
			if (mListener != null) {
				// Listeners receive the height after capping, not the height that was requested.
				mListener.onScoll(height);
			}
		}
	}
}
