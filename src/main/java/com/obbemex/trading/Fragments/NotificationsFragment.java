/*
 * Lists social notifications or pending friend requests from one REST endpoint, using a radio
 * group to choose which list is shown, and lets the user accept or reject requests. Each
 * RestClient call puts a tag string under key 0 of its map, and onStart and onComplete switch on
 * that tag. The "notifications" call drives the inline progress bar, while the confirm and reject
 * calls use the Loading dialog. A successful confirm or reject, which the server reports as status
 * 204, reloads the list.
 */
package com.obbemex.trading.Fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Adapters.NotificationsAdapter;
import com.obbemex.trading.Adapters.RequestsAdapter;
import com.obbemex.trading.Models.Social.Pojo.notification.MyRequest;
import com.obbemex.trading.Models.Social.Pojo.notification.NotificationResponse;
import com.obbemex.trading.Models.Social.Pojo.notification.RecentUpdate;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.apiconnection.volley.RestCallBack;
import com.obbemex.trading.apiconnection.volley.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsFragment extends Fragment implements RestCallBack, NotificationsAdapter.OnNotificationClickListener, RequestsAdapter.OnRequestClickListener {

    @BindView(R.id.recycleView_notifications)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    private Loading loading;

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    public NotificationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SocialFragment) getParentFragment()).setToolbarTitle("Notifications");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The first fetch runs before the Loading dialog is created below. That works only because
        // the "notifications" tag uses the progress bar and never the dialog.
        getNotifications();

        // Switching tabs fetches the whole response again; onComplete then picks the list that
        // matches whichever button is checked at that moment.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                  getNotifications();
            }
        });

        // Only confirm and reject calls show this dialog.
        loading = new Loading(getActivity(), "Please wait..");
    }

    private void getNotifications() {
        // Key 0 holds the tag that onStart and onComplete compare against "notifications",
        // "user/confirm" and "user/reject".
        Map<Integer, String> map = new HashMap<>();
        map.put(0, "notifications");
        RestClient.request(0, map, getActivity(),
                Constants.SOCIAL_URL + "notifications",
                null, this);
    }

    @Override
    public void onStart(Map<Integer, String> responseHeaders) {
        // The list fetch hides the RecyclerView behind the progress bar; every other tag shows the
        // modal dialog.
        if (responseHeaders.get(0).equals("notifications")) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            try {
                loading.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(String responseBody, Map<Integer, String> responseHeaders, Exception error) {
        // The progress indicator is reset before the error check, so it is cleared even when the
        // call failed.
        String responseFor = responseHeaders.get(0);
        if (responseFor.equals("notifications")) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            try {
                loading.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (error == null) {
            switch (responseFor) {
                case "notifications":
                    NotificationResponse notificationResponse = new Gson().fromJson(responseBody, NotificationResponse.class);
                    // One response carries both lists; a status other than 200 shows the generic
                    // error alert.
                    if (notificationResponse.getStatusCode() == 200) {
                        // The radioButtonNotifications button selects recent updates; any other
                        // checked button shows requests through RequestsAdapter.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonNotifications) {
                            recyclerView.setAdapter(new NotificationsAdapter(getActivity(), (ArrayList) notificationResponse.getBody().getRecentUpdates(), this));
                        } else {
                            recyclerView.setAdapter(new RequestsAdapter(getActivity(), (ArrayList) notificationResponse.getBody().getMyRequests(), this));
                        }
                    } else {
                        Alert.showErrorAlert(getActivity());
                    }
                    break;
                case "user/confirm":
                    try {
                        JSONObject jsonObject1 = new JSONObject(responseBody);
                        // The server signals success with status 204; anything else shows its
                        // error_code text as a toast.
                        if (jsonObject1.getInt("status_code") == 204) {
                            HToast.showMsg(getActivity(), "Request Accepted");
                            getNotifications();
                        } else {
                            HToast.showMsg(getActivity(), jsonObject1.getString("error_code"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "user/reject":
                    try {
                        JSONObject jsonObject1 = new JSONObject(responseBody);
                        if (jsonObject1.getInt("status_code") == 204) {
                            HToast.showMsg(getActivity(), "Request Rejected");
                            getNotifications();
                        } else {
                            HToast.showMsg(getActivity(), jsonObject1.getString("error_code"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            // A transport error shows the generic alert for every tag.
            Alert.showErrorAlert(getActivity());
        }
    }

    @Override
    public void onNotificationClick(RecentUpdate recentUpdate, int position) {
        HToast.showMsg(getActivity(), "TO DO");
    }

    @Override
    public void onRequestClick(MyRequest myRequest, boolean accept, int position) {
        // Rejects by default and confirms only when accept is true; for example, accepting user 42
        // calls SOCIAL_URL + "user/confirm?user_id=42" with the tag "user/confirm".
        String responseFor = "user/reject";
        if (accept) responseFor = "user/confirm";
        String url = Constants.SOCIAL_URL + responseFor + "?user_id=" + myRequest.getUserId();
        Map<Integer, String> map = new HashMap<>();
        map.put(0, responseFor);
        RestClient.request(1, map, getActivity(), url, null, this);
    }

}
