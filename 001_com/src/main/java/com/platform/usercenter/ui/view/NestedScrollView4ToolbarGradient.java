/*
 * A NestedScrollView that reports how far it has scrolled as a fraction for fading a toolbar, lets
 * its first child be dragged with damping at the top or bottom edge and springs it back on
 * release, and spots a mostly vertical downward swipe. onInterceptTouchEvent records the down
 * point in oldX/oldY and, when enabled, claims a downward swipe that starts at the top.
 * onTouchEvent then hands events to commOnTouchEvent. That method either fires
 * MoveYCompleteListener (dragging off) or shifts the child, and on ACTION_UP animation() restores
 * it. inner is set in onFinishInflate, and touch handling skips the drag logic while it is null.
 */
package com.platform.usercenter.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.platform.usercenter.tools.ui.DisplayUtil;

public class NestedScrollView4ToolbarGradient extends NestedScrollView {


    /**
     * 布局移动距离与手指移动距离的比例
     */
    private static final int SIZE = 4;

    /**
     * First child, captured in onFinishInflate; every drag and bounce acts on it.
     */
    private View inner;
    /**
     * 触屏事件Y坐标
     */
    private float y;
    /**
     * 矩形
     */
    private Rect normal = new Rect();

    /**
     * 控件是否需要移动
     */
    private boolean isNeedMove = false;
    /**
     * 是否能拦截事件
     */
    private boolean isIntercept = false;
    private TranslucentListener mListener;
    private MoveYCompleteListener mMoveYCompleteListener;
    /**
     * Swipe thresholds in pixels: the allowed horizontal drift (30dp) and the required downward
     * travel (50dp), both measured from the down point.
     */
    private float instanceX;
    private float instanceY;
    private float oldX;
    private float oldY;

    public NestedScrollView4ToolbarGradient(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NestedScrollView4ToolbarGradient(@NonNull Context context, @Nullable AttributeSet
            attrs) {
        super(context, attrs);
        init(context);
    }


    public NestedScrollView4ToolbarGradient(@NonNull Context context, @Nullable AttributeSet attrs,
                                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        instanceX = DisplayUtil.dip2px(context, 30);
        instanceY = DisplayUtil.dip2px(context, 50);
    }

    /**
     * Plays a 200ms translate, snaps the child back to the saved bounds, then clears them so
     * isNeedAnimation is false until a new edge drag saves bounds again.
     */
    public void animation() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
        ta.setDuration(200);
        inner.startAnimation(ta);
        // 设置回到正常的布局位置
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);

        normal.setEmpty();
    }

    /**
     * 主要实现不同touch事件。
     */
    public void commOnTouchEvent(MotionEvent event) {
        // getAction() is not masked, so multi-touch pointer actions carry an index and fall to the
        // default branch.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 手指松开.恢复

                if (isNeedAnimation()) {
                    animation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // y is overwritten on every move, so deltaY is the step since the previous event,
                // not since the down event.
                final float preY = y;
                float nowY = event.getY();
                float x = event.getX();
                /**
                 * size=4 表示 移动的距离缩小是和手指移动距离的1/4
                 */
                int deltaY = (int) (preY - nowY) / SIZE;
                y = nowY;

                // oldX/oldY come from onInterceptTouchEvent's ACTION_DOWN. If instanceX is 90 and
                // instanceY is 150, a move from (100,200) to (150,400) gives diffX 50 and dy 200,
                // and the listener fires. It fires again on each later move while this holds.
                float diffX = x - oldX;
                if (!isNeedMove) {
                    boolean isMoveToyComplete = (diffX < instanceX && diffX > -instanceX) &&
                            (nowY -
                                    oldY > instanceY);
                    if (isMoveToyComplete) {
                        if (mMoveYCompleteListener != null) {
                            mMoveYCompleteListener.moveYComplete();
                        }
                    }
                    break;
                }
                // 当滚动到最上或者最下时就不会再滚动，这时移动布局
                if (isNeedMove()) {
                    // The first move at an edge only records the resting bounds and returns, so
                    // that event's delta is not applied.
                    if (normal.isEmpty()) {
                        // 保存正常的布局位置
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner
                                .getBottom());
                        return;
                    }
                    int yy = inner.getTop() - deltaY;

                    // 移动布局
                    inner.layout(inner.getLeft(), yy, inner.getRight(), inner.getBottom() - deltaY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否需要开启动画
     */
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    /**
     * 是否需要移动布局
     * 在布局移动的时候不应该更新scrollview，应该不滚动
     * inner.getMeasuredHeight()：控件高度-容器高度=可滚动y的长度
     */
    public boolean isNeedMove() {
        // scrollY equals 0 at the top and offset at the bottom. If the child is shorter than this
        // view, offset is negative and only the top check can match.
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // 0是顶部，后面那个是底部
        return scrollY == 0 || scrollY == offset;

    }


    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // These locals shadow the field y used by commOnTouchEvent.
        float x = -1, y = -1;
        boolean flag = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                oldY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward swipe counts only when the view is scrolled fully to the top, with
                // the same thresholds as in commOnTouchEvent.
                if (getScrollY() == 0) {
                    x = event.getX();
                    y = event.getY();
                    float diffX = x - oldX;
                    if ((diffX < instanceX && diffX > -instanceX) && (y - oldY > instanceY)) {
                        flag = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // The parent's method runs for every event so its own drag tracking stays consistent, even
        // when flag decides the result.
        boolean superIntercept = super.onInterceptTouchEvent(event);
        // Besides the parent's own drag detection, events are taken from children when
        // interception is enabled and a downward swipe began at the very top.
        if (isIntercept) {
            return flag || superIntercept;
        } else {
            return superIntercept;
        }
    }

    /**
     * 屏幕高度的1/7=滚动距离
     * getScrollY/滚动距离=透明度
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int scrollY = getScrollY();
        // For example, with heightPixels 2100 the fade distance is 300: scrollY 150 reports 0.5,
        // and anything past 300 reports 1.
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        float scollDistance = height / 7.0f;
        float percent = scrollY / scollDistance;
        if (mListener != null) {
            if (scrollY <= scollDistance) {
                mListener.onTranlucent(percent);
            } else {
                mListener.onTranlucent(1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (inner == null) {
            return super.onTouchEvent(ev);
        } else {
            commOnTouchEvent(ev);
        }
        // After commOnTouchEvent has shifted the child, the parent still scrolls and flings.
        return super.onTouchEvent(ev);
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    public void setIsNeedMove(boolean isNeedMove) {
        this.isNeedMove = isNeedMove;
    }

    public void setListener(TranslucentListener listener) {
        mListener = listener;
    }

    public interface TranslucentListener {
        /**
         * 设置toolbar的透明度
         *
         * @param percent 透明度
         */
        void onTranlucent(float percent);
    }

    public void setMoveYCompleteListener(MoveYCompleteListener l) {
        mMoveYCompleteListener = l;
    }

    public interface MoveYCompleteListener {
        /**
         * 当手势关检测到滑动距离超过一定值
         */
        void moveYComplete();
    }


}
