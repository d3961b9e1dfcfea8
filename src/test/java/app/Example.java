/*
 * Drives the whole game-side flow inside one Robolectric test, with AppConfig's static fields as
 * the state that the domain check and the coupon request read and change. Each asynchronous answer
 * lands in an AtomicReference that waitFor polls while running the main looper. The run stops
 * early when an answer is missing or negative. Nothing is asserted and outcomes are only printed,
 * so the test passes whenever no exception is thrown.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import app.config.AppConfig;
import app.floating.FloatingManager;
import app.network.ApiClient;
import app.network.ApiPaths;
import app.network.domain.DomainChecker;

import com.kyzh.sdk2.beans.Codes;
import com.kyzh.sdk2.beans.Coupon;
import com.kyzh.sdk2.floatingview.FloatingMagnetView;
import com.kyzh.sdk2.utils.DialogUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 游戏一方的示例: 检查域名, 显示悬浮球, 点击悬浮球加载优惠卷
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void game() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme must be set before setup() creates the window, which is why the controller is
        // built first and set up afterwards.
        controller.get().setTheme(android.R.style.Theme_Material_NoActionBar_Fullscreen);
        Activity activity = controller.setup().get();
        // Later calls read these static fields: the token and app id go into the coupon request,
        // and DomainCheckerTest shows userId sent as the author parameter of the lookup.
        AppConfig.userId = "1001";
        AppConfig.token = "token-1001";
        AppConfig.appId = "77";

        // Shown before the check because the check closes the loading dialog when it answers, as
        // DomainCheckerTest asserts.
        DialogUtils.showLoadingDialog(activity);
        AtomicReference<Boolean> checked = new AtomicReference<>();
        DomainChecker.checkDomain(checked::set);
        waitFor(checked);
        System.out.println("domain check: " + checked.get() + ", base URL " + AppConfig.baseUrl);
        // Both false and null, meaning no answer within the wait, end the run here; only true
        // continues.
        if (!Boolean.TRUE.equals(checked.get())) return;

        AtomicReference<Codes<Coupon>> coupons = new AtomicReference<>();
        FloatingMagnetView ball = FloatingManager.getInstance().show().attachToActivity(activity).setListener(view ->
                ApiClient.create2().getCoupons(ApiPaths.couponPath, AppConfig.token, AppConfig.appId)
                        .enqueue(new Callback<Codes<Coupon>>() {
                            @Override
                            public void onResponse(Call<Codes<Coupon>> call, Response<Codes<Coupon>> response) {
                                // A missing body becomes an empty Codes with null data, so it is
                                // reported below as no coupons rather than left unanswered.
                                coupons.set(response.body() != null ? response.body() : new Codes<>());
                            }

                            @Override
                            public void onFailure(Call<Codes<Coupon>> call, Throwable t) {
                                System.out.println("coupons failed: " + t);
                                coupons.set(new Codes<>());
                            }
                        })).magnetView;
        // Down and up at the same point stay within the touch slop, so FloatingMagnetView treats
        // this as a tap and calls the listener, which sends the coupon request.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(coupons);
        // A null reference means no answer arrived within the wait; null data means an empty or
        // failed reply, whose message is printed instead.
        if (coupons.get() == null || coupons.get().data == null) {
            System.out.println("no coupons: " + (coupons.get() == null ? "no answer" : coupons.get().message));
            return;
        }
        for (Coupon coupon : coupons.get().data) {
            System.out.println("coupon " + coupon.id + ": " + coupon.name);
        }
    }

    private static void waitFor(AtomicReference<?> answer) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds. Each round runs the tasks queued on the
        // main looper, where callbacks posted to the main thread are delivered. The method returns
        // even if the value is still null.
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
