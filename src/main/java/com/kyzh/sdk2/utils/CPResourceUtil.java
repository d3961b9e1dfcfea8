/*
 * Resolves resource ids by name and type in the app's own package through getIdentifier. It uses
 * the context that KyzhApplication stores in onCreate, so calls must come after that. An unknown
 * name returns 0.
 */
package com.kyzh.sdk2.utils;

import android.content.Context;

import com.kyzh.sdk2.KyzhApplication;

public class CPResourceUtil {

    public static int getLayoutId(String name) {
        return getResId(name, "layout");
    }

    public static int getDrawableId(String name) {
        return getResId(name, "drawable");
    }

    public static int getId(String name) {
        return getResId(name, "id");
    }

    private static int getResId(String name, String type) {
        Context context = KyzhApplication.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
