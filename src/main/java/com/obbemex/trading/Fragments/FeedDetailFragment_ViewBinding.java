/*
 * Binds the views of a feed-detail layout to FeedDetailFragment's fields when constructed, and
 * routes clicks on four of them to the fragment's postActions method. The constructor looks up
 * each view by id under the source view and fails at once if one is absent or has the wrong type.
 * The four clickable views are also stored here so that unbind can detach their listeners. unbind
 * must come after construction and may run only once, since it nulls the target and throws on a
 * second call.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.obbemex.trading.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedDetailFragment_ViewBinding implements Unbinder {
  private FeedDetailFragment target;

  /**
   * These views are kept only so that unbind can remove their listeners. The comment-post button
   * has no fragment field, so its reference here is the only way to reach it.
   */
  private View imageViewDeleteView;

  private View imageVideoPlayView;

  private View textLikesView;

  private View postCommentView;

  public FeedDetailFragment_ViewBinding(final FeedDetailFragment target, View source) {
    this.target = target;

    View view;
    target.containerFeed = Utils.findRequiredViewAsType(source, R.id.container_feed, "field 'containerFeed'", LinearLayout.class);
    target.imageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'imageThumb'", CircleImageView.class);
    // The lookup and the cast are separate steps here, unlike for the plain fields, because the
    // raw view is also needed to attach a listener. The description string names both the field
    // and the method in any error it raises.
    view = Utils.findRequiredView(source, R.id.imageView_delete, "field 'imageViewDelete' and method 'postActions'");
    target.imageViewDelete = Utils.castView(view, R.id.imageView_delete, "field 'imageViewDelete'", ImageView.class);
    imageViewDeleteView = view;
    // The listener captures target, which is why that parameter is final. Debouncing drops a
    // second click that arrives before the first has been handled, so a fast double tap runs
    // postActions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postActions(v);
      }
    });
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    target.textAgo = Utils.findRequiredViewAsType(source, R.id.text_ago, "field 'textAgo'", TextView.class);
    target.textBody = Utils.findRequiredViewAsType(source, R.id.text_body, "field 'textBody'", EmojiconTextView.class);
    target.layoutAttachment = Utils.findRequiredViewAsType(source, R.id.layout_attachment, "field 'layoutAttachment'", FrameLayout.class);
    target.imageAttachment = Utils.findRequiredViewAsType(source, R.id.image_attachment, "field 'imageAttachment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_videoPlay, "field 'imageVideoPlay' and method 'postActions'");
    target.imageVideoPlay = Utils.castView(view, R.id.image_videoPlay, "field 'imageVideoPlay'", ImageView.class);
    imageVideoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postActions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_likes, "field 'textLikes' and method 'postActions'");
    target.textLikes = Utils.castView(view, R.id.text_likes, "field 'textLikes'", TextView.class);
    textLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postActions(v);
      }
    });
    target.textComments = Utils.findRequiredViewAsType(source, R.id.text_comments, "field 'textComments'", TextView.class);
    target.textShare = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'textShare'", TextView.class);
    target.progressBarComments = Utils.findRequiredViewAsType(source, R.id.progressBar_Comments, "field 'progressBarComments'", ProgressBar.class);
    target.recyclerViewComments = Utils.findRequiredViewAsType(source, R.id.recycleView_comments, "field 'recyclerViewComments'", RecyclerView.class);
    target.recyclerViewMembers = Utils.findRequiredViewAsType(source, R.id.recycleView_members, "field 'recyclerViewMembers'", RecyclerView.class);
    target.editTextComment = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editTextComment'", MentionsEditText.class);
    // This view is bound only for its click and fills no field. All four clicks reach the same
    // postActions, and the view passed in is the only clue to which one was pressed.
    view = Utils.findRequiredView(source, R.id.textView_postComment, "method 'postActions'");
    postCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postActions(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedDetailFragment target = this.target;
    // Copying target into a local before clearing the field lets a repeated unbind see the cleared
    // state and throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerFeed = null;
    target.imageThumb = null;
    target.imageViewDelete = null;
    target.textName = null;
    target.textLocation = null;
    target.textAgo = null;
    target.textBody = null;
    target.layoutAttachment = null;
    target.imageAttachment = null;
    target.imageVideoPlay = null;
    target.textLikes = null;
    target.textComments = null;
    target.textShare = null;
    target.progressBarComments = null;
    target.recyclerViewComments = null;
    target.recyclerViewMembers = null;
    target.editTextComment = null;

    // Each anonymous listener holds the fragment, so removing them stops these views from keeping
    // the fragment reachable for as long as the views themselves stay referenced.
    imageViewDeleteView.setOnClickListener(null);
    imageViewDeleteView = null;
    imageVideoPlayView.setOnClickListener(null);
    imageVideoPlayView = null;
    textLikesView.setOnClickListener(null);
    textLikesView = null;
    postCommentView.setOnClickListener(null);
    postCommentView = null;
  }
}
