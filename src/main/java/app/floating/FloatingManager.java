/*
 * Keeps one floating button view per process and moves it between host containers, usually an
 * Activity's content frame. getInstance hands out the shared manager. show builds the view once,
 * attachToActivity or attachToLayout stores the container in a weak reference and adds the view,
 * and detachFromActivity, detachFromLayout and remove take it out again. show and attach work in
 * either order, because whichever runs second puts the view into the stored container.
 */
package app.floating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kyzh.sdk2.KyzhApplication;
import com.kyzh.sdk2.floatingview.EnFloatingView;
import com.kyzh.sdk2.floatingview.FloatingMagnetView;
import com.kyzh.sdk2.utils.CPResourceUtil;

import java.lang.ref.WeakReference;

public class FloatingManager {
    @LayoutRes
    public int layoutId; // 悬浮窗所使用的布局layout
    @DrawableRes
    public int iconId; // 悬浮窗所使用的图标res
    public ViewGroup.LayoutParams layoutParams; // 悬浮窗布局属性

    /**
     * Weak, so a finished Activity's frame can be garbage collected. getParentLayout then returns
     * null, and addToParent skips the add.
     */
    public WeakReference<FrameLayout> parentRef; // 悬浮窗所附加到的容器
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public volatile static FloatingManager instance = null;
    public FloatingMagnetView magnetView; // 悬浮窗View

    public FloatingManager() {
        layoutId = CPResourceUtil.getLayoutId("en_floating_view");
        iconId = CPResourceUtil.getDrawableId("xuanfuqiu");
        layoutParams = createLayoutParams();
    }

    public static FloatingManager getInstance() {

        if (instance == null) {
            synchronized (FloatingManager.class) {
                if (instance == null) {
                    instance = new FloatingManager();
                }
            }
        }
        return instance;
    }

    public FloatingManager show() {
        createView();  //创建悬浮窗view
        return this;
    }

    /**
     * Does nothing if called before show(), because magnetView is still null and the listener is
     * dropped.
     */
    public FloatingManager setListener(MagnetListener listener) {
        if (magnetView != null) {
            magnetView.setMagnetViewListener(listener);
        }
        return this;
    }

    /**
     * 将悬浮窗附加到Activity(Activity根视图下)
     *
     * @param activity Activity
     * @return FloatingManager
     */
    public FloatingManager attachToActivity(Activity activity) {
        //保存要附加到的父容器
        attachToLayout(findContentView(activity));
        return this;
    }

    /**
     * 将悬浮窗附加到指定容器
     *
     * @param contentView 悬浮窗的父容器
     * @return FloatingManager
     */
    public FloatingManager attachToLayout(FrameLayout contentView) {
        if (contentView != null && magnetView != null) {
            // A View can have only one parent, and addView throws IllegalStateException otherwise.
            // The old container is cleared first, but only when the view's parent is the stored
            // container.
            if (magnetView.getParent() == contentView) return this; //已在当前容器就不接着进行后面操作了
            if (getParentLayout() != null && magnetView.getParent() == getParentLayout()) getParentLayout().removeView(magnetView);
            parentRef = new WeakReference<>(contentView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Replaces the container's own layout params with MATCH_PARENT LinearLayout params
            // before adding the view.
            parentRef.get().setLayoutParams(lp);
            contentView.addView(magnetView);
        } else {
            // With no view yet, only the container is remembered, and createView adds the view
            // later. A null container leaves getParentLayout returning null.
            parentRef = new WeakReference<>(contentView);
        }
        return this;
    }

    /**
     * 从Activity中移除悬浮窗
     *
     * @param activity Activity
     * @return FloatingManager
     */
    public FloatingManager detachFromActivity(Activity activity) {
        //获取要移除的父容器
        detachFromLayout(findContentView(activity));
        return this;
    }

    /**
     * 从容器中移除悬浮窗
     *
     * @param contentView 容器
     * @return FloatingManager
     */
    public FloatingManager detachFromLayout(FrameLayout contentView) {
        // Only removes the view while it is attached to a window, so a detached view is left in
        // place.
        if (magnetView != null && contentView != null && magnetView.isAttachedToWindow()) {
            contentView.removeView(magnetView);
        }
        // The stored container is forgotten only when it is the one passed in. Detaching from
        // another frame keeps the stored reference.
        if (getParentLayout() == contentView) {
            parentRef = null;
        }
        return this;
    }

    /**
     * 新建悬浮窗
     */
    public final void createView() {
        synchronized (this) {
            // The early return makes repeated show() calls keep the first view, along with the
            // listener already set on it.
            if (magnetView != null) return;
            // Built on the application context, so the view is not tied to any single Activity.
            EnFloatingView floatingView = new EnFloatingView(KyzhApplication.getContext(), layoutId);
            magnetView = floatingView;
            floatingView.setLayoutParams(layoutParams);
            floatingView.setIconImage(iconId);
            addToParent(floatingView);
        }
    }

    /**
     * 查找Activity的根视图
     *
     * @param activity Activity
     * @return 根视图
     */
    public final FrameLayout findContentView(Activity activity) {
        if (activity == null) return null;
        FrameLayout contentView = null;
        // Failures such as a missing window are caught, and null is returned.
        try {
            contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    public final FrameLayout getParentLayout() {
        if (parentRef == null) return null;
        return parentRef.get();
    }

    public final void addToParent(View view) {
        if (getParentLayout() == null) return;
        getParentLayout().addView(view);
    }

    /**
     * 创建Wrap内容的FrameLayout的布局属性
     *
     * @return 布局属性
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // setMargins takes pixels. The result is a left margin of 13, a bottom margin of 500, and
        // top and right margins of 0 as in the fresh params.
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        return params;
    }

    public FloatingManager remove() {
        // Runs later on the main thread, so magnetView stays set until the task runs. parentRef is
        // kept, so a later show() adds a new view to the same container.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (magnetView == null) {
                    return;
                }
                if (magnetView.isAttachedToWindow() && getParentLayout() != null) {
                    getParentLayout().removeView(magnetView);
                }
                magnetView = null;
            }
        });
        return this;
    }
}
