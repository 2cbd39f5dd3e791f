/*
 * Stores a section's header position, row count and footer position; the Boolean flags stay null
 * until assigned.
 */
package com.zalrotia.stats24.Models;

public class MySectioInformation {
    public int sectionHeaderPos;
    public int rowsCount;
    public int sectionFooterPos;
    public Boolean haveHeader;
    public Boolean haveFooter;
    public MySectioInformation(int headerPos,int rowsCount,int footerPos){
        this.sectionHeaderPos=headerPos;
        this.rowsCount=rowsCount;
        this.sectionFooterPos=footerPos;
    }
}
