/*
 * ViewPager that decides, during each gesture, whether its parent may take over the touch stream.
 * On ACTION_DOWN it blocks parent interception, records the down point and resets the accumulated
 * distances. On each ACTION_MOVE it adds the absolute x and y offsets from that down point. If
 * horizontal movement dominates and the finger drags past the first or the last page, it gives the
 * gesture to the parent; if vertical movement dominates, it also releases. tag set to 0 stops
 * further checks until the next down.
 */
package com.welsatix.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HeadViewPager extends ViewPager {
    /**
     * 1 while the current gesture is still being judged, 0 once it has been handed to the parent;
     * reset on each ACTION_DOWN.
     */
    private int tag = 1;
    /**
     * Set only on ACTION_DOWN, so each move adds its whole offset from the down point, e.g. moves
     * at 3 px and then 6 px give a total of 9.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    //X轴上滑动距离的标识符
    private float xDistance;
    //Y轴上滑动距离的标识符
    private float yDistance;

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /* 设置 滑动的距离记录为0*/
                xDistance = yDistance = 0f;
                //禁止父组件拦截事件，并保存当前坐标
                getParent().requestDisallowInterceptTouchEvent(true);
                tag = 1;
                mLastMotionX = x;
                mLastMotionY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                if (tag == 1) {
                    /* 当前X轴滑动距离 */
                    xDistance += Math.abs(x - mLastMotionX);
                    /* 当前Y轴滑动距离 */
                    yDistance += Math.abs(y - mLastMotionY);
                    /* 如果在X轴上滑动距离大于Y轴上滑动距离 */
                    if (xDistance > yDistance + 5.0f) {
                        /* 在第一页向右滑动的策略 */

                        if (x - mLastMotionX > 2 && this.getCurrentItem() == 0) {
                            //允许父组件拦截事件，并将tag置为0
                            tag = 0;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        /* 在最后一页向左滑动的策略 */
                        if (x - mLastMotionX < -2 && this.getCurrentItem() == this.getAdapter().getCount() - 1) {
                            //允许父组件拦截事件，并将tag置为0
                            tag = 0;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else if (yDistance > xDistance + 5.0f) {
                        // tag stays 1 here, so later moves keep running these checks.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        // Every event still reaches the normal ViewPager handling; only parent interception is
        // changed above.
        return super.dispatchTouchEvent(ev);
    }

}
