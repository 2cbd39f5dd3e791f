/*
 * Describes where one section sits in the adapter's flat list of positions: its start, its row
 * count and whether a header takes its first position. Position queries turn a flat position into
 * an IndexPath, and the header is reported as row -1.
 */
package com.zalrotia.stats24.Common.SectionRecyclerView;

public class SectionInfo {

    /**
     * Header type that tells the adapter to inflate and bind its built-in title header.
     */
    public static int DefaultSectionHeaderViewType = Integer.MAX_VALUE;

    /**
     * Header type that means the section has no header position at all.
     */
    public static int NoSectionHeaderViewType = Integer.MIN_VALUE;

    public static int count = 1;

    public final int sectionStartPosition;

    public final int sectionIndex;

    public final int numberOfRows;

    public final int sectionHeaderViewType;

    public SectionInfo(int sectionStartPosition, int sectionIndex, int numberOfRows,
                       int sectionHeaderViewType) {
        this.sectionStartPosition = sectionStartPosition;
        this.sectionIndex = sectionIndex;
        this.numberOfRows = numberOfRows;
        this.sectionHeaderViewType = sectionHeaderViewType;
    }

    public boolean hasSectionHeader() {
        return sectionHeaderViewType != NoSectionHeaderViewType;
    }

    public boolean hasDefaultSectionHeader() {
        return sectionHeaderViewType == DefaultSectionHeaderViewType;
    }

    public boolean hasCustomSectionHeader() {
        return hasSectionHeader() && !hasDefaultSectionHeader();
    }

    public int getSectionStartPosition() {
        return sectionStartPosition;
    }

    /**
     * Example: start 5, 3 rows, with a header gives 5+3-1+1 = 8, so the section covers positions
     * 5..8. With no rows and no header the end is start-1, which leaves the section empty.
     */
    public int getSectionEndPosition() {
        int endPosition = sectionStartPosition + numberOfRows - 1;
        if (hasSectionHeader()) {
            endPosition += 1;
        }

        return endPosition;
    }

    /**
     * Clamped at zero. A section with a header but no rows counts 1, the header alone.
     */
    public int getItemCount() {
        return Math.max(0, (getSectionEndPosition() - getSectionStartPosition() + 1));
    }

    public boolean isPositionInSection(int position) {
        return (position >= getSectionStartPosition() && position <= getSectionEndPosition());
    }

    public boolean isPositionSectionHeaderPosition(int position) {
        return (hasSectionHeader() && position == getSectionStartPosition());
    }

    /**
     * Example: start 5 with a header, so position 5 gives row -1 and position 7 gives row 1. A
     * position outside the section gives null.
     */
    public IndexPath getIndexPathForPosition(int position) {
        if (!isPositionInSection(position)) {
            return null;
        }

        if (isPositionSectionHeaderPosition(position)) {
            return new IndexPath(sectionIndex, -1);
        }

        int rowIndex = position - getSectionStartPosition();
        if (hasSectionHeader()) {
            rowIndex--;
        }
        return new IndexPath(sectionIndex, rowIndex);
    }
}
