package com.telvalio.backconnectsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvalio.backconnectsdk.R;

/**
 * Binding for the bc_tab_bar layout, whose root is the RecyclerView that holds the tabs.
 */
public abstract class BcTabBarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvBcTabBar;

  protected BcTabBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBcTabBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBcTabBar = rvBcTabBar;
  }

  @NonNull
  public static BcTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BcTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BcTabBarBinding>inflateInternal(inflater, R.layout.bc_tab_bar, root, attachToRoot, component);
  }

  @NonNull
  public static BcTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BcTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BcTabBarBinding>inflateInternal(inflater, R.layout.bc_tab_bar, null, false, component);
  }

  public static BcTabBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BcTabBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (BcTabBarBinding)bind(component, view, R.layout.bc_tab_bar);
  }
}
