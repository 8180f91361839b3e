/*
 * Exposes the six text views of the mbo_list layout, three with buy names and three with sell
 * names. The binding is created either by inflating that layout or by binding to an existing view.
 * Each inflate or bind overload ends in one library call with R.layout.mbo_list, and the forms
 * without a component use the default one.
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

public abstract class MboListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBuyC1;

  @NonNull
  public final TextView tvBuyC2;

  @NonNull
  public final TextView tvBuyC3;

  @NonNull
  public final TextView tvSellC1;

  @NonNull
  public final TextView tvSellC2;

  @NonNull
  public final TextView tvSellC3;

  /**
   * _localFieldCount comes from the subclass, which passes 0; this matches an onFieldChange that
   * returns false for every input.
   */
  protected MboListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBuyC1, TextView tvBuyC2, TextView tvBuyC3, TextView tvSellC1, TextView tvSellC2,
      TextView tvSellC3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBuyC1 = tvBuyC1;
    this.tvBuyC2 = tvBuyC2;
    this.tvBuyC3 = tvBuyC3;
    this.tvSellC1 = tvSellC1;
    this.tvSellC2 = tvSellC2;
    this.tvSellC3 = tvSellC3;
  }

  @NonNull
  public static MboListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MboListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new root is added to root or only takes layout parameters
    // from it.
    return ViewDataBinding.<MboListBinding>inflateInternal(inflater, R.layout.mbo_list, root, attachToRoot, component);
  }

  @NonNull
  public static MboListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MboListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root has no parent until the caller adds it.
    return ViewDataBinding.<MboListBinding>inflateInternal(inflater, R.layout.mbo_list, null, false, component);
  }

  public static MboListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MboListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of an mbo_list inflation.
    return (MboListBinding)bind(component, view, R.layout.mbo_list);
  }
}
