/*
 * Hosts a center view between optional left and right menu views and slides them horizontally,
 * either from a dragged finger or by animation. initSlideMenu must run first; it wraps each view
 * in its own container and stores the menu widths. onInterceptTouchEvent decides when a gesture
 * belongs to the menu, and onTouchEvent moves the containers while the finger is down. On release,
 * or on an open/close call, smoothScrollTo picks the new mSlideStatus and starts the Scroller.
 * computeScroll then moves the containers frame by frame, based on that shared status and the
 * style.
 */
package com.zaltaro.androidadvancedui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zaltaro.androidadvancedui.enumerate.SlideMenuStyle;

/**
 * 滑动菜单实现
 */
public class SlideMenu extends RelativeLayout {
    private static final int SLIDE_NONE = 0;//还原
    private static final int SLIDE_LEFT = 1;//左滑
    private static final int SLIDE_RIGHT = 2;//右滑

    /**
     * Container for the caller's left menu. It exists only if initSlideMenu got a non-null left
     * view, so every use checks it for null.
     */
    private RelativeLayout mLeftView;

    private RelativeLayout mRightView;

    private RelativeLayout mCenterView;

    /**
     * Drives the animated offset. A negative x means the left menu is exposed, a positive x means
     * the right one is, and 0 means both are closed.
     */
    private Scroller mScroller;
    /**
     * 左右菜单宽度
     */
    private int mLeftViewWidth = 0;
    private int mRightViewWidth = 0;

    /**
     * Screen width read at construction. It marks where the open right menu starts: a touch at or
     * left of mScreenWidth minus the right width lands on the exposed center.
     */
    private int mScreenWidth = 0;

    private int mTouchSlop = 0;
    /**
     * Raw position of the last applied drag step. smoothScrollTo also uses it, together with
     * mDownX, to get its start offset, so the open/close methods set both before calling it.
     */
    private int mLastX = 0;
    private int mLastY = 0;
    /**
     * Raw position of the ACTION_DOWN that started the gesture. Drag distances are measured from
     * here.
     */
    private int mDownX = 0;
    private int mDownY = 0;
    private Context mContext;
    /**
     * 动画时间
     */
    private int mDuration = 500;
    //视图样式
    private SlideMenuStyle mSlideMenuStyle;
    //左滑开关
    private boolean mSlideLeftEnable = true;
    //右滑开关
    private boolean mSlideRightEnable = true;
    //触摸开关
    private boolean mTouchEnable = true;
    //点击关闭开关
    private boolean mClickCloseEnable = true;

    /**
     * Holds one of the SLIDE_ values. smoothScrollTo sets it when an animation starts, not when it
     * ends, and dragging never changes it.
     */
    private int mSlideStatus = SLIDE_NONE;

