/*
 * Holds one non-cancelable progress dialog in a static field: show replaces a dialog that is still
 * showing, and dismiss hides it and clears the field.
 */
package com.zalrotia.stats24.Common;

import android.app.Activity;
import android.app.ProgressDialog;

public class TRProgressDialog {

    private static ProgressDialog progressDialog;

    public static void show(Activity activity, String message) {
        // Nothing is shown for a null or finishing activity, so no dialog is attached to a window
        // that is closing.
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                TRProgressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            // Not cancelable, so the back button does not close it; only dismiss() does.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
