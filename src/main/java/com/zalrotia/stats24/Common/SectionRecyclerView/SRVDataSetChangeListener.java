/*
 * Callback that an adapter data observer invokes when the adapter's whole data set changes.
 */
package com.zalrotia.stats24.Common.SectionRecyclerView;

interface SRVDataSetChangeListener {


    public void dataSetChanged();
}
