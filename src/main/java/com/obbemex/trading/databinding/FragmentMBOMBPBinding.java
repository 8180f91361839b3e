/*
 * Holds typed references to the views of the fragment_m_b_o_m_b_p layout, and creates them by
 * inflating that layout or by attaching to a view that is already inflated. Each inflate and bind
 * overload ends in one library call, inflateInternal or bind, with this layout id and a binding
 * component; the short forms use DataBindingUtil's default component. A concrete subclass fills
 * the final fields through the protected constructor and supplies the binding logic.
 */
package com.obbemex.trading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.obbemex.trading.R;

public abstract class FragmentMBOMBPBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivCancel;

  /**
   * This is the binding of the included list-header layout rather than a view; the header's text
   * views are reached through its own fields.
   */
  @NonNull
  public final MboListHeaderBinding listHead;

  @NonNull
  public final ListView listViewSymbols;

  @NonNull
  public final MboMainSectionBinding mboMainSection;

  @NonNull
  public final View mboNoData;

  @NonNull
  public final TabLayout mdTabs;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TabItem tabItemBuyOrder;

  @NonNull
  public final TabItem tabItemBuyPrice;

  /**
   * Every field is final and set only here. _localFieldCount tells the base class how many
   * observable slots to track, and the subclass passes 2.
   */
  protected FragmentMBOMBPBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, ImageView ivCancel, MboListHeaderBinding listHead, ListView listViewSymbols,
      MboMainSectionBinding mboMainSection, View mboNoData, TabLayout mdTabs, RecyclerView recycler,
      TabItem tabItemBuyOrder, TabItem tabItemBuyPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivCancel = ivCancel;
    this.listHead = listHead;
    this.listViewSymbols = listViewSymbols;
    this.mboMainSection = mboMainSection;
    this.mboNoData = mboNoData;
    this.mdTabs = mdTabs;
    this.recycler = recycler;
    this.tabItemBuyOrder = tabItemBuyOrder;
    this.tabItemBuyPrice = tabItemBuyPrice;
  }

  @NonNull
  public static FragmentMBOMBPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMBOMBPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root is not
    // added to it.
    return ViewDataBinding.<FragmentMBOMBPBinding>inflateInternal(inflater, R.layout.fragment_m_b_o_m_b_p, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMBOMBPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMBOMBPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentMBOMBPBinding>inflateInternal(inflater, R.layout.fragment_m_b_o_m_b_p, null, false, component);
  }

  public static FragmentMBOMBPBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMBOMBPBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns the base ViewDataBinding type, and the cast holds only for a view
    // inflated from this same layout id.
    return (FragmentMBOMBPBinding)bind(component, view, R.layout.fragment_m_b_o_m_b_p);
  }
}
