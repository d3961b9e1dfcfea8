/*
 * Keeps at most one loading dialog, a non-cancelable bare progress spinner, in a static field.
 * Showing one dismisses any previous one first, and dismissing always clears the field, so extra
 * dismiss calls do nothing.
 */
package com.kyzh.sdk2.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogUtils {
    private static Dialog loadingDialog;

    public static void showLoadingDialog(Context context) {
        dismissLoadingDialog();
        loadingDialog = new Dialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(new ProgressBar(context));
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
