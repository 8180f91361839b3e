/*
 * Concrete binding for fragment_m_b_o_m_b_p. The constructor maps the inflated hierarchy into an
 * eleven-slot array, passes those slots to the base class fields and links the two included
 * layouts as child bindings. mDirtyFlags records which parts need rebinding: invalidateAll, the
 * change callbacks and executeBindings set and clear its bits, and each write after construction
 * happens inside synchronized(this). Invalidation, pending-binding checks, the lifecycle owner and
 * execution are each forwarded to the main-section and list-header children as well.
 */
package com.obbemex.trading.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obbemex.trading.R;

public class FragmentMBOMBPBindingImpl extends FragmentMBOMBPBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds both includes, which land in slots 2 and 3 of the binding array.
        // The count 11 is the same slot count that mapBindings receives below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"mbo_main_section", "mbo_list_header"},
            new int[] {2, 3},
            new int[] {com.obbemex.trading.R.layout.mbo_main_section,
                com.obbemex.trading.R.layout.mbo_list_header});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot in the binding array, and the constructor reads those same
        // slots, so any change here must be made there too.
        sViewsWithIds.put(R.id.mbo_no_data, 1);
        sViewsWithIds.put(R.id.md_tabs, 4);
        sViewsWithIds.put(R.id.tab_item_buy_price, 5);
        sViewsWithIds.put(R.id.tab_item_buy_order, 6);
        sViewsWithIds.put(R.id.et_search, 7);
        sViewsWithIds.put(R.id.iv_cancel, 8);
        sViewsWithIds.put(R.id.recycler, 9);
        sViewsWithIds.put(R.id.listViewSymbols, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMBOMBPBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMBOMBPBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields, matching cases 0 and 1 in onFieldChange.
        // tabItemBuyOrder takes slot 6 and tabItemBuyPrice takes slot 5, as mapped above, even
        // though the parameter order lists buy order first.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.obbemex.trading.databinding.MboListHeaderBinding) bindings[3]
            , (android.widget.ListView) bindings[10]
            , (com.obbemex.trading.databinding.MboMainSectionBinding) bindings[2]
            , (android.view.View) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.google.android.material.tabs.TabItem) bindings[6]
            , (com.google.android.material.tabs.TabItem) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links each included binding to this one, so a rebind the child requests passes through
        // this parent.
        setContainedBinding(this.listHead);
        setContainedBinding(this.mboMainSection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: bit 0x4 alone marks a full rebind, and the
                // children are invalidated separately just below.
                mDirtyFlags = 0x4L;
        }
        mboMainSection.invalidateAll();
        listHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboMainSection.hasPendingBindings()) {
            return true;
        }
        if (listHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and stores nothing; executeBindings reads no variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboMainSection.setLifecycleOwner(lifecycleOwner);
        listHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the main section and 1 is the list header. Any other id returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeMboMainSection((com.obbemex.trading.databinding.MboMainSectionBinding) object, fieldId);
            case 1 :
                return onChangeListHead((com.obbemex.trading.databinding.MboListHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboMainSection(com.obbemex.trading.databinding.MboMainSectionBinding MboMainSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: after invalidateAll leaves 0x4, a main-section change makes the
                    // flags 0x5, and they stay so until executeBindings resets them to 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListHead(com.obbemex.trading.databinding.MboListHeaderBinding ListHead, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change raised while they run sets a
            // fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboMainSection);
        executeBindingsOn(listHead);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mboMainSection
        flag 1 (0x2L): listHead
        flag 2 (0x4L): null
    flag mapping end*/
}
