/*
 * Looks up the status text box, the upload image and the post button in a post layout and stores
 * them on a PostFragment. unbind nulls the three fields and can succeed once. No click handlers
 * are set here.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.obbemex.trading.R;

public class PostFragment_ViewBinding implements Unbinder {
  private PostFragment target;

  public PostFragment_ViewBinding(PostFragment target, View source) {
    this.target = target;

    // The text box is bound as an EmojiconEditText, so the layout must hold that class or a
    // subclass at this id, or the lookup throws.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText_text_status, "field 'editText'", EmojiconEditText.class);
    target.imageViewUpload = Utils.findRequiredViewAsType(source, R.id.imageView_uploadImage, "field 'imageViewUpload'", ImageView.class);
    target.buttonPost = Utils.findRequiredViewAsType(source, R.id.button_post, "field 'buttonPost'", Button.class);
  }

  @Override
  public void unbind() {
    PostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.imageViewUpload = null;
    target.buttonPost = null;
  }
}
