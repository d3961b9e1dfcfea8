/*
 * One-method callback that FloatingManager.setListener hands to FloatingMagnetView.
 */
package app.floating;

import com.kyzh.sdk2.floatingview.FloatingMagnetView;

public interface MagnetListener {
    void onMagnetClicked(FloatingMagnetView view);
}
