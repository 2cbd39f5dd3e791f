/*
 * Lists news previews and reserves one extra trailing row while more pages remain. The page state
 * is read from the shared static NewsPreviewsService.pagination, not from this adapter.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Models.PreviewObject;
import com.zalrotia.stats24.Services.NewsPreviewsService;
import com.zalrotia.stats24.ViewHolder.NewsPreviewViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public class NewsPreviewsAdapter extends RecyclerView.Adapter<NewsPreviewViewHolder> {

    Fragment fragment;
    List<PreviewObject> previewObjects;

    public NewsPreviewsAdapter(Fragment fragment, List<PreviewObject> previewObjects) {
        this.fragment = fragment;
        this.previewObjects = previewObjects;
    }


    @NonNull
    @Override
    public NewsPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_previews, parent, false);
            NewsPreviewViewHolder  viewHolder = new NewsPreviewViewHolder(fragment, view);
            return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull NewsPreviewViewHolder holder, int position) {

       // The extra row at position size is bound with null, so the holder's invalidate must accept
       // a null preview.
       holder.invalidate(position < previewObjects.size() ? previewObjects.get(position) : null);

    }

    @Override
    public int getItemCount() {

        // Example: 10 previews at page 2 of 5 give 11 rows, and at page 5 of 5 they give 10. An
        // empty list always gets the extra row, even on the last page.
        if (NewsPreviewsService.pagination.currentPage >= NewsPreviewsService.pagination.totalPages && !previewObjects.isEmpty()) {
            return previewObjects.size();
        }
        return previewObjects.size() + 1;
    }
}
