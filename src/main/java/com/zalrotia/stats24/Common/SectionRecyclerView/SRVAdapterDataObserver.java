/*
 * Passes full data-set change notifications from an adapter to a listener. The constructor
 * registers the observer on the given adapter, so creating one is enough to start forwarding. Only
 * onChanged is overridden, so item-range notifications never reach the listener, and a null
 * listener makes it do nothing.
 */
package com.zalrotia.stats24.Common.SectionRecyclerView;

import androidx.recyclerview.widget.RecyclerView;

class SRVAdapterDataObserver extends RecyclerView.AdapterDataObserver {

    private final SRVDataSetChangeListener dataSetChangeListner;

    public SRVAdapterDataObserver(SRVDataSetChangeListener dataSetChangeListner,
                                  RecyclerView.Adapter adapter) {
        this.dataSetChangeListner = dataSetChangeListner;
        adapter.registerAdapterDataObserver(this);
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (dataSetChangeListner != null) {
            dataSetChangeListner.dataSetChanged();
        }
    }
}
