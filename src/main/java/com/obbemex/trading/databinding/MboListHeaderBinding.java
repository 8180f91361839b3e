/*
 * Exposes the eight text views of the mbo_list_header layout: a buy title, a sell title and three
 * numbered titles under each. Inflate overloads with a parent or without one, and bind for a view
 * that is already inflated, all end in one library call using R.layout.mbo_list_header. The
 * overloads without a component take DataBindingUtil's default. FragmentMBOMBPBinding holds an
 * instance of this type for its included header.
 */
package com.obbemex.trading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obbemex.trading.R;

public abstract class MboListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final TextView sellTitle;

  @NonNull
  public final TextView tvBuyTitle1;

  @NonNull
  public final TextView tvBuyTitle2;

  @NonNull
  public final TextView tvBuyTitle3;

  @NonNull
  public final TextView tvSellTitle1;

  @NonNull
  public final TextView tvSellTitle2;

  @NonNull
  public final TextView tvSellTitle3;

  /**
   * Each field is final and set only here. The subclass fills the fields from the binding array
   * and passes 0 as the local field count.
   */
  protected MboListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buyTitle, TextView sellTitle, TextView tvBuyTitle1, TextView tvBuyTitle2,
      TextView tvBuyTitle3, TextView tvSellTitle1, TextView tvSellTitle2, TextView tvSellTitle3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyTitle = buyTitle;
    this.sellTitle = sellTitle;
    this.tvBuyTitle1 = tvBuyTitle1;
    this.tvBuyTitle2 = tvBuyTitle2;
    this.tvBuyTitle3 = tvBuyTitle3;
    this.tvSellTitle1 = tvSellTitle1;
    this.tvSellTitle2 = tvSellTitle2;
    this.tvSellTitle3 = tvSellTitle3;
  }

  @NonNull
  public static MboListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MboListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; with false, root is used only
    // for layout parameters.
    return ViewDataBinding.<MboListHeaderBinding>inflateInternal(inflater, R.layout.mbo_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static MboListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MboListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the caller must add the returned root to a hierarchy itself.
    return ViewDataBinding.<MboListHeaderBinding>inflateInternal(inflater, R.layout.mbo_list_header, null, false, component);
  }

  public static MboListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MboListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from mbo_list_header.
    return (MboListHeaderBinding)bind(component, view, R.layout.mbo_list_header);
  }
}
