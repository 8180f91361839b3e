/*
 * Lists the comments for one post in a RecyclerView, with an optional footer row that shows the
 * total comment count. getItemViewType picks the row kind per position: a null entry in allData
 * becomes the footer, and any other entry becomes a comment row. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it after checking the holder's class. Only the
 * five-argument constructor sets the listener, so with the other constructor footer taps do
 * nothing.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.obbemex.trading.Models.Social.Pojo.ViewAllComment;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Util;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    Context context;
    /**
     * Used only in the footer text. It is not counted from allData, so the caller must supply it.
     */
    private int totalComments;
    private int actionId;
    private ArrayList<ViewAllComment> allData;
    private OnAllCommentsClickListener clickListener;

    public CommentAdapter(Context context, ArrayList<ViewAllComment> allData, int totalComments, int actionId, OnAllCommentsClickListener clickListener1) {
        this.context = context;
        this.allData = allData;
        clickListener = clickListener1;
        this.totalComments = totalComments;
        this.actionId = actionId;
    }

    public CommentAdapter(Context context, ArrayList<ViewAllComment> allData, int totalComments, int actionId) {
        this.context = context;
        this.allData = allData;
        this.totalComments = totalComments;
        this.actionId = actionId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the two constants above reach this point.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comment_feed, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer_comment_feed, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderItem, int position) {
        if (holderItem instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) holderItem;
            // position indexes allData directly because the footer has its own null slot in the
            // list, and getItemCount counts that slot too.
            ViewAllComment object = allData.get(position);
            holder.itemObject = object;
            loadImage(object.getAuthorImageIcon(), holder.thumb);
            holder.name.setText(object.getAuthorTitle());
            holder.ago.setText(object.getCommentDate());
            holder.body.setText(object.getCommentBody());
            Util.linkify(holder.body);
        } else if (holderItem instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) holderItem;
            // Example: with totalComments set to 12, the footer reads "view all 12 comments".
            holder.item.setText("view all " + totalComments + " comments");
        }
    }

    // A null entry in the list marks the footer row
    @Override
    public int getItemViewType(int position) {
        if (allData.get(position) == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Loads an author image with Picasso only when url is non-empty and fully matches
     * Patterns.WEB_URL. A null, empty or non-matching url gets the blank profile drawable instead.
     * Any exception is printed and not rethrown.
     */
    private void loadImage(String url, final ImageView thumb) {
        try {
            if (url != null && !url.equals("")) {
                Pattern p = Patterns.WEB_URL;
                Matcher m = p.matcher(url);
                // matches() needs the whole string to be a URL, not just a part of it.
                if (m.matches())
                    Picasso.get().load(url).into(thumb);
                else
                    thumb.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
            } else {
                thumb.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // This count includes the null footer entry when there is one, so the footer counts as a
        // row.
        return allData.size();
    }

    public interface OnAllCommentsClickListener {
        void onAllCommentsClick(int postId);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout containerFeed;
        private final TextView name, ago;
        private final EmojiconTextView body;
        private final CircleImageView thumb;
        /**
         * Set on each bind to the comment that this row shows.
         */
        private ViewAllComment itemObject;

        ItemViewHolder(View view) {
            super(view);
            containerFeed = view.findViewById(R.id.container_feed);
            name = view.findViewById(R.id.text_name);
            ago = view.findViewById(R.id.text_ago);
            thumb = view.findViewById(R.id.image_thumb);
            body = view.findViewById(R.id.text_body);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView item;

        FooterViewHolder(View view) {
            super(view);
            // The root view of the footer layout is cast to TextView, so the whole row is the
            // click target.
            item = (TextView) view;
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is null when the four-argument constructor was used.
            if (clickListener != null) {
                clickListener.onAllCommentsClick(actionId);
            }
        }
    }
}
