/*
 * Shows a paged social activity feed in a RecyclerView and sends feed actions to other screens
 * through the parent SocialFragment. Every network call goes through RestClient with a map whose
 * key 0 names the action, and onComplete reads that key back to decide what to do with the reply:
 * replace the list, append a page, set a like, or update the badge count. The requestLoading flag
 * is set before each page request and cleared in onComplete for page replies, which keeps the
 * scroll listener, pull-to-refresh, onViewCreated and onResume from starting overlapping page
 * loads. maxId carries the paging cursor from one page reply into the next load-more request, and
 * is_last_page stops scroll loads once a page comes back short. The notification badge is redrawn
 * by calling onCreateOptionsMenu again with the stored menu and inflater.
 */
package com.obbemex.trading.Fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Adapters.SocialFeedAdapter;
import com.obbemex.trading.Models.Social.Pojo.Datum;
import com.obbemex.trading.Models.Social.Pojo.SocialResponse;
import com.obbemex.trading.R;
import com.obbemex.trading.SwipingTabsActivity;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.apiconnection.volley.RestCallBack;
import com.obbemex.trading.apiconnection.volley.RestClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own listener for adapter clicks, REST replies, the three post buttons and the chosen
 * photo, so every callback lands in this instance.
 */
public class FeedFragment extends Fragment implements SocialFeedAdapter.OnFeedClickListener, RestCallBack, View.OnClickListener, OnPhotoSelectedListener {


    private SocialFeedAdapter adapter;
    /**
     * The adapter is built over this list, and the list is never reassigned afterward: onComplete
     * clears it on a reload and setData appends each page to it.
     */
    private ArrayList<Datum> arrayListFeeds = new ArrayList<>();
    /**
     * Cursor sent as the maxid query value. 0 asks for the first page, and each parsed page reply
     * replaces it with that reply's maxid.
     */
    private int maxId = 0;
    private ProgressBar progressBar;

    private Button buttonStatus, buttonMedia, buttonLink;

    /**
     * Guard against overlapping page loads. It is set just before every getHistory call and
     * cleared in onComplete by any reply that is not a like, unlike or count reply.
     */
    private boolean requestLoading = false;
    private final static String LOAD_MORE = "LOAD_MORE";
    private final static String RELOAD_NEW = "RELOAD_NEW";
    /**
     * LIKE and UNLIKE serve both as action keys in the request map and as the endpoint path that
     * onFeedLikeClick appends to the social URL.
     */
    private final static String LIKE = "activity/like";
    private final static String UNLIKE = "activity/unlike";
    private final static String NEW_UPDATE_COUNT = "notifications/new-updates";
    /**
     * Set by setData when a page holds fewer than limit items. While it is true, the scroll
     * listener stops asking for more pages; a reload clears it again if the new first page is
     * full.
     */
    private boolean is_last_page = false;
    /**
     * Badge count from the last count reply, shown as empty for 0 and as "(99+)" above 99.
     */
    private int notyCunt = 0;
    private MenuItem menuItemNotification;
    private MenuInflater inflater;
    private TextView notificationCount;

    /**
     * menu and inflater stay null until the framework first calls onCreateOptionsMenu. The redraw
     * calls in onResume and setNotificationsCount catch the resulting exception before that
     * happens.
     */
    private Menu menu;
    /**
     * Page size sent as the limit query value and also the threshold for detecting the last page.
     */
    private final static int limit = 20;

