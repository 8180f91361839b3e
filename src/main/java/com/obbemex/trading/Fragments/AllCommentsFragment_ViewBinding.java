/*
 * Binds the comments screen's two lists, mention-aware text box and progress bar to
 * AllCommentsFragment fields, and routes taps on the post-comment view to postActions(). The click
 * listener is debounced: after one click, further clicks are ignored until the library re-enables
 * them on the main thread, so a quick double tap posts once. unbind() nulls the fields and
 * detaches the listener so the view no longer reaches the fragment.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.obbemex.trading.R;

public class AllCommentsFragment_ViewBinding implements Unbinder {
    private AllCommentsFragment target;

    /**
     * Kept so unbind() can remove the listener, whose closure holds target and would otherwise
     * keep the fragment reachable from the view.
     */
    private View postCommentView;

    public AllCommentsFragment_ViewBinding(final AllCommentsFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerViewComments = Utils.findRequiredViewAsType(source, R.id.recycleView_comments, "field 'recyclerViewComments'", RecyclerView.class);
        target.recyclerViewMembers = Utils.findRequiredViewAsType(source, R.id.recycleView_members, "field 'recyclerViewMembers'", RecyclerView.class);
        target.editTextComment = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editTextComment'", MentionsEditText.class);
        target.progressBarComments = Utils.findRequiredViewAsType(source, R.id.progressBar_Comments, "field 'progressBarComments'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.textView_postComment, "method 'postActions'");
        postCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.postActions();
            }
        });
    }

    @Override
    public void unbind() {
        AllCommentsFragment target = this.target;
        // Throws on a second unbind(), since the first already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewComments = null;
        target.recyclerViewMembers = null;
        target.editTextComment = null;
        target.progressBarComments = null;

        postCommentView.setOnClickListener(null);
        postCommentView = null;
    }
}
