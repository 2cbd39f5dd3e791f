/*
 * Starts activities from a calling Activity, optionally passing a Bundle of extras and optionally
 * clearing the task. The overloads funnel into the four-argument transitFrom or the three-argument
 * startActivity, which build an explicit Intent and copy the bundle into its extras when one is
 * given. getBundle reads those extras back on the receiving side and never returns null.
 */
package com.milevio.zalrotia.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TransitionManager {
    public static void transitFrom(Activity context, Class<?> toActivity, boolean clearStack, Bundle bundle) {
        if (clearStack) {
            Intent intent = new Intent(context, toActivity);
            // NEW_TASK with CLEAR_TASK finishes every activity in the task before the target
            // starts, so Back cannot return to the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (bundle != null) {
                intent.putExtras(bundle);
            }

            context.startActivity(intent);
        } else {
            startActivity(context, toActivity, bundle);
        }
    }

    public static void startActivity(Activity context, Class<?> toActivity) {
        TransitionManager.startActivity(context, toActivity, null);
    }

    public static void startActivity(Activity context, Class<?> toActivity, Bundle data) {
        Intent intent = new Intent(context, toActivity);

        if (data != null) {
            intent.putExtras(data);
        }

        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity context, Class<?> toActivity, Bundle data, int requestCode) {
        Intent intent = new Intent(context, toActivity);
        // SINGLE_TOP with CLEAR_TOP reuses an instance of the target already in the stack and
        // closes the activities above it, instead of pushing a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public static void transitFrom(Activity context, Class<?> toActivity) {
        transitFrom(context, toActivity, false);
    }

    public static void transitFrom(Activity context, Class<?> toActivity, boolean clearStack) {
        TransitionManager.transitFrom(context, toActivity, clearStack, null);
    }

    public static void transitFrom(Activity context, Class<?> toActivity, Bundle bundle) {
        TransitionManager.transitFrom(context, toActivity, false, bundle);
    }

    public static Bundle getBundle(Activity context) {
        Intent i = context.getIntent();
        Bundle data = null;

        if (i != null) {
            data = i.getExtras();
        }

        // An empty Bundle replaces null, so receivers can read keys without a null check.
        data = data == null ? new Bundle() : data;

        return data;
    }


}
