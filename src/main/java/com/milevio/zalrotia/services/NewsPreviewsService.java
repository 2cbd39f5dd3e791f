/*
 * Loads a page of news previews, or the detail of one news item, for the stored sport and time
 * zone. Both requests go through NetworkHandler.sendCoreRequestJson and are mapped with Gson into
 * PreviewObject lists. The lists are delivered with a Pagination and an optional error message.
 * Unlike the match services, the response check runs only when the transport reported an
 * exception. A response that arrives without one goes straight to parsing.
 */
package com.milevio.zalrotia.services;

import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.interfaces.NetworkCallBack;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.Pagination;
import com.milevio.zalrotia.models.PreviewObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsPreviewsService {

    public interface NewsPreviewsCallback {
        void onNewsPreviewsCallback(List<PreviewObject> newsPreviews, String errorMessage);
    }

    /**
     * Every call made here passes a non-null Pagination, including on errors.
     */
    public interface NewsPreviewsLocalPaginationCallback {
        void onNewsPreviewsCallback(List<PreviewObject> newsPreviews, Pagination pagination, String errorMessage);
    }

    /**
     * The page number is sent as given, and the server's PaginationInfo is returned to the caller.
     */
    public static void fetchNewsAndPreviews(final NewsPreviewsLocalPaginationCallback callback, int pageNo) {

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("sportId", SharedPrefHandler.getSportID());
            parameters.put("timeZone", SharedPrefHandler.getSelectedTimeZone());
            parameters.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.scorecenter.example/api/app/newslist", parameters, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {
                // Utils.checkForErrorsInResponse runs only on transport failure; if it returns
                // null, parsing proceeds, and a null response then fails in the parser and reports
                // "Invalid response from server".
                if (e != null) {
                    e = Utils.checkForErrorsInResponse((response != null)?response.toString():"", e.getMessage());
                }
                if (e == null) {
                    // parse news list
                    parseNewsAndPreviews(response, callback);
                } else {
                    callback.onNewsPreviewsCallback(null, new Pagination(), e.getMessage());
                }
            }
        });
    }

    private static void parseNewsAndPreviews(JSONObject json, NewsPreviewsLocalPaginationCallback callback) {
        // convert to JSON object
        try {
            // The list endpoint nests a Previews array inside a Data object; any other shape
            // throws and reaches the catch.
            JSONArray previewListResponse = json.getJSONObject("Data").getJSONArray("Previews");
            List<PreviewObject> previewsList = new ArrayList<>();
            for (int iPreview = 0; iPreview < previewListResponse.length(); iPreview++) {
                JSONObject previewObject = previewListResponse.getJSONObject(iPreview);
                PreviewObject preview = Utils.getGson().fromJson(previewObject.toString(), PreviewObject.class);
                previewsList.add(preview);
            }

            // A default Pagination is used when the response carries no PaginationInfo.
            Pagination newsPagination = new Pagination();
            if (json.getJSONObject("Data").has("PaginationInfo")) {
                newsPagination = Utils.getGson().fromJson(json.getJSONObject("Data").getJSONObject("PaginationInfo").toString(), Pagination.class);
            }
            // "No News Found" is reported only for an empty first page; for example, currentPage 3
            // with no previews delivers the empty list, its pagination and a null message.
            if (newsPagination.currentPage == 1 && previewsList.isEmpty()) {
                // On the empty-first-page case, a fresh Pagination is passed instead of the parsed
                // one.
                callback.onNewsPreviewsCallback(previewsList, new Pagination(), "No News Found");
            }
            else {
                callback.onNewsPreviewsCallback(previewsList, newsPagination, null);
            }
        } catch (Exception e) {
            callback.onNewsPreviewsCallback(null, new Pagination(), "Invalid response from server");
        }
    }

    /**
     * Fetches one item by id through the same pagination callback; the id is sent under "newsid".
     */
    public static void fetchNewsDetails(final NewsPreviewsLocalPaginationCallback callback, String newsId) {

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("sportId", SharedPrefHandler.getSportID());
            parameters.put("timeZone", SharedPrefHandler.getSelectedTimeZone());
            parameters.put("newsid", newsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.scorecenter.example/api/app/newsdetail", parameters, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {
                if (e != null) {
                    e = Utils.checkForErrorsInResponse((response != null)?response.toString():"", e.getMessage());
                }
                if (e == null) {
                    // parse news details
                    parseNewsDetails(response, callback);
                } else {
                    callback.onNewsPreviewsCallback(null, new Pagination(), e.getMessage());
                }
            }
        });
    }

    private static void parseNewsDetails(JSONObject json, NewsPreviewsLocalPaginationCallback callback) {
        // convert to JSON object
        try {
            // Unlike the list endpoint, Data here is the array itself.
            JSONArray previewListResponse = json.getJSONArray("Data");
            List<PreviewObject> previewsList = new ArrayList<>();
            for (int iPreview = 0; iPreview < previewListResponse.length(); iPreview++) {
                JSONObject previewObject = previewListResponse.getJSONObject(iPreview);
                PreviewObject preview = Utils.getGson().fromJson(previewObject.toString(), PreviewObject.class);
                previewsList.add(preview);
            }

            // Detail responses carry no paging, so a default Pagination is returned with the
            // results.
            Pagination newsPagination = new Pagination();
            if (previewsList.isEmpty()) {
                callback.onNewsPreviewsCallback(previewsList, new Pagination(), "No News Found");
            }
            else {
                callback.onNewsPreviewsCallback(previewsList, newsPagination, null);
            }
        } catch (Exception e) {
            callback.onNewsPreviewsCallback(null, new Pagination(), "Invalid response from server");
        }
    }
}
