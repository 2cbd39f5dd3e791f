/*
 * Concrete binding for fragment_all_matches that finds the layout's views once and hands them to
 * the abstract base class. A static id table maps each view id to a slot in the array that
 * mapBindings fills, and the private constructor casts each slot to its field's type. Rebinding is
 * tracked in mDirtyFlags under the object's lock: invalidateAll sets a bit and asks for a rebind,
 * while executeBindings only clears the flags, so no view is ever updated from the model.
 */
package com.milevio.zalrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milevio.zalrotia.BR;
import com.milevio.zalrotia.R;

public class FragmentAllMatchesBindingImpl extends FragmentAllMatchesBinding  {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices read in the private constructor; for example,
        // R.id.all goes to slot 9, which is cast to Button and passed as all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sportsRecycleView, 1);
        sViewsWithIds.put(R.id.view_divider, 2);
        sViewsWithIds.put(R.id.rl_searchContainer, 3);
        sViewsWithIds.put(R.id.searchView, 4);
        sViewsWithIds.put(R.id.crossText, 5);
        sViewsWithIds.put(R.id.imgClickMask, 6);
        sViewsWithIds.put(R.id.extra, 7);
        sViewsWithIds.put(R.id.rl_filterContainer, 8);
        sViewsWithIds.put(R.id.all, 9);
        sViewsWithIds.put(R.id.upcoming, 10);
        sViewsWithIds.put(R.id.finished, 11);
        sViewsWithIds.put(R.id.tv_sortText, 12);
        sViewsWithIds.put(R.id.img_filterBtn, 13);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 14);
        sViewsWithIds.put(R.id.mainFrame, 15);
        sViewsWithIds.put(R.id.rcv_matchesSimpleListView, 16);
        sViewsWithIds.put(R.id.tv_noRecordFound, 17);
        sViewsWithIds.put(R.id.shimmerFrameLayout, 18);
        sViewsWithIds.put(R.id.lv_loader, 19);
    }

    public FragmentAllMatchesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 slots cover the 19 ids above plus slot 0, which the constructor reads as
        // LinearLayout01.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * localFieldCount is 0 because no observable fields are watched.
     */
    private FragmentAllMatchesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ListView) bindings[19]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.view.View) bindings[2]
            );
        // Clears the tag that mapBindings read, then records this binding on the root view so
        // later lookups from that view return it.
        this.LinearLayout01.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is briefly all ones and then
        // becomes 0x2 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which requestRebind and executeBindings may touch at other
        // times.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.model is accepted; any other id returns false and leaves the state unchanged.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.milevio.zalrotia.models.MatchObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.milevio.zalrotia.models.MatchObject Model) {
        // Stores the model only; no flag is set and no rebind is requested, so the views are not
        // refreshed.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flags; there are no view expressions to run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