    public SlideMenu(Context context) {
        this(context, null);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because the screen width is read through a cast to
     * Activity.
     */
    public SlideMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mScroller = new Scroller(mContext);
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mScreenWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * 初始化控件
     * @param center 主视图
     * @param left 左侧菜单
     * @param leftWidth 左侧菜单宽度
     * @param right 右侧菜单
     * @param rightWidth 右侧菜单宽度
     * @param slideMenuStyle 滑动菜单样式类型
     */
    public void initSlideMenu(View center, View left, int leftWidth, View right, int rightWidth, SlideMenuStyle slideMenuStyle) {
        mSlideMenuStyle = slideMenuStyle;
        mLeftViewWidth = leftWidth;
        mRightViewWidth = rightWidth;
        // Children drawn later sit on top. In CenterFix the menus are added after the center and
        // overlay it. In the other styles the center is added last and covers the menus.
        switch(mSlideMenuStyle) {
            case CenterFix:
                addCenterView(center);
                addLeftView(left);
                addRightView(right);
                break;
            case SideFix:
                addLeftView(left);
                addRightView(right);
                addCenterView(center);
                break;
            default:
                addLeftView(left);
                addRightView(right);
                addCenterView(center);
                break;
        }
    }

    /**
     * 将主视图放进SlideMenu中
     *
     * @param center 主视图
     */
    private void addCenterView(View center) {
        // A null center adds nothing and leaves mCenterView null; computeScroll and the drag code
        // skip it then.
        if (center != null) {
            //中间容器
            mCenterView = new RelativeLayout(mContext);
            //动态填充高
            int screenWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
            // The center container is sized to the full screen width and centered, whatever the
            // width of this layout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mCenterView.setBackgroundColor(Color.TRANSPARENT);
            mCenterView.addView(center , new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            this.addView(mCenterView, params);
        }
    }

    /**
     * 将左侧菜单放进SlideMenu中
     *
     * @param left 左侧菜单
     */
    private void addLeftView(View left) {
        // A null left view disables left sliding. A non-null one enables it, whatever
        // setMenuEnable set before.
        if (left != null) {
            //左侧容器
            mLeftView = new RelativeLayout(mContext);
            //动态填充高
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mLeftViewWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mLeftView.setBackgroundColor(Color.TRANSPARENT);
            mLeftView.addView(left , new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            this.addView(mLeftView, params);
            // The menu starts hidden. The open and drag paths make it visible only while its side
            // is in use.
            mLeftView.setVisibility(View.INVISIBLE);
            mSlideLeftEnable = true;
        } else {
            mSlideLeftEnable = false;
        }
    }

    /**
     * 将右侧菜单放进SlideMenu中
     *
     * @param right 右侧菜单
     */
    private void addRightView(View right) {
        if (right != null) {
            //右侧容器
            mRightView = new RelativeLayout(mContext);
            //动态填充高
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mRightViewWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mRightView.setBackgroundColor(Color.TRANSPARENT);
            mRightView.addView(right , new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            this.addView(mRightView, params);
            mRightView.setVisibility(View.INVISIBLE);
            mSlideRightEnable = true;
        } else {
            mSlideRightEnable = false;
        }
    }

    /**
     * 设置是否可禁用左滑/右滑功能
     * @param left 是否启用左滑
     * @param right 是否启用右滑
     */
    public void setMenuEnable(final boolean left, final boolean right) {
        // Disabled menus are closed at once, while their enable flags are still true, so
        // computeScroll still moves them during the close animation.
        if(!left) {
            closeLeftMenu();
        }
        if(!right) {
            closeRightMenu();
        }
        // The new flags take effect only after one animation duration, so the close animation can
        // finish first. The Handler binds to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() { // 延迟执行
            @Override
            public void run() {
                // Enabling a side only takes effect if its container exists. Disabling always
                // takes effect.
                if(left) {
                    if(mLeftView != null) {
                        mSlideLeftEnable = left;
                    }
                } else {
                    mSlideLeftEnable = left;
                }
                if(right) {
                    if(mRightView != null) {
                        mSlideRightEnable = right;
                    }
                } else {
                    mSlideRightEnable = right;
                }
            }
        }, mDuration); // 等待关闭动画结束后执行
    }

    /**
     * 设置是否可通过触摸控制滑动
     * @param enable 是否启用
     */
    public void setTouchEnable(boolean enable) {
        mTouchEnable = enable;
    }

    /**
     * 设置是否可通过点击主视图关闭菜单
     * @param enable 是否启用
     */
    public void setClickCloseEnable(boolean enable) {
        mClickCloseEnable = enable;
    }

    /**
     * 获取左滑开关状态
     * @return 左滑开关状态
     */
    public boolean getLeftMenuEnable() {
        return mSlideLeftEnable;
    }

    /**
     * 获取右滑开关状态
     * @return 右滑开关状态
     */
    public boolean getRightMenuEnable() {
        return mSlideRightEnable;
    }

    /**
     * 打开左侧菜单
     */
    public void openLeftMenu() {
        // Does nothing if the left side is disabled or its open animation has already started.
        if(!mSlideLeftEnable) {
            return;
        }
        if(mSlideStatus == SLIDE_LEFT) {
            return;
        }
        // closeRightMenu sets the status to SLIDE_NONE. The open animation below then starts from
        // its own offset.
        if(mSlideStatus == SLIDE_RIGHT) {
            closeRightMenu();
        }
        // Only the menu being opened is made visible, so the other container cannot show through
        // the center while it slides.
        if(mLeftView != null && mLeftView.getVisibility() != View.VISIBLE) {
            mLeftView.setVisibility(View.VISIBLE);
        }
        if(mRightView != null && mRightView.getVisibility() != View.INVISIBLE) {
            mRightView.setVisibility(View.INVISIBLE);
        }
        mLastX = 1;
        mDownX = 0;
        // smoothScrollTo starts at mDownX - mLastX = -1 and moves dx = -width + 1, so the
        // animation ends at -width. The small non-zero start makes the status SLIDE_LEFT
        // rather than SLIDE_NONE.
        smoothScrollTo(-this.getLeftMenuWidth() + 1);
    }

    /**
     * 关闭左侧菜单
     */
    public void closeLeftMenu() {
        // With mLastX and mDownX both at width W, smoothScrollTo gets a start of 0 and converts it
        // to -W. Example: W=300 starts at -300, moves dx=+300 and ends at 0; the status becomes
        // SLIDE_NONE because dx is positive.
        if (mSlideStatus == SLIDE_LEFT) {
            mLastX  = getLeftMenuWidth();
            mDownX  = getLeftMenuWidth();
            smoothScrollTo(getLeftMenuWidth());
        }
    }

    /**
     * 切换左侧菜单
     */
    public void toggleLeftMenu(){
        // Decides by the status, which already changed when the last animation started, so a
        // second call during an animation reverses it.
        if(mSlideStatus == SLIDE_LEFT) {
            closeLeftMenu();
        }else {
            openLeftMenu();
        }
    }

    /**
     * 打开右侧菜单
     */
    public void openRightMenu() {
        if(!mSlideRightEnable) {
            return;
        }
        if(mSlideStatus == SLIDE_RIGHT) {
            return;
        }
        if(mSlideStatus == SLIDE_LEFT) {
            closeLeftMenu();
        }
        if(mLeftView != null && mLeftView.getVisibility() != View.INVISIBLE) {
            mLeftView.setVisibility(View.INVISIBLE);
        }
        if(mRightView != null && mRightView.getVisibility() != View.VISIBLE) {
            mRightView.setVisibility(View.VISIBLE);
        }
        // This mirrors openLeftMenu. The start offset is 1 - 0 = 1 and dx is R - 1, so the
        // animation ends at R. The positive start and non-negative dx make the status SLIDE_RIGHT.
        mLastX = 0;
        mDownX = 1;
        smoothScrollTo(this.getRightMenuWidth() - 1);
    }

    /**
     * 关闭右侧菜单
     */
    public void closeRightMenu() {
        // The start offset is 0, and because the status is SLIDE_RIGHT it becomes R. With dx = -R
        // the animation ends at 0 and the status becomes SLIDE_NONE.
        if(mSlideStatus == SLIDE_RIGHT) {
            mLastX = this.getRightMenuWidth();
            mDownX = this.getRightMenuWidth();
            smoothScrollTo(-this.getRightMenuWidth());
        }
    }

    /**
     * 切换右侧菜单
     */
    public void toggleRightMenu(){
        if(mSlideStatus == SLIDE_RIGHT) {
            closeRightMenu();
        }else {
            openRightMenu();
        }
    }

    /**
     * 左侧是否打开
     * @return 打开结果
     */
    public boolean isLeftMenuOpen() {
        // This is true as soon as the opening animation starts, since smoothScrollTo sets the
        // status before the scroll runs.
        if(mSlideStatus == SLIDE_LEFT){
            return true;
        }
        return false;
    }

    /**
     * 右侧是否打开
     * @return 打开结果
     */
    public boolean isRightMenuOpen() {
        if(mSlideStatus == SLIDE_RIGHT){
            return true;
        }
        return false;
    }

    /**
     * 获取左侧菜单宽度到屏幕边界的距离
     * @return 距离
     */
    public int getLeftMenuWidth(){
        return this.mLeftViewWidth;
    }

    /**
     * 获取右侧菜单宽度到屏幕边界的距离
     * @return 距离
     */
    public int getRightMenuWidth(){
        return this.mRightViewWidth;
    }

    /**
     * 设置展开或收缩的运行时间
     * @param duration 运行时间
     */
    public void setSlideDuration(int duration) {
        // Zero or negative values are ignored. The value also sets the delay used by
        // setMenuEnable.
        if(duration > 0) {
            mDuration = duration;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Scrolls this layout itself and then requests a redraw. The menu animation moves the
        // child containers instead.
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Runs only while an animation is active. Each frame reads the Scroller's current x and
        // applies it to the containers.
        if(!mScroller.isFinished()){
            if(mScroller.computeScrollOffset()){
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();

                //滑动主视图
                if(mCenterView != null && mSlideMenuStyle != SlideMenuStyle.CenterFix) {
                    // The center moves only in the direction that matches the status. In CenterFix
                    // it never moves and the menus slide over it.
                    if(x < 0 && mSlideStatus == SLIDE_LEFT){
                        mCenterView.scrollTo(x, y);
                    }else if(x > 0 && mSlideStatus == SLIDE_RIGHT){
                        mCenterView.scrollTo(x, y);
                    }else if(mSlideStatus == SLIDE_NONE){
                        // During a close the status is already SLIDE_NONE, so the center follows x
                        // back to 0 as long as that side is enabled.
                        if((x <= 0 && mSlideLeftEnable) || (x >= 0 && mSlideRightEnable)) {
                            mCenterView.scrollTo(x, y);
                        }
                    }
                }
                //左侧菜单
                if(mLeftView != null && mSlideLeftEnable) {
                    if(mSlideMenuStyle != SlideMenuStyle.SideFix) {
                        // At x = -W the left menu scrolls to 0 and is fully shown. At x = 0 it
                        // scrolls to W, so its content sits one menu width to the left, off view.
                        // In SideFix the menus stay put and only the center moves.
                        mLeftView.scrollTo(this.getLeftMenuWidth() + x, y);
                    }
                }
                //右侧菜单
                if(mRightView != null && mSlideRightEnable) {
                    if(mSlideMenuStyle != SlideMenuStyle.SideFix) {
                        // At x = R the right menu scrolls to 0 and is shown. At x = 0 it scrolls
                        // to -R, shifting its content right by its own width.
                        mRightView.scrollTo(-this.getRightMenuWidth() + x, y);
                    }
                }
                // Asks for another frame, so computeScroll runs again until the Scroller finishes.
                postInvalidate();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so positions compare directly with mScreenWidth
                // and the menu widths.
                mDownX = (int) ev.getRawX();
                mDownY = (int) ev.getRawY();
                mLastX = mDownX;
                mLastY = mDownY;
                // A touch on the part of the center left exposed by an open menu is taken at once.
                // onTouchEvent can then close the menu on a tap or drag it shut.
                if(mSlideStatus == SLIDE_LEFT && mDownX >= this.getLeftMenuWidth()){
                    return true;
                }else if(mSlideStatus == SLIDE_RIGHT && mDownX <= (mScreenWidth - this.getRightMenuWidth())) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that began inside the open menu is never intercepted, so the menu's
                // own children receive it.
                if(!checkTouchArea()){
                    break;
                }
                int difX = (int) Math.abs(ev.getRawX() - mDownX);
                int difY = (int) Math.abs(ev.getRawY() - mDownY);
                // A drag is claimed only once it passes the touch slop and is more horizontal than
                // vertical. Vertical scrolling stays with the children.
                if(difX > mTouchSlop && difX > difY && mTouchEnable){
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = 0;
        int y = 0;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if(!mScroller.isFinished() && mTouchEnable){
                    // Ends the running animation at its final offset now, so the views match the
                    // status that smoothScrollTo set when it started.
                    mScroller.extendDuration(0);
                    computeScroll();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(checkTouchArea() && mTouchEnable){
                    x = (int) ev.getRawX();
                    y = (int) ev.getRawY();
                    // The distance is measured from the last applied step, not from ACTION_DOWN,
                    // so the views update in steps larger than the touch slop.
                    int difX = Math.abs(mLastX - x);
                    int difY = Math.abs(mLastY - y);
                    if((difX > mTouchSlop) && (difX > difY)){
                        mLastX = (int) ev.getRawX();
                        mLastY = (int) ev.getRawY();
                        // Total travel since ACTION_DOWN: positive when dragging right, negative
                        // when dragging left.
                        int scrollX = (int) ev.getRawX() - mDownX;

                        //滑动左侧菜单
                        if(((scrollX > 0 && mSlideStatus == SLIDE_NONE) || (scrollX < 0 && mSlideStatus == SLIDE_LEFT)) && mSlideLeftEnable){
                            // The left branch handles opening from closed (dragging right) and
                            // closing from open (dragging left). Travel is clamped to the menu
                            // width.
                            int bound = this.getLeftMenuWidth();
                            if(scrollX < -bound){
                                scrollX = -bound;
                            }else if(scrollX > bound){
                                scrollX = bound;
                            }
                            if(mLeftView != null && mLeftView.getVisibility() != View.VISIBLE){
                                mLeftView.setVisibility(View.VISIBLE);
                            }
                            if(mRightView != null && mRightView.getVisibility() != View.INVISIBLE){
                                mRightView.setVisibility(View.INVISIBLE);
                            }
                            //需要滑动的视图
                            if(mLeftView != null && mSlideLeftEnable) {
                                if(mSlideMenuStyle != SlideMenuStyle.SideFix) {
                                    // Opening with W=300 and scrollX=100 scrolls to 200, leaving
                                    // 200 pixels hidden. Closing with scrollX=-100 scrolls to 100,
                                    // hiding 100 pixels.
                                    if(scrollX > 0) {
                                        mLeftView.scrollTo(this.getLeftMenuWidth() - scrollX, mLeftView.getScrollY());
                                    } else {
                                        mLeftView.scrollTo(-scrollX, mLeftView.getScrollY());
                                    }
                                }
                            }
                        }else if(((scrollX < 0 && mSlideStatus == SLIDE_NONE) || (scrollX > 0 && mSlideStatus == SLIDE_RIGHT)) && mSlideRightEnable){
                            int bound = this.getRightMenuWidth();
                            if(scrollX > bound){
                                scrollX = bound;
                            }else if(scrollX < -bound){
                                scrollX = -bound;
                            }
                            if(mLeftView != null && mLeftView.getVisibility() != View.INVISIBLE){
                                mLeftView.setVisibility(View.INVISIBLE);
                            }
                            if(mRightView != null && mRightView.getVisibility() != View.VISIBLE){
                                mRightView.setVisibility(View.VISIBLE);
                            }
                            if(mRightView != null && mSlideRightEnable) {
                                if(mSlideMenuStyle != SlideMenuStyle.SideFix) {
                                    // Opening with R=300 and scrollX=-100 scrolls to -200. Closing
                                    // with scrollX=100 scrolls to -100, pushing that much back off
                                    // view.
                                    if(scrollX > 0) {
                                        mRightView.scrollTo(-scrollX, mRightView.getScrollY());
                                    } else {
                                        mRightView.scrollTo(-this.getRightMenuWidth() - scrollX, mRightView.getScrollY());
                                    }
                                }
                            }
                        }
                        //滑动主界面视图
                        if(mCenterView != null && mSlideMenuStyle != SlideMenuStyle.CenterFix) {
                            // From an open left menu, W=300 and scrollX=-100 give -200, so the
                            // center is still shifted 200 pixels right. From closed, the center
                            // just follows the finger.
                            if (scrollX < 0 && mSlideStatus == SLIDE_LEFT) {
                                mCenterView.scrollTo(-this.getLeftMenuWidth() - scrollX, mCenterView.getScrollY());
                            } else if (scrollX > 0 && mSlideStatus == SLIDE_RIGHT) {
                                mCenterView.scrollTo(this.getRightMenuWidth() - scrollX, mCenterView.getScrollY());
                            } else if (mSlideStatus == SLIDE_NONE) {
                                if ((scrollX > 0 && mSlideLeftEnable) || (scrollX < 0 && mSlideRightEnable)) {
                                    mCenterView.scrollTo(-scrollX, mCenterView.getScrollY());
                                }
                            }
                        }
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A gesture whose horizontal plus vertical travel stays under 5 pixels counts as a
                // tap. A tap on the exposed center closes the open menu.
                int disXY = (int) (Math.abs(mDownX - ev.getRawX()) + Math.abs(mDownY - ev.getRawY()));
                //点击关闭
                if(mClickCloseEnable && mSlideStatus == SLIDE_LEFT && mDownX >= this.getLeftMenuWidth() && disXY < 5) {
                    closeLeftMenu();
                    return false;
                }else if(mClickCloseEnable && mSlideStatus == SLIDE_RIGHT && mDownX <= (mScreenWidth - this.getRightMenuWidth()) && disXY < 5) {
                    closeRightMenu();
                    return false;
                }
                //区域判断
                if(!checkTouchArea() || !mTouchEnable){
                    // A gesture that started inside an open menu, or any gesture while touch is
                    // disabled, does not snap anything.
                    return false;
                }
                mLastX = (int) ev.getRawX();
                mLastY = (int) ev.getRawY();
                // mLastX now equals the release point, so smoothScrollTo's start (mDownX - mLastX)
                // is the negated travel.
                int oldScrollX = (int) ev.getRawX() - mDownX;
                int newScrollX = 0;
                int bound = 0;
                // The width used is that of the side being dragged. When no case matches, bound
                // stays 0.
                if((oldScrollX > 0 && mSlideStatus == SLIDE_NONE) || (oldScrollX < 0 && mSlideStatus == SLIDE_LEFT && mSlideLeftEnable)) {
                    bound = this.getLeftMenuWidth();
                }else if((oldScrollX < 0 && mSlideStatus == SLIDE_NONE) || (oldScrollX > 0 && mSlideStatus == SLIDE_RIGHT && mSlideRightEnable)) {
                    bound = this.getRightMenuWidth();
                }
                // With bound 0 no animation starts, and the views stay where the drag left them.
                if(bound != 0){
                    if(oldScrollX < -bound){
                        oldScrollX = -bound;
                    }else if(oldScrollX > bound){
                        oldScrollX = bound;
                    }
                    // The menu snaps open past half its width. Opening left with W=300 and travel
                    // 200 gives dx=-100: the animation runs from -200 to -300 and the status is
                    // SLIDE_LEFT. Travel 100 gives dx=100: it runs from -100 to 0 and the status
                    // is SLIDE_NONE.
                    if(oldScrollX > bound / 2){
                        newScrollX = -bound + oldScrollX;
                    }else if(oldScrollX <= bound / 2 && oldScrollX > -bound / 2){
                        newScrollX = oldScrollX;
                    }else if(oldScrollX <= -bound / 2){
                        // Closing an open left menu by dragging 200 left gives dx = 300 - 200 =
                        // 100, and the menu animates shut. A 100-pixel drag gives dx=-100, and the
                        // menu returns to -300.
                        newScrollX = bound + oldScrollX;
                    }
                    smoothScrollTo(newScrollX);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 触摸区域控制
     * @return 按下位置是否允许滑动
     */
    private boolean checkTouchArea() {
        // This is false when the gesture began over the open menu itself, that is, left of the
        // left menu's edge or right of the right menu's start.
        if(mSlideStatus == SLIDE_LEFT && mDownX < this.getLeftMenuWidth()) {
            return false;
        }
        if(mSlideStatus == SLIDE_RIGHT && mDownX > (mScreenWidth - this.getRightMenuWidth())) {
            return false;
        }
        return true;
    }

    /**
     * 滑动功能
     * @param dx 滑动距离
     */
    private void smoothScrollTo(int dx) {
        // The start offset comes from the negated finger travel, or from values the open/close
        // methods set. For an open menu it is measured from the open position.
        int smoothX = -mLastX + mDownX;
        //滑过界时: the bound is the width of the menu that is moving, the open one if any
        int leftBound = mSlideStatus == SLIDE_RIGHT ? this.getRightMenuWidth() : this.getLeftMenuWidth();
        int rightBound = mSlideStatus == SLIDE_LEFT ? this.getLeftMenuWidth() : this.getRightMenuWidth();
        // The start is clamped to the width of the open menu, or by default to the left width
        // below zero and the right width above it.
        if(smoothX < -leftBound) {
            smoothX = -leftBound;
        }else if(smoothX > rightBound) {
            smoothX = rightBound;
        }
        // Turns an offset measured from the open position into an absolute one. With W=300 and a
        // closing drag of 200, the start of 200 becomes -100.
        if(mSlideStatus == SLIDE_LEFT && smoothX >= 0) {
            smoothX = -this.getLeftMenuWidth() + smoothX;
        }else if(mSlideStatus == SLIDE_RIGHT && smoothX <= 0) {
            smoothX = this.getRightMenuWidth() + smoothX;
        }
        // The status becomes SLIDE_LEFT when the start is left of zero and dx does not move right,
        // and SLIDE_RIGHT in the mirrored case. Anything else is SLIDE_NONE, which covers every
        // close animation, since those move back toward zero.
        if(smoothX < 0 && dx <= 0 && mSlideLeftEnable){
            mSlideStatus = SLIDE_LEFT;
        }else if(smoothX > 0 && dx >= 0 && mSlideRightEnable){
            mSlideStatus = SLIDE_RIGHT;
        }else {
            mSlideStatus = SLIDE_NONE;
        }
        // The animation ends at smoothX + dx. invalidate triggers the draw pass whose
        // computeScroll calls apply each frame.
        mScroller.startScroll(smoothX, 0, dx, 0, mDuration);
        invalidate();
    }
}
