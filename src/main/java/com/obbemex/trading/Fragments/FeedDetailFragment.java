/*
 * Shows one social feed post, which arrives as a JSON string, and loads its comments and a member
 * list used for @-mention suggestions. From this screen the user can comment, like or unlike,
 * delete the post, or open its video. onCreate parses the JSON into feed, and onViewCreated fills
 * the views and sends the comments and members requests. Every request stores an action string
 * under key 0 of its params map, and onStart and onComplete switch on that string to decide which
 * views to change. Navigation and the toolbar title go through the parent fragment, cast to
 * SocialFragment, so the fragment must be hosted inside one.
 */
package com.obbemex.trading.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Adapters.CommentAdapter;
import com.obbemex.trading.Models.Social.Pojo.CommentsResponse;
import com.obbemex.trading.Models.Social.Pojo.Datum;
import com.obbemex.trading.Models.Social.Pojo.Member;
import com.obbemex.trading.Models.Social.Pojo.MembersResponse;
import com.obbemex.trading.Models.Social.Pojo.ViewAllComment;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.obbemex.trading.Util.HToast;
import com.telvalio.backconnectsdk.utils.Util;
import com.obbemex.trading.apiconnection.volley.RestCallBack;
import com.obbemex.trading.apiconnection.volley.RestClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the REST callback for all its own requests and as the query receiver, result listener
 * and visibility manager for the mention editor, so those paths all share the fields below.
 */
