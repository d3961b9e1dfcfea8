/*
 * A magnet view whose content is inflated from the given layout into itself. The icon is the child
 * found by the id name iv_floating, so every layout passed in must contain an ImageView with that
 * id.
 */
package com.kyzh.sdk2.floatingview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.kyzh.sdk2.utils.CPResourceUtil;

public class EnFloatingView extends FloatingMagnetView {
    private final ImageView iconView;

    public EnFloatingView(Context context, @LayoutRes int layoutId) {
        super(context);
        inflate(context, layoutId, this);
        iconView = findViewById(CPResourceUtil.getId("iv_floating"));
    }

    public void setIconImage(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }
}
