/*
 * A FrameLayout that follows the finger when dragged and reports a tap otherwise. onTouchEvent
 * keeps the finger's raw screen position and the view's x and y from ACTION_DOWN. It moves the
 * view by the finger's total offset once that offset exceeds the system touch slop. On ACTION_UP
 * it either calls moveToEdge after a drag or hands the view to the MagnetListener after a tap. The
 * listener is optional; with none set, taps do nothing.
 */
package com.kyzh.sdk2.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.floating.MagnetListener;

public class FloatingMagnetView extends FrameLayout {
    private MagnetListener magnetViewListener;
    /**
     * Scaled touch slop in pixels from ViewConfiguration; movement up to this distance still
     * counts as a tap.
     */
    private final int touchSlop;
    /**
     * Offsets are measured from these down-time values rather than from the previous event, so
     * rounding does not build up over many moves. Raw screen coordinates are used because the view
     * itself moves under the finger, which would shift view-relative ones.
     */
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMagnetViewListener(MagnetListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once past the slop, the gesture stays a drag until the next down. With a slop of
                // 8, a move of 6 by 6 gives about 8.49 and starts dragging, while 5 by 5 gives
                // about 7.07 and does not.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
                if (dragging) {
                    // The distance covered before the slop was passed is not subtracted, so the
                    // view jumps to sit under the finger as soon as dragging starts.
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else if (magnetViewListener != null) {
                    magnetViewListener.onMagnetClicked(this);
                }
                break;
        }
        // Every event is consumed, ACTION_DOWN included, which is what makes the later move and up
        // events of the gesture arrive here.
        return true;
    }

    // 松手后吸附到较近的左右边缘
    public void moveToEdge() {
        View parent = (View) getParent();
        // Without a parent there is no width to compare against, so the view stays where it is.
        if (parent == null) return;
        // Compares the view's centre with the parent's centre, and a tie goes right. With a parent
        // 1000 wide and a view 100 wide, x 400 gives centre 450 and snaps to 0. x 450 gives centre
        // 500, which is not less than 500, so it snaps to 900.
        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        // Only x is animated, over 200 ms; y stays where the drag left it.
        animate().x(left ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
    }
}
