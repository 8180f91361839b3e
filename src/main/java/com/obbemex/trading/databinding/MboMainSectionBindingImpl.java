/*
 * Binds an inflated layout's views to typed fields for a market summary section and binds no data
 * variables. The public constructor asks mapBindings to collect 21 views into an array, placing
 * each id at the slot given by sViewsWithIds and the root at slot 0. The private constructor hands
 * those slots to the superclass fields. One dirty-flag word, accessed under the instance lock,
 * tracks whether a rebind is pending: invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it.
 */
package com.obbemex.trading.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obbemex.trading.R;

public class MboMainSectionBindingImpl extends MboMainSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root layout,
        // so these entries fill slots 1 to 20 and the count of 21 passed to mapBindings covers
        // them all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_symbol_n_market, 1);
        sViewsWithIds.put(R.id.tv_symbolName, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.changeView, 4);
        sViewsWithIds.put(R.id.tv_change, 5);
        sViewsWithIds.put(R.id.tv_changePer, 6);
        sViewsWithIds.put(R.id.tv_avg_price_title, 7);
        sViewsWithIds.put(R.id.tv_avg_price, 8);
        sViewsWithIds.put(R.id.tv_volume_title, 9);
        sViewsWithIds.put(R.id.tv_volume, 10);
        sViewsWithIds.put(R.id.tv_low_title, 11);
        sViewsWithIds.put(R.id.tv_low, 12);
        sViewsWithIds.put(R.id.tv_high_title, 13);
        sViewsWithIds.put(R.id.tv_high, 14);
        sViewsWithIds.put(R.id.tv_lower_cap_title, 15);
        sViewsWithIds.put(R.id.tv_lower_cap, 16);
        sViewsWithIds.put(R.id.iv_lower_cap, 17);
        sViewsWithIds.put(R.id.tv_upper_cap_title, 18);
        sViewsWithIds.put(R.id.tv_upper_cap, 19);
        sViewsWithIds.put(R.id.iv_upper_cap, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set so the binding counts as pending before invalidateAll runs; every
     * later read or write of this field is inside synchronized(this).
     */
    private long mDirtyFlags = -1;
    public MboMainSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private MboMainSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers in sViewsWithIds, not the order in which the ids are
        // listed: the first argument is slot 4 (changeView) and the second is slot 17
        // (iv_lower_cap).
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // After the root's tag is cleared, setRootTag stores this binding on root, and
        // invalidateAll then queues the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports any variable id as set while storing nothing, since this binding keeps no variable
     * fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a binding pass only resets the flag, after
            // which hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
