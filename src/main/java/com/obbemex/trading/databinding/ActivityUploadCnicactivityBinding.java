/*
 * Abstract data binding for the activity_upload_cnicactivity layout, holding its ten views as
 * final fields: a button, three images, a linear layout, the root constraint layout, three text
 * views and a plain view. The inflate overloads resolve through ViewDataBinding.inflateInternal
 * and the bind overloads through ViewDataBinding.bind, each with that layout id and, unless one is
 * given, DataBindingUtil's default component. ActivityUploadCnicactivityBindingImpl finds the
 * views and passes them to the protected constructor.
 */
package com.obbemex.trading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obbemex.trading.R;

public abstract class ActivityUploadCnicactivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvImagePreview;

  @NonNull
  public final TextView uploadLabel;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewUpload;

  /**
   * Parameters run in alphabetical order of the fields; the subclass maps its slot array onto this
   * order.
   */
  protected ActivityUploadCnicactivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, ImageView imageView5, ImageView imgBack,
      ImageView ivClose, LinearLayout linearLayout9, ConstraintLayout main, TextView tvHeader,
      TextView tvImagePreview, TextView uploadLabel, View viewUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.imageView5 = imageView5;
    this.imgBack = imgBack;
    this.ivClose = ivClose;
    this.linearLayout9 = linearLayout9;
    this.main = main;
    this.tvHeader = tvHeader;
    this.tvImagePreview = tvImagePreview;
    this.uploadLabel = uploadLabel;
    this.viewUpload = viewUpload;
  }

  @NonNull
  public static ActivityUploadCnicactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the deprecated overload below does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUploadCnicactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUploadCnicactivityBinding>inflateInternal(inflater, R.layout.activity_upload_cnicactivity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUploadCnicactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, via the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUploadCnicactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUploadCnicactivityBinding>inflateInternal(inflater, R.layout.activity_upload_cnicactivity, null, false, component);
  }

  public static ActivityUploadCnicactivityBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUploadCnicactivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityUploadCnicactivityBinding)bind(component, view, R.layout.activity_upload_cnicactivity);
  }
}
