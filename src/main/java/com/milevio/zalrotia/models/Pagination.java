/*
 * Holds paging state read by Gson.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

public class Pagination {
    /**
     * CurrentPage also accepts the CurrentPageNo key. The defaults 0, 1, 10 and 1 stay whenever
     * the JSON omits a key.
     */
    @SerializedName(value = "CurrentPage", alternate = "CurrentPageNo")
    public int currentPage = 0;
    @SerializedName("TotalPages")
    public int totalPages = 1;
    @SerializedName("TotalEntries")
    public int totalEntries = 10;
    @SerializedName("CurrentEntry")
    public int currentEntry = 1;

}
