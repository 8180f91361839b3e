/*
 * Exposes the views of the mbo_main_section layout: a plain changeView, two ImageViews named
 * ivUpperCap and ivLowerCap, and seventeen TextViews. Most of the TextViews come in pairs of a
 * value and its Title label, such as tvHigh with tvHighTitle. Each inflate and bind overload
 * resolves to one library call with R.layout.mbo_main_section, and the short forms use
 * DataBindingUtil's default component. FragmentMBOMBPBinding keeps an instance of this type as its
 * mboMainSection child and forwards invalidation, the lifecycle owner and execution to it.
 */
package com.obbemex.trading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obbemex.trading.R;

public abstract class MboMainSectionBinding extends ViewDataBinding {
  /**
   * Typed only as View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View changeView;

  @NonNull
  public final ImageView ivLowerCap;

  @NonNull
  public final ImageView ivUpperCap;

  @NonNull
  public final TextView tvAvgPrice;

  @NonNull
  public final TextView tvAvgPriceTitle;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChangePer;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvHighTitle;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvLowTitle;

  @NonNull
  public final TextView tvLowerCap;

  @NonNull
  public final TextView tvLowerCapTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSymbolNMarket;

  @NonNull
  public final TextView tvSymbolName;

  @NonNull
  public final TextView tvUpperCap;

  @NonNull
  public final TextView tvUpperCapTitle;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvVolumeTitle;

  /**
   * The twenty views arrive in the same order as the fields. Any caller must keep that order,
   * because most parameters share the TextView type and a swapped pair would still compile.
   */
  protected MboMainSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View changeView, ImageView ivLowerCap, ImageView ivUpperCap, TextView tvAvgPrice,
      TextView tvAvgPriceTitle, TextView tvChange, TextView tvChangePer, TextView tvHigh,
      TextView tvHighTitle, TextView tvLow, TextView tvLowTitle, TextView tvLowerCap,
      TextView tvLowerCapTitle, TextView tvPrice, TextView tvSymbolNMarket, TextView tvSymbolName,
      TextView tvUpperCap, TextView tvUpperCapTitle, TextView tvVolume, TextView tvVolumeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeView = changeView;
    this.ivLowerCap = ivLowerCap;
    this.ivUpperCap = ivUpperCap;
    this.tvAvgPrice = tvAvgPrice;
    this.tvAvgPriceTitle = tvAvgPriceTitle;
    this.tvChange = tvChange;
    this.tvChangePer = tvChangePer;
    this.tvHigh = tvHigh;
    this.tvHighTitle = tvHighTitle;
    this.tvLow = tvLow;
    this.tvLowTitle = tvLowTitle;
    this.tvLowerCap = tvLowerCap;
    this.tvLowerCapTitle = tvLowerCapTitle;
    this.tvPrice = tvPrice;
    this.tvSymbolNMarket = tvSymbolNMarket;
    this.tvSymbolName = tvSymbolName;
    this.tvUpperCap = tvUpperCap;
    this.tvUpperCapTitle = tvUpperCapTitle;
    this.tvVolume = tvVolume;
    this.tvVolumeTitle = tvVolumeTitle;
  }

  @NonNull
  public static MboMainSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MboMainSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated root stays detached, and root only supplies layout
    // parameters.
    return ViewDataBinding.<MboMainSectionBinding>inflateInternal(inflater, R.layout.mbo_main_section, root, attachToRoot, component);
  }

  @NonNull
  public static MboMainSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MboMainSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<MboMainSectionBinding>inflateInternal(inflater, R.layout.mbo_main_section, null, false, component);
  }

  public static MboMainSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MboMainSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns the base type, and the cast is valid only for a view inflated from
    // mbo_main_section.
    return (MboMainSectionBinding)bind(component, view, R.layout.mbo_main_section);
  }
}
