/*
 * Shows one news article: a header with date, headline and strapline, the HTML body in a WebView,
 * and either team logos or a thumbnail. The static show methods put the article, or only its id,
 * into the arguments and swap this fragment into the parent container on the back stack.
 * onViewCreated renders a passed PreviewObject at once through invalidate; otherwise it shows the
 * loader and asks NewsPreviewsService for the details, and onNewsPreviewsCallback renders the
 * first returned item through the same invalidate. onResume logs an analytics event once an
 * article is present.
 */
package com.milevio.zalrotia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.models.Pagination;
import com.milevio.zalrotia.models.PreviewObject;
import com.milevio.zalrotia.services.NewsPreviewsService;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class NewsDetailFragment extends BaseFragment implements NewsPreviewsService.NewsPreviewsLocalPaginationCallback {
    /**
     * This is set from the arguments or from the first item of a fetch. invalidate reads it
     * without a null check, so it must be non-null before that call.
     */
    PreviewObject previewObject;
    ImageView img_awayTeamLogo; ImageView img_homeTeamLogo; ImageView img_news;
    WebView ww_detail; ImageView loader; TextView sortText; TextView updatedAt; TextView strapLineText; TextView title; TextView tv_awayTeamName; TextView tv_homeTeamName;
    RelativeLayout rlTeamLogos;
    private View rootView;
     String newsID;
    /**
     * The fragment passed in must sit inside a BaseContainerFragment, because its parent is cast
     * to one; the article travels as a Serializable argument.
     */
    public static void show(Fragment fragment, PreviewObject previewObject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("previewObj", previewObject);
        ((BaseContainerFragment) fragment.getParentFragment())
                .replaceFragment(new NewsDetailFragment(), true, bundle);
    }
    public static void show(Fragment fragment, String newsId) {
        Bundle bundle = new Bundle();
        // The key is present but holds null, so onViewCreated takes the fetch path and looks up
        // the id under SPECIAL_NEWS_ID.
        bundle.putSerializable("previewObj", null);
        bundle.putSerializable(CommonKeys.SPECIAL_NEWS_ID, newsId);

        ((BaseContainerFragment) fragment.getParentFragment())
                .replaceFragment(new NewsDetailFragment(), true, bundle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paints the host container white while this page is shown.
        if (null != container && null != getActivity()) {
            container.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
        return inflater.inflate(R.layout.news_previews_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        this.rootView=rootView;
        ww_detail=(WebView)rootView.findViewById(R.id.ww_detail);
        loader=(ImageView)rootView.findViewById(R.id.loader); sortText=(TextView) rootView. findViewById(R.id.tv_sortText);strapLineText=(TextView) rootView.findViewById(R.id.strapLineText); updatedAt=(TextView) rootView.findViewById(R.id.updatedAt);
        title=(TextView) rootView.findViewById(R.id.title); tv_homeTeamName=(TextView) rootView.findViewById(R.id.tv_homeTeamName); tv_awayTeamName=(TextView)rootView. findViewById(R.id.tv_awayTeamName);
        img_homeTeamLogo=(ImageView) rootView.findViewById(R.id.img_homeTeamLogo); img_awayTeamLogo=(ImageView) rootView.findViewById(R.id.img_awayTeamLogo);
        img_news=(ImageView) rootView.findViewById(R.id.img_news); rlTeamLogos=(RelativeLayout) rootView.findViewById(R.id.rlTeamLogos);
        // All views are bound first, so both invalidate and the loader handling below can use
        // them.
        if (null != getArguments() && getArguments().containsKey("previewObj")) {
            previewObject = (PreviewObject) getArguments().getSerializable("previewObj");
        }
        if (null==previewObject) {
            loader.setVisibility(View.VISIBLE);
            // If the arguments carry no id, the notification id constant is requested instead; a
            // stored null id becomes an empty string through the getString default.
            if (null != getArguments() && getArguments().containsKey(CommonKeys.SPECIAL_NEWS_ID)) {
                newsID=getArguments().getString(CommonKeys.SPECIAL_NEWS_ID,"");
            }else{
                newsID= CommonKeys.SPECIAL_NEWS_ID_NOTIFICATION;
            }

            // The results arrive in onNewsPreviewsCallback, and the loader stays visible until
            // then.
            NewsPreviewsService.fetchNewsDetails(this,newsID);
        }else{
         invalidate();
        }




           }
    /**
     * Fills every view from previewObject and turns null text fields into empty strings, so it
     * needs previewObject and the bound views before it runs.
     */
    private void invalidate(){
        sortText.setText("News");
        loader.setVisibility(View.GONE);
        updatedAt.setText((null!=previewObject.dateDiff)?previewObject.dateDiff:"");
        title.setText((null!=previewObject.headline)?previewObject.headline:"");
        strapLineText.setText((null!=previewObject.strapline)?previewObject.strapline:"");

        // These settings serve article bodies that may carry images, scripts, embedded media and
        // wide content; the compatibility mixed-content mode lets some insecure resources load
        // inside the page.
        ww_detail.getSettings().setLoadsImagesAutomatically(true);
        ww_detail.getSettings().setJavaScriptEnabled(true);
        ww_detail.setHorizontalScrollBarEnabled(true);
        ww_detail.getSettings().setUseWideViewPort(true);
        ww_detail.getSettings().setSupportZoom(true);
        ww_detail.getSettings().setLoadWithOverviewMode(true);
        ww_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        ww_detail.getSettings().setPluginState(WebSettings.PluginState.ON);
        ww_detail.getSettings().setMediaPlaybackRequiresUserGesture(true);
        ww_detail.getSettings().setDomStorageEnabled(true);
        ww_detail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        String htmlData;
        // Wraps the body in a fixed page with a non-scalable viewport and CSS that sizes text and
        // headings and stretches figures and images to full width. Iframes get a height of the
        // portrait value from Utils.getScreenResolution divided by 8, in pixels.
        htmlData = "<html> <head> <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'> <style type='text/css'> @font-face {font-family: 'inter_regular';src: url('file:///res/font/inter_regular.ttf') format('opentype'); } p { font-family: 'inter_regular'; font-size: 14px; font-weight: normal; } em { font-family: 'inter_medium'; font-size: 14px; font-weight: normal; } \n " +
                " \n body { font-family: 'inter-Regular'; font-size: 14px; font-weight: normal;text-align: justify; } a { color: black !important; text-decoration: none;} \n" +
                "h1 { font-family: 'inter_bold'; font-size: 16px; font-weight: bold; } h3 { font-family: 'inter_bold'; font-size: 15px; font-weight: bold; } strong { font-family: 'inter_bold'; font-size: 15px; font-weight: bold; } \n" +
                " figcaption { font-family: 'inter_medium'; font-size: 13px; font-weight: bold; width: 395  px; } figure{ width:100% !important;}img{display: inline;height: auto; width: 100%;} figure {margin: auto;} \n" +
                "iframe {display: inline; height: " + Utils.getScreenResolution(requireActivity(), Configuration.ORIENTATION_PORTRAIT) / 8+"px; width: 100%;  } </style> " +
                "</head> <body>";








        // A null body yields a page that holds only the styling.
        htmlData += ((null!=previewObject.bodyText)?previewObject.bodyText:"") + " </body> </html>";
        final String encoding = "UTF-8";
        // The fixed base URL gives relative links and images in the body somewhere to resolve
        // against; the history URL is null.
        ww_detail.loadDataWithBaseURL("https://api.sportsfeed.example/api/feed/", htmlData, "text/html", encoding, null);

        tv_homeTeamName.setText((null!=previewObject.homeTeamName)?previewObject.homeTeamName:"");
        tv_awayTeamName.setText((null!=previewObject.awayTeamName)?previewObject.awayTeamName:"");

        // A matchId of null, "0" or "0.0" counts as no match, so only the thumbnail is shown. Any
        // other id shows both team logos and hides the thumbnail.
        if (previewObject.matchId!=null && !previewObject.matchId.equalsIgnoreCase("0") && !previewObject.matchId.equalsIgnoreCase("0.0")) {
            Utils.fetchPreviewImage(previewObject.homeTeamLogo, img_homeTeamLogo); // home logo here
            Utils.fetchPreviewImage(previewObject.awayTeamLogo, img_awayTeamLogo); // away logo here
            rlTeamLogos.setVisibility(View.VISIBLE);
            img_news.setVisibility(View.GONE);
        } else {
            Utils.fetchPreviewImage(previewObject.thumbnailURL, img_news);
            rlTeamLogos.setVisibility(View.GONE);
            img_news.setVisibility(View.VISIBLE);

        }

    }


    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // This is skipped while the article is still being fetched, because previewObject stays
        // null until the callback; a later resume logs it.
        if (isAdded() && previewObject != null) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Feature Details -> " + previewObject.homeTeamName + " VS " + previewObject.awayTeamName + " -> " + previewObject.newsId);
        }
    }

    @Override
    public void onNewsPreviewsCallback(List<PreviewObject> previewObjects, Pagination pagination, String error) {
        // The fetch is asynchronous, so if the fragment was detached in the meantime the views and
        // requireActivity can no longer be used, and the response is dropped.
        if (!isAdded()) {
            return;
        }
        loader.setVisibility(View.GONE);

        if (null != error) {
            // An error wins over data: the error message is shown and nothing is rendered.
            Toast.makeText(requireActivity().getApplication().getApplicationContext(), "Some Error Occurred: \n" + error, Toast.LENGTH_SHORT).show();
        } else if (null != previewObjects && previewObjects.size() > 0) {
            // Only the first returned item is used; for example, a list of three renders only
            // index 0.
            previewObject=previewObjects.get(0);
            invalidate();
        } else {
            Toast.makeText(requireActivity().getApplication().getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }
}
