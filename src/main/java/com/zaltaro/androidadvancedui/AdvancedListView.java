/*
 * A ListView whose header row can be dragged down at the top and whose footer row can be dragged
 * up at the bottom, each following the finger at a reduced rate. onTouchEvent resizes them
 * directly during a drag and tracks progress in one shared state value. On release, the start or
 * stop methods animate the view to its trigger height (pull accepted) or back to its show height
 * (pull dropped). computeScroll applies each animation frame to the header or footer selected by
 * mScrollerHeader. Start and stop events go to both the list-level listener and the header's or
 * footer's own listener.
 */
package com.zaltaro.androidadvancedui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Scroller;

import com.zaltaro.androidadvancedui.listener.AdvancedListViewFooter;
import com.zaltaro.androidadvancedui.listener.AdvancedListViewHeader;
import com.zaltaro.androidadvancedui.listener.AdvancedListViewListener;

public class AdvancedListView extends ListView {
    /**
     * Object of scroller
     */
    private Scroller mScroller;

    /**
     * Scroller type
     * false is scrolling bottom
     * true is scrolling top
     */
    private boolean mScrollerHeader = true;

    /**
     * Scroller duration
     */
    private int mDuration = 500;

    /**
     * Header view
     */
    private AdvancedListViewHeader mHeader;

    /**
     * switch of scrolling header
     */
    private boolean mHeaderEnable = true;

    /**
     * Footer view
     */
    private AdvancedListViewFooter mFooter;

    /**
     * switch of scrolling footer
     */
    private boolean mFooterEnable = true;

    /**
     * Last point of Y direction
     */
    private int mLastY = 0;

    /**
     * ListView listener
     */
    private AdvancedListViewListener mListViewListener;

    /**
     * context
     */
    private Context mContext;

    /**
     * ListView state enumeration
     */
    private enum ListViewState {
        /**
         * Pull states mean the view is being dragged at or below its trigger height and Trigger
         * states mean above it; Open states are set when a pull is accepted and last until a stop
         * call returns to Normal.
         */
        Normal,
        PullTop,
        TriggerTop,
        OpenTop,
        PullBottom,
        TriggerBottom,
        OpenBottom
    }

    /**
     * current state of ListView
     */
    private ListViewState mListViewState = ListViewState.Normal;

    /**
     * constructors
     * @param context
     */
    public AdvancedListView(Context context) {
        // Neither constructor creates the Scroller, so drag handling stays off until
        // initAdvancedListView runs.
        super(context);
    }

    public AdvancedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Init functions
     * @param context
     * @param header
     * @param footer
     */
    public void initAdvancedListView(Context context, AdvancedListViewHeader header,
                                     AdvancedListViewFooter footer) {
        mContext = context;

        // onTouchEvent skips all header and footer handling while this Scroller is null.
        mScroller = new Scroller(mContext);
        // init header view
        if (header != null) {
            mHeader = header;
            // As a list header view it occupies adapter position 0, which is why the drag code
            // tests getFirstVisiblePosition() == 0.
            addHeaderView(mHeader);
            setHeaderDividersEnabled(false);
        } else {
            // Passing false is accepted even with no header; the guard in setHeaderPullDownEnable
            // only refuses enabling.
            setHeaderPullDownEnable(false);
        }

        // init footer view
        if (footer != null) {
            mFooter = footer;
            addFooterView(mFooter);
            setFooterDividersEnabled(false);
        } else {
            setFooterPullDownEnable(false);
        }
    }

