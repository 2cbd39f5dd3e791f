package com.milevio.zalrotia.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.milevio.zalrotia.R;

/**
 * Asks the user to confirm an action; Yes calls the listener, No only closes the dialog.
 */
public class CustomDialog {

    public interface OnConfirmListener {
        void onConfirmed();
    }

    public void showDialog(Activity activity, String title, String message, OnConfirmListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.AlertDialogCustomOrange)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> listener.onConfirmed())
                .setNegativeButton("No", null)
                .show();
    }
}
