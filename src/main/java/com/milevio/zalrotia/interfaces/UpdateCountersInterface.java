/*
 * Two callbacks: one passes a live-match count, one signals a basket change.
 */
package com.milevio.zalrotia.interfaces;

public interface UpdateCountersInterface {
    void didUpdateLiveMatchCounter(int count);
    void didUpdateBasketCounter();
}
