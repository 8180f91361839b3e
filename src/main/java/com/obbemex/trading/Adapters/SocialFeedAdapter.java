/*
 * Renders a social feed in a RecyclerView. Each row shows the poster's picture, name, timezone and
 * date, then the post body with clickable mentions, hashtags and web addresses, an optional first
 * attachment with a play icon for videos, and like and comment counts. Row taps, like taps and
 * play taps go through the holder's single click handler to the two listener interfaces.
 * setLikeUnlike is the way back in: after a like is handled, the caller updates the row's like
 * flag and the row is rebound so its icon changes. Images go through loadImage, which falls back
 * to a blank profile picture for anything that is not a web address.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Models.Social.Pojo.Datum;
import com.obbemex.trading.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private ArrayList<Datum> allData;
    private OnFeedClickListener listener;
    private OnFeedVideoClickListener videoClickListener;

    public SocialFeedAdapter(Context context, ArrayList<Datum> allData, OnFeedClickListener listener, OnFeedVideoClickListener videoClickListener) {
        this.context = context;
        this.allData = allData;
        this.listener = listener;
        this.videoClickListener = videoClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_social_feed, parent, false);
        return new ItemViewHolder(view);

    }

    /**
     * Returns the whole match, so the marker stays in the link: "#news" becomes a link to
     * hashtagScheme followed by "#news".
     */
    Linkify.TransformFilter filter = new Linkify.TransformFilter() {
        public final String transformUrl(final Matcher match, String url) {
            return match.group();
        }
    };

    private Pattern mentionPattern = Pattern.compile( "@([A-Za-z0-9_-]+)" );
    private String mentionScheme = Constants.PROFILE_URL;
    private Pattern hashtagPattern = Pattern.compile( "#([A-Za-z0-9_-]+)" );
    private String hashtagScheme = "http://www.twitter.com/search/";
    private Pattern urlPattern = Patterns.WEB_URL;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Each bind overwrites every view the row uses, because views are recycled from other feed
        // items.
        itemViewHolder.itemObject = allData.get(position);
        loadImage(itemViewHolder.itemObject.getFeed().getSubject().getImageProfile(), itemViewHolder.thumb);
        itemViewHolder.name.setText(itemViewHolder.itemObject.getFeed().getSubject().getDisplayname());
        itemViewHolder.location.setText(itemViewHolder.itemObject.getFeed().getSubject().getTimezone());
        itemViewHolder.ago.setText(itemViewHolder.itemObject.getFeed().getDate());

        /*
         *if getAttachmentCount is > 0 set visibility of attachment layout to visible
         * load first image that is displayed
         * set play button invisible if album & set play button visible if video
         * */
        if (itemViewHolder.itemObject.getFeed().getAttachmentCount()>0){
            // Any failure while reading the first attachment is printed, and the rest of the row
            // is still bound.
            try {
                itemViewHolder.layoutAttachment.setVisibility(View.VISIBLE);
                loadImage(itemViewHolder.itemObject.getFeed().getAttachment().get(0).getImageNormal().getSrc(), itemViewHolder.attachment);
                // Only the type "video" shows the play icon; "album_photo" and any other type hide
                // it.
                if (itemViewHolder.itemObject.getFeed().getAttachment().get(0).getAttachmentType().equals("album_photo")){
                    itemViewHolder.playButton.setVisibility(View.GONE);
                }else if (itemViewHolder.itemObject.getFeed().getAttachment().get(0).getAttachmentType().equals("video")){
                    itemViewHolder.playButton.setVisibility(View.VISIBLE);
                }else {
                    itemViewHolder.playButton.setVisibility(View.GONE);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else {
            itemViewHolder.layoutAttachment.setVisibility(View.GONE);
        }

        /*
        * if feed type is signup set body to signup of user
        * else set it to main content
        * */
        if (itemViewHolder.itemObject.getFeed().getType().equals("signup")){
            itemViewHolder.body.setText(itemViewHolder.itemObject.getFeed().getSubject().getUsername() + " has just signed up!");
        }else {
            itemViewHolder.body.setText(itemViewHolder.itemObject.getFeed().getMainContent());
        }
        // These calls run after setText, so the links are built on this item's text. Mentions get
        // the profile address prefix and hashtags get the search address prefix.
        Linkify.addLinks( itemViewHolder.body, mentionPattern, mentionScheme, null, filter );
        Linkify.addLinks( itemViewHolder.body, hashtagPattern, hashtagScheme, null, filter );
        // Web addresses are linked with no scheme passed.
        Linkify.addLinks( itemViewHolder.body, urlPattern, null, null, filter );

        // Reads, for example, "Likes - 12" and "Comments - 3".
        itemViewHolder.likes.setText("Likes - " + itemViewHolder.itemObject.getFeedLikesCount());
        itemViewHolder.comments.setText("Comments - " + itemViewHolder.itemObject.getFeedCommentsCount());

        // Only an isLike of exactly 1 shows the liked icon; null, 0 or any other value shows the
        // other icon.
        if (itemViewHolder.itemObject.getIsLike()!=null && itemViewHolder.itemObject.getIsLike()==1){
            itemViewHolder.likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like,0,0,0);
        }else {
            itemViewHolder.likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.loveicon,0,0,0);
        }


    }


    /**
     * A non-empty string that matches Patterns.WEB_URL is loaded by Picasso into the view. Null,
     * empty or any other text sets the blank profile drawable instead, and exceptions are printed.
     */
    private void loadImage(String attachment, ImageView viewById) {
        try {
            if (attachment!=null && !attachment.equals("") && Patterns.WEB_URL.matcher(attachment).matches()){
                Picasso.get().load(attachment).into(viewById);

            }else {
                viewById.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return allData.size();
    }

    /**
     * Stores 1 or 0 in the item's like flag and rebinds that row, so onBindViewHolder picks the
     * icon; the likes count text stays as it was. adapterPosition must be a valid index into the
     * list.
     */
    public void setLikeUnlike(int adapterPosition, boolean isLike) {
        if (isLike){
            allData.get(adapterPosition).setIsLike(1);
        }else {
            allData.get(adapterPosition).setIsLike(0);
        }
        notifyItemChanged(adapterPosition);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final LinearLayout containerFeed;
        final TextView name;
        final TextView location;
        final TextView ago;
        final EmojiconTextView body;
        final TextView likes;
        final TextView comments;
        final CircleImageView thumb;
        final ImageView attachment;
        final ImageView playButton;
        final FrameLayout layoutAttachment;
        Datum itemObject;


        ItemViewHolder(View view) {
            super(view);
            containerFeed=view.findViewById(R.id.container_feed);
            name=view.findViewById(R.id.text_name);
            location=view.findViewById(R.id.text_location);
            ago=view.findViewById(R.id.text_ago);
            likes=view.findViewById(R.id.text_likes);
            comments=view.findViewById(R.id.text_comments);
            thumb=view.findViewById(R.id.image_thumb);
            layoutAttachment=view.findViewById(R.id.layout_attachment);
            attachment=view.findViewById(R.id.image_attachment);
            playButton=view.findViewById(R.id.image_videoPlay);
            body=view.findViewById(R.id.text_body);

            // One handler serves all three views and tells them apart by id.
            containerFeed.setOnClickListener(this);
            likes.setOnClickListener(this);
            playButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both listeners must be set. If the video listener is null, row taps and like taps
            // are ignored too.
            if (itemObject != null && listener != null && videoClickListener!=null) {
                switch (view.getId()){
                    case R.id.container_feed:
                        listener.onFeedClick(itemObject);
                        break;
                    case R.id.text_likes:
                        // The caller passes this position back to setLikeUnlike.
                        // getAdapterPosition returns -1 (NO_POSITION) while the row is being
                        // removed.
                        listener.onFeedLikeClick(itemObject, getAdapterPosition());
                        break;
                    case R.id.image_videoPlay:
                        videoClickListener.onFeedVideoClick(itemObject);
                        break;
                }
            }
        }
    }
    public interface OnFeedClickListener {
        void onFeedClick(Datum itemObject);
        void onFeedLikeClick(Datum itemObject, int position);
    }
    public interface OnFeedVideoClickListener{
        void onFeedVideoClick(Datum itemObject);
    }


}
