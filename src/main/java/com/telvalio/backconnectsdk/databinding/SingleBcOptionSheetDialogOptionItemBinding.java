package com.telvalio.backconnectsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvalio.backconnectsdk.R;

/**
 * Base binding for the single_bc_option_sheet_dialog_option_item layout; inflate and bind return
 * the generated Impl subclass, which holds the dirty-flag logic.
 */
public abstract class SingleBcOptionSheetDialogOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final View vBcOptionSheetSeparator;

  /**
   * Read by the layout expression of the option text; change it through setOption so the text
   * view gets rebound.
   */
  @Bindable
  protected String mOption;

  protected SingleBcOptionSheetDialogOptionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View vBcOptionSheetSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vBcOptionSheetSeparator = vBcOptionSheetSeparator;
  }

  public abstract void setOption(@Nullable String option);

  @Nullable
  public String getOption() {
    return mOption;
  }

  @NonNull
  public static SingleBcOptionSheetDialogOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleBcOptionSheetDialogOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SingleBcOptionSheetDialogOptionItemBinding>inflateInternal(inflater, R.layout.single_bc_option_sheet_dialog_option_item, root, attachToRoot, component);
  }

  @NonNull
  public static SingleBcOptionSheetDialogOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleBcOptionSheetDialogOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SingleBcOptionSheetDialogOptionItemBinding>inflateInternal(inflater, R.layout.single_bc_option_sheet_dialog_option_item, null, false, component);
  }

  public static SingleBcOptionSheetDialogOptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SingleBcOptionSheetDialogOptionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SingleBcOptionSheetDialogOptionItemBinding)bind(component, view, R.layout.single_bc_option_sheet_dialog_option_item);
  }
}
