/*
 * Checks FloatingManager with a real activity under Robolectric. show and attachToActivity must
 * put the magnet view into the content frame at the bottom-left with fixed margins and the
 * xuanfuqiu icon, and a tap must reach the listener. Drags must snap to the nearer side without
 * counting as taps. Detach and remove must take the view out again, with remove also dropping the
 * manager's reference.
 */
package app.floating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kyzh.sdk2.floatingview.FloatingMagnetView;
import com.kyzh.sdk2.utils.CPResourceUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FloatingManagerTest {
    private Activity activity;
    private FrameLayout content;

    @Before
    public void setUp() {
        // Clears the singleton so each test builds a new manager instead of reusing one left
        // attached to an earlier test's activity.
        FloatingManager.instance = null;
        // 游戏常用的无标题栏全屏主题
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Material_NoActionBar_Fullscreen);
        activity = controller.setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    private void touch(FloatingMagnetView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void showAttachAndTap() {
        FloatingMagnetView[] tapped = new FloatingMagnetView[1];
        FloatingMagnetView ball = FloatingManager.getInstance().show().attachToActivity(activity)
                .setListener(view -> tapped[0] = view).magnetView;
        assertSame(content, ball.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ball.getLayoutParams();
        // A new ball is expected at the bottom-left corner with a 13 px left margin and a 500 px
        // bottom margin.
        assertEquals(Gravity.START | Gravity.BOTTOM, params.gravity);
        assertEquals(13, params.leftMargin);
        assertEquals(500, params.bottomMargin);
        ImageView icon = (ImageView) ball.getChildAt(0);
        // The icon must be the drawable found by the name xuanfuqiu, looked up by name the same
        // way the SDK does.
        assertEquals(CPResourceUtil.getDrawableId("xuanfuqiu"), shadowOf(icon.getDrawable()).getCreatedFromResId());

        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        // A one-pixel move stays within the touch slop, so this down and up count as a tap and
        // pass the ball itself to the listener.
        touch(ball, MotionEvent.ACTION_UP, 11, 10);
        assertSame(ball, tapped[0]);
    }

    @Test
    public void dragSnapsToNearerSideThenDetachAndRemove() {
        FloatingManager manager = FloatingManager.getInstance().show().attachToActivity(activity);
        FloatingMagnetView ball = manager.magnetView;
        boolean[] tapped = {false};
        manager.setListener(view -> tapped[0] = true);
        // Runs the pending layout pass so the content frame and the ball have real widths; before
        // it both are 0 and the right edge could not be computed.
        shadowOf(Looper.getMainLooper()).idle();
        int right = content.getWidth() - ball.getWidth();
        assertTrue(right > 0);

        touch(ball, MotionEvent.ACTION_DOWN, 20, 20);
        touch(ball, MotionEvent.ACTION_MOVE, 220, 30);
        // The ball starts at x 13, its left margin, and the finger moved 220 - 20 = 200 px right,
        // so x is 13 + 200 = 213. The 10 px vertical move only shifts y.
        assertEquals(213, ball.getX(), 0.5);
        touch(ball, MotionEvent.ACTION_UP, 220, 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After release the ball lands on the right edge, content width minus ball width. Idling
        // 500 ms lets the 200 ms snap animation finish.
        assertEquals(right, ball.getX(), 0.5);

        touch(ball, MotionEvent.ACTION_DOWN, 200, 20);
        // Drags 180 px back to the left, past the slop, so on release it snaps to the left edge at
        // x 0.
        touch(ball, MotionEvent.ACTION_MOVE, 20, 20);
        touch(ball, MotionEvent.ACTION_UP, 20, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, ball.getX(), 0.5);
        // Neither gesture reached the listener, because both moved farther than the touch slop.
        assertFalse(tapped[0]);

        // Detach only takes the ball out of the content; the next lines attach it again before
        // removing it.
        manager.detachFromActivity(activity);
        assertNull(ball.getParent());
        manager.attachToActivity(activity).remove();
        // The looper is run before checking so that any work remove posts to the main thread has
        // happened; afterwards the ball has no parent and the manager no longer holds it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ball.getParent());
        assertNull(manager.magnetView);
    }
}
