/*
 * Concrete tab-item binding that tracks pending work in a dirty-bit mask, where 0x2 means the tab
 * text changed and 0x4 means everything must be rebound. setTabText and invalidateAll set a bit
 * and request a rebind. executeBindings then takes the mask, clears it and copies mTabText into
 * the text view if either bit was set. Position is stored, but it sets no bit and reaches no view.
 * Every read and write of the mask happens inside synchronized(this).
 */
package com.telvalio.backconnectsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvalio.backconnectsdk.BR;

public class SingleBcTabBarItemBindingImpl extends SingleBcTabBarItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with all bits set, so hasPendingBindings reports true before the constructor's
   * invalidateAll narrows the mask to 0x4.
   */
  private long mDirtyFlags = -1;

  public SingleBcTabBarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 2 views: index 0 is the root layout and index 1 is the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private SingleBcTabBarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    // Clears the tags that mapBindings used to find these views.
    this.clBcTabItemParent.setTag(null);
    this.tvTabTextItem.setTag(null);
    setRootTag(root);
    // Ensures the first binding pass writes the initial tab text, even if setTabText is never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The (int) cast unboxes an Integer, so a null or non-Integer value throws instead of being
    // ignored.
    if (BR.position == variableId) {
      setPosition((int) variable);
    }
    else if (BR.tabText == variableId) {
      setTabText((String) variable);
    }
    else {
      // Returning false tells the caller that this layout declares no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPosition(int Position) {
    // Sets no dirty bit and requests no rebind, so a position change alone leaves the views
    // untouched.
    this.mPosition = Position;
  }

  @Override
  public void setTabText(@Nullable String TabText) {
    this.mTabText = TabText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.tabText);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding observes no fields (its local field count is 0), so no field change ever needs a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is copied and cleared in one locked step, so a setter running during this pass
      // sets a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String tabText = null;

    tabText = mTabText;

    // Example: after setTabText alone, dirtyFlags is 0x2, and 0x2 & 0x6 is non-zero, so the text
    // is applied; with no bits set it is 0 and the view is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTabTextItem, tabText);
    }
  }
}
