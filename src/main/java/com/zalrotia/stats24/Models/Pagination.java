/*
 * Holds one total page and current page 0 until the JSON supplies values.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

public class Pagination {
    @SerializedName("TotalPages")
    public int totalPages = 1;
    @SerializedName("CurrentPage")
    public int currentPage = 0;
}
