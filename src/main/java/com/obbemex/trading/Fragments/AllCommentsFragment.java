/*
 * Lists all comments for one activity item and lets the user post a new comment that can @mention
 * members. After the view is created, it requests the comments and the member list through
 * RestClient, with this fragment as the callback. Each request is tagged by the string at key 0 of
 * its action map, and onStart and onComplete switch on that tag. The member response is turned
 * into a Member.PersonLoader. When the MentionsEditText reports a typed query, the loader supplies
 * suggestions that fill a second RecyclerView. Tapping a suggestion inserts the mention into the
 * text.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Adapters.CommentAdapter;
import com.obbemex.trading.Models.Social.Pojo.CommentsResponse;
import com.obbemex.trading.Models.Social.Pojo.Member;
import com.obbemex.trading.Models.Social.Pojo.MembersResponse;
import com.obbemex.trading.Models.Social.Pojo.ViewAllComment;
import com.obbemex.trading.R;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.apiconnection.volley.RestCallBack;
import com.obbemex.trading.apiconnection.volley.RestClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class AllCommentsFragment extends Fragment implements RestCallBack, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager {

    //views
    @BindView(R.id.progressBar_Comments)
    ProgressBar progressBarComments;
    @BindView(R.id.recycleView_comments)
    RecyclerView recyclerViewComments;
    @BindView(R.id.recycleView_members)
    RecyclerView recyclerViewMembers;
    @BindView(R.id.editor)
    MentionsEditText editTextComment;

    /**
     * Bundle key under which newInstance stores the action id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Id of the activity item whose comments are shown. It stays 0 when no arguments were given.
     */
    private int actionId;
    private ArrayList<ViewAllComment> commentsArrayList = new ArrayList<>();

    /**
     * The single suggestion bucket name, returned from every query and passed with each suggestion
     * result.
     */
    private static final String BUCKET = "members-network";
    /**
     * Stays null until the members response has been parsed, and onQueryReceived offers no
     * suggestions while it is null.
     */
    private Member.PersonLoader members;
    private ArrayList<Member> membersArrayList = new ArrayList<>();
    private PersonMentionAdapter adapterMembers;
    private ProgressDialog pd;

    public AllCommentsFragment() {

    }

    public static AllCommentsFragment newInstance(int param1) {
        AllCommentsFragment fragment = new AllCommentsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            actionId = getArguments().getInt(ARG_PARAM1);
        }

        // One blocking dialog, created here and reused for every comment post. onComplete
        // dismisses it after any request finishes.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Please wait..");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_comments, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The comments list starts with an empty adapter and a total of 0. The comments response
        // later swaps in a filled adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewComments.setLayoutManager(layoutManager);
        recyclerViewComments.setHasFixedSize(false);
        recyclerViewComments.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerViewComments.setAdapter(new CommentAdapter(getActivity(), commentsArrayList, 0, actionId));
        getCommentsRequest(actionId);

        // The members list also starts empty. It only shows suggestions once
        // onReceiveSuggestionsResult swaps in a new adapter.
        recyclerViewMembers.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterMembers = new PersonMentionAdapter(membersArrayList);
        recyclerViewMembers.setAdapter(adapterMembers);
        getMembersRequest();

        // WordTokenizer turns the typed words into query tokens, which the editor passes to
        // onQueryReceived. Showing and hiding the suggestions goes through this fragment as well.
        WordTokenizer tokenizer = new WordTokenizer();
        editTextComment.setTokenizer(tokenizer);
        editTextComment.setQueryTokenReceiver(this);
        editTextComment.setSuggestionsVisibilityManager(this);
        editTextComment.setHint(getResources().getString(R.string.type_comment));
    }

    /**
     * The parent fragment is cast to SocialFragment to set the toolbar title, so this fragment
     * must be nested inside one.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SocialFragment) getParentFragment()).setToolbarTitle("All Comments");
    }


    /**
     * Fetches every member from the social "members" endpoint, tagged "members" for onComplete.
     */
    private void getMembersRequest() {
        Map<Integer, String> action = new HashMap<>();
        action.put(0, "members");
        String url = Constants.SOCIAL_URL + "members";
        RestClient.request(0, action, getActivity(), url, null, this);
    }

    /**
     * Requests the comments for the given item, with the view-all flags and limit=10 in the query
     * string. It is tagged "activity/likes-comments" so that onStart and onComplete show the
     * progress bar and then the list.
     */
    private void getCommentsRequest(Integer actionId) {
        String url = Constants.SOCIAL_URL + "activity/likes-comments?action_id=" + actionId
                + "&viewAllComments=1&viewAllLikes=1&limit=10";
        Map<Integer, String> action = new HashMap<>();
        action.put(0, "activity/likes-comments");
        RestClient.request(0, action, getActivity(), url, null, this);
    }

    /**
     * Sends the editor text as a comment, and does nothing when the editor is empty.
     */
    @OnClick(R.id.textView_postComment)
    public void postActions() {
        MentionsEditable text = editTextComment.getMentionsText();

        if (text.length() > 0) {

            // Works on a copy, so adding "@" prefixes does not change what the editor shows.
            MentionsEditable mentionsEditable = new MentionsEditable(text);

            List<MentionSpan> spans = mentionsEditable.getMentionSpans();

            // make sure every mention is prefixed with "@"
            for (MentionSpan span : spans) {
                // Span positions are read again on each pass, because every inserted "@" moves the
                // text after it. For example, "hi Ann" with a mention on "Ann" becomes "hi @Ann".
                int start = mentionsEditable.getSpanStart(span);
                int end = mentionsEditable.getSpanEnd(span);
                String mentionText = mentionsEditable.subSequence(start, end).toString();
                if (!mentionText.startsWith("@")) {
                    mentionsEditable.insert(start, "@");
                }
            }

            Log.e("postComment", "text: " + mentionsEditable.toString());
            postCommentRequest(mentionsEditable.toString());

        }
    }

    /**
     * The comment text is UTF-8 encoded into the body query parameter together with the action id.
     * The request is tagged "activity/comment".
     */
    private void postCommentRequest(String commentMessage) {
        String url = Constants.SOCIAL_URL + "activity/comment?action_id=" + actionId + "&body="
                + RestClient.encodeUtf8(commentMessage);
        Map<Integer, String> action = new HashMap<>();
        action.put(0, "activity/comment");
        RestClient.request(1, action, getActivity(), url, null, this);
    }

    /**
     * Switches on the request tag. The comments list is hidden behind its progress bar while
     * loading, and the blocking dialog is shown for a post. The members request shows nothing.
     */
    @Override
    public void onStart(Map<Integer, String> action) {

        String actionType = action.get(0);
        try {
            switch (actionType) {
                case "activity/likes-comments":
                    progressBarComments.setVisibility(View.VISIBLE);
                    recyclerViewComments.setVisibility(View.GONE);
                    break;
                case "activity/comment":
                    pd.show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String data, Map<Integer, String> actionMap, Exception e) {
        try {
            // This dismiss runs for every completed request, whether or not the dialog was shown
            // for it.
            pd.dismiss();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String action = actionMap.get(0);
        Log.e("onComplete", "action: " + action);
        // When e is non-null, the response is ignored; only the comments list is shown again.
        if (e == null) {
            switch (action) {
                case "activity/likes-comments":
                    progressBarComments.setVisibility(View.GONE);
                    recyclerViewComments.setVisibility(View.VISIBLE);
                    try {
                        Gson gson = new Gson();
                        CommentsResponse response = gson.fromJson(data, CommentsResponse.class);
                        // The list is only replaced on status 200. The new adapter also gets the
                        // total comment count reported by the server.
                        if (response.getStatusCode() == 200) {
                            commentsArrayList.clear();
                            List<ViewAllComment> commentsTempArrayList = response.getBody().getViewAllComments();
                            commentsArrayList.addAll(commentsTempArrayList);
                            int totalCommentsAndReplies = response.getBody().getGetTotalComments();
                            int commentsSize = commentsArrayList.size();
                            recyclerViewComments.swapAdapter(new CommentAdapter(getActivity(), commentsArrayList, totalCommentsAndReplies, actionId), true);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                case "members":
                    try {
                    Gson g = new Gson();
                    MembersResponse membersResponse = g.fromJson(data, MembersResponse.class);
                    // The parsed members are written back to JSON with the list's generic type and
                    // read again as a JsonArray, since that is the form Member.PersonLoader is
                    // built from.
                    membersArrayList = (ArrayList<Member>) membersResponse.getBody().getResponse();

                    final Type listType = new TypeToken<ArrayList<Member>>() {
                    }.getType();
                    final String s = new Gson().toJson(membersArrayList, listType);

                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(s).getAsJsonArray();

                    members = new Member.PersonLoader(array);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                case "activity/comment":
                    // The editor is cleared once the post request completes without an exception,
                    // even if the status is not 200. On 200 a toast is shown and the comments are
                    // loaded again.
                    editTextComment.setText("");
                    try{
                        JsonParser jsonParser = new JsonParser();
                        JsonObject postCommentObject = jsonParser.parse(data).getAsJsonObject();
                        int statusCode = postCommentObject.get("status_code").getAsInt();
                        if(statusCode==200){
                            HToast.showMsg(getActivity(), "Comment Posted.");
                            getCommentsRequest(actionId);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
            }
        } else if ("activity/likes-comments".equals(action)) {
            progressBarComments.setVisibility(View.GONE);
            recyclerViewComments.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Always returns the single bucket name. When members are loaded, the suggestions for the
     * token are produced at once and passed straight to onReceiveSuggestionsResult.
     */
    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        List<String> buckets = Collections.singletonList(BUCKET);
        if (members == null) {
            // members not loaded yet
            return buckets;
        }
        List<? extends Suggestible> suggestions = members.getSuggestions(queryToken);
        onReceiveSuggestionsResult(new SuggestionsResult(queryToken, suggestions), BUCKET);
        return buckets;
    }

    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<? extends Suggestible> suggestions = result.getSuggestions();
        // A new adapter replaces the old one on each result. The list is shown only when at least
        // one suggestion came back.
        adapterMembers = new PersonMentionAdapter(result.getSuggestions());
        recyclerViewMembers.swapAdapter(adapterMembers, true);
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


    /**
     * Reads visibility straight from the suggestions list, so it always matches the last
     * displaySuggestions call.
     */
    @Override
    public boolean isDisplayingSuggestions() {
        return recyclerViewMembers.getVisibility() == View.VISIBLE;
    }


    /**
     * Shows each suggestion's display name in a single-line row and reuses
     * FeedDetailFragment.ViewHolder for its text view.
     */
    private class PersonMentionAdapter extends RecyclerView.Adapter<FeedDetailFragment.ViewHolder> {
        private List<? extends Suggestible> suggestions = new ArrayList<>();

        PersonMentionAdapter(List<? extends Suggestible> suggestions) {
            this.suggestions = suggestions;
        }

        @Override
        public FeedDetailFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new FeedDetailFragment.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(FeedDetailFragment.ViewHolder holder, int position) {
            Suggestible mentionsSuggestible = suggestions.get(position);

            // Only Member suggestions get a name and a click handler. Any other Suggestible is
            // left unbound.
            if (!(mentionsSuggestible instanceof Member)) {
                return;
            }

            final Member person = (Member) mentionsSuggestible;
            holder.name.setText(person.getDisplayname());

            // A tap inserts the mention, empties and hides the suggestion list, and gives focus
            // back to the editor so typing can continue.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editTextComment.insertMention(person);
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
     * Holds the text1 view from the platform's simple_list_item_1 row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(android.R.id.text1);
        }
    }

}
