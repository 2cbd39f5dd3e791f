/*
 * Records a list section's header position, row count and footer position.
 */
package com.milevio.zalrotia.models;

public class MySectioInformation {
    public int sectionHeaderPos;
    public int rowsCount;
    public int sectionFooterPos;
    /**
     * The constructor does not set these boxed flags, so they stay null until assigned, and
     * unboxing them before then throws.
     */
    public Boolean haveHeader;
    public Boolean haveFooter;

    public MySectioInformation(int sectionHeaderPos, int rowsCount, int sectionFooterPos) {
        this.sectionHeaderPos = sectionHeaderPos;
        this.rowsCount = rowsCount;
        this.sectionFooterPos = sectionFooterPos;
    }

}
