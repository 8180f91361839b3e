/*
 * Abstract data binding for the activity_cnicpreview layout, exposing its six views as final
 * fields for direct access. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and each bind overload ends in ViewDataBinding.bind, using DataBindingUtil's
 * default component unless one is passed. ActivityCnicpreviewBindingImpl locates the views and
 * hands them to the protected constructor.
 */
package com.obbemex.trading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obbemex.trading.R;

public abstract class ActivityCnicpreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvHeader;

  /**
   * Arguments follow alphabetical field order, not layout order; a subclass must pass each view in
   * its matching position.
   */
  protected ActivityCnicpreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, ImageView ivPreview, LinearLayout linearLayout9,
      ConstraintLayout main, TextView textView, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.ivPreview = ivPreview;
    this.linearLayout9 = linearLayout9;
    this.main = main;
    this.textView = textView;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public static ActivityCnicpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCnicpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCnicpreviewBinding>inflateInternal(inflater, R.layout.activity_cnicpreview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCnicpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the inflated tree gets no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCnicpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCnicpreviewBinding>inflateInternal(inflater, R.layout.activity_cnicpreview, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static ActivityCnicpreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCnicpreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCnicpreviewBinding)bind(component, view, R.layout.activity_cnicpreview);
  }
}
