/*
 * Loads the user's friend list once when its view is created and shows it in a RecyclerView with
 * divider lines. Each request's map key 0 names the action. For the friend-list call, onStart and
 * onComplete use it to switch between the progress bar and the list layout, and for any other
 * action they show or dismiss a Loading dialog. A reply with status 200 puts a new FriendsAdapter
 * built from the body's friends on the list. Any other status, or a request error, shows an error
 * alert.
 */
package com.obbemex.trading.Fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Adapters.FriendsAdapter;
import com.obbemex.trading.Models.Social.Pojo.friends.Friend;
import com.obbemex.trading.Models.Social.Pojo.friends.FriendsResponse;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.apiconnection.volley.RestCallBack;
import com.obbemex.trading.apiconnection.volley.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FriendsFragment extends Fragment implements RestCallBack, FriendsAdapter.OnFriendClickListener {

    /**
     * Serves as the action key and matches the path that getFriends appends to the social URL.
     */
    private final static String FRIENDS_LIST = "user/get-friend-list";

    /**
     * ButterKnife fills these views in onCreateView, so they are null before the view is created.
     */
    @BindView(R.id.recycleView_friends)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.list)
    LinearLayout linearLayout;
    /**
     * Created only after getFriends has been called, and used only for non-friend-list actions.
     * Both its show and dismiss calls are wrapped in try/catch.
     */
    private Loading loading;

    public FriendsFragment() {

    }

    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((SocialFragment) getParentFragment()).setToolbarTitle("Friends");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list layout stays hidden until the friend-list reply arrives.
        progressBar.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        getFriends();

        loading = new Loading(getActivity(), "Please wait..");

    }

    private void getFriends() {
        String endPoint = Constants.SOCIAL_URL + "user/get-friend-list";
        Map<Integer, String> dataModalMap = new HashMap<>();
        dataModalMap.put(0, FRIENDS_LIST);
        RestClient.request(0, dataModalMap, getActivity(), endPoint, null, this);
    }

    @Override
    public void onStart(Map<Integer, String> dataModalMap) {
        // Requests keyed with FRIENDS_LIST use the inline progress bar. Any other action shows the
        // modal Loading dialog.
        if (dataModalMap.get(0).equals(FRIENDS_LIST)) {
            progressBar.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            try {
                loading.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onComplete(String result, Map<Integer, String> dataModalMap, Exception error) {
        String action = dataModalMap.get(0);
        // The spinner is switched off before checking for an error, so a failed request still
        // shows the empty list layout.
        if (action.equals(FRIENDS_LIST)) {
            progressBar.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            try {
                loading.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (error == null) {
            if (action.equals(FRIENDS_LIST)) {
                Gson gson = new Gson();
                FriendsResponse friendsResponse = gson.fromJson(result, FriendsResponse.class);
                // Only a status_code of 200 fills the list. A new adapter is set on each
                // successful reply.
                if (friendsResponse.getStatusCode() == 200) {
                    FriendsAdapter friendsAdapter = new FriendsAdapter(getActivity(), (ArrayList) friendsResponse.getBody().getFriends(), this);
                    recyclerView.setAdapter(friendsAdapter);
                } else {
                    Alert.showErrorAlert(getActivity());
                }
            }
        } else {
            Alert.showErrorAlert(getActivity());
        }
    }

    @Override
    public void onFriendClick(Friend friend, int position) {

    }
}
