/*
 * Declares two callbacks: didUpdateLiveMatchCounter receives an int count, and
 * didUpdateBasketCounter takes no arguments.
 */
package com.zalrotia.stats24.Interfaces;

public interface UpdateCountersInterface {
	
	void didUpdateLiveMatchCounter(int count);
	
	void didUpdateBasketCounter();
}
