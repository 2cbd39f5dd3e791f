/*
 * Shows one news preview in full. show() puts a PreviewObject in a Bundle under "previewObj" and
 * has the enclosing BaseContainerFragment swap in a new instance carrying it. onViewCreated reads
 * the preview back to fill the date, title, HTML body and image. While this screen is shown,
 * showCalendarIcon hides the host activity's calendar controls and shows a back icon, and onPause
 * hides that icon again.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.PreviewObject;
import com.milevio.zalrotia.R;

public class NewsDetailFragment extends BaseFragment {

    /**
     * Precondition: parent must itself be nested in a BaseContainerFragment, since the cast and
     * the call on its parent have no fallback.
     */
    public static void show(Fragment parent, PreviewObject previewObject) {
        Bundle parameters = new Bundle();
        parameters.putSerializable("previewObj", previewObject);

        BaseContainerFragment parentFragment = (BaseContainerFragment)parent.getParentFragment();
        Fragment newFragment = new NewsDetailFragment();
        parentFragment.replaceFragment(newFragment, true, parameters);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Relies on a non-null container despite the annotation, and paints that container white
        // behind this screen.
        container.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

        View v = inflater.inflate(R.layout.news_previews_details, container, false);
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        //get all the view references
        TextView body = (TextView)view.findViewById(R.id.body);
        TextView updatedAt = (TextView)view.findViewById(R.id.updatedAt);
        TextView title = (TextView)view.findViewById(R.id.title);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageView loader = (ImageView) view.findViewById(R.id.loader);

        // preview passed in by show()
        PreviewObject info  = (PreviewObject) getArguments().getSerializable("previewObj");
        // With no preview only the loader is shown, and the text and image views keep their layout
        // contents.
        if (info == null)
            loader.setVisibility(View.VISIBLE);
        else {
            loader.setVisibility(View.GONE);
            updatedAt.setText(info.dateFiff);
            title.setText(info.titleHeader);
            // bodyText is parsed as HTML, so its tags render as styling instead of appearing as
            // literal text.
            body.setText(Html.fromHtml(info.bodyText));
            if(info.previewImageUrl != null) {
                // Swaps every "-detail.jpg" in the URL for "-big.jpg", so ".../x-detail.jpg"
                // becomes ".../x-big.jpg". The result is written back into the passed preview
                // object, and URLs without that text load unchanged.
                info.previewImageUrl = info.previewImageUrl.replace("-detail.jpg","-big.jpg");
                Glide.with(MainApplication.context).load(info.previewImageUrl).asBitmap().into(image);
            }
        }
    }


    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();

        final HomeActivity activity = (HomeActivity)getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            // The back icon goes through the activity's normal back handling.
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }});
        }
    }
    @Override
    public void onPause() {
        super.onPause();

        // Hides the back icon on leaving, so the next screen does not inherit it.
        HomeActivity activity = (HomeActivity)getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }
}
