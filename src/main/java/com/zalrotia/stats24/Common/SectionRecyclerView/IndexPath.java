/*
 * Locates an item by section and row within that section. Any negative row is stored as -1 and
 * marked invalid, and the adapter reads that as the section's header position.
 */
package com.zalrotia.stats24.Common.SectionRecyclerView;

public class IndexPath {

    public final int sectionIndex;

    public final int rowIndex;

    protected final boolean hasValidRowIndex;

    public IndexPath(int sectionIndex, int rowIndex) {
        this.sectionIndex = sectionIndex;

        if (rowIndex < 0) {
            hasValidRowIndex = false;
            this.rowIndex = -1;
        } else {
            hasValidRowIndex = true;
            this.rowIndex = rowIndex;
        }
    }
}