    public FeedFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarLoadMore);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleViewSocial);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(false);
        adapter = new SocialFeedAdapter(getContext(), arrayListFeeds, this, (SocialFragment) getParentFragment());
        recyclerView.setAdapter(adapter);
        // Only downward scrolls (dy > 0) can trigger a load. Example: 5 rows visible, the first
        // visible at position 15, and 20 items in total gives 5 + 15 >= 20, so the next page is
        // requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (requestLoading) {
                        return;
                    }
                    if (is_last_page) {
                        return;
                    }

                    // Load the next page once the end of the list is reached
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        requestLoading = true;
                        // Passes the cursor taken from the previous reply, so the server continues
                        // after the rows already shown.
                        getHistory(maxId, true);
                    }
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (requestLoading) {
                    return;
                }
                requestLoading = true;
                // Sends the refresh back to the first page. onComplete then clears the list before
                // adding the new page.
                maxId = 0;
                getHistory(maxId, false);
            }
        });


        buttonStatus = (Button) view.findViewById(R.id.button_status);
        buttonMedia = (Button) view.findViewById(R.id.button_media);
        buttonLink = (Button) view.findViewById(R.id.button_link);

        buttonStatus.setOnClickListener(this);
        buttonMedia.setOnClickListener(this);
        buttonLink.setOnClickListener(this);

        // Keeps the soft keyboard hidden while the feed is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the first page when the view is ready. Because this sets the guard, the reload
        // check in the following onResume is skipped until this reply arrives.
        if (requestLoading) {
            return;
        }
        requestLoading = true;
        getHistory(0, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);

        // On a resume before the menu was ever created, menu is null. The resulting exception is
        // caught so that the rest of onResume still runs.
        try {
            menu.findItem(R.id.action_notifications).setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            menu.findItem(R.id.action_friends).setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Runs the menu setup again so the badge text matches notyCunt. The menu is not
            // inflated again because it already holds the feed items.
            onCreateOptionsMenu(menu, inflater);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("onResume", "onResume FeedFragment");

        ((SocialFragment) getParentFragment()).setToolbarTitle("Feeds");

        // The count request runs on every resume and does not touch the guard, so it can overlap a
        // page load.
        getNotificationCountRequest();

        // The uncovered feed reloads its first page, so a post just made or deleted shows there.
        if (!requestLoading) {
            requestLoading = true;
            getHistory(0, false);
        }
    }

    /**
     * Scroll metrics, written and read only inside the scroll listener.
     */
    int visibleItemCount, totalItemCount, pastVisibleItems;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        this.inflater = inflater;


        // Inflate only when the menu lacks the feed items. Later calls on the same menu reuse the
        // stored item and only update the badge text and its click listener.
        if (menu.findItem(R.id.action_notifications) == null) {
            getActivity().getMenuInflater().inflate(R.menu.feed, menu);
            menuItemNotification = menu.findItem(R.id.action_notifications);
            MenuItemCompat.setActionView(menuItemNotification, R.layout.item_menu_count);
        }


        // The badge is the action view set from item_menu_count, cast here to a TextView.
        notificationCount = (TextView) MenuItemCompat.getActionView(menuItemNotification);

        // Example: notyCunt 150 shows "(99+)", 0 shows empty text, and 7 shows "(7)".
        if (notyCunt > 99) {
            notificationCount.setText("(99+)");
        } else if (notyCunt == 0) {
            notificationCount.setText("");
        } else {
            notificationCount.setText("(" + notyCunt + ")");
        }
        // Clicks on a custom action view do not reach onOptionsItemSelected, so the badge gets its
        // own listener that opens the same screen.
        notificationCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotification();
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_friends) {
            showFriends();
            return true;
        } else if (id == R.id.action_notifications) {
            showNotification();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void showNotification() {
        ((SocialFragment) getParentFragment()).replaceFragment(NotificationsFragment.newInstance(), true);
    }

    private void showFriends() {
        ((SocialFragment) getParentFragment()).replaceFragment(FriendsFragment.newInstance(), true);
    }

    /**
     * Builds for example SOCIAL_URL + "activity?viewAllLikes=1&limit=20&maxid=0". A load-more
     * shows the footer spinner, which onComplete hides again. A reload resets maxId to 0 whatever
     * the caller passed in.
     */
    private void getHistory(int maxid, boolean isLoadMore) {
        String action;
        String endPoint = Constants.SOCIAL_URL + "activity?viewAllLikes=1&limit=" + limit + "&maxid=" + maxid;
        if (isLoadMore) {
            progressBar.setVisibility(View.VISIBLE);
            action = LOAD_MORE;
        } else {
            maxId = 0;
            action = RELOAD_NEW;
        }
        // Key 0 carries the action name, which RestClient hands back in onComplete so the reply
        // can be matched to this request.
        Map<Integer, String> dataModalMap = new HashMap<>();
        dataModalMap.put(0, action);
        RestClient.request(0, dataModalMap, getActivity(), endPoint, null, this);
    }

    private void getNotificationCountRequest() {
        String endPoint = Constants.SOCIAL_URL + "notifications/new-updates";
        Map<Integer, String> dataModalMap = new HashMap<>();
        dataModalMap.put(0, NEW_UPDATE_COUNT);
        RestClient.request(0, dataModalMap, getActivity(), endPoint, null, this);
    }

    /**
     * An empty result is ignored. Any parse exception is printed and skips the remaining steps, so
     * maxId and is_last_page keep their old values.
     */
    private void setData(String result) {
        try {
            if (result.length() > 0) {
                Gson gson = new Gson();
                SocialResponse socialResponse = gson.fromJson(result, SocialResponse.class);
                arrayListFeeds.addAll(socialResponse.getBody().getData());
                // Example: a page with 12 items gives 12 < 20, so it is the last page. A page of
                // exactly 20 keeps paging open even if the next request comes back empty.
                is_last_page = socialResponse.getBody().getData().size() < limit;
                Log.e("showResult", "arrayListFeeds.size: " + arrayListFeeds.size());
                adapter.notifyDataSetChanged();

                maxId = socialResponse.getBody().getMaxid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFeedClick(Datum feeds) {
        // The tapped item is passed to the detail screen as a JSON string built by Gson.
        Gson gson = new Gson();
        String json = gson.toJson(feeds, Datum.class);
        ((SocialFragment) getParentFragment()).replaceFragment(FeedDetailFragment.newInstance(json), true);
    }

    @Override
    public void onFeedLikeClick(Datum instadatum, int position) {
        String action;

        // A null isLike counts as not liked, so the call sends LIKE.
        if (instadatum.getIsLike() != null && instadatum.getIsLike() == 1) {
            action = UNLIKE;
        } else {
            action = LIKE;
        }
        String endPoint = Constants.SOCIAL_URL + action + "?action_id=" + instadatum.getFeed().getActionId();

        Map<Integer, String> dataModalMap = new HashMap<>();
        dataModalMap.put(0, action);
        // The row position rides in key 1, so onComplete can update that same row in the adapter.
        dataModalMap.put(1, String.valueOf(position));
        RestClient.request(1, dataModalMap, getActivity(), endPoint, null, this);
    }

    @Override
    public void onStart(Map<Integer, String> dataModalMap) {

    }


    /**
     * Replies whose action matches none of the five cases leave actionCode at -1 and are ignored.
     * A reply with an error only resets the spinners and changes no data.
     */
    @Override
    public void onComplete(String result, Map<Integer, String> dataModalMap, Exception error) {
        // This runs for every reply, including like, count and failed ones, so the refresh spinner
        // always stops; the loading guard clears on any reply but a like's or the count's, which
        // may come while a page is still loading.
        swipeRefreshLayout.setRefreshing(false);
        if (!LIKE.equals(dataModalMap.get(0)) && !UNLIKE.equals(dataModalMap.get(0)) && !NEW_UPDATE_COUNT.equals(dataModalMap.get(0)))
            requestLoading = false;
        int actionCode = -1;
        String action = dataModalMap.get(0);

        Log.e("onComplete", "action: " + action);


        // The footer spinner is hidden even when the load-more failed.
        if (LOAD_MORE.equals(action)) {
            progressBar.setVisibility(View.GONE);
        }

        if (error == null) {

            switch (action) {
                case RELOAD_NEW:
                    actionCode = 0;
                    break;
                case LOAD_MORE:
                    actionCode = 1;
                    break;
                case LIKE:
                    actionCode = 2;
                    break;
                case UNLIKE:
                    actionCode = 3;
                    break;
                case NEW_UPDATE_COUNT:
                    actionCode = 4;
                    break;
            }

            switch (actionCode) {
                case 0:
                    // The list is cleared before the new page is parsed. If the reply cannot be
                    // parsed, the feed is left empty.
                    arrayListFeeds.clear();
                    adapter.notifyDataSetChanged();
                    setData(result);
                    break;
                case 1:
                    setData(result);
                    break;
                case 2: //like
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int statusCode = jsonObject.getInt("status_code");
                        // Only a status_code of 204 counts as success. Any other code sets the row
                        // back to not liked.
                        if (statusCode == 204) {//like
                            HToast.showMsg(getActivity(), "Post Liked");
                            adapter.setLikeUnlike(Integer.parseInt(dataModalMap.get(1)), true);
                        } else {
                            adapter.setLikeUnlike(Integer.parseInt(dataModalMap.get(1)), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 3: //unlike
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int statusCode = jsonObject.getInt("status_code");
                        // This mirrors the like case: 204 marks the row unliked, and any other
                        // code restores it to liked.
                        if (statusCode == 204) {
                            HToast.showMsg(getActivity(), "Post UnLiked");
                            adapter.setLikeUnlike(Integer.parseInt(dataModalMap.get(1)), false);
                        } else {
                            adapter.setLikeUnlike(Integer.parseInt(dataModalMap.get(1)), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 4: //update new count
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int statusCode = jsonObject.getInt("status_code");
                        if (statusCode == 200) {
                            JSONObject jObject = jsonObject.getJSONObject("body");
                            // Example: 3 notifications, 1 friend request and 0 messages give a
                            // badge of "(4)".
                            int count = jObject.getInt("notifications") + jObject.getInt("friend_requests") + jObject.getInt("messages");
                            setNotificationsCount(count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Stores the count, then redraws the badge by running onCreateOptionsMenu again. If the menu
     * does not exist yet, the exception is caught and the stored count appears when the framework
     * creates the menu.
     */
    private void setNotificationsCount(int count) {
        Log.e("NotificationsCount", "count: " + count);
        notyCunt = count;

        try {
            onCreateOptionsMenu(menu, inflater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        // The status button opens PostFragment with 0 and the link button with 2. Media posts
        // reach PostFragment with 1 and a file path through onPhotoSelected.
        switch (v.getId()) {
            case R.id.button_status:
                ((SocialFragment) getParentFragment()).replaceFragment(PostFragment.newInstance(0), true);
                break;

            case R.id.button_link:
                ((SocialFragment) getParentFragment()).replaceFragment(PostFragment.newInstance(2), true);
                break;

            case R.id.button_media:
                showMediaAlert();
                break;

        }
    }

    private void showMediaAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select sharing option");
        // The index of the chosen item (0 for Gallery, 1 for Take Photo) goes to the activity's
        // pickImage, with this fragment as the listener for the picked file.
        builder.setItems(new CharSequence[]{"Gallery", "Take Photo"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((SwipingTabsActivity) getActivity()).pickImage(which, FeedFragment.this);
                dialog.cancel();
            }

        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    public void onPhotoSelected(File filePath) {
        Log.e("onPhotoSelected", "onPhotoSelected file: " + filePath.getPath());
        ((SocialFragment) getParentFragment()).replaceFragment(PostFragment.newInstance(1, filePath.getPath()), true);
    }
}
