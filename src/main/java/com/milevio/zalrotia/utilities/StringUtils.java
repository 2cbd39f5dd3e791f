/*
 * Chooses user-facing text for empty or failed results and offers a null-or-empty string test.
 */
package com.milevio.zalrotia.utilities;

import android.widget.TextView;

public class StringUtils {

    /**
     * Null or text containing the connection phrase shows the reconnect message; text starting
     * with "java.", as exception class names do, shows "No Match Found"; anything else is shown as
     * given.
     */
    public static void showNoRecordFound(TextView textView, String errorMessage) {

        if (errorMessage == null || (errorMessage.contains("Cannot connect to internet."))) {

            textView.setText("Cannot connect internet. Please reconnect and try again later");
        }else if (errorMessage.startsWith("java.")) {
            textView.setText("No Match Found");
        }else {
            textView.setText(errorMessage);
        }

    }

    /**
     * Unlike the String variant, there is no connection case: a null exception or message also
     * shows "No Match Found".
     */
    public static void showNoRecordFound(TextView textView, Exception ex) {

        if (ex == null || ex.getMessage() == null || (ex.getMessage().startsWith("java."))) {
            textView.setText("No Match Found");
        }else {
            textView.setText(ex.getMessage());
        }

    }


    public static boolean isValueNotNullOrEmpty(String value) {
        return value != null && value.length() > 0;
    }

}
