package com.telvalio.backconnectsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvalio.backconnectsdk.R;

/**
 * Binding for the fragment_option_sheet_dialog layout: a title, a subtitle and the options list.
 */
public abstract class FragmentOptionSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  protected FragmentOptionSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvOptions, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOptions = rvOptions;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentOptionSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOptionSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_option_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOptionSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOptionSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_option_sheet_dialog, null, false, component);
  }

  public static FragmentOptionSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOptionSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOptionSheetDialogBinding)bind(component, view, R.layout.fragment_option_sheet_dialog);
  }
}