    /**
     * Set status of header pull down
     * @param headerEnable true is open otherwise is close
     */
    public void setHeaderPullDownEnable(boolean headerEnable) {
        // Enabling without a header view is ignored and the flag keeps its previous value.
        if (mHeader == null && headerEnable) {
            return;
        }

        mHeaderEnable = headerEnable;

        if (mHeader != null) {
            if (mHeaderEnable) {
                mHeader.setVisibility(VISIBLE);
                // Re-enabling shrinks the header back to its show height through
                // stopHeaderPullDown, which also reports the end of an open pull.
                stopHeaderPullDown();
            } else {
                // A pull that was accepted is reported as stopped before the state is reset, so
                // listeners see a matching stop for each start.
                if (mListViewState == ListViewState.OpenTop) {
                    if (mListViewListener != null) {
                        mListViewListener.onStopHeaderPullDown();
                    }

                    if (mHeader.getHeaderListener() != null) {
                        mHeader.getHeaderListener().onStopPullDown();
                    }
                }

                mListViewState = ListViewState.Normal;
                mScrollerHeader = true;
                // Collapses to zero rather than to the show height; for example, a visible height
                // of 120 gives startScroll(0, 120, 0, -120), ending at 0.
                mScroller.startScroll(0, mHeader.getVisibleHeight(), 0,
                        -mHeader.getVisibleHeight(), mDuration);
                invalidate();

                // Hides the header only after the collapse animation has run; the extra 10 ms lets
                // the last scroller frame land first, so the shrink stays visible. A header enabled
                // again meanwhile stays shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mHeaderEnable) {
                            mHeader.setVisibility(GONE);
                        }
                    }
                }, mDuration + 10);
            }
        }
    }

    /**
     * Set status of footer pull down
     * @param footerEnable true is open otherwise is close
     */
    public void setFooterPullDownEnable(boolean footerEnable) {
        // Unlike the header, disabling the footer only clears the flag; the footer is neither
        // animated nor hidden.
        if (mFooter == null && footerEnable) {
            return;
        }

        mFooterEnable = footerEnable;
    }

    /**
     * Stop header pull down
     */
    public void stopHeaderPullDown() {
        // Stop callbacks fire only from OpenTop; releasing a short drag (PullTop) animates back
        // without notifying anyone.
        if (mHeaderEnable) {
            if (mListViewState == ListViewState.OpenTop) {
                if (mListViewListener != null) {
                    mListViewListener.onStopHeaderPullDown();
                }

                if (mHeader.getHeaderListener() != null) {
                    mHeader.getHeaderListener().onStopPullDown();
                }
            }

            mListViewState = ListViewState.Normal;
            // Routes the coming animation frames in computeScroll to the header rather than the
            // footer.
            mScrollerHeader = true;

            // The Scroller's Y runs from the visible height to the show height; with visible 150
            // and show 40 this is startScroll(0, 150, 0, -110), ending at 40.
            mScroller.startScroll(0, mHeader.getVisibleHeight(), 0,
                    -(mHeader.getVisibleHeight() - mHeader.getShowHeight()), mDuration);
            invalidate();
        }
    }

    /**
     * Start header pull down
     */
    public void startHeaderPullDown() {
        if (mHeaderEnable) {
            if (mListViewListener != null) {
                mListViewListener.onStartHeaderPullDown();
            }

            if (mHeader.getHeaderListener() != null) {
                mHeader.getHeaderListener().onStartPullDown();
            }

            // OpenTop blocks further drags of both header and footer, since the move branches
            // accept only Normal, Pull and Trigger states; a stop call clears it.
            mListViewState = ListViewState.OpenTop;
            mScrollerHeader = true;

            // Settles at the trigger height; with visible 180 and trigger 100 the delta is -80,
            // and a header below the trigger height would grow instead, because the delta turns
            // positive.
            mScroller.startScroll(0, mHeader.getVisibleHeight(), 0,
                    -(mHeader.getVisibleHeight() - mHeader.getTriggerHeight()), mDuration);
            invalidate();
        }
    }

    /**
     * Stop footer pull up
     */
    public void stopFooterPullUp() {
        // Mirrors stopHeaderPullDown: stop callbacks fire only from OpenBottom, and the footer
        // animates back to its show height.
        if (mFooterEnable) {
            if (mListViewState == ListViewState.OpenBottom) {
                if (mListViewListener != null) {
                    mListViewListener.onStopFooterPullUp();
                }

                if (mFooter.getFooterListener() != null) {
                    mFooter.getFooterListener().onStopPullUp();
                }
            }

            mListViewState = ListViewState.Normal;
            // Sends the coming animation frames to the footer.
            mScrollerHeader = false;

            mScroller.startScroll(0, mFooter.getVisibleHeight(), 0,
                    -(mFooter.getVisibleHeight() - mFooter.getShowHeight()), mDuration);
            invalidate();
        }
    }

    /**
     * Start footer pull up
     */
    public void startFooterPullUp() {
        if (mFooterEnable) {
            if (mListViewListener != null) {
                mListViewListener.onStartFooterPullUp();
            }

            if (mFooter.getFooterListener() != null) {
                mFooter.getFooterListener().onStartPullUp();
            }

            // OpenBottom blocks dragging at both ends until stopFooterPullUp resets the state.
            mListViewState = ListViewState.OpenBottom;
            mScrollerHeader = false;

            // Settles at the footer's trigger height, for example from 160 with trigger 90: delta
            // -70.
            mScroller.startScroll(0, mFooter.getVisibleHeight(), 0,
                    -(mFooter.getVisibleHeight() - mFooter.getTriggerHeight()), mDuration);
            invalidate();
        }
    }

    /**
     * Set listener of advanced listview
     * @param listener
     */
    public void setListViewListener(AdvancedListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * Get listener of advanced listview
     * @return
     */
    public AdvancedListViewListener getListViewListener() {
        return mListViewListener;
    }

    /**
     * Used only to tell mostly horizontal moves from mostly vertical ones in onTouchEvent.
     */
    private int mLastX = 0;

    /**
     * Factor applied to the drag distance, the smaller the slower the header and footer follow the finger
     */
    private float mSensitivity = 0.6f;

    /**
     * Scroll listener handle
     */
    @Override
    public void computeScroll() {
        // The framework calls this while drawing; postInvalidate asks for another pass, so frames
        // keep coming until the Scroller finishes.
        if (mScroller != null && !mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                // Only one Scroller is shared, so a new startScroll replaces any running animation
                // and this flag decides which view receives it.
                if (mScrollerHeader) {
                    mHeader.setVisibleHeight(mScroller.getCurrY());
                } else {
                    mFooter.setVisibleHeight(mScroller.getCurrY());
                }
                postInvalidate();
            }
        }
    }

    /**
     * Touch event handle
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Without initialisation, or with neither header nor footer, every event goes straight to
        // ListView.
        if (mScroller != null) {
            if (mHeader != null || mFooter != null) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Stop scroller animation
                        if (!mScroller.isFinished()) {
                            // computeScroll ignores a finished Scroller, so the header or footer
                            // keeps the height of the last applied frame and the new drag
                            // continues from there.
                            mScroller.abortAnimation();
                        }

                        mLastX = (int) event.getRawX();
                        mLastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each delta is previous minus current raw position, so deltaY is negative
                        // when the finger moves down.
                        int deltaX = mLastX - ((int)event.getRawX());
                        int deltaY = mLastY - ((int)event.getRawY());

                        // update last point
                        mLastX = (int)event.getRawX();
                        mLastY = (int)event.getRawY();

                        // Mostly horizontal moves leave the header and footer alone, though the
                        // last point was already updated above.
                        if (Math.abs(deltaX) < Math.abs(deltaY)) {
                            // The header resizes only at the top of the list, when it is taller
                            // than its show height or the finger moves down, and when no footer
                            // pull or accepted pull is in progress.
                            if (mHeaderEnable && getFirstVisiblePosition() == 0 &&
                                    ((mHeader.getVisibleHeight()-mHeader.getShowHeight()) > 0 || deltaY < 0) &&
                                    (mListViewState == ListViewState.Normal || mListViewState == ListViewState.PullTop ||
                                    mListViewState == ListViewState.TriggerTop)) {

                                // compute delta distance
                                int visibleHeight = mHeader.getVisibleHeight() -
                                        Math.round(deltaY * mSensitivity);
                                // Clamps at the show height; for example, visible 50, show 40 and
                                // deltaY 30 give 50 - round(18) = 32, raised to 40, while visible
                                // 40 and deltaY -50 give 40 + 30 = 70.
                                visibleHeight = visibleHeight < mHeader.getShowHeight() ?
                                        mHeader.getShowHeight() : visibleHeight;

                                // update header height
                                mHeader.setVisibleHeight(visibleHeight);

                                // keep the list scrolled to the top
                                setSelection(0);

                                // check trigger
                                if (visibleHeight > mHeader.getTriggerHeight()) {
                                    // onTrigger(true) fires only on crossing above the trigger
                                    // height, not on every move while above it.
                                    if (mListViewState != ListViewState.TriggerTop) {
                                        if (mHeader.getHeaderListener() != null) {
                                            mHeader.getHeaderListener().onTrigger(true);
                                        }
                                    }

                                    mListViewState = ListViewState.TriggerTop;
                                } else if (visibleHeight <= mHeader.getTriggerHeight()) {
                                    // onTrigger(false) fires only when dropping back from
                                    // TriggerTop, so pulls that never crossed produce no trigger
                                    // callbacks.
                                    if (mListViewState == ListViewState.TriggerTop) {
                                        if (mHeader.getHeaderListener() != null) {
                                            mHeader.getHeaderListener().onTrigger(false);
                                        }
                                    }

                                    mListViewState = ListViewState.PullTop;
                                } else {
                                    mListViewState = ListViewState.Normal;
                                }
                            } else if (mFooterEnable && getLastVisiblePosition() == getCount()-1 &&
                                    ((mFooter.getVisibleHeight()-mFooter.getShowHeight()) > 0 || deltaY > 0) &&
                                    (mListViewState == ListViewState.Normal || mListViewState == ListViewState.PullBottom ||
                                    mListViewState == ListViewState.TriggerBottom)) {
                                // The sign is the reverse of the header's: moving the finger up
                                // (positive deltaY) makes the footer taller.
                                int visibleHeight = mFooter.getVisibleHeight() +
                                        Math.round(deltaY * mSensitivity);
                                visibleHeight = visibleHeight < mFooter.getShowHeight() ?
                                        mFooter.getShowHeight() : visibleHeight;
                                mFooter.setVisibleHeight(visibleHeight);
                                // Keeps the last row selected so the growing footer stays on
                                // screen.
                                setSelection(getCount()-1);

                                if (visibleHeight > mFooter.getTriggerHeight()) {
                                    // As with the header, trigger callbacks fire only when the
                                    // footer crosses its trigger height in either direction.
                                    if (mListViewState != ListViewState.TriggerBottom) {
                                        if (mFooter.getFooterListener() != null) {
                                            mFooter.getFooterListener().onTrigger(true);
                                        }
                                    }

                                    mListViewState = ListViewState.TriggerBottom;
                                } else if (visibleHeight <= mFooter.getTriggerHeight()) {
                                    if (mListViewState == ListViewState.TriggerBottom) {
                                        if (mFooter.getFooterListener() != null) {
                                            mFooter.getFooterListener().onTrigger(false);
                                        }
                                    }

                                    mListViewState = ListViewState.PullBottom;
                                } else {
                                    mListViewState = ListViewState.Normal;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release compares the height with the trigger height; with trigger 100, a
                        // height of 101 starts the pull and exactly 100 stops it.
                        if (mListViewState == ListViewState.TriggerTop ||
                                mListViewState == ListViewState.PullTop) {
                            int currentVisibleHeight = mHeader.getVisibleHeight();

                            if (currentVisibleHeight > mHeader.getTriggerHeight()) {
                                startHeaderPullDown();
                            } else {
                                stopHeaderPullDown();
                            }
                        } else if (mListViewState == ListViewState.TriggerBottom ||
                                mListViewState == ListViewState.PullBottom) {
                            int currentVisibleHeight = mFooter.getVisibleHeight();

                            if (currentVisibleHeight > mFooter.getTriggerHeight()) {
                                startFooterPullUp();
                            } else {
                                stopFooterPullUp();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Every event still reaches ListView, so normal scrolling and item clicks keep working
        // alongside the header and footer resizing.
        return super.onTouchEvent(event);
    }
}
