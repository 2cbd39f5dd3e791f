/*
 * Base adapter that lays out sections of rows as flat RecyclerView positions. Subclasses report
 * the section count, the row counts and the view types. setupLocalState walks the sections once,
 * builds a SectionInfo for each with consecutive start positions, and sums itemCount.
 * getItemViewType and onBindViewHolder map each position back to an IndexPath. Headers go either
 * to the built-in TextView header or to the subclass, and rows go to the subclass. A full data-set
 * change drops the cached layout. It is rebuilt lazily on the next getItemCount, and also when the
 * adapter is attached to a RecyclerView.
 */
package com.zalrotia.stats24.Common.SectionRecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;

public abstract class SectionRecyclerViewAdapter extends RecyclerView.Adapter
        implements SRVDataSetChangeListener {

    public static final int SRVDefaultSectionHeaderViewType
            = SectionInfo.DefaultSectionHeaderViewType;

    public static final int SRVNoSectionHeaderViewType
            = SectionInfo.NoSectionHeaderViewType;

    protected SectionInfo[] sectionInfos;


    /**
     * Built when the adapter is constructed and registered on this adapter itself, so
     * notifyDataSetChanged calls reach dataSetChanged below.
     */
    private final SRVAdapterDataObserver srvAdapterDataObserver =
            new SRVAdapterDataObserver(this, this);

    /**
     * Total positions across all sections, headers included. It is only meaningful while
     * sectionInfos is set.
     */
    protected int itemCount;

    protected String getTitleForSectionHeaderAtIndex(int sectionIndex) {
        return ("Section # " + (sectionIndex + 1));
    }


    @Override
    public int getItemViewType(int position) {
        IndexPath indexPath = getIndexPathForPosition(position);

        // A position outside every section falls back to the no-header sentinel type.
        if (indexPath == null) {
            return SectionInfo.NoSectionHeaderViewType;
        }

        // A header position returns the type cached when the layout was built; the subclass is not
        // asked again.
        if (!indexPath.hasValidRowIndex) {
            return (sectionInfos[indexPath.sectionIndex].sectionHeaderViewType);
        } else {
            return (getItemViewTypeForRowAtIndexPath(indexPath));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The default header type is built here. Any other type, including custom header types,
        // goes to the subclass.
        RecyclerView.ViewHolder locallyCreatedViewHolder = createViewHolderForParentAndTypeLocally(
                parent, viewType);
        if (locallyCreatedViewHolder != null) {
            return locallyCreatedViewHolder;
        }

        return (createViewHolderForParentAndType(parent, viewType));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndexPath indexPath = getIndexPathForPosition(position);
        if (indexPath == null) {
            return;
        }

        if (!indexPath.hasValidRowIndex) {
            int sectionIndex = indexPath.sectionIndex;
            SectionInfo sectionInfo = sectionInfos[sectionIndex];

            if (sectionInfo.hasDefaultSectionHeader()) {
                // The cast holds because createViewHolderForParentAndTypeLocally builds this
                // holder class for the default header type.
                DefaultSectionHeaderViewHolder newHolder = (DefaultSectionHeaderViewHolder) holder;

                newHolder.titleTextView.setText(
                        getTitleForSectionHeaderAtIndex(sectionIndex));


                didBindDefaultSectionHeaderViewHolderForSectionIndex(newHolder, sectionIndex);
            } else {
                bindViewHolderForCustomSectionHeaderAtIndex(holder, sectionIndex);
            }
        } else {
            bindViewHolderForRowAtIndexPath(holder, indexPath);
        }
    }


    @Override
    public int getItemCount() {
        // Rebuilds the layout lazily after dataSetChanged has cleared it. With zero sections,
        // setupLocalState leaves sectionInfos null, so the rebuild is retried on every call and
        // the count stays 0.
        if (!isLocalStateInstantiated()) {

            setupLocalState();
        }

        return itemCount;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Reset comes first because setupLocalState adds to itemCount rather than assigning it.
        resetLocalState();
        setupLocalState();
    }


    protected abstract int getNumberOfSections();


    protected abstract int getNumberOfRowsInSectionAtIndex(int sectionIndex);

    /**
     * Return SRVDefaultSectionHeaderViewType for the built-in title header,
     * SRVNoSectionHeaderViewType for no header, or another type for a custom header.
     */
    protected abstract int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex);

    protected abstract int getItemViewTypeForRowAtIndexPath(IndexPath indexPath);

    protected abstract RecyclerView.ViewHolder createViewHolderForParentAndType(
            ViewGroup parent, int viewType);

    protected abstract void bindViewHolderForRowAtIndexPath(
            @NonNull RecyclerView.ViewHolder holder, IndexPath indexPath);

    protected abstract void bindViewHolderForCustomSectionHeaderAtIndex(
            RecyclerView.ViewHolder holder, int sectionIndex);


    protected RecyclerView.ViewHolder createViewHolderForParentAndTypeLocally(
            ViewGroup parent, int viewType) {

        if (viewType == SectionInfo.DefaultSectionHeaderViewType) {

            View defaultSectionHeaderView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_row_section, parent, false);

            return (new DefaultSectionHeaderViewHolder(defaultSectionHeaderView));
        }

        return null;
    }


    /**
     * Hook called after the default header's title is set. It does nothing by default.
     */
    protected void didBindDefaultSectionHeaderViewHolderForSectionIndex(
            DefaultSectionHeaderViewHolder viewHolder, int sectionIndex) {

    }

    private boolean isLocalStateInstantiated() {
        return (sectionInfos != null);
    }

    private void resetLocalState() {
        itemCount = 0;
        sectionInfos = null;
    }

    private void setupLocalState() {
        // A negative section count is treated as zero.
        int numberOfSections = Math.max(0, getNumberOfSections());
        if (numberOfSections <= 0) {
            return;
        }

        sectionInfos = new SectionInfo[numberOfSections];

        int sectionStartPosition = 0;

        for (int sectionIndex = 0; sectionIndex < numberOfSections; sectionIndex++) {

            // Negative row counts become 0. Example: rows 2 and 0, both with headers, so section 0
            // covers 0..2, section 1 starts at 3 with only its header, and itemCount ends at 4.
            final int totalNumberOfRowsInSection = Math.max(0,
                    getNumberOfRowsInSectionAtIndex(sectionIndex));

            final int sectionHeaderViewType = getItemViewTypeForSectionHeaderAtIndex(sectionIndex);

            final SectionInfo sectionInfo = new SectionInfo(sectionStartPosition,
                    sectionIndex, totalNumberOfRowsInSection, sectionHeaderViewType);

            sectionInfos[sectionIndex] = sectionInfo;

            final int numberOfItemsInSection = sectionInfo.getItemCount();

            sectionStartPosition += numberOfItemsInSection;

            this.itemCount += numberOfItemsInSection;
        }
    }

    protected int getSectionInfosCount() {
        return ((sectionInfos != null) ? sectionInfos.length : 0);
    }

    /**
     * Scans the sections in order. Returns null when the layout is not built or the position lies
     * past the last section.
     */
    public IndexPath getIndexPathForPosition(int position) {
        if (!isLocalStateInstantiated()) {
            return null;
        }

        int sectionInfosCount = getSectionInfosCount();
        for (int i = 0; i < sectionInfosCount; i++) {
            SectionInfo currentSectionInfo = sectionInfos[i];

            IndexPath newIndexPath = currentSectionInfo.getIndexPathForPosition(position);
            if (newIndexPath != null) {
                return newIndexPath;
            }
        }

        return null;
    }

    /**
     * Only clears the cache. The next getItemCount rebuilds it.
     */
    @Override
    public void dataSetChanged() {
        resetLocalState();
    }
}
