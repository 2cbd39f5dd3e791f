/*
 * Fetches one page of news and previews for the current sport and time zone. A static Pagination
 * holds the paging state. The no-argument fetch uses it, the two-argument fetch takes the page
 * from the caller, and the parser overwrites the static field whenever the response carries a
 * Pagination object. checkForErrorsInResponse screens the raw response, and then
 * parseNewsAndPreviews maps the entries of Data.News to PreviewObject with Gson.
 */
package com.zalrotia.stats24.Services;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Models.Pagination;
import com.zalrotia.stats24.Models.PreviewObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsPreviewsService {

    public interface NewsPreviewsCallback {
        void onNewsPreviewsCallback(List<PreviewObject> news, Exception e);
    }

    /**
     * Shared by all callers. It starts as a new Pagination and is replaced by the parser after any
     * response that includes Pagination, so the next no-argument fetch requests whatever page that
     * object names.
     */
    public static Pagination pagination = new Pagination();

    public static void fetchNewsAndPreviews(final NewsPreviewsCallback callback) {
        fetchNewsAndPreviews(callback, pagination);
    }

    public static void fetchNewsAndPreviews(final NewsPreviewsCallback callback, Pagination pagination) {
        // The pagination parameter shadows the static field here, so only the argument's
        // currentPage goes into the URL.
        String url = String.format("%snewslist?sportid=%s&pageindex=%s&timezone=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId, pagination.currentPage, SharedPrefHandler.getSelectedTimeZone() );
        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception e) {
                Exception exception = checkForErrorsInResponse(response, e);
                if (exception == null) {
                    parseNewsAndPreviews(response, callback);
                } else {
                    callback.onNewsPreviewsCallback(null, exception);
                }
            }
        });
    }

    private static void parseNewsAndPreviews(String response, final NewsPreviewsCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(response);

            // Data must be a JSON object holding a News array. If either is missing, the getters
            // throw and the caller gets the generic invalid-response message.
            JSONObject dataObj = jsonObj.getJSONObject("Data");
            JSONArray news = dataObj.getJSONArray("News");

            List<PreviewObject> newsList = new ArrayList<>();

            for (int i = 0, count = news.length(); i < count; i++) {
                JSONObject jsonObject = news.getJSONObject(i);
                PreviewObject previewObject = Utils.getGson().fromJson(jsonObject.toString(), PreviewObject.class);
                newsList.add(previewObject);
            }
            if (dataObj.has("Pagination")){
                // This assigns the static field, not the argument passed to the fetch, so the
                // paging state seen by later calls follows the server's values.
                pagination = Utils.getGson().fromJson(dataObj.getJSONObject("Pagination").toString(), Pagination.class);
            }
            // The emptiness check reads the static field after that update. An empty first page is
            // "No Record Found" with an empty list, while an empty later page is a plain success,
            // so running past the last page is not reported as an error.
            if (pagination.currentPage == 1 && newsList.isEmpty()) {
                callback.onNewsPreviewsCallback(newsList, new Exception("No Record Found"));
            }else callback.onNewsPreviewsCallback(newsList, null);
        } catch (Exception e) {
            callback.onNewsPreviewsCallback(null, new Exception("Invalid response from server"));
        }
    }

    /**
     * Applies the same screen as LiveNowMatchService. It returns null only when the body is JSON
     * with a non-null Data field. A null body passes e through, unparseable JSON gives the generic
     * message, and a null Data gives the body's Message or an empty message.
     */
    private static Exception checkForErrorsInResponse(String response, Exception e) {
        Exception exception;
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                String message = "";
                if (!object.isNull("Message")) {
                    message = object.getString("Message");
                }
                if (object.isNull("Data")) {
                    exception = new Exception(message);
                } else {
                    exception = null;
                }
            } catch (Exception ex) {
                exception = new Exception("Invalid response from server");
            }
        } else {
            exception = e;
        }
        return exception;
    }
}
