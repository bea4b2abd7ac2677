package com.by.yuquan.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A SwipeRefreshLayout that leaves mostly horizontal drags to its children. */
public class SwipeRefreshLayoutHorizontal extends SwipeRefreshLayout {
    private float startX;
    private float startY;

    public SwipeRefreshLayoutHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The press point is recorded on ACTION_DOWN because every later move is measured from it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - startX) > Math.abs(ev.getY() - startY)) {
            // Not intercepting leaves the gesture with the child: a move of 30 px across and 10
            // down stays with the child, while 10 across and 30 down, or an equal split, goes to
            // SwipeRefreshLayout's own check.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
