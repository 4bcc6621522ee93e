package com.zaltaro.androidadvancedui.listener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 高级listview抽象类
 * @ClassName: AdvancedListViewHeader
 */
public abstract class AdvancedListViewHeader extends LinearLayout {
	/**
	 * context
	 */
	private Context mContext;

	/**
	 * listener
	 */
	private AdvancedListViewHeaderListener mListener;

	/**
	 * header height
	 */
	private int mHeaderHeight = 0;

	/**
	 * trigger height
	 */
	private int mTriggerHeight = 0;

	/**
	 * show height
	 */
	private int mShowHeight = 0;

	/**
	 * fix header height
	 */
	private boolean mFixHeaderHeight = false;

	/**
	 * header view
	 */
	private View mHeaderView;

	/**
	 * header container
	 */
	private LinearLayout mHeaderContainer;

	/**
	 * constructor
	 * @param context
	 */
	public AdvancedListViewHeader(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * init header
	 * @Title: initHeaderView
	 * @param headerView
	 * @param headerHeight
	 * @param triggerHeight
	 * @param showHeight
	 */
	public void initHeaderView(View headerView, int headerHeight,
			int triggerHeight, int showHeight) {
		if (headerView == null) {
			throw new NullPointerException("header view can not be null");
		}

		// Heights must satisfy 0 <= showHeight <= triggerHeight <= headerHeight, for example 0,
		// 60, 80; each violation throws NullPointerException despite being a range error.
		if (headerHeight <= 0) {
			throw new NullPointerException("header's height should > 0");
		}

		if (triggerHeight < 0 || triggerHeight > headerHeight) {
			throw new NullPointerException(
					"trigger height should >=0, and should <= headerHeight");
		}

		if (showHeight < 0 || showHeight > triggerHeight) {
			throw new NullPointerException(
					"show height should >=0, and should <= triggerHeight");
		}

		mHeaderView = headerView;
		mHeaderHeight = headerHeight;
		mTriggerHeight = triggerHeight;
		mShowHeight = showHeight;
		// The header view keeps its full height inside this container, while the container starts
		// at showHeight, so only a slice is visible at first.
		mHeaderContainer = new LinearLayout(mContext);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, mHeaderHeight);
		// BOTTOM keeps the lower edge of the header view in sight as the container grows downward,
		// which is how a pulled-down header reveals itself.
		params.gravity = Gravity.BOTTOM;
		mHeaderContainer.addView(mHeaderView, params);
		LayoutParams paramsContainer = new LayoutParams(
				LayoutParams.FILL_PARENT, mShowHeight);
		addView(mHeaderContainer, paramsContainer);
	}

	/**
	 * set header listener
	 * @param listener
	 */
	public void setHeaderListener(AdvancedListViewHeaderListener listener) {
		mListener = listener;
	}

	/**
	 * get header listener
	 * @return
	 */
	public AdvancedListViewHeaderListener getHeaderListener() {
		return mListener;
	}

	/**
	 * set fix header height
	 * @param fixHeaderHight set fix header height
	 * @see {@link #getVisibleHeight()}
	 * @see {@link #setVisibleHeight(int)}
	 */
	public void setFixHeaderHeight(boolean fixHeaderHight) {
		mFixHeaderHeight = fixHeaderHight;
	}

	/**
	 * get header height
	 * @Title: getHeaderHeight
	 * @return
	 */
	public int getHeaderHeight() {
		return mHeaderHeight;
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
	 * get the visible height of header
	 * @return
	 * @see {@link #setVisibleHeight(int)}
	 * @see {@link #setFixHeaderHeight(boolean)}
	 */
	public int getVisibleHeight() {
		// This returns 0 before init, and otherwise the last measured height, which may trail a
		// recent setVisibleHeight until layout.
		if (mHeaderContainer != null) {
			return mHeaderContainer.getHeight();
		}
		return 0;
	}

	/**
	 * set the visible height of header
	 * @param height
	 * @see {@link #getVisibleHeight()}
	 * @see {@link #setFixHeaderHeight(boolean)}
	 */
	public void setVisibleHeight(int height) {
		if (mHeaderContainer != null) {
			if (mFixHeaderHeight) {
				// With fixing on, the height is capped at headerHeight: a request of 120 with
				// headerHeight 80 becomes 80.
				height = height > mHeaderHeight ? mHeaderHeight : height;
			}
			// The cast holds only because initHeaderView added the container to this LinearLayout;
			// calls made before that are skipped by the null check.
			LayoutParams params = (LayoutParams) mHeaderContainer
					.getLayoutParams();
			params.height = height;
			mHeaderContainer.setLayoutParams(params);
			if (mListener != null) {
				// The listener is told the capped height, so it reflects what is actually laid
				// out.
				mListener.onScoll(height);
			}
		}
	}
}
