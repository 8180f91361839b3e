/*
 * Abstract data-binding class for one tab-bar item layout, holding its root ConstraintLayout, its
 * text view and two bindable variables (tab text and position) whose setters a subclass supplies.
 * Static inflate overloads inflate R.layout.single_bc_tab_bar_item through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). The getters return the
 * protected fields that subclass setters write.
 */
package com.telvalio.backconnectsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvalio.backconnectsdk.R;

public abstract class SingleBcTabBarItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBcTabItemParent;

  @NonNull
  public final AppCompatTextView tvTabTextItem;

  /**
   * Written only by the subclass setter and returned as-is by getTabText, so it stays null until a
   * value is set.
   */
  @Bindable
  protected String mTabText;

  /**
   * Holds 0 until setPosition is called, as an int field's default.
   */
  @Bindable
  protected int mPosition;

  protected SingleBcTabBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBcTabItemParent, AppCompatTextView tvTabTextItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBcTabItemParent = clBcTabItemParent;
    this.tvTabTextItem = tvTabTextItem;
  }

  /**
   * Left abstract so the subclass decides what a change triggers; in SingleBcTabBarItemBindingImpl
   * a new tab text schedules a rebind, but a new position does not.
   */
  public abstract void setTabText(@Nullable String tabText);

  public String getTabText() {
    return mTabText;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  @NonNull
  public static SingleBcTabBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so true adds the inflated layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleBcTabBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SingleBcTabBarItemBinding>inflateInternal(inflater, R.layout.single_bc_tab_bar_item, root, attachToRoot, component);
  }

  @NonNull
  public static SingleBcTabBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleBcTabBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the layout gets no layout params from a parent and is
    // attached to nothing.
    return ViewDataBinding.<SingleBcTabBarItemBinding>inflateInternal(inflater, R.layout.single_bc_tab_bar_item, null, false, component);
  }

  public static SingleBcTabBarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SingleBcTabBarItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from single_bc_tab_bar_item, whose layout id
    // is passed along.
    return (SingleBcTabBarItemBinding)bind(component, view, R.layout.single_bc_tab_bar_item);
  }
}
