/*
 * View binding for a confirmation dialog layout with a LinearLayout root, yes and no buttons, a
 * trust checkbox, and icon, row and text views for mobile location and for widget location and
 * agent. inflate creates R.layout.keyri_dialog_confirmation, attaches it to a parent if asked, and
 * passes the root to bind. bind looks up each child by id and gives them all to the private
 * constructor, so an instance exists only when every view was found. Each field is final and set
 * once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.priveren.keyrisdk.R;

/**
 * Final and built only through the static factories, because the constructor is private.
 */
public final class KeyriDialogConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from layout ids: buttonNo is looked up as R.id.bNo, and messageText as
   * R.id.tvMessage.
   */
  @NonNull
  public final MaterialButton buttonNo;

  @NonNull
  public final MaterialButton buttonYes;

  @NonNull
  public final MaterialCheckBox trustNewBrowserCheckBox;

  @NonNull
  public final AppCompatImageView mobileLocationIcon;

  @NonNull
  public final AppCompatImageView widgetAgentIcon;

  @NonNull
  public final AppCompatImageView widgetLocationIcon;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout mobileLocationLayout;

  @NonNull
  public final LinearLayout widgetAgentLayout;

  @NonNull
  public final LinearLayout widgetLocationLayout;

  @NonNull
  public final TextView messageText;

  /**
   * mobileIssueText, widgetAgentIssueText and widgetIssueText are typed as AppCompatTextView,
   * unlike the plain TextView fields, so their lookups expect that class.
   */
  @NonNull
  public final AppCompatTextView mobileIssueText;

  @NonNull
  public final TextView mobileLocationText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView widgetAgentText;

  @NonNull
  public final AppCompatTextView widgetAgentIssueText;

  @NonNull
  public final AppCompatTextView widgetIssueText;

  @NonNull
  public final TextView widgetLocationText;

  /**
   * Stores each argument as given; only bind calls it, after every lookup has succeeded.
   */
  private KeyriDialogConfirmationBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonNo,
      @NonNull MaterialButton buttonYes, @NonNull MaterialCheckBox trustNewBrowserCheckBox,
      @NonNull AppCompatImageView mobileLocationIcon, @NonNull AppCompatImageView widgetAgentIcon,
      @NonNull AppCompatImageView widgetLocationIcon, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearLayout mobileLocationLayout, @NonNull LinearLayout widgetAgentLayout,
      @NonNull LinearLayout widgetLocationLayout, @NonNull TextView messageText,
      @NonNull AppCompatTextView mobileIssueText, @NonNull TextView mobileLocationText,
      @NonNull TextView titleText, @NonNull TextView widgetAgentText,
      @NonNull AppCompatTextView widgetAgentIssueText, @NonNull AppCompatTextView widgetIssueText,
      @NonNull TextView widgetLocationText) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.trustNewBrowserCheckBox = trustNewBrowserCheckBox;
    this.mobileLocationIcon = mobileLocationIcon;
    this.widgetAgentIcon = widgetAgentIcon;
    this.widgetLocationIcon = widgetLocationIcon;
    this.buttonsLayout = buttonsLayout;
    this.mobileLocationLayout = mobileLocationLayout;
    this.widgetAgentLayout = widgetAgentLayout;
    this.widgetLocationLayout = widgetLocationLayout;
    this.messageText = messageText;
    this.mobileIssueText = mobileIssueText;
    this.mobileLocationText = mobileLocationText;
    this.titleText = titleText;
    this.widgetAgentText = widgetAgentText;
    this.widgetAgentIssueText = widgetAgentIssueText;
    this.widgetIssueText = widgetIssueText;
    this.widgetLocationText = widgetLocationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyriDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyriDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so root stays the
    // inflated layout rather than the parent that an attaching inflate returns, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.keyri_dialog_confirmation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Runs the same lookups as a direct bind call, so a layout missing any child fails here as
    // well.
    return bind(root);
  }

  @NonNull
  public static KeyriDialogConfirmationBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing id, which
    // skips the return and falls through to the throw below.
    missingId: {
      // Lookups run in a fixed order that decides which view is reported: if both bNo and tvTitle
      // are absent, bNo is named because it is checked first.
      id = R.id.bNo;
      // findChildViewById returns a generic View type, so a view with this id but another class
      // throws ClassCastException on assignment instead of breaking out.
      MaterialButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.bYes;
      MaterialButton buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.cbTrustNewBrowser;
      MaterialCheckBox trustNewBrowserCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (trustNewBrowserCheckBox == null) {
        break missingId;
      }

      id = R.id.ivMobileLocation;
      AppCompatImageView mobileLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (mobileLocationIcon == null) {
        break missingId;
      }

      id = R.id.ivWidgetAgent;
      AppCompatImageView widgetAgentIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetAgentIcon == null) {
        break missingId;
      }

      id = R.id.ivWidgetLocation;
      AppCompatImageView widgetLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetLocationIcon == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.llMobileLocation;
      LinearLayout mobileLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLocationLayout == null) {
        break missingId;
      }

      id = R.id.llWidgetAgent;
      LinearLayout widgetAgentLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetAgentLayout == null) {
        break missingId;
      }

      id = R.id.llWidgetLocation;
      LinearLayout widgetLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetLocationLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvMobileIssue;
      AppCompatTextView mobileIssueText = ViewBindings.findChildViewById(rootView, id);
      if (mobileIssueText == null) {
        break missingId;
      }

      id = R.id.tvMobileLocation;
      TextView mobileLocationText = ViewBindings.findChildViewById(rootView, id);
      if (mobileLocationText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvWidgetAgent;
      TextView widgetAgentText = ViewBindings.findChildViewById(rootView, id);
      if (widgetAgentText == null) {
        break missingId;
      }

      id = R.id.tvWidgetAgentIssue;
      AppCompatTextView widgetAgentIssueText = ViewBindings.findChildViewById(rootView, id);
      if (widgetAgentIssueText == null) {
        break missingId;
      }

      id = R.id.tvWidgetIssue;
      AppCompatTextView widgetIssueText = ViewBindings.findChildViewById(rootView, id);
      if (widgetIssueText == null) {
        break missingId;
      }

      id = R.id.tvWidgetLocation;
      TextView widgetLocationText = ViewBindings.findChildViewById(rootView, id);
      if (widgetLocationText == null) {
        break missingId;
      }

      // Reached only after all 18 lookups succeed; a root that is not a LinearLayout still fails
      // here with ClassCastException.
      return new KeyriDialogConfirmationBinding((LinearLayout) rootView, buttonNo, buttonYes, trustNewBrowserCheckBox,
          mobileLocationIcon, widgetAgentIcon, widgetLocationIcon, buttonsLayout,
          mobileLocationLayout, widgetAgentLayout, widgetLocationLayout, messageText,
          mobileIssueText, mobileLocationText, titleText, widgetAgentText, widgetAgentIssueText,
          widgetIssueText, widgetLocationText);
    }
    // Turns the integer id into its full resource name, so a missing tvTitle is reported by the
    // name of R.id.tvTitle rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller gets either a binding with every view present
    // or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
