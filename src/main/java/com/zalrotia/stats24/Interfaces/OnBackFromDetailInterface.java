/*
 * Declares a single callback, onback, taking no arguments and returning nothing.
 */
package com.zalrotia.stats24.Interfaces;

public interface OnBackFromDetailInterface {
	void onback();
}