public class FeedDetailFragment extends Fragment implements
        RestCallBack, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager, CommentAdapter.OnAllCommentsClickListener {

    /**
     * Bundle key under which newInstance stores the post JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * The only suggestion bucket name; onQueryReceived returns it and passes it to
     * onReceiveSuggestionsResult.
     */
    private static final String BUCKET = "members-network";
    /**
     * Replaced by a new adapter each time suggestion results arrive.
     */
    private PersonMentionAdapter adapterMembers;
    @BindView(R.id.image_thumb)
    CircleImageView imageThumb;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.text_ago)
    TextView textAgo;
    @BindView(R.id.imageView_delete)
    ImageView imageViewDelete;
    @BindView(R.id.text_body)
    EmojiconTextView textBody;
    @BindView(R.id.image_attachment)
    ImageView imageAttachment;
    @BindView(R.id.image_videoPlay)
    ImageView imageVideoPlay;
    @BindView(R.id.layout_attachment)
    FrameLayout layoutAttachment;
    @BindView(R.id.container_feed)
    LinearLayout containerFeed;
    @BindView(R.id.text_likes)
    TextView textLikes;
    @BindView(R.id.text_comments)
    TextView textComments;
    @BindView(R.id.text_share)
    TextView textShare;
    @BindView(R.id.recycleView_comments)
    RecyclerView recyclerViewComments;
    @BindView(R.id.progressBar_Comments)
    ProgressBar progressBarComments;
    @BindView(R.id.editor)
    MentionsEditText editTextComment;
    @BindView(R.id.recycleView_members)
    RecyclerView recyclerViewMembers;
    /**
     * Starts empty and is the list first given to the members adapter; the members response later
     * assigns a new list to this field.
     */
    private ArrayList<Member> membersArrayList = new ArrayList<Member>();
    /**
     * Stays null until the members response parses, and onQueryReceived checks for that before
     * asking it for suggestions.
     */
    private Member.PersonLoader members;
    /**
     * One dialog shared by the comment and delete requests; onComplete dismisses it after every
     * response, whichever request it belongs to.
     */
    private ProgressDialog pd;
    /**
     * Stays null when no arguments were supplied, and onViewCreated then skips all view setup and
     * requests.
     */
    private Datum feed;
    /**
     * The same list object is handed to every CommentAdapter and is cleared and refilled on each
     * reload; it may end with a null entry when more comments exist than were returned.
     */
    private ArrayList<ViewAllComment> commentsArrayList = new ArrayList<>();

    public FeedDetailFragment() {

    }

    /**
     * The argument is expected to be the JSON of a Datum, because onCreate parses it with Gson
     * into that type.
     */
    public static FeedDetailFragment newInstance(String param) {
        FeedDetailFragment fragment = new FeedDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String json = getArguments().getString(ARG_PARAM1);
            Gson gson = new Gson();
            // Gson returns null for a null string, so a missing argument value also leaves feed
            // null.
            feed = gson.fromJson(json, Datum.class);
            RestClient.LogResponse("FeedDetail", json);
        }
        // Built once per fragment from the hosting activity and shown again for each comment or
        // delete request.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Please wait..");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feed_detail, container, false);
        // Binding has to happen here, before onViewCreated reads the annotated view fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (feed != null) {
            // loadImage shows a blank profile placeholder when the address is missing or not a web
            // URL.
            loadImage(feed.getFeed().getSubject().getImageProfile(), imageThumb);
            textName.setText(feed.getFeed().getSubject().getDisplayname());
            textLocation.setText(feed.getFeed().getSubject().getTimezone());
            textAgo.setText(feed.getFeed().getDate());
            // Only the first attachment is shown. The play icon is hidden for album photos and
            // shown for videos; any other type leaves it as the layout set it, and an empty or
            // malformed attachment list is caught so the rest of the post still renders.
            if (feed.getFeed().getAttachmentCount() > 0) {
                try {
                    layoutAttachment.setVisibility(View.VISIBLE);
                    loadImage(feed.getFeed().getAttachment().get(0).getImageNormal().getSrc(), imageAttachment);
                    if (feed.getFeed().getAttachment().get(0).getAttachmentType().equals("album_photo")) {
                        imageVideoPlay.setVisibility(View.GONE);
                    } else if (feed.getFeed().getAttachment().get(0).getAttachmentType().equals("video")) {
                        imageVideoPlay.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                layoutAttachment.setVisibility(View.GONE);
            }

            try {
                // Kept in a try block so that a failure reading the delete flag does not stop the
                // rest of the post from rendering.
                if (feed.getCanDelete() == 1) {
                    imageViewDelete.setVisibility(View.VISIBLE);
                } else {
                    imageViewDelete.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sign-up posts have no body text of their own, so one is built from the username.
            if (feed.getFeed().getType().equals("signup")) {
                textBody.setText(feed.getFeed().getSubject().getUsername() + " has just signed up!");
            } else {
                textBody.setText(feed.getFeed().getMainContent());
            }
            Util.linkify(textBody);
            textLikes.setText("Likes - " + feed.getFeedLikesCount());
            textComments.setText("Comments - " + feed.getFeedCommentsCount());
            // A null like flag counts as not liked; the like drawable marks a liked post and
            // loveicon an unliked one, matching the choice made in postActions.
            if (feed.getIsLike() != null && feed.getIsLike() == 1) {
                textLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
            } else {
                textLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.loveicon, 0, 0, 0);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewComments.setLayoutManager(layoutManager);
            recyclerViewComments.setHasFixedSize(false);
            recyclerViewComments.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The first adapter starts with the empty shared list and a total of 0; it is swapped
            // out once the comments response arrives.
            recyclerViewComments.setAdapter(new CommentAdapter(getActivity(), commentsArrayList, 0, feed.getFeed().getActionId(), this));
            getCommentsRequest(feed.getFeed().getActionId());

            recyclerViewMembers.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapterMembers = new PersonMentionAdapter(membersArrayList);
            recyclerViewMembers.setAdapter(adapterMembers);

            // Members load separately from comments; until they arrive, typing in the editor
            // produces no suggestions.
            getMembersRequest();

            // The tokenizer turns the word being typed into query tokens. This fragment receives
            // those tokens and controls whether the suggestion list is shown.
            WordTokenizer wordTokenizer = new WordTokenizer();
            editTextComment.setTokenizer(wordTokenizer);
            editTextComment.setQueryTokenReceiver(this);
            editTextComment.setSuggestionsVisibilityManager(this);
            editTextComment.setHint(getResources().getString(R.string.type_comment));
        }
    }

    @Override
    public void onResume() {
        // The title is set on every resume, so it is restored when the user comes back to this
        // screen.
        super.onResume();
        ((SocialFragment) getParentFragment()).setToolbarTitle("Post");
    }

    /**
     * API call to get the members used for mention suggestions
     */
    private void getMembersRequest() {
        // The tag stored under key 0 is the value onStart and onComplete switch on to parse this
        // response as members.
        Map<Integer, String> params = new HashMap<>();
        params.put(0, "members");
        String url = Constants.SOCIAL_URL + "members";
        RestClient.request(0, params, getActivity(), url, null, this);
    }

    private void getCommentsRequest(Integer actionID) {
        // Asks for all comments and likes of this post by its action id; the tag below sends the
        // response to the comment-list branch.
        String url = Constants.SOCIAL_URL + "activity/likes-comments?action_id=" + actionID + "&viewAllComments=1&viewAllLikes=1";
        Map<Integer, String> params = new HashMap<>();
        params.put(0, "activity/likes-comments");
        RestClient.request(0, params, getActivity(), url, null, this);
    }

    private void loadImage(String src, ImageView imageView) {
        try {
            // Only non-empty strings that match Android's web URL pattern go to Picasso; an empty
            // string or a bare file name gets the blank placeholder.
            if (src != null && !src.equals("") && Patterns.WEB_URL.matcher(src).matches())
                Picasso.get().load(src).into(imageView);
            else
                imageView.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback start
     */

    @Override
    public void onStart(Map<Integer, String> params) {
        // Only the comment and delete requests show the blocking dialog, and the comments reload
        // swaps the list for a spinner. Other tags, such as members, like and unlike, show
        // nothing. A missing tag makes the string switch throw, which the catch absorbs.
        String action = params.get(0);
        try {
            switch (action) {
                case "activity/comment":
                    pd.show();
                    break;
                case "activity/likes-comments":
                    progressBarComments.setVisibility(View.VISIBLE);
                    recyclerViewComments.setVisibility(View.GONE);
                    break;
                case "activity/delete":
                    pd.show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String jsonResponse, Map<Integer, String> params, Exception e) {
        try {
            // Dismissed for every completed request, including those that never showed it, so no
            // branch below has to dismiss it.
            pd.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String action = params.get(0);
        Log.e("onComplete", "action: " + action);
        if (e == null) {
            switch (action) {
                case "members":
                    try {
                    Gson gson = new Gson();
                    // The member list is serialized back to a Gson JsonArray because PersonLoader
                    // is built from a JsonArray, not from the parsed objects.
                    MembersResponse membersResponse = gson.fromJson(jsonResponse, MembersResponse.class);
                    membersArrayList = (ArrayList<Member>) membersResponse.getBody().getResponse();
                    Type listType = new TypeToken<ArrayList<Member>>() {
                    }.getType();
                    String json = new Gson().toJson(membersArrayList, listType);
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(json).getAsJsonArray();
                    members = new Member.PersonLoader(array);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                case "activity/comment":
                    // The editor is cleared whatever the status. Only status 200 shows the toast
                    // and reloads the comments, which brings the new comment into the list.
                    editTextComment.setText("");
                    try {
                        JsonParser parser1 = new JsonParser();
                        JsonObject jsonObject = parser1.parse(jsonResponse).getAsJsonObject();
                        int statusCode = jsonObject.get("status_code").getAsInt();
                        if (statusCode == 200) {
                            HToast.showMsg(getActivity(), "Comment Posted.");
                            getCommentsRequest(feed.getFeed().getActionId());
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    break;
                case "activity/likes-comments":
                    progressBarComments.setVisibility(View.GONE);
                    recyclerViewComments.setVisibility(View.VISIBLE);
                    try {
                        CommentsResponse response = new Gson().fromJson(jsonResponse, CommentsResponse.class);
                        // Comments that were returned replace the whole list. If fewer than the
                        // server total came back, a null entry is added as a final row; for
                        // example, 10 comments with a total of 25 give 11 entries, the last one
                        // null, and the adapter receives 25.
                        if (response.getStatusCode() == 200) {
                            commentsArrayList.clear();
                            commentsArrayList.addAll(response.getBody().getViewAllComments());
                            int total = response.getBody().getGetTotalComments();
                            if (commentsArrayList.size() < total){
                                commentsArrayList.add(null);
                            }
                            // Swapping in a fresh adapter with removeAndRecycleExistingViews set
                            // to true rebinds all rows against the refilled list and the new
                            // total.
                            recyclerViewComments.swapAdapter(new CommentAdapter(getActivity(), commentsArrayList, total, feed.getFeed().getActionId(), this), true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "activity/delete":
                    // Back to the feed, which reloads without the deleted post.
                    ((SocialFragment) getParentFragment()).fragmentManager.popBackStack();
                    break;
                case "activity/unlike":
                    try {
                        // Status 204 counts as success. The stored flag is set to 0 so the next
                        // tap on likes sends a like again; any other status puts the liked icon
                        // back.
                        int statusCode = new JSONObject(jsonResponse).getInt("status_code");
                        if (statusCode == 204) {
                            HToast.showMsg(getActivity(), "Post UnLiked");
                            feed.setIsLike(0);
                            textLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.loveicon, 0, 0, 0);
                        } else {
                            textLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    break;
                case "activity/like":
                    try {
                        // Mirror of the unlike branch: a 204 status marks the post as liked so the
                        // next tap sends unlike, and any other status restores the unliked icon.
                        int statusCode = new JSONObject(jsonResponse).getInt("status_code");
                        if (statusCode == 204) {
                            HToast.showMsg(getActivity(), "Post Liked");
                            feed.setIsLike(1);
                            textLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                        } else {
                            textLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.loveicon, 0, 0, 0);
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    break;
            }
        } else {
            // On failure, only the comments reload needs its spinner swapped back for the list;
            // every failed request then shows the generic error alert.
            if ("activity/likes-comments".equals(action)) {
                progressBarComments.setVisibility(View.GONE);
                recyclerViewComments.setVisibility(View.VISIBLE);
            }
            Alert.showErrorAlert(getActivity());
        }
    }

    /**
     * Callback end
     */

    //**      @MEntion Implementation Starts
    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        // The bucket list is always returned. Results are pushed in the same call only when
        // members have loaded; otherwise nothing is pushed and the suggestion list stays as it
        // was.
        List<String> buckets = Collections.singletonList(BUCKET);
        // Members may not be loaded yet when the user starts typing
        if (members != null) {
            List<Member> suggestions = members.getSuggestions(queryToken);
            onReceiveSuggestionsResult(new SuggestionsResult(queryToken, suggestions), BUCKET);
        }
        return buckets;
    }

    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<? extends Suggestible> suggestions = result.getSuggestions();

        // A new adapter is built for each result set instead of updating the old one, and
        // swapAdapter recycles the previous rows.
        adapterMembers = new PersonMentionAdapter(result.getSuggestions());
        recyclerViewMembers.swapAdapter(adapterMembers, true);

        // The list shows only when there is at least one suggestion; a null or empty result hides
        // it.
        boolean display = suggestions != null && suggestions.size() > 0;
        displaySuggestions(display);
    }

    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            recyclerViewMembers.setVisibility(View.VISIBLE);
        } else {
            recyclerViewMembers.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        // Visibility of the members list is the only record of whether suggestions are showing, so
        // displaySuggestions and this method must agree.
        return recyclerViewMembers.getVisibility() == View.VISIBLE;
    }

    /**
     * Renders mention suggestions as single text rows; tapping a row inserts that member into the
     * comment editor.
     */
    private class PersonMentionAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<? extends Suggestible> suggestions = new ArrayList<>();

        PersonMentionAdapter(List<? extends Suggestible> suggestions) {
            this.suggestions = suggestions;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final Suggestible person = suggestions.get(position);

            // Only Member rows get text and a click listener; any other Suggestible is left
            // unbound.
            if (!(person instanceof Member)) return;
            final Member p = (Member) person;
            viewHolder.name.setText(p.getDisplayname());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the mention is inserted, an empty adapter replaces the suggestions and
                    // the list is hidden, so old matches do not linger. Focus returns to the
                    // editor so typing can continue.
                    editTextComment.insertMention(p);
                    recyclerViewMembers.swapAdapter(new PersonMentionAdapter(new ArrayList<Member>()), true);
                    displaySuggestions(false);
                    editTextComment.requestFocus();
                }
            });
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }
    }

    /**
     * Holds the text1 view of the platform simple_list_item_1 layout that the mention adapter
     * inflates.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(android.R.id.text1);
        }
    }
    //**      @MEntion Implementation Ends

    @OnClick({R.id.imageView_delete, R.id.image_videoPlay, R.id.textView_postComment, R.id.text_likes})
    public void postActions(View view) {
        // One ButterKnife handler for the delete icon, play icon, post-comment button and likes
        // label, dispatched on the clicked view's id.
        switch (view.getId()) {
            case R.id.imageView_delete:
                // The delete flag is checked again here, so the request is sent only when the
                // server marked the post deletable.
                if (feed.getCanDelete() == 1) {
                    deleteFeedRequest(feed.getFeed().getActionId());
                }
                break;
            case R.id.image_videoPlay:
                ((SocialFragment) getParentFragment()).onFeedVideoClick(feed);
                break;
            case R.id.textView_postComment:
                // Empty comments are ignored. Text with mentions is copied so the editor keeps its
                // own spans while the copy is changed.
                MentionsEditable mentionsText = editTextComment.getMentionsText();
                if (mentionsText.length() > 0) {
                    MentionsEditable editable = new MentionsEditable(mentionsText);
                    List<MentionSpan> spans = editable.getMentionSpans();
                    // Make sure every mention is sent with a leading "@"
                    for (int i = 0; i < spans.size(); i++) {
                        MentionSpan span = spans.get(i);
                        // The span start is read again on each pass, so earlier "@" insertions,
                        // which shift later text, do not throw off the positions. For example, "hi
                        // Ann and Bob" with two mentions becomes "hi @Ann and @Bob".
                        int start = editable.getSpanStart(span);
                        CharSequence charSequence = editable.subSequence(start, editable.getSpanEnd(span));
                        if (!charSequence.toString().startsWith("@")) {
                            editable.insert(start, "@");
                        }
                    }
                    String body = editable.toString();
                    postCommentRequest(body);
                }
                break;
            case R.id.text_likes:
                // The stored like flag picks the endpoint: 1 sends unlike, while null or 0 sends
                // like. The same string is the tag onComplete switches on.
                String method = feed.getIsLike() != null && feed.getIsLike() == 1 ? "activity/unlike" : "activity/like";
                String url = Constants.SOCIAL_URL + method + "?action_id=" + feed.getFeed().getActionId();
                Map<Integer, String> params = new HashMap<>();
                params.put(0, method);
                RestClient.request(1, params, getActivity(), url, null, this);
                break;
        }
    }

    private void deleteFeedRequest(Integer actionId) {
        // The post is identified by its action id; a completed delete makes onComplete pop the
        // parent's back stack.
        String url = Constants.SOCIAL_URL + "activity/delete?action_id=" + actionId;
        Map<Integer, String> params = new HashMap<>();
        params.put(0, "activity/delete");
        RestClient.request(3, params, getActivity(), url, null, this);
    }

    private void postCommentRequest(String body) {
        // The body goes in the query string, encoded with RestClient.encodeUtf8 so spaces, "@" and
        // other reserved characters survive.
        String url = Constants.SOCIAL_URL + "activity/comment?action_id=" + feed.getFeed().getActionId() + "&body=" + RestClient.encodeUtf8(body);
        Map<Integer, String> params = new HashMap<>();
        params.put(0, "activity/comment");
        RestClient.request(1, params, getActivity(), url, null, this);
    }

    /**
     * Called through CommentAdapter's OnAllCommentsClickListener. It opens AllCommentsFragment
     * with the comment total and adds it to the back stack through the parent.
     */
    @Override
    public void onAllCommentsClick(int total) {
        ((SocialFragment) getParentFragment()).replaceFragment(AllCommentsFragment.newInstance(total), true);
    }

}
