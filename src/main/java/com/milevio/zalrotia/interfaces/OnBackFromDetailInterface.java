/*
 * Hook a screen implements to react when control returns to it.
 */
package com.milevio.zalrotia.interfaces;

public interface OnBackFromDetailInterface {
    void onBack();
}
