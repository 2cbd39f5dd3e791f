/*
 * Wraps activity navigation. The transitFrom overloads funnel into the four-argument version,
 * which either delegates to startActivity or launches the target in a fresh task. startActivity
 * and startActivityForResult add CLEAR_TOP and SINGLE_TOP, so an existing instance of the target
 * in the current task is brought forward and the activities above it are finished. getBundle gives
 * the receiving activity its extras and never returns null.
 */
package com.zalrotia.stats24.Common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TransitionManager {

    public static void transitFrom(Activity activity, Class<?> toActivity, boolean clearStack) {
        transitFrom(activity, toActivity, clearStack, null);
    }

    public static void transitFrom(Activity activity, Class<?> toActivity) {
        transitFrom(activity, toActivity, false);
    }

    public static void transitFrom(Activity activity, Class<?> toActivity, Bundle bundle) {
        transitFrom(activity, toActivity, false, bundle);
    }

    /**
     * The int passed as resultCode is the request code that onActivityResult later receives.
     */
    public static void startActivityForResult(Activity activity, Class<?> toActivity, Bundle bundle, int resultCode) {
        Intent intent = new Intent(activity, toActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startActivity(Activity activity, Class<?> toActivity) {
        startActivity(activity, toActivity, null);
    }

    public static void startActivity(Activity activity, Class<?> toActivity, Bundle bundle) {
        Intent intent = new Intent(activity, toActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Every transitFrom overload ends up here and starts the activity with the flags above,
     * or in a fresh task that replaces the back stack when clearStack is set.
     */
    public static void transitFrom(Activity activity, Class<?> toActivity, boolean clearStack, Bundle bundle) {
        if (!clearStack) {
            startActivity(activity, toActivity, bundle);
            return;
        }
        Intent intent = new Intent(activity, toActivity);
        // CLEAR_TASK only takes effect together with NEW_TASK, and it finishes the existing
        // activities in the target's task before the target starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static Bundle getBundle(Activity activity) {
        Bundle bundle = null;
        Intent intent = activity.getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        }

        // An empty Bundle instead of null lets callers read extras without a null check; missing
        // keys then yield the getters' default values.
        if (bundle == null) {
            bundle = new Bundle();
        }

        return bundle;
    }
}
