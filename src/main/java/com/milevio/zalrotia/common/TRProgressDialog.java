/*
 * Shows a non-cancelable progress dialog over an activity and closes it later. Each show replaces
 * the held reference, so dismiss closes only the most recently shown dialog.
 */
package com.milevio.zalrotia.common;

import android.app.Activity;
import android.app.ProgressDialog;

public class TRProgressDialog {

    private static ProgressDialog progressDialog = null;

    public static void show(Activity context, String message) {
        // A null or finishing activity gets no dialog, and the earlier reference is left as it
        // was.
        if (context == null || context.isFinishing()) return;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
